/*
 * Robolectric tests for the actions on a row of the pairing grid. Each test seeds pairing 1 with
 * eslesmeEkle and opens the module with modulAc as the student or the teacher. It then taps the
 * row's area to open the record dialog, clicks one button and presses the positive button of the
 * confirmation that follows. Finally it checks the stored values, the latest toast, the grid's
 * count or the intent that was started.
 */
package cyrovio;

import static com.zenvoro.evraklarimyanimda.CyrovioModulu.KoclukTestVerisi.*;
import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.zenvoro.evraklarimyanimda.CyrovioModulu.CyrovioOgretmenModulu;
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

import android.app.Dialog;

/** Row actions of the pairing list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CyrovioOgrenciAdapterTest {

    /**
     * Passed to hazirla, which receives a new folder for each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        hazirla(tmp);
    }

    @Test
    public void studentApprovesThePairing() {
        // The third argument is "0" here and "1" in the teacher tests; with "0" the student's row
        // asks for approval. The "10" comes back as OgrenciSinifSeviyesi in
        // teacherOpensTheActivityBoard.
        eslesmeEkle(1, "10", "0");
        ogrenciOlarakGir();
        // The student's row shows the teacher's name, and the teacher's row passes the student's
        // name, "ALİ KAYA", on to the board.
        CyrovioOgretmenModulu activity = modulAc("2", OGRENCI_KODU, "ALİ KAYA");
        View row = satir((GridView) activity.findViewById(R.id.grdevraklarim), 0);
        assertEquals("AYŞE ÖZ", textOf(row, R.id.rw_ogrenci_isim));
        assertEquals("Eşleştirmeyi Onaylamalısınız", textOf(row, R.id.rw_ogrenci_faaliyet));
        Dialog dialog = openRecord(row);
        // The same button approves here, but for the teacher on an approved pairing it is labelled
        // "MODÜL GİRİŞ" and opens the board without a confirmation.
        dialog.findViewById(R.id.kayit_onay_butonu).performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", get("cyrovioEslesme/1/onayOgrenci"));
        // Only non-empty is checked, because the date is written when the test runs.
        assertFalse(((String) get("cyrovioEslesme/1/onayTarihi")).isEmpty());
        assertEquals("Danışman Öğrenci Eşleşme İşleminiz Gerçekleştirildi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherCancelsThePairing() {
        eslesmeEkle(1, "10", "1");
        CyrovioOgretmenModulu activity = modulAc("1", OGRETMEN_KODU, "AYŞE ÖZ");
        GridView grid = activity.findViewById(R.id.grdevraklarim);
        Dialog dialog = openRecord(satir(grid, 0));
        dialog.findViewById(R.id.kayit_iptal_butonu).performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        // Cancelling hides the pairing by setting goster to "0"; the record stays stored.
        assertEquals("0", get("cyrovioEslesme/1/goster"));
        assertEquals("Öğrenci silme işleminiz gerçekleştirildi", ShadowToast.getTextOfLatestToast());
        // A hidden pairing is dropped from the grid, which leaves it empty.
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void teacherDeletesAllActivityDataOfThePairing() {
        eslesmeEkle(1, "10", "1");
        // The activity record is stored under the pairing id 1, the node that the delete action
        // clears.
        put("cyrovioFaaliyetler/1/1", faaliyet(1, "Ödev", "Matematik", "TYT Sayılar", gun(1), "0", "1", "0", "0", "0", ogretmenUid));
        CyrovioOgretmenModulu activity = modulAc("1", OGRETMEN_KODU, "AYŞE ÖZ");
        Dialog dialog = openRecord(satir((GridView) activity.findViewById(R.id.grdevraklarim), 0));
        View delete = dialog.findViewById(R.id.kayit_sil_butonu);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        // The pairing's whole activity node is removed, while the pairing itself stays visible
        // with goster "1".
        assertNull(get("cyrovioFaaliyetler/1"));
        assertEquals("1", get("cyrovioEslesme/1/goster"));
        assertEquals("Veri silme işleminiz gerçekleştirildi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherOpensTheActivityBoard() {
        eslesmeEkle(1, "10", "1");
        CyrovioOgretmenModulu activity = modulAc("1", OGRETMEN_KODU, "AYŞE ÖZ");
        Dialog dialog = openRecord(satir((GridView) activity.findViewById(R.id.grdevraklarim), 0));
        assertEquals("MODÜL GİRİŞ", textOf(dialog, R.id.komut1));
        dialog.findViewById(R.id.kayit_onay_butonu).performClick();
        settle();
        // The board is not started by Robolectric; the test only reads the intent that was
        // recorded.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CyrovioOgretmenModuluDetay.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("OgrenciCyrovioID"));
        assertEquals("ALİ KAYA", next.getStringExtra("OgrenciCyrovioOgrenciAdi"));
        assertEquals("10", next.getStringExtra("OgrenciSinifSeviyesi"));
        assertEquals("3", next.getStringExtra("KayitRenk"));
    }

    /**
     * settle runs before latestDialog so that work queued by the click has run and the dialog
     * exists.
     */
    private static Dialog openRecord(View row) {
        row.findViewById(R.id.cyrovioOgrenciArea).performClick();
        settle();
        return latestDialog();
    }
}
