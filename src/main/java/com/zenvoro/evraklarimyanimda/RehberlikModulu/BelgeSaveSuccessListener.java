/*
 * After a successful document write, confirms with a toast, resets the form for another entry and
 * closes the shared progress dialog.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

class BelgeSaveSuccessListener implements OnSuccessListener<Void> {
    final BelgeSaveCallback outer;

    BelgeSaveSuccessListener(BelgeSaveCallback callback) {
        outer = callback;
    }

    @Override
    public void onSuccess(Void aVoid) {
        Toast.makeText(outer.outer.outer.outer.outer.activity, "Belge Kayıt İşlemi Tamamlandı", Toast.LENGTH_SHORT).show();
        // outer.outer.outer is the save click listener that owns the form fields; the date goes
        // back to its opening value rather than to empty.
        BelgeSaveClickListener saveListener = outer.outer.outer;
        saveListener.dateField.setText(saveListener.originalDate);
        outer.outer.outer.nameField.setText("");
        outer.outer.outer.issuerField.setText("");
        GorusmeKayitActivity.getProgressDialog(outer.outer.outer.outer.outer.activity).dismiss();
    }
}
