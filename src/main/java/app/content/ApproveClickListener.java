/*
 * Handles a click on the form's approve control by passing the form's item, the literal 2 and the
 * adapter's context to confirmDownload on the adapter's file-actions object.
 */
package app.content;

import android.view.View;

class ApproveClickListener implements View.OnClickListener {
    final ItemFormClickListener formListener;

    ApproveClickListener(ItemFormClickListener itemFormClickListener) {
        this.formListener = itemFormClickListener;
    }

    @Override
    public void onClick(View view) {
        CourseFileAdapter.getFileActions(this.formListener.adapter).confirmDownload(this.formListener.item, 2, CourseFileAdapter.getContext(this.formListener.adapter));
    }
}
