/*
 * Asks for confirmation before deleting a student: it passes DeleteConfirmListener with "Onayla"
 * and DeleteCancelListener with "İptal Et" to the builder, then shows the dialog.
 */
package app.roster;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Listener for the delete student button. Opens the delete confirmation dialog.
 */
class DeleteClickListener implements View.OnClickListener {

    final StudentDialogClickListener outer;
    /**
     * The student detail dialog; DeleteConfirmListener dismisses it after the record is hidden.
     */
    final Dialog ownerDialog;

    DeleteClickListener(StudentDialogClickListener owner, Dialog dialog) {
        this.outer = owner;
        this.ownerDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(outer.adapter.context);
        dialogBuilder.g("Devam edebilmek için onayınız gerekmektedir");
        dialogBuilder.d(false);
        dialogBuilder.l("Onayla", new DeleteConfirmListener(this));
        dialogBuilder.h("İptal Et", new DeleteCancelListener(this));
        final AlertDialog alertDialog = dialogBuilder.a();
        alertDialog.show();
    }
}
