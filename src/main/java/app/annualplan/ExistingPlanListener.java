/*
 * Handles the read of existing annual-plan records for an entered code. When records are found, it
 * copies every child key and value, closes the progress dialog and asks in a non-cancellable
 * prompt whether to replace them. "Evet" hands the copied lists to OverwriteConfirmListener, and
 * "Hayır" goes to CancelOverwriteListener. With no records it closes the progress dialog and shows
 * the same not-reachable toast as a failed read.
 */
package app.annualplan;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.app.AlertDialog;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;

class ExistingPlanListener implements ValueEventListener {

    final PlanListLoadCallback planListLoad;
    final ArrayList keys;


    ExistingPlanListener(PlanListLoadCallback planListLoad, ArrayList keys) {

        this.planListLoad = planListLoad;
        this.keys = keys;
    }

    @Override
    public void onCancelled(DatabaseError error) {

        // A failed read closes the progress dialog and tells the user the records could not be reached.
        AnnualPlanAdapter.getProcessDialog(planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter).dismiss();
        Toast.makeText(
                AnnualPlanAdapter.getContext(planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter),
                "Aktif Yıllık Plan Kayıtlarına Ulaşılamadı",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {

        if (snapshot.c()) {


            // Fresh local lists filled in the snapshot's child order; a key and its value are
            // added together, so position i in both lists belongs to one record. They hide the
            // keys field of the same name.
            ArrayList keys = new ArrayList<>();
            ArrayList values = new ArrayList<>();
            keys.clear();
            values.clear();

            for (DataSnapshot data : snapshot.d()) {

                String plankey = data.f();
                // Each child's value is cast to String, so the records are expected to be stored
                // as text.
                String planrecord = (String) data.h();
                keys.add(plankey);
                values.add(planrecord);
            }

            // The progress dialog is closed on every path of this listener; here it closes before
            // the prompt opens.
            AnnualPlanAdapter.getProcessDialog(planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter).dismiss();

            AlertDialog.Builder baseDialog = new AlertDialog.Builder(
                    AnnualPlanAdapter.getContext(planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter));

            baseDialog.setMessage("DİKKAT!\n" + planListLoad.joinPlanLoad.joinCodeLoad.code + " koduna ait yıllık plan kayıtları bulundu." +
                    " Mevcut kayıtlarınız silinerek yerine yenileri eklenecektir. İşlemi onaylıyor musunuz?");

            // Not cancellable, so back presses and outside taps do not close it; the user must
            // pick one of the two buttons.
            baseDialog.setCancelable(false);
            baseDialog.setPositiveButton("Evet", new OverwriteConfirmListener(ExistingPlanListener.this, keys, values));
            baseDialog.setNegativeButton("Hayır", new CancelOverwriteListener(ExistingPlanListener.this));

            AlertDialog showDialog = baseDialog.create();
            showDialog.show();


        } else {

            AnnualPlanAdapter.getProcessDialog(planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter).dismiss();
            Toast.makeText(
                    AnnualPlanAdapter.getContext(planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter),
                    "Aktif Yıllık Plan Kayıtlarına Ulaşılamadı",
                    Toast.LENGTH_SHORT).show();
        }


    }
}
