package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.c_2;

/**
 * On upload success the progress bar is hidden.
 */
class UploadSuccessListener implements OnSuccessListener<c_2.a_2> {
    final ImageUploadListener uploadListener;

    UploadSuccessListener(ImageUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onSuccess(c_2.a_2 taskSnapshot) {
        uploadListener.progressBar.setVisibility(View.GONE);
    }
}
