/*
 * Records the course picked in the course spinner after CourseEntryCallback has filled it.
 */
package app.annualplan;

import android.view.View;
import android.widget.AdapterView;

class CourseSelectListener implements AdapterView.OnItemSelectedListener {
    final CourseEntryCallback courseEntryCallback;

    CourseSelectListener(CourseEntryCallback courseEntryCallback) {
        this.courseEntryCallback = courseEntryCallback;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The adapter's elements are Strings from the shared list, so toString yields the row text
        // itself.
        Object item = adapterView.getItemAtPosition(i);
        // Choosing the placeholder stores an empty course name, so the shared field holds either
        // "" or the exact text of a real row, such as "Fen,5".
        if (item.toString().equals("Seçiniz...")) {
            AnnualPlanAdapter.setCourseName(this.courseEntryCallback.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter, "");
        } else {
            AnnualPlanAdapter.setCourseName(this.courseEntryCallback.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter, item.toString());
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
