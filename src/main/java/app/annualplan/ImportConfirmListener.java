/*
 * Answers the "Onayla" button of the import prompt: it toggles the progress dialog and starts the
 * week-record read whose result PlanCopyListener handles.
 */
package app.annualplan;

import android.content.DialogInterface;

class ImportConfirmListener implements DialogInterface.OnClickListener {

    final ImportDialogClickListener importDialog;

    ImportConfirmListener(ImportDialogClickListener importDialog) {

        this.importDialog = importDialog;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Shows the progress dialog unless it is already showing, in which case it is closed;
        // PlanCopyListener dismisses it on every outcome.
        if (AnnualPlanAdapter.getProcessDialog(importDialog.planItemClick.adapter).isShowing()) {

            AnnualPlanAdapter.getProcessDialog(importDialog.planItemClick.adapter).dismiss();
        } else {

            AnnualPlanAdapter.getProcessDialog(importDialog.planItemClick.adapter).show();
        }

        AnnualPlanAdapter.getWeekRef(importDialog.planItemClick.adapter).b(new PlanCopyListener(ImportConfirmListener.this));
    }
}
