/*
 * On confirmation, closes the options dialog first and then asks the adapter's FileModerator to
 * apply the favourite-add action to the row's item, with key "btn_favori" and value "1".
 */
package app.content;

import android.content.DialogInterface;

class FavoriteAddConfirmListener implements DialogInterface.OnClickListener{


    private final OptionsFavoriteAddClickListener clickListener;


    FavoriteAddConfirmListener(OptionsFavoriteAddClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        clickListener.dialog.dismiss();
        FileAdapter.getHelper(clickListener.options.adapter).applyFileAction(FileAdapter.getContext(clickListener.options.adapter),"FAVORİYE EKLE",clickListener.options.item,"btn_favori","1");
    }
}
