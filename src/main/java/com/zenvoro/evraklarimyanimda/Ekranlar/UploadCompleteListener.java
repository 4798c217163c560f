package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.storage.c_2;
import com.google.firebase.storage.g_2;

/**
 * Progress listener for the upload. It computes a transferred-to-total percentage.
 */
class UploadCompleteListener implements g_2 {
    final ImageUploadListener uploadListener;

    UploadCompleteListener(ImageUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void a(Object o) {
        c_2.a_2 taskSnapshot = (c_2.a_2) o;
        // For example, 50 of 200 units gives 25.0.
        double progress = (100.0 * taskSnapshot.b()) / taskSnapshot.c();
    }
}
