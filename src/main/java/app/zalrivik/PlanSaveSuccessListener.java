package app.zalrivik;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Runs after the plan fields are written for the same lesson and level, and copies the saved
 * values into the local plan item.
 */
class PlanSaveSuccessListener implements OnSuccessListener<Void> {
    final ReplacePlanConfirmListener replacePlanConfirmListener;

    PlanSaveSuccessListener(ReplacePlanConfirmListener replacePlanConfirmListener) {
        this.replacePlanConfirmListener = replacePlanConfirmListener;
    }

    public void handleSaveSuccess(Void aVoid) {
        // Dismisses the progress dialog that ReplacePlanConfirmListener showed before the write.
        ZalriVikAdapter.getProcessDialog(replacePlanConfirmListener.saveClickListener.editZalriVikListener.planItemClickListener.zalriVikAdapter).dismiss();
        Toast.makeText(ZalriVikAdapter.getContext(replacePlanConfirmListener.saveClickListener.editZalriVikListener.planItemClickListener.zalriVikAdapter), "Yıllık Plan  " +
                "Güncelleme İşlemi Tamamlandı", Toast.LENGTH_SHORT).show();
        // The local item is changed only after the write succeeds, so a failed write leaves the
        // item as it was.
        replacePlanConfirmListener.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setPlanName(replacePlanConfirmListener.planName);
        if (!TextUtils.isEmpty(replacePlanConfirmListener.time)) {
            replacePlanConfirmListener.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setTime(replacePlanConfirmListener.time);
        } else {
            replacePlanConfirmListener.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setTime("");
        }
        // The supervisor gets a "1," or "2," prefix chosen by the pending index, and it must match
        // the string written under "idareci".
        if (!TextUtils.isEmpty(replacePlanConfirmListener.supervisor)) {
            if (ZalriVikAdapter.getPendingIndex(replacePlanConfirmListener.saveClickListener.editZalriVikListener.planItemClickListener.zalriVikAdapter) == 1) {
                replacePlanConfirmListener.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setSupervisor("1," + replacePlanConfirmListener.supervisor);
            } else {
                replacePlanConfirmListener.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setSupervisor("2," + replacePlanConfirmListener.supervisor);
            }
        } else {
            replacePlanConfirmListener.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setSupervisor("");
        }
    }

    @Override
    public void onSuccess(Void aVoid) {
        handleSaveSuccess(aVoid);
    }
}
