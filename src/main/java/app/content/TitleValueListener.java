/*
 * Completes a section lookup started by TitleSelectListener. When c() is true, the value from h()
 * becomes the adapter's section code and the picked spinner text becomes its section name;
 * otherwise both are cleared. The loading dialog is closed on every outcome, including
 * cancellation, which leaves the section values as they were.
 */
package app.content;

import com.google.firebase.database.DataSnapshot;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

class TitleValueListener implements ValueEventListener {
    /**
     * The spinner text the user picked, stored as the section name only when the lookup finds a
     * value.
     */
    final String selectedName;
    final TitleSelectListener selectListener;

    TitleValueListener(TitleSelectListener element, String str) {
        this.selectListener = element;
        this.selectedName = str;
    }

    @Override
    public void onCancelled(DatabaseError firebaseDatabaseException) {
        CourseFileAdapter.getLoadingDialog(this.selectListener.titleLoadListener.radioListener.formListener.adapter).dismiss();
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.c()) {
            String str = (String) dataSnapshot.h();
            CourseFileAdapter.setSectionCode(this.selectListener.titleLoadListener.radioListener.formListener.adapter, str);
            CourseFileAdapter.setSectionName(this.selectListener.titleLoadListener.radioListener.formListener.adapter, this.selectedName);
        } else {
            CourseFileAdapter.setSectionCode(this.selectListener.titleLoadListener.radioListener.formListener.adapter, "");
            CourseFileAdapter.setSectionName(this.selectListener.titleLoadListener.radioListener.formListener.adapter, "");
        }
        CourseFileAdapter.getLoadingDialog(this.selectListener.titleLoadListener.radioListener.formListener.adapter).dismiss();
    }
}
