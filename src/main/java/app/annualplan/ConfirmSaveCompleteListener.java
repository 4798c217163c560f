/*
 * Completion listener that keeps the ConfirmSaveListener it was built with. Its onComplete body is
 * empty, so a task finishing through it changes no state.
 */
package app.annualplan;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ConfirmSaveCompleteListener implements OnCompleteListener<Void> {
    final ConfirmSaveListener overwriteConfirmListener;

    ConfirmSaveCompleteListener(ConfirmSaveListener overwriteConfirmListener) {
        this.overwriteConfirmListener = overwriteConfirmListener;
    }

    @Override
    public void onComplete(Task<Void> task) {

    }
}
