/*
 * Handles the cancel button of the update confirmation built in UpdateClickListener. It only shows
 * a short cancellation toast, so the form dialog stays open and the adapter's section, title and
 * share values are not changed.
 */
package app.content;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelClickListener implements DialogInterface.OnClickListener {
    final UpdateClickListener updateListener;

    CancelClickListener(UpdateClickListener updateClickListener) {
        this.updateListener = updateClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(CourseFileAdapter.getContext(this.updateListener.formListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
