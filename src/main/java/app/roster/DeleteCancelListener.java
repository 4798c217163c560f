/*
 * Only shows the "İşlem İptal Edildi" toast when the student deletion is declined; nothing is
 * written.
 */
package app.roster;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Listener for the cancel button in the delete confirmation dialog.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

    final DeleteClickListener outer;

    DeleteCancelListener(DeleteClickListener owner) {
        this.outer = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(outer.outer.adapter.context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
