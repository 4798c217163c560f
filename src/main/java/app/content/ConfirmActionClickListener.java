/*
 * On click, builds a non-cancelable confirmation alert in the adapter's context. Its buttons get
 * ItemDeleteConfirmListener and ItemDeleteCancelListener, each given this listener so they can
 * reach the fields stored here.
 */
package app.content;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

class ConfirmActionClickListener implements View.OnClickListener {
    final ItemFormClickListener itemFormClickListener;
    final ItemFormClickListener formListener;
    final Dialog dialog;

    ConfirmActionClickListener(ItemFormClickListener itemFormClickListener, Dialog dialog) {
        this.itemFormClickListener = itemFormClickListener;
        // Holds the same reference as itemFormClickListener.
        this.formListener = itemFormClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CourseFileAdapter.getContext(this.itemFormClickListener.adapter));
        builder.setMessage("Devam edebilmek için onayınız gerekmektedir");
        // With setCancelable(false), back presses and outside taps cannot close the alert, so one
        // of the two buttons must be chosen.
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Onayla",
                                new ItemDeleteConfirmListener(this));

        builder.setNegativeButton(
                "İptal Et",
                                new ItemDeleteCancelListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }

}
