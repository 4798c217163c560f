/*
 * Keeps a pair of check boxes mutually exclusive and records the choice as the shared pending
 * index: 1 when this box ends up checked, 2 when it ends up unchecked.
 */
package app.annualplan;

import android.view.View;
import android.widget.CheckBox;

class ModeCheckListener implements View.OnClickListener {
    final CheckBox checkBox;
    final EditAnnualPlanListener editAnnualPlanListener;
    final CheckBox otherCheckBox;

    ModeCheckListener(EditAnnualPlanListener editAnnualPlanListener, CheckBox checkBox, CheckBox otherCheckBox) {
        this.editAnnualPlanListener = editAnnualPlanListener;
        this.checkBox = checkBox;
        this.otherCheckBox = otherCheckBox;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.checkBox.isChecked()) {
            AnnualPlanAdapter.setPendingIndex(this.editAnnualPlanListener.planItemClickListener.annualPlanAdapter, 1);
            // Unchecking the partner here, and checking it below, keep exactly one box of the pair
            // checked after each click.
            this.otherCheckBox.setChecked(false);
            return;
        }
        AnnualPlanAdapter.setPendingIndex(this.editAnnualPlanListener.planItemClickListener.annualPlanAdapter, 2);
        this.otherCheckBox.setChecked(true);
    }
}
