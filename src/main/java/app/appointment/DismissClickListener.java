/*
 * Closes the add-reminder dialog when the view it is attached to is clicked.
 */
package app.appointment;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final AddReminderListener addReminder;

    final Dialog dialog;

    DismissClickListener(AddReminderListener addReminderListener, Dialog dialog) {
        this.addReminder = addReminderListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
