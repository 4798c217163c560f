package com.zenvoro.evraklarimyanimda.SinifModulu;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.g_2;

class ImageDownloadListener implements g_2<FileDownloadTask.TaskSnapshot> {
    ImageDownloadListener(ImageUriListener imageUriListener) {
        this.imageUriListener = imageUriListener;
    }

    /**
     * Progress callback for the file download. Its values are read but not used.
     */
    public void a(FileDownloadTask.TaskSnapshot snapshot) {
        snapshot.b();
        snapshot.c();
    }

    final ImageUriListener imageUriListener;
}
