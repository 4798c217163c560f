/*
 * Starts each widget refresh for a signed-in user by searching the snapshot it receives for an
 * entry equal to EYAppWidget's week start, under the keys "1" and "2". A match passes a
 * WeeklySettingsListener on with "users" and the account's s() value. That listener later chains
 * LessonTimesListener and TimetableListener, and each of them reaches the database, account,
 * context, day number and widget target through this object. Without a match, an inner listener is
 * passed on with "ozeltakvim" and the week start, and it draws a one-line message itself, which
 * ends the chain. updateWidget has to fill EYAppWidget's static weekStart and headerText before
 * this runs, since both are read here rather than passed in.
 */
package com.zenvoro.evraklarimyanimda.EYWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.zenvoro.evraklarimyanimda.MainActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

class CalendarListener implements ValueEventListener {
    /**
     * These six final fields carry everything one refresh needs; the later listeners keep a
     * reference to this object and read the fields from it instead of receiving their own copies.
     */
    final FirebaseDatabase client;
    final FirebaseUser account;
    final Context context;
    /**
     * Monday-first day number from EYAppWidget.toFirebaseDay, e.g. "3" on a Wednesday;
     * TimetableListener joins it with each slot number to form keys such as "3,2".
     */
    final String firebaseDay;
    final AppWidgetManager manager;
    final int appWidgetId;

    CalendarListener(FirebaseDatabase client, FirebaseUser account, Context context, String firebaseDay, AppWidgetManager appWidgetManager, int appWidgetId) {
        this.client = client;
        this.account = account;
        this.context = context;
        this.firebaseDay = firebaseDay;
        this.manager = appWidgetManager;
        this.appWidgetId = appWidgetId;
    }

    /**
     * A cancelled read draws nothing, so the widget keeps whatever it last showed.
     */
    @Override
    public void onCancelled(DatabaseError e) {

    }

    @Override
    public void onDataChange(final DataSnapshot s3) {
        // When s3 fails its c() check the method returns without drawing anything; otherwise found
        // is reset to 0 before the search below.
        if (s3.c()) {
            EYAppWidget.setFound(0);
            //Haftanın başlangıç tarihi takvimde aranır.
            for (int i = 1; i <= 2; i++) {
                // dongu is the int cast of e() on the entry under key i, and it bounds the inner
                // keys "1" to dongu; a value of 0 skips that key entirely.
                final int dongu = (int) s3.b(String.valueOf(i)).e();
                for (int j = 1; j <= dongu; j++) {
                    final DataSnapshot s4 = s3.b(String.valueOf(i)).b(String.valueOf(j));
                    // A hit stores the key pair as text, e.g. i 2 and j 5 give "2,5". Neither loop
                    // breaks, so with several hits the last one in loop order (highest i, then
                    // highest j) is kept.
                    if (((String) s4.h()).equals(EYAppWidget.getWeekStart())) {
                        EYAppWidget.setSelectedSlot(i + "," + j);
                        EYAppWidget.setFound(1);
                    }
                }
            }
            // The found flag is static, shared across widget ids; each update searches afresh.
            if (EYAppWidget.getFound() == 1) {
                // On the match path, drawing is left to the rest of the chain; nothing is drawn
                // here.
                final WeeklySettingsListener weeklySettingsListener = new WeeklySettingsListener(this);
                client.f("users").h(account.s()).b(weeklySettingsListener);
            } else {
                // No match: this inner listener draws a single-message view from the value stored
                // under "ozeltakvim" for the week start, and no further listener is started.
                ValueEventListener valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // This default text is used when dataSnapshot fails its c() check.
                        // Otherwise the stored value is upper-cased with the device's default
                        // locale, which decides how dotted and dotless i letters come out.
                        String etkinlik = "İYİ TATİLLER ÖĞRETMENİM";
                        if (dataSnapshot.c()) {
                            etkinlik = dataSnapshot.h().toString().toUpperCase();
                        }

                        // row0 to row15 are all hidden and blanked, so only the header from
                        // EYAppWidget and the lesson01 text carry content; the button opens
                        // MainActivity with request code 0.
                        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.eyappwidget);
                        Intent intent = new Intent(context, MainActivity.class);
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                        views.setTextViewText(R.id.textViewWidgetHeader, EYAppWidget.getHeaderText());
                        views.setViewVisibility(R.id.progresswidget, View.GONE);
                        views.setTextViewText(R.id.lesson01, etkinlik);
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
                        views.setOnClickPendingIntent(R.id.button, pendingIntent);
                        manager.updateAppWidget(appWidgetId, views);

                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                };
                client.f("ozeltakvim").h(EYAppWidget.getWeekStart()).b(valueEventListener);

            }
        }

    }
}
