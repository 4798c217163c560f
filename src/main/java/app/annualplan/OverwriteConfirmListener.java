/*
 * Runs when the user confirms carrying an existing plan's data over to the current plan record. It
 * writes a marker row and then one single-entry map per stored key through the week plan query,
 * and rewrites each saved activity string into path parts plus veri and goster fields. It then
 * clears the code input, closes both dialogs and starts a quota read with an ExistingMaxListener.
 * Last, it saves a dash-joined position string under entry 21 of the preference store. Every value
 * is reached through the long chain of enclosing listeners ending at the PlanItemClickListener.
 */
package app.annualplan;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class OverwriteConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Enclosing listener; its own keys list holds the activity strings handled below.
     */
    final ExistingPlanListener existingPlan;
    /**
     * Row keys, read as Strings, paired by index with values.
     */
    final ArrayList keys;
    /**
     * Row values paired by index with keys; must be at least as long as keys.
     */
    final ArrayList values;


    OverwriteConfirmListener(ExistingPlanListener existingPlan, ArrayList keys, ArrayList values) {

        this.existingPlan = existingPlan;
        this.keys = keys;
        this.values = values;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Shows the progress dialog when hidden and dismisses it when already showing; it is
        // dismissed again after the writes below are issued.
        if (AnnualPlanAdapter.getProcessDialog(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter).isShowing()) {

            AnnualPlanAdapter.getProcessDialog(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter).dismiss();
        } else {

            AnnualPlanAdapter.getProcessDialog(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter).show();
        }

        // Planları getirme işlemi

        Map<String, Object> firstRow = new HashMap<>();
        // The first map sets the key given by planRecord.b() to "1" and goes through l, before the
        // per-key maps below go through n.
        firstRow.put(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.planRecord.b(), "1");

        AnnualPlanAdapter.getWeekPlanQuery(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter)
                .h(String.valueOf(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.planRecord.c()))
                .l(firstRow);

        // Entry j of keys is written with entry j of values, one map per n call. Example: keys
        // ["k1","k2"] and values [5,6] make two calls, {k1=5} then {k2=6}.
        for (int j = 0; j <= keys.size() - 1; j++) {

            Map<String, Object> rows = new HashMap<>();
            rows.put((String) keys.get(j), values.get(j));

            AnnualPlanAdapter.getWeekPlanQuery(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter)
                    .h(String.valueOf(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.planRecord.c()))
                    .n(rows);

        }

        // Aktiviteleri Getirme işlemi

        if (existingPlan.keys.size() > 0) {

            for (int j = 0; j <= existingPlan.keys.size() - 1; j++) {

                // The limit of -1 keeps trailing empty parts, so "a-b-1-" yields four parts and an
                // empty veri. Each entry needs at least three parts, or reading oldValues[2]
                // throws.
                String[] oldValues = ((String) existingPlan.keys.get(j)).split("-", -1);
                String checkBody = "";

                // The body parts are joined with the "-" separator, so "a-b-1-x-y" stores "x-y"
                // as veri.
                for (int s = 3; s <= oldValues.length - 1; s++) {

                    checkBody += (s > 3 ? "-" : "") + oldValues[s];

                }

                // Parts 0 and 1 become the last two path segments under the record's c() value,
                // part 2 is stored as goster, and the rejoined body is stored as veri.
                Map<String, Object> rows = new HashMap<>();
                rows.put("veri", checkBody);
                rows.put("goster", String.valueOf(oldValues[2]));
                AnnualPlanAdapter.getActivityQuery(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter)
                        .h(String.valueOf(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.planRecord.c()))
                        .h(String.valueOf(oldValues[0]))
                        .h(String.valueOf(oldValues[1]))
                        .n(rows);
            }

        }

        // The input is cleared and the progress dialog dismissed before the toast, so the join
        // dialog closes with an empty code field.
        existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.input.setText("");
        AnnualPlanAdapter.getProcessDialog(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter).dismiss();
        Toast.makeText(
                AnnualPlanAdapter.getContext(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter),
                "Kullanıcının Plan Verileri Başarıyla Aktarıldı, Sisteme Bağlanılıyor...",
                Toast.LENGTH_SHORT).show();
        existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.dialog.dismiss();

        // The adapter's sharing code is passed to h on the quota reference, and an
        // ExistingMaxListener holding this object is registered through b.
        AnnualPlanAdapter.getQuotaRef(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter)
                .h(AnnualPlanAdapter.getSharingCode(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter))
                .b(new ExistingMaxListener(OverwriteConfirmListener.this));

        // The results of b, g, i and c are joined with dashes; for example "p", "q", "r" and "s"
        // give "p-q-r-s".
        String planPosition = existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.planRecord.b() + "-" +
                existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.planRecord.g() + "-" +
                existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.planRecord.i() + "-" +
                existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.planRecord.c();

        AnnualPlanAdapter.getPreferenceStore(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter).saveEntry(
                AnnualPlanAdapter.getContext(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter),
                21,
                AnnualPlanAdapter.getLocalStore(existingPlan.planListLoad.joinPlanLoad.joinCodeLoad.joinCodeClick.joinPlanDialog.planItemClick.adapter).storeKey,
                planPosition
        );


    }
}
