/*
 * Failure path of the delete update: it dismisses the shared progress dialog and shows an error
 * toast, leaving the edit dialog open so the user can retry.
 */
package app.bookshelf.ui;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class DeleteFailureListener implements OnFailureListener {
    final DeleteConfirmListener confirmListener;

    DeleteFailureListener(DeleteConfirmListener deleteConfirmListener) {
        this.confirmListener = deleteConfirmListener;
    }

    public void onFailure(Exception e) {
        BookShelfAdapter.getProgressDialog(this.confirmListener.dialogListener.editListener.adapter).dismiss();
        Toast.makeText(BookShelfAdapter.getContext(this.confirmListener.dialogListener.editListener.adapter), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }
}
