/*
 * Completion callback for the update write started in ConfirmClickListener; onComplete does
 * nothing, so all result handling sits in the success and failure listeners.
 */
package app.content;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class UpdateCompleteListener implements OnCompleteListener {
    final ConfirmClickListener confirmListener;

    UpdateCompleteListener(ConfirmClickListener confirmClickListener) {
        this.confirmListener = confirmClickListener;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
    }
}
