/*
 * Closes the given dialog when its view is clicked; the JoinPlanDialogListener reference is kept
 * but not read.
 */
package app.annualplan;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final JoinPlanDialogListener joinPlanDialog;
    final Dialog dialog;

    DismissClickListener(JoinPlanDialogListener joinPlanDialog, Dialog dialog) {

        this.joinPlanDialog = joinPlanDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
    }
}
