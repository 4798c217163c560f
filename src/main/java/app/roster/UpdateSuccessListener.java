/*
 * Applies a confirmed class update locally once the write succeeds. It copies phone, guardian
 * name, class info, club, BEP status and note into the Student, rewrites the card title, closes
 * the student detail dialog and the progress dialog, posts a renewal entry and shows a toast.
 * Phone, guardian name, note and class info were captured when the save was confirmed, while club,
 * grade, section, place and the checkbox are read from the adapter and views now.
 */
package app.roster;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Listener for successful completion of the save operation.
 * Updates the local student, the card title and notifies the renewal system.
 */
class UpdateSuccessListener implements OnSuccessListener {

    final ClassCheckListener outer;

    UpdateSuccessListener(ClassCheckListener owner) {
        this.outer = owner;
    }

    @Override
    public void onSuccess(Object o) {
        // The untyped callback casts its argument to Void before delegating.
        onUpdateSucceeded((Void) o);
    }

    public void onUpdateSucceeded(Void voidSuccess) {

        outer.outer.outer.outer.student.setGuardianPhone(outer.outer.phone);
        outer.outer.outer.outer.student.setGuardianName(outer.guardianName);
        outer.outer.outer.outer.student.setClassInfo(outer.classInfo);
        outer.outer.outer.outer.student.setClub(outer.outer.outer.outer.adapter.club);
        // The checkbox is read now, at success time, while ClassCheckListener read it when it
        // built the write.
        if (outer.outer.outer.checkBox.isChecked()) {
            outer.outer.outer.outer.student.setBepStatus(1);
        } else {
            outer.outer.outer.outer.student.setBepStatus(0);
        }

        outer.outer.outer.outer.student.setOther(outer.other);


        // For selectedPlace "Central School", grade "7", section "C" and number "245", the title
        // becomes "Centr/7C / 245"; grade "13" gives "Centr/Özel Eğitim C / 245".
        if ("0".equals(outer.outer.outer.outer.adapter.grade)) {
            // Shows at most the first five characters of the place name.
            outer.outer.outer.outer.nameView.setText(outer.outer.outer.outer.adapter.selectedPlace.substring(0, Math.min(5, outer.outer.outer.outer.adapter.selectedPlace.length())) +
                    "/Anasınıfı " + outer.outer.outer.outer.adapter.section + " / " + outer.outer.outer.outer.adapter.generatedStudentNo);
        } else if ("13".equals(outer.outer.outer.outer.adapter.grade)) {
            outer.outer.outer.outer.nameView.setText(outer.outer.outer.outer.adapter.selectedPlace.substring(0, Math.min(5, outer.outer.outer.outer.adapter.selectedPlace.length())) +
                    "/Özel Eğitim " + outer.outer.outer.outer.adapter.section + " / " + outer.outer.outer.outer.adapter.generatedStudentNo);
        } else {
            outer.outer.outer.outer.nameView.setText(outer.outer.outer.outer.adapter.selectedPlace.substring(0, Math.min(5, outer.outer.outer.outer.adapter.selectedPlace.length())) + "/" +
                    "" + outer.outer.outer.outer.adapter.grade + outer.outer.outer.outer.adapter.section + " / " + outer.outer.outer.outer.adapter.generatedStudentNo);

        }


        // outer.outer.outer.dialog is the student detail dialog held by SaveClickListener.
        outer.outer.outer.dialog.dismiss();

        outer.outer.outer.outer.adapter.progressDialog.dismiss();


        Map renewMap = new HashMap();
        String dataString = outer.outer.outer.outer.adapter.selectedPlace + " " + outer.outer.outer.outer.adapter.grade + outer.outer.outer.outer.adapter.section;
        renewMap.put("gelenveri", "3");
        renewMap.put("veri", dataString);
        renewMap.put("id", UUID.randomUUID().toString());
        outer.outer.outer.outer.adapter.renewalRef.n(renewMap);


        Toast.makeText(outer.outer.outer.outer.adapter.context, "Kayıt Güncellendi", Toast.LENGTH_SHORT).show();


    }
}
