/*
 * Positive-button handler that closes FileUnapproveClickListener's dialog. It then asks the
 * adapter's FileModerator to apply the action labelled for removing approval, with key btn_onay
 * and value 0.
 */
package app.content;

import android.content.DialogInterface;

class FileUnapproveOkListener implements DialogInterface.OnClickListener {

    final FileUnapproveClickListener fileUnapproveClickListener;

    FileUnapproveOkListener(FileUnapproveClickListener fileUnapproveClickListener) {
        this.fileUnapproveClickListener = fileUnapproveClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dismissal comes before applyFileAction, so this dialog is already closed if that
        // call throws.
        this.fileUnapproveClickListener.dialog.dismiss();
        FileModerator moderator = CourseFileAdapter.getFormatter(this.fileUnapproveClickListener.itemFormClickListener.adapter);
        // Uses the same key as FileApproveOkListener, with 0 instead of 1.
        moderator.applyFileAction(CourseFileAdapter.getContext(this.fileUnapproveClickListener.itemFormClickListener.adapter), "DOSYA ONAYI KALDIR", this.fileUnapproveClickListener.itemFormClickListener.dialog, "btn_onay", "0");
    }

}
