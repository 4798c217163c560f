package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.view.View;
import android.widget.EditText;

/**
 * Restores the add form to its opening state: the date and time go back to the values captured
 * when the dialog opened, and the subject is cleared.
 */
class RandevuAddDialogClickListener$ResetClickListener implements View.OnClickListener {
    final RandevuAddDialogClickListener this$2;
    final EditText val$etDate;
    final String val$initialDate;
    final EditText val$etTime;
    final String val$initialTime;
    final EditText val$etSubject;

    RandevuAddDialogClickListener$ResetClickListener(RandevuAddDialogClickListener randevuAddDialogClickListener, EditText editText, String str, EditText editText2, String str2, EditText editText3) {
        this.this$2 = randevuAddDialogClickListener;
        this.val$etDate = editText;
        this.val$initialDate = str;
        this.val$etTime = editText2;
        this.val$initialTime = str2;
        this.val$etSubject = editText3;
    }

    @Override
    public void onClick(View v) {
        this.val$etDate.setText(this.val$initialDate);
        this.val$etTime.setText(this.val$initialTime);
        this.val$etSubject.setText("");
    }
}
