/*
 * Close button of the book edit dialog; it only dismisses the dialog, so unsaved field edits are
 * dropped, and the stored edit listener is never read.
 */
package app.bookshelf.ui;

import android.app.Dialog;
import android.view.View;

class EditDialogDismissListener implements View.OnClickListener {
    final BookEditClickListener editListener;
    final Dialog dialog;

    EditDialogDismissListener(BookEditClickListener bookEditClickListener, Dialog dialog) {
        this.editListener = bookEditClickListener;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
