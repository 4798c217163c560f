/*
 * Drives the student study timetable under Robolectric against a store that is seeded and read
 * through the TestKit put and get helpers, keyed by the signed-in user's id. Stored values are
 * comma-separated strings. A two-number key such as "0,1" holds a time slot's start and end. A
 * three-number key such as "1,1,1" holds one study entry as start, end, a flag and the subject
 * text. Each test opens the screen, clicks cells or dialog views, calls settle() before reading,
 * then checks both the visible cell text and the stored string.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import static com.zenvoro.evraklarimyanimda.TestKit.confirm;
import static com.zenvoro.evraklarimyanimda.TestKit.get;
import static com.zenvoro.evraklarimyanimda.TestKit.latestDialog;
import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.settle;
import static com.zenvoro.evraklarimyanimda.TestKit.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvoro.evraklarimyanimda.Ekranlar.DersProgramiActivity;
import com.zenvoro.evraklarimyanimda.R;

import com.zenvoro.evraklarimyanimda.SatinAlmaActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The student's study timetable. */
@RunWith(RobolectricTestRunner.class)
public class DersCalismaProgramiTest {

    /**
     * Gives each test its own scratch folder, which setUp hands to signedIn.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Id of the signed-in user; every store path in these tests is built from it, so seeded
     * entries and the values read back meet under the same node.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        uid = signedIn(tmp, "ogrenci@okul.com");
    }

    /**
     * Starts the study timetable directly with page extra "1" and settles, so views built from the
     * seeded data exist before a test clicks them.
     */
    private DersCalismaProgrami open() {
        DersCalismaProgrami activity = Robolectric.buildActivity(DersCalismaProgrami.class, new Intent().putExtra("SAYFA", "1")).setup().get();
        settle();
        return activity;
    }

    /**
     * Returns the child at index in a row or column layout. Index 0 of timeHeaderLayout is the
     * first slot header, and index 0 of mondayLayout is Monday's cell for that slot.
     */
    private static TextView cell(DersCalismaProgrami activity, int layout, int index) {
        return (TextView) ((LinearLayout) activity.findViewById(layout)).getChildAt(index);
    }

