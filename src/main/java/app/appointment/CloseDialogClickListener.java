/*
 * Closes the dialog it was built with when its view is clicked, and nothing else changes.
 */
package app.appointment;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

    final RegistrationPanel panel;

    final Dialog dialog;

    CloseDialogClickListener(RegistrationPanel registrationPanel, Dialog dialog) {
        this.panel = registrationPanel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
