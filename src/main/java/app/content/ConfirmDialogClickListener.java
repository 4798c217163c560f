/*
 * Asks for confirmation before acting on the item held by itemListener. The alert's confirm button
 * is a ConfirmYesListener and its cancel button a ConfirmNoListener, both given this object to
 * reach dialog and itemListener.
 */
package app.content;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
    final ItemFormClickListener itemListener; final Dialog dialog;

    ConfirmDialogClickListener(ItemFormClickListener itemFormClickListener, Dialog dlg) {
        itemListener = itemFormClickListener;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) { AlertDialog.Builder builder = new AlertDialog.Builder(itemListener.adapter.context);	builder.setMessage("Devam edebilmek için onayınız gerekmektedir");
        // Not cancelable, so the alert closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("Onayla", new ConfirmYesListener(this));
        builder.setNegativeButton("İptal Et", new ConfirmNoListener(this));
        builder.create().show(); }
}
