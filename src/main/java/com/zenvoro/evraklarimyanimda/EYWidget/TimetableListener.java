/*
 * Last step of the widget chain: it turns the user's timetable snapshot into one text cell and one
 * label for each of today's lessons. It then draws them into the widget rows and pushes the view
 * for the widget id held by CalendarListener. Cells and labels go into EYAppWidget's static lists,
 * and lesson times come from the hourTimes list that LessonTimesListener filled just before; every
 * list is indexed from 0 for lesson 1. Which rows are used depends only on the lesson count. The
 * header is read from EYAppWidget at the end, after WeeklySettingsListener may have added a
 * duty-day line, and tapping the button opens BanaOzel with the extra "SB" set to "1".
 */
package com.zenvoro.evraklarimyanimda.EYWidget;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.zenvoro.evraklarimyanimda.Ekranlar.BanaOzel;
import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class TimetableListener implements ValueEventListener {
    /**
     * Link back up the chain; the context, firebaseDay, manager and widget id are all reached
     * through lessonTimesListener.weeklySettingsListener.calendarListener.
     */
    final LessonTimesListener lessonTimesListener;

    TimetableListener(LessonTimesListener lessonTimesListener) {
        this.lessonTimesListener = lessonTimesListener;
    }

    /**
     * A cancelled read pushes no view, so the widget keeps its previous content.
     */
    @Override
    public void onCancelled(DatabaseError e) {

    }

    @Override
    public void onDataChange(DataSnapshot s2) {
        // Fresh view from the eyappwidget layout; every lesson row is set explicitly below before
        // the count-based branch picks which rows to show.
        final RemoteViews views = new RemoteViews(lessonTimesListener.weeklySettingsListener.calendarListener.context.getPackageName(), R.layout.eyappwidget);

        // Both lists are cleared so that, after either branch, each holds exactly slotCount
        // entries, which the index reads in the row branches rely on.
        EYAppWidget.getCellTexts().clear();
        EYAppWidget.getCellLabels().clear();

        if (s2.c()) {
            //Program oluştur.
            for (int i = 1; i <= lessonTimesListener.slotCount; i++) {
                // Time for slot i. hourTimes holds twelve entries after LessonTimesListener, so i
                // may go up to 12, and slot 1 reads index 0.
                String saat = (String) EYAppWidget.getHourTimes().get(i - 1);
                // The key is firebaseDay and the slot number joined by a comma, e.g. "3,2" for the
                // second lesson on a Wednesday. The stored text is read as "class,lesson", such as
                // "10A,Matematik".
                String lesson = (String) s2.b(lessonTimesListener.weeklySettingsListener.calendarListener.firebaseDay + "," + String.valueOf(i)).h();
                String b[] = lesson.split(",");
                // A "0" in either part marks an empty slot, shown as the time above "Boş"; e.g.
                // "0,0" at 08:30 gives "08:30\nBoş".
                if (b[0].equals("0") || b[1].equals("0")) {
                    EYAppWidget.getCellTexts().add(saat + "\nBoş");
                    // Every cell gets the label "i.Ders", e.g. "3.Ders" for slot 3, whatever its
                    // text says.
                    EYAppWidget.getCellLabels().add(i + ".Ders");
                } else {
                    // When the class text without its last character is exactly "0", that last
                    // character is shown after "ANA". For example, "0B,Fizik" gives the time, then
                    // "ANA B", then "Fiz". A one-character class text leaves an empty prefix, so
                    // it matches neither this rule nor the next one.
                    if ("0".equals(b[0].subSequence(0, b[0].length() - 1))) {
                       // String.subSequence yields a substring, so the cast to String holds; here
                       // it keeps only the final character.
                       String grup= (String)b[0].subSequence(b[0].length() - 1, b[0].length());
                        EYAppWidget.getCellTexts().add(saat +"\nANA " + grup+"\n"+EYAppWidget.shortLessonName(b[1]));
                        EYAppWidget.getCellLabels().add(i + ".Ders");
                    }else if("13".equals(b[0].subSequence(0, b[0].length() - 1))){
                        String grup= (String)b[0].subSequence(b[0].length() - 1, b[0].length());
                        EYAppWidget.getCellTexts().add(saat +"\nÖE " + grup+"\n"+EYAppWidget.shortLessonName(b[1]));
                        EYAppWidget.getCellLabels().add(i + ".Ders");
                    }else{
                        // Any other class text is shown whole. For example, "10A,Matematik" at
                        // 09:20 gives "09:20\n10A\nMat", since its prefix "10" matches neither
                        // rule.
                        EYAppWidget.getCellTexts().add(saat +"\n"+ b[0]+"\n"+EYAppWidget.shortLessonName(b[1]));
                        EYAppWidget.getCellLabels().add(i + ".Ders");
                    }
                }
            }
        } else {
            // Without timetable data every slot gets a "Boş" placeholder text and its label.
            for (int i = 1; i <= lessonTimesListener.slotCount; i++) {
                // These placeholders carry no time, unlike the "time\nBoş" cells of the branch
                // above.
                EYAppWidget.getCellTexts().add("Boş");
                EYAppWidget.getCellLabels().add(i + ".Ders");
            }
        }

        // The button here opens BanaOzel, whereas the prompt and message views elsewhere open
        // MainActivity; request code 0 and FLAG_IMMUTABLE are the same in all of them.
        Intent intent = new Intent(lessonTimesListener.weeklySettingsListener.calendarListener.context, BanaOzel.class);
        intent.putExtra("SB", "1");
        PendingIntent pendingIntent = PendingIntent.getActivity(lessonTimesListener.weeklySettingsListener.calendarListener.context, 0, intent,  PendingIntent.FLAG_IMMUTABLE);
        // All sixteen rows are blanked and hidden first, so each branch below only has to switch
        // on the rows it fills, and any row a branch skips stays hidden.
        views.setTextViewText(R.id.lesson01, "");
        views.setTextViewText(R.id.time01, "");
        views.setViewVisibility(R.id.row0, View.GONE);
        views.setTextViewText(R.id.lesson02, "");
        views.setTextViewText(R.id.time02, "");
        views.setViewVisibility(R.id.row1, View.GONE);
        views.setTextViewText(R.id.lesson03, "");
        views.setTextViewText(R.id.time03, "");
        views.setViewVisibility(R.id.row2, View.GONE);
        views.setTextViewText(R.id.lesson04, "");
        views.setTextViewText(R.id.time04, "");
        views.setViewVisibility(R.id.row3, View.GONE);
        views.setTextViewText(R.id.lesson05, "");
        views.setTextViewText(R.id.time05, "");
        views.setViewVisibility(R.id.row4, View.GONE);
        views.setTextViewText(R.id.lesson06, "");
        views.setTextViewText(R.id.time06, "");
        views.setViewVisibility(R.id.row5, View.GONE);
        views.setTextViewText(R.id.lesson07, "");
        views.setTextViewText(R.id.time07, "");
        views.setViewVisibility(R.id.row6, View.GONE);
        views.setTextViewText(R.id.lesson08, "");
        views.setTextViewText(R.id.time08, "");
        views.setViewVisibility(R.id.row7, View.GONE);
        views.setTextViewText(R.id.lesson09, "");
        views.setTextViewText(R.id.time09, "");
        views.setViewVisibility(R.id.row8, View.GONE);
        views.setTextViewText(R.id.lesson10, "");
        views.setTextViewText(R.id.time10, "");
        views.setViewVisibility(R.id.row9, View.GONE);
        views.setTextViewText(R.id.lesson11, "");
        views.setTextViewText(R.id.time11, "");
        views.setViewVisibility(R.id.row10, View.GONE);
        views.setTextViewText(R.id.lesson12, "");
        views.setTextViewText(R.id.time12, "");
        views.setViewVisibility(R.id.row11, View.GONE);
        views.setTextViewText(R.id.lesson13, "");
        views.setTextViewText(R.id.time13, "");
        views.setViewVisibility(R.id.row12, View.GONE);
        views.setTextViewText(R.id.lesson14, "");
        views.setTextViewText(R.id.time14, "");
        views.setViewVisibility(R.id.row13, View.GONE);
        views.setTextViewText(R.id.lesson15, "");
        views.setTextViewText(R.id.time15, "");
        views.setViewVisibility(R.id.row14, View.GONE);
        views.setTextViewText(R.id.lesson16, "");
        views.setTextViewText(R.id.time16, "");
        views.setViewVisibility(R.id.row15, View.GONE);
        // Six lessons use row1 to row6 (lesson02 to lesson07) and leave row0 hidden; cell k goes
        // to row k+1, so cell 0 lands in row1.
        if(lessonTimesListener.slotCount==6){
            views.setTextViewText(R.id.lesson02, (String)EYAppWidget.getCellTexts().get(0));
            views.setTextViewText(R.id.time02, (String)EYAppWidget.getCellLabels().get(0));
            views.setViewVisibility(R.id.row1, View.VISIBLE);
           views.setTextViewText(R.id.lesson03, (String)EYAppWidget.getCellTexts().get(1));
            views.setTextViewText(R.id.time03, (String)EYAppWidget.getCellLabels().get(1));
            views.setViewVisibility(R.id.row2, View.VISIBLE);
            views.setTextViewText(R.id.lesson04,(String)EYAppWidget.getCellTexts().get(2));
            views.setTextViewText(R.id.time04, (String)EYAppWidget.getCellLabels().get(2));
            views.setViewVisibility(R.id.row3, View.VISIBLE);
            views.setTextViewText(R.id.lesson05,(String)EYAppWidget.getCellTexts().get(3));
            views.setTextViewText(R.id.time05, (String)EYAppWidget.getCellLabels().get(3));
            views.setViewVisibility(R.id.row4, View.VISIBLE);
            views.setTextViewText(R.id.lesson06,(String)EYAppWidget.getCellTexts().get(4));
            views.setTextViewText(R.id.time06, (String)EYAppWidget.getCellLabels().get(4));
            views.setViewVisibility(R.id.row5, View.VISIBLE);
            views.setTextViewText(R.id.lesson07, (String)EYAppWidget.getCellTexts().get(5));
            views.setTextViewText(R.id.time07, (String)EYAppWidget.getCellLabels().get(5));
            views.setViewVisibility(R.id.row6, View.VISIBLE);
        } else if(lessonTimesListener.slotCount==7){
            views.setTextViewText(R.id.lesson01, (String)EYAppWidget.getCellTexts().get(0));
            views.setTextViewText(R.id.time01, (String)EYAppWidget.getCellLabels().get(0));
            views.setViewVisibility(R.id.row0, View.VISIBLE);
            views.setTextViewText(R.id.lesson02, (String)EYAppWidget.getCellTexts().get(1));
            views.setTextViewText(R.id.time02, (String)EYAppWidget.getCellLabels().get(1));
            views.setViewVisibility(R.id.row1, View.VISIBLE);
            views.setTextViewText(R.id.lesson03, (String)EYAppWidget.getCellTexts().get(2));
            views.setTextViewText(R.id.time03, (String)EYAppWidget.getCellLabels().get(2));
            views.setViewVisibility(R.id.row2, View.VISIBLE);
            views.setTextViewText(R.id.lesson04,(String)EYAppWidget.getCellTexts().get(3));
            views.setTextViewText(R.id.time04, (String)EYAppWidget.getCellLabels().get(3));
            views.setViewVisibility(R.id.row3, View.VISIBLE);
            views.setTextViewText(R.id.lesson05,(String)EYAppWidget.getCellTexts().get(4));
            views.setTextViewText(R.id.time05, (String)EYAppWidget.getCellLabels().get(4));
            views.setViewVisibility(R.id.row4, View.VISIBLE);
            views.setTextViewText(R.id.lesson06,(String)EYAppWidget.getCellTexts().get(5));
            views.setTextViewText(R.id.time06, (String)EYAppWidget.getCellLabels().get(5));
            views.setViewVisibility(R.id.row5, View.VISIBLE);
            views.setTextViewText(R.id.lesson07, (String)EYAppWidget.getCellTexts().get(6));
            views.setTextViewText(R.id.time07, (String)EYAppWidget.getCellLabels().get(6));
            views.setViewVisibility(R.id.row6, View.VISIBLE);
        } else if(lessonTimesListener.slotCount==8){
            views.setTextViewText(R.id.lesson01, (String)EYAppWidget.getCellTexts().get(0));
            views.setTextViewText(R.id.time01, (String)EYAppWidget.getCellLabels().get(0));
            views.setViewVisibility(R.id.row0, View.VISIBLE);
            views.setTextViewText(R.id.lesson02, (String)EYAppWidget.getCellTexts().get(1));
            views.setTextViewText(R.id.time02, (String)EYAppWidget.getCellLabels().get(1));
            views.setViewVisibility(R.id.row1, View.VISIBLE);
            views.setTextViewText(R.id.lesson03, (String)EYAppWidget.getCellTexts().get(2));
            views.setTextViewText(R.id.time03, (String)EYAppWidget.getCellLabels().get(2));
            views.setViewVisibility(R.id.row2, View.VISIBLE);
            views.setTextViewText(R.id.lesson04, (String)EYAppWidget.getCellTexts().get(3));
            views.setTextViewText(R.id.time04, (String)EYAppWidget.getCellLabels().get(3));
            views.setViewVisibility(R.id.row3, View.VISIBLE);
            views.setTextViewText(R.id.lesson05,(String)EYAppWidget.getCellTexts().get(4));
            views.setTextViewText(R.id.time05, (String)EYAppWidget.getCellLabels().get(4));
            views.setViewVisibility(R.id.row4, View.VISIBLE);
            views.setTextViewText(R.id.lesson06,(String)EYAppWidget.getCellTexts().get(5));
            views.setTextViewText(R.id.time06, (String)EYAppWidget.getCellLabels().get(5));
            views.setViewVisibility(R.id.row5, View.VISIBLE);
            views.setTextViewText(R.id.lesson07, (String)EYAppWidget.getCellTexts().get(6));
            views.setTextViewText(R.id.time07, (String)EYAppWidget.getCellLabels().get(6));
            views.setViewVisibility(R.id.row6, View.VISIBLE);
            views.setTextViewText(R.id.lesson08,(String)EYAppWidget.getCellTexts().get(7));
            views.setTextViewText(R.id.time08, (String)EYAppWidget.getCellLabels().get(7));
            views.setViewVisibility(R.id.row7, View.VISIBLE);
        }else if(lessonTimesListener.slotCount==9){
            views.setTextViewText(R.id.lesson02, (String)EYAppWidget.getCellTexts().get(0));
            views.setTextViewText(R.id.time02, (String)EYAppWidget.getCellLabels().get(0));
            views.setViewVisibility(R.id.row1, View.VISIBLE);
            views.setTextViewText(R.id.lesson03, (String)EYAppWidget.getCellTexts().get(1));
            views.setTextViewText(R.id.time03, (String)EYAppWidget.getCellLabels().get(1));
            views.setViewVisibility(R.id.row2, View.VISIBLE);
            views.setTextViewText(R.id.lesson04,(String)EYAppWidget.getCellTexts().get(2));
            views.setTextViewText(R.id.time04, (String)EYAppWidget.getCellLabels().get(2));
            views.setViewVisibility(R.id.row3, View.VISIBLE);
            views.setTextViewText(R.id.lesson05,(String)EYAppWidget.getCellTexts().get(3));
            views.setTextViewText(R.id.time05, (String)EYAppWidget.getCellLabels().get(3));
            views.setViewVisibility(R.id.row4, View.VISIBLE);
            views.setTextViewText(R.id.lesson06,(String)EYAppWidget.getCellTexts().get(4));
            views.setTextViewText(R.id.time06, (String)EYAppWidget.getCellLabels().get(4));
            views.setViewVisibility(R.id.row5, View.VISIBLE);
            views.setTextViewText(R.id.lesson10, (String)EYAppWidget.getCellTexts().get(5));
            views.setTextViewText(R.id.time10, (String)EYAppWidget.getCellLabels().get(5));
            views.setViewVisibility(R.id.row9, View.VISIBLE);
            views.setTextViewText(R.id.lesson11,(String)EYAppWidget.getCellTexts().get(6));
            views.setTextViewText(R.id.time11, (String)EYAppWidget.getCellLabels().get(6));
            views.setViewVisibility(R.id.row10, View.VISIBLE);
            views.setTextViewText(R.id.lesson12,(String)EYAppWidget.getCellTexts().get(7));
            views.setTextViewText(R.id.time12, (String)EYAppWidget.getCellLabels().get(7));
            views.setViewVisibility(R.id.row11, View.VISIBLE);
            views.setTextViewText(R.id.lesson13,(String)EYAppWidget.getCellTexts().get(8));
            views.setTextViewText(R.id.time13, (String)EYAppWidget.getCellLabels().get(8));
            views.setViewVisibility(R.id.row12, View.VISIBLE);
        }else if(lessonTimesListener.slotCount==10){
            views.setTextViewText(R.id.lesson02, (String)EYAppWidget.getCellTexts().get(0));
            views.setTextViewText(R.id.time02, (String)EYAppWidget.getCellLabels().get(0));
            views.setViewVisibility(R.id.row1, View.VISIBLE);
            views.setTextViewText(R.id.lesson03, (String)EYAppWidget.getCellTexts().get(1));
            views.setTextViewText(R.id.time03, (String)EYAppWidget.getCellLabels().get(1));
            views.setViewVisibility(R.id.row2, View.VISIBLE);
            views.setTextViewText(R.id.lesson04,(String)EYAppWidget.getCellTexts().get(2));
            views.setTextViewText(R.id.time04, (String)EYAppWidget.getCellLabels().get(2));
            views.setViewVisibility(R.id.row3, View.VISIBLE);
            views.setTextViewText(R.id.lesson05,(String)EYAppWidget.getCellTexts().get(3));
            views.setTextViewText(R.id.time05, (String)EYAppWidget.getCellLabels().get(3));
            views.setViewVisibility(R.id.row4, View.VISIBLE);
            views.setTextViewText(R.id.lesson06,(String)EYAppWidget.getCellTexts().get(4));
            views.setTextViewText(R.id.time06, (String)EYAppWidget.getCellLabels().get(4));
            views.setViewVisibility(R.id.row5, View.VISIBLE);
            views.setTextViewText(R.id.lesson10, (String)EYAppWidget.getCellTexts().get(5));
            views.setTextViewText(R.id.time10, (String)EYAppWidget.getCellLabels().get(5));
            views.setViewVisibility(R.id.row9, View.VISIBLE);
            views.setTextViewText(R.id.lesson11,(String)EYAppWidget.getCellTexts().get(6));
            views.setTextViewText(R.id.time11, (String)EYAppWidget.getCellLabels().get(6));
            views.setViewVisibility(R.id.row10, View.VISIBLE);
            views.setTextViewText(R.id.lesson12,(String)EYAppWidget.getCellTexts().get(7));
            views.setTextViewText(R.id.time12, (String)EYAppWidget.getCellLabels().get(7));
            views.setViewVisibility(R.id.row11, View.VISIBLE);
            views.setTextViewText(R.id.lesson13,(String)EYAppWidget.getCellTexts().get(8));
            views.setTextViewText(R.id.time13, (String)EYAppWidget.getCellLabels().get(8));
            views.setViewVisibility(R.id.row12, View.VISIBLE);
            views.setTextViewText(R.id.lesson14,(String)EYAppWidget.getCellTexts().get(9));
            views.setTextViewText(R.id.time14, (String)EYAppWidget.getCellLabels().get(9));
            views.setViewVisibility(R.id.row13, View.VISIBLE);
        }else if(lessonTimesListener.slotCount==11){
            views.setTextViewText(R.id.lesson02, (String)EYAppWidget.getCellTexts().get(0));
            views.setTextViewText(R.id.time02, (String)EYAppWidget.getCellLabels().get(0));
            views.setViewVisibility(R.id.row1, View.VISIBLE);
            views.setTextViewText(R.id.lesson03, (String)EYAppWidget.getCellTexts().get(1));
            views.setTextViewText(R.id.time03, (String)EYAppWidget.getCellLabels().get(1));
            views.setViewVisibility(R.id.row2, View.VISIBLE);
            views.setTextViewText(R.id.lesson04,(String)EYAppWidget.getCellTexts().get(2));
            views.setTextViewText(R.id.time04, (String)EYAppWidget.getCellLabels().get(2));
            views.setViewVisibility(R.id.row3, View.VISIBLE);
            views.setTextViewText(R.id.lesson05,(String)EYAppWidget.getCellTexts().get(3));
            views.setTextViewText(R.id.time05, (String)EYAppWidget.getCellLabels().get(3));
            views.setViewVisibility(R.id.row4, View.VISIBLE);
            views.setTextViewText(R.id.lesson06,(String)EYAppWidget.getCellTexts().get(4));
            views.setTextViewText(R.id.time06, (String)EYAppWidget.getCellLabels().get(4));
            views.setViewVisibility(R.id.row5, View.VISIBLE);
            views.setTextViewText(R.id.lesson07, (String)EYAppWidget.getCellTexts().get(5));
            views.setTextViewText(R.id.time07, (String)EYAppWidget.getCellLabels().get(5));
            views.setViewVisibility(R.id.row6, View.VISIBLE);
            views.setTextViewText(R.id.lesson10,(String)EYAppWidget.getCellTexts().get(6));
            views.setTextViewText(R.id.time10, (String)EYAppWidget.getCellLabels().get(6));
            views.setViewVisibility(R.id.row9, View.VISIBLE);
            views.setTextViewText(R.id.lesson11,(String)EYAppWidget.getCellTexts().get(7));
            views.setTextViewText(R.id.time11, (String)EYAppWidget.getCellLabels().get(7));
            views.setViewVisibility(R.id.row10, View.VISIBLE);
            views.setTextViewText(R.id.lesson12,(String)EYAppWidget.getCellTexts().get(8));
            views.setTextViewText(R.id.time12, (String)EYAppWidget.getCellLabels().get(8));
            views.setViewVisibility(R.id.row11, View.VISIBLE);
            views.setTextViewText(R.id.lesson13,(String)EYAppWidget.getCellTexts().get(9));
            views.setTextViewText(R.id.time13, (String)EYAppWidget.getCellLabels().get(9));
            views.setViewVisibility(R.id.row12, View.VISIBLE);
            views.setTextViewText(R.id.lesson14,(String)EYAppWidget.getCellTexts().get(10));
            views.setTextViewText(R.id.time14, (String)EYAppWidget.getCellLabels().get(10));
            views.setViewVisibility(R.id.row13, View.VISIBLE);
        }else if(lessonTimesListener.slotCount==12){
            views.setTextViewText(R.id.lesson02, (String)EYAppWidget.getCellTexts().get(0));
            views.setTextViewText(R.id.time02, (String)EYAppWidget.getCellLabels().get(0));
            views.setViewVisibility(R.id.row1, View.VISIBLE);
            views.setTextViewText(R.id.lesson03, (String)EYAppWidget.getCellTexts().get(1));
            views.setTextViewText(R.id.time03, (String)EYAppWidget.getCellLabels().get(1));
            views.setViewVisibility(R.id.row2, View.VISIBLE);
            views.setTextViewText(R.id.lesson04,(String)EYAppWidget.getCellTexts().get(2));
            views.setTextViewText(R.id.time04, (String)EYAppWidget.getCellLabels().get(2));
            views.setViewVisibility(R.id.row3, View.VISIBLE);
            views.setTextViewText(R.id.lesson05,(String)EYAppWidget.getCellTexts().get(3));
            views.setTextViewText(R.id.time05, (String)EYAppWidget.getCellLabels().get(3));
            views.setViewVisibility(R.id.row4, View.VISIBLE);
            views.setTextViewText(R.id.lesson06,(String)EYAppWidget.getCellTexts().get(4));
            views.setTextViewText(R.id.time06, (String)EYAppWidget.getCellLabels().get(4));
            views.setViewVisibility(R.id.row5, View.VISIBLE);
            views.setTextViewText(R.id.lesson07, (String)EYAppWidget.getCellTexts().get(5));
            views.setTextViewText(R.id.time07, (String)EYAppWidget.getCellLabels().get(5));
            views.setViewVisibility(R.id.row6, View.VISIBLE);
            views.setTextViewText(R.id.lesson10,(String)EYAppWidget.getCellTexts().get(6));
            views.setTextViewText(R.id.time10, (String)EYAppWidget.getCellLabels().get(6));
            views.setViewVisibility(R.id.row9, View.VISIBLE);
            views.setTextViewText(R.id.lesson11,(String)EYAppWidget.getCellTexts().get(7));
            views.setTextViewText(R.id.time11, (String)EYAppWidget.getCellLabels().get(7));
            views.setViewVisibility(R.id.row10, View.VISIBLE);
            views.setTextViewText(R.id.lesson12,(String)EYAppWidget.getCellTexts().get(8));
            views.setTextViewText(R.id.time12, (String)EYAppWidget.getCellLabels().get(8));
            views.setViewVisibility(R.id.row11, View.VISIBLE);
            views.setTextViewText(R.id.lesson13,(String)EYAppWidget.getCellTexts().get(9));
            views.setTextViewText(R.id.time13, (String)EYAppWidget.getCellLabels().get(9));
            views.setViewVisibility(R.id.row12, View.VISIBLE);
            views.setTextViewText(R.id.lesson14,(String)EYAppWidget.getCellTexts().get(10));
            views.setTextViewText(R.id.time14, (String)EYAppWidget.getCellLabels().get(10));
            views.setViewVisibility(R.id.row13, View.VISIBLE);
            views.setTextViewText(R.id.lesson15,(String)EYAppWidget.getCellTexts().get(11));
            views.setTextViewText(R.id.time15, (String)EYAppWidget.getCellLabels().get(11));
            views.setViewVisibility(R.id.row14, View.VISIBLE);
        }
        // A count outside 6 to 12 matches no branch, so every lesson row stays hidden and only the
        // header has content. The header is read only now, after WeeklySettingsListener may have
        // appended its duty-day line.
        views.setTextViewText(R.id.textViewWidgetHeader,EYAppWidget.getHeaderText());
        // The progress view is hidden only once the cells are in place.
        views.setViewVisibility(R.id.progresswidget,View.GONE);
        views.setOnClickPendingIntent(R.id.button,pendingIntent);
        // Pushes the finished view to this chain's widget id; on the timetable path this is the
        // only push.
        lessonTimesListener.weeklySettingsListener.calendarListener.manager.updateAppWidget(lessonTimesListener.weeklySettingsListener.calendarListener.appWidgetId,views);

    }
}
