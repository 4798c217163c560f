/*
 * Handles the confirm button paired with ItemDeleteCancelListener. It dismisses the dialog held by
 * ConfirmActionClickListener, then calls applyFileAction with the same label, the key "btn_silme"
 * and the value "0" that DeleteConfirmListener uses, so both paths request the same delete.
 */
package app.content;

import android.content.DialogInterface;

class ItemDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ConfirmActionClickListener confirmActionListener;

    ItemDeleteConfirmListener(ConfirmActionClickListener confirmActionClickListener) {
        this.confirmActionListener = confirmActionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.confirmActionListener.dialog.dismiss();
        CourseFileAdapter.getFileActions(this.confirmActionListener.formListener.adapter).applyFileAction(CourseFileAdapter.getContext(this.confirmActionListener.formListener.adapter), "SİLME İŞLEMİ", this.confirmActionListener.formListener.item, "btn_silme", "0");
    }
}
