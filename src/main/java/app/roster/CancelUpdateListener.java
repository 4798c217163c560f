package app.roster;

import android.content.DialogInterface;

/**
 * Listener for the cancel button in the save confirmation dialog.
 * Simply dismisses the dialog without executing any database operation.
 */
class CancelUpdateListener implements DialogInterface.OnClickListener {

    final SaveClickListener outer;

    CancelUpdateListener(SaveClickListener owner) {
        this.outer = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Closes the dialog; nothing is written.
        dialogInterface.cancel();
    }
}
