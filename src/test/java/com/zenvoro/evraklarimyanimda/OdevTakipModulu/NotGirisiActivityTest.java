/*
 * Tests the marks screen for homework and behaviour tracking. setUp seeds a teacher with four
 * students in one class, a school name, a timetable whose only real lesson is MAT, and a table
 * that maps field titles to storage codes, such as "Ödev Kontrolü" to "odev". Each test opens the
 * screen and picks the class and field in its opening dialog. It then marks, resets, sorts or
 * exports, and reads back the string counters arti, eksi, yarim and bos under
 * odevtakip/<uid>/<code>/<student record number>.
 */
package com.zenvoro.evraklarimyanimda.OdevTakipModulu;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.tracking.StudentEntry;
import app.tracking.StudentTrackingAdapter;

import com.zenvoro.evraklarimyanimda.Ekranlar.SinifimActivity;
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
import java.util.HashMap;
import java.util.Map;

/** Homework and performance marks. */
@RunWith(RobolectricTestRunner.class)
public class NotGirisiActivityTest {

    /**
     * Stored as "1,5,A". The screen shows it as "5A" after the school name.
     */
    private static final String CLASS = "1,5,A";
    /**
     * Students 1 to 4 in this order, with school numbers 100 to 103, so Can Ak is record 2 with
     * number 101.
     */
    private static final String[][] NAMES = {{"Ali", "Kaya"}, {"Can", "Ak"}, {"Ece", "Tan"}, {"Naz", "Er"}};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private String uid;

    @Before
    public void setUp() throws Exception {
        app = TestKit.setUp(tmp);
        downloads();
        uid = signUp("not@okul.com", PASSWORD);
        for (int i = 0; i < NAMES.length; i++) {
            put("sinifim/" + uid + "/" + (i + 1), student(NAMES[i][0], NAMES[i][1], String.valueOf(100 + i), "foto" + (i + 1), CLASS));
        }
        put("gorevyeri/" + uid + "/1", map("gorevyeri", "Ataturk Ortaokulu", "goster", "1"));
        // Two lessons a day, matching the two hour slots per day filled in below.
        put("users/" + uid, map("haftalikderssaati", "2"));
        Map<String, Object> week = new HashMap<>();
        for (int day = 1; day <= 7; day++)
            for (int hour = 1; hour <= 2; hour++) week.put(day + "," + hour, "1,0");
        week.put("1,1", "1,MAT");
        put("dersprogrami/" + uid, week);
        // Maps each field title, including the "Takip Alanını Seçiniz" entry, to the code used as
        // a path segment.
        put("derskodu", map("Takip Alanını Seçiniz", "secim", "Ödev Kontrolü", "odev", "Genel", "genel",
                "Davranış Değerlendirme", "davranis", "Derse Katılım", "katilim", "Kılık Kıyafet", "kiyafet", "MAT", "mat"));
    }

    @Test
    public void chosenClassAndFieldListStudentsWithCounters() {
        put("odevtakip/" + uid + "/odev/2", map("arti", "3", "eksi", "1", "yarim", "2", "bos", "0"));
        NotGirisiActivity activity = openWithField("Ödev Kontrolü");
        ListView list = activity.findViewById(R.id.students_list);
        // The list has one row more than the four students. row() skips that last adapter item.
        assertEquals(NAMES.length + 1, list.getAdapter().getCount());
        assertEquals("Ataturk Ortaokulu 5A-Ödev Kontrolü", textOf(activity, R.id.textView));
        View row = row(list, "Can Ak");
        // Arti is shown as a decimal, "4.0", while eksi is shown as the plain count "1".
        assertEquals("Artı : 4.0", textOf(row, R.id.list_item_artiscore));
        assertEquals("Eksi : 1", textOf(row, R.id.list_item_eksiscore));
        // The row shows class "5A" and number 101 from the seeded roster.
        assertEquals("5A/101", textOf(row, R.id.class_info));
    }

