/*
 * Tests the student's side of the activity cards that ActivityListAdapter draws in the grid of
 * CyrovioOgretmenModuluDetay. Each test seeds records under cyrovioFaaliyetler/1, opens the screen
 * with tumunuAc("2") as the signed-in student, taps a card action and confirms any dialog. It then
 * checks the stored fields, toasts or the redrawn card. Native graphics mode lets the chart images
 * actually render, which the chart test checks through the image drawable.
 */
package app.exam.ui;

import static com.zenvoro.evraklarimyanimda.CyrovioModulu.KoclukTestVerisi.*;
import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.CyrovioModulu.Faaliyet.CyrovioOgretmenModuluDetay;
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

/** The student's activity cards and the lesson results of a practice exam. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityListAdapterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The environment is prepared first, then a match is added, then the session switches to
        // the student, so every test runs as that student.
        hazirla(tmp);
        eslesmeEkle(1, "10", "1");
        ogrenciOlarakGir();
    }

    @Test
    public void studentAddsANote() {
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(1), "0", "1", "0", "0", "0", ogretmenUid));
        View card = card(tumunuAc("2"));
        card.findViewById(R.id.layoutMessage_1aa).performClick();
        settle();
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edtAciklama_50f)).setText("Bitirdim");
        // Saving needs settle to show the confirmation, then the positive button to write the
        // note.
        dialog.findViewById(R.id.dialogButon_0ed).performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Açıklama başarıyla eklendi", ShadowToast.getTextOfLatestToast());
        assertEquals("Bitirdim", get("cyrovioFaaliyetler/1/1/faaliyetAciklamaOgrenci"));
    }

    @Test
    public void studentEntersResults() {
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(1), "0", "1", "0", "0", "0", ogretmenUid));
        CyrovioOgretmenModuluDetay activity = tumunuAc("2");
        View card = card(activity);
        assertEquals("Faaliyeti Yanıtla", textOf(card, R.id.byVeriGirText_1b4));
        card.findViewById(R.id.layoutVeriGir_1b3).performClick();
        settle();
        Dialog dialog = latestDialog();
        // The first entry is refused: 8 correct plus 5 wrong exceeds 10 solved. The dialog stays
        // open for the second entry, 40 solved with 30 correct and 6 wrong, which is accepted.
        enter(dialog, "10", "8", "5");
        dialog.findViewById(R.id.dialogButon_0ec).performClick();
        settle();
        assertEquals("Lütfen geçerli soru miktarlarını giriniz...", ShadowToast.getTextOfLatestToast());
        enter(dialog, "40", "30", "6");
        ((EditText) dialog.findViewById(R.id.edtAciklama_50f)).setText("Zorlandım");
        dialog.findViewById(R.id.dialogButon_0ec).performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        Map<?, ?> saved = (Map<?, ?>) get("cyrovioFaaliyetler/1/1");
        assertEquals("40", saved.get("cozulenSoruSayisi"));
        assertEquals("30", saved.get("dogruSayisi"));
        assertEquals("6", saved.get("yanlisSayisi"));
        assertEquals("Zorlandım", saved.get("faaliyetAciklamaOgrenci"));
        // Answering moves islemSirasi to "2", and the freshly read card now shows that it waits
        // for the advisor's approval.
        assertEquals("2", saved.get("islemSirasi"));
        assertEquals("Danışman Onayı Bekleniyor...", ((TextView) card(activity).findViewById(R.id.byOnayIcerik_56e)).getText().toString());
    }

    @Test
    public void studentHidesOwnActivity() {
        // The student is the sender here, which is why the card shows its delete button.
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Bilgilendirme", "Kimya", "TYT Mol", gun(1), "0", "1", "0", "0", "0", ogrenciUid));
        CyrovioOgretmenModuluDetay activity = tumunuAc("2");
        View delete = card(activity).findViewById(R.id.layoutSil_1af);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", get("cyrovioFaaliyetler/1/1/goster"));
        assertEquals("Faaliyet silme işleminiz gerçekleştirildi", ShadowToast.getTextOfLatestToast());
        // The record is hidden with goster "0", and the screen's count text falls to zero.
        assertEquals("0 adet faaliyet bulundu", textOf(activity, R.id.tv_faaliyet_sayisi));
    }

    @Test
    public void examLessonResultsAreListed() {
        denemeSinaviEkle();
        ListView list = results(tumunuAc("2"));
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Mat / TYT Sayılar", textOf(row, R.id.act_detail_ders));
        // The lesson name is shortened to "Mat". Blank answers are derived as 40 minus 30 minus 6,
        // which gives 4.
        assertEquals("40 Soru - 30 D - 6 Y -4 B", textOf(row, R.id.textView_detail_sınav));
    }

    @Test
    public void studentAddsALessonResultToAnExam() {
        denemeSinaviEkle();
        // These entries supply the physics lesson code and topics for two lessons. The topic
        // spinner then offers two entries, and the test picks whichever index holds "TYT Hareket"
        // because their order is not fixed.
        put("derskodu/Fizik", "FIZ");
        put("konularCyrovio/1,FIZ", "Hareket");
        put("konularCyrovio/2,MAT", "Sayılar");
        results(tumunuAc("2"));
        latestDialog().findViewById(R.id.dialogEkleButon_1b0).performClick();
        settle();
        Dialog form = latestDialog();
        select((Spinner) form.findViewById(R.id.spinnerDerslerC_2e4), 3);
        select((Spinner) form.findViewById(R.id.spinnerKategoriC_2f5), 1);
        Spinner topics = form.findViewById(R.id.spinnerKonularC_2f4);
        assertEquals(2, topics.getAdapter().getCount());
        select(topics, "TYT Hareket".equals(topics.getAdapter().getItem(0)) ? 0 : 1);
        ((EditText) form.findViewById(R.id.edtSoruSayisi_652)).setText("20");
        ((EditText) form.findViewById(R.id.edtDogruSayisi_549)).setText("12");
        ((EditText) form.findViewById(R.id.edtYanlisSayisi_682)).setText("5");
        form.findViewById(R.id.dialogButon_0ec).performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        // The exam seed uses records 1 and 2, so the new result gets id 3. It is typed DS, linked
        // to exam 1 through its group code, and sent by the student.
        Map<?, ?> saved = (Map<?, ?>) get("cyrovioFaaliyetler/1/3");
        assertEquals("DS", saved.get("faaliyetTuru"));
        assertEquals("Fizik", saved.get("faaliyetDers"));
        assertEquals("TYT Hareket", saved.get("faaliyetKonu"));
        assertEquals("20", saved.get("cozulenSoruSayisi"));
        assertEquals("1", saved.get("denemeSinavGrupKodu"));
        assertEquals(ogrenciUid, saved.get("faaliyetGonderen"));
    }

    // a graduate's exam offers the TYT/AYT lessons
    @Test
    public void graduatesExamOffersTheTytAytLessons() {
        denemeSinaviEkle();
        // Renaming the exam with a "Mezun," prefix makes the form offer Mathematics at lesson
        // index 1 and the TYT topic category at index 1.
        put("cyrovioFaaliyetler/1/1/denemeSinavAdi", "Mezun,DENEME 1");
        results(tumunuAc("2"));
        latestDialog().findViewById(R.id.dialogEkleButon_1b0).performClick();
        settle();
        Dialog form = latestDialog();
        assertEquals("Matematik", ((Spinner) form.findViewById(R.id.spinnerDerslerC_2e4)).getAdapter().getItem(1));
        assertEquals("TYT Sınav Konuları", ((Spinner) form.findViewById(R.id.spinnerKategoriC_2f5)).getAdapter().getItem(1));
    }

    @Test
    public void studentDeletesALessonResult() {
        denemeSinaviEkle();
        ListView list = results(tumunuAc("2"));
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.act_detail_btn_delete).performClick();
        settle();
        // The negative button cancels: the result stays visible with goster "1", and the same
        // row's delete button works again afterwards.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("İşlem İptal Edildi", ShadowToast.getTextOfLatestToast());
        assertEquals("1", get("cyrovioFaaliyetler/1/2/goster"));
        row.findViewById(R.id.act_detail_btn_delete).performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", get("cyrovioFaaliyetler/1/2/goster"));
        assertEquals("Faaliyet silme işleminiz gerçekleştirildi", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }

    // the student's card draws the same month / topic charts
    @Test
    public void performanceChartFollowsMonthAndTopic() {
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(0), "1", "3", "40", "30", "6", ogretmenUid));
        View card = card(tumunuAc("2"));
        // Month index 1 and topic index 2 select the indented TYT Sayılar entry, and the
        // performance title repeats it on a second line.
        select((Spinner) card.findViewById(R.id.spinnerUnite_498), 1);
        Spinner topics = card.findViewById(R.id.spinnerKonu_497);
        select(topics, 2);
        assertEquals("  -TYT Sayılar", topics.getSelectedItem());
        assertEquals("Öğrenci Performans Göstergeleri\n    -TYT Sayılar", textOf(card, R.id.kocluk_performans_baslik));
        assertTrue(((android.widget.ImageView) card.findViewById(R.id.byPerformansGrafik_247)).getDrawable() != null);
        // The homework chart title counts the one homework record.
        assertEquals("Ödev Tamamlanma Grafiği (Toplam :1)", textOf(card, R.id.kocluk_odev_baslik));
    }

    // the counts stay beside the homework charts' titles
    @Test
    public void cardSummarisesActivitiesOfItsType() {
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Bilgilendirme", "Kimya", "TYT Mol", gun(1), "0", "1", "0", "0", "0", ogretmenUid));
        put("cyrovioFaaliyetler/1/2", faaliyet(2, "Ödev", "Fizik", "TYT Hareket", gun(0), "0", "1", "0", "0", "0", ogretmenUid));
        put("cyrovioFaaliyetler/1/3", faaliyet(3, "Ödev", "Fizik", "TYT Hareket", gun(0), "1", "3", "20", "12", "5", ogretmenUid));
        View card = card(tumunuAc("2"));
        assertEquals("Ödev", textOf(card, R.id.byTitle_580));
        // Two of the records are homework, and one of them shows in the second summary field. The
        // homework chart title counts all three records, the information record included.
        assertEquals("2", textOf(card, R.id.byGrafikBilgi_56f));
        assertEquals("1", textOf(card, R.id.byGrafikAciklama_58e));
        assertEquals(View.VISIBLE, card.findViewById(R.id.byGrafikAciklama_58e).getVisibility());
        assertEquals("Ödev Tamamlanma Grafiği (Toplam :3)", textOf(card, R.id.kocluk_odev_baslik));
    }

    // an opened card is drawn open again
    @Test
    public void openedCardStaysOpenWhenRedrawn() {
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(1), "0", "1", "0", "0", "0", ogretmenUid));
        GridView grid = tumunuAc("2").findViewById(R.id.gridView_faaliyet);
        // getView is then called with no view to reuse, yet the new row is drawn expanded. The
        // open state is therefore kept by the adapter per position, not in the old view.
        satir(grid, 0).findViewById(R.id.cardDetails_1fb).performClick();
        View redrawn = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, redrawn.findViewById(R.id.additionalOptionLayout_1fa).getVisibility());
    }

    @Test
    public void reportButtonShowsTheSystemMessage() {
        // The message comes from the guvenlik entry. The report button is shown and toasts that
        // text even though the entry's goster is "0".
        put("guvenlik/27", map("goster", "0", "sayfaadi", "x", "mesaj", "Raporlar hazırlanıyor"));
        denemeSinaviEkle();
        View button = card(tumunuAc("2")).findViewById(R.id.layoutSistem_1ad);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        settle();
        assertEquals("Raporlar hazırlanıyor", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the lesson-result list of the exam card. */
    private static ListView results(CyrovioOgretmenModuluDetay activity) {
        View card = card(activity);
        // Fails early if the newest card is not the practice exam, since only that card has the
        // results button.
        assertEquals("Deneme Sınavı", textOf(card, R.id.byTitle_580));
        card.findViewById(R.id.layoutDenemeSonuclari_1b1).performClick();
        settle();
        return latestDialog().findViewById(R.id.listView_483);
    }

    /**
     * Fills the solved, correct and wrong fields of the answer dialog, which use different ids
     * from the lesson-result form.
     */
    private static void enter(Dialog dialog, String solved, String correct, String wrong) {
        ((EditText) dialog.findViewById(R.id.edtSoruSayisi_50d)).setText(solved);
        ((EditText) dialog.findViewById(R.id.edtDogruSayisi_50e)).setText(correct);
        ((EditText) dialog.findViewById(R.id.edtYanlisSayisi_510)).setText(wrong);
    }

    /** The first card (the newest record). */
    private static View card(CyrovioOgretmenModuluDetay activity) {
        GridView grid = activity.findViewById(R.id.gridView_faaliyet);
        // Checking the adapter type makes the test fail clearly if the grid is filled by some
        // other adapter.
        assertTrue(grid.getAdapter() instanceof ActivityListAdapter);
        return satir(grid, 0);
    }
}
