/*
 * Positive-button handler that closes DeleteRequestClickListener's dialog. It then asks the
 * adapter's FileModerator to apply the action labelled for deletion, with key btn_silme and value
 * -1.
 */
package app.content;

import android.content.DialogInterface;

class DeleteRequestOkListener implements DialogInterface.OnClickListener {

    final DeleteRequestClickListener deleteRequestClickListener;

    DeleteRequestOkListener(DeleteRequestClickListener deleteRequestClickListener) {
        this.deleteRequestClickListener = deleteRequestClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dismissal comes before applyFileAction, so this dialog is already closed if that
        // call throws.
        this.deleteRequestClickListener.dialog.dismiss();
        FileModerator moderator = CourseFileAdapter.getFormatter(this.deleteRequestClickListener.itemFormClickListener.adapter);
        // Differs from DeleteConfirmOkListener only in passing -1 instead of 0.
        moderator.applyFileAction(CourseFileAdapter.getContext(this.deleteRequestClickListener.itemFormClickListener.adapter), "SİLME İŞLEMİ", this.deleteRequestClickListener.itemFormClickListener.dialog, "btn_silme", "-1");
    }

}
