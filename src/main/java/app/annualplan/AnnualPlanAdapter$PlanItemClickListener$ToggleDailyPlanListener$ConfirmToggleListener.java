/*
 * Runs when the daily-plan confirmation is accepted. It closes the options dialog and restarts the
 * shared progress dialog. It then passes the item's priority to h on the plan query and a map
 * holding varsayilan to n. It carries the target state and message picked by
 * ToggleDailyPlanListener, so the success listener can show that message and set the item's daily
 * flag.
 */
package app.annualplan;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

class ConfirmToggleListener implements DialogInterface.OnClickListener
{
    final ToggleDailyPlanListener toggleListener;
    /**
     * State the item's daily flag takes once the write succeeds.
     */
    final boolean dailyState;
    /**
     * Sent as a string under varsayilan: 1 when adding to the daily plan and 0 when removing from
     * it.
     */
    final int defaultValue;
    final String successMessage;

    ConfirmToggleListener(ToggleDailyPlanListener toggleListener, int defaultValue, String successMessage, boolean dailyState)
    {
        this.toggleListener = toggleListener;
        this.defaultValue = defaultValue;
        this.successMessage = successMessage;
        this.dailyState = dailyState;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        toggleListener.dialog.dismiss();

        // A progress dialog still showing from an earlier write is dismissed before the new show.
        if(AnnualPlanAdapter.GetProcessDialog(toggleListener.itemClickListener.adapter).isShowing())
        {
            AnnualPlanAdapter.GetProcessDialog(toggleListener.itemClickListener.adapter).dismiss();
        }

        AnnualPlanAdapter.GetProcessDialog(toggleListener.itemClickListener.adapter).show();
        Map<String, Object> map;

        map = new HashMap<>();
        // Example: for an item that is not daily, defaultValue is 1, so the map holds varsayilan
        // "1"; on success the item's daily flag becomes true.
        map.put("varsayilan", String.valueOf(defaultValue));
        AnnualPlanAdapter.GetPlanQuery(toggleListener.itemClickListener.adapter).h(String.valueOf(toggleListener.itemClickListener.planItem.getPriority())).n(map)
                .addOnSuccessListener(new ToggleSuccessListener(this))
                .addOnFailureListener(new ToggleFailureListener(this))
                .addOnCompleteListener(new ToggleCompleteListener(this));
    }

}
