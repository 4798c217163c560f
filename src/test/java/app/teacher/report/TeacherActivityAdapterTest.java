/*
 * Drives the teacher's activity screen under Robolectric with native graphics, so drawing produces
 * real pixels, and checks the first card of its grid. Before each test, setUp hands a fresh
 * temporary folder to hazirla. Each test then seeds records with put, opens the screen with
 * tumunuAc, clicks views on the card and confirms dialogs with press. It checks toasts, visible
 * text, stored fields, started intents or a produced PDF, and calls settle after most clicks
 * before pressing a dialog button or reading the outcome.
 */
package app.teacher.report;

import static com.zenvoro.evraklarimyanimda.CyrovioModulu.KoclukTestVerisi.*;
import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import app.appointment.LocalCacheHelper;

import com.zenvoro.evraklarimyanimda.CyrovioModulu.Faaliyet.CyrovioOgretmenModuluDetay;
import com.zenvoro.evraklarimyanimda.CyrovioModulu.Grafik.GrafikRaporModulu;
import com.zenvoro.evraklarimyanimda.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The teacher's activity cards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeacherActivityAdapterTest {

    /**
     * JUnit creates this folder before setUp runs and deletes it after each test, so no test sees
     * another test's files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        hazirla(tmp);
        eslesmeEkle(1, "10", "1");
    }

    @Test
    public void teacherApprovesAndRevokesAnActivity() {
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(0), "0", "2", "40", "30", "6", ogrenciUid));
        CyrovioOgretmenModuluDetay activity = tumunuAc("3");
        View card = card(activity);
        assertEquals("Danışman Onayı Bekleniyor", textOf(card, R.id.byOnayIcerik_56e));
        card.findViewById(R.id.layoutOnay_1ac).performClick();
        // settle lets the confirmation dialog appear before press looks for its positive button.
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Faaliyet Onaylandı", ShadowToast.getTextOfLatestToast());
        // Approval is checked in the stored record: onayDanisman becomes 1 and islemSirasi 3.
        // Revoking below must put back 0 and 2.
        assertEquals("1", get("cyrovioFaaliyetler/1/1/onayDanisman"));
        assertEquals("3", get("cyrovioFaaliyetler/1/1/islemSirasi"));
        // The card is fetched again so the check reads the row as the grid now draws it.
        card = card(activity);
        assertEquals("Danışman Onayladı", textOf(card, R.id.byOnayIcerik_56e));
        card.findViewById(R.id.layoutReval_1ab).performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", get("cyrovioFaaliyetler/1/1/onayDanisman"));
        assertEquals("2", get("cyrovioFaaliyetler/1/1/islemSirasi"));
    }

    @Test
    public void cardExpandsAndCollapses() {
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(0), "0", "1", "0", "0", "0", ogretmenUid));
        View card = card(tumunuAc("3"));
        View options = card.findViewById(R.id.additionalOptionLayout_1fa);
        assertEquals(View.GONE, options.getVisibility());
        // Each click on the details area flips the extra options between GONE and VISIBLE, so two
        // clicks return to the start.
        card.findViewById(R.id.cardDetails_1fb).performClick();
        assertEquals(View.VISIBLE, options.getVisibility());
        card.findViewById(R.id.cardDetails_1fb).performClick();
        assertEquals(View.GONE, options.getVisibility());
    }

    @Test
    public void teacherAddsAnAdvisorNote() {
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(0), "0", "1", "0", "0", "0", ogretmenUid));
        CyrovioOgretmenModuluDetay activity = tumunuAc("3");
        card(activity).findViewById(R.id.layoutMessage_1aa).performClick();
        settle();
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edtAciklama_50f)).setText("");
        dialog.findViewById(R.id.dialogButon_0ed).performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Mesaj içeriği boş bırakılamaz", ShadowToast.getTextOfLatestToast());
        assertEquals("", get("cyrovioFaaliyetler/1/1/faaliyetAciklamaDanisman"));
        ((EditText) dialog.findViewById(R.id.edtAciklama_50f)).setText("Konu tekrarı yap");
        dialog.findViewById(R.id.dialogButon_0ed).performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Açıklama başarıyla eklendi", ShadowToast.getTextOfLatestToast());
        assertEquals("Konu tekrarı yap", get("cyrovioFaaliyetler/1/1/faaliyetAciklamaDanisman"));
        // The card lists the advisor's note, then a student line left empty.
        assertEquals("Danışman : Konu tekrarı yap\nÖğrenci : ", textOf(card(activity), R.id.byGorevAciklamasi_56a));
    }

    @Test
    public void examChartOpensFullScreen() {
        denemeSinaviEkle();
        CyrovioOgretmenModuluDetay activity = tumunuAc("3");
        View card = card(activity);
        assertEquals("Deneme Sınavı", textOf(card, R.id.byTitle_580));
        assertEquals("40", textOf(card, R.id.byDenemeSinavSoruSayisi_539));
        ImageView chart = card.findViewById(R.id.byNetGrafik_241);
        // Native graphics gives the chart a real drawable before the click. The click must start
        // the full-screen chart screen with a title and non-empty image bytes.
        assertNotNull(chart.getDrawable());
        chart.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrafikRaporModulu.class.getName(), next.getComponent().getClassName());
        assertEquals("Deneme Sınavı Net Grafik Analizi", next.getStringExtra("baslik"));
        assertTrue(next.getByteArrayExtra("image").length > 0);
    }

    @Test
    public void coachingReportPdfHoldsTheActivity() throws Exception {
        // A guvenlik/27 record naming this page through LocalCacheHelper's pageName is present,
        // and the PDF must still be produced.
        put("guvenlik/27", map("goster", "1", "sayfaadi", new LocalCacheHelper(RuntimeEnvironment.getApplication()).pageName, "mesaj", "Sistem Bakımda"));
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(0), "1", "3", "40", "30", "6", ogrenciUid));
        CyrovioOgretmenModuluDetay activity = tumunuAc("3");
        View card = card(activity);
        // The card is expanded and fetched again before layoutSistem is clicked.
        card.findViewById(R.id.cardDetails_1fb).performClick();
        card = card(activity);
        card.findViewById(R.id.layoutSistem_1ad).performClick();
        settle();
        File pdf = downloaded("ÖğretmenK12_Koçluk_Modülü.pdf");
        // The latest toast serves as the failure message, so a missing file shows what the screen
        // reported.
        assertTrue(ShadowToast.getTextOfLatestToast(), pdf.exists());
        // Only the first page is read. It must hold the lesson and the line with 40 taken from the
        // seeded record.
        String text = pdfText(pdf, 1);
        assertTrue(text, text.contains("Matematik"));
        assertTrue(text, text.contains("Hedeflenen Soru : 40"));
        // Confirming the dialog must hand the file on with the PDF MIME type.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("application/pdf", shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void performanceChartFollowsMonthAndLesson() {
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(0), "1", "3", "40", "30", "6", ogrenciUid));
        // Two records, one per lesson, both dated gun(0); the month spinner then offers two
        // entries.
        put("cyrovioFaaliyetler/1/2", faaliyet(2, "Ödev", "Fizik", "TYT Hareket", gun(0), "1", "3", "20", "10", "5", ogrenciUid));
        CyrovioOgretmenModuluDetay activity = tumunuAc("3");
        View card = card(activity);
        Spinner months = card.findViewById(R.id.spinnerUnite_498);
        Spinner lessons = card.findViewById(R.id.spinnerKonu_497);
        assertEquals(2, months.getAdapter().getCount());
        select(months, 1);
        int math = -1;
        // The lesson's position is found by its text rather than by an assumed order. If the
        // lesson were missing, math would stay -1.
        for (int i = 0; i < lessons.getAdapter().getCount(); i++) if ("Matematik".equals(lessons.getAdapter().getItem(i))) math = i;
        select(lessons, math);
        assertEquals("Öğrenci Performans Göstergeleri\n  Matematik", textOf(card, R.id.byGrafikBilgi_56f));
        assertNotNull(((ImageView) card.findViewById(R.id.byPerformansGrafik_247)).getDrawable());
        assertEquals(View.VISIBLE, card.findViewById(R.id.byPerformansGrafikIcon_244).getVisibility());
        // The caption total of 2 matches the two seeded homework records.
        assertEquals("Ödev Tamamlanma Grafiği (Toplam :2)", textOf(card, R.id.byGrafikAciklama_58e));
    }

    // a homework card beside an exam card offers its lessons and expands
    @Test
    public void homeworkCardBesideAnExamOffersItsLessons() {
        denemeSinaviEkle();
        put("cyrovioFaaliyetler/1/3", faaliyet(3, "Ödev", "Matematik", "TYT Sayılar", gun(0), "1", "3", "40", "30", "6", ogrenciUid));
        CyrovioOgretmenModuluDetay activity = tumunuAc("3");
        GridView grid = activity.findViewById(R.id.gridView_faaliyet);
        View card = card(activity);
        assertEquals("Ödev", textOf(card, R.id.byTitle_580));
        grid.getAdapter().getView(1, null, grid); // the exam card drawn again, as on a scroll
        settle();
        Spinner lessons = card.findViewById(R.id.spinnerKonu_497);
        // After another row is redrawn, the first card's lesson spinner must still hold three
        // items: the lesson at 1 and its indented topic at 2.
        assertEquals(3, lessons.getAdapter().getCount());
        assertEquals("Matematik", lessons.getAdapter().getItem(1));
        assertEquals("  -TYT Sayılar", lessons.getAdapter().getItem(2));
        // The homework card must still expand after the redraw.
        card.findViewById(R.id.cardDetails_1fb).performClick();
        settle();
        assertEquals(View.VISIBLE, card.findViewById(R.id.additionalOptionLayout_1fa).getVisibility());
    }

    /** The first card of the list (the newest record). */
    private static View card(CyrovioOgretmenModuluDetay activity) {
        GridView grid = activity.findViewById(R.id.gridView_faaliyet);
        // Fails early if the grid is backed by some other adapter.
        assertTrue(grid.getAdapter() instanceof TeacherActivityAdapter);
        return satir(grid, 0);
    }
}
