/*
 * Confirm button of the confirmation alert. It closes the outer dialog first, then has the
 * adapter's formatter apply a fixed action with fixed arguments to the item from itemListener.
 */
package app.content;

import android.content.DialogInterface;

class ConfirmYesListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClickListener listener;

    ConfirmYesListener(ConfirmDialogClickListener confirmDialogClickListener) {
        listener = confirmDialogClickListener;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        this.listener.dialog.dismiss();
        listener.itemListener.adapter.formatter.applyFileAction(listener.itemListener.adapter.context, "UYGUNSUZ SIFIRLA", listener.itemListener.item,"btn_uygunsuz","0"); }
}
