/*
 * Checks the home-screen widget through Robolectric's AppWidgetManager shadow, reading the texts
 * of lesson and time views from the rendered widget. One test walks through four states in order:
 * a lesson today, no timetable, a calendar without the current week, and signed out. It seeds a
 * calendar, user settings, lesson times and a weekly timetable first. Each later state rewrites
 * the database and calls onUpdate again for the same widget id.
 */
package com.zenvoro.evraklarimyanimda.EYWidget;

import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.settle;
import static com.zenvoro.evraklarimyanimda.TestKit.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.zenvoro.evraklarimyanimda.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Map;

/** Home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class EYAppWidgetTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String lesson(int widgetId, int id) {
        Application app = RuntimeEnvironment.getApplication();
        // The widget's view is looked up by widget id, and the view id inside it picks the cell.
        return ((TextView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById(id)).getText().toString();
    }

    @Test
    public void todaysLessonsOrTheSignInMessage() throws Exception {
        String uid = signedIn(tmp, "ogretmen@okul.com");
        // Calendar counts Sunday as 1 and Monday as 2, while the timetable numbers Monday to
        // Sunday as 1 to 7. So Monday (2) maps to 1 and Sunday (1) maps to 7.
        int calendarDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int timetableDay = calendarDay == Calendar.SUNDAY ? 7 : calendarDay - 1;
        // Week 1 of term 1 is set to computeWeekStart(), so the widget treats the current week as
        // a school week.
        put("takvim", map("1", map("1", EYAppWidget.computeWeekStart()), "2", map("1", "04,02,02")));
        put("users/" + uid, map("haftalikderssaati", "8", "nobetgunum", "0"));
        // Lesson times are keyed by the Calendar day number, whereas the timetable uses
        // timetableDay.
        put("derssaatlerim/" + uid + "/" + calendarDay, map("1", "08:30", "2", "09:20"));
        Map<String, Object> schedule = map();
        // Every slot of every day starts as "0,0", which the widget shows as free. Only today's
        // first lesson then gets a class and a lesson.
        for (int day = 1; day <= 7; day++) {
            for (int hour = 1; hour <= 12; hour++) schedule.put(day + "," + hour, "0,0");
        }
        schedule.put(timetableDay + ",1", "9A,Matematik");
        put("dersprogrami/" + uid, schedule);

        Application app = RuntimeEnvironment.getApplication();
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(EYAppWidget.class, R.layout.eyappwidget);
        settle();
        // The cell shows the start time, the class, and the lesson name cut to three letters, so
        // Matematik becomes Mat.
        assertEquals("08:30\n9A\nMat", lesson(widgetId, R.id.lesson01));
        assertEquals("1.Ders", lesson(widgetId, R.id.time01));
        assertEquals("09:20\nBoş", lesson(widgetId, R.id.lesson02));

        // without a timetable every lesson row is free
        put("dersprogrami/" + uid, null);
        // Calling onUpdate directly re-reads the database for the given widget id.
        new EYAppWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{widgetId});
        settle();
        assertEquals("Boş", lesson(widgetId, R.id.lesson01));
        assertEquals("1.Ders", lesson(widgetId, R.id.time01));

        // Neither week start in this calendar is the current week, so the first cell shows the
        // holiday greeting instead of lessons.
        put("takvim", map("1", map("1", "04,02,02"), "2", map("1", "11,02,02")));
        new EYAppWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{widgetId});
        settle();
        assertEquals("İYİ TATİLLER ÖĞRETMENİM", lesson(widgetId, R.id.lesson01));

        FirebaseAuth.getInstance().signOut();
        new EYAppWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{widgetId});
        settle();
        // Once signed out, the first cell asks for a sign-in instead of showing lessons.
        assertTrue(lesson(widgetId, R.id.lesson01).startsWith("Ders Programı İçin Kulanıcı Girişi"));
    }
}
