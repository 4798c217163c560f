/*
 * Robolectric tests for the weeks screen of a yearly plan, reached the way a user reaches it.
 * setUp signs up a user and seeds the database paths the screen reads: one plan, a three-week
 * calendar, one unit, one topic, two outcomes, one outcome placement and one entry. Each test
 * opens the screen through openWeeks, clicks controls on list rows and in the dialogs they open,
 * and then checks both the values written under the user's paths and the rows shown afterwards.
 * Rows are read by their position among the list's current children, so positions shift whenever
 * an entry row is added or hidden.
 */
package com.zenvoro.evraklarimyanimda.YillikPlanModulu;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.TestKit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A plan's weeks, opened as the app does: the plan list, a plan row's option
 * "launch", then the screen that launch starts.
 */
@RunWith(RobolectricTestRunner.class)
public class YillikPlanHaftaActivityTest {

    /**
     * JUnit creates a new folder for each test and deletes it afterwards; setUp hands it to
     * TestKit.setUp.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    /**
     * Comes from signUp and goes into every per-user path, so a test's reads and writes stay under
     * the account it signed up.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        app = TestKit.setUp(tmp);
        uid = signUp("ogretmen@okul.com", PASSWORD);
        put("kota/" + uid, map("kota", "52428800", "max", "52428800"));
        // Plan 1 is the user's only plan, so openWeeks can take the first row of the plan list.
        put("yillikplanbilgileri/" + uid + "/1", YillikPlanActivityTest.plan("Matematik", "MAT", "5", "Plan A", "11111111", "1"));
        // The value DateHelper gives at index 1 is stored as calendar entry 2, so
        // showsWeeksWithOutcomesAndEntries can expect the second week of term 1 to be marked
        // active on any day the tests run.
        String thisWeek = (String) new app.appointment.DateHelper(app).getDateInfo().get(1);
        // Three calendar entries give the three week rows; with the seeded entry row the list has
        // four rows.
        put("takvim/1", map("1", "01,01,20", "2", thisWeek, "3", "02,01,20"));
        put("uniteler", map("MAT,5,1", "Doğal Sayılar"));
        put("konular", map("MAT,5,1,1", "Okuma"));
        put("kazanimlar", map("MAT,5,1,1,1", "Doğal sayıları okur", "MAT,5,1,1,2", "Doğal sayıları yazar"));
        // The tests expect this outcome on the row for the second week of term 1, and the entry
        // saved from that week's dialog is stored under key 1,2.
        put("yillikplanhafta/" + uid + "/1", map("MAT,5", "1", "MAT,5,1,1,1", "1,2-1,3"));
        // The number before the comma picks the row label: 1 is shown as "Etkinlikler" here, and
        // 3, written by the rbFaaliyet choice in addsAndDeletesWeekEntry, as "Ölçme ve
        // Değerlendirme".
        put("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/1", map("veri", "1,Sayı okuma oyunu", "goster", "1"));
    }

    @Test
    public void showsWeeksWithOutcomesAndEntries() {
        YillikPlanHaftaActivity activity = openWeeks();
        assertEquals("Matematik 5. Sınıf Yıllık Planı", textOf(activity, R.id.planHaftaBaslik));
        // Rows 0, 1 and 3 are the weeks and row 2 is the entry, which sits under the week it
        // belongs to.
        assertEquals(4, list(activity).getCount());
        assertEquals("1. Dönem 1. Hafta", textOf(row(activity, 0), R.id.tvEvent));
        // A row joins the outcome code and its text with a space, while the dialog spinner joins
        // them with "-".
        assertEquals("MAT,5,1,1,1 Doğal sayıları okur", textOf(row(activity, 1), R.id.label));
        assertEquals("1. Dönem 2. Hafta\n   (Aktif Hafta)", textOf(row(activity, 1), R.id.tvEvent));
        assertEquals("Etkinlikler", textOf(row(activity, 2), R.id.label));
        assertEquals("Sayı okuma oyunu", textOf(row(activity, 2), R.id.tvEvent));
        assertEquals("1. Dönem 3. Hafta", textOf(row(activity, 3), R.id.tvEvent));
    }

    @Test
    public void addsAndRemovesOutcomeInWeek() {
        YillikPlanHaftaActivity activity = openWeeks();
        row(activity, 0).findViewById(R.id.list).performClick();
        idle();
        Dialog dialog = latestDialog();
        // Index 1 is the first option after position 0; sharedLessonCodeChoosesTheUnits shows that
        // position 0 is not a unit.
        selectOnLayout(dialog.findViewById(R.id.dersler), 1);
        selectOnLayout(dialog.findViewById(R.id.uniteler), 1);
        Spinner outcomes = dialog.findViewById(R.id.kazanimlar);
        // With two outcomes seeded for this topic, the last item is the second outcome,
        // MAT,5,1,1,2.
        selectOnLayout(outcomes, outcomes.getCount() - 1);
        assertEquals("MAT,5,1,1,2-Doğal sayıları yazar", outcomes.getSelectedItem());
        dialog.findViewById(R.id.btnKaydet).performClick();
        confirm();
        // Saving from the first week row stores "1,1", the same term,week form as the seeded
        // "1,2-1,3".
        assertEquals("1,1", get("yillikplanhafta/" + uid + "/1/MAT,5,1,1,2"));
        assertEquals("MAT,5,1,1,2 Doğal sayıları yazar", textOf(row(activity, 0), R.id.label));

        row(activity, 0).findViewById(R.id.delete).performClick();
        confirm();
        // Removing an outcome writes "0,0" instead of deleting the key.
        assertEquals("0,0", get("yillikplanhafta/" + uid + "/1/MAT,5,1,1,2"));
        // Outcomes are labels inside week rows, so adding and removing one leaves the count at
        // four.
        assertEquals(4, list(activity).getCount());
    }

    @Test
    public void sharedLessonCodeChoosesTheUnits() {
        // With MAT mapped to 6, the unit spinner lists MAT,6 units in place of the plan's MAT,5
        // ones. It shows only Kesirler after position 0.
        put("ortak", map("MAT", "6"));
        put("uniteler/MAT,6,1", "Kesirler");
        YillikPlanHaftaActivity activity = openWeeks();
        row(activity, 0).findViewById(R.id.list).performClick();
        idle();
        Spinner units = latestDialog().findViewById(R.id.dersler);
        assertEquals(2, units.getCount());
        assertEquals("MAT,6,1-Kesirler", units.getItemAtPosition(1));
    }

    @Test
    public void addsAndDeletesWeekEntry() {
        YillikPlanHaftaActivity activity = openWeeks();
        row(activity, 1).findViewById(R.id.add).performClick();
        idle();
        Dialog dialog = latestDialog();
        // The dialog names the week of the row whose add button was clicked, here the second row.
        assertEquals("Kayıt Yapılacak Hafta : 1.Dönem 2.Hafta", textOf(dialog, R.id.kayitlilabel));
        ((RadioButton) dialog.findViewById(R.id.rbFaaliyet)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.input_units)).setText("Kısa sınav");
        dialog.findViewById(R.id.btnKaydet).performClick();
        idle();
        // The new entry gets id 2, after the seeded 1.
        assertEquals("3,Kısa sınav", get("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/2/veri"));
        // The new entry row goes in after the seeded one at position 2, which pushes week 3 down
        // to position 4.
        assertEquals("Ölçme ve Değerlendirme", textOf(row(activity, 3), R.id.label));
        assertEquals("Kısa sınav", textOf(row(activity, 3), R.id.tvEvent));

        // Position 2 is the seeded entry, so this deletes that entry and not the one just added.
        row(activity, 2).findViewById(R.id.delete).performClick();
        confirm();
        // Deleting sets goster to "0" instead of removing the record, and a hidden entry leaves
        // the list, so the new entry moves up to row 2.
        assertEquals("0", get("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/1/goster"));
        assertEquals("Ölçme ve Değerlendirme", textOf(row(activity, 2), R.id.label));
    }

    // ---- helpers ----

    /** The plan list, the first row's option "launch", then the screen it starts. */
    private YillikPlanHaftaActivity openWeeks() {
        YillikPlanActivity plans = start(YillikPlanActivity.class, new Intent(app, YillikPlanActivity.class));
        ((ListView) plans.findViewById(R.id.recordListView)).getChildAt(0).performClick();
        idle();
        latestDialog().findViewById(R.id.lyt_baslat_ydpo).performClick();
        idle();
        // Robolectric only records the intent and does not start the activity, so the test starts
        // it from this same intent to keep its extras.
        Intent next = shadowOf(plans).getNextStartedActivity();
        assertEquals(YillikPlanHaftaActivity.class.getName(), next.getComponent().getClassName());
        return start(YillikPlanHaftaActivity.class, next);
    }

    private static ListView list(YillikPlanHaftaActivity activity) {
        return activity.findViewById(R.id.planHaftaListesi);
    }

    /** The row as the list shows it now. */
    private static View row(YillikPlanHaftaActivity activity, int position) {
        // getChildAt counts laid-out children, not adapter positions; the two match only while the
        // first row is the first child.
        return list(activity).getChildAt(position);
    }
}
