/*
 * Responds to a choice in the topic spinner by filtering the completed rows that
 * ReportDataListener built and charting the last five matches. The chosen entry becomes the exam
 * code, which matches either a row's lesson or its prefixed topic. The exam name and subject set
 * by MonthSelectListener can further limit rows to one month. Matching rows are copied into the
 * shared record list, split back into fields and drawn as five series per column.
 */
package app.exam.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

class TopicSelectListener implements AdapterView.OnItemSelectedListener {
    final ReportDataListener listener;
    
    TopicSelectListener(final ReportDataListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final Object itemAtPosition = adapterView.getItemAtPosition(position);
        // The record list is cleared on every selection, so it holds only the matches for the
        // current filters.
        ActivityListAdapter.getRecordItems(this.listener.activity).clear();
        // Choosing the prompt clears the exam code, and the loop below treats an empty code as no
        // lesson or topic filter.
        if ("Ders Konu Seçiniz...".equals(itemAtPosition.toString())) {
            ActivityListAdapter.setExamCode(this.listener.activity, "");
            this.listener.chartTitle.setText("Öğrenci Performans Göstergeleri");
        }
        else {
            ActivityListAdapter.setExamCode(this.listener.activity, itemAtPosition.toString());
            this.listener.chartTitle.setText("Öğrenci Performans Göstergeleri\n  " + ActivityListAdapter.getExamCode(this.listener.activity));
        }
        // An empty exam name means no month filter. Otherwise characters 3 and 4 of the record
        // time must equal the exam subject, for example 03 after Mart is chosen. A lesson entry
        // matches field 4, and a topic entry, which carries the same two-space dash prefix,
        // matches field 5.
        for (int i = 0; i <= ActivityListAdapter.getPlanItems(this.listener.activity).size() - 1; ++i) {
            final String[] fields = ActivityListAdapter.getPlanItems(this.listener.activity).get(i).split(",");
            if (ActivityListAdapter.getExamName(this.listener.activity).equals("")) {
                if (ActivityListAdapter.getExamCode(this.listener.activity).equals("")) {
                    ActivityListAdapter.getRecordItems(this.listener.activity).add(ActivityListAdapter.getPlanItems(this.listener.activity).get(i));
                }
                else if (fields[4].equals(ActivityListAdapter.getExamCode(this.listener.activity)) || fields[5].equals(ActivityListAdapter.getExamCode(this.listener.activity))) {
                    ActivityListAdapter.getRecordItems(this.listener.activity).add(ActivityListAdapter.getPlanItems(this.listener.activity).get(i));
                }
            }
            else if (fields[6].substring(3, 5).equals(ActivityListAdapter.getExamSubject(this.listener.activity))) {
                if (ActivityListAdapter.getExamCode(this.listener.activity).equals("")) {
                    ActivityListAdapter.getRecordItems(this.listener.activity).add(ActivityListAdapter.getPlanItems(this.listener.activity).get(i));
                }
                else if (fields[4].equals(ActivityListAdapter.getExamCode(this.listener.activity)) || fields[5].equals(ActivityListAdapter.getExamCode(this.listener.activity))) {
                    ActivityListAdapter.getRecordItems(this.listener.activity).add(ActivityListAdapter.getPlanItems(this.listener.activity).get(i));
                }
            }
        }
        // The arrays are sized to every match, but only the last five indices get filled. Earlier
        // slots stay null or 0 when there are more than five records and are dropped before charting.
        final String[] columnLabels = new String[ActivityListAdapter.getRecordItems(this.listener.activity).size()];
        final float[][] values = new float[5][ActivityListAdapter.getRecordItems(this.listener.activity).size()];
        final String[][] seriesNames = new String[5][ActivityListAdapter.getRecordItems(this.listener.activity).size()];
        final int[][] colors = new int[5][ActivityListAdapter.getRecordItems(this.listener.activity).size()];
        // Only the last five matching records are charted
        int start;
        // For example, eight matches give start 3, so indexes 3 to 7 are drawn.
        if (ActivityListAdapter.getRecordItems(this.listener.activity).size() <= 5) {
            start = 0;
        }
        else {
            start = ActivityListAdapter.getRecordItems(this.listener.activity).size() - 5;
        }
        // Filled from the newest index backwards; fields 0 to 3 and field 7 of each row become the
        // five series of its column.
        for (int count = ActivityListAdapter.getRecordItems(this.listener.activity).size(), j = count - 1; j >= start; --j) {
            final String[] fields = ActivityListAdapter.getRecordItems(this.listener.activity).get(j).split(",");
            values[0][j] = Float.valueOf(fields[0]);
            values[1][j] = Float.valueOf(fields[1]);
            values[2][j] = Float.valueOf(fields[2]);
            values[3][j] = Float.valueOf(fields[3]);
            values[4][j] = Float.valueOf(fields[7]);
            // The column label joins the first character of the type, a dash, and the first five
            // characters of the record time.
            columnLabels[j] = fields[8].substring(0, 1) + "-" + fields[6].substring(0, 5);
            seriesNames[0][j] = "Hedef Soru";
            seriesNames[1][j] = "Çözülen";
            seriesNames[2][j] = "Doğru";
            seriesNames[3][j] = "Yanlış";
            seriesNames[4][j] = "Boş";
            // Series 0 to 4 take entries 1, 2, 3, 0 and 4 of the shared color array.
            colors[0][j] = this.listener.scores[1];
            colors[1][j] = this.listener.scores[2];
            colors[2][j] = this.listener.scores[3];
            colors[3][j] = this.listener.scores[0];
            colors[4][j] = this.listener.scores[4];
        }
        // Trimming every series to the range from start up to the record count keeps only the
        // filled columns. With no matches, every array is empty and the chart gets zero columns.
        for (int k = 0; k < 5; ++k) {
            values[k] = Arrays.copyOfRange(values[k], start, columnLabels.length);
            seriesNames[k] = Arrays.copyOfRange(seriesNames[k], start, columnLabels.length);
            colors[k] = Arrays.copyOfRange(colors[k], start, columnLabels.length);
        }
        this.listener.chartView.setImageBitmap(ActivityListAdapter.getChartBuilder(this.listener.activity).createChart(ActivityListAdapter.getContext(this.listener.activity), "Net Analiz (son 7 sınav)", values, seriesNames, Arrays.copyOfRange(columnLabels, start, columnLabels.length), colors, 2, "ÖB"));
        this.listener.chartPanel.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
