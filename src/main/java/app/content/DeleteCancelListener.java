/*
 * Handles the cancel button of the delete confirmation from DeleteClickListener. It only shows a
 * short cancellation toast, so the form dialog stays open and applyFileAction is not called.
 */
package app.content;

import android.content.DialogInterface;
import android.widget.Toast;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    DeleteCancelListener(DeleteClickListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(CourseFileAdapter.getContext(this.deleteListener.formListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
