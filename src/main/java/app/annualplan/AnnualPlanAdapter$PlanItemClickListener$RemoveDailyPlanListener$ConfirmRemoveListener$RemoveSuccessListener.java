/*
 * Success callback for the remove write: it dismisses the adapter's shared progress dialog and
 * shows a toast saying the annual plan was removed.
 */
package app.annualplan;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

class RemoveSuccessListener implements OnSuccessListener
{
    final ConfirmRemoveListener confirmListener;

    RemoveSuccessListener(ConfirmRemoveListener confirmListener)
    {
        this.confirmListener = confirmListener;
    }

    public void showRemovedSuccess(Void result)
    {
        AnnualPlanAdapter.GetProcessDialog(confirmListener.removeListener.itemClickListener.adapter).dismiss();
        Toast.makeText(AnnualPlanAdapter.GetContext(confirmListener.removeListener.itemClickListener.adapter), "Yıllık Plan Silindi", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object obj)
    {
        // The untyped result is cast to Void before the work is done; a null result passes this
        // cast.
        showRemovedSuccess((Void)obj);
    }
}