    // arti by the row's count, eksi, yarim, and bos (skipped, nothing written)
    @Test
    public void marksAreAddedToTheCounters() {
        put("odevtakip/" + uid + "/odev/1", map("arti", "1", "eksi", "0", "yarim", "0", "bos", "0"));
        NotGirisiActivity activity = openWithField("Ödev Kontrolü");
        ListView list = activity.findViewById(R.id.students_list);
        View ali = row(list, "Ali Kaya");
        ali.findViewById(R.id.radio_button_option_a).performClick();
        Spinner quantity = ali.findViewById(R.id.quantity_spinner);
        // Calls the spinner's listener directly with position 1. Ali's arti going from 1 to 3
        // shows that this position adds 2.
        quantity.getOnItemSelectedListener().onItemSelected(quantity, null, 1, 1);
        // a redraw of the list keeps Ali's chosen quantity
        ((StudentTrackingAdapter) list.getAdapter()).notifyDataSetChanged();
        idle();
        // Can gets option b, which is recorded as eksi 1 in a newly created record whose arti is
        // "0".
        row(list, "Can Ak").findViewById(R.id.radio_button_option_b).performClick();
        row(list, "Ece Tan").findViewById(R.id.radio_button_option_c).performClick();
        row(list, "Naz Er").findViewById(R.id.radio_button_option_d).performClick();
        save(activity);
        assertEquals("3", get("odevtakip/" + uid + "/odev/1/arti"));
        assertEquals("0", get("odevtakip/" + uid + "/odev/1/eksi"));
        assertEquals("1", get("odevtakip/" + uid + "/odev/2/eksi"));
        assertEquals("0", get("odevtakip/" + uid + "/odev/2/arti"));
        assertEquals("1", get("odevtakip/" + uid + "/odev/3/yarim"));
        // Option d for Naz leaves no record at odev/4.
        assertNull(get("odevtakip/" + uid + "/odev/4"));
        assertEquals("Not Ekleme İşlemi Tamamlanmıştır", dialogTitle());

        // all rows marked at once by the screen's radio: "+" for everyone
        activity.findViewById(R.id.radioGreen).performClick();
        idle();
        save(activity);
        // Ali goes from 3 to 4 and Naz gets a first record with arti 1: the screen-wide mark adds
        // one for each student, whatever quantity Ali had earlier.
        assertEquals("4", get("odevtakip/" + uid + "/odev/1/arti"));
        assertEquals("1", get("odevtakip/" + uid + "/odev/4/arti"));
    }

    @Test
    public void fieldResetSetsAllCountersToZero() {
        // Only students 1 and 3 have records. The reset must still write zeroed counters for all
        // four students.
        put("odevtakip/" + uid + "/odev/1", map("arti", "5", "eksi", "2", "yarim", "1", "bos", "1"));
        put("odevtakip/" + uid + "/odev/3", map("arti", "2", "eksi", "0", "yarim", "0", "bos", "0"));
        NotGirisiActivity activity = openWithField("Ödev Kontrolü");
        Dialog choice = exportChoice(activity);
        // "yes" in the export-choice dialog is the reset path. "no", used in the PDF test, builds
        // the report.
        choice.findViewById(R.id.yes).performClick();
        confirm();
        for (int i = 1; i <= NAMES.length; i++) {
            for (String counter : new String[]{"arti", "eksi", "yarim", "bos"})
                assertEquals("0", get("odevtakip/" + uid + "/odev/" + i + "/" + counter));
        }
        assertEquals("Not Silme İşlemi Tamamlanmıştır", dialogTitle());
    }

    @Test
    public void classReportPdfHoldsTheScores() throws Exception {
        // The storage permission is granted up front so the PDF can be written without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        put("odevtakip/" + uid + "/odev/1", map("arti", "4", "eksi", "1", "yarim", "3", "bos", "0"));
        NotGirisiActivity activity = openWithField("Ödev Kontrolü");
        Dialog choice = exportChoice(activity);
        choice.findViewById(R.id.no).performClick();
        idle();
        File pdf = downloaded("O12_Ogrenci_Takip_Sinif_Raporu.pdf");
        assertTrue(pdf.exists());
        String text = pdfText(pdf, 1);
        assertTrue(text, text.contains("100 Ali"));
        assertTrue(text, text.contains("Ataturk Ortaokulu 5A SINIFI"));
        // Ali's arti 4, eksi 1 and yarim 3 give 4.5, which matches arti minus eksi plus half of
        // yarim.
        assertTrue(text, text.contains("4.5"));
        assertTrue(text, text.contains("103 Naz Er"));

        // The positive button of the finished-report dialog opens the file. The intent reaches the
        // application's queue, so it is read through shadowOf(app).
        press(AlertDialog.BUTTON_POSITIVE);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertNotNull(view);
        assertEquals("application/pdf", view.getType());
        // The file must be handed over through a content URI, not a file path.
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void sortIconOrdersByName() {
        NotGirisiActivity activity = openWithField("Ödev Kontrolü");
        ListView list = activity.findViewById(R.id.students_list);
        // The first tap sorts names A to Z and the second tap reverses them. The list is fetched
        // again after each tap before entries are read.
        activity.findViewById(R.id.imageView19).performClick();
        idle();
        assertEquals("Sıralama Başarılı", ShadowToast.getTextOfLatestToast());
        list = activity.findViewById(R.id.students_list);
        assertEquals("Ali Kaya", entry(list, 0).getFullName());
        assertEquals("Naz Er", entry(list, 3).getFullName());
        activity.findViewById(R.id.imageView19).performClick();
        idle();
        assertEquals("Naz Er", entry(list = activity.findViewById(R.id.students_list), 0).getFullName());
        assertEquals("Ali Kaya", entry(list, 3).getFullName());
    }

    @Test
    public void studentSummaryShowsScoresPerCategory() {
        // Only Can's MAT counters exist, so the Genel category shows the "not entered" text.
        put("odevtakip/" + uid + "/mat/2", map("arti", "6", "eksi", "2", "yarim", "1", "bos", "0"));
        NotGirisiActivity activity = openWithField("MAT");
        row(activity.findViewById(R.id.students_list), "Can Ak").findViewById(R.id.tracking_click).performClick();
        idle();
        LinearLayout scores = latestDialog().findViewById(R.id.layout_numara_veri);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < scores.getChildCount(); i++) all.append(((TextView) scores.getChildAt(i)).getText()).append('|');
        // Each category is a bullet label followed by a counter block. bos is not part of the
        // block.
        assertTrue(all.toString(), all.toString().contains("• MAT|Artı : 6\nEksi : 2\nYarım : 1\n|"));
        assertTrue(all.toString(), all.toString().contains("• Genel|Öğrenci takip verileri girilmemiş\n|"));
    }

