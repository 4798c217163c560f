/*
 * Builds the on-screen rows for one visible plan entry once its lesson-code lookup answers. It
 * makes a search key from the looked-up subject code and the grade part, then checks the screen's
 * personal-plan list for a match. It adds one row (system plan) or two rows (system and personal
 * plan), each with a plan button and a delete icon. Both the error and the success callback end by
 * dismissing the screen's loading dialog.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvoro.evraklarimyanimda.R;

class SubjectPlanListener implements ValueEventListener {
    final PlanListListener planList;
    /**
     * The entry's "kazanim" text split on ","; index 0 is the lookup key and the first label line,
     * index 1 is the grade.
     */
    final String[] subjectParts;
    /**
     * The entry's number in the plan list; every delete icon this listener creates refers to it.
     */
    final int index;

    SubjectPlanListener(PlanListListener planList, String[] subjectParts, int index) {
        this.planList = planList;
        this.subjectParts = subjectParts;
        this.index = index;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        BanaOzel.getLoadingDialog(planList.screen).dismiss();
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        String subjectCode = (String) snapshot.b(subjectParts[0])
                .h();
        // Example: code "MAT" and subjectParts[1] "9" give "MAT,9".
        String searchKey = subjectCode + "," + subjectParts[1];
        boolean hasPersonalPlan = false;
        int i = 0;
        while (i <= planList.personalPlanLoadList.size() - 1) {
            // Entries look like "<key>-<code>,<grade>": "7-MAT,9" splits to ["7", "MAT,9"], which
            // matches "MAT,9" and stores "7" as the search key; if several entries match, the last
            // one wins.
            String[] parts = ((String) planList.personalPlanLoadList.get(i)).split("-");
            if (parts[1].equals(searchKey)) {
                BanaOzel.setSearchKey(planList.screen, String.valueOf(parts[0]));
                hasPersonalPlan = true;
            }
            i++;
        }
        // With a personal plan the loop runs twice, so i2 is 1 for the system-plan button and 2
        // for the personal-plan button.
        int rows = hasPersonalPlan ? 2 : 1;
        int i2 = 1;
        while (i2 <= rows) {
            LinearLayout row = new LinearLayout(planList.screen);
            row.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17.0f);
            row.setBackgroundResource(R.drawable.klnlr);
            row.setPadding(0, 0, 0, 0);
            row.setLayoutParams(rowParams);
            ImageView delBtn = new ImageView(planList.screen);
            LinearLayout.LayoutParams delParams = new LinearLayout.LayoutParams(200, 200, 17.0f);
            delBtn.setImageResource(R.drawable.ic_deleteicon);
            delParams.gravity = Gravity.CENTER_VERTICAL;
            delParams.setMargins(0, 2, 0, 2);
            delBtn.setLayoutParams(delParams);
            delBtn.setOnClickListener(new DeleteClickListener(this));
            Button btn = new Button(planList.screen);
            if (hasPersonalPlan) {
                if (i2 == 1) {
                    btn.setBackgroundResource(R.drawable.btngreen);
                    btn.setText(subjectParts[0] + "\n" + subjectParts[1] + ".Sınıf Ünitelendirilmiş Yıllık Plan\n(Sistem Planı)");
                    btn.setTextColor(Color.BLACK);
                } else {
                    btn.setBackgroundResource(R.drawable.btnyellow1);
                    btn.setText(subjectParts[0] + "\n" + subjectParts[1] + ".Sınıf Ünitelendirilmiş Yıllık Plan\n(Kişisel Plan)");
                    btn.setTextColor(Color.WHITE);
                }
            } else {
                btn.setBackgroundResource(R.drawable.btngreen);
                btn.setText(subjectParts[0] + "\n" + subjectParts[1] + ".Sınıf Ünitelendirilmiş Yıllık Plan");
                btn.setTextColor(Color.BLACK);
            }
            btn.setTextSize(12.0f);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17.0f);
            btnParams.setMargins(20, 5, 3, 5);
            btn.setLayoutParams(btnParams);
            btnParams.gravity = Gravity.CENTER_VERTICAL;
            // Mode is 1 whenever a personal plan exists, so both buttons carry mode 1 in that case
            // and mode 0 otherwise; subjectCode, not subjectParts[0], is passed on.
            btn.setOnClickListener(new PlanClickListener(this, subjectCode, i2, hasPersonalPlan ? 1 : 0));
            row.addView(btn);
            row.addView(delBtn);
            BanaOzel.getGridLayout(planList.screen).addView(row);
            i2++;
        }
        BanaOzel.getLoadingDialog(planList.screen).dismiss();
    }
}
