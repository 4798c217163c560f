/*
 * Asks for confirmation before a plan item is added to or removed from the daily plan. The item's
 * current daily flag picks the prompt, the success text, the value to send and the target state.
 * These four values go to ConfirmToggleListener on the positive button, and the negative button
 * gets CancelToggleListener.
 */
package app.annualplan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

class ToggleDailyPlanListener implements View.OnClickListener
{
    final Dialog dialog;
    final PlanItemClickListener itemClickListener;

    ToggleDailyPlanListener(PlanItemClickListener itemClickListener, Dialog dialog)
    {
        this.itemClickListener = itemClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        AlertDialog.Builder alertBuilder;
        String message;
        String successMessage;
        boolean dailyState;
        int defaultValue;

        // Example: a daily item gives defaultValue 0 and dailyState false, so confirming sends "0"
        // and clears the flag on success; a non-daily item gives 1 and true.
        if(itemClickListener.planItem.isDaily())
        {
            message = "Planın günlük plan bağlantısı kaldırılacaktır";
            successMessage = "Planın günlük plan bağlantısı kaldırıldı";
            defaultValue = 0;
            dailyState = false;
        }
        else
        {
            message = "Plan günlük plana aktarıcaktır";
            successMessage = "Plan günlük plana aktarıldı";
            defaultValue = 1;
            dailyState = true;
        }

        alertBuilder = new AlertDialog.Builder(AnnualPlanAdapter.GetContext(itemClickListener.adapter));
        alertBuilder.setMessage(message + "\nDevam edebilmek için onayınız gerekmektedir");
        // The alert is not cancelable, so back or an outside touch does not close it; it closes
        // only through one of its two buttons.
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("Onayla", new ConfirmToggleListener(this, defaultValue, successMessage, dailyState));
        alertBuilder.setNegativeButton("İptal Et", new CancelToggleListener(this));
        alertBuilder.create().show();
    }

}
