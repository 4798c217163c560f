/*
 * Records the course picked in the course spinner on the path where CourseLoadCallback found no
 * entry for the chosen class; there the spinner holds only the shared list as ClassSelectListener
 * reset it.
 */
package app.annualplan;

import android.view.View;
import android.widget.AdapterView;

class SectionSelectListener implements AdapterView.OnItemSelectedListener {
    final CourseLoadCallback courseLoadCallback;

    SectionSelectListener(CourseLoadCallback courseLoadCallback) {
        this.courseLoadCallback = courseLoadCallback;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        Object item = adapterView.getItemAtPosition(i);
        // The placeholder maps to an empty course name; any other row stores its text unchanged.
        if (item.toString().equals("Seçiniz...")) {
            AnnualPlanAdapter.setCourseName(this.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter, "");
        } else {
            AnnualPlanAdapter.setCourseName(this.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter, item.toString());
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
