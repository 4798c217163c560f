/*
 * Rebuilds the report screen each time the activity records it listens to change. Each record is
 * classed as pending, overdue, awaiting approval or completed. Completed records are also stored
 * as comma-joined rows and feed the lesson/topic and month lists behind the two filter spinners.
 * Those spinners get MonthSelectListener and TopicSelectListener, which share this listener's
 * views, the lists and filter strings kept on ActivityListAdapter, and which draw the per-record
 * chart. The four counts are drawn as a summary chart when the item's type is Ödev.
 */
package app.exam.ui;

import app.appointment.DateHelper;

import app.teacher.report.ActivityItem;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.View;

import com.google.firebase.database.DataSnapshot;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import com.zenvoro.evraklarimyanimda.R;

/**
 * Holds the views and arrays that the two spinner listeners reach through their reference to this
 * object; the constructor sets every field once.
 */
class ReportDataListener implements ValueEventListener {
    final ImageView chartPanel;
    final ImageView chartView;
    final Spinner monthSpinner;
    final TextView chartTitle;
    /**
     * Its type decides whether the summary chart and its title are shown.
     */
    final ActivityItem item;
    final Spinner topicSpinner;
    /**
     * TopicSelectListener reads indexes 0 to 4 of this array as the bar colors of its five series,
     * so it needs at least five entries.
     */
    final int[] scores;
    final TextView titleView;
    final ImageView homeworkChart;
    final ImageView homeworkPanel;
    final TextView homeworkTitle;
    final ActivityListAdapter activity;

    ReportDataListener(final ActivityListAdapter activity, final TextView titleView, final TextView chartTitle, final Spinner topicSpinner, final Spinner monthSpinner, final int[] scores, final ImageView chartView, final ImageView chartPanel, final ActivityItem item, final TextView homeworkTitle, final ImageView homeworkChart, final ImageView homeworkPanel) {
        this.activity = activity;
        this.titleView = titleView;
        this.chartTitle = chartTitle;
        this.topicSpinner = topicSpinner;
        this.monthSpinner = monthSpinner;
        this.scores = scores;
        this.chartView = chartView;
        this.chartPanel = chartPanel;
        this.item = item;
        this.homeworkTitle = homeworkTitle;
        this.homeworkChart = homeworkChart;
        this.homeworkPanel = homeworkPanel;
    }

    @Override
    public void onCancelled(final DatabaseError dataError) {
    }

