/*
 * Exercises the coaching pairing list (CyrovioOgretmenModulu) for a teacher and a student, using
 * the data and launch helpers of KoclukTestVerisi and TestKit. A teacher opens the add form with
 * openForm, fills it with fill or a simulated QR scan, and saves a pairing under cyrovioEslesme. A
 * student instead sees a QR image, which the test decodes back with ZXing. Native graphics mode
 * gives drawn bitmaps real pixels, which that decoding needs.
 */
package com.zenvoro.evraklarimyanimda.CyrovioModulu;

import static com.zenvoro.evraklarimyanimda.CyrovioModulu.KoclukTestVerisi.*;
import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.zenvoro.evraklarimyanimda.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The coaching pairing list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CyrovioOgretmenModuluTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        hazirla(tmp);
    }

    @Test
    public void teacherAddsStudentByReferralCode() {
        CyrovioOgretmenModulu activity = modulAc("1", OGRETMEN_KODU, "AYŞE ÖZ");
        Dialog form = openForm(activity);
        // The teacher's own code and an unknown code are both rejected with "Hatalı Kod Girişi",
        // and no cyrovioEslesme entry is written.
        fill(form, OGRETMEN_KODU, "Ali", "Kaya", 6);
        form.findViewById(R.id.btnkaydet).performClick();
        settle();
        assertEquals("Hatalı Kod Girişi", ShadowToast.getTextOfLatestToast());
        fill(form, "9999999999", "Ali", "Kaya", 6);
        form.findViewById(R.id.btnkaydet).performClick();
        settle();
        assertEquals("Hatalı Kod Girişi", ShadowToast.getTextOfLatestToast());
        assertNull(get("cyrovioEslesme"));
        fill(form, OGRENCI_KODU, "Ali", "Kaya", 6);
        form.findViewById(R.id.btnkaydet).performClick();
        settle();
        // The stored pairing keeps the teacher's uid under ogretmenReferansKodu and the name
        // upper-cased as "ALI". Grade row 6 becomes level "10" (6 + 4), and onayOgrenci is "0" for
        // a typed code, whereas a scanned one gives "1".
        assertEquals("Öğrenci Danışmanlığı Kaydınız Yapıldı", ShadowToast.getTextOfLatestToast());
        Map<?, ?> pair = (Map<?, ?>) get("cyrovioEslesme/1");
        assertEquals(ogretmenUid, pair.get("ogretmenReferansKodu"));
        assertEquals(OGRENCI_KODU, pair.get("ogrenciReferansKodu"));
        assertEquals("ALI", pair.get("ogrenciAdi"));
        assertEquals("10", pair.get("ogrenciSinifSeviyesi"));
        assertEquals("1", pair.get("goster"));
        assertEquals("0", pair.get("onayOgrenci"));
    }

    @Test
    public void scannedCodeFillsFormAndCountsAsApproval() {
        CyrovioOgretmenModulu activity = modulAc("1", OGRETMEN_KODU, "AYŞE ÖZ");
        Dialog form = openForm(activity);
        // The code the scanner activity is to return is set before the scan starts.
        System.setProperty(CaptureActivity.SCAN_RESULT_PROPERTY, OGRENCI_KODU);
        form.findViewById(R.id.rlQrKodOku).performClick();
        // The form launches CaptureActivity for a result. The test builds that activity from the
        // captured intent and hands its result code and intent back with receiveResult, as happens
        // on return from the scanner.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        settle();
        // A scanned code fills the code field and also the student's name and surname, "ALİ" and
        // "KAYA".
        assertEquals(OGRENCI_KODU, ((EditText) form.findViewById(R.id.txtOgrenci_Barkod)).getText().toString());
        assertEquals("ALİ", ((EditText) form.findViewById(R.id.txtOgrenci_Adi)).getText().toString());
        assertEquals("KAYA", ((EditText) form.findViewById(R.id.txtOgrenci_Soyadi)).getText().toString());
        // Grade row 4 is stored as level "8" (4 + 4), and a scanned pairing counts as approved by
        // the student.
        select((Spinner) form.findViewById(R.id.frmsnfDuzeyi), 4);
        form.findViewById(R.id.btnkaydet).performClick();
        settle();
        assertEquals("1", get("cyrovioEslesme/1/onayOgrenci"));
        assertEquals("8", get("cyrovioEslesme/1/ogrenciSinifSeviyesi"));
    }

    @Test
    public void studentSeesOwnQrCodeAndReferralCode() throws Exception {
        // After switching to the student's account, mode "2" shows the student's QR code and hides
        // the add button (birsey). The instruction text quotes the code in parentheses.
        ogrenciOlarakGir();
        CyrovioOgretmenModulu activity = modulAc("2", OGRENCI_KODU, "ALİ KAYA");
        ImageView qr = activity.findViewById(R.id.kodumuGoster);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.birsey).getVisibility());
        assertTrue(textOf(activity, R.id.yonTalimat).contains("(" + OGRENCI_KODU + ")"));
        // The QR drawable's pixels are copied into an int array and decoded with QRCodeReader; the
        // decoded text must equal OGRENCI_KODU.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(OGRENCI_KODU, read);
    }

    @Test
    public void pairingsAreListedWithTheirStats() {
        // One pairing at level "Mezun" and two Ödev activities, which the row must report as one
        // pending and one completed.
        eslesmeEkle(1, "Mezun", "1");
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(-3), "0", "1", "0", "0", "0", ogretmenUid));
        put("cyrovioFaaliyetler/1/2", faaliyet(2, "Ödev", "Fizik", "TYT Hareket", gun(-2), "1", "3", "40", "30", "6", ogretmenUid));
        CyrovioOgretmenModulu activity = modulAc("1", OGRETMEN_KODU, "AYŞE ÖZ");
        GridView grid = activity.findViewById(R.id.grdevraklarim);
        assertEquals(1, grid.getAdapter().getCount());
        // The teacher view hides the QR panel and lists the pairing: "Mezun" shows as "Mezun
        // Öğrenci", index 1 as "#1", and the student's code in 3-3-3-1 dashed groups.
        assertEquals(View.GONE, activity.findViewById(R.id.QrKodPenceresi).getVisibility());
        View row = satir(grid, 0);
        assertEquals("ALİ KAYA", textOf(row, R.id.rw_ogrenci_isim));
        assertEquals("Mezun Öğrenci", textOf(row, R.id.rw_ogrenci_seviye));
        assertEquals("#1", textOf(row, R.id.rw_ogrenci_kadro));
        assertEquals("Öğrenci Ref: 222-222-222-2", textOf(row, R.id.rw_ogrenci_ref));
        assertEquals("Bekleyen faaliyet sayısı : 1 Tamamlanan : 1", textOf(row, R.id.rw_ogrenci_faaliyet));
        assertTrue(textOf(row, R.id.rw_ogrenci_deneme_ortalama).startsWith("Günlük Soru Çözüm Ortalaması : "));
    }

    @Test
    public void menuOpensProfile() {
        CyrovioOgretmenModulu activity = modulAc("1", OGRETMEN_KODU, "AYŞE ÖZ");
        // The profile menu item starts ProfilActivity and also finishes this screen.
        shadowOf(activity).clickMenuItem(R.id.action_profilAc);
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ProfilActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Taps the add button, takes the newest dialog and checks by its code field that it is the
     * pairing form.
     */
    private static Dialog openForm(CyrovioOgretmenModulu activity) {
        activity.findViewById(R.id.birsey).performClick();
        settle();
        Dialog form = latestDialog();
        assertNotNull(form.findViewById(R.id.txtOgrenci_Barkod));
        return form;
    }

    /** Grade rows: 0 "Seçiniz...", 1..8 = grades 5..12, 9 "Mezun". */
    private static void fill(Dialog form, String code, String name, String surname, int gradeRow) {
        ((EditText) form.findViewById(R.id.txtOgrenci_Barkod)).setText(code);
        ((EditText) form.findViewById(R.id.txtOgrenci_Adi)).setText(name);
        ((EditText) form.findViewById(R.id.txtOgrenci_Soyadi)).setText(surname);
        select((Spinner) form.findViewById(R.id.frmsnfDuzeyi), gradeRow);
    }
}
