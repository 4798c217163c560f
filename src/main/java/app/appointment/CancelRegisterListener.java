/*
 * Handles the cancel button of the confirmation alert built by RegistrationCheckListener. It shows
 * a short toast and cancels that alert, while the RegisterClickListener's dialog stays open.
 */
package app.appointment;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelRegisterListener implements DialogInterface.OnClickListener {

    final RegistrationCheckListener registrationCheck;

    CancelRegisterListener(RegistrationCheckListener registrationCheckListener) {
        this.registrationCheck = registrationCheckListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.registrationCheck.registerClick.panel.context, "İşleminiz İptal Edildi", Toast.LENGTH_SHORT).show();
        dialog.cancel();
    }
}
