package app.zalrivik;

import android.app.Dialog;
import android.view.View;

/**
 * Starts the workplace read only when the preference check t() passes; otherwise v() runs with 1.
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

        // The workplace query result is handled by ClassesLoadListener, which builds the reference
        // dialog.
        if (ZalriVikAdapter.getPreferenceStore(planItemClick.adapter).t(ZalriVikAdapter.getContext(planItemClick.adapter))) {

            ZalriVikAdapter.getWorkplaceQuery(planItemClick.adapter).b(new ClassesLoadListener(PlanLoadClickListener.this));

        } else {

            ZalriVikAdapter.getPreferenceStore(planItemClick.adapter).v(ZalriVikAdapter.getContext(planItemClick.adapter), 1);
        }

    }
}
