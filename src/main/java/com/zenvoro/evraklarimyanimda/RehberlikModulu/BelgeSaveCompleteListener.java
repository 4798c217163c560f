/*
 * Receives completion of the document write, after success or failure, and takes no action; the
 * success and failure listeners handle progress and messages.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class BelgeSaveCompleteListener implements OnCompleteListener<Void> {
    final BelgeSaveCallback outer;

    BelgeSaveCompleteListener(BelgeSaveCallback callback) {
        outer = callback;
    }

    @Override
    public void onComplete(Task<Void> task) {
    }
}
