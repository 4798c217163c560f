/*
 * Failure handler for the week-plan step in ClassUpdateSuccessListener. It closes the progress
 * dialog and shows a retry toast; the child-record update does not start, because it is chained
 * only on success.
 */
package app.annualplan;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class SubjectUpdateFailureListener implements OnFailureListener {
    final ClassUpdateSuccessListener classUpdateSuccessListener;

    SubjectUpdateFailureListener(ClassUpdateSuccessListener classUpdateSuccessListener) {
        this.classUpdateSuccessListener = classUpdateSuccessListener;
    }

    @Override
    public void onFailure(Exception e) {
        // The plan item fields and description set in savePlanDetails before this step keep their
        // new values; this handler touches only the dialog and the toast.
        AnnualPlanAdapter.getProcessDialog(classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
        Toast.makeText(AnnualPlanAdapter.getContext(classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }
}
