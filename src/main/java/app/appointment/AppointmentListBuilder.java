/*
 * Second stage of loading the reminder list, started by NotificationLoadListener. It reads
 * appointment entries from a snapshot and keeps those whose "goster" is "1" and that pass
 * checkDate. It then merges the kept notifications and appointments into the shared items, keys
 * and types lists. When either DateHelper flag is 1, it builds ReminderRecords, stores them in the
 * helper and shows them. Otherwise it shows the empty layout. All lists and views it touches
 * belong to the NotificationLoadListener it holds.
 */
package app.appointment;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.google.firebase.database.DataSnapshot;

import android.view.View;
import android.widget.ArrayAdapter;

import app.reminders.ReminderAdapter;
import app.reminders.ReminderList;
import app.reminders.ReminderRecord;

import java.util.ArrayList;
import com.zenvoro.evraklarimyanimda.R;

class AppointmentListBuilder implements ValueEventListener {

    /**
     * Owner of every list, view and helper this stage reads and writes.
     */
    final NotificationLoadListener notificationLoad;

    AppointmentListBuilder(NotificationLoadListener notificationLoadListener) {
        this.notificationLoad = notificationLoadListener;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A failed read shows the empty layout and stops the progress bar, and the list adapter is
        // left as it was.
        notificationLoad.emptyLayout.setVisibility(View.VISIBLE);
        notificationLoad.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        // Clearing the lists and the flag first keeps a repeated onDataChange from stacking
        // entries from an earlier call.
        notificationLoad.appointmentTexts.clear();
        notificationLoad.appointmentKeys.clear();
        notificationLoad.appointmentTypes.clear();
        DateHelper.setAppointmentFlag(this.notificationLoad.helper, 0);
        String month = (String) this.notificationLoad.helper.getDateInfo().get(0);
        if (dataSnapshot.c()) {
            // Each child's f() value is used as a slot name, and entries under it are read by the
            // keys "1" through slotCount.
            for (DataSnapshot snapshot : dataSnapshot.d()) {
                String slot = snapshot.f();
                // slotCount is the long from e() on the child named by slot, cast to int.
                int slotCount = (int) dataSnapshot.b(String.valueOf(slot)).e();
                for (int i = 1; i <= slotCount; i++) {
                    String flag = (String) dataSnapshot.b(slot).b(String.valueOf(i)).b("goster").h();
                    String appointmentDate = (String) dataSnapshot.b(slot).b(String.valueOf(i)).b("randevutarihi").h();
                    String appointmentHour = (String) dataSnapshot.b(slot).b(String.valueOf(i)).b("randevusaati").h();
                    String appointmentText = (String) dataSnapshot.b(slot).b(String.valueOf(i)).b("randevukonusu").h();
                    String studentName = (String) dataSnapshot.b(slot).b(String.valueOf(i)).b("ogrenci").h();
                    // Only entries with "goster" equal to "1" and a checkDate result of 1 are
                    // kept, and any kept entry sets the appointment flag to 1.
                    if (flag.equals("1") && this.notificationLoad.helper.checkDate(appointmentDate) == 1) {
                        DateHelper.setAppointmentFlag(this.notificationLoad.helper, 1);
                        // The key joins slot and index with a comma, so entry 2 under slot "A"
                        // becomes "A,2".
                        notificationLoad.appointmentKeys.add(String.valueOf(slot + "," + i));
                        notificationLoad.appointmentTexts.add(appointmentDate + " " + appointmentHour + " " + studentName + " " + appointmentText);
                        // Type "2" marks appointments, while NotificationLoadListener uses "1" for
                        // reminders.
                        notificationLoad.appointmentTypes.add("2");
                    }
                }
            }
        }
        notificationLoad.items.clear();
        notificationLoad.keys.clear();
        notificationLoad.types.clear();
        // Notifications go first and appointments after, each copied index by index, so items,
        // keys and types stay aligned by position.
        for (int j = 0; j <= notificationLoad.messages.size() - 1; j++) {
            notificationLoad.items.add(notificationLoad.messages.get(j));
            notificationLoad.keys.add(notificationLoad.notificationKeys.get(j));
            notificationLoad.types.add(notificationLoad.notificationTypes.get(j));
        }
        for (int k = 0; k <= notificationLoad.appointmentTexts.size() - 1; k++) {
            notificationLoad.items.add(notificationLoad.appointmentTexts.get(k));
            notificationLoad.keys.add(notificationLoad.appointmentKeys.get(k));
            notificationLoad.types.add(notificationLoad.appointmentTypes.get(k));
        }


        // A non-empty list is shown when either stage kept at least one entry.
        if (DateHelper.getNotificationFlag(this.notificationLoad.helper) == 1 || DateHelper.getAppointmentFlag(this.notificationLoad.helper) == 1) {
            notificationLoad.emptyLayout.setVisibility(View.GONE);
            notificationLoad.progressBar.setVisibility(View.GONE);
            ArrayList<ReminderRecord> items = new ArrayList<ReminderRecord>();
            items.clear();
            // Every record gets hour 3 and minute 1, and these values do not come from the
            // snapshot.
            for (int item = 0; item <= notificationLoad.items.size() - 1; item++) {
                ReminderRecord reminder = new ReminderRecord();
                reminder.title = String.valueOf(notificationLoad.items.get(item));
                reminder.key = String.valueOf(notificationLoad.keys.get(item));
                reminder.type = String.valueOf(notificationLoad.types.get(item));
                reminder.hour = 3;
                reminder.minute = 1;
                items.add(reminder);
            }

            // The list is stored in the helper first because the adapter is built from what
            // getReminderList returns.
            DateHelper.setReminderList(notificationLoad.helper, new ReminderList(items));
            ReminderAdapter adapter = new ReminderAdapter(DateHelper.getContext(notificationLoad.helper), DateHelper.getReminderList(notificationLoad.helper));
            notificationLoad.listView.setAdapter(adapter);
            // Returning here skips the clearing below, so the merged lists keep their entries.
            return;
        } else {
            notificationLoad.emptyLayout.setVisibility(View.VISIBLE);
            notificationLoad.progressBar.setVisibility(View.GONE);
        }

        // When nothing was kept, the merged lists are cleared and bound through a plain
        // ArrayAdapter, so the ListView shows no rows.
        notificationLoad.items.clear();
        notificationLoad.keys.clear();
        notificationLoad.types.clear();
        ArrayAdapter arrayAdapter = new ArrayAdapter(DateHelper.getContext(notificationLoad.helper), R.layout.reminder_item, R.id.name, notificationLoad.items);
        notificationLoad.listView.setAdapter(arrayAdapter);
    }
}
