/*
 * Success step of the lesson and level change chain, reading the confirmed values through the
 * ConfirmSaveListener it holds. It copies those values into the local plan item and rebuilds the
 * description text. It then passes a map keyed by the new plan key to the week-plan node for the
 * item's id. That call carries SubjectQuerySuccessListener, which continues to the child-record
 * update, and SubjectUpdateFailureListener, which closes the dialog on error.
 */
package app.annualplan;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;
import java.util.Map;

class ClassUpdateSuccessListener implements OnSuccessListener<Void> {
    final ConfirmSaveListener overwriteConfirmListener;

    ClassUpdateSuccessListener(ConfirmSaveListener overwriteConfirmListener) {
        this.overwriteConfirmListener = overwriteConfirmListener;
    }

    public void savePlanDetails(Void aVoid) {
        // The local item is updated only after the remote write succeeds, and it mirrors the map
        // in ConfirmSaveListener.
        overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setTeacherCode(AnnualPlanAdapter.getPlanTitle(overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter));
        overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setTeacherName(AnnualPlanAdapter.getClassLabel(overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter));
        // courseParts is the course name split on commas, so element 0 is the part before the
        // first comma, the same piece SaveClickListener appended to the plan key.
        overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setLevel(overwriteConfirmListener.planCheckCallback.courseParts[0].toString());
        overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setPlanKey(overwriteConfirmListener.planCheckCallback.planKey);
        overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setPlanName(overwriteConfirmListener.planCheckCallback.planName);
        // A null or empty time is stored as an empty string, as PlanSaveSuccessListener also does.
        if (!TextUtils.isEmpty(overwriteConfirmListener.planCheckCallback.time)) {
            overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setTime(overwriteConfirmListener.planCheckCallback.time);
        } else {
            overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setTime("");
        }
        // The supervisor gets the prefix "1," when the adapter's pending index equals 1, and "2,"
        // for any other index, including 0. For example, supervisor "abc" with pending index 1
        // becomes "1,abc"; an empty supervisor is stored as "".
        if (!TextUtils.isEmpty(overwriteConfirmListener.planCheckCallback.supervisor)) {
            if (AnnualPlanAdapter.getPendingIndex(overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter) == 1) {
                overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setSupervisor("1," + overwriteConfirmListener.planCheckCallback.supervisor);
            } else {
                overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setSupervisor("2," + overwriteConfirmListener.planCheckCallback.supervisor);
            }
        } else {
            overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.setSupervisor("");
        }
        // The description is rebuilt from the already updated item: lesson name, grade and the
        // ".Sınıf" suffix, then the share code on a second line.
        overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.descriptionView.setText(overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.getLessonName() + " "
                + overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.getGrade() + " .Sınıf\n Paylaşım Kodu: "
                + overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.getShareCode());
        Map<String, Object> weekMap = new HashMap<>();
        // The map holds a single entry keyed by the plan key set a few lines above, so getPlanKey
        // here returns planCheckCallback.planKey.
        weekMap.put(overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.getPlanKey(), "1");
        // The next step is chained on this task's success, so the child-record query starts only
        // if this call succeeds.
        AnnualPlanAdapter.getWeekPlanQuery(overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).h(String.valueOf(overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.getId())).l(weekMap)
                .addOnSuccessListener(new SubjectQuerySuccessListener(this))
                .addOnFailureListener(new SubjectUpdateFailureListener(this)).addOnCompleteListener(new SubjectUpdateCompleteListener(this));
    }

    @Override
    public void onSuccess(Void aVoid) {
        savePlanDetails(aVoid);
    }
}
