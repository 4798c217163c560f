package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * On upload failure the progress bar is hidden and an error message is shown.
 */
class UploadFailListener implements OnFailureListener {
    final ImageUploadListener uploadListener;

    UploadFailListener(ImageUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onFailure(Exception exception) {
        uploadListener.progressBar.setVisibility(View.GONE);
        Toast.makeText(uploadListener.progressBar.getContext(), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }
}
