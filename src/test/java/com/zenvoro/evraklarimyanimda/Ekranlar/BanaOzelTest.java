/*
 * Tests the BanaOzel screen in both of its modes. Each launch first writes menuhizlierisimgorunum:
 * "1" draws a weekly grid from the timetable and the year plan, "0" lists the saved personal
 * plans. setUp seeds a two-term calendar and a timetable with 9A Matematik in the first hour of
 * every day. It also seeds one outcome code, MAT,9,1,1,1, with its week, text, note, unit and
 * topic. Tests find buttons and texts in gridLayout_1df by label, click them, and check the grid,
 * dialogs, toasts and database flags that follow.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import static com.zenvoro.evraklarimyanimda.TestKit.confirm;
import static com.zenvoro.evraklarimyanimda.TestKit.get;
import static com.zenvoro.evraklarimyanimda.TestKit.latestDialog;
import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.settle;
import static com.zenvoro.evraklarimyanimda.TestKit.signedIn;
import static com.zenvoro.evraklarimyanimda.TestKit.text;
import static com.zenvoro.evraklarimyanimda.TestKit.textContaining;
import static com.zenvoro.evraklarimyanimda.TestKit.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;

import static org.robolectric.Shadows.shadowOf;
import com.zenvoro.evraklarimyanimda.CanliDestek.CanliDestekActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** "Bana Özel": weekly hours and personal plans. */
@RunWith(RobolectricTestRunner.class)
public class BanaOzelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String uid;

    @Before
    public void setUp() throws Exception {
        uid = signedIn(tmp, "ogretmen@okul.com");
        // No week of this calendar is the current one, so the view starts at term 1 week 1.
        put("takvim", map("1", map("1", "03,09,01", "2", "10,09,01", "3", "17,09,01"),
                "2", map("1", "04,02,02", "2", "11,02,02")));
        Map<String, Object> schedule = map();
        for (int day = 1; day <= 7; day++) {
            for (int hour = 1; hour <= 12; hour++) {
                // Hour 1 of every day is 9A Matematik and hours 2 to 12 are "0,0". Whichever day
                // the test runs on, lesson 1 is taught and lesson 2 is free.
                schedule.put(day + "," + hour, hour == 1 ? "9A,Matematik" : "0,0");
            }
        }
        put("dersprogrami/" + uid, schedule);
        put("derskodu", map("Matematik", "MAT"));
        // The same outcome code keys hafta, kazanimlar and aciklamalar. uniteler and konular are
        // keyed by its first three and first four parts.
        put("hafta", map("MAT,9,1,1,1", "1,1-1,2"));
        put("kazanimlar", map("MAT,9,1,1,1", "Doğal sayıları okur."));
        put("aciklamalar", map("MAT,9,1,1,1", "Basamak değeri"));
        put("uniteler", map("MAT,9,1", "Sayılar"));
        put("konular", map("MAT,9,1,1", "Doğal Sayılar"));
    }

    private BanaOzel open(String quickAccessView) {
        // The user record is rewritten on every open, so each test picks its mode before the
        // activity reads it.
        put("users/" + uid, map("haftalikderssaati", "2", "menuhizlierisimgorunum", quickAccessView));
        // setup() is followed by settle(), so the grid is built from the database before it is
        // returned.
        BanaOzel activity = Robolectric.buildActivity(BanaOzel.class, new Intent().putExtra("SB", "1")).setup().get();
        settle();
        return activity;
    }

    private View grid(BanaOzel activity) {
        return activity.findViewById(R.id.gridLayout_1df);
    }

    @Test
    public void weeklyViewShowsTheDaysLessons() {
        View grid = grid(open("1"));
        // Lesson 1 shows its class and lesson, and the free lesson 2 shows Boş.
        assertNotNull(text(grid, "1.Ders (9A-Matematik)"));
        assertNotNull(text(grid, "2.Ders (Boş)"));
        assertNotNull(text(grid, "Sistem Planı"));
        assertNotNull(textContaining(grid, "1.Dönem 1.Hafta"));
    }

    @Test
    public void lessonWithNoPlanAtAllShowsTheNoticeAndCloses() {
        // Removing the whole hafta table leaves the lesson with no plan. The notice must appear
        // and the progress dialog must close instead of staying open.
        put("hafta", null);
        BanaOzel activity = open("1");
        assertNotNull(text(grid(activity), "Yıllık Plana Ulaşılamadı!"));
        assertFalse(activity.progressBar.isShowing());
    }

    @Test
    public void weekButtonsMoveTheGrid() {
        BanaOzel activity = open("1");
        // Next moves to term 1 week 2. Two steps back go to week 1, then wrap to the calendar's
        // last week, term 2 week 2. The grid still shows the same day's lessons there.
        text(grid(activity), "Sonraki Hafta").performClick();
        settle();
        assertNotNull(textContaining(grid(activity), "1.Dönem 2.Hafta"));
        text(grid(activity), "Önceki Hafta").performClick();
        settle();
        text(grid(activity), "Önceki Hafta").performClick();
        settle();
        assertNotNull(textContaining(grid(activity), "2.Dönem 2.Hafta"));
        assertNotNull(text(grid(activity), "1.Ders (9A-Matematik)"));
    }

    @Test
    public void personalPlanModeListsSavedPlans() {
        put("banaozel/" + uid, map("1", map("kazanim", "Matematik,9", "goster", "1"),
                "2", map("kazanim", "Matematik,10", "goster", "0")));
        // Only plans with goster "1" are listed. The button label comes from kazanim
        // "Matematik,9", split into lesson and grade. The goster "0" plan for grade 10 has no
        // button.
        View grid = grid(open("0"));
        assertNotNull(text(grid, "Matematik\n9.Sınıf Ünitelendirilmiş Yıllık Plan"));
        assertEquals(null, text(grid, "Matematik\n10.Sınıf"));
    }

    @Test
    public void deleteAllHidesEveryPersonalPlan() {
        put("banaozel/" + uid, map("1", map("kazanim", "Matematik,9", "goster", "1"),
                "2", map("kazanim", "Matematik,10", "goster", "1")));
        BanaOzel activity = open("0");
        activity.findViewById(R.id.deleteButton_0a9).performClick();
        confirm();
        // Delete all sets goster to "0" on each saved plan; the records themselves stay.
        assertEquals("0", get("banaozel/" + uid + "/1/goster"));
        assertEquals("0", get("banaozel/" + uid + "/2/goster"));
        assertEquals("İşlem Tamamlandı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moduleButtonConnects() {
        BanaOzel activity = open("1");
        View button = activity.findViewById(R.id.moduleButton_0a8);
        button.performClick();
        settle();
        // The module button disables itself while connecting and shows a toast.
        assertFalse(button.isEnabled());
        assertTrue(ShadowToast.showedToast("Modüle Bağlanılıyor"));
    }

    @Test
    public void holidayNoticeAndInfoPopup() {
        BanaOzel activity = open("1");
        // The launch shows the holiday notice dialog. The info button then opens a second dialog,
        // which its close button dismisses.
        assertNotNull(textContaining(latestDialog().getWindow().getDecorView(), "Tatil Döneminde"));
        activity.findViewById(R.id.infoButton_0aa).performClick();
        settle();
        Dialog info = latestDialog();
        assertTrue(((TextView) info.findViewById(R.id.dahasozlerimlegil_519)).getText().toString().startsWith("Kazanımlar ekranından"));
        info.findViewById(R.id.dahakapat_11c).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void lessonRowOpensItsOutcomeDetail() {
        View grid = grid(open("1"));
        // Each outcome row reads "• code text". Tapping it opens a dialog showing the code and its
        // note from aciklamalar.
        TextView outcome = text(grid, "• MAT,9,1,1,1 Doğal sayıları okur.");
        assertNotNull(outcome);
        outcome.performClick();
        settle();
        assertEquals("MAT,9,1,1,1 Basamak değeri",
                ((TextView) latestDialog().findViewById(R.id.txtPbar)).getText().toString());
    }

    @Test
    public void personalPlanOpensThePlanDetail() {
        put("banaozel/" + uid, map("1", map("kazanim", "Matematik,9", "goster", "1")));
        View grid = grid(open("0"));
        text(grid, "Matematik\n9.Sınıf").performClick();
        settle();
        Dialog detail = latestDialog();
        // The plan detail gathers the grade-9 Matematik outcome, unit and topic texts from
        // kazanimlar, uniteler and konular.
        assertTrue(((TextView) detail.findViewById(R.id.objectivesView_07c)).getText().toString().contains("Doğal sayıları okur."));
        assertTrue(((TextView) detail.findViewById(R.id.unitsView_07e)).getText().toString().contains("Sayılar"));
        assertTrue(((TextView) detail.findViewById(R.id.topicsView_07d)).getText().toString().contains("Doğal Sayılar"));
    }

    @Test
    public void onePersonalPlanIsDeleted() {
        put("banaozel/" + uid, map("1", map("kazanim", "Matematik,9", "goster", "1"),
                "2", map("kazanim", "Matematik,10", "goster", "1")));
        View grid = grid(open("0"));
        // Each plan button shares a LinearLayout with its delete control, which is child 1.
        Button plan = (Button) text(grid, "Matematik\n9.Sınıf");
        ((LinearLayout) plan.getParent()).getChildAt(1).performClick();
        confirm();
        assertEquals("0", get("banaozel/" + uid + "/1/goster"));
        assertEquals("1", get("banaozel/" + uid + "/2/goster"));
        // Only the deleted plan is flagged. Its button leaves the grid, and exactly one Button
        // remains.
        assertEquals(null, text(grid, "Matematik\n9.Sınıf"));
        assertEquals(1, views(grid, Button.class).size());
    }

    @Test
    public void menuOpensSupport() {
        BanaOzel activity = open("1");
        // The support menu item starts CanliDestekActivity.
        shadowOf(activity).clickMenuItem(R.id.menu_item_039);
        assertEquals(CanliDestekActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