    @Test
    public void studentTimetableShowsStoredEntries() {
        put("dersCalismaProgrami/" + uid, map("0,1", "08:00,08:30",
                "1,1,1", "00:00,00:00,0,Matematik — Yeni konu anlatımı / not alma"));
        // With GELEN_KAYIT_TURU "2" the general timetable hands over: it starts
        // DersCalismaProgrami and finishes itself, as the next three lines check.
        DersProgramiActivity timetable = Robolectric.buildActivity(DersProgramiActivity.class,
                new Intent().putExtra("SAYFA", "1").putExtra("GELEN_KAYIT_TURU", "2")).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DersCalismaProgrami.class.getName(), next.getComponent().getClassName());
        assertTrue(timetable.isFinishing());
        // The captured intent is reused, so the study screen receives exactly the extras it was
        // forwarded with.
        DersCalismaProgrami activity = Robolectric.buildActivity(DersCalismaProgrami.class, next).setup().get();
        settle();
        assertEquals("08:00\n08:30", cell(activity, R.id.timeHeaderLayout, 0).getText().toString());
        // Only the text before " — " is shown, numbered by its place in the slot: "Matematik —
        // Yeni konu anlatımı / not alma" becomes "1.Matematik" and a newline.
        assertEquals("1.Matematik\n", cell(activity, R.id.mondayLayout, 0).getText().toString());
    }

    @Test
    public void slotTimeOutsideTheDayIsRefused() {
        DersCalismaProgrami activity = open();
        // Clicking the first slot header opens the slot dialog; its begin-time row then opens a
        // time picker.
        cell(activity, R.id.timeHeaderLayout, 0).performClick();
        settle();
        Dialog slot = latestDialog();
        slot.findViewById(R.id.beginTimeLayout).performClick();
        settle();
        TimePickerDialog picker = (TimePickerDialog) latestDialog();
        picker.updateTime(5, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // 05:00 lies before the allowed 06:00 to 23:00 window, so only a toast appears and the
        // picker has to be opened again.
        assertEquals("Lütfen 06:00 ile 23:00 arasında bir saat seçin.", ShadowToast.getTextOfLatestToast());
        slot.findViewById(R.id.beginTimeLayout).performClick();
        settle();
        picker = (TimePickerDialog) latestDialog();
        picker.updateTime(7, 58);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // minutes round to fives within the hour
        assertEquals("07:55", ((TextView) slot.findViewById(R.id.beginTime)).getText().toString());
        slot.findViewById(R.id.beginTimeLayout).performClick();
        settle();
        picker = (TimePickerDialog) latestDialog();
        picker.updateTime(7, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Choosing 07:10 as the begin also sets the finish 30 minutes later, at 07:40.
        assertEquals("07:10", ((TextView) slot.findViewById(R.id.beginTime)).getText().toString());
        assertEquals("07:40", ((TextView) slot.findViewById(R.id.finishTime)).getText().toString());
        slot.findViewById(R.id.save).performClick();
        confirm();
        // Saving a slot that has no subject stores the two times, flag 0 and the text "yok".
        assertEquals("07:10,07:40,0,yok", get("dersCalismaProgrami/" + uid + "/0,1"));
    }

    @Test
    public void studyEntryIsAdded() {
        // One slot is seeded with no entries, so the Monday cell starts empty and the typed
        // subject becomes entry 1 of day 1, slot 1.
        put("dersCalismaProgrami/" + uid, map("0,1", "08:00,08:30"));
        DersCalismaProgrami activity = open();
        cell(activity, R.id.mondayLayout, 0).performClick();
        settle();
        Dialog slot = latestDialog();
        ((EditText) slot.findViewById(R.id.subjectText)).setText("Soru Çözümü — Konu testleri / karışık test");
        slot.findViewById(R.id.save).performClick();
        confirm();
        // An entry typed into a day cell keeps "00:00" for both times; only the slot key holds
        // real times.
        assertEquals("00:00,00:00,0,Soru Çözümü — Konu testleri / karışık test", get("dersCalismaProgrami/" + uid + "/1,1,1"));
        assertEquals("1.Soru Çözümü\n", cell(activity, R.id.mondayLayout, 0).getText().toString());
    }

    @Test
    public void oneEntryThenAllEntriesAreDeleted() {
        put("dersCalismaProgrami/" + uid, map("0,1", "08:00,08:30",
                "1,1,1", "00:00,00:00,0,Matematik — Yeni konu anlatımı / not alma",
                "1,1,2", "00:00,00:00,0,Fizik — Yeni konu anlatımı / not alma",
                "1,1,3", "00:00,00:00,0,Kimya — Yeni konu anlatımı / not alma"));
        DersCalismaProgrami activity = open();
        cell(activity, R.id.mondayLayout, 0).performClick();
        settle();
        Dialog slot = latestDialog();
        // The slot dialog lists the slot's three entries in this RecyclerView, one row each.
        RecyclerView list = slot.findViewById(R.id.processSpinner);
        assertEquals(3, list.getAdapter().getItemCount());
        // A sideways swipe on the first row deletes that entry alone.
        long t = SystemClock.uptimeMillis();
        // The touch events drag across the first row at mid-height, from x=5 to the list's full
        // width, within 30 ms.
        float y = list.getChildAt(0).getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, list.getWidth(), y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        settle();
        // The removed entry is overwritten with "0,0" rather than dropped, and the cell renumbers
        // the remaining entries from 1.
        assertEquals("0,0", get("dersCalismaProgrami/" + uid + "/1,1,1"));
        assertEquals("1.Fizik\n2.Kimya\n", cell(activity, R.id.mondayLayout, 0).getText().toString());
        // The delete button clears the rest of the slot.
        slot.findViewById(R.id.delete).performClick();
        confirm();
        // After the delete button, both remaining entries hold "0,0" and the Monday cell is left
        // as an empty string.
        assertEquals("0,0", get("dersCalismaProgrami/" + uid + "/1,1,2"));
        assertEquals("0,0", get("dersCalismaProgrami/" + uid + "/1,1,3"));
        assertEquals("", cell(activity, R.id.mondayLayout, 0).getText().toString());
    }

    @Test
    public void menuOpensTheNoAdsPurchase() {
        DersCalismaProgrami activity = open();
        // Each menu item starts another activity while the timetable stays open, as the final
        // assertion checks.
        shadowOf(activity).clickMenuItem(R.id.removeAds);
        assertEquals(SatinAlmaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.actionRateApp);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details"));
        assertFalse(activity.isFinishing());
    }
}
