/*
 * Fills the form spinner for the fourth radio choice. It reads the child values keyed "1" up to
 * the count from e(), sorts them, puts a "Seçiniz..." placeholder in front and preselects the
 * item's code. Picking an entry goes to TitleSelectListener, which turns the chosen name into a
 * section code on the adapter.
 */
package app.content;

import com.zenvoro.evraklarimyanimda.R;

import com.google.firebase.database.DataSnapshot;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;

class TitleLoadListener implements ValueEventListener {
    final RadioChangeListener radioListener;
    final ArrayList values;
    final ArrayList items;

    TitleLoadListener(RadioChangeListener radioChangeListener, ArrayList arrayList, ArrayList arrayList2) {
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
        int sifirId = (int) dataSnapshot.e();
        // When c() is false no values are added, so only the placeholder remains, indexOf returns
        // -1 and the selection becomes 0.
        if (dataSnapshot.c()) {
            for (int i = 1; i <= sifirId; i++) {
                this.values.add((String) dataSnapshot.b(String.valueOf(i)).h());
            }
        }
        Collections.sort(this.values);
        int indexOf = this.values.indexOf(this.radioListener.formListener.item.getCode());
        this.items.add("Seçiniz...");
        for (int i2 = 0; i2 <= this.values.size() - 1; i2++) {
            this.items.add((String) this.values.get(i2));
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(CourseFileAdapter.getContext(this.radioListener.formListener.adapter), R.layout.my_spinner_item, R.id.my_spinner_item_value, this.items);
        this.radioListener.spinner.setAdapter(arrayAdapter);
        this.radioListener.spinner.setOnItemSelectedListener(new TitleSelectListener(this));
        // Adding 1 to the index skips the placeholder; a code absent from the list yields -1,
        // which selects the placeholder.
        this.radioListener.spinner.setSelection(1 + indexOf);
        CourseFileAdapter.getLoadingDialog(this.radioListener.formListener.adapter).dismiss();
    }
}
