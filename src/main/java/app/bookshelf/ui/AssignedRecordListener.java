/*
 * Reads one student's reading records and, for each record of the edited book whose goster is "1",
 * adds a row to the parallel lists owned by its StudentRecordListener. It then sets a fresh
 * adapter on the list view and hides the progress bar. One instance exists per listed student,
 * each holding that student's key and names, so several instances write into the same lists, and
 * each rebind shows every row collected so far.
 */
package app.bookshelf.ui;

import android.widget.ArrayAdapter;
import android.view.View;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class AssignedRecordListener implements ValueEventListener {
    final String firstName;
    final String lastName;
    final StudentRecordListener recordListener;
    /**
     * Student key under the reading reference; it is stored in studentIds so a row can later
     * address readingRef/studentIndex.
     */
    final int studentIndex;

    AssignedRecordListener(StudentRecordListener studentRecordListener, int i, String str, String str2) {
        this.recordListener = studentRecordListener;
        this.studentIndex = i;
        this.firstName = str;
        this.lastName = str2;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Records sit under keys "1" to e(), and the loop walks them from the highest key down, so
        // the first match found is the highest-numbered one.
        if (dataSnapshot.c()) {
            int bookList = (int) dataSnapshot.e();
            for (int j = bookList; j >= 1; j--) {
                String bookAssign = (String) dataSnapshot.child(String.valueOf(j)).child("goster").h();
                String bookAssignID = (String) dataSnapshot.child(String.valueOf(j)).child("kitapID").h();
                String bookAssignDate = (String) dataSnapshot.child(String.valueOf(j)).child("islemTarihi").h();
                // The contains() check allows one row per student: after a match, lower-keyed
                // matching records of that student are skipped. Example: if records 3 and 1 both
                // match, only record 3 is listed, with its islemTarihi.
                if (bookAssignID.equals(String.valueOf(this.recordListener.clickListener.editListener.book.getBookId())) && bookAssign.equals("1") && !this.recordListener.studentIds.contains(this.studentIndex)) {
                    this.recordListener.studentIds.add(Integer.valueOf(this.studentIndex));
                    StudentRecordListener assignedRecordListener = this.recordListener;
                    assignedRecordListener.labels.add(String.valueOf(this.firstName + " " + this.lastName + " (" + bookAssignDate + ")"));
                    this.recordListener.recordIndices.add(Integer.valueOf(j));
                }
            }
            // A new adapter is built over the shared labels list on every callback, so the view
            // reflects all students processed so far.
            ArrayAdapter list_adapter = new ArrayAdapter(BookShelfAdapter.getContext(this.recordListener.clickListener.editListener.adapter), R.layout.spinner_item, R.id.view_499, this.recordListener.labels);
            this.recordListener.listView.setAdapter(list_adapter);
            this.recordListener.listView.setOnItemClickListener(new RecordItemClickListener(this));
            this.recordListener.progressBar.setVisibility(View.GONE);
        } else {
            this.recordListener.progressBar.setVisibility(View.GONE);
        }
    }
}
