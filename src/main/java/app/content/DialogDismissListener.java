/*
 * Closes the options dialog that FavoriteDialogListener built when the cell it is attached to is
 * tapped; nothing is written.
 */
package app.content;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    final FavoriteDialogListener dialogListener;
    final Dialog dialog;

    DialogDismissListener(FavoriteDialogListener dialogListener, Dialog dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }
}
