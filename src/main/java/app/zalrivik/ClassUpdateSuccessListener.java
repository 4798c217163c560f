package app.zalrivik;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Step two of the overwrite chain. It runs after the plan fields are saved.
 */
class ClassUpdateSuccessListener implements OnSuccessListener<Void> {
    final ConfirmSaveListener overwriteConfirmListener;

    ClassUpdateSuccessListener(ConfirmSaveListener overwriteConfirmListener) {
        this.overwriteConfirmListener = overwriteConfirmListener;
    }

    public void savePlanDetails(Void aVoid) {
        // The local item is updated only after the remote write succeeds, and it mirrors the map
        // in ConfirmSaveListener.
        overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setTeacherCode(ZalriVikAdapter.getPlanTitle(overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.zalriVikAdapter));
        overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setTeacherName(ZalriVikAdapter.getClassLabel(overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.zalriVikAdapter));
        // courseParts[0] is the first comma-separated part of the selected course name.
        overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setLevel(overwriteConfirmListener.planCheckCallback.courseParts[0].toString());
        overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setPlanKey(overwriteConfirmListener.planCheckCallback.planKey);
        overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setPlanName(overwriteConfirmListener.planCheckCallback.planName);
        if (!TextUtils.isEmpty(overwriteConfirmListener.planCheckCallback.time)) {
            overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setTime(overwriteConfirmListener.planCheckCallback.time);
        } else {
            overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setTime("");
        }
        if (!TextUtils.isEmpty(overwriteConfirmListener.planCheckCallback.supervisor)) {
            if (ZalriVikAdapter.getPendingIndex(overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.zalriVikAdapter) == 1) {
                overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setSupervisor("1," + overwriteConfirmListener.planCheckCallback.supervisor);
            } else {
                overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setSupervisor("2," + overwriteConfirmListener.planCheckCallback.supervisor);
            }
        } else {
            overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.setSupervisor("");
        }
        // Refreshes the visible description from the updated item.
        overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.descriptionView.setText(overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.getLessonName() + " "
                + overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.getGrade() + " .Sınıf\n Paylaşım Kodu: "
                + overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.getShareCode());
        Map<String, Object> weekMap = new HashMap<>();
        // Keyed by the new plan key with value "1". An update merges it into the existing
        // week-plan node, so other keys remain.
        weekMap.put(overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.getPlanKey(), "1");
        ZalriVikAdapter.getWeekPlanQuery(overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.zalriVikAdapter).h(String.valueOf(overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.planItem.getId())).l(weekMap)
                .addOnSuccessListener(new SubjectQuerySuccessListener(this))
                .addOnFailureListener(new SubjectUpdateFailureListener(this)).addOnCompleteListener(new SubjectUpdateCompleteListener(this));
    }

    @Override
    public void onSuccess(Void aVoid) {
        savePlanDetails(aVoid);
    }
}
