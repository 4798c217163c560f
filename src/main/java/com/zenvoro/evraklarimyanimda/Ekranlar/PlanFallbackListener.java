/*
 * Used by YearPlanListener when no items entry matched the lesson key. Every child under
 * actionPlansReference is scanned. A child gets a PlanFallbackItemListener to add its row when its
 * '-'-separated value holds studentGradeID and the first two comma parts of its key equal planKey.
 * With at least one match, closing progressBar is left to those item listeners.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Tum aksiyon planlarindan sinifa ve ders anahtarina uyanlari bulur; uyan yoksa uyari satiri ekler. */
class PlanFallbackListener implements ValueEventListener {
    final YearPlanListener outer;
    final String planKey;
    PlanFallbackListener(YearPlanListener o, String pk) { outer = o; planKey = pk; }
    @Override
    public void onCancelled(DatabaseError databaseError) { outer.outer.outer.outer.progressBar.dismiss(); }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // With no data nothing matches, so the notice row below is shown and the spinner closed.
        boolean controlPlaceIDCont = false;
        if (dataSnapshot.c()){
            for(DataSnapshot childSnapshot:dataSnapshot.d()){
                // Tokens are compared whole: "5-6-7" passes for studentGradeID "6", while "16"
                // alone would not.
                final String[] sub = ((String)childSnapshot.h()).split("-");
                boolean controlGrade = false;
                for (int i=0; i<sub.length;i++){
                    if(sub[i].equals(outer.outer.outer.outer.studentGradeID)){
                        controlGrade=true;
                    }
                }
                String placeIDKey = String.valueOf(childSnapshot.f());
                // Example: key "Mat,3,12" gives final_key "Mat,3", which equals planKey "Mat,3".
                // The key is split for every child, whether or not the grade matched.
                String[] split = placeIDKey.split(",");
                String final_key = split[0]+","+split[1];
                if(controlGrade==true && final_key.equals(planKey)) {
                    // Set to 1 on any match and not reset in this method.
                    outer.outer.outer.outer.Year_Plans_Gelen_Aksiyon = 1;
                    // Each matching child registers its own listener, so several matches yield
                    // several rows, appended in the order their results arrive.
                    outer.outer.outer.outer.itemsReference.h(placeIDKey).b(new PlanFallbackItemListener(this, placeIDKey));
                    controlPlaceIDCont=true;
                }
            }
        }
        if(controlPlaceIDCont==false){
            TextView textWithTextView = new TextView(outer.outer.outer.outer);
            LinearLayout.LayoutParams menu_text_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,17.0f);
            menu_text_params.setMargins(20, 0, 20, 0);textWithTextView.setPadding(20,3,0,3);textWithTextView.setLayoutParams(menu_text_params);menu_text_params.gravity = Gravity.CENTER_VERTICAL;
            textWithTextView.setTextColor(outer.outer.outer.resources.getColor(R.color.weekly_color_header_title));
            textWithTextView.setBackgroundResource(R.color.bos);
            textWithTextView.setText("Yıllık Plana Ulaşılamadı!");
            outer.outer.outer.container.addView(textWithTextView);
        }
        if(controlPlaceIDCont==false){
            outer.outer.outer.outer.progressBar.dismiss();
        }
    }
}
