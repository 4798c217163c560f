/*
 * Opens a DatePickerDialog for the reminder dialog's date field. The picker starts on today and
 * allows nothing earlier than tomorrow. The chosen date is handed to a DatePickedListener, which
 * writes it back through the shared helper.
 */
package app.appointment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {

    final AddReminderListener addReminder;

    final TextView dateField;

    DatePickerClickListener(AddReminderListener addReminderListener, TextView textView) {
        this.addReminder = addReminderListener;
        this.dateField = textView;
    }

    @Override
    public void onClick(View view) {
        Calendar cal = Calendar.getInstance();
        // Year, month and day are read before the add below, so the picker opens on today.
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // After the add, the calendar holds tomorrow, and its time in milliseconds becomes the
        // picker's minimum date.
        cal.add(Calendar.DATE, 1);
        DatePickerDialog dialog = new DatePickerDialog(DateHelper.getContext(this.addReminder.helper), new DatePickedListener(this), year, month, day);
        DatePicker datePicker = dialog.getDatePicker();
        datePicker.setMinDate(cal.getTimeInMillis());
        dialog.setTitle("Tarih Seçiniz");
        // The dialog is its own button handler, so the positive button reports the chosen date to
        // the DatePickedListener given above.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ayarla", dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "İptal", dialog);
        dialog.show();
    }
}
