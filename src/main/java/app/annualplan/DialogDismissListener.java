/*
 * Click listener that dismisses the Dialog passed to its constructor; the EditAnnualPlanListener
 * it also receives is stored alongside but not used in onClick.
 */
package app.annualplan;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final EditAnnualPlanListener editAnnualPlanListener;

    DialogDismissListener(EditAnnualPlanListener editAnnualPlanListener, Dialog dialog) {
        this.editAnnualPlanListener = editAnnualPlanListener;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
