/*
 * Opens a plan when its button is tapped. Online, it first resets the stored week key to the
 * default week, then starts the plan search with the subject code, subject parts, plan index and
 * mode; offline it only shows a toast.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.view.View;
import android.widget.Toast;

class PlanClickListener implements View.OnClickListener {
    final SubjectPlanListener subjectListener;
    final String subjectKey;
    /**
     * 1 for the first (system-plan) button and 2 for the second (personal-plan) one, taken from
     * the row loop counter.
     */
    final int planIndex;
    final int mode;

    PlanClickListener(SubjectPlanListener subjectListener, String subjectKey, int planIndex, int mode) {
        this.subjectListener = subjectListener;
        this.subjectKey = subjectKey;
        this.planIndex = planIndex;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (BanaOzel.getConnection(subjectListener.planList.screen).isOnline()) {
            BanaOzel.setWeekKey(subjectListener.planList.screen, BanaOzel.getDefaultWeek(subjectListener.planList.screen));
            BanaOzel.runPlanSearch(subjectListener.planList.screen, subjectKey, subjectListener.subjectParts, planIndex, mode);
        } else {
            Toast.makeText(subjectListener.planList.screen, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
        }
    }
}
