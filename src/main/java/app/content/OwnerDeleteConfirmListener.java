/*
 * On confirmation, closes the options dialog and asks the adapter's FileModerator to apply the
 * delete action to the row's item, with key "btn_silme" and value "0".
 */
package app.content;

import android.content.DialogInterface;

class OwnerDeleteConfirmListener implements DialogInterface.OnClickListener{


    private final OwnerDeleteClickListener clickListener;


    OwnerDeleteConfirmListener(OwnerDeleteClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.dialog.dismiss();
        FileAdapter.getHelper(clickListener.options.adapter).applyFileAction(FileAdapter.getContext(clickListener.options.adapter),"SİLME İŞLEMİ",clickListener.options.item,"btn_silme","0");
    }
}
