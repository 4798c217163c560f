/*
 * Click handler that dismisses the dialog passed to its constructor and does nothing else.
 */
package app.content;

import android.app.Dialog;
import android.view.View;

class CloseRejectDialogClickListener implements View.OnClickListener {
    final ItemFormClickListener itemFormClickListener;
    final Dialog dialog;

    CloseRejectDialogClickListener(ItemFormClickListener itemFormClickListener, Dialog dialog) {
        this.itemFormClickListener = itemFormClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the dialog given at construction is dismissed, with no toast or moderator call.
        this.dialog.dismiss();
    }

}
