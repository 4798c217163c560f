/*
 * Makes the same confirmDownload call as ModeratorApproveClickListener, passing the clicked item,
 * the number 2 and the adapter's context, with no confirmation step.
 */
package app.content;

import android.view.View;

class ModeratorRemoveClickListener implements View.OnClickListener{
    private final FileOptionsClickListener options;

    ModeratorRemoveClickListener(FileOptionsClickListener options) {
        this.options = options;
    }
    @Override
    public void onClick(View v) {

        FileAdapter.getHelper(options.adapter).confirmDownload(options.item,2,FileAdapter.getContext(options.adapter));

    }
}
