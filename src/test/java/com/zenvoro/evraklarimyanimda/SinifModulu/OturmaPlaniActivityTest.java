/*
 * Drives the seating plan screen against a fresh database holding a five-student roster in class
 * CLASS. It covers layout choice, desk count checks, seat assignment and clearing, photo loading,
 * PDF export and the settings menu. Each test writes the user's plan settings under users/<uid>,
 * opens the screen with the same intent extras, and reaches individual seats through the seat
 * helper. The roster setup runs before every test, and the download folder it creates is where the
 * screen's photo copies and PDF appear.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.AyarlarActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.TestKit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The seating plan of a class. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OturmaPlaniActivityTest {

    /**
     * The same key is written into every roster record and passed to the screen as SeciliSinif, so
     * both sides name one class.
     */
    private static final String CLASS = "1,5,A";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private String uid;

    @Before
    public void setUp() throws Exception {
        app = TestKit.setUp(tmp);
        // The download folder is created before the screen opens; one test later replaces it with
        // a plain file.
        downloads();
        uid = signUp("sinif@okul.com", PASSWORD);
        String[][] names = {{"Ali", "Kaya"}, {"Can", "Ak"}, {"Ece", "Tan"}, {"Naz", "Er"}, {"Oya", "Su"}};
        for (int i = 0; i < names.length; i++) {
            // Students get keys 1 to 5, numbers 100 to 104 and photo codes foto1 to foto5. For
            // example, index 1 gives Can Ak with number 101 and key 2.
            put("sinifim/" + uid + "/" + (i + 1), student(names[i][0], names[i][1], String.valueOf(100 + i), "foto" + (i + 1), CLASS));
        }
    }

    @Test
    public void chosenLayoutIsSaved() {
        // siraSayisi is set here, so the screen does not open with the desk count dialog as the
        // next test's does. That leaves the layout chooser as the latest dialog, and its uc2
        // option saves layout 7.
        put("users/" + uid, map("sinif", CLASS, "oturmaPlani", "6", "ogrenciFoto", "0", "siraSayisi", "4"));
        OturmaPlaniActivity activity = open();
        activity.findViewById(R.id.fractional_button).performClick();
        idle();
        Dialog chooser = latestDialog();
        chooser.findViewById(R.id.uc2).performClick();
        chooser.findViewById(R.id.ptkaydet).performClick();
        idle();
        assertEquals("7", get("users/" + uid + "/oturmaPlani"));
        assertEquals("Sınıf Şablonu Güncellendi", ShadowToast.getTextOfLatestToast());
        // Layout 7 redraws the grid with three columns right after saving.
        assertEquals(3, ((GridLayout) activity.findViewById(R.id.gridLayout)).getColumnCount());
    }

    @Test
    public void deskCountIsCheckedAndSeatsReset() {
        // With no siraSayisi stored, the screen opens with the desk count dialog as its latest
        // dialog.
        put("users/" + uid, map("sinif", CLASS, "oturmaPlani", "6", "ogrenciFoto", "0"));
        // Student 3 starts seated at seat 2, so the reset below has something to clear.
        put("sinifim/" + uid + "/3/oturmaYeri", "2");
        OturmaPlaniActivity activity = open();
        Dialog count = latestDialog();
        ((EditText) count.findViewById(R.id.cadedtName)).setText("31");
        count.findViewById(R.id.caddOK).performClick();
        idle();
        assertEquals("Lütfen geçerli bir sayı giriniz", ShadowToast.getTextOfLatestToast());
        assertEquals(null, get("users/" + uid + "/siraSayisi"));
        ((EditText) count.findViewById(R.id.cadedtName)).setText("4");
        count.findViewById(R.id.caddOK).performClick();
        idle();
        assertEquals("4", get("users/" + uid + "/siraSayisi"));
        // Accepting a valid count sets every student's seat to "0", including student 3, who was
        // seeded at seat 2.
        for (int i = 1; i <= 5; i++) assertEquals("0", get("sinifim/" + uid + "/" + i + "/oturmaYeri"));
        assertEquals(2, ((GridLayout) activity.findViewById(R.id.gridLayout)).getChildCount()); // 4 seats at double desks, drawn at once
    }

    @Test
    public void seatIsAssignedAndCleared() {
        put("users/" + uid, map("sinif", CLASS, "oturmaPlani", "6", "ogrenciFoto", "0", "siraSayisi", "4"));
        OturmaPlaniActivity activity = open();
        // Desk 0, place 1 is empty, so tapping its picture brings up an alert whose negative
        // button leads to the student picker.
        seat(activity, 0, 1).getChildAt(0).performClick();
        idle();
        press(AlertDialog.BUTTON_NEGATIVE);
        Dialog picker = latestDialog();
        Spinner spinner = picker.findViewById(R.id.siraNO);
        // The picker holds one row per roster student, five in all.
        assertEquals(5, spinner.getCount());
        // pick() calls the listener directly; row 0 is Ali Kaya, key 1.
        pick(spinner, 0);
        picker.findViewById(R.id.ogrenciseceok).performClick();
        idle();
        // With two seats per desk in layout 6, desk 0 place 1 is seat 0 × 2 + 1 + 1 = 2.
        assertEquals("2", get("sinifim/" + uid + "/1/oturmaYeri"));
        assertEquals("Ali Kaya", ((TextView) seat(activity, 0, 1).getChildAt(3)).getText().toString());

        // Tapping the now occupied seat asks for confirmation; confirming clears the seat back to
        // "0" and empties the name view.
        seat(activity, 0, 1).getChildAt(0).performClick();
        confirm();
        assertEquals("0", get("sinifim/" + uid + "/1/oturmaYeri"));
        assertEquals("Kayıt Silindi", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) seat(activity, 0, 1).getChildAt(3)).getText().toString());
    }

    @Test
    public void planLoadsSeatsWithPhotos() throws Exception {
        seatCanWithAPhoto();
        OturmaPlaniActivity activity = open();
        // Layout 2 with four desks puts each desk in its own grid child, four in all. Can Ak, at
        // seat 3, lands in desk index 2, place 0.
        assertEquals(4, ((GridLayout) activity.findViewById(R.id.gridLayout)).getChildCount());
        LinearLayout third = seat(activity, 2, 0);
        assertEquals("101", ((TextView) third.getChildAt(1)).getText().toString());
        assertEquals("Can Ak", ((TextView) third.getChildAt(3)).getText().toString());
        // Loading the plan leaves a copy of Can's photo, named from his photo code, in the
        // download folder.
        assertTrue(downloaded("foto2.jpg").exists());
    }

    @Test
    public void photoStaysWhenItsCopyCannotBeSaved() throws Exception {
        seatCanWithAPhoto();
        File downloads = downloaded("");
        // delete() succeeds only while the folder is empty, which holds here. The plain file left
        // in its place makes the photo copy impossible to write.
        assertTrue(downloads.delete() && downloads.createNewFile()); // no folder to save the copy in
        ImageView seatPhoto = (ImageView) seat(open(), 2, 0).getChildAt(0);
        // The seat still shows a picture other than the default drawable, so the stored photo is
        // used even though its copy failed.
        assertNotEquals(R.drawable.seatdefault, shadowOf(seatPhoto.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pdfNamesTheSeatedStudents() throws Exception {
        // The export writes to external storage, so the write permission is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        put("users/" + uid, map("sinif", CLASS, "oturmaPlani", "6", "ogrenciFoto", "0", "siraSayisi", "4"));
        // Naz Er (key 4, number 103) is seated at seat 1, and both her name and number must appear
        // in the exported PDF.
        put("sinifim/" + uid + "/4/oturmaYeri", "1");
        OturmaPlaniActivity activity = open();
        activity.findViewById(R.id.disariyaVer).performClick();
        idle();
        File pdf = downloaded("EY_sinif_listesi.pdf");
        assertTrue(pdf.exists());
        String text = pdfText(pdf, 1);
        assertTrue(text, text.contains("Naz Er"));
        assertTrue(text, text.contains("103"));
    }

    @Test
    public void menuOpensSettingsWithTheClass() {
        put("users/" + uid, map("sinif", CLASS, "oturmaPlani", "6", "ogrenciFoto", "0", "siraSayisi", "4"));
        OturmaPlaniActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.ayarlar);
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AyarlarActivity.class.getName(), next.getComponent().getClassName());
        // SA carries the stored desk count "4", and SeciliSinif carries the class key.
        assertEquals("4", next.getStringExtra("SA"));
        assertEquals(CLASS, next.getStringExtra("SeciliSinif"));
    }

    // ---- helpers ----

    private OturmaPlaniActivity open() {
        Intent intent = new Intent(app, OturmaPlaniActivity.class);
        // ToplamOgrenci matches the five students written in setUp.
        intent.putExtra("ToplamOgrenci", "5");
        intent.putExtra("SeciliSinifAdi", "Ataturk Ortaokulu");
        intent.putExtra("SeciliSinif", CLASS);
        return start(OturmaPlaniActivity.class, intent);
    }

    /** Photos on, Can Ak in the third desk, and his photo in storage. */
    private void seatCanWithAPhoto() throws Exception {
        // Layout 2 with photos on ("ogrenciFoto" "1") and four desks.
        put("users/" + uid, map("sinif", CLASS, "oturmaPlani", "2", "ogrenciFoto", "1", "siraSayisi", "4"));
        put("sinifim/" + uid + "/2/oturmaYeri", "3");
        // The storage path combines the uid, the roster key 2 and Can's photo code foto2. Three
        // bytes are enough to give the screen a file to find and copy.
        File photo = new File(storage(), uid + "/sinifim/2/foto2");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
    }

    /** Seat view: picture 0, number 1, key 2, name 3. */
    private static LinearLayout seat(OturmaPlaniActivity activity, int desk, int place) {
        GridLayout grid = activity.findViewById(R.id.gridLayout);
        // Each grid child is a desk, its first child is the row of seats, and place indexes a seat
        // within that row.
        return (LinearLayout) ((LinearLayout) ((RelativeLayout) grid.getChildAt(desk)).getChildAt(0)).getChildAt(place);
    }
}
