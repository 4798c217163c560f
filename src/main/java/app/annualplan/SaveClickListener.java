/*
 * Click handler of the plan edit form and the entry point of both save paths. It trims the three
 * fields and rejects an empty plan name or an unset lesson or level. It builds a plan key from the
 * adapter's plan title and the first comma-separated part of the course name. An unchanged key
 * leads to a confirmation handled by ReplacePlanConfirmListener; a changed key shows the progress
 * dialog and hands the form values to PlanCheckCallback, which checks for a clash before the
 * longer change chain.
 */
package app.annualplan;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SaveClickListener implements View.OnClickListener {
    final EditAnnualPlanListener editAnnualPlanListener;
    final EditText planNameEdit;
    final EditText timeEdit;
    final EditText supervisorEdit;

    SaveClickListener(EditAnnualPlanListener editAnnualPlanListener, EditText planNameEdit, EditText timeEdit, EditText supervisorEdit) {
        this.editAnnualPlanListener = editAnnualPlanListener;
        this.planNameEdit = planNameEdit;
        this.timeEdit = timeEdit;
        this.supervisorEdit = supervisorEdit;
    }

    @Override
    public void onClick(View v) {
        // The values are trimmed, so input of only spaces counts as empty in this check and in the
        // later maps.
        String planName = planNameEdit.getText().toString().trim();
        String time = timeEdit.getText().toString().trim();
        String supervisor = supervisorEdit.getText().toString().trim();
        if (TextUtils.isEmpty(planName)) {
            Toast.makeText(AnnualPlanAdapter.getContext(editAnnualPlanListener.planItemClickListener.annualPlanAdapter), "Yıllık Plan Adı Boş Bırakılamaz", Toast.LENGTH_SHORT).show();
            return;
        }
        // Null is tested before equals, so the empty-string tests cannot throw; the class label
        // and the course name must both be set.
        if (AnnualPlanAdapter.getClassLabel(editAnnualPlanListener.planItemClickListener.annualPlanAdapter) == null
                || AnnualPlanAdapter.getCourseName(editAnnualPlanListener.planItemClickListener.annualPlanAdapter) == null
                || AnnualPlanAdapter.getClassLabel(editAnnualPlanListener.planItemClickListener.annualPlanAdapter).equals("")
                || AnnualPlanAdapter.getCourseName(editAnnualPlanListener.planItemClickListener.annualPlanAdapter).equals("")) {
            Toast.makeText(AnnualPlanAdapter.getContext(editAnnualPlanListener.planItemClickListener.annualPlanAdapter), "Lütfen ders ve sınıf seviyesi seçme işlemini yapınız", Toast.LENGTH_SHORT).show();

            return;
        } else if (AnnualPlanAdapter.getClassLabel(editAnnualPlanListener.planItemClickListener.annualPlanAdapter).equals("Seçiniz...")
                || AnnualPlanAdapter.getCourseName(editAnnualPlanListener.planItemClickListener.annualPlanAdapter).equals("Seçiniz...")) {
            Toast.makeText(AnnualPlanAdapter.getContext(editAnnualPlanListener.planItemClickListener.annualPlanAdapter), "Lütfen ders ve sınıf seviyesi seçme işlemini yapınız", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, course name "a,b" splits into "a" and "b", and with plan title "t" the key
        // is "t,a"; a name with no comma is used whole.
        String[] str = AnnualPlanAdapter.getCourseName(editAnnualPlanListener.planItemClickListener.annualPlanAdapter).split(",");
        String planKey = AnnualPlanAdapter.getPlanTitle(editAnnualPlanListener.planItemClickListener.annualPlanAdapter) + "," + str[0].toString();
        // same lesson and level: only name, hours and supervisor are updated
        if (editAnnualPlanListener.planItemClickListener.planItem.getPlanKey().equals(planKey)) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AnnualPlanAdapter.getContext(editAnnualPlanListener.planItemClickListener.annualPlanAdapter));
            dialogBuilder.setMessage("Hazırladığınız Plan Değiştirilecektir. Devam edebilmek için onayınız gerekmektedir");
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("Onayla", new ReplacePlanConfirmListener(this, planName, time, supervisor));
            dialogBuilder.setNegativeButton("İptal Et", new ReplacePlanCancelListener(this));
            AlertDialog alert = dialogBuilder.create();
            alert.show();

        } else {
            // The progress dialog stays open across the asynchronous read; PlanCheckCallback
            // closes it in each of its branches and on cancel.
            if (AnnualPlanAdapter.getProcessDialog(editAnnualPlanListener.planItemClickListener.annualPlanAdapter).isShowing()) {
                AnnualPlanAdapter.getProcessDialog(editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
            }
            AnnualPlanAdapter.getProcessDialog(editAnnualPlanListener.planItemClickListener.annualPlanAdapter).show();
            // str is passed whole as courseParts, so later steps can use element 0 as the level
            // without splitting again.
            AnnualPlanAdapter.getPlanQuery(editAnnualPlanListener.planItemClickListener.annualPlanAdapter).b(new PlanCheckCallback(this, planKey, str, planName, time, supervisor));
        }
    }
}
