/*
 * Checks that the plan behind an entered sharing code can be copied into the current plan item. It
 * reads the goster, kazanimkodu, plandersadi and plansinifduzeyi fields of the shared plan. Only a
 * visible plan whose achievement code equals the current item's continues to PlanListLoadCallback,
 * which reads the activity data under the sharing code and school name. Every other outcome closes
 * the progress dialog and shows a toast.
 */
package app.annualplan;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import android.widget.Toast;

class PlanOwnershipCallback implements ValueEventListener {
    final PlanCodeLookupCallback planCodeLookupCallback;
    final PlanCodeLookupCallback joinCodeLoad;

    PlanOwnershipCallback(PlanCodeLookupCallback planCodeLookupCallback) {
        this.planCodeLookupCallback = planCodeLookupCallback;
        this.joinCodeLoad = planCodeLookupCallback;
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read ends the chain, so the dialog opened by JoinPlanSubmitListener is
        // closed and a retry toast is shown.
        AnnualPlanAdapter.getProcessDialog(this.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).dismiss();
        Toast.makeText(AnnualPlanAdapter.getContext(this.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter), "Hata tespit edildi tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.c()) {
            String visible = (String) dataSnapshot.b("goster").h();
            String achievementCode = (String) dataSnapshot.b("kazanimkodu").h();
            String lessonName = (String) dataSnapshot.b("plandersadi").h();
            String classLevel = (String) dataSnapshot.b("plansinifduzeyi").h();
            // Visibility is the string "1", compared exactly; any other value falls to the same
            // unavailable-records toast that is used when the snapshot check fails.
            if (visible.equals("1")) {
                // Matching is on the achievement code alone; lesson name and class level are read
                // only for the mismatch message.
                if (achievementCode.equals(this.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.planItem.getAchievementCode())) {
                    // The dialog is left open because PlanListLoadCallback and the listener after
                    // it continue the load.
                    AnnualPlanAdapter.getActivityRef(this.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).h(AnnualPlanAdapter.getSharingCode(this.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter)).h(AnnualPlanAdapter.getSchoolName(this.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter)).b(new PlanListLoadCallback(this));
                    return;
                }
                AnnualPlanAdapter.getProcessDialog(this.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).dismiss();
                // The message puts the shared plan's lesson and class level next to the current
                // item's, for example "Fen 5" against "Fen 6", before reporting the mismatch.
                Toast.makeText(AnnualPlanAdapter.getContext(this.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter), "AKTARIMI YAPILACAK DERS (" + lessonName + " " + classLevel + " . Sınıf) İLE \nMEVCUT DERS (" + this.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.planItem.getLessonName() + " " + this.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.planItem.getClassLevel() + " .Sınıf) \nUYUŞMAZLIĞI TESPİT EDİLDİ", Toast.LENGTH_SHORT).show();
                return;
            }
            AnnualPlanAdapter.getProcessDialog(this.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).dismiss();
            Toast.makeText(AnnualPlanAdapter.getContext(this.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter), "Aktif Yıllık Plan Kayıtlarına Ulaşılamadı!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the same toast as the hidden-plan branch above.
        AnnualPlanAdapter.getProcessDialog(this.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).dismiss();
        Toast.makeText(AnnualPlanAdapter.getContext(this.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter), "Aktif Yıllık Plan Kayıtlarına Ulaşılamadı!", Toast.LENGTH_SHORT).show();
    }
}
