/*
 * Loads the club names into the student dialog's club spinner and preselects the student's club.
 * Names under keys "1" up to the value of e() go into adapter.grades, are sorted, and are copied
 * after the "Seçiniz..." entry already in adapter.gradeItems; StudentDialogClickListener cleared
 * both lists before starting this read. ClubSelectListener is attached only after the initial
 * selection is set.
 */
package app.roster;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;

import java.util.Collections;

/**
 * Listener for loading the clubs spinner.
 */
class ClubSpinnerLoader implements ValueEventListener {

    final StudentDialogClickListener outer;
    final Spinner spinner;

    ClubSpinnerLoader(StudentDialogClickListener spinnerGrade, Spinner spinnerClub) {
        this.outer = spinnerGrade;
        this.spinner = spinnerClub;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String veri;
        int sayac;
        int sayac2;
        if (dataSnapshot.c()) {

            sayac2 = (int) dataSnapshot.e();

            for (int j = 1; j <= sayac2; j++) {

                String veri2 = (String) dataSnapshot.b(String.valueOf(j)).h();

                outer.adapter.grades.add(veri2);
            }


            // Sorting grades keeps the spinner alphabetical, and gradeItems is built from it, so
            // spinner item k+1 is grades[k].
            Collections.sort(outer.adapter.grades);
            sayac = outer.adapter.grades.size() - 1;
            for (int k = 0; k <= sayac; k++) {
                veri = (String) outer.adapter.grades.get(k);
                outer.adapter.gradeItems.add(veri);
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                    outer.adapter.context, R.layout.lvbookscenter, R.id.tvbooklist, outer.adapter.gradeItems);
            spinner.setAdapter(arrayAdapter);

            if (outer.student.getClub().equals("")) {
                spinner.setSelection(0);
            } else {
                // The spinner list starts with "Seçiniz...", so sorted indexes are shifted by one.
                int spinnerPosition = outer.adapter.grades.indexOf(outer.student.getClub());
                // A club missing from the loaded list falls back to the placeholder; with sorted
                // [Chess, Drama] and club Drama, indexOf gives 1 and the spinner selects position
                // 2.
                if (spinnerPosition != -1) {
                    spinner.setSelection(spinnerPosition + 1);
                } else {
                    spinner.setSelection(0);
                }
            }


            spinner.setOnItemSelectedListener(new ClubSelectListener(this));

        }
    }
}
