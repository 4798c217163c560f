/*
 * Handles a failed note write by closing the shared progress dialog and asking the user to retry,
 * leaving the form as entered.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class ListSaveFailureListener implements OnFailureListener {
    final ListSaveCallback outer;

    ListSaveFailureListener(ListSaveCallback callback) {
        outer = callback;
    }

    @Override
    public void onFailure(Exception e) {
        GorusmeKayitActivity.getProgressDialog(outer.outer.outer.outer.outer.activity).dismiss();
        Toast.makeText(outer.outer.outer.outer.outer.activity, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }
}
