/*
 * Loads activity records from a Firebase snapshot and turns them into report state and charts.
 * onDataChange clears and refills the lists and filters kept in TeacherActivityAdapter, counts
 * each shown record as completed, pending, overdue or awaiting approval, and fills the lesson and
 * month spinners from completed records. It then attaches MonthSelectListener and
 * LessonSelectListener, which read this object's fields, and, for an 'Ödev' item, draws a
 * completion chart of the four counts.
 */
package app.teacher.report;

import app.chart.ChartRenderer;
import com.zenvoro.evraklarimyanimda.R;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;

/**
 * Keeps the views and adapter passed in by its creator as package-visible fields, so the two
 * spinner listeners it creates can reach them through this object.
 */
class ReportDataListener implements ValueEventListener {  //Report Data

    final TeacherActivityAdapter activityAdapter;
    final TextView subjectTitle;
    final TextView lessonLabel;
    final Spinner lessonSpinner;
    final Spinner monthSpinner;
    /**
     * Color values for the exam chart; LessonSelectListener reads indexes 0 to 4, so at least five
     * are needed.
     */
    final int[] indexes;
    final ImageView chartView;
    final ImageView chartContainer;
    /**
     * Only its type is read, to decide whether the completion chart is shown.
     */
    final ActivityItem item;
    final TextView completionTitle;
    final ImageView completionChart;
    final ImageView completionContainer;

    ReportDataListener(TeacherActivityAdapter activityAdapter, TextView subjectTitle, TextView lessonLabel, Spinner lessonSpinner, Spinner monthSpinner, int[] indexes, ImageView chartView, ImageView chartContainer, ActivityItem item, TextView completionTitle, ImageView completionChart, ImageView completionContainer) {
        this.activityAdapter = activityAdapter;
        this.subjectTitle = subjectTitle;
        this.lessonLabel = lessonLabel;
        this.lessonSpinner = lessonSpinner;
        this.monthSpinner = monthSpinner;
        this.indexes = indexes;
        this.chartView = chartView;
        this.chartContainer = chartContainer;
        this.item = item;
        this.completionTitle = completionTitle;
        this.completionChart = completionChart;
        this.completionContainer = completionContainer;
    }

    /**
     * A cancelled read leaves every list, filter and view as it was.
     */
    @Override
    public void onCancelled(DatabaseError error) {

    }

