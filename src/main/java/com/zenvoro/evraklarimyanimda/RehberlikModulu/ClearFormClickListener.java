/*
 * Resets a meeting entry form when its button is pressed: date and time go back to the values
 * passed at construction, and the person, place, topic and content fields are emptied.
 * SaveSuccessListener applies the same reset after a successful save.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.view.View;
import android.widget.EditText;

class ClearFormClickListener implements View.OnClickListener {
    final EditRecordListener editListener;
    final EditText dateField;
    final String originalDate;
    final EditText timeField;
    final String originalTime;
    final EditText personField;
    final EditText placeField;
    final EditText topicField;
    final EditText contentField;

    /**
     * Date and time arrive as strings rather than being read from the fields. The reset therefore
     * returns to the values given here, even if the user has edited those fields since.
     */
    ClearFormClickListener(EditRecordListener listener, EditText dateField, String date, EditText timeField, String time, EditText personField, EditText placeField, EditText topicField, EditText contentField) {
        this.editListener = listener;
        this.dateField = dateField;
        this.originalDate = date;
        this.timeField = timeField;
        this.originalTime = time;
        this.personField = personField;
        this.placeField = placeField;
        this.topicField = topicField;
        this.contentField = contentField;
    }

    @Override
    public void onClick(View v) {
        // Restore date and time, clear the other fields
        this.dateField.setText(this.originalDate);
        this.timeField.setText(this.originalTime);
        this.personField.setText("");
        this.placeField.setText("");
        this.topicField.setText("");
        this.contentField.setText("");
    }
}
