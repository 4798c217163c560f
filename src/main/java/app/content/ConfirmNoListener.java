/*
 * Cancel button of the confirmation alert: it shows a short toast and leaves the outer dialog held
 * by ConfirmDialogClickListener open.
 */
package app.content;

import android.content.DialogInterface;
import android.widget.Toast;

class ConfirmNoListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClickListener listener;

    ConfirmNoListener(ConfirmDialogClickListener confirmDialogClickListener) {
        listener = confirmDialogClickListener;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        Toast.makeText(this.listener.itemListener.adapter.context, "İşlem İptal Edildi",Toast.LENGTH_SHORT).show();
    }
}
