/*
 * Runs when the remove confirmation is accepted. It closes the options dialog and restarts the
 * adapter's shared progress dialog. It then passes the item's priority, as a string, to h on the
 * plan query and a map with goster set to "0" to n. Success, failure and complete listeners are
 * attached to the result; the success and failure listeners close the progress dialog again.
 */
package app.annualplan;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

class ConfirmRemoveListener implements DialogInterface.OnClickListener
{
    final RemoveDailyPlanListener removeListener;

    ConfirmRemoveListener(RemoveDailyPlanListener removeListener)
    {
        this.removeListener = removeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        Map<String, Object> map;

        // The options dialog is closed before the write starts, so only the progress dialog
        // remains on screen.
        removeListener.dialog.dismiss();

        // A progress dialog still showing from an earlier write is dismissed first, so the show
        // below always starts from a closed dialog.
        if(AnnualPlanAdapter.GetProcessDialog(removeListener.itemClickListener.adapter).isShowing())
        {
            AnnualPlanAdapter.GetProcessDialog(removeListener.itemClickListener.adapter).dismiss();
        }

        AnnualPlanAdapter.GetProcessDialog(removeListener.itemClickListener.adapter).show();
        map = new HashMap<>();
        map.put("goster", "0");
        AnnualPlanAdapter.GetPlanQuery(removeListener.itemClickListener.adapter).h(String.valueOf(removeListener.itemClickListener.planItem.getPriority())).n(map)
                .addOnSuccessListener(new RemoveSuccessListener(this))
                .addOnFailureListener(new RemoveFailureListener(this))
                .addOnCompleteListener(new RemoveCompleteListener(this));
    }

}
