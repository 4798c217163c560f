/*
 * Robolectric tests for DersProgramiActivity's weekly timetable grid, whose cells are tagged
 * "day,hour" and saved under dersprogrami/<uid>. setUp signs a teacher in and seeds the user
 * record, subject codes and takvim data. open() starts the screen, and fill() taps one cell and
 * saves its dialog. The tests follow a saved cell into both the grid and BanaOzel's weekly list.
 * They also check that the hours-per-day spinner, the duty-day spinner and the lesson-time picker
 * write back to the database, and that clearing a cell restores the empty marker.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import static com.zenvoro.evraklarimyanimda.TestKit.get;
import static com.zenvoro.evraklarimyanimda.TestKit.latestDialog;
import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.select;
import static com.zenvoro.evraklarimyanimda.TestKit.settle;
import static com.zenvoro.evraklarimyanimda.TestKit.signedIn;
import static com.zenvoro.evraklarimyanimda.TestKit.text;
import static com.zenvoro.evraklarimyanimda.TestKit.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenvoro.evraklarimyanimda.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The teacher's weekly timetable (issue 15: DersProgramiActivity). */
@RunWith(RobolectricTestRunner.class)
public class DersProgramiActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by signedIn; every database path the tests read or write is keyed by it.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        uid = signedIn(tmp, "ogretmen@okul.com");
        // Starts with 6 hours a day and duty day 0, so the spinner test can see both values
        // change.
        put("users/" + uid, map("kayitTuru", "1", "haftalikderssaati", "6", "nobetgunum", "0"));
        put("derskodu", map("Matematik", "MAT", "Fizik", "FIZ"));
        put("takvim", map("1", map("1", "03,09,01", "2", "10,09,01"), "2", map("1", "04,02,02")));
    }

    private DersProgramiActivity open() {
        // setup() takes the activity through create, start and resume; settle() runs before
        // returning so that later tag lookups find the cells.
        DersProgramiActivity activity = Robolectric.buildActivity(DersProgramiActivity.class,
                new Intent().putExtra("SAYFA", "1").putExtra("GELEN_KAYIT_TURU", "1")).setup().get();
        settle();
        return activity;
    }

    /** Taps the "day,hour" cell and saves class and lesson in its dialog. */
    static void fill(DersProgramiActivity activity, String key, String className, String lesson) {
        // Cells are found by their "day,hour" tag; "1,2" is day 1, hour 2, and the same string is
        // the key stored under dersprogrami/<uid>.
        activity.getWindow().getDecorView().findViewWithTag(key).performClick();
        settle();
        // The cell dialog must be an AlertDialog holding hucreSinif and hucreDers, or the casts
        // below fail.
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.hucreSinif)).setText(className);
        ((EditText) dialog.findViewById(R.id.hucreDers)).setText(lesson);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void mondaysFirstHoursReachTheWeeklyView() {
        DersProgramiActivity activity = open();
        fill(activity, "1,1", "9A", "Matematik");
        fill(activity, "1,2", "10B", "Fizik");
        // A filled cell is stored as "class,lesson", e.g. "9A,Matematik".
        assertEquals("9A,Matematik", get("dersprogrami/" + uid + "/1,1"));
        assertEquals("10B,Fizik", get("dersprogrami/" + uid + "/1,2"));
        // Day 7, hour 12 was never touched yet reads "0,0", so the empty marker is stored for
        // untouched cells too.
        assertEquals("0,0", get("dersprogrami/" + uid + "/7,12"));
        assertNotNull(text(activity.getWindow().getDecorView(), "9A\nMatematik"));

        BanaOzel weekly = Robolectric.buildActivity(BanaOzel.class, new Intent().putExtra("SB", "1")).setup().get();
        settle();
        View grid = weekly.findViewById(R.id.gridLayout_1df);
        select(views(grid, Spinner.class).get(1), 0);
        text(grid, "Ara").performClick();
        settle();
        // BanaOzel lists each hour as "<n>.Ders (class-lesson)"; hour 3 has no entry and shows
        // "(Boş)".
        assertNotNull(text(grid, "1.Ders (9A-Matematik)"));
        assertNotNull(text(grid, "2.Ders (10B-Fizik)"));
        assertNotNull(text(grid, "3.Ders (Boş)"));
    }

    @Test
    public void hoursPerDayDutyDayAndLessonTimesAreSaved() {
        DersProgramiActivity activity = open();
        // Spinner position 7 is saved as "8": the position plus one gives the hours per day.
        select(activity.findViewById(R.id.dersSaatiSpinner), 7);
        // The duty day is saved as the position itself: position 3 gives "3".
        select(activity.findViewById(R.id.nobetGunuSpinner), 3);
        assertEquals("8", get("users/" + uid + "/haftalikderssaati"));
        assertEquals("3", get("users/" + uid + "/nobetgunum"));
        // Tag "1,8" exists only once the grid has grown from 6 to 8 hours.
        assertNotNull(activity.getWindow().getDecorView().findViewWithTag("1,8"));

        // Lesson time headers are tagged "saat,<hour>".
        activity.getWindow().getDecorView().findViewWithTag("saat,1").performClick();
        settle();
        TimePickerDialog picker = (TimePickerDialog) latestDialog();
        picker.updateTime(8, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // One pick writes the same time for hour 1 on every day from 1 to 7.
        for (int day = 1; day <= 7; day++) {
            assertEquals("08:30", get("derssaatlerim/" + uid + "/" + day + "/1"));
        }
        assertNotNull(text(activity.getWindow().getDecorView(), "1.Ders\n08:30"));
    }

    @Test
    public void emptiedCellGoesBackToEmpty() {
        put("dersprogrami/" + uid + "/2,3", "11C,Fizik");
        DersProgramiActivity activity = open();
        activity.getWindow().getDecorView().findViewWithTag("2,3").performClick();
        settle();
        // The neutral button of the cell dialog clears the cell.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        // A cleared cell goes back to the same "0,0" marker that untouched cells hold.
        assertEquals("0,0", get("dersprogrami/" + uid + "/2,3"));
    }
}
