/*
 * Positive button of the book delete prompt. It closes the alert, shows the adapter's shared
 * progress dialog, and passes the map {goster: "0"} to n() on the book's node under shelfRef,
 * keyed by getBookId(). DeleteSuccessListener and DeleteFailureListener each dismiss the progress
 * dialog when the call resolves.
 */
package app.bookshelf.ui;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteDialogClickListener dialogListener;

    DeleteConfirmListener(DeleteDialogClickListener deleteDialogClickListener) {
        this.dialogListener = deleteDialogClickListener;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        // The dialog is dismissed before show(), so each delete starts from a closed dialog even
        // if an earlier action left it showing.
        if (BookShelfAdapter.getProgressDialog(this.dialogListener.editListener.adapter).isShowing()) {
            BookShelfAdapter.getProgressDialog(this.dialogListener.editListener.adapter).dismiss();
        }
        BookShelfAdapter.getProgressDialog(this.dialogListener.editListener.adapter).show();
        Map<String, Object> updateMap = new HashMap();
        updateMap.put("goster", "0");
        BookShelfAdapter.getShelfRef(this.dialogListener.editListener.adapter).child(String.valueOf(this.dialogListener.editListener.book.getBookId())).n(updateMap).addOnSuccessListener(new DeleteSuccessListener(this)).addOnFailureListener(new DeleteFailureListener(this)).addOnCompleteListener(new DeleteCompleteListener(this));
    }
}
