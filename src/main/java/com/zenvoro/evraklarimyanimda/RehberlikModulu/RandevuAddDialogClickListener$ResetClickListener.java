/*
 * Resets the appointment form on click. The date and time fields get back the strings captured
 * when the dialog was opened, and the subject field is emptied.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.view.View;
import android.widget.EditText;

class RandevuAddDialogClickListener$ResetClickListener implements View.OnClickListener {
    final RandevuAddDialogClickListener outer;
    final EditText etDate;
    final String initialDate;
    final EditText etTime;
    final String initialTime;
    final EditText etSubject;

    RandevuAddDialogClickListener$ResetClickListener(RandevuAddDialogClickListener randevuAddDialogClickListener, EditText editText, String str, EditText editText2, String str2, EditText editText3) {
        this.outer = randevuAddDialogClickListener;
        this.etDate = editText;
        this.initialDate = str;
        this.etTime = editText2;
        this.initialTime = str2;
        this.etSubject = editText3;
    }

    @Override
    public void onClick(View v) {
        this.etDate.setText(this.initialDate);
        // Here the time is restored to its starting value rather than cleared, unlike the document
        // form's reset.
        this.etTime.setText(this.initialTime);
        this.etSubject.setText("");
    }
}
