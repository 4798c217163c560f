/*
 * Success handler for the in-place plan update sent by ReplacePlanConfirmListener. It closes the
 * progress dialog and shows the completion toast. It then copies the name, time and supervisor
 * into the local plan item, using the same rules as the map built there, so the item matches what
 * was sent.
 */
package app.annualplan;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

class PlanSaveSuccessListener implements OnSuccessListener<Void> {
    final ReplacePlanConfirmListener replacePlanConfirmListener;

    PlanSaveSuccessListener(ReplacePlanConfirmListener replacePlanConfirmListener) {
        this.replacePlanConfirmListener = replacePlanConfirmListener;
    }

    public void handleSaveSuccess(Void aVoid) {
        AnnualPlanAdapter.getProcessDialog(replacePlanConfirmListener.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
        Toast.makeText(AnnualPlanAdapter.getContext(replacePlanConfirmListener.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), "Yıllık Plan  " +
                "Güncelleme İşlemi Tamamlandı", Toast.LENGTH_SHORT).show();
        // Only name, time and supervisor are copied. The plan key and level keep their values
        // because this path is reached only when the plan key is unchanged.
        replacePlanConfirmListener.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setPlanName(replacePlanConfirmListener.planName);
        // An empty time becomes "" to mirror the "saat" value put in the map.
        if (!TextUtils.isEmpty(replacePlanConfirmListener.time)) {
            replacePlanConfirmListener.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setTime(replacePlanConfirmListener.time);
        } else {
            replacePlanConfirmListener.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setTime("");
        }
        // Same prefix rule as the "idareci" map value: "1," when the adapter's pending index is 1
        // and "2," otherwise; an empty supervisor gives "".
        if (!TextUtils.isEmpty(replacePlanConfirmListener.supervisor)) {
            if (AnnualPlanAdapter.getPendingIndex(replacePlanConfirmListener.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter) == 1) {
                replacePlanConfirmListener.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setSupervisor("1," + replacePlanConfirmListener.supervisor);
            } else {
                replacePlanConfirmListener.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setSupervisor("2," + replacePlanConfirmListener.supervisor);
            }
        } else {
            replacePlanConfirmListener.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setSupervisor("");
        }
    }

    @Override
    public void onSuccess(Void aVoid) {
        handleSaveSuccess(aVoid);
    }
}
