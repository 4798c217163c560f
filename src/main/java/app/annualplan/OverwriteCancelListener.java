/*
 * Negative-button handler of the warning built in PlanCheckCallback. It only shows a cancellation
 * toast; the progress dialog was already closed before the warning appeared, so nothing else needs
 * undoing.
 */
package app.annualplan;

import android.content.DialogInterface;
import android.widget.Toast;

class OverwriteCancelListener implements DialogInterface.OnClickListener {
    final PlanCheckCallback planCheckCallback;

    OverwriteCancelListener(PlanCheckCallback planCheckCallback) {
        this.planCheckCallback = planCheckCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(AnnualPlanAdapter.getContext(planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
