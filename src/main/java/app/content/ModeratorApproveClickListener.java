/*
 * Passes the clicked item, the number 2 and the adapter's context to the FileModerator's
 * confirmDownload. No confirmation is asked here, and the dialog stays open.
 */
package app.content;

import android.view.View;

class ModeratorApproveClickListener implements View.OnClickListener{
    private final FileOptionsClickListener options;

    ModeratorApproveClickListener(FileOptionsClickListener options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {


        FileAdapter.getHelper(options.adapter).confirmDownload(options.item,2,FileAdapter.getContext(options.adapter));


    }
}
