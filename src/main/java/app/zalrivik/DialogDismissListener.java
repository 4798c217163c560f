package app.zalrivik;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the edit dialog without saving anything.
 */
class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final EditZalriVikListener editZalriVikListener;

    DialogDismissListener(EditZalriVikListener editZalriVikListener, Dialog dialog) {
        this.editZalriVikListener = editZalriVikListener;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
