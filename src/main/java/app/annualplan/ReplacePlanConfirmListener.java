/*
 * Positive-button handler for editing a plan whose lesson and level stay the same. It shows the
 * progress dialog, builds a map with planAdi, saat and idareci from the form values, and passes it
 * to the plan node for the item's id. PlanSaveSuccessListener then mirrors those values into the
 * local item, while PlanSaveFailureListener and TaskCompleteListener are attached for the other
 * outcomes.
 */
package app.annualplan;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

class ReplacePlanConfirmListener implements DialogInterface.OnClickListener {
    final SaveClickListener saveClickListener;
    final SaveClickListener replacePlanListener;
    final String planName;
    final String time;
    final String supervisor;

    ReplacePlanConfirmListener(SaveClickListener saveClickListener, String planName, String time, String supervisor) {
        this.saveClickListener = saveClickListener;
        this.replacePlanListener = saveClickListener;
        this.planName = planName;
        this.time = time;
        this.supervisor = supervisor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first if it is showing and then shown again, so it is visible
        // during the update whatever its earlier state.
        if (AnnualPlanAdapter.getProcessDialog(saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).isShowing()) {
            AnnualPlanAdapter.getProcessDialog(saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
        }
        AnnualPlanAdapter.getProcessDialog(saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).show();
        Map<String, Object> planMap = new HashMap<>();
        // planAdi receives the trimmed plan name, which SaveClickListener has already checked is
        // not empty.
        planMap.put("planAdi", planName);
        // A null or empty time is put as "", so the saat key is always present in the map.
        if (!TextUtils.isEmpty(time)) {
            planMap.put("saat", time);
        } else {
            planMap.put("saat", "");
        }
        if (!TextUtils.isEmpty(supervisor)) {
            // The supervisor gets the prefix "1," when the adapter's pending index is 1 and "2,"
            // otherwise. For example, "abc" with index 3 gives "2,abc".
            if (AnnualPlanAdapter.getPendingIndex(saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter) == 1) {
                planMap.put("idareci", "1," + supervisor);
            } else {
                planMap.put("idareci", "2," + supervisor);
            }
        } else {
            planMap.put("idareci", "");
        }
        // The node key is the plan item's id as a string. The local item is changed only inside
        // the success listener, after this task succeeds.
        AnnualPlanAdapter.getPlanQuery(saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).h(String.valueOf(
                saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.getId())).n(planMap)
                .addOnSuccessListener(new PlanSaveSuccessListener(this))
                .addOnFailureListener(new PlanSaveFailureListener(this))
                .addOnCompleteListener(new TaskCompleteListener(this));
    }
}
