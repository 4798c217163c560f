/*
 * Confirm handler for the delete dialog. It builds an update map that sets "goster" to "0" and
 * passes it to the personal-plan reference, using the subject row's index as the key argument. It
 * then shows a toast and reloads the plan list.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String, Object> updates = new HashMap<>();
        updates.put("goster", "0");
        BanaOzel.getPersonalPlanRef(clickListener.subjectListener.planList.screen)
                .h(String.valueOf(clickListener.subjectListener.index))
                .n(updates);
        Toast.makeText(clickListener.subjectListener.planList.screen, "Kayıt Silindi", Toast.LENGTH_SHORT).show();
        // Reloading rebuilds the rows, and PlanListListener only builds rows for entries whose
        // "goster" is "1".
        BanaOzel.reloadPersonalPlan(
                clickListener.subjectListener.planList.screen,
                BanaOzel.getSelectedObjectives(clickListener.subjectListener.planList.screen));
    }
}
