/*
 * Fills a section spinner from a database snapshot. Each child's value goes into names, and the
 * names are sorted. Items then gets a "Seçiniz..." placeholder followed by those names, and the
 * spinner shows that list with the current department preselected. The processing dialog is
 * dismissed both when the read succeeds and when it is cancelled.
 */
package app.content;

import com.zenvoro.evraklarimyanimda.R;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;

class SectionSpinnerLoadListener implements ValueEventListener {
    final ItemFormClickListener itemFormClickListener;
    final ArrayList names;
    final ArrayList items;
    final Spinner spinner;

    SectionSpinnerLoadListener(ItemFormClickListener itemFormClickListener, ArrayList names, ArrayList items, Spinner spinner) {
        this.itemFormClickListener = itemFormClickListener;
        this.names = names;
        this.items = items;
        this.spinner = spinner;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The child count is read before the loop; the children themselves are iterated directly.
        int listSize = (int) snapshot.getChildrenCount();
        if (snapshot.c()) {
            // children are iterated as stored, so gaps in the numbered keys are skipped
            for (DataSnapshot curSnapshot : snapshot.getChildren()) {
                // Only existing children are visited, so no missing key yields a null name.
                String entry = (String) curSnapshot.h();
                this.names.add(entry);
            }
        }
        // Sorting before indexOf keeps the looked-up position in the same order that the spinner
        // shows.
        Collections.sort(this.names);
        // When the department is not among the names, indexOf gives -1, so selection+1 becomes 0,
        // which is the placeholder.
        int selection = this.names.indexOf(this.itemFormClickListener.dialog.getDepartment());
        // The placeholder at position 0 shifts every name by one, which is why the selection adds
        // 1. For example, names [A, B, C] with department B give index 1 and selection 2, which is
        // B.
        this.items.add("Seçiniz...");
        for (int locator = 0; locator <= this.names.size() - 1; locator++) {
            this.items.add((String) this.names.get(locator));
        }
        ArrayAdapter<String> nameAdapter = new ArrayAdapter<>(CourseFileAdapter.getContext(this.itemFormClickListener.adapter), R.layout.department_spinner, R.id.sp_item, this.items);
        this.spinner.setAdapter(nameAdapter);
        this.spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
        this.spinner.setSelection(selection+1);
        CourseFileAdapter.getProcessingDialog(this.itemFormClickListener.adapter).dismiss();
    }

    @Override
    public void onCancelled(DatabaseError error) {
        CourseFileAdapter.getProcessingDialog(this.itemFormClickListener.adapter).dismiss();
    }
}
