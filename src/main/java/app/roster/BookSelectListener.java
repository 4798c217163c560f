/*
 * Stores the book picker's spinner choice in the adapter's selectedBook and selectedBookId, which
 * the picker's OK button reads.
 */
package app.roster;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for selecting a book from the spinner in the read book selector dialog.
 */
class BookSelectListener implements AdapterView.OnItemSelectedListener {

    final BookPickerLoader outer;

    BookSelectListener(BookPickerLoader owner) {
        this.outer = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        final Object listItem;

        // Position 0 is the "Seçiniz..." placeholder; choosing it clears selectedBook, so the OK
        // button refuses, while selectedBookId keeps its previous value.
        if (i != 0) {

            listItem = adapterView.getItemAtPosition(i);

            outer.adapter.selectedBook = listItem.toString();
            outer.adapter.selectedBookId = (Integer) outer.bookIds.get(i);

        } else {
            outer.adapter.selectedBook = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
