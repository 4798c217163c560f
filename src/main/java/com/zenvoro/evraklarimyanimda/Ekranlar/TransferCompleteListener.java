package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.storage.c_2;
import com.google.firebase.storage.g_2;

/**
 * Registered through r on the file transfer. It only reads two values from the snapshot and
 * changes no view.
 */
class TransferCompleteListener implements g_2 {

    final DownloadUrlSuccessListener downloadListener;

    TransferCompleteListener(DownloadUrlSuccessListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void a(Object snapshot) {
        finishTransfer((c_2.a_2) snapshot);
    }

    public void finishTransfer(c_2.a_2 snapshot) {
        snapshot.b();
        snapshot.c();
    }
}
