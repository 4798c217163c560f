/*
 * Negative-button handler for FileUnapproveClickListener's alert that shows a short toast and
 * starts no file action.
 */
package app.content;

import android.content.DialogInterface;
import android.widget.Toast;

class FileUnapproveCancelListener implements DialogInterface.OnClickListener {

    final FileUnapproveClickListener fileUnapproveClickListener;

    FileUnapproveCancelListener(FileUnapproveClickListener fileUnapproveClickListener) {
        this.fileUnapproveClickListener = fileUnapproveClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context is reached through the parent listener's ItemFormClickListener and its
        // adapter.
        Toast.makeText(CourseFileAdapter.getContext(this.fileUnapproveClickListener.itemFormClickListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }

}
