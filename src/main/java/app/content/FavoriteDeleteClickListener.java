/*
 * Clicking this option opens a non-cancelable confirmation alert over the file row's options
 * dialog; confirming goes to FavoriteDeleteConfirmListener, which closes that dialog and applies
 * the file action, and cancelling goes to FavoriteDeleteCancelListener.
 */
package app.content;

import android.app.Dialog;
import android.view.View;

class FavoriteDeleteClickListener implements View.OnClickListener{


    final FileOptionsClickListener options;
    final Dialog dialog;

    FavoriteDeleteClickListener(FileOptionsClickListener options, Dialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(FileAdapter.getContext(options.adapter));
        alertDialog.setMessage("Devam edebilmek için onayınız gerekmektedir");

        // Without the cancel gesture, only the two buttons close the alert.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Onayla", new FavoriteDeleteConfirmListener(this));
        alertDialog.setNegativeButton("İptal Et", new FavoriteDeleteCancelListener(this));

        alertDialog.create().show();
    }
}
