/*
 * First stage of filling the assign list. It reads the class node and, for each child keyed "1" to
 * e() whose goster is "1", shows the progress bar and passes a new AssignedRecordListener to c()
 * on readingRef/key, along with that key and the student's names. It holds the three parallel
 * lists, the list view and the progress bar that those per-student listeners fill and hide.
 */
package app.bookshelf.ui;

import android.widget.ListView;
import android.widget.ProgressBar;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class StudentRecordListener implements ValueEventListener {
    final ArrayList labels;
    final ListView listView;
    final AssignDialogClickListener clickListener;
    final ArrayList recordIndices;
    final ProgressBar progressBar;
    final ArrayList studentIds;

    StudentRecordListener(AssignDialogClickListener assignDialogClickListener, ProgressBar progressBar, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ListView listView) {
        this.clickListener = assignDialogClickListener;
        this.progressBar = progressBar;
        this.studentIds = arrayList;
        this.labels = arrayList2;
        this.recordIndices = arrayList3;
        this.listView = listView;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.c()) {
            int stList = (int) dataSnapshot.e();
            for (int i = 1; i <= stList; i++) {
                final String studentFirstname = (String) dataSnapshot.child(String.valueOf(i)).child("adi").h();
                final String studentLastname = (String) dataSnapshot.child(String.valueOf(i)).child("soyadi").h();
                String studentAssign = (String) dataSnapshot.child(String.valueOf(i)).child("goster").h();
                // A final copy of the loop index, handed to the per-student listener as the
                // student key.
                final int studentIndex = i;
                if (studentAssign.equals("1")) {
                    this.progressBar.setVisibility(View.VISIBLE);
                    BookShelfAdapter.getReadingRef(this.clickListener.editListener.adapter).child(String.valueOf(studentIndex)).c(new AssignedRecordListener(this, studentIndex, studentFirstname, studentLastname));
                }
            }
        }
    }
}
