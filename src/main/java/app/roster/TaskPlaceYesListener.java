package app.roster;

import android.app.Dialog;
import android.view.View;

/**
 * Listener for the "Yes" button in the task place alert.
 * Dismisses both dialogs and opens page "3" through the helper.
 */
class TaskPlaceYesListener implements View.OnClickListener {


    final Dialog ownerDialog;
    final TaskPlaceSelectListener outer;

    TaskPlaceYesListener(TaskPlaceSelectListener owner, Dialog dialog) {
        this.outer = owner;
        this.ownerDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the alert and the detail dialog before opening page "3".
        ownerDialog.dismiss();
        outer.outer.dialog.dismiss();

        outer.outer.outer.adapter.helper.openSettings(outer.outer.outer.adapter.context, "3");
    }
}
