/*
 * Completion listener for a Play services Task that keeps the ReplacePlanConfirmListener passed to
 * its constructor; its onComplete receives the finished Task.
 */
package app.annualplan;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class TaskCompleteListener implements OnCompleteListener {
    final ReplacePlanConfirmListener replacePlanConfirmListener;

    TaskCompleteListener(ReplacePlanConfirmListener replacePlanConfirmListener) {
        this.replacePlanConfirmListener = replacePlanConfirmListener;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
    }
}
