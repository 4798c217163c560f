/*
 * Failure handler bound to a ConfirmSaveListener. It closes the progress dialog found through the
 * listener chain and shows a retry toast, ending the flow without touching the local plan item.
 */
package app.annualplan;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class ConfirmSaveFailureListener implements OnFailureListener {
    final ConfirmSaveListener overwriteConfirmListener;

    ConfirmSaveFailureListener(ConfirmSaveListener overwriteConfirmListener) {
        this.overwriteConfirmListener = overwriteConfirmListener;
    }

    @Override
    public void onFailure(Exception e) {
        // The dialog is looked up through the same chain of final fields as in the later steps, so
        // it is the one instance owned by the adapter.
        AnnualPlanAdapter.getProcessDialog(overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
        Toast.makeText(AnnualPlanAdapter.getContext(overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }
}
