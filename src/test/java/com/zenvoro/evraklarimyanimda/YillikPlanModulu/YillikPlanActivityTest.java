/*
 * Exercises the annual plan list against a fresh database seeded with a storage quota and a
 * catalogue of lessons, levels and units. It covers listing, adding, deleting all, quota setup,
 * sharing and the BEP report PDF. Tests write plan records under yillikplanbilgileri/<uid>/<n>
 * with plan(), open the screen and read results back with get(). Adding goes through addPlan,
 * which walks the add dialog. The PDF test walks a chain of dialogs, each step taking the latest
 * dialog as its input.
 */
package com.zenvoro.evraklarimyanimda.YillikPlanModulu;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.TestKit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** The annual plan list. */
@RunWith(RobolectricTestRunner.class)
public class YillikPlanActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private String uid;

    @Before
    public void setUp() throws Exception {
        app = TestKit.setUp(tmp);
        uid = signUp("ogretmen@okul.com", PASSWORD);
        // The catalogue needs the uid from sign-up, so it is seeded after the account exists.
        seedCatalog(uid);
    }

    @Test
    public void listsVisiblePlans() {
        put("yillikplanbilgileri/" + uid + "/1", plan("Matematik", "MAT", "5", "Plan A", "11111111", "1"));
        // Plan B is hidden (goster "0").
        put("yillikplanbilgileri/" + uid + "/2", plan("Türkçe", "TUR", "6", "Plan B", "22222222", "0"));
        put("yillikplanbilgileri/" + uid + "/3", plan("Matematik", "MAT", "6", "Plan C", "33333333", "1"));
        YillikPlanActivity activity = open();
        // The count text counts only the two visible records, while the list adapter reports all
        // three rows.
        assertEquals("2 adet kayıt listelendi", textOf(activity, R.id.recordCountText));
        ListView list = activity.findViewById(R.id.recordListView);
        assertEquals(3, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.plan_name_ydpr);
        assertEquals("Plan A", name.getText().toString());
    }

    @Test
    public void addsOnePlanPerLessonAndLevel() {
        YillikPlanActivity activity = open();
        addPlan(activity, "Plan A");
        assertEquals("1", get("yillikplanbilgileri/" + uid + "/1/goster"));
        // The new record gets key 1, and its kazanimkodu joins the lesson code and level: "MAT" +
        // "," + "5".
        assertEquals("MAT,5", get("yillikplanbilgileri/" + uid + "/1/kazanimkodu"));
        assertEquals("Plan A", get("yillikplanbilgileri/" + uid + "/1/planAdi"));
        assertEquals("1,Ayşe Yılmaz", get("yillikplanbilgileri/" + uid + "/1/idareci"));
        // The same share code is stored both in the plan and in the shared code list.
        assertEquals(get("yillikplanbilgileri/" + uid + "/1/paylasimKodu"), get("yillikplanpaylasimkodlari/1/planpaylasimkodu"));
        // Adding a plan takes 1048576 from the quota: 52428800 − 1048576 = 51380224, stored as a
        // string.
        assertEquals(String.valueOf(52428800 - 1048576), get("kota/" + uid + "/kota"));
        assertEquals("1 adet kayıt listelendi", textOf(activity, R.id.recordCountText));

        // A second plan for the same lesson and level is refused with a toast, and no record 2 is
        // written.
        addPlan(activity, "Plan B");
        assertEquals("Aynı ders ve sınıf düzeyinden 1(bir) plan hazırlanabilir", ShadowToast.getTextOfLatestToast());
        assertNull(get("yillikplanbilgileri/" + uid + "/2"));
    }

    @Test
    public void deletesAllPlans() {
        put("yillikplanbilgileri/" + uid + "/1", plan("Matematik", "MAT", "5", "Plan A", "11111111", "1"));
        put("yillikplanbilgileri/" + uid + "/2", plan("Türkçe", "TUR", "6", "Plan B", "22222222", "1"));
        YillikPlanActivity activity = open();
        // Deleting all asks for confirmation and then sets goster to "0" on every plan instead of
        // removing the records.
        activity.findViewById(R.id.fabEvent).performClick();
        confirm();
        assertEquals("0", get("yillikplanbilgileri/" + uid + "/1/goster"));
        assertEquals("0", get("yillikplanbilgileri/" + uid + "/2/goster"));
        assertEquals("Plan silme işlemi tamamlandı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preparesQuotaAndGreets() {
        // Writing null removes the quota node, and opening the screen recreates it with both
        // values at 52428800.
        put("kota/" + uid, null);
        put("takvim/1", map("1", "2026-50"));
        YillikPlanActivity activity = open();
        assertEquals("52428800", get("kota/" + uid + "/kota"));
        assertEquals("52428800", get("kota/" + uid + "/max"));
        // Nothing is used yet, so usage is 0% and 52428800 / 1048576 = 50 MB is free.
        assertEquals("Depolama %0 kullanıldı - 50 MB boş", textOf(activity, R.id.storageText));
        // The academic label starts with today's date as DateHelper gives it.
        assertTrue(textOf(activity, R.id.academicLabel).startsWith((String) new app.appointment.DateHelper(activity).getDateInfo().get(0)));
    }

    @Test
    public void menuSharesTheApp() {
        YillikPlanActivity activity = open();
        // The share menu item starts an activity.
        shadowOf(activity).clickMenuItem(R.id.action_paylas);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
    }

    @Test
    public void makesBepPdfWithStudentAndOutcomes() throws Exception {
        downloads();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The workplace name matches the part of the class keys before the first comma.
        put("gorevyeri/" + uid + "/1", map("gorevyeri", "Atatürk Ortaokulu", "goster", "1"));
        // Only Ali has bepdurumu "1". The student spinner below holds two rows, and row 1 gives
        // Ali Kaya, as the PDF text confirms.
        put("sinifim/" + uid + "/1", map("adi", "Ali", "soyadi", "Kaya", "ogrenciNo", "12", "goster", "1", "sinifi", "Atatürk Ortaokulu,5,A", "bepdurumu", "1"));
        put("sinifim/" + uid + "/2", map("adi", "Can", "soyadi", "Ak", "ogrenciNo", "13", "goster", "1", "sinifi", "Atatürk Ortaokulu,5,A", "bepdurumu", "0"));
        // The outcome and topic keys share the prefix MAT,5,1,1, which is lesson, level and unit
        // followed by further parts.
        put("kazanimlar", map("MAT,5,1,1,1", "Doğal sayıları okur ve yazar"));
        put("konular", map("MAT,5,1,1", "Doğal Sayılar"));
        YillikPlanActivity activity = open();
        activity.findViewById(R.id.fabTask).performClick();
        idle();
        // Here the negative button of the first alert leads to the place chooser; addPlan takes
        // the positive button instead.
        press(AlertDialog.BUTTON_NEGATIVE);
        Dialog places = latestDialog();
        // selectOnLayout reports each selection once through the layout pass, so each spinner's
        // listener can fill the next spinner.
        selectOnLayout(places.findViewById(R.id.spin0), 1);
        selectOnLayout(places.findViewById(R.id.spin1), 1);
        Spinner students = places.findViewById(R.id.spin2);
        assertEquals(2, students.getCount());
        selectOnLayout(students, 1);
        places.findViewById(R.id.ekle_dokum).performClick();
        idle();
        GridLayout units = latestDialog().findViewById(R.id.ekleme_alani);
        ((CheckBox) units.getChildAt(0)).setChecked(true);
        latestDialog().findViewById(R.id.ekle_dokum).performClick();
        idle();
        Dialog preview = latestDialog();
        // In the preview, each unit is a LinearLayout whose child 1 holds the row with the outcome
        // checkbox at index 0.
        LinearLayout unit = (LinearLayout) ((GridLayout) preview.findViewById(R.id.ekleme_alani)).getChildAt(0);
        ((CheckBox) ((LinearLayout) unit.getChildAt(1)).getChildAt(0)).performClick();
        preview.findViewById(R.id.ekle_dokum).performClick();
        idle();
        File pdf = downloaded("Öğretmen K12_bep_plan_raporu.pdf");
        assertTrue(pdf.exists());
        String text = pdfText(pdf, 1);
        // The student line is the student number followed by the full name.
        assertTrue(text, text.contains("12 Ali Kaya"));
        assertTrue(text, text.contains("MAT,5,1,1,1 Doğal sayıları okur"));
    }

    // ---- helpers ----

    /** The quota and the lessons, levels and units the plan forms offer. */
    public static void seedCatalog(String uid) {
        // Quota and maximum are both 52428800, so the account starts with all 50 MB free.
        put("kota/" + uid, map("kota", "52428800", "max", "52428800"));
        put("dersler", map("1", "Matematik", "2", "Türkçe"));
        put("derskodu", map("Matematik", "MAT", "Türkçe", "TUR"));
        // Levels are stored as "<level>,Sınıf"; addPlan expects "5,Sınıf" at row 1 of the level
        // spinner.
        put("siniflar", map("1", "5,Sınıf", "2", "6,Sınıf"));
        put("uniteler", map("MAT,5,1", "Doğal Sayılar", "MAT,6,1", "Kesirler"));
    }

    private void addPlan(YillikPlanActivity activity, String name) {
        activity.findViewById(R.id.fabTask).performClick();
        // confirm() presses the positive button of the first alert, which opens the add form.
        confirm();
        Dialog dialog = latestDialog();
        // Row 1 of this spinner ends up as lesson code MAT in the saved record.
        selectOnLayout(dialog.findViewById(R.id.ogretmenspinneri), 1);
        Spinner level = dialog.findViewById(R.id.plan_duzeyi_spinner);
        assertEquals("5,Sınıf", level.getItemAtPosition(1));
        selectOnLayout(level, 1);
        ((EditText) dialog.findViewById(R.id.planNameInput)).setText(name);
        ((EditText) dialog.findViewById(R.id.planTimeInput)).setText("4");
        ((EditText) dialog.findViewById(R.id.administratorInput)).setText("Ayşe Yılmaz");
        // Plan time is 4 and the administrator name is typed in; the saved idareci value is
        // "1,Ayşe Yılmaz".
        dialog.findViewById(R.id.ekle_plan).performClick();
        idle();
    }

    private YillikPlanActivity open() {
        return start(YillikPlanActivity.class, new Intent(app, YillikPlanActivity.class));
    }

    /**
     * share becomes paylasimKodu and visible becomes goster. kazanimkodu is code and level joined
     * by a comma, for example "MAT,5".
     */
    public static Map<String, Object> plan(String lesson, String code, String level, String name, String share, String visible) {
        return map("goster", visible, "plandersadi", lesson, "planderskodu", code, "plansinifduzeyi", level,
                "kazanimkodu", code + "," + level, "planAdi", name, "varsayilan", "0", "paylasimKodu", share, "saat", "4", "idareci", "1,Ayşe Yılmaz");
    }
}
