/*
 * Handles the cancel button of the daily-plan confirmation by only showing a short toast; the item
 * and its daily flag are left unchanged.
 */
package app.annualplan;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelToggleListener implements DialogInterface.OnClickListener
{
    final ToggleDailyPlanListener toggleListener;

    CancelToggleListener(ToggleDailyPlanListener toggleListener)
    {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        Toast.makeText(AnnualPlanAdapter.GetContext(toggleListener.itemClickListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }

}
