package app.zalrivik;

import android.content.DialogInterface;

/**
 * Positive-button handler of the import warning; it starts the read that PlanCopyListener
 * processes.
 */
class ImportConfirmListener implements DialogInterface.OnClickListener {

    final ImportDialogClickListener importDialog;

    ImportConfirmListener(ImportDialogClickListener importDialog) {

        this.importDialog = importDialog;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // This toggles the progress dialog, so a dialog already showing is closed instead of
        // reopened.
        if (ZalriVikAdapter.getProcessDialog(importDialog.planItemClick.adapter).isShowing()) {

            ZalriVikAdapter.getProcessDialog(importDialog.planItemClick.adapter).dismiss();
        } else {

            ZalriVikAdapter.getProcessDialog(importDialog.planItemClick.adapter).show();
        }

        ZalriVikAdapter.getWeekRef(importDialog.planItemClick.adapter).b(new PlanCopyListener(ImportConfirmListener.this));
    }
}
