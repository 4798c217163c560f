/*
 * Rebuilds the exam chart whenever an entry is picked in the lesson spinner. It reads the
 * comma-separated entries that ReportDataListener stored for completed records, keeps those that
 * match the chosen lesson or subject and the month code set by MonthSelectListener, and draws the
 * last five of them through ChartRenderer. The filter state lives in TeacherActivityAdapter and is
 * shared with the other two listeners.
 */
package app.teacher.report;

import app.chart.ChartRenderer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

/**
 * Set by ReportDataListener; redraws the chart for the selected lesson and month
 */
class LessonSelectListener implements AdapterView.OnItemSelectedListener {  //Lesson Selection

    /**
     * The data listener that created this one; it supplies the adapter, the color array and the
     * views this listener updates.
     */
    private final ReportDataListener r;

    LessonSelectListener(ReportDataListener r) {
        this.r = r;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
        // The filtered list is rebuilt from scratch on each selection, so entries from the
        // previous choice never carry over.
        TeacherActivityAdapter.getTytChartSubjects(r.activityAdapter).clear();
        if (String.valueOf("Ders Konu Seçiniz...").equals(item)) {
            TeacherActivityAdapter.setExamFilter(r.activityAdapter, "");
            r.lessonLabel.setText("Öğrenci Performans Göstergeleri");
        } else {
            TeacherActivityAdapter.setExamFilter(r.activityAdapter, item.toString());
            r.lessonLabel.setText("Öğrenci Performans Göstergeleri\n  " + TeacherActivityAdapter.getExamFilter(r.activityAdapter));
        }

        for (int i = 0; i <= TeacherActivityAdapter.getExamEntries(r.activityAdapter).size() - 1; i++) {
            String[] subHeader = TeacherActivityAdapter.getExamEntries(r.activityAdapter).get(i).split(",");

            // An empty group filter means no month is chosen. Otherwise characters 3 and 4 of the
            // record time (field 6) must equal the stored two-digit month code, such as '03'.
            if (TeacherActivityAdapter.getGroupFilter(r.activityAdapter).equals("")) {

                if (TeacherActivityAdapter.getExamFilter(r.activityAdapter).equals("")) {
                    TeacherActivityAdapter.getTytChartSubjects(r.activityAdapter).add(TeacherActivityAdapter.getExamEntries(r.activityAdapter).get(i));
                } else {
                    // Field 4 holds the lesson and field 5 holds the subject with its '  -'
                    // prefix, matching the spinner's lesson and subject entries, so one test
                    // serves both kinds of selection.
                    if (subHeader[4].equals(TeacherActivityAdapter.getExamFilter(r.activityAdapter)) || subHeader[5].equals(TeacherActivityAdapter.getExamFilter(r.activityAdapter))) {
                        TeacherActivityAdapter.getTytChartSubjects(r.activityAdapter).add(TeacherActivityAdapter.getExamEntries(r.activityAdapter).get(i));
                    }
                }

            } else {

                if (subHeader[6].substring(3, 5).equals(TeacherActivityAdapter.getSubjectFilter(r.activityAdapter))) {

                    if (TeacherActivityAdapter.getExamFilter(r.activityAdapter).equals("")) {
                        TeacherActivityAdapter.getTytChartSubjects(r.activityAdapter).add(TeacherActivityAdapter.getExamEntries(r.activityAdapter).get(i));

                    } else {

                        if (subHeader[4].equals(TeacherActivityAdapter.getExamFilter(r.activityAdapter)) || subHeader[5].equals(TeacherActivityAdapter.getExamFilter(r.activityAdapter))) {
                            TeacherActivityAdapter.getTytChartSubjects(r.activityAdapter).add(TeacherActivityAdapter.getExamEntries(r.activityAdapter).get(i));
                        }

                    }
                }
            }
        }

        // Caps the chart at five columns. With 3 matching entries q0 stays 0 and all three are
        // drawn; with none, every array has length zero.
        int maxChartRecords = 5;
        int qTotal = TeacherActivityAdapter.getTytChartSubjects(r.activityAdapter).size();
        int q0 = 0;
        if (qTotal > maxChartRecords) {
            q0 = qTotal - maxChartRecords;
        }
        String[] subjects = new String[qTotal - q0];
        float values[][] = new float[5][qTotal - q0];
        String items[][] = new String[5][qTotal - q0];
        int colors[][] = new int[5][qTotal - q0];
        // Fills from the end down to q0, so at most the last five entries are charted; for
        // example, 8 entries chart entries 7 to 3 at indexes 4 to 0.
        for (int q = qTotal - 1; q >= q0; q--) {
            String[] data = TeacherActivityAdapter.getTytChartSubjects(r.activityAdapter).get(q).split(",");
            int k = q - q0;
            // Series 0 to 3 take the aimQ, solvedQ, correctQ and wrongQ values from fields 0 to 3,
            // and series 4 takes blankQ from field 7. Each of these fields must parse as a float.
            values[0][k] = Float.valueOf(data[0]);
            values[1][k] = Float.valueOf(data[1]);
            values[2][k] = Float.valueOf(data[2]);
            values[3][k] = Float.valueOf(data[3]);
            values[4][k] = Float.valueOf(data[7]);
            // The column label joins the first character of the activity type (field 8) with the
            // first five characters of the record time.
            subjects[k] = data[8].substring(0, 1) + "-" + data[6].substring(0, 5);
            items[0][k] = "Hedef Soru";
            items[1][k] = "Çözülen";
            items[2][k] = "Doğru";
            items[3][k] = "Yanlış";
            items[4][k] = "Boş";
            // indexes must hold at least five colors. This order pairs index 1 with the first
            // series and index 0 with the fourth.
            colors[0][k] = r.indexes[1];
            colors[1][k] = r.indexes[2];
            colors[2][k] = r.indexes[3];
            colors[3][k] = r.indexes[0];
            colors[4][k] = r.indexes[4];
        }
        ChartRenderer chartGenerator = TeacherActivityAdapter.getChartGenerator(r.activityAdapter);
        Bitmap bitmap1 = chartGenerator.createChart(TeacherActivityAdapter.getContext(r.activityAdapter), "Net Analiz (son 7 sınav)", values, items, subjects, colors, 2, "ÖB");
        r.chartView.setImageBitmap(bitmap1);
        r.chartContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
