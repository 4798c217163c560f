package app.roster;

import android.content.DialogInterface;

/**
 * Cancel listener for the book deletion confirmation.
 * Does nothing except allow the dialog to close itself.
 */
class DeleteBookCancelListener implements DialogInterface.OnClickListener {

    final BookItemClickListener outer;

    DeleteBookCancelListener(BookItemClickListener owner) {
        this.outer = owner;
    }

    /**
     * Intentionally empty; the dialog closes itself.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
