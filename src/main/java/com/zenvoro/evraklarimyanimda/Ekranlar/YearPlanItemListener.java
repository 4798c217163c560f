/*
 * Handles a lesson whose key matched an items entry, reading the weekly node YearPlanListener
 * picked. A child is kept when its '-'-separated value contains studentGradeID as a whole token
 * and the first two comma parts of its key equal planKey. Each kept key gets a
 * PlanItemDetailListener, which adds the row and closes progressBar. When c() is false, or no
 * child is kept, a bos-coloured notice row is added and progressBar is closed in this method.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Secili aksiyon planlarindan sinifa ve ders anahtarina uyanlari bulur; uyan yoksa uyari satiri ekler. */
class YearPlanItemListener implements ValueEventListener {
    final YearPlanListener outer;
    final String planKey;
    YearPlanItemListener(YearPlanListener o, String pk) { outer = o; planKey = pk; }
    @Override
    public void onCancelled(DatabaseError databaseError) { outer.outer.outer.outer.progressBar.dismiss(); }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.c()){
            boolean controlPlaceIDCont = false;
            for(DataSnapshot childSnapshot:dataSnapshot.d()){
                // "5-6-7" passes for studentGradeID "6"; "16" would not, as tokens are compared
                // whole.
                String[] sub = ((String)childSnapshot.h()).split("-");
                boolean controlGrade = false;
                for (int i=0; i<sub.length;i++){
                    if(sub[i].equals(outer.outer.outer.outer.studentGradeID)){
                        controlGrade=true;
                    }
                }
                if(controlGrade==true){
                    // The key is split only once the grade matched: "Mat,3,2" gives "Mat,3", equal
                    // to planKey "Mat,3".
                    String placeIDKey = String.valueOf(childSnapshot.f());
                    String[] split = placeIDKey.split(",");
                    String final_key = split[0]+","+split[1];
                    if(final_key.equals(planKey)){
                        // Set to 1 on any match and never cleared here.
                        outer.outer.outer.outer.Year_Plans_Gelen_Aksiyon = 1;
                        // One listener per kept key, so several keys give several rows, appended
                        // as their results arrive.
                        outer.outer.outer.outer.itemsReference.h(placeIDKey).b(new PlanItemDetailListener(this, placeIDKey));
                        controlPlaceIDCont=true;
                    }
                }
            }
            // With no kept key, no PlanItemDetailListener runs to close progressBar, so it is
            // closed here. The text differs from the other branch: "Bulunamadı" when children
            // exist but none fit, "Ulaşılamadı" when c() is false.
            if(controlPlaceIDCont==false){
                TextView hedefKazanim = new TextView(outer.outer.outer.outer);
                LinearLayout.LayoutParams menu_text_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,17.0f);
                menu_text_params.setMargins(20, 0, 20, 0);hedefKazanim.setPadding(20,3,0,3);hedefKazanim.setLayoutParams(menu_text_params);menu_text_params.gravity = Gravity.CENTER_VERTICAL;
                hedefKazanim.setTextColor(outer.outer.outer.resources.getColor(R.color.weekly_color_header_title));
                hedefKazanim.setBackgroundResource(R.color.bos);
                hedefKazanim.setText("Yıllık Plan Bulunamadı!");
                outer.outer.outer.container.addView(hedefKazanim);
                outer.outer.outer.outer.progressBar.dismiss();
            }
        }else{
            outer.outer.outer.outer.progressBar.dismiss();
            TextView hedefKazanim = new TextView(outer.outer.outer.outer);
            LinearLayout.LayoutParams menu_text_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,17.0f);
            menu_text_params.setMargins(20, 0, 20, 0);hedefKazanim.setPadding(20,3,0,3);hedefKazanim.setLayoutParams(menu_text_params);menu_text_params.gravity = Gravity.CENTER_VERTICAL;
            hedefKazanim.setTextColor(outer.outer.outer.resources.getColor(R.color.weekly_color_header_title));
            hedefKazanim.setBackgroundResource(R.color.bos);
            hedefKazanim.setText("Yıllık Plana Ulaşılamadı!");
            outer.outer.outer.container.addView(hedefKazanim);
        }
    }
}
