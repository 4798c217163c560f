/*
 * Negative button of the report confirmation. Its onClick does nothing, so no report chain starts
 * and no list is cleared.
 */
package app.tracking;

import android.content.DialogInterface;

final class CancelReportListener implements DialogInterface.OnClickListener {
    final ReportClickListener clickListener;

    CancelReportListener(ReportClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
