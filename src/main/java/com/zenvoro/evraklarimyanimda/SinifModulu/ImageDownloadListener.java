/*
 * Progress callback for the photo file task that ImageUriListener starts; each call reads b() and
 * c() from the snapshot and keeps neither result.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnProgressListener;

class ImageDownloadListener implements OnProgressListener<FileDownloadTask.TaskSnapshot> {
    ImageDownloadListener(ImageUriListener imageUriListener) {
        this.imageUriListener = imageUriListener;
    }

    public void onProgress(FileDownloadTask.TaskSnapshot snapshot) {
        snapshot.b();
        snapshot.c();
    }

    final ImageUriListener imageUriListener;
}
