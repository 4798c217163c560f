/*
 * Receives completion of the note write and does nothing; the success and failure listeners close
 * the progress dialog and report the result.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ListSaveCompleteListener implements OnCompleteListener<Void> {
    final ListSaveCallback outer;

    ListSaveCompleteListener(ListSaveCallback callback) {
        outer = callback;
    }

    @Override
    public void onComplete(Task<Void> task) {
    }
}
