/*
 * Receives the date picked in the DatePickerDialog opened by DatePickerClickListener. It formats
 * the date as dd-MM-yyyy, stores it in the shared DateHelper and shows the helper's text for it in
 * the reminder dialog's date field.
 */
package app.appointment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    final DatePickerClickListener datePicker;

    DatePickedListener(DatePickerClickListener datePickerClickListener) {
        this.datePicker = datePickerClickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // month is zero-based, as Calendar expects, so the picker's value is passed on unchanged.
        cal.set(year, month, day);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String formatted = sdf.format(cal.getTime());
        String[] splits = formatted.split("-");
        // Rejoining the split parts gives the same string as formatted.
        String date = splits[0] + "-" + splits[1] + "-" + splits[2];
        DateHelper.setSelectedDate(this.datePicker.addReminder.helper, date);
        this.datePicker.dateField.setText(DateHelper.getSelectedDateText(this.datePicker.addReminder.helper));
    }
}
