/*
 * Click handler that closes the dialog it was constructed with and does nothing else.
 */
package app.content;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final ItemFormClickListener itemFormClickListener;
    /**
     * The dialog closed on click, fixed at construction.
     */
    final Dialog dialog;

    CloseDialogClickListener(ItemFormClickListener itemFormClickListener, Dialog dialog) {
        this.itemFormClickListener = itemFormClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // No toast and no moderator call follow the dismissal.
        this.dialog.dismiss();
    }

}
