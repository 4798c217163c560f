/*
 * Validates the meeting entry form and asks for confirmation before anything is saved. The checks
 * run in a fixed order and stop at the first failure with a toast: connectivity, then the date
 * (present, length, isValid), then the time (same three checks), then non-empty person, place,
 * topic and content. On approval, ConfirmSaveClickListener receives the trimmed values. The
 * EditText fields and the original date and time stay in this object so SaveSuccessListener can
 * reset the form afterwards.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class MeetingFormSaveClickListener implements View.OnClickListener {
    final EditRecordListener editListener;
    final EditText dateField;
    final EditText timeField;
    final EditText personField;
    final EditText placeField;
    final EditText topicField;
    final EditText contentField;
    /**
     * Date and time the form started with; SaveSuccessListener writes these back into the fields
     * after a save.
     */
    final String originalDate;
    final String originalTime;

    MeetingFormSaveClickListener(EditRecordListener listener, EditText dateField, EditText timeField, 
                               EditText personField, EditText placeField, EditText topicField, 
                               EditText contentField, String originalDate, String originalTime) {
        this.editListener = listener;
        this.dateField = dateField;
        this.timeField = timeField;
        this.personField = personField;
        this.placeField = placeField;
        this.topicField = topicField;
        this.contentField = contentField;
        this.originalDate = originalDate;
        this.originalTime = originalTime;
    }

    @Override
    public void onClick(View v) {
        // Connectivity is checked before any field is read, so an offline user gets only the
        // connection toast even when the form is also invalid.
        if (!GorusmeKayitActivity.getHelper(this.editListener.viewListener.activity).isOnline()) {
            Toast.makeText(this.editListener.viewListener.activity, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            return;
        }

        // Values are trimmed, so a field holding only spaces counts as empty in the checks below,
        // and surrounding whitespace is never passed on.
        String date = this.dateField.getText().toString().trim();
        String time = this.timeField.getText().toString().trim();
        String person = this.personField.getText().toString().trim();
        String place = this.placeField.getText().toString().trim();
        String topic = this.topicField.getText().toString().trim();
        String content = this.contentField.getText().toString().trim();

        // Validate inputs
        if (TextUtils.isEmpty(date)) {
            Toast.makeText(this.editListener.viewListener.activity, "Görüşme tarihini girmelisiniz", Toast.LENGTH_SHORT).show();
            return;
        }

        // Length is checked before isValid(date, 1), so an 8-character entry is reported as too
        // short rather than invalid. Strings of 10 or more characters pass here and are left to
        // isValid.
        if (date.length() < 10) {
            Toast.makeText(this.editListener.viewListener.activity, "Görüşme tarihi alanı 10 karakter olmalıdır", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!GorusmeKayitActivity.getHelper(this.editListener.viewListener.activity).isValid(date, 1)) {
            Toast.makeText(this.editListener.viewListener.activity, "Geçersiz tarih girişi", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(time)) {
            Toast.makeText(this.editListener.viewListener.activity, "Görüşme saatini girmelisiniz", Toast.LENGTH_SHORT).show();
            return;
        }

        // The time follows the same pattern as the date: at least 5 characters first, then isValid
        // with 5 instead of 1.
        if (time.length() < 5) {
            Toast.makeText(this.editListener.viewListener.activity, "Görüşme saat alanı 5 karakter olmalıdır", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!GorusmeKayitActivity.getHelper(this.editListener.viewListener.activity).isValid(time, 5)) {
            Toast.makeText(this.editListener.viewListener.activity, "Geçersiz saat girişi", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(person)) {
            Toast.makeText(this.editListener.viewListener.activity, "Görüşülen kişi bilgisini girmelisiniz", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(place)) {
            Toast.makeText(this.editListener.viewListener.activity, "Görüşme yerini girmelisiniz", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(topic)) {
            Toast.makeText(this.editListener.viewListener.activity, "Görüşme konu içeriğini girmelisiniz", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this.editListener.viewListener.activity, "Görüşme içeriğini girmelisiniz", Toast.LENGTH_SHORT).show();
            return;
        }

        // Show confirmation dialog
        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this.editListener.viewListener.activity);
        confirmBuilder.setMessage("Devam edebilmek için onayınız gerekmektedir");
        // Because the dialog is not cancelable, it can only be left through Onayla or İptal Et,
        // each handled by its own listener.
        confirmBuilder.setCancelable(false);
        // The values passed are the ones read at click time. Edits made to the fields while the
        // dialog is open do not change what the confirm listener receives.
        confirmBuilder.setPositiveButton("Onayla", new ConfirmSaveClickListener(this, date, time, person, place, topic, content));
        confirmBuilder.setNegativeButton("İptal Et", new CancelSaveClickListener(this));
        confirmBuilder.create().show();
    }
}
