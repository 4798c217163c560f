/*
 * Answers the "İptal Et" button of the import prompt from ImportDialogClickListener: no records
 * are read or written, and only a short cancellation toast is shown.
 */
package app.annualplan;

import android.content.DialogInterface;
import android.widget.Toast;

class ImportCancelListener implements DialogInterface.OnClickListener {

    final ImportDialogClickListener importDialog;

    ImportCancelListener(ImportDialogClickListener importDialog) {

        this.importDialog = importDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        Toast.makeText(
                AnnualPlanAdapter.getContext(importDialog.planItemClick.adapter),
                "İşlem İptal Edildi",
                Toast.LENGTH_SHORT).show();

    }
}
