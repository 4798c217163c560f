/*
 * Dismisses the dialog passed in at construction when the bound view is clicked, with no
 * confirmation step and no change to the adapter's state.
 */
package app.content;

import android.app.Dialog;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ItemFormClickListener formListener;
    final Dialog dialog;

    CloseClickListener(ItemFormClickListener itemFormClickListener, Dialog dialog) {
        this.formListener = itemFormClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
