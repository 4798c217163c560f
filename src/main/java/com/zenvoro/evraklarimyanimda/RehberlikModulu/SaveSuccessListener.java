/*
 * Finishes a successful meeting record write started in NoteAppendListener: it shows a completion
 * toast, resets the entry form held by MeetingFormSaveClickListener and closes the progress
 * dialog. It reaches the fields and the activity by walking back through the chain of append,
 * confirm, form, edit and view listeners.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

class SaveSuccessListener implements OnSuccessListener<Void> {
    final NoteAppendListener appendListener;

    SaveSuccessListener(NoteAppendListener listener) {
        this.appendListener = listener;
    }

    @Override
    public void onSuccess(Void unused) {
        Toast.makeText(this.appendListener.confirmListener.formListener.editListener.viewListener.activity, 
                      "İşlem Tamamlandı", 
                      Toast.LENGTH_SHORT).show();

        // Restore date and time, clear the other form fields
        this.appendListener.confirmListener.formListener.dateField.setText(
                this.appendListener.confirmListener.formListener.originalDate);
        this.appendListener.confirmListener.formListener.timeField.setText(
                this.appendListener.confirmListener.formListener.originalTime);
        this.appendListener.confirmListener.formListener.personField.setText("");
        this.appendListener.confirmListener.formListener.placeField.setText("");
        this.appendListener.confirmListener.formListener.topicField.setText("");
        this.appendListener.confirmListener.formListener.contentField.setText("");

        // The progress dialog is closed last, after the reset, so it stays visible until the
        // fields have been cleared.
        GorusmeKayitActivity.getProgressDialog(this.appendListener.confirmListener.formListener.editListener.viewListener.activity).dismiss();
    }
}
