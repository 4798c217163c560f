/*
 * Handles the confirm button of FavoriteDeleteClickListener's alert, reaching the options dialog,
 * adapter and row item through that listener's fields.
 */
package app.content;

import android.content.DialogInterface;

class FavoriteDeleteConfirmListener implements DialogInterface.OnClickListener{


    private final FavoriteDeleteClickListener clickListener;


    FavoriteDeleteConfirmListener(FavoriteDeleteClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Closes the options dialog before the file action runs.
        clickListener.dialog.dismiss();
        FileAdapter.getHelper(clickListener.options.adapter).applyFileAction(FileAdapter.getContext(clickListener.options.adapter),"SİLME İŞLEMİ",clickListener.options.item,"btn_silme","0");
    }
}
