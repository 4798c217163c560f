/*
 * Completion callback attached to the book update; onComplete is empty, leaving the handling to
 * UpdateSuccessListener and UpdateFailureListener.
 */
package app.bookshelf.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class UpdateCompleteListener implements OnCompleteListener {
    final UpdateConfirmListener confirmListener;

    UpdateCompleteListener(UpdateConfirmListener updateConfirmListener) {
        this.confirmListener = updateConfirmListener;
    }

    public void onComplete(Task task) {
    }
}
