/*
 * Asks the adapter's FileModerator to run loadModeratorList for the clicked item. No dialog is
 * held, so the options dialog stays open.
 */
package app.content;

import android.view.View;

class ShowDetailsClickListener implements View.OnClickListener{

    private final FileOptionsClickListener options;

    ShowDetailsClickListener(FileOptionsClickListener options) {
        this.options = options;
    }
    @Override
    public void onClick(View v) {
        FileAdapter.getHelper(options.adapter).loadModeratorList(FileAdapter.getContext(options.adapter),options.item);

    }
}
