/*
 * Builds the shared data for the coaching tests. hazirla resets the test environment, signs up a
 * student and then a teacher, keeps both uids in static fields, and writes one davetkodu record
 * per account. The other helpers write pairings and activity records that point at those uids, or
 * open the pairing list, the board and grid rows through Robolectric. hazirla must run first in
 * every test, because eslesmeEkle, faaliyet and denemeSinaviEkle read ogretmenUid and ogrenciUid.
 */
package com.zenvoro.evraklarimyanimda.CyrovioModulu;

import static com.zenvoro.evraklarimyanimda.TestKit.day;
import static com.zenvoro.evraklarimyanimda.TestKit.downloads;
import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.settle;
import static com.zenvoro.evraklarimyanimda.TestKit.signIn;
import static com.zenvoro.evraklarimyanimda.TestKit.signUp;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.zenvoro.evraklarimyanimda.CyrovioModulu.Faaliyet.CyrovioOgretmenModuluDetay;
import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.TestKit;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Shared set-up of the coaching tests: a teacher and a student account, their referral codes and a pairing. */
public final class KoclukTestVerisi {
    /**
     * These are ten-digit referral codes stored in the davetkodu records. OGRENCI_KODU is also the
     * student side of every pairing that eslesmeEkle writes.
     */
    public static final String OGRETMEN_KODU = "1111111111";
    public static final String OGRENCI_KODU = "2222222222";
    public static final String OGRETMEN_EPOSTA = "ogretmen@okul.com";
    public static final String OGRENCI_EPOSTA = "ogrenci@okul.com";
    public static final String SIFRE = TestKit.PASSWORD;

    /**
     * Both uids are static and are overwritten by each hazirla call. They are null before the
     * first call.
     */
    public static String ogretmenUid;
    public static String ogrenciUid;

    private KoclukTestVerisi() {
    }

    /** Fresh database, accounts and folders; both accounts exist, the teacher is signed in. */
    public static void hazirla(TemporaryFolder tmp) throws Exception {
        TestKit.setUp(tmp);
        downloads();
        ogrenciUid = signUp(OGRENCI_EPOSTA, SIFRE);
        ogretmenUid = signUp(OGRETMEN_EPOSTA, SIFRE);
        // The two records differ in kayitTuru, "1" for the teacher and "2" for the student. Each
        // record ties one uid to its referral code and name.
        put("davetkodu/1", map("refuid", ogretmenUid, "refkodu", OGRETMEN_KODU, "kayitTuru", "1", "user_adi", "AYŞE", "user_soyadi", "ÖZ"));
        put("davetkodu/2", map("refuid", ogrenciUid, "refkodu", OGRENCI_KODU, "kayitTuru", "2", "user_adi", "ALİ", "user_soyadi", "KAYA"));
    }

    public static void ogrenciOlarakGir() {
        signIn(OGRENCI_EPOSTA, SIFRE);
    }

    /** cyrovioEslesme/<no>: the teacher coaches the student, grade as given. */
    public static void eslesmeEkle(int no, String sinif, String onayOgrenci) {
        // The teacher side of the pairing stores the teacher's uid, while the student side stores
        // the student's referral code. onayDanisman is always "1" and goster is always "1", so
        // only onayOgrenci and the grade vary between pairings.
        put("cyrovioEslesme/" + no, map("ogretmenReferansKodu", ogretmenUid, "ogrenciReferansKodu", OGRENCI_KODU,
                "ogretmenAdSoyad", "AYŞE ÖZ", "ogrenciAdi", "ALİ", "ogrenciSoyadi", "KAYA", "ogrenciSinifSeviyesi", sinif,
                "eklenmeTarihi", "2024-01-01 10:00:00", "silinmeTarihi", "", "goster", "1", "onayDanisman", "1",
                "onayOgrenci", onayOgrenci, "onayTarihi", ""));
    }

