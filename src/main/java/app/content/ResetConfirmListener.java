package app.content;

import android.content.DialogInterface;

/**
 * On confirm, closes the item dialog and resets the flag through the shared action with "0".
 */
class ResetConfirmListener implements DialogInterface.OnClickListener {
    final ResetClickListener resetListener;

    ResetConfirmListener(ResetClickListener resetClickListener) {
        this.resetListener = resetClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.resetListener.dialog.dismiss();
        CourseFileAdapter.getFileActions(this.resetListener.formListener.adapter).applyFileAction(CourseFileAdapter.getContext(this.resetListener.formListener.adapter), "UYGUNSUZ SIFIRLA", this.resetListener.formListener.item, "btn_uygunsuz", "0");
    }
}
