/*
 * Writes a new reminder once the reminders data arrives. The key is one more than the value from
 * e(). The stored map holds the uppercased title under "veri", the date under "tarih" and "goster"
 * set to "1". Afterwards it shows a toast, clears the title field and dismisses the add-reminder
 * dialog.
 */
package app.appointment;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.google.firebase.database.DataSnapshot;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class SaveReminderListener implements ValueEventListener {

    final SaveReminderClickListener saveClick;

    final String title;

    final String date;

    SaveReminderListener(SaveReminderClickListener saveReminderClickListener, String title, String date) {
        saveClick = saveReminderClickListener;
        this.title = title;
        this.date = date;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // With e() returning 5, the reminder is written under child "6".
        int key = ((int) dataSnapshot.e()) + 1;
        Map<String, Object> map = new HashMap<>();
        map.put("veri", this.title.toUpperCase());
        map.put("tarih", this.date);
        map.put("goster", "1");
        DateHelper.getRemindersRef(this.saveClick.addReminder.helper).h(String.valueOf(key)).l(map);
        Toast.makeText(DateHelper.getContext(this.saveClick.addReminder.helper), "Hatırlatma Kaydınız Eklendi", Toast.LENGTH_LONG).show();
        // The title is cleared before the dialog is dismissed, and the date field keeps its text.
        this.saveClick.titleField.setText("");

        this.saveClick.dialog.dismiss();
    }
}
