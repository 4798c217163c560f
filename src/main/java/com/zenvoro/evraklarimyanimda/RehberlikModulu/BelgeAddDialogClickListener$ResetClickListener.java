/*
 * Resets a three-field form on click. The date field gets back the string captured at
 * construction, and the time and subject fields are set to empty text.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.view.View;
import android.widget.EditText;

class BelgeAddDialogClickListener$ResetClickListener implements View.OnClickListener {
    final BelgeAddDialogClickListener outer;
    final EditText etDate;
    final String initialDate;
    final EditText etTime;
    final EditText etSubject;

    BelgeAddDialogClickListener$ResetClickListener(BelgeAddDialogClickListener belgeAddDialogClickListener, EditText editText, String str, EditText editText2, EditText editText3) {
        this.outer = belgeAddDialogClickListener;
        this.etDate = editText;
        this.initialDate = str;
        this.etTime = editText2;
        this.etSubject = editText3;
    }

    @Override
    public void onClick(View v) {
        // The date is restored to initialDate rather than emptied, so the form returns to its
        // prefilled starting value.
        this.etDate.setText(this.initialDate);
        this.etTime.setText("");
        this.etSubject.setText("");
    }
}
