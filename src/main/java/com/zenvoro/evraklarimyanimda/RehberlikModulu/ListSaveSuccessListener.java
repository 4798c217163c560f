/*
 * After a successful note write, confirms with a toast, clears the note text, puts the form's
 * original date back and closes the progress dialog.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

class ListSaveSuccessListener implements OnSuccessListener<Void> {
    final ListSaveCallback outer;

    ListSaveSuccessListener(ListSaveCallback callback) {
        outer = callback;
    }

    @Override
    public void onSuccess(Void aVoid) {
        Toast.makeText(outer.outer.outer.outer.outer.activity, "İşlem Tamamlandı", Toast.LENGTH_SHORT).show();
        outer.outer.outer.contentField.setText("");
        // The save click listener owns the form fields and the date the form opened with.
        NoteFormSaveClickListener saveListener = outer.outer.outer;
        saveListener.dateField.setText(saveListener.originalDate);
        GorusmeKayitActivity.getProgressDialog(outer.outer.outer.outer.outer.activity).dismiss();
    }
}
