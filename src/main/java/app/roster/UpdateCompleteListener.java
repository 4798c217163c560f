package app.roster;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener for the class record update; does nothing.
 */
class UpdateCompleteListener implements OnCompleteListener {

    /**
     * The completion result is ignored; success and failure are handled by the other listeners.
     */
    final ClassCheckListener outer;

    UpdateCompleteListener(ClassCheckListener owner) {
        this.outer = owner;
    }

    @Override
    public void onComplete(Task task) {
    }
}
