/*
 * Positive-button handler that closes DeleteConfirmClickListener's dialog. It then asks the
 * adapter's FileModerator to apply the action labelled for deletion, with key btn_silme and value
 * 0.
 */
package app.content;

import android.content.DialogInterface;

class DeleteConfirmOkListener implements DialogInterface.OnClickListener {

    final DeleteConfirmClickListener deleteConfirmClickListener;

    DeleteConfirmOkListener(DeleteConfirmClickListener deleteConfirmClickListener) {
        this.deleteConfirmClickListener = deleteConfirmClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dismissal comes before applyFileAction, so this dialog is already closed if that
        // call throws.
        this.deleteConfirmClickListener.dialog.dismiss();
        FileModerator moderator = CourseFileAdapter.getFormatter(this.deleteConfirmClickListener.itemFormClickListener.adapter);
        // Differs from DeleteRequestOkListener only in passing 0 instead of -1.
        moderator.applyFileAction(CourseFileAdapter.getContext(this.deleteConfirmClickListener.itemFormClickListener.adapter), "SİLME İŞLEMİ", this.deleteConfirmClickListener.itemFormClickListener.dialog, "btn_silme", "0");
    }

}
