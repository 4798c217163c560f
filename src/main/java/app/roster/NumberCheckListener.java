/*
 * Checks a changed student number against the class records before an edited name and number are
 * saved. Among visible records, a number match on a record without "sinifi" sets
 * unclassifiedMatch, and a match on a record in the same task place as the student's class info
 * sets classMatch; either one blocks the save with a toast, and the unclassified case takes
 * priority. Otherwise it hands n() the new number and upper-cased names, updates the local
 * Student, posts a renewal entry and closes both the edit dialog and the student detail dialog.
 */
package app.roster;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Listener for checking whether the new student number is already in use
 * before saving the edited name and number.
 */
class NumberCheckListener implements ValueEventListener {

    final UpdateConfirmListener outer;

    NumberCheckListener(UpdateConfirmListener owner) {
        this.outer = owner;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Toast.makeText(outer.outer.outer.outer.adapter.context, "Öğrenci Bilgileri Güncellenemedi", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String veri, veri1, veri2;
        int sayac, unclassifiedMatch = 0;
        int classMatch = 0;

        sayac = (int) dataSnapshot.e();


        for (int i = 1; i <= sayac; i++) {

            veri = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();


            veri1 = (String) dataSnapshot.b(String.valueOf(i)).b("ogrenciNo").h();


            if (veri.equals("1")) {
                if (dataSnapshot.b(String.valueOf(i)).b("sinifi").h() != null) {
                    veri2 = (String) dataSnapshot.b(String.valueOf(i)).b("sinifi").h();


                    String[] parts = veri2.split(",");
                    String[] inputParts = outer.classInfo.split(",");

                    // Task places match on the first comma field only; for class info "4,5,A", a
                    // record "4,9,C" with the same number still counts as a clash.
                    if (parts[0].equals(inputParts[0])) {
                        if (veri1.equals(outer.studentNo)) {
                            classMatch = 1;
                        }
                    }
                } else {
                    // A visible record with no class info and the same number counts whatever its
                    // task place.
                    if (veri1.equals(outer.studentNo)) {
                        unclassifiedMatch = 1;
                    }
                }
            }
        }


        if (unclassifiedMatch == 1) {

            Toast.makeText(outer.outer.outer.outer.adapter.context,
                    "Aynı Öğrenci Numarası, Sınıf  ve Okul Bilgisi Girilmemiş Başka Bir Öğrenciye Aittir. " +
                            "Öncelikle bu öğrencinin sınıf ve okul bilgisi güncellenmelidir.", Toast.LENGTH_SHORT).show();
        } else if (classMatch == 1) {
            Toast.makeText(outer.outer.outer.outer.adapter.context, "Aynı Kayıttan Sistemde Mevcut. " +
                    "Lütfen öğrenci numarasını kontrol ediniz.", Toast.LENGTH_SHORT).show();
        } else {

            Map studentUpdates = new HashMap();

            studentUpdates.put("ogrenciNo", outer.studentNo);
            // toUpperCase() uses the device's default locale, and the same upper-cased text goes
            // both to the write and to the local Student, so the card matches the stored data.
            studentUpdates.put("adi", outer.firstName.toUpperCase());
            studentUpdates.put("soyadi", outer.lastName.toUpperCase());

            outer.outer.outer.outer.adapter.classRef.h(String.valueOf(outer.outer.outer.outer.student.getSid())).n(studentUpdates);

            Toast.makeText(outer.outer.outer.outer.adapter.context, "Öğrenci Bilgileri Güncellendi", Toast.LENGTH_SHORT).show();

            outer.outer.outer.outer.student.setFirstName(outer.firstName.toUpperCase());
            outer.outer.outer.outer.student.setLastName(outer.lastName.toUpperCase());
            outer.outer.outer.outer.student.setStudentNo(outer.studentNo);


            Map renewMap = new HashMap();
            String dataString = outer.outer.outer.outer.adapter.selectedPlace + " " +
                    outer.outer.outer.outer.adapter.grade + outer.outer.outer.outer.adapter.section;
            renewMap.put("veri", dataString);
            renewMap.put("gelenveri", "3");
            renewMap.put("id", UUID.randomUUID().toString());
            outer.outer.outer.outer.adapter.renewalRef.n(renewMap);

            // outer.outer.dialog is the edit dialog and outer.outer.outer.ownerDialog is the
            // student detail dialog.
            outer.outer.dialog.dismiss();
            outer.outer.outer.ownerDialog.dismiss();


        }

    }
}
