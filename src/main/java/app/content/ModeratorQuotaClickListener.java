/*
 * Starts the quota-grant chain from the non-favourite dialog: click, then confirm alert, then
 * ModeratorQuotaConfirmListener, then the lookup listener, then the success or failure listener.
 */
package app.content;

import android.app.Dialog;
import android.view.View;

class ModeratorQuotaClickListener implements View.OnClickListener {


    final FileOptionsClickListener options;
    final Dialog dialog;

    ModeratorQuotaClickListener(FileOptionsClickListener options, Dialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(FileAdapter.getContext(options.adapter));
        alertDialog.setMessage("Devam edebilmek için onayınız gerekmektedir");

        // Non-cancelable, so only the two buttons close the alert, and each reaches the options
        // dialog through this object.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Onayla", new ModeratorQuotaConfirmListener(this));
        alertDialog.setNegativeButton("İptal Et", new ModeratorQuotaCancelListener(this));

        alertDialog.create().show();
    }
}
