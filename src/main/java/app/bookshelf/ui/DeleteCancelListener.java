/*
 * Negative button of the book delete prompt: it cancels the alert and shows a cancellation toast,
 * while the edit dialog stays open.
 */
package app.bookshelf.ui;

import android.content.DialogInterface;
import android.widget.Toast;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteDialogClickListener dialogListener;

    DeleteCancelListener(DeleteDialogClickListener deleteDialogClickListener) {
        this.dialogListener = deleteDialogClickListener;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        Toast.makeText(BookShelfAdapter.getContext(this.dialogListener.editListener.adapter), "İşlem iptal edildi", Toast.LENGTH_SHORT).show();
    }
}
