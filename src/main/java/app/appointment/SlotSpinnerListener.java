/*
 * Fills the add-reminder spinner once the slots data arrives. When the snapshot's c() check
 * passes, it reads the values under the keys "1" to "52". Each value is split at commas, and a row
 * is appended when its date passes checkDate. The adapter is then set with SlotSelectionListener
 * as the selection handler.
 */
package app.appointment;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.google.firebase.database.DataSnapshot;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import com.zenvoro.evraklarimyanimda.R;

class SlotSpinnerListener implements ValueEventListener {

    final AddReminderListener addReminder;

    /**
     * Parallel lists created by AddReminderListener, with the placeholder already at index 0.
     */
    final ArrayList titles;

    final ArrayList slotNumbers;

    final ArrayList slotDates;

    final Spinner spinner;

    final EditText titleField;

    final TextView dateField;

    SlotSpinnerListener(AddReminderListener addReminderListener, ArrayList titles, ArrayList slotNumbers, ArrayList slotDates, Spinner spinner, EditText editText, TextView textView) {
        this.addReminder = addReminderListener;
        this.titles = titles;
        this.slotNumbers = slotNumbers;
        this.slotDates = slotDates;
        this.spinner = spinner;
        this.titleField = editText;
        this.dateField = textView;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.c()) {
            // The key range is fixed at "1" to "52" and does not depend on the snapshot.
            for (int i = 1; i <= 52; i++) {
                // A value such as "Math, <date>" gives the title "Math" and, after trimming, the
                // date text.
                String[] splits = ((String) dataSnapshot.b(String.valueOf(i)).h()).split(",");
                if (addReminder.helper.checkDate(splits[1].trim()) == 1) {
                    // Rows are appended after the placeholder, so a spinner position matches the
                    // same index in all three lists.
                    this.titles.add(splits[0]);
                    this.slotNumbers.add(i);
                    this.slotDates.add(splits[1].trim());
                }
            }
        }
        // The adapter is set even when c() fails, and then the spinner lists only the placeholder.
        ArrayAdapter arrayAdapter = new ArrayAdapter(DateHelper.getContext(this.addReminder.helper), R.layout.spinner_item, R.id.txt, this.titles);
        this.spinner.setAdapter(arrayAdapter);
        // The selection handler is attached after the adapter, so it reads the lists as they are
        // now.
        this.spinner.setOnItemSelectedListener(new SlotSelectionListener(this));
    }
}
