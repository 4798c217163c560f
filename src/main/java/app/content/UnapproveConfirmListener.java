/*
 * After confirmation, closes the form dialog, then calls applyFileAction with the "DOSYA ONAYI
 * KALDIR" label, the item, the key "btn_onay" and the value "0". The dialog is dismissed before
 * applyFileAction is called.
 */
package app.content;

import android.content.DialogInterface;

class UnapproveConfirmListener implements DialogInterface.OnClickListener {
    final UnapproveClickListener unapproveListener;

    UnapproveConfirmListener(UnapproveClickListener unapproveClickListener) {
        this.unapproveListener = unapproveClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.unapproveListener.dialog.dismiss();
        CourseFileAdapter.getFileActions(this.unapproveListener.formListener.adapter).applyFileAction(CourseFileAdapter.getContext(this.unapproveListener.formListener.adapter), "DOSYA ONAYI KALDIR", this.unapproveListener.formListener.item, "btn_onay", "0");
    }
}
