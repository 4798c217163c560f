/*
 * Tests the activity board of one pairing (CyrovioOgretmenModuluDetay), prepared before each test
 * by hazirla and a pairing at level "10". Activities are seeded under cyrovioFaaliyetler/1 with
 * faaliyet and gun, and the board is opened with panoAc. Filter radio buttons, week navigation and
 * add dialogs are then driven by taps, with the click helper settling after each one. Saved
 * activities are read back by index: the first save lands at 1 and a single save adds one index.
 * The static getWeekStart is checked on its own.
 */
package com.zenvoro.evraklarimyanimda.CyrovioModulu.Faaliyet;

import static com.zenvoro.evraklarimyanimda.CyrovioModulu.KoclukTestVerisi.*;
import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The activity board of a pairing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CyrovioOgretmenModuluDetayTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        hazirla(tmp);
        // This level is what the board title shows as "S:10" and what prefixes a student's exam
        // name as "10,".
        eslesmeEkle(1, "10", "1");
    }

    @Test
    public void filtersShowTheirActivities() {
        // Four records, one per filter: two Ödev dated gun(-1) and gun(0), counted as one pending
        // and one completed, a Bilgilendirme and a DS exam. The exam carries its name in
        // denemeSinavAdi.
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(-1), "0", "1", "0", "0", "0", ogretmenUid));
        put("cyrovioFaaliyetler/1/2", faaliyet(2, "Ödev", "Fizik", "TYT Hareket", gun(0), "1", "3", "40", "30", "6", ogretmenUid));
        put("cyrovioFaaliyetler/1/3", faaliyet(3, "Bilgilendirme", "Kimya", "TYT Mol", gun(0), "0", "1", "0", "0", "0", ogrenciUid));
        Map<String, Object> exam = faaliyet(4, "DS", "", "", gun(0), "1", "1", "0", "0", "0", ogrenciUid);
        exam.put("denemeSinavAdi", "10,DENEME 1");
        put("cyrovioFaaliyetler/1/4", exam);
        CyrovioOgretmenModuluDetay activity = panoAc("3");
        TextView count = activity.findViewById(R.id.tv_faaliyet_sayisi);
        // The title joins the student name and the pairing level.
        assertEquals("ALİ KAYA- S:10", activity.getSupportActionBar().getTitle().toString());
        // Each filter rewrites the count line; the Ödev filter reports its one match with the
        // pending wording.
        click(activity, R.id.rb_filter_bekleyen);
        assertEquals("1 adet bekleyen faaliyeti bulunuyor", count.getText().toString());
        click(activity, R.id.rb_filter_odev);
        assertEquals("1 adet bekleyen faaliyeti bulunuyor", count.getText().toString());
        click(activity, R.id.rb_filter_bilgilendirme);
        assertEquals("1 adet bilgilendirme faaliyeti bulunuyor", count.getText().toString());
        click(activity, R.id.rb_filter_deneme);
        assertEquals("1 adet deneme sınavı kaydı bulunuyor", count.getText().toString());
        click(activity, R.id.rb_filter_tamamlandi);
        assertEquals("1 adet tamamlanan faaliyet bulunuyor", count.getText().toString());
        click(activity, R.id.rb_filter_tumu);
        assertEquals("4 adet faaliyet bulundu", count.getText().toString());
        // the weekly view: a header and a row (or "Kayıt bulunamadı!") per day, then the closing item
        click(activity, R.id.rb_filter_haftalik);
        // The expected count is how many of the two Ödev dates fall in the displayed week, so the
        // test holds on any weekday. On a Monday, gun(-1) is the previous Sunday and only one date
        // counts.
        int days = daysOfThisWeek(gun(-1), gun(0));
        GridView grid = activity.findViewById(R.id.gridView_faaliyet);
        assertEquals(days + " adet bekleyen faaliyet bulunuyor", count.getText().toString());
        // The two dates fall on different days, so the total is 15 either way: 7 + 2 + 5 + 1, or
        // on a Monday 7 + 1 + 6 + 1.
        assertEquals(7 + days + (7 - days) + 1, grid.getAdapter().getCount());
        // The next week has no pending activity, and returning to the current date restores the
        // earlier count.
        click(activity, R.id.ll_btn_goNextWeek);
        assertEquals("0 adet bekleyen faaliyet bulunuyor", count.getText().toString());
        click(activity, R.id.ll_btn_goCurrentDate);
        assertEquals(days + " adet bekleyen faaliyet bulunuyor", count.getText().toString());
    }

    @Test
    public void teacherAddsHomework() {
        // A single teacher-added homework is stored at index 1 with the teacher as sender,
        // onayDanisman "0", islemSirasi "1" and today as its end date.
        addHomework(panoAc("3"), false);
        assertEquals("Faaliyet Kaydınız Yapıldı", ShadowToast.getTextOfLatestToast());
        Map<?, ?> saved = (Map<?, ?>) get("cyrovioFaaliyetler/1/1");
        assertEquals("Ödev", saved.get("faaliyetTuru"));
        assertEquals("Matematik", saved.get("faaliyetDers"));
        assertEquals("TYT Sayılar", saved.get("faaliyetKonu"));
        assertEquals("40", saved.get("hedefSoruSayisi"));
        assertEquals("Soru Bankası", saved.get("onerilenKaynak"));
        assertEquals(gun(0), saved.get("faaliyetBitisZamani"));
        assertEquals("0", saved.get("onayDanisman"));
        assertEquals("1", saved.get("islemSirasi"));
        assertEquals(ogretmenUid, saved.get("faaliyetGonderen"));
    }

    // the dialog opens on single again after a weekly save
    @Test
    public void singleSaveAfterAWeeklyOneWritesOneRecord() {
        CyrovioOgretmenModuluDetay activity = panoAc("3");
        addHomework(activity, true);
        // The weekly save fills indexes up to 7; the single save right after must add only index
        // 8.
        assertNotNull(get("cyrovioFaaliyetler/1/7"));
        addHomework(activity, false);
        assertNotNull(get("cyrovioFaaliyetler/1/8"));
        assertNull(get("cyrovioFaaliyetler/1/9"));
    }

    /** Fills the add dialog with a Matematik homework (weekly or single) and confirms it. */
    private static void addHomework(CyrovioOgretmenModuluDetay activity, boolean weekly) {
        // The lesson code and topic lists are seeded before the dialog opens. Choosing Matematik
        // must then offer a topic list of exactly two entries.
        put("derskodu/Matematik", "MAT");
        put("konularCyrovio/1,MAT", "Sayılar");
        put("konularCyrovio/2,FIZ", "Hareket");
        activity.findViewById(R.id.fab_add_new_faaliyet).performClick();
        settle();
        Dialog form = latestDialog();
        // The second radio button switches the dialog to weekly mode before the fields are filled.
        if (weekly) form.findViewById(R.id.radio_two_button).performClick();
        select((Spinner) form.findViewById(R.id.sp_faaliyet_aktiviteTipi), 1);
        select((Spinner) form.findViewById(R.id.sp_faaliyet_Ders), 1);
        select((Spinner) form.findViewById(R.id.sp_faaliyet_category), 2);
        Spinner topics = form.findViewById(R.id.sp_faaliyet_altDal);
        assertEquals(2, topics.getAdapter().getCount());
        // The topic is picked by its text "TYT Sayılar", whichever of the two positions holds it.
        select(topics, topics.getAdapter().getItem(0).equals("TYT Sayılar") ? 0 : 1);
        ((EditText) form.findViewById(R.id.et_faaliyet_tahminiSaat)).setText("40");
        ((EditText) form.findViewById(R.id.et_faaliyet_onerilenkynk)).setText("Soru Bankası");
        // Saving raises a confirmation that press(BUTTON_POSITIVE) then accepts.
        form.findViewById(R.id.btn_kayit_Girisi).performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void studentRecordsAPracticeExam() {
        // As the student (mode "2"), the add button opens a first dialog; its exam tile opens a
        // second one, which latestDialog then returns.
        ogrenciOlarakGir();
        CyrovioOgretmenModuluDetay activity = panoAc("2");
        activity.findViewById(R.id.fab_add_new_faaliyet).performClick();
        settle();
        latestDialog().findViewById(R.id.fl_layout_sinav_kayit).performClick();
        settle();
        Dialog form = latestDialog();
        ((EditText) form.findViewById(R.id.et_sinav_kayit_sinavAdi)).setText("Deneme 1");
        ((EditText) form.findViewById(R.id.et_sinav_kayit_yayinEvi)).setText("Yayın");
        ((EditText) form.findViewById(R.id.et_sinav_kayit_sinavToplamSuresi)).setText("135");
        // The second scoring radio button is stored as sinavYanlisDogru "2".
        form.findViewById(R.id.radioButton_sinav_scoring2).performClick();
        form.findViewById(R.id.btn_kayit_Girisi).performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        // The exam name is upper-cased and prefixed with the pairing level ("10,DENEME 1"), and
        // the publisher is upper-cased too. The date is today, and the student-entered record gets
        // onayDanisman "1" and denemeSinavGrupKodu "1".
        assertEquals("Faaliyet Kaydınız Yapıldı", ShadowToast.getTextOfLatestToast());
        Map<?, ?> saved = (Map<?, ?>) get("cyrovioFaaliyetler/1/1");
        assertEquals("DS", saved.get("faaliyetTuru"));
        assertEquals("10,DENEME 1", saved.get("denemeSinavAdi"));
        assertEquals(gun(0), saved.get("denemeSinavTarihi"));
        assertEquals("YAYIN", saved.get("denemeSinavYayinEvi"));
        assertEquals("135", saved.get("denemeSinavToplamSuresi"));
        assertEquals("2", saved.get("sinavYanlisDogru"));
        assertEquals("1", saved.get("onayDanisman"));
        assertEquals("1", saved.get("denemeSinavGrupKodu"));
    }

    @Test
    public void weekOfASundayStartsOnTheMondayBefore() {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("dd/MM/yyyy");
        // A Sunday and a Wednesday of the same week both map to that week's Monday, 14/12/2026.
        assertEquals("14/12/2026", CyrovioOgretmenModuluDetay.getWeekStart("20/12/2026", format));
        assertEquals("14/12/2026", CyrovioOgretmenModuluDetay.getWeekStart("16/12/2026", format));
    }

    /** How many of the dates fall in the week the board shows for today (Monday first; a Sunday ends its week). */
    private static int daysOfThisWeek(String... dates) {
        // Calendar.MONDAY is 2, so a Wednesday (4) moves back 2 days. A Sunday (1) moves back 6 to
        // the Monday before, not forward to the next one.
        java.util.Calendar c = java.util.Calendar.getInstance();
        int today = c.get(java.util.Calendar.DAY_OF_WEEK);
        c.add(java.util.Calendar.DAY_OF_WEEK, today == java.util.Calendar.SUNDAY ? -6 : java.util.Calendar.MONDAY - today);
        // Dates are formatted as dd/MM/yyyy, the form the gun() values are compared in, so
        // contains() matches plain strings.
        java.util.List<String> week = new java.util.ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(new java.text.SimpleDateFormat("dd/MM/yyyy").format(c.getTime()));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        int n = 0;
        for (String d : dates) if (week.contains(d)) n++;
        return n;
    }

    /**
     * Taps a view and settles, so the count text and grid show the new filter or week.
     */
    private static void click(CyrovioOgretmenModuluDetay activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }
}
