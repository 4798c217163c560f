/*
 * Failure callback for the remove write: it dismisses the adapter's shared progress dialog and
 * shows a toast asking the user to try again.
 */
package app.annualplan;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class RemoveFailureListener implements OnFailureListener
{
    final ConfirmRemoveListener confirmListener;

    RemoveFailureListener(ConfirmRemoveListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onFailure(Exception ex)
    {
        // The dialog is closed first so it does not stay up after a failed write; the exception
        // itself is neither shown nor kept.
        AnnualPlanAdapter.GetProcessDialog(confirmListener.removeListener.itemClickListener.adapter).dismiss();
        Toast.makeText(AnnualPlanAdapter.GetContext(confirmListener.removeListener.itemClickListener.adapter), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }
}
