/*
 * Flattens the shared plan's activity data into strings and passes them on. Each child key of the
 * snapshot is read with its numbered entries, 1 up to the count from that child, and every entry
 * whose veri value is non-null becomes "key-index-goster-veri". The list, empty or not, goes to
 * ExistingPlanListener, together with a read of the week-plan reference under the sharing code and
 * school name.
 */
package app.annualplan;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.Iterator;

class PlanListLoadCallback implements ValueEventListener {
    final PlanOwnershipCallback planOwnershipCallback;
    final PlanOwnershipCallback joinPlanLoad;

    PlanListLoadCallback(PlanOwnershipCallback planOwnershipCallback) {
        this.planOwnershipCallback = planOwnershipCallback;
        this.joinPlanLoad = planOwnershipCallback;
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onCancelled(DatabaseError databaseError) {
        AnnualPlanAdapter.getProcessDialog(this.planOwnershipCallback.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).dismiss();
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        ArrayList arrayList = new ArrayList();
        arrayList.clear();
        if (dataSnapshot.c()) {
            Iterator<DataSnapshot> it = dataSnapshot.d().iterator();
            while (it.hasNext()) {
                String key = it.next().f();
                int intValue = (int) dataSnapshot.b(key).e();
                for (int i = 1; i <= intValue; i++) {
                    // Entries without a veri value are skipped but still use up their index, so
                    // the indexes in the strings can have gaps.
                    if (dataSnapshot.b(key).b(String.valueOf(i)).b("veri").h() != null) {
                        // For example, child "3", entry 2, goster "1" and veri "abc" give
                        // "3-2-1-abc".
                        arrayList.add(key + "-" + i + "-" + ((String) dataSnapshot.b(key).b(String.valueOf(i)).b("goster").h()) + "-" + ((String) dataSnapshot.b(key).b(String.valueOf(i)).b("veri").h()));
                    }
                }
            }
        }
        // This runs even when the snapshot check fails, in which case the list is empty.
        AnnualPlanAdapter.getWeekPlanRef(this.planOwnershipCallback.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter).h(AnnualPlanAdapter.getSharingCode(this.planOwnershipCallback.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter)).h(AnnualPlanAdapter.getSchoolName(this.planOwnershipCallback.planCodeLookupCallback.joinPlanSubmitListener.joinPlanDialogListener.planItemClickListener.annualPlanAdapter)).b(new ExistingPlanListener(this, arrayList));
    }
}
