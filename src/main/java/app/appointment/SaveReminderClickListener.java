/*
 * Validates the add-reminder dialog and starts the save. It reads the trimmed title and date
 * fields and shows a toast for the first one that is empty. It then passes a SaveReminderListener
 * holding both values to b() on the reminders reference, which writes the entry and closes the
 * dialog.
 */
package app.appointment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

class SaveReminderClickListener implements View.OnClickListener {

    final AddReminderListener addReminder;

    final EditText titleField;

    final TextView dateField;

    final Dialog dialog;

    SaveReminderClickListener(AddReminderListener addReminderListener, EditText editText, TextView textView, Dialog dialog) {
        this.addReminder = addReminderListener;
        this.titleField = editText;
        this.dateField = textView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // The title is checked before the date, so with both empty only the title toast
            // appears.
            String title = this.titleField.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                Toast.makeText(DateHelper.getContext(this.addReminder.helper), "Lütfen Hatırlatma Bilgisini Giriniz", Toast.LENGTH_SHORT).show();
                return;
            }
            // The date comes from the field's displayed text, which the helper set from the chosen
            // date.
            String date = this.dateField.getText().toString().trim();
            if (TextUtils.isEmpty(date)) {
                Toast.makeText(DateHelper.getContext(this.addReminder.helper), "Lütfen Hatırlatma Tarih Bilgisini Giriniz", Toast.LENGTH_SHORT).show();
                return;
            }
            DateHelper.getRemindersRef(this.addReminder.helper).b(new SaveReminderListener(this, title, date));
        } catch (Exception e) {
        }
    }
}
