/*
 * Handles the cancel button of a delete confirmation owned by ConfirmActionClickListener. It shows
 * a short cancellation toast and neither dismisses that listener's dialog nor calls
 * applyFileAction.
 */
package app.content;

import android.content.DialogInterface;
import android.widget.Toast;

class ItemDeleteCancelListener implements DialogInterface.OnClickListener {
    final ConfirmActionClickListener confirmActionListener;

    ItemDeleteCancelListener(ConfirmActionClickListener confirmActionClickListener) {
        this.confirmActionListener = confirmActionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(CourseFileAdapter.getContext(this.confirmActionListener.formListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
