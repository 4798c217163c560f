/*
 * Finishes the name and number edit once confirmed. An unchanged number needs no duplicate check,
 * so the upper-cased names are handed to n() on the student's class record at once, the local
 * Student is updated, a renewal entry is posted, and both the edit dialog and the student detail
 * dialog close. A changed number starts NumberCheckListener instead, which does the same work only
 * if no clash is found.
 */
package app.roster;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Listener for the update confirmation button.
 * Saves the edited name directly when the number is unchanged; otherwise checks the new number first.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final SaveStudentClickListener outer;
    final String studentNo;
    final String originalNo;
    final String firstName;
    final String lastName;
    final String classInfo;

    UpdateConfirmListener(SaveStudentClickListener owner, String studentNo, String originalNo, String firstName, String lastName, String classInfo) {
        this.outer = owner;
        this.studentNo = studentNo;
        this.originalNo = originalNo;
        this.firstName = firstName;
        this.lastName = lastName;
        this.classInfo = classInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // originalNo was captured when the save button was pressed, so the comparison is against
        // the number as it was then.
        if (studentNo.equals(originalNo)) {
            Map studentUpdates = new HashMap();
            studentUpdates.put("adi", firstName.toUpperCase());
            studentUpdates.put("soyadi", lastName.toUpperCase());

            outer.outer.outer.adapter.classRef.h(String.valueOf(outer.outer.outer.student.getSid())).n(studentUpdates);

            Toast.makeText(outer.outer.outer.adapter.context, "Öğrenci Bilgileri Güncellendi", Toast.LENGTH_SHORT).show();

            outer.outer.outer.student.setFirstName(firstName.toUpperCase());
            outer.outer.outer.student.setLastName(lastName.toUpperCase());


            Map renewMap = new HashMap();
            // The renewal text uses the adapter's current selections, for example "School 7C", not
            // the student's saved class.
            String dataString = outer.outer.outer.adapter.selectedPlace + " " + outer.outer.outer.adapter.grade + outer.outer.outer.adapter.section;
            renewMap.put("veri", dataString);
            renewMap.put("gelenveri", "3");
            renewMap.put("id", UUID.randomUUID().toString());
            outer.outer.outer.adapter.renewalRef.n(renewMap);

            outer.dialog.dismiss();
            outer.outer.ownerDialog.dismiss();

        } else {
            outer.outer.outer.adapter.classRef.b(new NumberCheckListener(this));
        }


    }
}
