package app.teacher.report;

import static com.zenvoro.evraklarimyanimda.CyrovioModulu.KoclukTestVerisi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.appointment.LocalCacheHelper;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.zenvoro.evraklarimyanimda.CyrovioModulu.Faaliyet.CyrovioOgretmenModuluDetay;
import com.zenvoro.evraklarimyanimda.CyrovioModulu.Grafik.GrafikRaporModulu;
import com.zenvoro.evraklarimyanimda.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** The teacher's activity cards (jobs J91, J141, J142, J146, J150, J151). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeacherActivityAdapterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        hazirla(tmp);
        eslesmeEkle(1, "10", "1");
    }

    // J91
    @Test
    public void teacherApprovesAndRevokesAnActivity() {
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(0), "0", "2", "40", "30", "6", ogrenciUid));
        CyrovioOgretmenModuluDetay activity = openAll();
        View card = card(activity);
        assertEquals("Danışman Onayı Bekleniyor", text(card, R.id.byOnayIcerik_56e));
        card.findViewById(R.id.layoutOnay_1ac).performClick();
        idle();
        onayla(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Faaliyet Onaylandı", ShadowToast.getTextOfLatestToast());
        assertEquals("1", get("cyrovioFaaliyetler/1/1/onayDanisman"));
        assertEquals("3", get("cyrovioFaaliyetler/1/1/islemSirasi"));
        card = card(activity);
        assertEquals("Danışman Onayladı", text(card, R.id.byOnayIcerik_56e));
        card.findViewById(R.id.layoutReval_1ab).performClick();
        idle();
        onayla(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", get("cyrovioFaaliyetler/1/1/onayDanisman"));
        assertEquals("2", get("cyrovioFaaliyetler/1/1/islemSirasi"));
    }

    // J141
    @Test
    public void cardExpandsAndCollapses() {
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(0), "0", "1", "0", "0", "0", ogretmenUid));
        View card = card(openAll());
        View options = card.findViewById(R.id.additionalOptionLayout_1fa);
        assertEquals(View.GONE, options.getVisibility());
        card.findViewById(R.id.cardDetails_1fb).performClick();
        assertEquals(View.VISIBLE, options.getVisibility());
        card.findViewById(R.id.cardDetails_1fb).performClick();
        assertEquals(View.GONE, options.getVisibility());
    }

    // J142
    @Test
    public void teacherAddsAnAdvisorNote() {
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(0), "0", "1", "0", "0", "0", ogretmenUid));
        CyrovioOgretmenModuluDetay activity = openAll();
        card(activity).findViewById(R.id.layoutMessage_1aa).performClick();
        idle();
        Dialog dialog = sonDialog();
        ((EditText) dialog.findViewById(R.id.edtAciklama_50f)).setText("");
        dialog.findViewById(R.id.dialogButon_0ed).performClick();
        idle();
        onayla(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Mesaj içeriği boş bırakılamaz", ShadowToast.getTextOfLatestToast());
        assertEquals("", get("cyrovioFaaliyetler/1/1/faaliyetAciklamaDanisman"));
        ((EditText) dialog.findViewById(R.id.edtAciklama_50f)).setText("Konu tekrarı yap");
        dialog.findViewById(R.id.dialogButon_0ed).performClick();
        idle();
        onayla(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Açıklama başarıyla eklendi", ShadowToast.getTextOfLatestToast());
        assertEquals("Konu tekrarı yap", get("cyrovioFaaliyetler/1/1/faaliyetAciklamaDanisman"));
        assertEquals("Danışman : Konu tekrarı yap\nÖğrenci : ", text(card(activity), R.id.byGorevAciklamasi_56a));
    }

    // J146
    @Test
    public void examChartOpensFullScreen() {
        seedExam();
        CyrovioOgretmenModuluDetay activity = openAll();
        View card = card(activity);
        assertEquals("Deneme Sınavı", text(card, R.id.byTitle_580));
        assertEquals("40", text(card, R.id.byDenemeSinavSoruSayisi_539));
        ImageView chart = card.findViewById(R.id.byNetGrafik_241);
        assertNotNull(chart.getDrawable());
        chart.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrafikRaporModulu.class.getName(), next.getComponent().getClassName());
        assertEquals("Deneme Sınavı Net Grafik Analizi", next.getStringExtra("baslik"));
        assertTrue(next.getByteArrayExtra("image").length > 0);
    }

    // J150
    @Test
    public void coachingReportPdfHoldsTheActivity() throws Exception {
        put("guvenlik/27", kayit("goster", "1", "sayfaadi", new LocalCacheHelper(RuntimeEnvironment.getApplication()).pageName, "mesaj", "Sistem Bakımda"));
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(0), "1", "3", "40", "30", "6", ogrenciUid));
        CyrovioOgretmenModuluDetay activity = openAll();
        View card = card(activity);
        card.findViewById(R.id.cardDetails_1fb).performClick();
        card = card(activity);
        card.findViewById(R.id.layoutSistem_1ad).performClick();
        idle();
        File pdf = new File(Environment.getExternalStorageDirectory(), "download/ÖğretmenK12_Koçluk_Modülü.pdf");
        assertTrue(ShadowToast.getTextOfLatestToast(), pdf.exists());
        String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(text, text.contains("Matematik"));
        assertTrue(text, text.contains("Hedeflenen Soru : 40"));
    }

    // J151
    @Test
    public void performanceChartFollowsMonthAndLesson() {
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(0), "1", "3", "40", "30", "6", ogrenciUid));
        put("cyrovioFaaliyetler/1/2", faaliyet(2, "Ödev", "Fizik", "TYT Hareket", gun(0), "1", "3", "20", "10", "5", ogrenciUid));
        CyrovioOgretmenModuluDetay activity = openAll();
        View card = card(activity);
        Spinner months = card.findViewById(R.id.spinnerUnite_498);
        Spinner lessons = card.findViewById(R.id.spinnerKonu_497);
        assertEquals(2, months.getAdapter().getCount());
        sec(months, 1);
        int math = -1;
        for (int i = 0; i < lessons.getAdapter().getCount(); i++) if ("Matematik".equals(lessons.getAdapter().getItem(i))) math = i;
        sec(lessons, math);
        assertEquals("Öğrenci Performans Göstergeleri\n  Matematik", text(card, R.id.byGrafikBilgi_56f));
        assertNotNull(((ImageView) card.findViewById(R.id.byPerformansGrafik_247)).getDrawable());
        assertEquals(View.VISIBLE, card.findViewById(R.id.byPerformansGrafikIcon_244).getVisibility());
    }

    /** A practice exam (key 1) with one lesson result (key 2). */
    static void seedExam() {
        Map<String, Object> exam = faaliyet(1, "DS", "", "", gun(0), "1", "1", "0", "0", "0", ogrenciUid);
        exam.put("denemeSinavAdi", "10,DENEME 1");
        exam.put("denemeSinavTarihi", gun(0));
        put("cyrovioFaaliyetler/1/1", exam);
        Map<String, Object> lesson = faaliyet(2, "DS", "Matematik", "TYT Sayılar", "", "0", "1", "40", "30", "6", ogrenciUid);
        lesson.put("denemeSinavGrupKodu", "1");
        put("cyrovioFaaliyetler/1/2", lesson);
    }

    private static CyrovioOgretmenModuluDetay openAll() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CyrovioOgretmenModuluDetay.class);
        intent.putExtra("OgrenciCyrovioID", "1");
        intent.putExtra("OgrenciCyrovioOgrenciAdi", "ALİ KAYA");
        intent.putExtra("OgrenciSinifSeviyesi", "10");
        intent.putExtra("KayitRenk", "3");
        CyrovioOgretmenModuluDetay activity = Robolectric.buildActivity(CyrovioOgretmenModuluDetay.class, intent).setup().get();
        idle();
        activity.findViewById(R.id.rb_filter_tumu).performClick();
        idle();
        return activity;
    }

    /** The first card of the list (the newest record). */
    private static View card(CyrovioOgretmenModuluDetay activity) {
        GridView grid = activity.findViewById(R.id.gridView_faaliyet);
        assertTrue(grid.getAdapter() instanceof TeacherActivityAdapter);
        return satir(grid, 0);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
