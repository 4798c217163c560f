/*
 * Completes the meeting save once ConfirmSaveClickListener's request returns. It takes the number
 * e() reports for the student's node and writes the new record under the next number. Each record
 * carries the six form values plus goster set to "1", the flag NotesLoadListener checks before
 * listing a record. The outcome is reported through SaveSuccessListener, SaveFailureListener and
 * SaveCompleteListener.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;
import java.util.Map;

class NoteAppendListener implements ValueEventListener {
    final ConfirmSaveClickListener confirmListener;

    NoteAppendListener(ConfirmSaveClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // When the request is cancelled, only the progress dialog is closed: no toast appears and
        // the form keeps its values.
        GorusmeKayitActivity.getProgressDialog(this.confirmListener.formListener.editListener.viewListener.activity).dismiss();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        int recordCount = (int) snapshot.e();

        // Create new record
        Map<String, Object> updates = new HashMap<>();
        updates.put("tarih", this.confirmListener.date);
        updates.put("saat", this.confirmListener.time);
        updates.put("kisi", this.confirmListener.person);
        updates.put("yer", this.confirmListener.place);
        updates.put("konu", this.confirmListener.topic);
        updates.put("aciklama", this.confirmListener.content);
        updates.put("goster", "1");

        // Save under the next record number
        GorusmeKayitActivity.getMeetingsRef(
                this.confirmListener.formListener.editListener.viewListener.activity)
                .h(String.valueOf(GorusmeKayitActivity.getStudentId(
                        this.confirmListener.formListener.editListener.viewListener.activity)))
                .h(String.valueOf(recordCount + 1))
                .n(updates)
                .addOnSuccessListener(new SaveSuccessListener(this))
                .addOnFailureListener(new SaveFailureListener(this))
                .addOnCompleteListener(new SaveCompleteListener(this));
    }
}
