/*
 * Adds one plan row to LessonListener's container for a key that YearPlanItemListener matched.
 * When c() returns true, the row reads "• key text" and taps go to PlanItemClickListener.
 * Otherwise the text is "Yıllık Plan Bulunamadı " and the row takes no taps. Either way
 * Year_Plans_Ayni_Olan_Aksiyon grows by one and progressBar is closed.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Plan satirini ekler; tiklaninca kazanim aciklamasi sorgulanir. */
class PlanItemDetailListener implements ValueEventListener {
    final YearPlanItemListener outer;
    final String planItemKey;
    PlanItemDetailListener(YearPlanItemListener o, String pk) { outer = o; planItemKey = pk; }
    @Override
    public void onCancelled(DatabaseError databaseError) { outer.outer.outer.outer.outer.progressBar.dismiss(); }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Five outer steps, through YearPlanItemListener, YearPlanListener, SubjectListener and
        // LessonListener, reach BanaOzel, the context of the new row.
        TextView textWithTextView = new TextView(outer.outer.outer.outer.outer);
        // Full width, content height and weight 17; margins and padding are raw pixels, and text
        // size 13 is in sp.
        LinearLayout.LayoutParams menu_text_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,17.0f);
        menu_text_params.setMargins(20, 0, 20, 0);textWithTextView.setPadding(20,3,0,3);textWithTextView.setLayoutParams(menu_text_params);textWithTextView.setTextSize(13);menu_text_params.gravity = Gravity.CENTER_VERTICAL;
        textWithTextView.setTextColor(outer.outer.outer.outer.resources.getColor(R.color.weekly_color_header_title));
        textWithTextView.setBackgroundResource(R.drawable.forummainback);
        if (dataSnapshot.c()){
            String value = (String)dataSnapshot.h();
            textWithTextView.setText("• "+planItemKey+" "+value);
            textWithTextView.setOnClickListener(new PlanItemClickListener(this));
        }else{
            textWithTextView.setText("Yıllık Plan Bulunamadı ");
        }
        outer.outer.outer.outer.container.addView(textWithTextView);
        outer.outer.outer.outer.outer.Year_Plans_Ayni_Olan_Aksiyon=outer.outer.outer.outer.outer.Year_Plans_Ayni_Olan_Aksiyon+1;
        // Called for every row, so the first row to arrive closes progressBar.
        outer.outer.outer.outer.outer.progressBar.dismiss();
    }
}
