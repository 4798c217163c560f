/*
 * Handles the cancel button of the unapprove confirmation from UnapproveClickListener. It only
 * shows a short cancellation toast, keeping the form dialog open and leaving the item untouched.
 */
package app.content;

import android.content.DialogInterface;
import android.widget.Toast;

class UnapproveCancelListener implements DialogInterface.OnClickListener {
    final UnapproveClickListener unapproveListener;

    UnapproveCancelListener(UnapproveClickListener unapproveClickListener) {
        this.unapproveListener = unapproveClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(CourseFileAdapter.getContext(this.unapproveListener.formListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
