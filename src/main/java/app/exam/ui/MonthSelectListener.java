/*
 * Responds to a choice in the month spinner by storing the chosen month in the shared state of the
 * activity adapter, where TopicSelectListener reads it to filter completed records. The chosen
 * label becomes the exam name and its two-digit month number becomes the exam subject. The prompt
 * entry clears both, so no month filter applies. Before any of that, the topic spinner is rebuilt
 * from the detail list, which puts its selection back on the first entry.
 */
package app.exam.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import com.zenvoro.evraklarimyanimda.R;

class MonthSelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * Gives this listener the adapter, the spinners and the shared lists that ReportDataListener
     * set up.
     */
    final ReportDataListener listener;
    
    MonthSelectListener(final ReportDataListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final Object itemAtPosition = adapterView.getItemAtPosition(position);
        // Giving the topic spinner a new adapter moves its selection back to the list's first
        // entry, which is the prompt added by ReportDataListener. The topic choice therefore
        // starts over after every month change.
        this.listener.topicSpinner.setAdapter(new ArrayAdapter<>(ActivityListAdapter.getContext(this.listener.activity), R.layout.spinner_item_small, R.id.view_499, ActivityListAdapter.getDetailItems(this.listener.activity)));
        if ("Ay Seçiniz...".equals(itemAtPosition.toString())) {
            ActivityListAdapter.setExamName(this.listener.activity, "");
            ActivityListAdapter.setExamSubject(this.listener.activity, "");
            return;
        }
        ActivityListAdapter.setExamName(this.listener.activity, itemAtPosition.toString());
        // The chain maps the label to the number that TopicSelectListener compares with characters
        // 3 and 4 of each record time; for example, Mart gives 03. Any label that matches none of
        // the eleven checks falls through to 12. Because the prompt is handled above, that label
        // can only be Aralık.
        if (ActivityListAdapter.getExamName(this.listener.activity).equals("Ocak")) {
            ActivityListAdapter.setExamSubject(this.listener.activity, "01");
            return;
        }
        if (ActivityListAdapter.getExamName(this.listener.activity).equals("Şubat")) {
            ActivityListAdapter.setExamSubject(this.listener.activity, "02");
            return;
        }
        if (ActivityListAdapter.getExamName(this.listener.activity).equals("Mart")) {
            ActivityListAdapter.setExamSubject(this.listener.activity, "03");
            return;
        }
        if (ActivityListAdapter.getExamName(this.listener.activity).equals("Nisan")) {
            ActivityListAdapter.setExamSubject(this.listener.activity, "04");
            return;
        }
        if (ActivityListAdapter.getExamName(this.listener.activity).equals("Mayıs")) {
            ActivityListAdapter.setExamSubject(this.listener.activity, "05");
            return;
        }
        if (ActivityListAdapter.getExamName(this.listener.activity).equals("Haziran")) {
            ActivityListAdapter.setExamSubject(this.listener.activity, "06");
            return;
        }
        if (ActivityListAdapter.getExamName(this.listener.activity).equals("Temmuz")) {
            ActivityListAdapter.setExamSubject(this.listener.activity, "07");
            return;
        }
        if (ActivityListAdapter.getExamName(this.listener.activity).equals("Ağustos")) {
            ActivityListAdapter.setExamSubject(this.listener.activity, "08");
            return;
        }
        if (ActivityListAdapter.getExamName(this.listener.activity).equals("Eylül")) {
            ActivityListAdapter.setExamSubject(this.listener.activity, "09");
            return;
        }
        if (ActivityListAdapter.getExamName(this.listener.activity).equals("Ekim")) {
            ActivityListAdapter.setExamSubject(this.listener.activity, "10");
            return;
        }
        if (ActivityListAdapter.getExamName(this.listener.activity).equals("Kasım")) {
            ActivityListAdapter.setExamSubject(this.listener.activity, "11");
            return;
        }
        ActivityListAdapter.setExamSubject(this.listener.activity, "12");
    }
    
    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
