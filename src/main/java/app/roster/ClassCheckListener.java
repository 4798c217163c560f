/*
 * Runs after the class update is confirmed. It scans class records from key "1" up to the value of
 * e() for another visible student in the same task place with this student's number, then builds
 * the full update map and hands it to n() on the student's own record. Guardian name and phone,
 * "bepdurumu", club and the other note are always written, with blank input written as an empty
 * string, and "oturmaYeri" is reset when the class info changes. UpdateSuccessListener,
 * UpdateFailureListener and UpdateCompleteListener receive the outcome, and generatedStudentNo
 * carries the final number to the success handler.
 */
package app.roster;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Listener for checking class/student conflicts before updating student info.
 * Generates a new student number if duplicates are found.
 */
class ClassCheckListener implements ValueEventListener {

    final ConfirmUpdateListener outer;
    final String placeKey;
    final String guardianName;
    final String other;
    final String classInfo;

    ClassCheckListener(ConfirmUpdateListener owner, String placeKey, String guardianName, String other, String classInfo) {
        this.outer = owner;
        this.placeKey = placeKey;
        this.guardianName = guardianName;
        this.other = other;
        this.classInfo = classInfo;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read leaves nothing to write, so only the progress dialog shown by
        // ConfirmUpdateListener is closed.
        outer.outer.outer.adapter.progressDialog.dismiss();
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String veri, veri2, veri3;
        int sayac, duplicateFound = 0;


        sayac = (int) dataSnapshot.e();


        for (int i = 1; i <= sayac; i++) {

            veri = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();


            veri2 = (String) dataSnapshot.b(String.valueOf(i)).b("ogrenciNo").h();


            if (veri.equals("1")) {
                if (dataSnapshot.b(String.valueOf(i)).b("sinifi").h() != null) {
                    veri3 = (String) dataSnapshot.b(String.valueOf(i)).b("sinifi").h();


                    String[] parts = veri3.split(",");

                    // Only the first field of "sinifi", the task place key, is compared; grade and
                    // section do not matter, so "4,5,A" and "4,7,C" count as the same place.
                    if (parts[0].equals(String.valueOf(placeKey))) {
                        // The student's own record, whose key equals getSid(), is skipped, so
                        // keeping one's own number is not a conflict.
                        if (veri2.equals(outer.outer.outer.student.getStudentNo()) && i != outer.outer.outer.student.getSid()) {
                            duplicateFound = 1;
                        }
                    }
                }
            }
        }

        Map classUpdates = new HashMap();

        outer.outer.outer.adapter.generatedStudentNo = "";
        if (duplicateFound == 1) {

            // Another active student in the selected school has this number: append the record index and a random digit.
            int max = 10;
            int min = 1;
            int randomNum;
            Random randomGenerator = new Random();
            // nextInt(10) + 1 yields 1 to 10; for number "245", sid 7 and a draw of 3 the new
            // number is "24573", and a draw of 10 gives "245710".
            randomNum = randomGenerator.nextInt(max) + min;

            outer.outer.outer.adapter.generatedStudentNo = outer.outer.outer.student.getStudentNo() + outer.outer.outer.student.getSid() + randomNum;
            classUpdates.put("ogrenciNo", outer.outer.outer.adapter.generatedStudentNo);
            // The local Student takes the new number at once, before it is known whether the write
            // succeeds.
            outer.outer.outer.student.setStudentNo(outer.outer.outer.adapter.generatedStudentNo);
            Toast.makeText(outer.outer.outer.adapter.context, "Seçilen okulda aynı öğrenci numaralı başka bir öğrenci " +
                    "olduğu için otomatik olarak öğrenci numarası değiştirildi", Toast.LENGTH_LONG).show();

        }


        if (!TextUtils.isEmpty(guardianName)) {
            classUpdates.put("veliadsoyad", guardianName);

        } else {
            classUpdates.put("veliadsoyad", "");

        }

        if (!TextUtils.isEmpty(outer.phone)) {
            classUpdates.put("velitel", outer.phone);

        } else {
            classUpdates.put("velitel", "");

        }


        if (outer.outer.checkBox.isChecked()) {
            classUpdates.put("bepdurumu", "1");

        } else {
            classUpdates.put("bepdurumu", "0");

        }


        if (!TextUtils.isEmpty(outer.outer.outer.adapter.club)) {
            classUpdates.put("kulubu", outer.outer.outer.adapter.club);

        } else {
            classUpdates.put("kulubu", "");

        }

        if (!TextUtils.isEmpty(other)) {
            classUpdates.put("diger", other);

        } else {
            classUpdates.put("diger", "");

        }


        // The comparison uses the class info from before the edit; the new value is put in the map
        // just below either way.
        if (!outer.outer.outer.student.getClassInfo().equals(classInfo)) {
            classUpdates.put("oturmaYeri", "0");
            Toast.makeText(outer.outer.outer.adapter.context, "Sınıf Bilgisi Değiştiği İçin Öğrencinin Oturma Yeri Bilgisi Sıfırlanmıştır.", Toast.LENGTH_SHORT).show();

        }

        classUpdates.put("sinifi", classInfo);


        // Without a conflict, the number shown on the card after success is the student's current
        // one.
        if (duplicateFound != 1) {
            outer.outer.outer.adapter.generatedStudentNo = outer.outer.outer.student.getStudentNo();
        }


        outer.outer.outer.adapter.classRef.h(String.valueOf(outer.outer.outer.student.getSid())).n(classUpdates).
                addOnSuccessListener(new UpdateSuccessListener(this)).
                addOnFailureListener(new UpdateFailureListener(this)).
                addOnCompleteListener(new UpdateCompleteListener(this));

    }
}
