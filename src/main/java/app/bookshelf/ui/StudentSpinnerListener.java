/*
 * Stores the spinner choice on the adapter. Position 0, the placeholder, sets selectedStudent to
 * "" and leaves selectedStudentId unchanged, and the empty name makes Go refuse. Any other
 * position stores the label and studentIndexes.get(i), the student's key under readingRef.
 */
package app.bookshelf.ui;

import android.view.View;
import android.widget.AdapterView;

class StudentSpinnerListener implements AdapterView.OnItemSelectedListener {
    final StudentListLoader loader;

    StudentSpinnerListener(StudentListLoader studentListLoader) {
        this.loader = studentListLoader;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (i != 0) {
            Object item = adapterView.getItemAtPosition(i);
            BookShelfAdapter.setSelectedStudent(this.loader.bookShelf, item.toString());
            BookShelfAdapter.setSelectedStudentId(this.loader.bookShelf, (Integer) this.loader.studentIndexes.get(i));
            return;
        }
        BookShelfAdapter.setSelectedStudent(this.loader.bookShelf, "");
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
