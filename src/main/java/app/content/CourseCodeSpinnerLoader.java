/*
 * Builds the course-code spinner from a snapshot. When c() is true, children keyed 1 up to the int
 * value of e() are collected into codes, then sorted and copied after a placeholder into items for
 * the spinner's adapter. It then installs CourseCodeItemSelectedListener, preselects the item's
 * course code and closes the processing dialog. An error only closes the dialog.
 */
package app.content;

import com.zenvoro.evraklarimyanimda.R;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.google.firebase.database.DataSnapshot;

import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;

class CourseCodeSpinnerLoader implements ValueEventListener {
    final RadioChangeListener radioListener;
    final ArrayList codes;
    final ArrayList items;

    CourseCodeSpinnerLoader(RadioChangeListener radioChangeListener, ArrayList array1,
                            ArrayList array2) {
        radioListener = radioChangeListener;
        codes = array1;
        items = array2;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        radioListener.itemListener.adapter.processingDialog.dismiss();
    }

    @Override
    public void onDataChange(DataSnapshot data) {
        Integer count = (int) data.e();
        // When c() is false nothing is added, and the spinner shows codes as passed in, after the
        // placeholder.
        if (data.c()) {
            for (int i = 1; i <= count; i++) {
                String value = (String) data.b(String.valueOf(i)).h();
                codes.add(value);
            }
        }
        // Sorted before indexOf so the preselected index matches the order copied into items.
        Collections.sort(codes);
        int index = codes.indexOf(radioListener.itemListener.item.getCourseCode());
        items.add("Seçiniz...");
        for (int i = 0; i <= codes.size() - 1; i++) {
            String item = (String) codes.get(i);
            items.add(item);
        }
        ArrayAdapter<CharSequence> spinnerArrayAdapter = new ArrayAdapter<CharSequence>(
                radioListener.itemListener.adapter.context, R.layout.drawer_header,
                R.id.txtDrawerHeaderTitle, items);
        radioListener.spinner.setAdapter(spinnerArrayAdapter);
        radioListener.spinner.setOnItemSelectedListener(new CourseCodeItemSelectedListener(this));
        // The position is index plus one for the placeholder. Sorted codes [A1, B2] with course
        // code B2 select position 2, while a code absent from codes gives -1 and selects the
        // placeholder.
        radioListener.spinner.setSelection(index + 1);
        radioListener.itemListener.adapter.processingDialog.dismiss();
    }
}
