/*
 * Handles the cancel button of the remove confirmation by only showing a short toast in the
 * adapter's context; no write is made, and the alert closes as any dialog button does.
 */
package app.annualplan;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelRemoveListener implements DialogInterface.OnClickListener
{
    final RemoveDailyPlanListener removeListener;

    CancelRemoveListener(RemoveDailyPlanListener removeListener)
    {
        this.removeListener = removeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        Toast.makeText(AnnualPlanAdapter.GetContext(removeListener.itemClickListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }

}
