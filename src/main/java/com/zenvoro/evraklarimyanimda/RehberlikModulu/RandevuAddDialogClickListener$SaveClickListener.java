/*
 * Validates the appointment form before any write. It checks connectivity, then the date, then the
 * time, then the subject, and stops at the first problem with a Toast. Only when every check
 * passes does it open an AlertDialog. That dialog's positive button carries the trimmed values
 * into RandevuAddDialogClickListener$ConfirmClickListener, and its negative button goes to
 * RandevuAddDialogClickListener$CancelClickListener. The stored initial date and time are read
 * later by the write-success listener.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class RandevuAddDialogClickListener$SaveClickListener implements View.OnClickListener {
    final RandevuAddDialogClickListener outer;
    final EditText etDate;
    final EditText etTime;
    final EditText etSubject;
    final String initialDate;
    final String initialTime;

    RandevuAddDialogClickListener$SaveClickListener(RandevuAddDialogClickListener randevuAddDialogClickListener, EditText editText, EditText editText2, EditText editText3, String str, String str2) {
        this.outer = randevuAddDialogClickListener;
        this.etDate = editText;
        this.etTime = editText2;
        this.etSubject = editText3;
        this.initialDate = str;
        this.initialTime = str2;
    }

    @Override
    public void onClick(View v) {
        // When offline, no field is read and only the connection Toast in the final else is shown.
        if (GorusmeKayitActivity.getHelper(this.outer.outer.activity).isOnline()) {
            // Values are trimmed before checking, so a field holding only spaces counts as empty.
            String date = this.etDate.getText().toString().trim();
            String time = this.etTime.getText().toString().trim();
            String subject = this.etSubject.getText().toString().trim();
            if (TextUtils.isEmpty(date)) {
                Toast.makeText(this.outer.outer.activity, "Randevu tarihini girmelisiniz", Toast.LENGTH_SHORT).show();
            } else if (date.length() < 10) {
                Toast.makeText(this.outer.outer.activity, "Randevu tarih alan\u0131 10 karakter olmal\u0131d\u0131r", Toast.LENGTH_SHORT).show();
            } else if (GorusmeKayitActivity.getHelper(this.outer.outer.activity).isValid(date, 1)) {
                if (TextUtils.isEmpty(time)) {
                    Toast.makeText(this.outer.outer.activity, "Randevu saatini girmelisiniz", Toast.LENGTH_SHORT).show();
                } else if (time.length() < 5) {
                    Toast.makeText(this.outer.outer.activity, "Randevu saati alan\u0131 5 karakter olmal\u0131d\u0131r", Toast.LENGTH_SHORT).show();
                } else if (GorusmeKayitActivity.getHelper(this.outer.outer.activity).isValid(time, 5)) {
                    if (TextUtils.isEmpty(subject)) {
                        Toast.makeText(this.outer.outer.activity, "Randevu konusunu girmelisiniz", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.outer.outer.activity);
                    builder.setMessage("Devam edebilmek i\u00e7in onay\u0131n\u0131z gerekmektedir");
                    // With setCancelable(false), back and outside taps do not close the dialog, so
                    // it leaves only through one of its two buttons.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Onayla", new RandevuAddDialogClickListener$ConfirmClickListener(this, date, time, subject));
                    builder.setNegativeButton("\u0130ptal Et", new RandevuAddDialogClickListener$CancelClickListener(this));
                    builder.create().show();
                } else {
                    Toast.makeText(this.outer.outer.activity, "Ge\u00e7ersiz saat giri\u015fi", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this.outer.outer.activity, "Ge\u00e7ersiz tarih giri\u015fi", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.outer.outer.activity, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
        }
    }
}
