/*
 * Progress listener for the photo upload started in ImageUploadListener. Each callback casts the
 * object to a snapshot and computes a percentage as 100 times one snapshot value over another. A
 * zero divisor yields Infinity or NaN rather than an exception.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.OnProgressListener;

class UploadCompleteListener implements OnProgressListener {
    final ImageUploadListener uploadListener;

    UploadCompleteListener(ImageUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onProgress(Object o) {
        StorageTask.SnapshotBase taskSnapshot = (StorageTask.SnapshotBase) o;
        double progress = (100.0 * taskSnapshot.b()) / taskSnapshot.c();
    }
}
