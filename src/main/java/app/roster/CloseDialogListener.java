package app.roster;

import android.app.Dialog;
import android.view.View;

/**
 * Listener for the close button of the student detail dialog.
 * Dismisses the dialog.
 */
class CloseDialogListener implements View.OnClickListener {

    final StudentDialogClickListener outer;
    final Dialog ownerDialog;

    CloseDialogListener(StudentDialogClickListener owner, Dialog dialog) {
        this.outer = owner;
        this.ownerDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ownerDialog.dismiss();
    }
}
