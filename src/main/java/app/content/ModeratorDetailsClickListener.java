/*
 * Asks the adapter's FileModerator to run loadModeratorList for the clicked item in the adapter's
 * context. It holds no dialog, so the options dialog stays open.
 */
package app.content;

import android.view.View;

class ModeratorDetailsClickListener implements View.OnClickListener{
    private final FileOptionsClickListener options;

    ModeratorDetailsClickListener(FileOptionsClickListener options) {
        this.options = options;
    }
    @Override
    public void onClick(View v) {


        FileAdapter.getHelper(options.adapter).loadModeratorList(FileAdapter.getContext(options.adapter),options.item);


    }
}
