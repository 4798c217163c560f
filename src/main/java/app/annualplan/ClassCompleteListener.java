/*
 * Completion listener attached to each per-entry write made in ClassQueryCallback. Its onComplete
 * body is empty, so outcomes are handled by the success and failure listeners attached alongside
 * it.
 */
package app.annualplan;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ClassCompleteListener implements OnCompleteListener<Void> {
    final ClassQueryCallback classQueryCallback;

    ClassCompleteListener(ClassQueryCallback classQueryCallback) {
        this.classQueryCallback = classQueryCallback;
    }

    @Override
    public void onComplete(Task<Void> task) {

    }
}
