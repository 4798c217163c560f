/*
 * On confirmation, closes the options dialog first and then asks the adapter's FileModerator to
 * apply the favourite-removal action to the row's item, with key "btn_favori" and value "0".
 */
package app.content;

import android.content.DialogInterface;

class FavoriteRemoveConfirmListener implements DialogInterface.OnClickListener{


    private final OptionsFavoriteRemoveClickListener clickListener;


    FavoriteRemoveConfirmListener(OptionsFavoriteRemoveClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        clickListener.dialog.dismiss();
        FileAdapter.getHelper(clickListener.options.adapter).applyFileAction(FileAdapter.getContext(clickListener.options.adapter),"FAVORİ KALDIR",clickListener.options.item,"btn_favori","0");
    }
}
