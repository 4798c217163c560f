package app.roster;

import android.app.Dialog;
import android.view.View;

/**
 * Listener for the "No" button in the task place alert.
 * Closes the alert and resets the spinner to the default selection.
 */
class TaskPlaceNoListener implements View.OnClickListener {

    final TaskPlaceSelectListener outer;
    final Dialog ownerDialog;

    TaskPlaceNoListener(TaskPlaceSelectListener owner, Dialog dialog) {
        this.outer = owner;
        this.ownerDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ownerDialog.dismiss();
        // Moves the spinner back to the placeholder so "Görev Yeri Ekle" is not left selected.
        outer.outer.spinner.setSelection(0);
    }
}