    @Test
    public void studentResetZeroesTheField() {
        put("odevtakip/" + uid + "/odev/3", map("arti", "6", "eksi", "2", "yarim", "1", "bos", "1"));
        NotGirisiActivity activity = openWithField("Ödev Kontrolü");
        row(activity.findViewById(R.id.students_list), "Ece Tan").findViewById(R.id.delete_tracking).performClick();
        confirm();
        // Whole-record equality: exactly the four counters, each "0", and nothing else.
        assertEquals(map("arti", "0", "eksi", "0", "yarim", "0", "bos", "0"), get("odevtakip/" + uid + "/odev/3"));
        assertEquals("İşlem Tamamlandı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentReportPdfHoldsTheCategories() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        put("odevtakip/" + uid + "/mat/1", map("arti", "4", "eksi", "1", "yarim", "2", "bos", "0"));
        // TUR is in the timetable without a derskodu entry, yet it must still appear as a category
        // in the report.
        put("dersprogrami/" + uid + "/1,2", "1,TUR"); // the last category, with no code node
        NotGirisiActivity activity = openWithField("MAT");
        row(activity.findViewById(R.id.students_list), "Ali Kaya").findViewById(R.id.report_click).performClick();
        confirm();
        File pdf = downloaded("Öğretmen K12ogrenci_ogrenci_raporu.pdf");
        assertTrue(pdf.exists());
        String text = pdfText(pdf, 1);
        assertTrue(text, text.contains("MAT"));
        assertTrue(text, text.contains("TUR"));
        // MAT with arti 4, eksi 1 and yarim 2 gives 4.0 by the same arti minus eksi plus half of
        // yarim. With no TUR data, the grand total is also 4.0.
        assertTrue(text, text.contains("4.0"));
        assertTrue(text, text.contains("Genel Toplam : 4.0"));
        // The neutral button shares the report through a chooser.
        press(AlertDialog.BUTTON_NEUTRAL);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }

    @Test
    public void menuOpensTheClassScreen() {
        // Opened without picking a class or field. The menu still opens the class screen, read
        // from the application's queue.
        NotGirisiActivity activity = start(NotGirisiActivity.class, new Intent(app, NotGirisiActivity.class));
        shadowOf(activity).clickMenuItem(R.id.action_sinif);
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SinifimActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- helpers ----

    /** Starts the screen as the home screen does, and picks the class and the field. */
    private NotGirisiActivity openWithField(String field) {
        NotGirisiActivity activity = start(NotGirisiActivity.class, new Intent(app, NotGirisiActivity.class));
        Dialog dialog = latestDialog();
        // The class label combines the gorevyeri name with "5A", which comes from CLASS.
        pick(dialog.findViewById(R.id.classspinner), "Ataturk Ortaokulu 5A");
        pick(dialog.findViewById(R.id.fieldspinner), field);
        // Tapping this panel applies the chosen class and field and loads the list. idle() lets
        // the reads finish.
        dialog.findViewById(R.id.takipAlanıPanel).performClick();
        idle();
        return activity;
    }

    /**
     * Scans every adapter item but the last by full name, then builds a fresh row view with
     * getView(position, null, list). Clicks on that view reach the adapter's handlers for that
     * position. Throws AssertionError when the name is not found.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            if (entry(list, i).getFullName().equals(name)) return list.getAdapter().getView(i, null, list);
        }
        throw new AssertionError(name + " not listed");
    }

    private static StudentEntry entry(ListView list, int position) {
        // Casts the adapter item so tests can read a student's full name at a given position.
        return (StudentEntry) ((StudentTrackingAdapter) list.getAdapter()).getItem(position);
    }

    /** KAYDET, confirmed at once (no looper turn between marking and saving). */
    private static void save(NotGirisiActivity activity) {
        activity.findViewById(R.id.SaveBtn).performClick();
        // Confirms the save dialog straight away, with no idle() before the press.
        press(AlertDialog.BUTTON_POSITIVE);
    }

    private static Dialog exportChoice(NotGirisiActivity activity) {
        // The export button opens the yes/no choice dialog. idle() lets it appear before
        // latestDialog() reads it.
        activity.findViewById(R.id.ExportExcelBtn).performClick();
        idle();
        return latestDialog();
    }

    private static String dialogTitle() {
        // Reads the title of the latest result dialog, which the tests compare with the completion
        // messages.
        return textOf(latestDialog(), R.id.baslik);
    }
}
