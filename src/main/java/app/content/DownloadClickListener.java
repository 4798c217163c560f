/*
 * Passes a tap on to fileHelper.confirmDownload with the row's item, the fixed value 2 and the
 * adapter's context; FileModerator decides what happens next.
 */
package app.content;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        dialogListener.adapter.fileHelper.confirmDownload(dialogListener.item, 2, dialogListener.adapter.context);
    }

    final FavoriteDialogListener dialogListener;

    DownloadClickListener(FavoriteDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }
}
