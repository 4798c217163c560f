package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * On upload failure the progress bar is hidden; nothing else is shown.
 */
class UploadFailListener implements OnFailureListener {
    final ImageUploadListener uploadListener;

    UploadFailListener(ImageUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onFailure(Exception exception) {
        uploadListener.progressBar.setVisibility(View.GONE);
    }
}
