/*
 * Hides the pick dialog's progress bar when the storage call chained in DownloadUrlSuccessListener
 * fails; the exception is not used.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

class HideProgressOnFailureListener implements OnFailureListener {

    final DownloadUrlSuccessListener downloadListener;

    HideProgressOnFailureListener(DownloadUrlSuccessListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onFailure(Exception exception) {
        this.downloadListener.pickListener.bar.setVisibility(View.GONE);
    }
}
