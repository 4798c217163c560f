/*
 * Hides the pick dialog's progress bar once the storage call chained in DownloadUrlSuccessListener
 * succeeds, reaching the bar through that listener's PickStudentClickListener.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageTask;

class HideProgressOnSuccessListener implements OnSuccessListener {

    final DownloadUrlSuccessListener downloadListener;

    HideProgressOnSuccessListener(DownloadUrlSuccessListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void hideProgress(StorageTask.SnapshotBase snapshot) {
        this.downloadListener.pickListener.bar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object snapshot) {
        // The result is cast to a storage snapshot, but hideProgress ignores it.
        hideProgress((StorageTask.SnapshotBase) snapshot);
    }
}
