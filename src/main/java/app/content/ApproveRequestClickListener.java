/*
 * Button click handler that hands the item form's dialog and the code 2 to
 * FileModerator.confirmDownload.
 */
package app.content;

import android.view.View;

class ApproveRequestClickListener implements View.OnClickListener {
    final ItemFormClickListener itemFormClickListener;

    ApproveRequestClickListener(ItemFormClickListener itemFormClickListener) {
        this.itemFormClickListener = itemFormClickListener;
    }

    @Override
    public void onClick(View view) {

        FileModerator moderator = CourseFileAdapter.getFormatter(this.itemFormClickListener.adapter);
        // Both the moderator and the context are read from the shared ItemFormClickListener's
        // adapter on each click, not cached here.
        moderator.confirmDownload(this.itemFormClickListener.dialog, 2, CourseFileAdapter.getContext(this.itemFormClickListener.adapter));
    }

}
