/*
 * Handles the plan-list snapshot requested by SaveClickListener when the plan key changed, and
 * decides whether the new key may be used. If a visible entry already carries that key under
 * kazanimkodu, it closes the progress dialog and refuses with a toast. Otherwise it closes the
 * dialog and asks for confirmation in a non-cancelable warning whose buttons lead to
 * ConfirmSaveListener or OverwriteCancelListener. The form values are carried in its final fields
 * for the later steps.
 */
package app.annualplan;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.app.AlertDialog;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;

class PlanCheckCallback implements ValueEventListener {
    final SaveClickListener saveClickListener;
    final String planKey;
    /**
     * The course name split on commas; later steps use element 0 as the level.
     */
    final String[] courseParts;
    final String planName;
    final String time;
    final String supervisor;

    PlanCheckCallback(SaveClickListener saveClickListener, String planKey, String[] courseParts, String planName, String time, String supervisor) {
        this.saveClickListener = saveClickListener;
        this.planKey = planKey;
        this.courseParts = courseParts;
        this.planName = planName;
        this.time = time;
        this.supervisor = supervisor;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read only closes the dialog; unlike the other cancel handlers in this chain,
        // it shows no toast.
        AnnualPlanAdapter.getProcessDialog(saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        int childCount = (int) dataSnapshot.e();
        // plc is a flag: it becomes "1" once a visible entry has the same key, and stays "0"
        // otherwise.
        String plc = "0";
        // look for a visible plan with the same key
        for (int j = 1; j <= childCount; j++) {
            String dPlanKey = (String) dataSnapshot.b(String.valueOf(j)).b("kazanimkodu").h();
            // Entries whose goster is not "1" are ignored, so a hidden plan with the same key does
            // not block the change. For example, entry 2 with kazanimkodu equal to planKey and
            // goster "0" leaves plc at "0".
            if (((String) dataSnapshot.b(String.valueOf(j)).b("goster").h()).equals("1")) {
                if (dPlanKey.equals(planKey)) {
                    plc = "1";
                }
            }
        }
        if (plc.equals("1")) {
            AnnualPlanAdapter.getProcessDialog(saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
            Toast.makeText(AnnualPlanAdapter.getContext(saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), "Aynı ders ve sınıf düzeyinden tek plan hazırlanabilir", Toast.LENGTH_SHORT).show();
        } else {
            // Both branches close the progress dialog, so neither the refusal toast nor the
            // warning appears over it.
            AnnualPlanAdapter.getProcessDialog(saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AnnualPlanAdapter.getContext(saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter));
            dialogBuilder.setMessage("DİKKAT!!!\n\nMevcut Dersten Farklı Bir Ders veya Sınıf Seviyesi Seçim İşlemi Yaptınız!\n\nYıllık Planın Ders ve Sınıf Seviye Bilgileri Değiştirilecek Olup, " +
                    "İşlem sonrasında kazanımlarınızın haftalık dağılım çizelgesi de sıfırlanacaktır. \n\nDevam edebilmek için onayınız gerekmektedir");
            // The warning is not cancelable, so the user must choose Onayla or İptal Et to leave
            // it.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("Onayla", new ConfirmSaveListener(this));
            dialogBuilder.setNegativeButton("İptal Et", new OverwriteCancelListener(this));
            AlertDialog alert = dialogBuilder.create();
            alert.show();

        }
    }
}
