/*
 * Runs when saving the edited annual plan is confirmed. It restarts the adapter's shared progress
 * dialog and builds a map of the plan fields from the adapter and the PlanCheckCallback. It then
 * passes the item's id to h on the plan query and the map to n, and attaches listeners that take
 * over from there. Unlike the remove and daily-plan writes, this one is keyed by getId, not
 * getPriority.
 */
package app.annualplan;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

class ConfirmSaveListener implements DialogInterface.OnClickListener {
    final PlanCheckCallback planCheckCallback;

    ConfirmSaveListener(PlanCheckCallback planCheckCallback) {
        this.planCheckCallback = planCheckCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A still-showing progress dialog is closed before it is shown again, so each save starts
        // from one fresh dialog.
        if (AnnualPlanAdapter.getProcessDialog(planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).isShowing()) {
            AnnualPlanAdapter.getProcessDialog(planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
        }
        AnnualPlanAdapter.getProcessDialog(planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).show();
        Map<String, Object> map = new HashMap<>();
        map.put("planderskodu", AnnualPlanAdapter.getPlanTitle(planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter));
        map.put("plandersadi", AnnualPlanAdapter.getClassLabel(planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter));
        // Only the first course part is sent as the grade level, so courseParts must hold at least
        // one element.
        map.put("plansinifduzeyi", planCheckCallback.courseParts[0].toString());
        map.put("kazanimkodu", planCheckCallback.planKey);
        map.put("planAdi", planCheckCallback.planName);
        // TextUtils.isEmpty treats null and "" alike, so a missing time is stored as an empty
        // string rather than null.
        if (!TextUtils.isEmpty(planCheckCallback.time)) {
            map.put("saat", planCheckCallback.time);
        } else {
            map.put("saat", "");
        }
        // The supervisor text gets a mode prefix from the pending index: 1 gives "1,", any other
        // value gives "2,". Example: index 2 and supervisor "check" give "2,check". An empty or
        // null supervisor stores "" with no prefix.
        if (!TextUtils.isEmpty(planCheckCallback.supervisor)) {
            if (AnnualPlanAdapter.getPendingIndex(planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter) == 1) {
                map.put("idareci", "1," + planCheckCallback.supervisor);
            } else {
                map.put("idareci", "2," + planCheckCallback.supervisor);
            }
        } else {
            map.put("idareci", "");
        }
        AnnualPlanAdapter.getPlanQuery(planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).h(String.valueOf(planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.getId())).n(map)
                .addOnSuccessListener(new ClassUpdateSuccessListener(this))
                .addOnFailureListener(new ConfirmSaveFailureListener(this))
                .addOnCompleteListener(new ConfirmSaveCompleteListener(this));

    }
}
