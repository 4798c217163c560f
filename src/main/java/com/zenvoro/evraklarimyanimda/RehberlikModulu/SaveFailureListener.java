/*
 * Reports a failed meeting record write from NoteAppendListener with a retry toast and closes the
 * progress dialog. The form fields are left untouched, so the user can confirm again without
 * retyping.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class SaveFailureListener implements OnFailureListener {
    final NoteAppendListener appendListener;

    SaveFailureListener(NoteAppendListener listener) {
        this.appendListener = listener;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(this.appendListener.confirmListener.formListener.editListener.viewListener.activity, 
                      "Bir hata oluştu, lütfen tekrar deneyiniz", 
                      Toast.LENGTH_SHORT).show();
        GorusmeKayitActivity.getProgressDialog(this.appendListener.confirmListener.formListener.editListener.viewListener.activity).dismiss();
    }
}