    @Override
    public void onDataChange(final DataSnapshot dataSnapshot) {
        final int count = (int) dataSnapshot.getChildrenCount();
        // Every shared list and filter string is reset before the loop, so each change rebuilds
        // the report from scratch instead of adding to the previous one. The prompt entries go in
        // first so they sit at position 0 of each spinner.
        ActivityListAdapter.getPlanItems(this.activity).clear();
        ActivityListAdapter.getRecordItems(this.activity).clear();
        ActivityListAdapter.getDetailItems(this.activity).clear();
        ActivityListAdapter.getDetailItems(this.activity).add("Ders Konu Seçiniz...");
        ActivityListAdapter.getPendingItems(this.activity).clear();
        int completedCount = 0;
        int pendingCount = 0;
        int approvalCount = 0;
        int overdueCount = 0;
        ActivityListAdapter.getSecondaryItems(this.activity).clear();
        ActivityListAdapter.getSecondaryItems(this.activity).add("Ay Seçiniz...");
        // Empty strings mean no topic filter and no month filter, which matches the prompts the
        // spinners start on.
        ActivityListAdapter.setExamCode(this.activity, "");
        ActivityListAdapter.setExamName(this.activity, "");
        ActivityListAdapter.setExamSubject(this.activity, "");
        // Records are read by the keys 1 up to the child count, so they must be stored under
        // consecutive integer keys starting at 1. A child stored under any other key is not read,
        // and a key in that range with no child reads as null values.
        for (int index = 1; index <= count; ++index) {
            final String show = (String)dataSnapshot.child(String.valueOf(index)).child("goster").getValue();
            final String activityType = (String)dataSnapshot.child(String.valueOf(index)).child("faaliyetTuru").getValue();
            final String solved = (String)dataSnapshot.child(String.valueOf(index)).child("cozulenSoruSayisi").getValue();
            final String correct = (String)dataSnapshot.child(String.valueOf(index)).child("dogruSayisi").getValue();
            final String wrong = (String)dataSnapshot.child(String.valueOf(index)).child("yanlisSayisi").getValue();
            final String target = (String)dataSnapshot.child(String.valueOf(index)).child("hedefSoruSayisi").getValue();
            final String advisorApproval = (String)dataSnapshot.child(String.valueOf(index)).child("onayDanisman").getValue();
            final String lesson = (String)dataSnapshot.child(String.valueOf(index)).child("faaliyetDers").getValue();
            final String topic = (String)dataSnapshot.child(String.valueOf(index)).child("faaliyetKonu").getValue();
            final String endTime = (String)dataSnapshot.child(String.valueOf(index)).child("faaliyetBitisZamani").getValue();
            final String recordTime = (String)dataSnapshot.child(String.valueOf(index)).child("faaliyetKayitZamani").getValue();
            final String step = (String)dataSnapshot.child(String.valueOf(index)).child("islemSirasi").getValue();
            // A record counts only when its show flag is 1, its type is not DS and the title view
            // does not read DS. Any other record is left out of both the counters and the chart
            // data.
            if (!this.titleView.getText().equals("DS") && "1".equals(show) && !activityType.equals("DS")) {
                // Step "1" is still open (pending or overdue), "2" awaits approval, anything else is completed
                if (step.equals("1")) {
                    try {
                        // Formatting today and parsing it back with the same format keeps only the
                        // fields that format holds, so today compares with the end time at the
                        // same precision.
                        final Date date = ActivityListAdapter.getDateFormat(this.activity).parse(ActivityListAdapter.getDateFormat(this.activity).format(new Date()));
                        final Date endDate = ActivityListAdapter.getDateFormat(this.activity).parse(endTime);
                        ActivityListAdapter.getDateHelper(this.activity);
                        // A negative difference from DateHelper counts the record as overdue, and
                        // any other result counts it as pending. A time that fails to parse lands
                        // in neither count.
                        if (DateHelper.dateDifference(date, endDate) < 0L) {
                            ++overdueCount;
                        }
                        else {
                            ++pendingCount;
                        }
                    }
                    catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                }
                else if (step.equals("2")) {
                    ++approvalCount;
                }
                else {
                    ++completedCount;
                    // Blank answers are those solved but neither correct nor wrong; for example,
                    // 40 solved, 25 correct and 10 wrong give 5 blank. All three values must be
                    // integer strings.
                    final int blank = Integer.valueOf(solved) - (Integer.valueOf(correct) + Integer.valueOf(wrong));
                    // TopicSelectListener reads this row by field index: 0 target, 1 solved, 2
                    // correct, 3 wrong, 4 lesson, 5 topic, 6 record time, 7 blank, 8 type. The
                    // topic gets the same two-space dash prefix as the topic entries of the detail
                    // list, so a selected topic entry equals field 5. A comma inside any value
                    // shifts all later fields.
                    ActivityListAdapter.getPlanItems(this.activity).add(target + "," + solved + "," + correct + "," + wrong + "," + lesson + ",  -" + topic + "," + recordTime + "," + blank + "," + activityType);
                    // These lesson,topic pairs are kept separately so they can be sorted and
                    // turned into the grouped topic spinner list after the loop.
                    ActivityListAdapter.getPendingItems(this.activity).add(lesson + "," + topic);
                    // Characters 3 and 4 hold the month when the record time starts with a
                    // two-digit day and a one-character separator. TopicSelectListener compares
                    // the same slice with the exam subject set by MonthSelectListener.
                    final String month = recordTime.substring(3, 5);
                    // Each month name is added once, in the order records first show it, so the
                    // month list follows record order rather than calendar order. Any slice other
                    // than 01 to 11 is listed as Aralık.
                    if (month.equals("01")) {
                        if (!ActivityListAdapter.getSecondaryItems(this.activity).contains("Ocak")) {
                            ActivityListAdapter.getSecondaryItems(this.activity).add("Ocak");
                        }
                    }
                    else if (month.equals("02")) {
                        if (!ActivityListAdapter.getSecondaryItems(this.activity).contains("Şubat")) {
                            ActivityListAdapter.getSecondaryItems(this.activity).add("Şubat");
                        }
                    }
                    else if (month.equals("03")) {
                        if (!ActivityListAdapter.getSecondaryItems(this.activity).contains("Mart")) {
                            ActivityListAdapter.getSecondaryItems(this.activity).add("Mart");
                        }
                    }
                    else if (month.equals("04")) {
                        if (!ActivityListAdapter.getSecondaryItems(this.activity).contains("Nisan")) {
                            ActivityListAdapter.getSecondaryItems(this.activity).add("Nisan");
                        }
                    }
                    else if (month.equals("05")) {
                        if (!ActivityListAdapter.getSecondaryItems(this.activity).contains("Mayıs")) {
                            ActivityListAdapter.getSecondaryItems(this.activity).add("Mayıs");
                        }
                    }
                    else if (month.equals("06")) {
                        if (!ActivityListAdapter.getSecondaryItems(this.activity).contains("Haziran")) {
                            ActivityListAdapter.getSecondaryItems(this.activity).add("Haziran");
                        }
                    }
                    else if (month.equals("07")) {
                        if (!ActivityListAdapter.getSecondaryItems(this.activity).contains("Temmuz")) {
                            ActivityListAdapter.getSecondaryItems(this.activity).add("Temmuz");
                        }
                    }
                    else if (month.equals("08")) {
                        if (!ActivityListAdapter.getSecondaryItems(this.activity).contains("Ağustos")) {
                            ActivityListAdapter.getSecondaryItems(this.activity).add("Ağustos");
                        }
                    }
                    else if (month.equals("09")) {
                        if (!ActivityListAdapter.getSecondaryItems(this.activity).contains("Eylül")) {
                            ActivityListAdapter.getSecondaryItems(this.activity).add("Eylül");
                        }
                    }
                    else if (month.equals("10")) {
                        if (!ActivityListAdapter.getSecondaryItems(this.activity).contains("Ekim")) {
                            ActivityListAdapter.getSecondaryItems(this.activity).add("Ekim");
                        }
                    }
                    else if (month.equals("11")) {
                        if (!ActivityListAdapter.getSecondaryItems(this.activity).contains("Kasım")) {
                            ActivityListAdapter.getSecondaryItems(this.activity).add("Kasım");
                        }
                    }
                    else if (!ActivityListAdapter.getSecondaryItems(this.activity).contains("Aralık")) {
                        ActivityListAdapter.getSecondaryItems(this.activity).add("Aralık");
                    }
                }
            }
        }
        // Sorting brings each lesson's pairs together, so the loop below lists each lesson once
        // followed by its topics. For example, pairs A,x and B,y give the prompt, A, "  -x", B, "
        // -y".
        Collections.sort(ActivityListAdapter.getPendingItems(this.activity));
        for (int i = 0; i <= ActivityListAdapter.getPendingItems(this.activity).size() - 1; ++i) {
            final String[] fields = ActivityListAdapter.getPendingItems(this.activity).get(i).split(",");
            if (!ActivityListAdapter.getDetailItems(this.activity).contains(fields[0])) {
                ActivityListAdapter.getDetailItems(this.activity).add(fields[0]);
            }
            // A topic that is already listed is not added again, so a topic name shared by two
            // lessons appears only under the lesson that comes first in sorted order.
            if (!ActivityListAdapter.getDetailItems(this.activity).contains("  -" + fields[1])) {
                ActivityListAdapter.getDetailItems(this.activity).add("  -" + fields[1]);
            }
        }
        // The filter spinners and their title are shown only when at least one completed record
        // exists. Each data change attaches new listeners bound to this object.
        if (ActivityListAdapter.getPlanItems(this.activity).size() > 0) {
            this.chartTitle.setVisibility(View.VISIBLE);
            this.topicSpinner.setVisibility(View.VISIBLE);
            this.topicSpinner.setAdapter(new ArrayAdapter<>(ActivityListAdapter.getContext(this.activity), R.layout.spinner_item_small, R.id.view_499, ActivityListAdapter.getDetailItems(this.activity)));
            this.monthSpinner.setVisibility(View.VISIBLE);
            this.monthSpinner.setAdapter(new ArrayAdapter<>(ActivityListAdapter.getContext(this.activity), R.layout.spinner_item_small, R.id.view_499, ActivityListAdapter.getSecondaryItems(this.activity)));
            this.monthSpinner.setOnItemSelectedListener(new MonthSelectListener(this));
            this.topicSpinner.setOnItemSelectedListener(new TopicSelectListener(this));
        }
        else {
            this.chartTitle.setVisibility(View.GONE);
            this.topicSpinner.setVisibility(View.GONE);
            this.monthSpinner.setVisibility(View.GONE);
            // Even while hidden, the topic spinner is given the detail list, which now holds only
            // its prompt.
            this.topicSpinner.setAdapter(new ArrayAdapter<>(ActivityListAdapter.getContext(this.activity), R.layout.spinner_item_small, R.id.view_499, ActivityListAdapter.getDetailItems(this.activity)));
        }
        // The total is the sum of the four counters, so a record whose end time failed to parse is
        // not included.
        final int total = completedCount + pendingCount + overdueCount + approvalCount;
        // Each array is indexed by series, then column: there are four series of one column each,
        // with values, names and colors at matching positions.
        final float[][] values = new float[4][1];
        final String[][] seriesNames = new String[4][1];
        final int[][] colors = new int[4][1];
        values[0][0] = (float)completedCount;
        values[1][0] = (float)pendingCount;
        values[2][0] = (float)overdueCount;
        values[3][0] = (float)approvalCount;
        final String[] columnLabels = {""};
        seriesNames[0][0] = "Biten";
        seriesNames[1][0] = "Bekleyenler";
        seriesNames[2][0] = "Süresi Geçen";
        seriesNames[3][0] = "Onayda";
        colors[0][0] = -16776961;
        colors[1][0] = -16711936;
        colors[2][0] = -65536;
        colors[3][0] = -12303292;
        // Only an item whose type is Ödev draws the summary chart. For any other type, the chart
        // panel and its title are hidden and nothing is drawn.
        if (this.item.getType().equals("Ödev")) {
            this.homeworkTitle.setVisibility(View.VISIBLE);
            this.homeworkTitle.setText("Ödev Tamamlanma Grafiği (Toplam :" + total + ")");
            this.homeworkChart.setImageBitmap(ActivityListAdapter.getChartBuilder(this.activity).createChart(ActivityListAdapter.getContext(this.activity), "Ödevlerin Tamamlanma Oranı (Toplam)", values, seriesNames, columnLabels, colors, 3, "ÖB"));
            this.homeworkPanel.setVisibility(View.VISIBLE);
        }
        else {
            this.homeworkTitle.setVisibility(View.GONE);
            this.homeworkPanel.setVisibility(View.GONE);
        }
    }
}
