/*
 * Negative-button handler for DeleteRequestClickListener's alert that shows a short toast and
 * starts no file action.
 */
package app.content;

import android.content.DialogInterface;
import android.widget.Toast;

class DeleteRequestCancelListener implements DialogInterface.OnClickListener {

    final DeleteRequestClickListener deleteRequestClickListener;

    DeleteRequestCancelListener(DeleteRequestClickListener deleteRequestClickListener) {
        this.deleteRequestClickListener = deleteRequestClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context is reached through the parent listener's ItemFormClickListener and its
        // adapter.
        Toast.makeText(CourseFileAdapter.getContext(this.deleteRequestClickListener.itemFormClickListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }

}
