/*
 * Closes the options dialog it is given, with no other effect on the row or adapter.
 */
package app.content;

import android.app.Dialog;
import android.view.View;

class FavoriteDismissClickListener implements View.OnClickListener{

    private Dialog dialog;

    FavoriteDismissClickListener(FileOptionsClickListener options, Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
