/*
 * Success callback for the photo file task that ImageUriListener starts. onSuccess passes the
 * snapshot to handleLoadSnapshot, whose body is empty, so a finished task leaves the seat image as
 * the URL load drew it.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

class ImageLoadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {

    ImageLoadSuccessListener(ImageUriListener imageUriListener) {
        this.imageUriListener = imageUriListener;
    }

    public void handleLoadSnapshot(FileDownloadTask.TaskSnapshot snapshot) {

    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot snapshot) {
        handleLoadSnapshot(snapshot);
    }

    final ImageUriListener imageUriListener;
}
