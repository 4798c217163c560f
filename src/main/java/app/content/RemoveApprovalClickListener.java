/*
 * Asks for confirmation before approval is removed from the favourite-removal dialog. Each click
 * builds a fresh non-cancelable alert whose buttons get this listener, so they can reach the
 * options dialog, adapter and item.
 */
package app.content;

import android.app.Dialog;
import android.view.View;

class RemoveApprovalClickListener implements View.OnClickListener{


    final FileOptionsClickListener options;
    final Dialog dialog;

    RemoveApprovalClickListener(FileOptionsClickListener options, Dialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(FileAdapter.getContext(options.adapter));
        alertDialog.setMessage("Devam edebilmek için onayınız gerekmektedir");

        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Onayla", new RemoveApprovalConfirmListener(this));
        alertDialog.setNegativeButton("İptal Et", new RemoveApprovalCancelListener(this));

        alertDialog.create().show();
    }
}
