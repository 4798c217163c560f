package app.zalrivik;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Save button of the edit form. It validates the input and then chooses between a simple replace
 * and a lesson/level change.
 */
class SaveClickListener implements View.OnClickListener {
    final EditZalriVikListener editZalriVikListener;
    final EditText planNameEdit;
    final EditText timeEdit;
    final EditText supervisorEdit;

    SaveClickListener(EditZalriVikListener editZalriVikListener, EditText planNameEdit, EditText timeEdit, EditText supervisorEdit) {
        this.editZalriVikListener = editZalriVikListener;
        this.planNameEdit = planNameEdit;
        this.timeEdit = timeEdit;
        this.supervisorEdit = supervisorEdit;
    }

    @Override
    public void onClick(View v) {
        // Values are trimmed, so input made only of spaces counts as empty.
        String planName = planNameEdit.getText().toString().trim();
        String time = timeEdit.getText().toString().trim();
        String supervisor = supervisorEdit.getText().toString().trim();
        if (TextUtils.isEmpty(planName)) {
            Toast.makeText(ZalriVikAdapter.getContext(editZalriVikListener.planItemClickListener.zalriVikAdapter), "Yıllık Plan Adı Boş Bırakılamaz", Toast.LENGTH_SHORT).show();
            return;
        }
        // Null, empty and the "Seçiniz..." placeholder all mean nothing was selected, and each
        // stops the save.
        if (ZalriVikAdapter.getClassLabel(editZalriVikListener.planItemClickListener.zalriVikAdapter) == null
                || ZalriVikAdapter.getCourseName(editZalriVikListener.planItemClickListener.zalriVikAdapter) == null
                || ZalriVikAdapter.getClassLabel(editZalriVikListener.planItemClickListener.zalriVikAdapter).equals("")
                || ZalriVikAdapter.getCourseName(editZalriVikListener.planItemClickListener.zalriVikAdapter).equals("")) {
            Toast.makeText(ZalriVikAdapter.getContext(editZalriVikListener.planItemClickListener.zalriVikAdapter), "Lütfen ders ve sınıf seviyesi seçme işlemini yapınız", Toast.LENGTH_SHORT).show();

            return;
        } else if (ZalriVikAdapter.getClassLabel(editZalriVikListener.planItemClickListener.zalriVikAdapter).equals("Seçiniz...")
                || ZalriVikAdapter.getCourseName(editZalriVikListener.planItemClickListener.zalriVikAdapter).equals("Seçiniz...")) {
            Toast.makeText(ZalriVikAdapter.getContext(editZalriVikListener.planItemClickListener.zalriVikAdapter), "Lütfen ders ve sınıf seviyesi seçme işlemini yapınız", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the part of the course name before the first comma goes into the key. For example,
        // "5,Matematik" with title "T" gives "T,5".
        String[] str = ZalriVikAdapter.getCourseName(editZalriVikListener.planItemClickListener.zalriVikAdapter).split(",");
        String planKey = ZalriVikAdapter.getPlanTitle(editZalriVikListener.planItemClickListener.zalriVikAdapter) + "," + str[0].toString();
        // same lesson and level: only name, hours and supervisor are updated
        if (editZalriVikListener.planItemClickListener.planItem.getPlanKey().equals(planKey)) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ZalriVikAdapter.getContext(editZalriVikListener.planItemClickListener.zalriVikAdapter));
            dialogBuilder.setMessage("Hazırladığınız Plan Değiştirilecektir. Devam edebilmek için onayınız gerekmektedir");
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("Onayla", new ReplacePlanConfirmListener(this, planName, time, supervisor));
            dialogBuilder.setNegativeButton("İptal Et", new ReplacePlanCancelListener(this));
            AlertDialog alert = dialogBuilder.create();
            alert.show();

        } else {
            // Dismisses any dialog already showing before it is shown again, so only one stays
            // visible. The dialog stays up until PlanCheckCallback answers.
            if (ZalriVikAdapter.getProcessDialog(editZalriVikListener.planItemClickListener.zalriVikAdapter).isShowing()) {
                ZalriVikAdapter.getProcessDialog(editZalriVikListener.planItemClickListener.zalriVikAdapter).dismiss();
            }
            ZalriVikAdapter.getProcessDialog(editZalriVikListener.planItemClickListener.zalriVikAdapter).show();
            // The whole plan list is read once to check for duplicate keys before anything is
            // written.
            ZalriVikAdapter.getPlanQuery(editZalriVikListener.planItemClickListener.zalriVikAdapter).b(new PlanCheckCallback(this, planKey, str, planName, time, supervisor));
        }
    }
}
