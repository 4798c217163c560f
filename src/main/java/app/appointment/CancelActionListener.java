/*
 * Handles the cancel button of a dialog tied to an ActionDialogHandler. It shows a short toast in
 * the panel's context and cancels only the dialog that was clicked, leaving the handler's own
 * dialog open.
 */
package app.appointment;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelActionListener implements DialogInterface.OnClickListener {

    final ActionDialogHandler actionDialog;

    CancelActionListener(ActionDialogHandler actionDialogHandler) {
        this.actionDialog = actionDialogHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.actionDialog.panel.context, "İşleminiz İptal Edildi", Toast.LENGTH_SHORT).show();
        dialog.cancel();
    }
}
