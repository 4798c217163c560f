/*
 * Failure path of the book update: it dismisses the shared progress dialog and shows an error
 * toast; the Book and the edit fields are left as they were, so the user can retry.
 */
package app.bookshelf.ui;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class UpdateFailureListener implements OnFailureListener {
    final UpdateConfirmListener confirmListener;

    UpdateFailureListener(UpdateConfirmListener updateConfirmListener) {
        this.confirmListener = updateConfirmListener;
    }

    public void onFailure(Exception e) {
        BookShelfAdapter.getProgressDialog(this.confirmListener.saveListener.editListener.adapter).dismiss();
        Toast.makeText(BookShelfAdapter.getContext(this.confirmListener.saveListener.editListener.adapter), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }
}
