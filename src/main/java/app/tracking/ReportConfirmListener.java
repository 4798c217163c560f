/*
 * Starts the report chain. It shows the shared progress dialog, empties the subject and category
 * lists, then hands a ScheduleLoadListener to usersRef.b.
 */
package app.tracking;

import android.content.DialogInterface;

final class ReportConfirmListener implements DialogInterface.OnClickListener {
    final ReportClickListener clickListener;

    ReportConfirmListener(ReportClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (clickListener.adapter.progressDialog.isShowing()) {
            clickListener.adapter.progressDialog.dismiss();
        }

        clickListener.adapter.progressDialog.show();
        // Clearing first stops categories from an earlier report from raising the count that
        // ReportBuildListener waits for.
        clickListener.adapter.subjects.clear();
        clickListener.adapter.categories.clear();
        clickListener.adapter.usersRef.b(new ScheduleLoadListener(this));
    }
}
