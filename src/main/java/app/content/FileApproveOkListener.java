/*
 * Positive-button handler that closes FileApproveClickListener's dialog. It then asks the
 * adapter's FileModerator to apply the approval-labelled action with key btn_onay and value 1.
 */
package app.content;

import android.content.DialogInterface;

class FileApproveOkListener implements DialogInterface.OnClickListener {

    final FileApproveClickListener fileApproveClickListener;

    FileApproveOkListener(FileApproveClickListener fileApproveClickListener) {
        this.fileApproveClickListener = fileApproveClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dismissal comes before applyFileAction, so this dialog is already closed if that
        // call throws.
        this.fileApproveClickListener.dialog.dismiss();
        FileModerator moderator = CourseFileAdapter.getFormatter(this.fileApproveClickListener.itemFormClickListener.adapter);
        // Uses the same key as FileUnapproveOkListener, with 1 instead of 0.
        moderator.applyFileAction(CourseFileAdapter.getContext(this.fileApproveClickListener.itemFormClickListener.adapter), "DOSYA ONAYLAMA", this.fileApproveClickListener.itemFormClickListener.dialog, "btn_onay", "1");
    }

}
