/*
 * Copies the week records that belong to the current plan into the plan's own location.
 * onDataChange keeps each child whose key, cut to its first two comma-separated parts, equals
 * planRecord.b(). If any match, it writes a header entry and then each matched record, closes the
 * progress and import dialogs and saves a dash-joined position string through the preference
 * store. Every path, including a failed read, dismisses the progress dialog and shows a toast.
 */
package app.annualplan;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class PlanCopyListener implements ValueEventListener {

    final ImportConfirmListener importConfirm;

    PlanCopyListener(ImportConfirmListener importConfirm) {

        this.importConfirm = importConfirm;
    }


    @Override
    public void onCancelled(DatabaseError error) {

        AnnualPlanAdapter.getProcessDialog(importConfirm.importDialog.planItemClick.adapter).dismiss();
        Toast.makeText(
                AnnualPlanAdapter.getContext(importConfirm.importDialog.planItemClick.adapter),
                "Kayıtlar hazırlanırken hata oluştu.",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {

        if (snapshot.c()) {

            // Parallel lists: a key and its value are added together, so position i in each
            // belongs to one record.
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<Object> values = new ArrayList<>();

            keys.clear();
            values.clear();

            boolean yearlyRecordExist = false;

            for (DataSnapshot data : snapshot.d()) {

                String plankey = data.f();
                String planrecord = (String) data.h();
                // Keys need at least two comma-separated parts, or planparser[1] throws; for a key
                // "a,b,c" the compared value is "a,b".
                String[] planparser = plankey.split(",");
                String planvalue = planparser[0] + "," + planparser[1];

                if (planvalue.equals(importConfirm.importDialog.planItemClick.planRecord.b())) {

                    keys.add(plankey);
                    values.add(planrecord);
                    yearlyRecordExist = true;
                }
            }

            if (yearlyRecordExist == true) {

                // The header maps planRecord.b() to "1" and goes through l() on the child named by
                // planRecord.c(), before any record rows are added to that same child.
                Map<String, Object> firstRow = new HashMap<>();
                firstRow.put(importConfirm.importDialog.planItemClick.planRecord.b(), "1");

                AnnualPlanAdapter.getWeekPlanQuery(importConfirm.importDialog.planItemClick.adapter)
                        .h(String.valueOf(importConfirm.importDialog.planItemClick.planRecord.c()))
                        .l(firstRow);

                // Each matched record gets its own one-entry map and its own n() call, in the
                // order the records were read.
                for (int i = 0; i <= keys.size() - 1; i++) {

                    Map<String, Object> rows = new HashMap<>();
                    rows.put(keys.get(i), values.get(i));

                    AnnualPlanAdapter.getWeekPlanQuery(importConfirm.importDialog.planItemClick.adapter)
                            .h(String.valueOf(importConfirm.importDialog.planItemClick.planRecord.c()))
                            .n(rows);

                }

                AnnualPlanAdapter.getProcessDialog(importConfirm.importDialog.planItemClick.adapter).dismiss();
                Toast.makeText(AnnualPlanAdapter.getContext(importConfirm.importDialog.planItemClick.adapter),
                        "Aktarım işlemi başarıyla tamamlandı, sisteme giriş yapılıyor",
                        Toast.LENGTH_SHORT).show();
                // The import dialog is closed only on this success path; after the other outcomes
                // it stays open.
                importConfirm.importDialog.dialog.dismiss();

                // Joins b(), g(), i() and c() of planRecord with dashes; values "x", "y", "z" and
                // 4 give "x-y-z-4", which is passed with 21 and storeKey to saveEntry.
                String planposition = importConfirm.importDialog.planItemClick.planRecord.b() + "-" +
                        importConfirm.importDialog.planItemClick.planRecord.g() + "-" +
                        importConfirm.importDialog.planItemClick.planRecord.i() + "-" +
                        importConfirm.importDialog.planItemClick.planRecord.c();

                AnnualPlanAdapter.getPreferenceStore(importConfirm.importDialog.planItemClick.adapter).saveEntry(
                        AnnualPlanAdapter.getContext(importConfirm.importDialog.planItemClick.adapter),
                        21,
                        AnnualPlanAdapter.getLocalStore(importConfirm.importDialog.planItemClick.adapter).storeKey,
                        planposition
                );


            } else {

                // The read succeeded but no key matched the plan, so nothing is written.
                AnnualPlanAdapter.getProcessDialog(importConfirm.importDialog.planItemClick.adapter).dismiss();
                Toast.makeText(
                        AnnualPlanAdapter.getContext(importConfirm.importDialog.planItemClick.adapter),
                        "Sistemde İlgili Ders İle İlgili Kayıtlar Bulunmamaktadır.",
                        Toast.LENGTH_SHORT).show();
            }

        } else {

            // Shows the same error toast as onCancelled when the snapshot fails its c() check.
            AnnualPlanAdapter.getProcessDialog(importConfirm.importDialog.planItemClick.adapter).dismiss();
            Toast.makeText(
                    AnnualPlanAdapter.getContext(importConfirm.importDialog.planItemClick.adapter),
                    "Kayıtlar hazırlanırken hata oluştu.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
