package app.roster;

import android.view.View;

/**
 * Listener for the "add book record" button inside the book records popup.
 * Calls the book picker dialog of the student's card adapter.
 */
class BookPickerClickListener implements View.OnClickListener {

    final BookRecordsOpener outer;

    BookPickerClickListener(BookRecordsOpener owner) {
        this.outer = owner;
    }

    @Override
    public void onClick(View view) {
        // Opens the picker for the same student whose records are listed.
        outer.outer.adapter.showBookPicker(outer.outer.student);
    }
}
