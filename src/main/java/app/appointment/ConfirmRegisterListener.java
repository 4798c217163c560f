/*
 * Writes a new registration after the user confirms the alert raised by RegistrationCheckListener.
 * It builds a map with the uppercased place, "goster" set to "1" and the helper's selected colour.
 * It passes the map to l() on the child keyed count + 1. It then shows a toast, closes the
 * register dialog and refreshes the panel.
 */
package app.appointment;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class ConfirmRegisterListener implements DialogInterface.OnClickListener {

    final RegistrationCheckListener registrationCheck;

    /**
     * The total computed by RegistrationCheckListener, which this listener uses to pick the next
     * key.
     */
    final int count;

    ConfirmRegisterListener(RegistrationCheckListener registrationCheckListener, int i) {
        this.registrationCheck = registrationCheckListener;
        this.count = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String, Object> map = new HashMap<>();
        map.put("gorevyeri", this.registrationCheck.place.toUpperCase());
        map.put("goster", "1");
        map.put("renk", String.valueOf(DateHelper.getSelectedColor(this.registrationCheck.registerClick.panel.helper)));
        // With count 3 the map goes to child "4".
        DateHelper.getRegistrationRef(this.registrationCheck.registerClick.panel.helper).h(String.valueOf(this.count + 1)).l(map);
        Toast.makeText(this.registrationCheck.registerClick.panel.context, "Kayıt Tamamlandı!", Toast.LENGTH_SHORT).show();
        this.registrationCheck.registerClick.dialog.dismiss();
        this.registrationCheck.registerClick.panel.helper.refresh(this.registrationCheck.registerClick.panel.context);
    }
}
