/*
 * Progress listener on the storage call made in DownloadUrlSuccessListener. Each progress event
 * casts the snapshot and passes it to finishTransfer, which calls b() and c() on it and does
 * nothing more.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.OnProgressListener;

class TransferCompleteListener implements OnProgressListener {

    final DownloadUrlSuccessListener downloadListener;

    TransferCompleteListener(DownloadUrlSuccessListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onProgress(Object snapshot) {
        finishTransfer((StorageTask.SnapshotBase) snapshot);
    }

    public void finishTransfer(StorageTask.SnapshotBase snapshot) {
        snapshot.b();
        snapshot.c();
    }
}
