/*
 * Shows a non-cancelable confirmation when the remove cell is tapped. Confirming goes to
 * ConfirmRemoveListener and cancelling goes to CancelRemoveListener; both reach the adapter, the
 * item and the options dialog through this object's fields. The options dialog stays open until
 * the user confirms.
 */
package app.content;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

class FavoriteRemoveClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogListener.adapter.context);
        builder.setMessage("Devam edebilmek için onayınız gerekmektedir");
        builder.setCancelable(false);
        builder.setPositiveButton("Onayla", new ConfirmRemoveListener(this));
        builder.setNegativeButton("İptal Et", new CancelRemoveListener(this));
        builder.create().show();
    }

    final FavoriteDialogListener dialogListener;
    final Dialog dialog;

    FavoriteRemoveClickListener(FavoriteDialogListener dialogListener, Dialog dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }
}
