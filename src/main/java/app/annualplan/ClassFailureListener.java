/*
 * Failure handler for one per-entry write started by ClassQueryCallback. It closes the shared
 * progress dialog and shows a retry toast.
 */
package app.annualplan;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class ClassFailureListener implements OnFailureListener {
    final ClassQueryCallback classQueryCallback;

    ClassFailureListener(ClassQueryCallback classQueryCallback) {
        this.classQueryCallback = classQueryCallback;
    }

    @Override
    public void onFailure(Exception e) {
        // The adapter is reached by walking the chain of final fields back to
        // planItemClickListener. Each link is set once in a constructor, so the walk always lands
        // on the adapter that began this save.
        AnnualPlanAdapter.getProcessDialog(classQueryCallback.subjectQuerySuccessListener.classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
        Toast.makeText(AnnualPlanAdapter.getContext(classQueryCallback.subjectQuerySuccessListener.classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }
}
