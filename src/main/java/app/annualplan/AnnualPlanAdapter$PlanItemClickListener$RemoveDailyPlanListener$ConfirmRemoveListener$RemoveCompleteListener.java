/*
 * Completion callback for the remove write; it keeps its ConfirmRemoveListener but does nothing,
 * leaving the result to the success and failure listeners.
 */
package app.annualplan;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RemoveCompleteListener implements OnCompleteListener
{
    final ConfirmRemoveListener confirmListener;

    RemoveCompleteListener(ConfirmRemoveListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onComplete(Task task)
    {

    }
}
