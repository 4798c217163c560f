package app.roster;

import android.app.Dialog;
import android.view.View;

/**
 * Listener for the close button on the book records popup.
 */
class CloseBookRecordsListener implements View.OnClickListener {

    final BookRecordsOpener outer;
    final Dialog ownerDialog;

    CloseBookRecordsListener(BookRecordsOpener owner, Dialog dialog) {
        this.outer = owner;
        this.ownerDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes only the book records popup, not the detail dialog.
        ownerDialog.dismiss();
    }
}
