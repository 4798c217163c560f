/*
 * Failure handler for a Play services Task, built around a ReplacePlanConfirmListener: it closes
 * the shared progress dialog and shows a retry toast, reaching the adapter through the replace
 * listener, its ReplacePlanListener and the edit listener chain.
 */
package app.annualplan;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class PlanSaveFailureListener implements OnFailureListener {
    final ReplacePlanConfirmListener replacePlanConfirmListener;

    PlanSaveFailureListener(ReplacePlanConfirmListener replacePlanConfirmListener) {
        this.replacePlanConfirmListener = replacePlanConfirmListener;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        AnnualPlanAdapter.getProcessDialog(this.replacePlanConfirmListener.replacePlanListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
        Toast.makeText(AnnualPlanAdapter.getContext(this.replacePlanConfirmListener.replacePlanListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }
}
