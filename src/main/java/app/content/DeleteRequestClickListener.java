/*
 * On click, shows a non-cancelable confirmation alert. Its positive button runs
 * DeleteRequestOkListener and its negative button runs DeleteRequestCancelListener, and both are
 * given this listener to reach its dialog and form listener.
 */
package app.content;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

class DeleteRequestClickListener implements View.OnClickListener {
    final ItemFormClickListener itemFormClickListener;
    /**
     * DeleteRequestOkListener closes this dialog once the user confirms, before the moderator is
     * called.
     */
    final Dialog dialog;

    DeleteRequestClickListener(ItemFormClickListener itemFormClickListener, Dialog dialog) {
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
                        new DeleteRequestOkListener(this));

        builder.setNegativeButton(
                "İptal Et",
                        new DeleteRequestCancelListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }

}
