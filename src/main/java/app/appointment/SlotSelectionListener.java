/*
 * Fills the add-reminder fields when a spinner row is chosen. Rows after the first copy their
 * title and date from the parallel lists at the same index. The placeholder row at position 0
 * clears the title and restores tomorrow's date through the shared helper, as AddReminderListener
 * does when it opens.
 */
package app.appointment;

import android.view.View;
import android.widget.AdapterView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class SlotSelectionListener implements AdapterView.OnItemSelectedListener {

    final SlotSpinnerListener slotSpinner;

    SlotSelectionListener(SlotSpinnerListener slotSpinnerListener) {
        this.slotSpinner = slotSpinnerListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        parent.getItemAtPosition(position);
        // Position 0 is the placeholder added by AddReminderListener, so any other position has
        // real data at that index in titles and slotDates.
        if (position != 0) {
            slotSpinner.titleField.setText((CharSequence) slotSpinner.titles.get(position));
            // The row's date text goes into the field directly, without passing through
            // setSelectedDate.
            slotSpinner.dateField.setText((CharSequence) slotSpinner.slotDates.get(position));
        } else {
            slotSpinner.titleField.setText("");
            Calendar cal = Calendar.getInstance();
            // Tomorrow matches the dialog's default date and the picker's minimum date.
            cal.add(Calendar.DATE, 1);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String formatted = sdf.format(cal.getTime());
            String[] splits = formatted.split("-");
            String date = splits[0] + "-" + splits[1] + "-" + splits[2];
            DateHelper.setSelectedDate(this.slotSpinner.addReminder.helper, date);
            slotSpinner.dateField.setText(DateHelper.getSelectedDateText(slotSpinner.addReminder.helper));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
