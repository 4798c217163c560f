package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.view.View;
import android.widget.EditText;

/**
 * Returns the add-document form to its opening state. Only the date has a starting value to
 * restore. The second and third fields are simply emptied.
 */
class BelgeAddDialogClickListener$ResetClickListener implements View.OnClickListener {
    final BelgeAddDialogClickListener this$2;
    final EditText val$etDate;
    final String val$initialDate;
    final EditText val$etTime;
    final EditText val$etSubject;

    BelgeAddDialogClickListener$ResetClickListener(BelgeAddDialogClickListener belgeAddDialogClickListener, EditText editText, String str, EditText editText2, EditText editText3) {
        this.this$2 = belgeAddDialogClickListener;
        this.val$etDate = editText;
        this.val$initialDate = str;
        this.val$etTime = editText2;
        this.val$etSubject = editText3;
    }

    @Override
    public void onClick(View v) {
        this.val$etDate.setText(this.val$initialDate);
        this.val$etTime.setText("");
        this.val$etSubject.setText("");
    }
}
