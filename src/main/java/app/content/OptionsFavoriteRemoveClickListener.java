/*
 * Builds a confirmation alert on each click and hands both of its buttons to listeners that
 * receive this object, which carries the options listener and the dialog they act on.
 */
package app.content;

import android.app.Dialog;
import android.view.View;

/**
 * Asks for confirmation before removing the item from favorites. The alert cannot be cancelled.
 */
class OptionsFavoriteRemoveClickListener implements View.OnClickListener{


    final FileOptionsClickListener options;
    final Dialog dialog;

    OptionsFavoriteRemoveClickListener(FileOptionsClickListener options, Dialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(FileAdapter.getContext(options.adapter));
        alertDialog.setMessage("Devam edebilmek için onayınız gerekmektedir");

        // Back presses and taps outside do not close it, so one of the two buttons ends it.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Onayla", new FavoriteRemoveConfirmListener(this));
        alertDialog.setNegativeButton("İptal Et", new FavoriteRemoveCancelListener(this));

        alertDialog.create().show();
    }
}
