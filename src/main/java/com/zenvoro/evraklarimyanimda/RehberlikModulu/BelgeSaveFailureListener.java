/*
 * Handles a failed document write by closing the shared progress dialog and showing a retry
 * message; the form fields keep their values.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class BelgeSaveFailureListener implements OnFailureListener {
    final BelgeSaveCallback outer;

    BelgeSaveFailureListener(BelgeSaveCallback callback) {
        outer = callback;
    }

    @Override
    public void onFailure(Exception e) {
        // The outer chain runs callback, confirm listener, save click listener, add dialog
        // listener and list dialog listener, whose activity owns the progress dialog.
        GorusmeKayitActivity.getProgressDialog(outer.outer.outer.outer.outer.activity).dismiss();
        Toast.makeText(outer.outer.outer.outer.outer.activity, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }
}
