/*
 * Completion callback attached to the delete update; onComplete is empty, so the success and
 * failure listeners do all the handling.
 */
package app.bookshelf.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class DeleteCompleteListener implements OnCompleteListener {
    final DeleteConfirmListener confirmListener;

    DeleteCompleteListener(DeleteConfirmListener deleteConfirmListener) {
        this.confirmListener = deleteConfirmListener;
    }

    public void onComplete(Task task) {
    }
}
