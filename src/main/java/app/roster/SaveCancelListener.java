package app.roster;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Listener for the cancel button in the save confirmation.
 * Shows a "canceled" message when the user opts not to proceed with saving.
 */
class SaveCancelListener implements DialogInterface.OnClickListener {

    final SaveStudentClickListener outer;

    SaveCancelListener(SaveStudentClickListener owner) {
        this.outer = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Nothing is written; the confirmation dialog closes on its own.
        Toast.makeText(outer.outer.outer.adapter.context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
