/*
 * Click handler of the plan launch dialog: it reads the week-plan query under the plan item's id
 * as a decimal string and leaves it to PlanLaunchCallback to open the plan and close this dialog.
 */
package app.annualplan;

import android.app.Dialog;
import android.view.View;

class PlanLaunchListener implements View.OnClickListener {
    final Dialog dialog;
    final PlanItemClickListener planItemClickListener;

    PlanLaunchListener(PlanItemClickListener planItemClickListener, Dialog dialog) {
        this.planItemClickListener = planItemClickListener;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AnnualPlanAdapter.getWeekPlanQuery(this.planItemClickListener.annualPlanAdapter).h(String.valueOf(this.planItemClickListener.planItem.getPlanId())).b(new PlanLaunchCallback(this));
    }
}
