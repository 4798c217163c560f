/*
 * Handles a choice in the month spinner by resetting the lesson spinner's list and storing two
 * filters in TeacherActivityAdapter: the chosen name as the group filter and its two-digit code as
 * the subject filter. It draws nothing itself; LessonSelectListener reads both filters when the
 * next lesson is chosen.
 */
package app.teacher.report;

import com.zenvoro.evraklarimyanimda.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

/**
 * Set by ReportDataListener; resets the lesson spinner and stores the selected month filter
 */
class MonthSelectListener implements AdapterView.OnItemSelectedListener {  //Month Selection

    /**
     * The data listener that created this one; it supplies the lesson spinner and the adapter.
     */
    private final ReportDataListener r;

    MonthSelectListener(ReportDataListener r) {
        this.r = r;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
        // Rebuilds the lesson spinner's list from tytSubjectNets, placeholder included, on every
        // month choice.
        ArrayAdapter<String> reportData0 = new ArrayAdapter<>(TeacherActivityAdapter.getContext(r.activityAdapter), R.layout.spinner_layout, R.id.tvSubSpinner,TeacherActivityAdapter.getTytSubjectNets(r.activityAdapter));
        r.lessonSpinner.setAdapter(reportData0);
        // Choosing the placeholder entry clears both filters, which LessonSelectListener treats as
        // all months.
        if (String.valueOf("Ay Seçiniz...").equals(item)) {
            TeacherActivityAdapter.setGroupFilter(r.activityAdapter, "");
            TeacherActivityAdapter.setSubjectFilter(r.activityAdapter, "");
            return;
        } else {
            // The group filter keeps the name itself; later only its emptiness is tested, while
            // the code does the matching.
            TeacherActivityAdapter.setGroupFilter(r.activityAdapter, item.toString());
            // Each name maps to the code that is compared with characters 3 and 4 of a record
            // time; for example, 'Mart' gives '03'. Any name not matched above, 'Aralık' among
            // them, falls through to '12'.
            if (TeacherActivityAdapter.getGroupFilter(r.activityAdapter).equals("Ocak")) {
                TeacherActivityAdapter.setSubjectFilter(r.activityAdapter, "01");
            } else if (TeacherActivityAdapter.getGroupFilter(r.activityAdapter).equals("Şubat")) {
                TeacherActivityAdapter.setSubjectFilter(r.activityAdapter, "02");
            } else if (TeacherActivityAdapter.getGroupFilter(r.activityAdapter).equals("Mart")) {
                TeacherActivityAdapter.setSubjectFilter(r.activityAdapter, "03");
            } else if (TeacherActivityAdapter.getGroupFilter(r.activityAdapter).equals("Nisan")) {
                TeacherActivityAdapter.setSubjectFilter(r.activityAdapter, "04");
            } else if (TeacherActivityAdapter.getGroupFilter(r.activityAdapter).equals("Mayıs")) {
                TeacherActivityAdapter.setSubjectFilter(r.activityAdapter, "05");
            } else if (TeacherActivityAdapter.getGroupFilter(r.activityAdapter).equals("Haziran")) {
                TeacherActivityAdapter.setSubjectFilter(r.activityAdapter, "06");
            } else if (TeacherActivityAdapter.getGroupFilter(r.activityAdapter).equals("Temmuz")) {
                TeacherActivityAdapter.setSubjectFilter(r.activityAdapter, "07");
            } else if (TeacherActivityAdapter.getGroupFilter(r.activityAdapter).equals("Ağustos")) {
                TeacherActivityAdapter.setSubjectFilter(r.activityAdapter, "08");
            } else if (TeacherActivityAdapter.getGroupFilter(r.activityAdapter).equals("Eylül")) {
                TeacherActivityAdapter.setSubjectFilter(r.activityAdapter, "09");
            } else if (TeacherActivityAdapter.getGroupFilter(r.activityAdapter).equals("Ekim")) {
                TeacherActivityAdapter.setSubjectFilter(r.activityAdapter, "10");
            } else if (TeacherActivityAdapter.getGroupFilter(r.activityAdapter).equals("Kasım")) {
                TeacherActivityAdapter.setSubjectFilter(r.activityAdapter, "11");
            } else {
                TeacherActivityAdapter.setSubjectFilter(r.activityAdapter, "12");
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
