/*
 * Fills the form spinner for the third radio choice from a database snapshot. It collects the
 * non-null child values, sorts them, puts a "Seçiniz..." placeholder in front and preselects the
 * entry equal to the item's code. Selection changes then go to CourseCodeSelectionListener, and
 * the loading dialog opened by RadioChangeListener is closed both when data arrives and when the
 * read is cancelled.
 */
package app.content;

import com.zenvoro.evraklarimyanimda.R;

import com.google.firebase.database.DataSnapshot;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;

class SpinnerLoadListener implements ValueEventListener {
    final RadioChangeListener radioListener;
    final ArrayList values;
    final ArrayList items;

    SpinnerLoadListener(RadioChangeListener radioChangeListener, ArrayList arrayList, ArrayList arrayList2) {
        this.radioListener = radioChangeListener;
        this.values = arrayList;
        this.items = arrayList2;
    }

    @Override
    public void onCancelled(DatabaseError firebaseDatabaseException) {
        CourseFileAdapter.getLoadingDialog(this.radioListener.formListener.adapter).dismiss();
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Children are keyed "1" to "N"; the child count gives N, so a missing key in that range
        // is skipped.
        int sifirId = (int) dataSnapshot.e();
        if (dataSnapshot.c()) {
            for (int i = 1; i <= sifirId; i++) {
                String value = (String) dataSnapshot.b(String.valueOf(i)).h();
                // Null values are left out, so Collections.sort never meets a null element.
                if (value != null) {
                    this.values.add(value);
                }
            }
        }
        Collections.sort(this.values);
        // The index is taken in the sorted list before the placeholder is added in front.
        int indexOf = this.values.indexOf(this.radioListener.formListener.item.getCode());
        this.items.add("Seçiniz...");
        for (int i2 = 0; i2 <= this.values.size() - 1; i2++) {
            this.items.add((String) this.values.get(i2));
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(CourseFileAdapter.getContext(this.radioListener.formListener.adapter), R.layout.my_spinner_item, R.id.my_spinner_item_value, this.items);
        this.radioListener.spinner.setAdapter(arrayAdapter);
        this.radioListener.spinner.setOnItemSelectedListener(new CourseCodeSelectionListener(this));
        // The +1 skips the placeholder. For example, sorted values A, B, C with code B give index
        // 1 and selection 2, which is B. A code not in the list gives -1 and selects the
        // placeholder at 0.
        this.radioListener.spinner.setSelection(1 + indexOf);
        CourseFileAdapter.getLoadingDialog(this.radioListener.formListener.adapter).dismiss();
    }
}
