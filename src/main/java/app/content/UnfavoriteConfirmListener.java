/*
 * Closes the form dialog and calls applyFileAction with the "FAVORİ KALDIR" label, the form's
 * item, the key "btn_favori" and the value "0". It follows the other confirm handlers but uses its
 * own label and key.
 */
package app.content;

import android.content.DialogInterface;

class UnfavoriteConfirmListener implements DialogInterface.OnClickListener {
    final UnfavoriteClickListener unfavoriteListener;

    UnfavoriteConfirmListener(UnfavoriteClickListener unfavoriteClickListener) {
        this.unfavoriteListener = unfavoriteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.unfavoriteListener.dialog.dismiss();
        CourseFileAdapter.getFileActions(this.unfavoriteListener.formListener.adapter).applyFileAction(CourseFileAdapter.getContext(this.unfavoriteListener.formListener.adapter), "FAVORİ KALDIR", this.unfavoriteListener.formListener.item, "btn_favori", "0");
    }
}
