/*
 * Handles the remove option of a plan's options dialog: a tap builds a confirmation alert whose
 * confirm button goes to ConfirmRemoveListener and whose cancel button goes to
 * CancelRemoveListener.
 */
package app.annualplan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

/**
 * Asks for confirmation before removing the plan; the dialog cannot be dismissed without choosing.
 */
class RemoveDailyPlanListener implements View.OnClickListener
{
    final PlanItemClickListener itemClickListener;
    /**
     * The options dialog, kept so the confirm path can close it before the write starts.
     */
    final Dialog dialog;

    RemoveDailyPlanListener(PlanItemClickListener itemClickListener, Dialog dialog)
    {
        this.itemClickListener = itemClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        AlertDialog.Builder alertBuilder;

        alertBuilder = new AlertDialog.Builder(AnnualPlanAdapter.GetContext(itemClickListener.adapter));
        alertBuilder.setMessage("Devam edebilmek için onayınız gerekmektedir");
        alertBuilder.setCancelable(false);
        // Both button listeners get this object and reach the item and adapter through
        // itemClickListener.
        alertBuilder.setPositiveButton("Onayla", new ConfirmRemoveListener(this));
        alertBuilder.setNegativeButton("İptal Et", new CancelRemoveListener(this));
        alertBuilder.create().show();
    }

}
