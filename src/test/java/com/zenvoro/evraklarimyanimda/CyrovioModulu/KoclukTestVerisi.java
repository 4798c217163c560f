package com.zenvoro.evraklarimyanimda.CyrovioModulu;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** Shared set-up of the coaching tests: a teacher and a student account, their referral codes and a pairing. */
public final class KoclukTestVerisi {
    public static final String OGRETMEN_KODU = "1111111111";
    public static final String OGRENCI_KODU = "2222222222";
    public static final String OGRETMEN_EPOSTA = "ogretmen@okul.com";
    public static final String OGRENCI_EPOSTA = "ogrenci@okul.com";
    public static final String SIFRE = "gizli123";

    public static String ogretmenUid;
    public static String ogrenciUid;

    private KoclukTestVerisi() {
    }

    /** Fresh database, accounts and folders; both accounts exist, the teacher is signed in. */
    public static void hazirla(TemporaryFolder tmp) throws Exception {
        System.setProperty("firebase.database.file", tmp.newFile("db.json").getPath());
        System.setProperty("firebase.auth.file", tmp.newFile("auth.json").getPath());
        System.setProperty("firebase.storage.dir", tmp.newFolder("storage").getPath());
        System.clearProperty("qr.scan.result");
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        new File(Environment.getExternalStorageDirectory(), "download").mkdirs();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(OGRENCI_EPOSTA, SIFRE);
        idle();
        ogrenciUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(OGRETMEN_EPOSTA, SIFRE);
        idle();
        ogretmenUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        put("davetkodu/1", kayit("refuid", ogretmenUid, "refkodu", OGRETMEN_KODU, "kayitTuru", "1", "user_adi", "AYŞE", "user_soyadi", "ÖZ"));
        put("davetkodu/2", kayit("refuid", ogrenciUid, "refkodu", OGRENCI_KODU, "kayitTuru", "2", "user_adi", "ALİ", "user_soyadi", "KAYA"));
    }

    public static void ogrenciOlarakGir() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(OGRENCI_EPOSTA, SIFRE);
        idle();
    }

    /** cyrovioEslesme/<no>: the teacher coaches the student, grade as given. */
    public static void eslesmeEkle(int no, String sinif, String onayOgrenci) {
        put("cyrovioEslesme/" + no, kayit("ogretmenReferansKodu", ogretmenUid, "ogrenciReferansKodu", OGRENCI_KODU,
                "ogretmenAdSoyad", "AYŞE ÖZ", "ogrenciAdi", "ALİ", "ogrenciSoyadi", "KAYA", "ogrenciSinifSeviyesi", sinif,
                "eklenmeTarihi", "2024-01-01 10:00:00", "silinmeTarihi", "", "goster", "1", "onayDanisman", "1",
                "onayOgrenci", onayOgrenci, "onayTarihi", ""));
    }

    /** One activity record as the board writes it (all fields present). */
    public static Map<String, Object> faaliyet(int no, String tur, String ders, String konu, String bitis, String onayDanisman,
                                               String islemSirasi, String cozulen, String dogru, String yanlis, String gonderen) {
        return kayit("goster", "1", "faaliyetGonderen", gonderen, "eslestirmeKodu", "1", "faaliyetTuru", tur,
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
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fark);
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    public static Map<String, Object> kayit(String... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    public static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    public static Object get(String path) {
        Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) { out[0] = snapshot.getValue(); }

            @Override
            public void onCancelled(DatabaseError error) { }
        });
        idle();
        return out[0];
    }

    /** Runs the main looper, frames included (layout passes report spinner selections). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static Dialog sonDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** Presses a button of the latest AlertDialog (framework or androidx). */
    public static void onayla(int button) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        alert.getButton(button).performClick();
        idle();
    }

    /** Picks a spinner row the way a tap does (selection, then the layout pass that reports it). */
    public static void sec(AdapterView<?> spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    /** The row the grid shows at the position (after the looper has laid it out). */
    public static View satir(GridView grid, int position) {
        idle();
        View row = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertNotNull(row);
        return row;
    }
}
