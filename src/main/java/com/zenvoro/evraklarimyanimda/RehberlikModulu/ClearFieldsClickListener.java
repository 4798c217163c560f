/*
 * Resets a two-field form on click: the first field is emptied and the second gets back the
 * default value given at construction.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.view.View;
import android.widget.EditText;

class ClearFieldsClickListener implements View.OnClickListener {
    final NoteEditClickListener outer;
    final EditText firstField;
    final EditText secondField;
    /**
     * Restored into the second field instead of clearing it, so that field returns to its starting
     * value.
     */
    final String defaultValue;

    ClearFieldsClickListener(NoteEditClickListener outer, EditText firstField, EditText secondField, String defaultValue) {
        this.outer = outer;
        this.firstField = firstField;
        this.secondField = secondField;
        this.defaultValue = defaultValue;
    }

    @Override
    public void onClick(View view) {
        firstField.setText("");
        secondField.setText(defaultValue);
    }
}
