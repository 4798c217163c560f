package app.content;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

/**
 * Asks for confirmation before resetting the item's flag.
 */
class ResetClickListener implements View.OnClickListener {
    final ItemFormClickListener formListener;
    final Dialog dialog;

    ResetClickListener(ItemFormClickListener itemFormClickListener, Dialog dialog) {
        this.formListener = itemFormClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CourseFileAdapter.getContext(this.formListener.adapter));
        builder.setMessage("Devam edebilmek için onayınız gerekmektedir");
        // Not cancelable, so only Confirm or Cancel can close it.
        builder.setCancelable(false);
        builder.setPositiveButton("Onayla", new ResetConfirmListener(this));
        builder.setNegativeButton("İptal Et", new ResetCancelListener(this));
        builder.create().show();
    }
}
