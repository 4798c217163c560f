/*
 * Failure callback for the daily-plan write: it dismisses the shared progress dialog and shows a
 * toast asking the user to try again.
 */
package app.annualplan;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class ToggleFailureListener implements OnFailureListener
{
    final ConfirmToggleListener confirmListener;

    ToggleFailureListener(ConfirmToggleListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onFailure(Exception ex)
    {
        // The item's daily flag is not touched on this path, so after a failed write the item
        // keeps its earlier state.
        AnnualPlanAdapter.GetProcessDialog(confirmListener.toggleListener.itemClickListener.adapter).dismiss();
        Toast.makeText(AnnualPlanAdapter.GetContext(confirmListener.toggleListener.itemClickListener.adapter), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }
}
