/*
 * Negative-button handler for DeleteConfirmClickListener's alert that shows a short toast and
 * starts no file action.
 */
package app.content;

import android.content.DialogInterface;
import android.widget.Toast;

class DeleteConfirmCancelListener implements DialogInterface.OnClickListener {

    final DeleteConfirmClickListener deleteConfirmClickListener;

    DeleteConfirmCancelListener(DeleteConfirmClickListener deleteConfirmClickListener) {
        this.deleteConfirmClickListener = deleteConfirmClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context is reached through the parent listener's ItemFormClickListener and its
        // adapter.
        Toast.makeText(CourseFileAdapter.getContext(this.deleteConfirmClickListener.itemFormClickListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }

}
