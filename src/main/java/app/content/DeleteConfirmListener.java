/*
 * After confirmation, closes the form dialog held by DeleteClickListener, then calls
 * applyFileAction with the "SİLME İŞLEMİ" label, the item, the key "btn_silme" and the value "0".
 */
package app.content;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    DeleteConfirmListener(DeleteClickListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.deleteListener.dialog.dismiss();
        CourseFileAdapter.getFileActions(this.deleteListener.formListener.adapter).applyFileAction(CourseFileAdapter.getContext(this.deleteListener.formListener.adapter), "SİLME İŞLEMİ", this.deleteListener.formListener.item, "btn_silme", "0");
    }
}
