/*
 * Fills the task place spinner of the student dialog. Visible places under keys "1" up to the
 * value of e() are appended to adapter.taskPlaces, with their keys in taskPlaceIndexes, after the
 * two fixed entries StudentDialogClickListener added. The student's current place is preselected
 * by matching the first field of its class info against those keys. TaskPlaceSelectListener is
 * attached on both the loaded and the empty path, after the selection is set.
 */
package app.roster;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;

/**
 * Listener for loading the task place spinner inside the student card popup.
 * Fills the spinner with the visible task places and selects the student's current one.
 */
class TaskPlaceLoader implements ValueEventListener {

    final StudentDialogClickListener outer;
    final Spinner spinner;
    final Dialog dialog;

    TaskPlaceLoader(StudentDialogClickListener owner, Spinner spinner, Dialog dialog) {
        this.outer = owner;
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String veri, veri1;
        int sayac;
        if (dataSnapshot.c()) {
            sayac = (int) dataSnapshot.e();

            for (int i = 1; i <= sayac; i++) {


                veri = (String) dataSnapshot.b(String.valueOf(i)).b("gorevyeri").h();
                veri1 = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();


                if (veri1.equals("1")) {
                    outer.adapter.taskPlaces.add(veri);
                    // Keys are stored as strings so they compare directly with the first class
                    // info field and go back into class info unchanged.
                    outer.adapter.taskPlaceIndexes.add(String.valueOf(i));
                }


            }
            ArrayAdapter<String> pselectADapter = new ArrayAdapter<String>(
                    outer.adapter.context, R.layout.lvbookscenter, R.id.tvbooklist, outer.adapter.taskPlaces);
            spinner.setAdapter(pselectADapter);

            if (outer.student.getClassInfo().equals("")) {
                spinner.setSelection(0);
            } else {


                // The loop keeps the last matching position, and with no match it stays 0, the
                // placeholder; for taskPlaceIndexes ["0","1","2","4"] and class info "4,5,A" the
                // spinner selects position 3.
                int taskPlaceIndex = 0;
                String[] parts = outer.student.getClassInfo().split(",");
                for (int i = 0; i < outer.adapter.taskPlaceIndexes.size(); i++) {
                    if (outer.adapter.taskPlaceIndexes.get(i).toString().equals(String.valueOf(parts[0]))) {
                        taskPlaceIndex = i;


                    }
                }
                spinner.setSelection(taskPlaceIndex);


            }

        } else {
            // With no task place data, the spinner shows only the two fixed entries.
            ArrayAdapter<String> pselectADapter = new ArrayAdapter<String>(
                    outer.adapter.context, R.layout.lvbookscenter, R.id.tvbooklist, outer.adapter.taskPlaces);
            spinner.setAdapter(pselectADapter);
            spinner.setSelection(0);
        }
        spinner.setOnItemSelectedListener(new TaskPlaceSelectListener(this));
    }
}
