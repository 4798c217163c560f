/*
 * Negative-button handler for FileApproveClickListener's alert that shows a short toast and starts
 * no file action.
 */
package app.content;

import android.content.DialogInterface;
import android.widget.Toast;

class FileApproveCancelListener implements DialogInterface.OnClickListener {

    final FileApproveClickListener fileApproveClickListener;

    FileApproveCancelListener(FileApproveClickListener fileApproveClickListener) {
        this.fileApproveClickListener = fileApproveClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context is reached through the parent listener's ItemFormClickListener and its
        // adapter.
        Toast.makeText(CourseFileAdapter.getContext(this.fileApproveClickListener.itemFormClickListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }

}
