/*
 * Asks for confirmation before a delete: a click builds an alert that cannot be cancelled, whose
 * positive button goes to DeleteConfirmListener and whose negative button goes to
 * DeleteCancelListener.
 */
package app.content;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ItemFormClickListener formListener;
    final Dialog dialog;

    DeleteClickListener(ItemFormClickListener itemFormClickListener, Dialog dialog) {
        this.formListener = itemFormClickListener;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CourseFileAdapter.getContext(this.formListener.adapter));
        builder.setMessage("Devam edebilmek için onayınız gerekmektedir");
        // With cancel disabled, back presses and outside taps do nothing, so the user must pick
        // one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("Onayla", new DeleteConfirmListener(this));
        builder.setNegativeButton("İptal Et", new DeleteCancelListener(this));
        builder.create().show();
    }
}
