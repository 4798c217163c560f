/*
 * Button click handler that hands the item form's dialog and the code 1 to
 * FileModerator.confirmDownload.
 */
package app.content;

import android.view.View;

class RejectRequestClickListener implements View.OnClickListener {
    final ItemFormClickListener itemFormClickListener;

    RejectRequestClickListener(ItemFormClickListener itemFormClickListener) {
        this.itemFormClickListener = itemFormClickListener;
    }

    @Override
    public void onClick(View view) {
        FileModerator moderator = CourseFileAdapter.getFormatter(this.itemFormClickListener.adapter);
        // Differs from ApproveRequestClickListener only in passing 1 instead of 2.
        moderator.confirmDownload(this.itemFormClickListener.dialog, 1, CourseFileAdapter.getContext(this.itemFormClickListener.adapter));
    }

}
