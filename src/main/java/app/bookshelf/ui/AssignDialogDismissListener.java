/*
 * Cancel-button handler for the assign list dialog; it only dismisses the dialog it was given and
 * never reads the stored click listener.
 */
package app.bookshelf.ui;

import android.app.Dialog;
import android.view.View;

class AssignDialogDismissListener implements View.OnClickListener {
    final AssignDialogClickListener clickListener;
    final Dialog dialog;

    AssignDialogDismissListener(AssignDialogClickListener assignDialogClickListener, Dialog dialog) {
        this.clickListener = assignDialogClickListener;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
