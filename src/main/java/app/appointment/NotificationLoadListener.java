/*
 * First stage of loading the reminder list. It holds the lists and views that
 * AppointmentListBuilder also fills. On data, it keeps reminder entries whose "goster" is "1",
 * whose "tarih" is not null and that pass checkDate, and sets the notification flag when any entry
 * is kept. After a read or a cancel, it always starts the second stage by passing a new
 * AppointmentListBuilder to c() on the notifications reference.
 */
package app.appointment;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.google.firebase.database.DataSnapshot;

import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;

class NotificationLoadListener implements ValueEventListener {

    final DateHelper helper;

    /**
     * Texts of kept reminders, aligned by index with notificationKeys and notificationTypes.
     */
    final ArrayList messages;

    final ArrayList notificationKeys;

    final ArrayList notificationTypes;

    /**
     * Appointment lists filled by AppointmentListBuilder, also aligned by index.
     */
    final ArrayList appointmentTexts;

    final ArrayList appointmentKeys;

    final ArrayList appointmentTypes;

    /**
     * Merged lists shown by the ListView, with notifications first and appointments after.
     */
    final ArrayList items;

    final ArrayList keys;

    final ArrayList types;

    /**
     * Shown when no entry is kept, or when the second stage's read is cancelled.
     */
    final RelativeLayout emptyLayout;

    final ProgressBar progressBar;

    final ListView listView;

    NotificationLoadListener(DateHelper dateHelper, ArrayList messages, ArrayList notificationKeys, ArrayList notificationTypes, ArrayList appointmentTexts, ArrayList appointmentKeys, ArrayList appointmentTypes, ArrayList items, ArrayList keys, ArrayList types, RelativeLayout relativeLayout, ProgressBar progressBar, ListView listView) {
        this.helper = dateHelper;
        this.messages = messages;
        this.notificationKeys = notificationKeys;
        this.notificationTypes = notificationTypes;
        this.appointmentTexts = appointmentTexts;
        this.appointmentKeys = appointmentKeys;
        this.appointmentTypes = appointmentTypes;
        this.items = items;
        this.keys = keys;
        this.types = types;
        this.emptyLayout = relativeLayout;
        this.progressBar = progressBar;
        this.listView = listView;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // With no reminders read, the next stage still runs so the list and progress bar are updated.
        messages.clear();
        notificationKeys.clear();
        notificationTypes.clear();
        DateHelper.setNotificationFlag(this.helper, 0);
        DateHelper.getNotificationsRef(this.helper).c(new AppointmentListBuilder(this));
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Lists and flag are reset so each call starts from an empty state.
        messages.clear();
        notificationKeys.clear();
        notificationTypes.clear();
        DateHelper.setNotificationFlag(this.helper, 0);
        if (dataSnapshot.c()) {
            // Entries are read by the keys "1" through maxKey, where maxKey is the long from e()
            // cast to int.
            int maxKey = (int) dataSnapshot.e();
            for (int key = 1; key <= maxKey; key++) {
                String flag = (String) dataSnapshot.b(String.valueOf(key)).b("goster").h();
                String message = (String) dataSnapshot.b(String.valueOf(key)).b("veri").h();
                String date = (String) dataSnapshot.b(String.valueOf(key)).b("tarih").h();
                // The null check on date comes before checkDate, so entries without a "tarih" are
                // skipped.
                if (flag.equals("1") && date != null && helper.checkDate(date) == 1) {
                    DateHelper.setNotificationFlag(this.helper, 1);
                    notificationKeys.add(String.valueOf(key));
                    notificationTypes.add("1");
                    // The text starts with the date, followed by the "veri" value between fixed
                    // phrases.
                    messages.add(date + " tarihli " + message + " etkinliğiniz bulunmaktadır");
                }
            }
        }
        // The second stage runs even when no reminder was kept, so appointments can still fill the
        // list.
        DateHelper.getNotificationsRef(this.helper).c(new AppointmentListBuilder(this));
    }
}
