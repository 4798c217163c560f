/*
 * Button click handler that passes the same arguments as ApproveRequestClickListener: the item
 * form's dialog and code 2 to confirmDownload.
 */
package app.content;

import android.view.View;

class ApproveRequestRetryClickListener implements View.OnClickListener {
    final ItemFormClickListener itemFormClickListener;

    ApproveRequestRetryClickListener(ItemFormClickListener itemFormClickListener) {
        this.itemFormClickListener = itemFormClickListener;
    }

    @Override
    public void onClick(View view) {
        FileModerator moderator = CourseFileAdapter.getFormatter(this.itemFormClickListener.adapter);
        // The moderator and context are looked up from the adapter again on every click.
        moderator.confirmDownload(this.itemFormClickListener.dialog, 2, CourseFileAdapter.getContext(this.itemFormClickListener.adapter));
    }

}
