/*
 * Negative button of the save confirmation: it only shows a cancel toast; the alert closes itself,
 * and the edit dialog stays open with its edits.
 */
package app.bookshelf.ui;

import android.content.DialogInterface;
import android.widget.Toast;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final SaveEditClickListener saveListener;

    UpdateCancelListener(SaveEditClickListener saveEditClickListener) {
        this.saveListener = saveEditClickListener;
    }

    public void onClick(DialogInterface dialog, int id) {
        Toast.makeText(BookShelfAdapter.getContext(this.saveListener.editListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
