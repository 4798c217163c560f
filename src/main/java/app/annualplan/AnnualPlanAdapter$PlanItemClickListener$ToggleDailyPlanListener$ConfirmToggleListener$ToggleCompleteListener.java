/*
 * Completion callback for the daily-plan write; it keeps its ConfirmToggleListener but does
 * nothing, leaving the result to the other two listeners.
 */
package app.annualplan;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ToggleCompleteListener implements OnCompleteListener
{
    final ConfirmToggleListener confirmListener;

    ToggleCompleteListener(ConfirmToggleListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onComplete(Task task)
    {

    }
}
