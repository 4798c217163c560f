/*
 * Mirror of ModeCheckListener with the index values swapped: a checked box stores pending index 2,
 * and an unchecked one stores 1.
 */
package app.annualplan;

import android.view.View;
import android.widget.CheckBox;

class InverseModeCheckListener implements View.OnClickListener {
    final CheckBox checkBox;
    final EditAnnualPlanListener editAnnualPlanListener;
    final CheckBox otherCheckBox;

    InverseModeCheckListener(EditAnnualPlanListener editAnnualPlanListener, CheckBox checkBox, CheckBox otherCheckBox) {
        this.editAnnualPlanListener = editAnnualPlanListener;
        this.checkBox = checkBox;
        this.otherCheckBox = otherCheckBox;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.checkBox.isChecked()) {
            AnnualPlanAdapter.setPendingIndex(this.editAnnualPlanListener.planItemClickListener.annualPlanAdapter, 2);
            // The other box is always set to the opposite state, so after each click handled here
            // exactly one of the pair is checked.
            this.otherCheckBox.setChecked(false);
            return;
        }
        AnnualPlanAdapter.setPendingIndex(this.editAnnualPlanListener.planItemClickListener.annualPlanAdapter, 1);
        this.otherCheckBox.setChecked(true);
    }
}
