/*
 * Success callback for the photo upload. It hides ImageUploadListener's progress bar, and the
 * photo view keeps the image already shown from the download Uri.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageTask;

class UploadSuccessListener implements OnSuccessListener<StorageTask.SnapshotBase> {
    final ImageUploadListener uploadListener;

    UploadSuccessListener(ImageUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onSuccess(StorageTask.SnapshotBase taskSnapshot) {
        uploadListener.progressBar.setVisibility(View.GONE);
    }
}
