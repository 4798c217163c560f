/*
 * Negative button of the finished-report dialog: it only cancels the dialog and leaves the saved
 * PDF where it was written.
 */
package app.tracking;

import android.content.DialogInterface;

final class CancelPdfListener implements DialogInterface.OnClickListener {
    final ReportBuildListener reportBuildListener;

    CancelPdfListener(ReportBuildListener reportBuildListener) {
        this.reportBuildListener = reportBuildListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
