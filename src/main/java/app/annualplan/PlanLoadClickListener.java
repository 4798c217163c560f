/*
 * Click handler that starts the export flow. ClassesLoadListener and the send-button listeners
 * reach the adapter and plan record through planItemClick, and they close dialog once the export
 * call is made.
 */
package app.annualplan;

import android.app.Dialog;
import android.view.View;

/**
 * Starts the workplace read only when the storage access check passes; otherwise access is requested.
 */
class PlanLoadClickListener implements View.OnClickListener {

    final PlanItemClickListener planItemClick;
    final Dialog dialog;

    PlanLoadClickListener(PlanItemClickListener planItemClick, Dialog dialog) {

        this.planItemClick = planItemClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        if (AnnualPlanAdapter.getPreferenceStore(planItemClick.adapter).hasStoragePermission(AnnualPlanAdapter.getContext(planItemClick.adapter))) {

            AnnualPlanAdapter.getWorkplaceQuery(planItemClick.adapter).b(new ClassesLoadListener(PlanLoadClickListener.this));

        } else {

            // Without access nothing is read on this click, so the user has to click again after
            // granting it.
            AnnualPlanAdapter.getPreferenceStore(planItemClick.adapter).requestPermission(AnnualPlanAdapter.getContext(planItemClick.adapter), 1);
        }

    }
}
