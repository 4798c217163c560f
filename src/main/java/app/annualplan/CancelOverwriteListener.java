/*
 * Answers the "Hayır" button of the overwrite prompt that ExistingPlanListener builds: nothing is
 * deleted or written, and the user only sees a short cancellation toast.
 */
package app.annualplan;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelOverwriteListener implements DialogInterface.OnClickListener {

    final ExistingPlanListener existingPlan;

    CancelOverwriteListener(ExistingPlanListener existingPlan) {

        this.existingPlan = existingPlan;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // The context is reached by walking the listener chain back to the adapter.
        Toast.makeText(
                AnnualPlanAdapter.getContext(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter),
                "İşlem İptal Edildi",
                Toast.LENGTH_SHORT).show();


    }
}