    @Override
    public void onDataChange(DataSnapshot ds) {
        // Children are read by keys "1".."N", where N is the highest numeric key. A missing key
        // yields null fields and is skipped by the show check.
        int numberPB = 0;
        // Scans every child for the highest key that parses as an integer. With keys 1, 2 and 5,
        // numberPB becomes 5; with no numeric key it stays 0 and the record loop never runs.
        for (DataSnapshot child : ds.getChildren()) {
            try {
                numberPB = Math.max(numberPB, Integer.parseInt(child.getKey()));
            } catch (NumberFormatException ex) {
                // Non-numeric keys are not read
            }
        }

        //Clear old data and get new
        TeacherActivityAdapter.getExamEntries(activityAdapter).clear();
        // Every list is emptied before refilling, so each snapshot replaces the previous results
        // instead of adding to them.
        TeacherActivityAdapter.getTytChartSubjects(activityAdapter).clear();
        TeacherActivityAdapter.getTytSubjectNets(activityAdapter).clear();
        // The placeholder goes first so it is the spinner's opening entry; LessonSelectListener
        // treats it as no lesson filter.
        TeacherActivityAdapter.getTytSubjectNets(activityAdapter).add("Ders Konu Seçiniz...");

        TeacherActivityAdapter.getAytSubjectNets(activityAdapter).clear();

        TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).clear();
        TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).add("Ay Seçiniz...");

        // Filters are cleared to match the fresh lists, since a month or lesson chosen before may
        // no longer exist.
        TeacherActivityAdapter.setExamFilter(activityAdapter, "");
        TeacherActivityAdapter.setGroupFilter(activityAdapter, "");
        TeacherActivityAdapter.setSubjectFilter(activityAdapter, "");

        int pastNum = 0;
        int progressNum = 0;
        int approvalNum = 0;
        int dueDateNum = 0;

        for (int i = 1; i <= numberPB; i++) { //Data loop and case check
            // Each field is cast to String, so a value stored under another type throws
            // ClassCastException; a missing child gives null.
            String show = (String) ds.child(String.valueOf(i)).child("goster").getValue();
            String activity = (String) ds.child(String.valueOf(i)).child("faaliyetTuru").getValue();
            String solvedQ = (String) ds.child(String.valueOf(i)).child("cozulenSoruSayisi").getValue();
            String correctQ = (String) ds.child(String.valueOf(i)).child("dogruSayisi").getValue();
            String wrongQ = (String) ds.child(String.valueOf(i)).child("yanlisSayisi").getValue();
            String aimQ = (String) ds.child(String.valueOf(i)).child("hedefSoruSayisi").getValue();
            String isSuggest = (String) ds.child(String.valueOf(i)).child("onayDanisman").getValue();
            String lesson = (String) ds.child(String.valueOf(i)).child("faaliyetDers").getValue();
            String subject = (String) ds.child(String.valueOf(i)).child("faaliyetKonu").getValue();
            String endTime = (String) ds.child(String.valueOf(i)).child("faaliyetBitisZamani").getValue();
            String recordTime = (String) ds.child(String.valueOf(i)).child("faaliyetKayitZamani").getValue();
            String status = (String) ds.child(String.valueOf(i)).child("islemSirasi").getValue();

            // When the title reads 'DS', every record is skipped and all four counts stay 0.
            if (subjectTitle.getText().equals("DS")) {
                continue;
            }
            if (!"1".equals(show)) {
                continue; //Skip hidden records
            }
            if (activity.equals("DS")) {
                continue;
            }
            // An islemSirasi of '1' is split by due date, '2' counts as awaiting approval, and any
            // other value counts as completed.
            if (status.equals("1")) {
                try {
                    // The current time is formatted and parsed back with the same format, so it
                    // has the same precision as endTime before the two are compared.
                    String out = TeacherActivityAdapter.getDateFormat(activityAdapter).format(new Date());
                    Date date0 = TeacherActivityAdapter.getDateFormat(activityAdapter).parse(out);
                    Date date1 = TeacherActivityAdapter.getDateFormat(activityAdapter).parse(endTime);
                    // A negative difference counts the record as overdue; zero or more counts it
                    // as pending.
                    if (TeacherActivityAdapter.getScoreCalculator(activityAdapter).dateDifference(date0, date1) < 0) {
                        dueDateNum++; //Overdue
                        continue;
                    } else {
                        progressNum++; //Pending
                        continue;
                    }
                } catch (ParseException ex) {
                    // An unparsable endTime only logs the error, and the record is then counted in
                    // none of the four totals.
                    ex.printStackTrace();
                }
                continue;
            }
            if (status.equals("2")) {
                approvalNum++;
                continue;
            }

            pastNum++; //Completed
            // Blank answers are solved minus correct and wrong: 20 solved, 12 correct and 5 wrong
            // give 3. Each of these counts must parse as an integer.
            int blankQ = Integer.valueOf(solvedQ) - (Integer.valueOf(correctQ) + Integer.valueOf(wrongQ));
            // The field order here (0 aimQ, 1 solvedQ, 2 correctQ, 3 wrongQ, 4 lesson, 5 '  -'
            // plus subject, 6 recordTime, 7 blankQ, 8 activity) is the order LessonSelectListener
            // indexes by. The '  -' prefix lets field 5 equal a subject entry in the lesson
            // spinner.
            TeacherActivityAdapter.getExamEntries(activityAdapter).add(aimQ + "," + solvedQ + "," + correctQ + "," + wrongQ + "," + lesson
                    + ",  -" + subject + "," + recordTime + "," + blankQ + "," + activity);
            // Stored as 'lesson,subject' so that sorting puts each lesson's subjects together
            // before the spinner list is built.
            TeacherActivityAdapter.getAytSubjectNets(activityAdapter).add(lesson + "," + subject);

            // Characters 3 and 4 of recordTime are read as a two-digit month code. Each month name
            // is added once, in order of first appearance, and any code outside 01 to 11 adds
            // 'Aralık'.
            String group = recordTime.substring(3, 5);
            if (group.equals("01")) {
                if (!TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).contains("Ocak")) {
                    TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).add("Ocak");
                }
            } else if (group.equals("02")) {
                if (!TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).contains("Şubat")) {
                    TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).add("Şubat");
                }
            } else if (group.equals("03")) {
                if (!TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).contains("Mart")) {
                    TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).add("Mart");
                }
            } else if (group.equals("04")) {
                if (!TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).contains("Nisan")) {
                    TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).add("Nisan");
                }
            } else if (group.equals("05")) {
                if (!TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).contains("Mayıs")) {
                    TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).add("Mayıs");
                }
            } else if (group.equals("06")) {
                if (!TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).contains("Haziran")) {
                    TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).add("Haziran");
                }
            } else if (group.equals("07")) {
                if (!TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).contains("Temmuz")) {
                    TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).add("Temmuz");
                }
            } else if (group.equals("08")) {
                if (!TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).contains("Ağustos")) {
                    TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).add("Ağustos");
                }
            } else if (group.equals("09")) {
                if (!TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).contains("Eylül")) {
                    TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).add("Eylül");
                }
            } else if (group.equals("10")) {
                if (!TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).contains("Ekim")) {
                    TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).add("Ekim");
                }
            } else if (group.equals("11")) {
                if (!TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).contains("Kasım")) {
                    TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).add("Kasım");
                }
            } else {
                if (!TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).contains("Aralık")) {
                    TeacherActivityAdapter.getLgsSubjectNets(activityAdapter).add("Aralık");
                }
            }
        }
        // Sorting the whole 'lesson,subject' strings places each lesson's subjects next to each
        // other.
        Collections.sort(TeacherActivityAdapter.getAytSubjectNets(activityAdapter)); //Sort subjects

        //Add lessons and subjects to the lesson spinner list
        for (int q = 0; q <= TeacherActivityAdapter.getAytSubjectNets(activityAdapter).size() - 1; q++) {
            // For each pair the lesson is added once, followed by its subject with the '  -'
            // prefix, also added once. Pairs 'A,x' and 'A,y' give 'A', '  -x', '  -y'; a subject
            // shared by two lessons appears only under the first one.
            String[] subject4 = TeacherActivityAdapter.getAytSubjectNets(activityAdapter).get(q).split(",");
            if (!TeacherActivityAdapter.getTytSubjectNets(activityAdapter).contains(subject4[0])) {
                TeacherActivityAdapter.getTytSubjectNets(activityAdapter).add(subject4[0]);
            }
            if (!TeacherActivityAdapter.getTytSubjectNets(activityAdapter).contains("  -" + subject4[1])) {
                TeacherActivityAdapter.getTytSubjectNets(activityAdapter).add("  -" + subject4[1]);
            }
        }

        // The spinners and their listeners are set up only when at least one completed record
        // exists. Otherwise they are hidden and the lesson spinner holds just the placeholder.
        if (TeacherActivityAdapter.getExamEntries(activityAdapter).size()>0) {
            lessonLabel.setVisibility(View.VISIBLE);
            lessonSpinner.setVisibility(View.VISIBLE);
            ArrayAdapter<String> reportData0 = new ArrayAdapter<>(TeacherActivityAdapter.getContext(activityAdapter), R.layout.spinner_layout, R.id.tvSubSpinner,TeacherActivityAdapter.getTytSubjectNets(activityAdapter));
            lessonSpinner.setAdapter(reportData0);
            monthSpinner.setVisibility(View.VISIBLE);
            ArrayAdapter<String> reportData1 = new ArrayAdapter<>(TeacherActivityAdapter.getContext(activityAdapter), R.layout.spinner_layout, R.id.tvSubSpinner,TeacherActivityAdapter.getLgsSubjectNets(activityAdapter));
            monthSpinner.setAdapter(reportData1);

            // The listeners are attached after both adapters are set, and each receives this
            // object, through which it reaches the adapter, views and colors.
            monthSpinner.setOnItemSelectedListener(new MonthSelectListener(this));
            lessonSpinner.setOnItemSelectedListener(new LessonSelectListener(this));

        } else {
            lessonLabel.setVisibility(View.GONE);
            lessonSpinner.setVisibility(View.GONE);
            monthSpinner.setVisibility(View.GONE);
            ArrayAdapter<String> reportData0 = new ArrayAdapter<>(TeacherActivityAdapter.getContext(activityAdapter), R.layout.spinner_layout, R.id.tvSubSpinner,TeacherActivityAdapter.getTytSubjectNets(activityAdapter));
            lessonSpinner.setAdapter(reportData0);

        }

        // Four single-column series, one per count, feed the completion chart, and its label array
        // holds one empty string.
        float values0[][] = new float[4][1];
        String items0[][] = new String[4][1];
        int colors0[][] = new int[4][1];
        values0[0][0] = pastNum;
        values0[1][0] = progressNum;
        values0[2][0] = dueDateNum;
        values0[3][0] = approvalNum;
        String subjects0[] = {""};
        items0[0][0] = "Biten";
        items0[1][0] = "Bekleyenler";
        items0[2][0] = "Süresi Geçen";
        items0[3][0] = "Onayda";
        colors0[0][0] = Color.BLUE;
        colors0[1][0] = Color.GREEN;
        colors0[2][0] = Color.RED;
        colors0[3][0] = Color.DKGRAY;

        // The completion chart is shown only for an item whose type is 'Ödev'. Its title total is
        // the sum of the four counts, so records with an unparsable due date are left out of it.
        if (item.getType().equals("Ödev")) {
            completionTitle.setVisibility(View.VISIBLE);
            completionTitle.setText("Ödev Tamamlanma Grafiği (Toplam :" + (pastNum + progressNum + dueDateNum + approvalNum) + ")");
            ChartRenderer chartGenerator = TeacherActivityAdapter.getChartGenerator(activityAdapter);
            Bitmap bitmap = chartGenerator.createChart(TeacherActivityAdapter.getContext(activityAdapter), "Ödevlerin Tamamlanma Oranı (Toplam)", values0, items0, subjects0, colors0, 3, "ÖB");
            completionChart.setImageBitmap(bitmap);
            completionContainer.setVisibility(View.VISIBLE);
        } else {
            completionContainer.setVisibility(View.GONE);
            completionTitle.setVisibility(View.GONE);
        }
    }


}
