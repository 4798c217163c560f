/*
 * Final stage of the lesson and level change. It handles the snapshot of child records under the
 * activity query for the plan item's id and collects every entry whose "veri" value is set. For
 * each entry it passes a map with goster "0" to that entry's node. Each of those calls gets a
 * ClassSuccessListener carrying the entry's index and the shared list, so the success for the last
 * index closes the progress dialog and reports completion. With no entries, it closes the dialog
 * and reports completion at once.
 */
package app.annualplan;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class ClassQueryCallback implements ValueEventListener {
    /**
     * The link back along the listener chain; every adapter, plan item and dialog lookup in this
     * class walks through it.
     */
    final SubjectQuerySuccessListener subjectQuerySuccessListener;

    ClassQueryCallback(SubjectQuerySuccessListener subjectQuerySuccessListener) {
        this.subjectQuerySuccessListener = subjectQuerySuccessListener;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read ends the chain here. The progress dialog is closed and an error toast
        // is shown.
        AnnualPlanAdapter.getProcessDialog(subjectQuerySuccessListener.classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
        Toast.makeText(AnnualPlanAdapter.getContext(subjectQuerySuccessListener.classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), "Hata Oluştu Tekrar Deneyiniz", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        int childCount;
        String childKey;
        // Each entry is packed as key-index-goster-veri, so the second loop can recover the node
        // path from positions 0 and 1 of a split on "-". For example, key "3", index 2, goster "1"
        // and veri "x" give "3-2-1-x", which yields the path 3/2.
        ArrayList data = new ArrayList<String>();
        data.clear();
        if (dataSnapshot.c()) {
            for (DataSnapshot unit : dataSnapshot.d()) {
                childKey = unit.f();
                childCount = (int) dataSnapshot.b(childKey).e();
                // Children are read by the consecutive numeric keys 1 to childCount, so a key
                // outside that range is never visited, and indices whose "veri" is null are
                // skipped.
                for (int j = 1; j <= childCount; j++) {
                    if (dataSnapshot.b(childKey).b(String.valueOf(j)).b("veri").h() != null) {
                        String value = (String) dataSnapshot.b(childKey).b(String.valueOf(j)).b("veri").h();
                        // entry format: key-index-goster-veri
                        data.add(childKey + "-" + j + "-" + (String) dataSnapshot.b(childKey).b(String.valueOf(j)).b("goster").h() + "-" + value);
                    }
                }
            }
        }
        // The loop index m is handed to each ClassSuccessListener together with the list itself,
        // which lets that listener recognise the call with the highest index.
        if (data.size() > 0) {
            for (int m = 0; m <= data.size() - 1; m++) {
                String[] dat = ((String) data.get(m)).split("-");
                Map<String, Object> map = new HashMap<>();
                // Only goster is put in the map; the other fields of each node are not part of it.
                map.put("goster", "0");
                AnnualPlanAdapter.getActivityQuery(subjectQuerySuccessListener.classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).h(String.valueOf(subjectQuerySuccessListener.classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.planItem.getId())).h(String.valueOf(dat[0])).
                        h(String.valueOf(dat[1])).
                        n(map)
                        .addOnSuccessListener(new ClassSuccessListener(this, m, data)).addOnFailureListener(new ClassFailureListener(this)).addOnCompleteListener(new ClassCompleteListener(this));

            }
        } else {
            // With no entries there is no per-entry call whose success could close the dialog, so
            // this branch closes it and reports completion itself.
            AnnualPlanAdapter.getProcessDialog(subjectQuerySuccessListener.classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
            Toast.makeText(AnnualPlanAdapter.getContext(subjectQuerySuccessListener.classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), "Yıllık Plan Güncelleme İşlemi Tamamlandı", Toast.LENGTH_SHORT).show();
        }
    }
}
