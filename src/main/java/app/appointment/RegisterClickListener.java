/*
 * Starts a registration when the register button is clicked. It trims the place text and passes a
 * RegistrationCheckListener holding it to b() on the registration reference. The limit and length
 * checks happen in that listener once data arrives.
 */
package app.appointment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class RegisterClickListener implements View.OnClickListener {

    final RegistrationPanel panel;

    final Dialog dialog;

    final EditText placeInput;

    RegisterClickListener(RegistrationPanel registrationPanel, EditText editText, Dialog dialog) {
        this.panel = registrationPanel;
        this.placeInput = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Trimming means input made only of spaces counts as empty in the later check.
        String place = this.placeInput.getText().toString().trim();
        DateHelper.getRegistrationRef(this.panel.helper).b(new RegistrationCheckListener(this, place));
    }
}