    /** One activity record as the board writes it (all fields present). */
    public static Map<String, Object> faaliyet(int no, String tur, String ders, String konu, String bitis, String onayDanisman,
                                               String islemSirasi, String cozulen, String dogru, String yanlis, String gonderen) {
        // All three time fields (kayit, baslangic and bitis) get the same bitis value.
        // eslestirmeKodu is always pairing "1", and denemeSinavGrupKodu defaults to the record
        // number no, so callers that want records grouped must overwrite it.
        return map("goster", "1", "faaliyetGonderen", gonderen, "eslestirmeKodu", "1", "faaliyetTuru", tur,
                "faaliyetAciklamaDanisman", "", "faaliyetAciklamaOgrenci", "", "faaliyetKayitZamani", bitis,
                "faaliyetBaslangicZamani", bitis, "faaliyetBitisZamani", bitis, "faaliyetSonlandirmaZamani", "",
                "dosyaID", "", "dosyaAdi", "", "faaliyetDers", ders, "faaliyetKonu", konu, "faaliyetKazanim", "",
                "cozulenSoruSayisi", cozulen, "dogruSayisi", dogru, "yanlisSayisi", yanlis, "onayDanisman", onayDanisman,
                "hedefSoruSayisi", "40", "sinavYanlisDogru", "1", "onerilenKaynak", "", "denemeSinavAdi", "",
                "denemeSinavTarihi", "", "denemeSinavYayinEvi", "", "denemeSinavToplamSuresi", "", "islemSirasi", islemSirasi,
                "denemeSinavGrupKodu", String.valueOf(no));
    }

    /** dd/MM/yyyy of today plus the given days. */
    public static String gun(int fark) {
        return day(fark, "dd/MM/yyyy");
    }

    /** A practice exam (key 1) with one lesson result (key 2). */
    public static void denemeSinaviEkle() {
        // Key 1 is the exam header. It has no lesson and zero counts, today's date, and a name
        // made of a number and a title separated by a comma.
        Map<String, Object> exam = faaliyet(1, "DS", "", "", gun(0), "1", "1", "0", "0", "0", ogrenciUid);
        exam.put("denemeSinavAdi", "10,DENEME 1");
        exam.put("denemeSinavTarihi", gun(0));
        put("cyrovioFaaliyetler/1/1", exam);
        // Key 2 is a Matematik lesson result: 40 solved, 30 correct and 6 wrong. Its group code is
        // set to "1", the header's record number, instead of its own default "2", so it belongs to
        // that exam.
        Map<String, Object> lesson = faaliyet(2, "DS", "Matematik", "TYT Sayılar", "", "0", "1", "40", "30", "6", ogrenciUid);
        lesson.put("denemeSinavGrupKodu", "1");
        put("cyrovioFaaliyetler/1/2", lesson);
    }

    /** The pairing list as the home screen opens it. */
    public static CyrovioOgretmenModulu modulAc(String kayitTuru, String referansKodu, String adSoyad) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CyrovioOgretmenModulu.class);
        intent.putExtra("GelenKayit_Turu", kayitTuru);
        intent.putExtra("GelenReferansKodu", referansKodu);
        intent.putExtra("GelenAdSoyad", adSoyad);
        CyrovioOgretmenModulu activity = Robolectric.buildActivity(CyrovioOgretmenModulu.class, intent).setup().get();
        settle();
        return activity;
    }

    /** The board of pairing 1 as the list opens it: KayitRenk "3" for the teacher (it names the student), "2" for the student. */
    public static CyrovioOgretmenModuluDetay panoAc(String kayitRenk) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CyrovioOgretmenModuluDetay.class);
        intent.putExtra("OgrenciCyrovioID", "1");
        // The name extra follows the viewer. With "3" the teacher's board gets the student's name;
        // otherwise the student's board gets the teacher's name.
        intent.putExtra("OgrenciCyrovioOgrenciAdi", "3".equals(kayitRenk) ? "ALİ KAYA" : "AYŞE ÖZ");
        intent.putExtra("OgrenciSinifSeviyesi", "10");
        intent.putExtra("KayitRenk", kayitRenk);
        CyrovioOgretmenModuluDetay activity = Robolectric.buildActivity(CyrovioOgretmenModuluDetay.class, intent).setup().get();
        settle();
        return activity;
    }

    /** panoAc with the "all" filter on. */
    public static CyrovioOgretmenModuluDetay tumunuAc(String kayitRenk) {
        CyrovioOgretmenModuluDetay activity = panoAc(kayitRenk);
        // The click switches the filter. The second settle lets the board reload its rows before
        // the caller reads them.
        activity.findViewById(R.id.rb_filter_tumu).performClick();
        settle();
        return activity;
    }

    /** The row the grid shows at the position (after the looper has laid it out). */
    public static View satir(GridView grid, int position) {
        settle();
        // getChildAt indexes only laid-out children, so the adapter position is shifted by the
        // first visible position. For example, position 5 with first visible 3 reads child 2.
        View row = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertNotNull(row);
        return row;
    }
}
