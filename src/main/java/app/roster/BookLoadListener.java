/*
 * Receives one book's data for one reading record. When the book's "goster" is "1", it appends a
 * "title (record date)" label, the book id and the record index to the three lists owned by
 * BookRecordsLoader. After each data callback, whether or not the book is visible, it hides the
 * progress bar, rebuilds the list adapter from the labels and wires row taps to
 * BookItemClickListener. One of these runs per visible record, so the list is redrawn as each
 * answer arrives.
 */
package app.roster;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.view.View;
import android.widget.ArrayAdapter;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;

/**
 * Listener for loading the detail of a book.
 * Adds the book title with the record date to the list for display.
 */
class BookLoadListener implements ValueEventListener {

    final String recordDate;
    final String bookId;
    final int recordIndex;
    final BookRecordsLoader outer;

    BookLoadListener(BookRecordsLoader owner, String recordDate, String bookId, int recordIndex) {
        this.outer = owner;
        this.recordDate = recordDate;
        this.bookId = bookId;
        this.recordIndex = recordIndex;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.c()) {
            // The title goes into the shared adapter field bookTitle and is read back just below;
            // every BookLoadListener writes that same field.
            outer.outer.outer.adapter.bookTitle = (String) dataSnapshot.b("kitapadi").h();

            String showStatus = (String) dataSnapshot.b("goster").h();

            if (showStatus.equals("1")) {

                outer.labels.add(outer.outer.outer.adapter.bookTitle + " (" + recordDate + ")");
                outer.bookIds.add(Integer.valueOf(bookId));
                outer.indexes.add(Integer.valueOf(recordIndex));
            }
        }

        outer.progressBar.setVisibility(View.GONE);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                outer.outer.outer.adapter.context, R.layout.lvbookscenter, R.id.tvbooklist, outer.labels);
        outer.bookList.setAdapter(arrayAdapter);
        outer.bookList.setOnItemClickListener(new BookItemClickListener(this));
    }
}
