/*
 * Decides whether a new registration may be made. It counts entries with "goster" equal to "1" and
 * records the total number of keys. When fewer than four are active and the trimmed place has at
 * least 10 characters, it shows a confirmation alert. The alert's buttons are wired to
 * ConfirmRegisterListener with the total, and to CancelRegisterListener. Otherwise it shows a
 * toast naming the failed check.
 */
package app.appointment;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.google.firebase.database.DataSnapshot;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zenvoro.evraklarimyanimda.R;

class RegistrationCheckListener implements ValueEventListener {


    final String place;

    final RegisterClickListener registerClick;

    RegistrationCheckListener(RegisterClickListener registerClickListener, String place) {
        this.registerClick = registerClickListener;
        this.place = place;
    }

    /**
     * A cancelled read shows nothing to the user and opens no dialog.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // count is the number of keys read, including inactive ones, and it fixes the next key.
        // registerCount counts only active entries and is compared with the limit.
        int count = 0;
        int registerCount = 0;
        if (dataSnapshot.c()) {
            int total = (int) dataSnapshot.e();
            // Entries are read by the keys "1" through total, where total is the long from e()
            // cast to int.
            for (int key = 1; key <= total; key++) {
                String place = (String) dataSnapshot.b(String.valueOf(key)).b("gorevyeri").h();
                String flag = (String) dataSnapshot.b(String.valueOf(key)).b("goster").h();
                if (flag.equals("1")) {
                    registerCount++;
                }
            }
            count = total;
        }
        // The limit is checked before the text. With 3 active entries the checks go on, and with 4
        // the maximum toast is shown even if the place is empty.
        if (registerCount < 4) {
            if (TextUtils.isEmpty(this.place)) {
                Toast.makeText(this.registerClick.panel.context, "Kurum Adı Boş Bırakılamaz", Toast.LENGTH_SHORT).show();
                return;
            } else if (this.place.length() < 10) {
                Toast.makeText(this.registerClick.panel.context, "Minimum 10 karekter girilmelidir.", Toast.LENGTH_SHORT).show();
                return;
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.registerClick.panel.context);
                View dialogView = ((LayoutInflater) this.registerClick.panel.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_dialog, (ViewGroup) null);
                LinearLayout linearLayout = (LinearLayout) dialogView;
                TextView title = (TextView) linearLayout.findViewById(R.id.alert_title);
                TextView message = (TextView) linearLayout.findViewById(R.id.alert_message);
                title.setText("Dikkat");
                message.setText("Görev Yeri Kayıt İşlemi İçin Onayınız Gerekmektedir.");
                alertDialog.setView(dialogView);
                // Passing the total, not the active count, keeps the new key past every existing
                // one. With 5 keys of which 2 are active, the new key is "6".
                alertDialog.setPositiveButton("Onayla", new ConfirmRegisterListener(this, count));
                alertDialog.setNegativeButton("İptal", new CancelRegisterListener(this));
                alertDialog.show();
                return;
            }
        }
        // Reached only when registerCount is 4 or more, because every branch inside the check
        // returns.
        Toast.makeText(this.registerClick.panel.context, "Maksimum Kurum Sayısına Ulaştınız", Toast.LENGTH_SHORT).show();
    }
}
