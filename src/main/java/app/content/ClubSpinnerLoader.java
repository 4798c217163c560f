/*
 * Fills the club spinner from a snapshot. Numbered children are gathered into codes, sorted, and
 * copied behind a placeholder into items, which backs the spinner's adapter. It then attaches
 * ClubItemSelectedListener, preselects the entry matching the item's getCourseCode() and closes
 * the processing dialog. On error it only closes the dialog.
 */
package app.content;

import com.zenvoro.evraklarimyanimda.R;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.google.firebase.database.DataSnapshot;

import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;

class ClubSpinnerLoader implements ValueEventListener {
    final RadioChangeListener radioListener;
    final ArrayList codes;
    final ArrayList items;

    ClubSpinnerLoader(RadioChangeListener radioChangeListener, ArrayList array1,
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
        // Values are read under the keys 1 through the int value of e(), each cast to String and
        // appended to codes.
        for (int i = 1; i <= count; i++) {
            String value = (String) data.b(String.valueOf(i)).h();
            codes.add(value);
        }
        // Sorting comes before indexOf so the index matches the order copied into items; natural
        // String order means a null entry would make the sort throw.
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
        radioListener.spinner.setOnItemSelectedListener(new ClubItemSelectedListener(this));
        // items is shifted by one for the placeholder. With sorted codes [A1, B2] and course code
        // B2, index is 1 and position 2 is selected. A code absent from codes gives -1 and selects
        // the placeholder at 0.
        radioListener.spinner.setSelection(index + 1);
        radioListener.itemListener.adapter.processingDialog.dismiss();
    }
}
