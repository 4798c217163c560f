/*
 * Receives the completion callback of the record write registered in NoteAppendListener;
 * onComplete does nothing, so success and failure are handled by their own listeners.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SaveCompleteListener implements OnCompleteListener {
    final NoteAppendListener appendListener;

    SaveCompleteListener(NoteAppendListener listener) {
        this.appendListener = listener;
    }

    @Override
    public void onComplete(Task task) {
    }
}
