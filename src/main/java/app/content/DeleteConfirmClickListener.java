/*
 * On click, shows a non-cancelable confirmation alert. Its positive button runs
 * DeleteConfirmOkListener and its negative button runs DeleteConfirmCancelListener, and both are
 * given this listener to reach its dialog and form listener.
 */
package app.content;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener {
    final ItemFormClickListener itemFormClickListener;
    /**
     * DeleteConfirmOkListener closes this dialog once the user confirms, before the moderator is
     * called.
     */
    final Dialog dialog;

    DeleteConfirmClickListener(ItemFormClickListener itemFormClickListener, Dialog dialog) {
        this.itemFormClickListener = itemFormClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CourseFileAdapter.getContext(this.itemFormClickListener.adapter));
        builder.setMessage("Devam edebilmek için onayınız gerekmektedir");
        // Without this, the alert could close without either button handler running.
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Onayla",
                        new DeleteConfirmOkListener(this));

        builder.setNegativeButton(
                "İptal Et",
                                new DeleteConfirmCancelListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }

}
