/*
 * Validates the sharing code typed into the join dialog and, if it passes, starts the lookup chain
 * through PlanCodeLookupCallback with the progress dialog showing.
 */
package app.annualplan;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class JoinPlanSubmitListener implements View.OnClickListener {
    final EditText codeInput;
    final Dialog dialog;
    final JoinPlanDialogListener joinPlanDialogListener;
    final JoinPlanDialogListener joinPlanDialog;
    final EditText input;

    JoinPlanSubmitListener(JoinPlanDialogListener joinPlanDialogListener, EditText editText, Dialog dialog) {
        this.joinPlanDialogListener = joinPlanDialogListener;
        this.codeInput = editText;
        this.dialog = dialog;
        this.joinPlanDialog = joinPlanDialogListener;
        this.input = editText;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Trimming first means surrounding spaces neither fail the empty check nor count toward
        // the length: " AB12CD34 " becomes eight characters and passes.
        String trim = this.codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            Toast.makeText(AnnualPlanAdapter.getContext(this.joinPlanDialogListener.planItemClickListener.annualPlanAdapter), "Plan Paylaşım Kodu Boş Bırakılamaz", Toast.LENGTH_SHORT).show();
        } else if (trim.length() != 8) {
            Toast.makeText(AnnualPlanAdapter.getContext(this.joinPlanDialogListener.planItemClickListener.annualPlanAdapter), "Eksik veya Hatalı Kod Girişi", Toast.LENGTH_SHORT).show();
        } else {
            // Dismissing before show restarts the dialog even if an earlier step left it up; it
            // stays visible until a later callback in the chain closes it.
            if (AnnualPlanAdapter.getProcessDialog(this.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).isShowing()) {
                AnnualPlanAdapter.getProcessDialog(this.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).dismiss();
            }
            AnnualPlanAdapter.getProcessDialog(this.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).show();
            AnnualPlanAdapter.getSharingCodeRef(this.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).b(new PlanCodeLookupCallback(this, trim));
        }
    }
}
