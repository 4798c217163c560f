/*
 * Second step of the widget chain: it reads the weekly lesson count and the duty day from the
 * user's settings snapshot. When a count is stored, it starts LessonTimesListener for today's
 * lesson times. Before doing so, it adds a duty-day greeting to EYAppWidget's header if the duty
 * day is today. When no count is stored, it draws a prompt asking for data entry instead. A count
 * of "0", or a snapshot that fails its c() check, ends the chain without drawing anything.
 */
package com.zenvoro.evraklarimyanimda.EYWidget;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.zenvoro.evraklarimyanimda.MainActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class WeeklySettingsListener implements ValueEventListener {
    /**
     * Link back to the first listener, which holds the database, account, context, day and widget
     * target used here and further down the chain.
     */
    final CalendarListener calendarListener;

    WeeklySettingsListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * A cancelled read draws nothing, so the widget keeps its previous content.
     */
    @Override
    public void onCancelled(DatabaseError e) {

    }

    @Override
    public void onDataChange(DataSnapshot s4) {
        if (s4.c()) {
            String saat = null;
            if (s4.b("haftalikderssaati").h() != null) {
                saat = (String) s4.b("haftalikderssaati").h();
                // The count has to be decimal text such as "8"; Integer.valueOf throws on anything
                // else, before any view is drawn.
                final int slotCount = Integer.valueOf(saat);
                String son = "";
                // Only the exact text "0" stops the chain here; any other count goes on to read
                // lesson times.
                if (!saat.equals("0")) {
                    if (s4.b("nobetgunum").h() != null) {
                        son = (String) s4.b("nobetgunum").h();
                        // The duty day uses Monday-first numbers, "1" for Pazartesi through "7"
                        // for Pazar, the same order as toFirebaseDay. Unknown text becomes "", and
                        // a null value leaves son as "".
                        if ("1".equals(son)) {
                            son = "Pazartesi";
                        } else if ("2".equals(son)) {
                            son = "Salı";
                        } else if ("3".equals(son)) {
                            son = "Çarşamba";
                        } else if ("4".equals(son)) {
                            son = "Perşembe";
                        } else if ("5".equals(son)) {
                            son = "Cuma";
                        } else if ("6".equals(son)) {
                            son = "Cumartesi";
                        } else if ("7".equals(son)) {
                            son = "Pazar";
                        } else {
                            son = "";
                        }
                    }

                    // Today's Sunday-first dayNumber is compared by name. For example, duty day
                    // "3" gives "Çarşamba", and on a Wednesday dayNumber "4" gives the same name,
                    // so the header gains a second line. The header has to change here, before
                    // LessonTimesListener starts, because TimetableListener reads it when drawing.
                    if (!"".equals(son) && EYAppWidget.toDayName(EYAppWidget.getDayNumber()).equals(son)) {
                        EYAppWidget.setHeaderText("Öğretmen K12  " + EYAppWidget.getTodayDate() + " " + EYAppWidget.toDayName(EYAppWidget.getDayNumber())+"\nİyi Nöbetler Öğretmenim");
                    }

                //Saatleri al
                final LessonTimesListener lessonTimesListener=new LessonTimesListener(this,slotCount);
                // Lesson times are keyed by the Sunday-first dayNumber under "derssaatlerim" and
                // the account's s() value, unlike the timetable, which uses firebaseDay.
                calendarListener.client.f("derssaatlerim").h(calendarListener.account.s()).h(String.valueOf(EYAppWidget.getDayNumber())).b(lessonTimesListener);

                }
            } else {
                // Without a stored count, the date fields are rebuilt and a prompt is drawn in
                // row0, the only row this view shows; the button opens MainActivity.
                EYAppWidget.setDateInfo(EYAppWidget.buildDateInfo());
                EYAppWidget.setTodayDate((String) EYAppWidget.getDateInfo().get(0) );
                RemoteViews views=new RemoteViews(calendarListener.context.getPackageName(),R.layout.eyappwidget);
                Intent intent=new Intent(calendarListener.context, MainActivity.class);
                PendingIntent pendingIntent=PendingIntent.getActivity(calendarListener.context,0,intent,PendingIntent.FLAG_IMMUTABLE);
                views.setTextViewText(R.id.textViewWidgetHeader,"Öğretmen K12" + EYAppWidget.getTodayDate());
                views.setViewVisibility(R.id.progresswidget,View.GONE);
                views.setTextViewText(R.id.lesson01,"Ders Programı İçin Veri Girişi Yapmalısınız");
                views.setTextViewText(R.id.time01,"");
                views.setViewVisibility(R.id.row0,View.VISIBLE);
                views.setTextViewText(R.id.lesson02,"");
                views.setTextViewText(R.id.time02,"");
                views.setViewVisibility(R.id.row1,View.GONE);
                views.setTextViewText(R.id.lesson03,"");
                views.setTextViewText(R.id.time03,"");
                views.setViewVisibility(R.id.row2,View.GONE);
                views.setTextViewText(R.id.lesson04,"");
                views.setTextViewText(R.id.time04,"");
                views.setViewVisibility(R.id.row3,View.GONE);
                views.setTextViewText(R.id.lesson05,"");
                views.setTextViewText(R.id.time05,"");
                views.setViewVisibility(R.id.row4,View.GONE);
                views.setTextViewText(R.id.lesson06,"");
                views.setTextViewText(R.id.time06,"");
                views.setViewVisibility(R.id.row5,View.GONE);
                views.setTextViewText(R.id.lesson07,"");
                views.setTextViewText(R.id.time07,"");
                views.setViewVisibility(R.id.row6,View.GONE);
                views.setTextViewText(R.id.lesson08,"");
                views.setTextViewText(R.id.time08,"");
                views.setViewVisibility(R.id.row7,View.GONE);
                views.setTextViewText(R.id.lesson09,"");
                views.setTextViewText(R.id.time09,"");
                views.setViewVisibility(R.id.row8,View.GONE);
                views.setTextViewText(R.id.lesson10,"");
                views.setTextViewText(R.id.time10,"");
                views.setViewVisibility(R.id.row9,View.GONE);
                views.setTextViewText(R.id.lesson11,"");
                views.setTextViewText(R.id.time11,"");
                views.setViewVisibility(R.id.row10,View.GONE);
                views.setTextViewText(R.id.lesson12,"");
                views.setTextViewText(R.id.time12,"");
                views.setViewVisibility(R.id.row11,View.GONE);
                views.setTextViewText(R.id.lesson13,"");
                views.setTextViewText(R.id.time13,"");
                views.setViewVisibility(R.id.row12,View.GONE);
                views.setTextViewText(R.id.lesson14,"");
                views.setTextViewText(R.id.time14,"");
                views.setViewVisibility(R.id.row13,View.GONE);
                views.setTextViewText(R.id.lesson15,"");
                views.setTextViewText(R.id.time15,"");
                views.setViewVisibility(R.id.row14,View.GONE);
                views.setTextViewText(R.id.lesson16,"");
                views.setTextViewText(R.id.time16,"");
                views.setViewVisibility(R.id.row15,View.GONE);
                views.setOnClickPendingIntent(R.id.button,pendingIntent);
                calendarListener.manager.updateAppWidget(calendarListener.appWidgetId,views);
            }
        }
    }
}
