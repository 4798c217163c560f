/*
 * Reads a record holding "kota" and "max" as decimal strings. When the snapshot passes its c()
 * check, it adds the same amount to both values. The results are passed as strings to n() on the
 * sharing-code child of the quota reference, unless the new "max" would pass the limit.
 */
package app.annualplan;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;
import java.util.Map;

class ExistingMaxListener implements ValueEventListener {

    final OverwriteConfirmListener overwriteConfirm;

    ExistingMaxListener(OverwriteConfirmListener overwriteConfirm) {

        this.overwriteConfirm = overwriteConfirm;
    }


    @Override
    public void onCancelled(DatabaseError error) {



    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {

        if (snapshot.c()) {

            String oldRecordStr = (String) snapshot.b("kota").h();
            String newRecordStr = (String) snapshot.b("max").h();
            // Example: "kota" "5000" and "max" "10000" become 1053576 and 1058576 and are written;
            // a "max" of "524288000" gives 525336576, which is over the limit, so nothing is
            // written. Non-numeric text makes Long.valueOf throw.
            Long oldRecord = Long.valueOf(oldRecordStr) + Long.valueOf("1048576");
            long newRecord = Long.valueOf(newRecordStr) + Long.valueOf("1048576");

            // Both values grow by 1 MiB as long as "max" stays within 500 MiB
            if (newRecord <= 524288000) {

                Map<String, Object> newRecords = new HashMap<>();
                newRecords.put("kota", String.valueOf(oldRecord));
                newRecords.put("max", String.valueOf(newRecord));

                AnnualPlanAdapter.getQuotaRef(overwriteConfirm.existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter)
                        .h(AnnualPlanAdapter.getSharingCode(overwriteConfirm.existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter))
                        .n(newRecords);

            }
        }


    }
}
