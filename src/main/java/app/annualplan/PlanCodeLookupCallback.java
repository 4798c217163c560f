/*
 * Resolves an entered sharing code to the plan's owner. It scans numbered records 1 through the
 * count taken from the snapshot and keeps the owner uid and plan id of a visible record whose code
 * matches. It then either rejects the user's own code, reports no match, or continues to
 * PlanOwnershipCallback to read the shared plan under the sharing code and school name. The
 * progress dialog shown by JoinPlanSubmitListener is closed here on every outcome except that
 * forward path, where later callbacks close it.
 */
package app.annualplan;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import android.widget.Toast;

class PlanCodeLookupCallback implements ValueEventListener {
    final JoinPlanSubmitListener joinPlanSubmitListener;
    final String planCode;
    final JoinPlanSubmitListener joinCodeClick;
    final String code;

    PlanCodeLookupCallback(JoinPlanSubmitListener joinPlanSubmitListener, String planCode) {
        this.joinPlanSubmitListener = joinPlanSubmitListener;
        this.planCode = planCode;
        this.joinCodeClick = joinPlanSubmitListener;
        this.code = planCode;
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onCancelled(DatabaseError databaseError) {
        AnnualPlanAdapter.getProcessDialog(this.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).dismiss();
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        int intValue = (int) dataSnapshot.e();
        // Owner fields are reset before the scan so a failed lookup cannot leave values from an
        // earlier search.
        AnnualPlanAdapter.setOwnerUid(this.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter, "");
        AnnualPlanAdapter.setOwnerPlanId(this.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter, "");
        int found = 0;
        int ownCode = 0;
        for (int i = 1; i <= intValue; i++) {
            String sharingCode = (String) dataSnapshot.b(String.valueOf(i)).b("planpaylasimkodu").h();
            String userUid = (String) dataSnapshot.b(String.valueOf(i)).b("kullaniciUid").h();
            String userPlanId = (String) dataSnapshot.b(String.valueOf(i)).b("kullaniciPlanId").h();
            // A record counts only when its goster field is the string "1" and its code equals the
            // entered one exactly; with several such records, the last one's uid and plan id
            // remain.
            if (((String) dataSnapshot.b(String.valueOf(i)).b("goster").h()).equals("1") && sharingCode.equals(this.planCode)) {
                // ownCode stays 1 once any matching record's uid equals the value from the
                // adapter's auth object, even if a later match overwrites the owner fields.
                if (userUid.equals(AnnualPlanAdapter.getAuth(this.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).j())) {
                    ownCode = 1;
                }
                AnnualPlanAdapter.setOwnerUid(this.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter, userUid);
                AnnualPlanAdapter.setOwnerPlanId(this.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter, userPlanId);
                found = 1;
            }
        }
        if (found == 1) {
            if (ownCode == 1) {
                AnnualPlanAdapter.getProcessDialog(this.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).dismiss();
                Toast.makeText(AnnualPlanAdapter.getContext(this.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter), "Girilen kod zaten size ait", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog stays open here; PlanOwnershipCallback or the callbacks after it dismiss
            // it.
            AnnualPlanAdapter.getPlanRef(this.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).h(AnnualPlanAdapter.getSharingCode(this.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter)).h(AnnualPlanAdapter.getSchoolName(this.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter)).b(new PlanOwnershipCallback(this));
            return;
        }
        AnnualPlanAdapter.getProcessDialog(this.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).dismiss();
        Toast.makeText(AnnualPlanAdapter.getContext(this.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter), "Eksik veya Hatalı Kod Girişi", Toast.LENGTH_SHORT).show();
    }
}
