/*
 * Asks for confirmation before the item is reported from the favourite-removal dialog. Each click
 * builds a fresh non-cancelable alert whose buttons get this listener and, through it, the options
 * dialog.
 */
package app.content;

import android.app.Dialog;
import android.view.View;

class ReportClickListener implements View.OnClickListener{


final FileOptionsClickListener options;
final Dialog dialog;


    ReportClickListener(FileOptionsClickListener options, Dialog dialog) {
        this.options = options;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(FileAdapter.getContext(options.adapter));
        alertDialog.setMessage("Devam edebilmek için onayınız gerekmektedir");

        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Onayla", new ReportConfirmListener(this));
        alertDialog.setNegativeButton("İptal Et", new ReportCancelListener(this));

        alertDialog.create().show();
    }
}
