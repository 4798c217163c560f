/*
 * Negative-button handler of the same-key confirmation shown by SaveClickListener. It shows a
 * cancellation toast; that path opens no progress dialog before asking and sends no values, so
 * nothing needs closing.
 */
package app.annualplan;

import android.content.DialogInterface;
import android.widget.Toast;

class ReplacePlanCancelListener implements DialogInterface.OnClickListener {
    final SaveClickListener saveClickListener;

    ReplacePlanCancelListener(SaveClickListener saveClickListener) {
        this.saveClickListener = saveClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(AnnualPlanAdapter.getContext(saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
