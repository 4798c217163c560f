/*
 * Closes the dialog given at construction when the bound view is clicked; it asks for no
 * confirmation and changes no adapter state.
 */
package app.content;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ItemFormClickListener formListener;
    final Dialog dialog;

    DismissClickListener(ItemFormClickListener itemFormClickListener, Dialog dialog) {
        this.formListener = itemFormClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
