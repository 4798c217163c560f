/*
 * Deletes a student by handing n() a "goster" value of "0" for the student's class record, then
 * posts a renewal entry with a fresh random UUID and closes the student detail dialog.
 */
package app.roster;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Listener for the delete confirmation. Hides the student record and writes a renewal entry.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteClickListener outer;

    DeleteConfirmListener(DeleteClickListener owner) {
        this.outer = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Map classUpdates = new HashMap();
        classUpdates.put("goster", "0");

        outer.outer.adapter.classRef.h(String.valueOf(outer.outer.student.getSid())).n(classUpdates);

        Toast.makeText(outer.outer.adapter.context, "Öğrenci Kaydı Silindi", Toast.LENGTH_SHORT).show();

        Map renewMap = new HashMap();
        // Place name, grade and section are joined with no separator between the last two, so
        // "School", "5" and "B" give "School 5B"; the values are the adapter's current dialog
        // selections, not necessarily the student's saved class.
        String dataString = outer.outer.adapter.selectedPlace + " " + outer.outer.adapter.grade + outer.outer.adapter.section;
        renewMap.put("veri", dataString);
        renewMap.put("gelenveri", "3");
        renewMap.put("id", UUID.randomUUID().toString());
        outer.outer.adapter.renewalRef.n(renewMap);

        outer.ownerDialog.dismiss();
    }
}
