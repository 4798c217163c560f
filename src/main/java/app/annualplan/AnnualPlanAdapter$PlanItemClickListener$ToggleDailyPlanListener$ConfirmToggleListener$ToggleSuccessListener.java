/*
 * Success callback for the daily-plan write: it closes the shared progress dialog, shows the
 * success message chosen earlier by ToggleDailyPlanListener, and sets the item's daily flag to the
 * target state.
 */
package app.annualplan;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

class ToggleSuccessListener implements OnSuccessListener
{
    final ConfirmToggleListener confirmListener;

    ToggleSuccessListener(ConfirmToggleListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    public void applyToggleSuccess(Void result)
    {
        AnnualPlanAdapter.GetProcessDialog(confirmListener.toggleListener.itemClickListener.adapter).dismiss();
        Toast.makeText(AnnualPlanAdapter.GetContext(confirmListener.toggleListener.itemClickListener.adapter), confirmListener.successMessage, Toast.LENGTH_SHORT).show();
        // The local flag changes only after the write succeeds, so the next options dialog shows
        // the label and icon that match the sent value.
        confirmListener.toggleListener.itemClickListener.planItem.setDaily(confirmListener.dailyState);
    }

    @Override
    public void onSuccess(Object obj)
    {
        // The untyped result is cast to Void; a null result passes this cast.
        applyToggleSuccess((Void)obj);
    }
}
