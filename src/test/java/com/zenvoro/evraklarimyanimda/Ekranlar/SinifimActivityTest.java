/*
 * Robolectric tests for SinifimActivity's class roster. setUp signs a teacher up and seeds one
 * workplace and four students, three in class "1,5,A" and one in "1,6,B"; each test then starts
 * the screen through open(). The class spinner decides which students names() reads from the list.
 * actionMenu() reaches the whole-class actions (delete, move, guidance class). card() builds one
 * student's card, whose dialog leads to class data, edits, deletion, the photo screen and reading
 * records. Each change is checked in the database paths and in the spinner, list, card text or
 * toasts.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import app.roster.Student;

import com.zenvoro.evraklarimyanimda.AyarlarActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.TestKit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The class roster. */
@RunWith(RobolectricTestRunner.class)
public class SinifimActivityTest {

    /**
     * A class key is workplace id, grade and branch: "1,5,A" is shown as "Ataturk Ortaokulu 5A"
     * because workplace 1 is that school.
     */
    private static final String CLASS = "1,5,A";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private String uid;

    @Before
    public void setUp() throws Exception {
        app = TestKit.setUp(tmp);
        downloads();
        uid = signUp("sinifim@okul.com", PASSWORD);
        put("gorevyeri/" + uid + "/1", map("gorevyeri", "Ataturk Ortaokulu", "goster", "1"));
        // sinif "0" means no guidance class is set; the guidance test sets it to a class key and
        // then back to "0".
        put("users/" + uid, map("ogrenciFoto", "0", "kulup", "", "sinif", "0"));
        put("sinifim/" + uid + "/1", student("Ali", "Kaya", "100", "foto1", CLASS));
        put("sinifim/" + uid + "/2", student("Can", "Ak", "101", "foto2", CLASS));
        put("sinifim/" + uid + "/3", student("Ece", "Tan", "102", "foto3", CLASS));
        put("sinifim/" + uid + "/4", student("Naz", "Er", "200", "foto4", "1,6,B"));
        // Special education flag for Can Ak, shown on his card as "(Özel Eğitimli)".
        put("sinifim/" + uid + "/2/bepdurumu", "1");
    }

    @Test
    public void classesOfTheWorkplaceAreOfferedAndShown() {
        SinifimActivity activity = open();
        Spinner classes = activity.findViewById(R.id.sinifimClassSpinner);
        // One spinner entry per distinct class, labelled "<workplace> <grade><branch>".
        assertEquals(2, classes.getAdapter().getCount());
        assertEquals("Ataturk Ortaokulu 5A", classes.getAdapter().getItem(0));
        assertEquals("Ataturk Ortaokulu 6B", classes.getAdapter().getItem(1));
        // The first class is selected at start, listing its three students in seeded order.
        assertEquals(List.of("Ali Kaya", "Can Ak", "Ece Tan"), names(activity));
        pick(activity.findViewById(R.id.sinifimClassSpinner), 1);
        assertEquals(List.of("Naz Er"), names(activity));
    }

    // the search screen names the found student's class
    @Test
    public void searchedClassIsChosen() {
        Intent intent = new Intent(app, SinifimActivity.class);
        intent.putExtra("RAPOR_RUMUZ", "");
        // SeciliSinif names a spinner label; the screen selects it, here position 1.
        intent.putExtra("SeciliSinif", "Ataturk Ortaokulu 6B");
        SinifimActivity activity = start(SinifimActivity.class, intent);
        assertEquals(1, ((Spinner) activity.findViewById(R.id.sinifimClassSpinner)).getSelectedItemPosition());
        assertEquals(List.of("Naz Er"), names(activity));
    }

    @Test
    public void cardShowsSchoolClassNumberAndLabels() {
        // Making 1,5,A the guidance class adds the guidance label to its students' cards.
        put("users/" + uid + "/sinif", CLASS);
        SinifimActivity activity = open();
        View card = card(activity, "Can Ak");
        idle();
        // R.id.name holds "workplace / class / number", while R.id.studentNo holds the full name.
        assertEquals("Ataturk Ortaokulu / 5A / 101", textOf(card, R.id.name));
        assertEquals("Can Ak", textOf(card, R.id.studentNo));
        // cardIndex is the list position plus one: Can Ak is at position 1.
        assertEquals("2)", textOf(card, R.id.cardIndex));
        assertEquals("Rehberlik Sınıfı Öğrencisi-(Özel Eğitimli)", textOf(card, R.id.drdTxtCardItem));
    }

    @Test
    public void deleteAllHidesTheClassStudents() {
        SinifimActivity activity = open();
        Dialog menu = actionMenu(activity);
        menu.findViewById(R.id.actionMenu_DeleteButton).performClick();
        confirm();
        // Deleting the class sets goster to "0" on students 1 to 3; the records stay, and student
        // 4 in 1,6,B is untouched.
        for (int i = 1; i <= 3; i++) assertEquals("0", get("sinifim/" + uid + "/" + i + "/goster"));
        assertEquals("1", get("sinifim/" + uid + "/4/goster"));
        assertEquals("3", get("yenilenme/" + uid + "/gelenveri"));
        Spinner classes = activity.findViewById(R.id.sinifimClassSpinner);
        // With 1,5,A emptied, the spinner offers only 6B.
        assertEquals(1, classes.getAdapter().getCount());
        assertEquals(List.of("Naz Er"), names(activity));
    }

    @Test
    public void moveSendsTheClassToAnotherGradeAndBranch() {
        // A seat is set on student 1 so the move can be seen resetting it to "0".
        put("sinifim/" + uid + "/1/oturmaYeri", "3");
        SinifimActivity activity = open();
        Dialog menu = actionMenu(activity);
        menu.findViewById(R.id.actionMenu_CopyButton).performClick();
        idle();
        Dialog move = latestDialog();
        pick(move.findViewById(R.id.moveLayout_SinifSpinner), "7");
        pick(move.findViewById(R.id.moveLayout_SubeSpinner), "C");
        move.findViewById(R.id.moveLayout_MoveButton).performClick();
        confirm();
        for (int i = 1; i <= 3; i++) {
            // The workplace id stays 1 while grade and branch become 7 and C; each seat resets to
            // "0".
            assertEquals("1,7,C", get("sinifim/" + uid + "/" + i + "/sinifi"));
            assertEquals("0", get("sinifim/" + uid + "/" + i + "/oturmaYeri"));
        }
        assertEquals("1,6,B", get("sinifim/" + uid + "/4/sinifi"));
        Spinner classes = activity.findViewById(R.id.sinifimClassSpinner);
        // The spinner follows the moved class to its new label.
        assertEquals("Ataturk Ortaokulu 7C", classes.getSelectedItem());
        assertEquals(List.of("Ali Kaya", "Can Ak", "Ece Tan"), names(activity));
    }

    @Test
    public void guidanceClassIsSetAndRemoved() {
        SinifimActivity activity = open();
        Dialog menu = actionMenu(activity);
        Dialog guidance = menu;
        // With users/<uid>/sinif at "0", the button offers to make the selected class the guidance
        // class.
        assertEquals("Seçilen Sınıfı Rehberlik Sınıfı Yap", textOf(guidance.findViewById(android.R.id.content), R.id.actionMenu_InputButton));
        menu.findViewById(R.id.actionMenu_InputButton).performClick();
        confirm();
        assertEquals(CLASS, get("users/" + uid + "/sinif"));
        // Setting the guidance class also writes siraSayisi "2" and oturmaPlani "7".
        assertEquals("2", get("users/" + uid + "/siraSayisi"));
        assertEquals("7", get("users/" + uid + "/oturmaPlani"));
        assertEquals("Rehberlik Sınıfınız Değiştirilmiştir", ShadowToast.getTextOfLatestToast());

        // The menu is reopened so its button reflects the new guidance class and now offers
        // removal.
        menu = actionMenu(activity);
        assertEquals("Seçilen Sınıfı Rehberlik Sınıfından Kaldır", textOf(menu.findViewById(android.R.id.content), R.id.actionMenu_InputButton));
        menu.findViewById(R.id.actionMenu_InputButton).performClick();
        confirm();
        // Removal writes back "0", the same value as having no guidance class.
        assertEquals("0", get("users/" + uid + "/sinif"));
        assertEquals("Mevcut Rehberlik Sınıfınız Silinmiştir", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawPicksEachStudentOnce() {
        SinifimActivity activity = open();
        activity.findViewById(R.id.sinifimMenuButton).performClick();
        activity.findViewById(R.id.sinifimDrawButton).performClick();
        idle();
        Dialog draw = latestDialog();
        List<String> drawn = new ArrayList<>();
        // txt_kalan reads "<name>\nKalan Öğrenci: <n>"; after the first of three draws n is 2, and
        // after the third it is 0.
        String first = textOf(draw.findViewById(android.R.id.content), R.id.txt_kalan);
        assertTrue(first, first.endsWith("\nKalan Öğrenci: 2"));
        drawn.add(first.split("\n")[0]);
        draw.findViewById(R.id.btnSiradaki).performClick();
        drawn.add(textOf(draw.findViewById(android.R.id.content), R.id.txt_kalan).split("\n")[0]);
        draw.findViewById(R.id.btnSiradaki).performClick();
        String third = textOf(draw.findViewById(android.R.id.content), R.id.txt_kalan);
        assertTrue(third, third.endsWith("\nKalan Öğrenci: 0"));
        drawn.add(third.split("\n")[0]);
        // The draw order may vary, so the names are sorted; matching all three proves each student
        // was drawn exactly once.
        drawn.sort(null);
        assertEquals(List.of("Ali Kaya", "Can Ak", "Ece Tan"), drawn);
        // A fourth draw finds nobody left and only toasts.
        draw.findViewById(R.id.btnSiradaki).performClick();
        assertEquals("Tüm öğrenciler seçildi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void classDataIsSavedFromTheStudentDialog() {
        put("kulupler", map("1", "Satranç", "2", "Müzik"));
        SinifimActivity activity = open();
        card(activity, "Ali Kaya").findViewById(R.id.dialogbtn).performClick();
        idle();
        Dialog dialog = latestDialog();
        // Workplace 1, grade 6 and branch B give the stored key "1,6,B".
        pick(dialog.findViewById(R.id.taskplaceselect), "Ataturk Ortaokulu");
        pick(dialog.findViewById(R.id.spnGrades), "6");
        pick(dialog.findViewById(R.id.spnSections), "B");
        pick(dialog.findViewById(R.id.clublistselect), "Satranç");
        ((EditText) dialog.findViewById(R.id.dialogtv_Section)).setText("Veli Kaya");
        EditText phone = dialog.findViewById(R.id.etbirthdate);
        // Digits are appended one at a time, as typing does; the saved value comes out as "0(532)
        // 123 45 67".
        for (char digit : "05321234567".toCharArray()) phone.getText().append(digit);
        dialog.findViewById(R.id.btnsavedata).performClick();
        confirm();
        assertEquals("1,6,B", get("sinifim/" + uid + "/1/sinifi"));
        assertEquals("Veli Kaya", get("sinifim/" + uid + "/1/veliadsoyad"));
        assertEquals("0(532) 123 45 67", get("sinifim/" + uid + "/1/velitel"));
        assertEquals("Satranç", get("sinifim/" + uid + "/1/kulubu"));
        // Saving class data also resets the seat to "0".
        assertEquals("0", get("sinifim/" + uid + "/1/oturmaYeri"));
    }

    @Test
    public void shortPlaceNameIsShownWhole() {
        // A second, short-named workplace with id 2.
        put("gorevyeri/" + uid + "/2", map("gorevyeri", "Kent", "goster", "1"));
        View card = card(open(), "Can Ak");
        card.findViewById(R.id.dialogbtn).performClick();
        idle();
        Dialog dialog = latestDialog();
        pick(dialog.findViewById(R.id.taskplaceselect), "Kent");
        pick(dialog.findViewById(R.id.spnGrades), "6");
        pick(dialog.findViewById(R.id.spnSections), "B");
        dialog.findViewById(R.id.btnsavedata).performClick();
        confirm();
        // Workplace 2 leads the key: "2,6,B".
        assertEquals("2,6,B", get("sinifim/" + uid + "/2/sinifi"));
        // The card taken before saving now shows the short name with no spaces around its first
        // slash: "Kent/6B / 101".
        assertEquals("Kent/6B / 101", textOf(card, R.id.name));
    }

    @Test
    public void numberClashIsRefusedAndAFreeNumberSaved() {
        SinifimActivity activity = open();
        card(activity, "Ece Tan").findViewById(R.id.dialogbtn).performClick();
        idle();
        latestDialog().findViewById(R.id.editdata).performClick();
        idle();
        Dialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.ueditno)).setText("100");
        edit.findViewById(R.id.usavebtn).performClick();
        confirm();
        assertEquals("Aynı Kayıttan Sistemde Mevcut. Lütfen öğrenci numarasını kontrol ediniz.", ShadowToast.getTextOfLatestToast());
        assertEquals("102", get("sinifim/" + uid + "/3/ogrenciNo"));

        ((EditText) edit.findViewById(R.id.ueditno)).setText("150");
        ((EditText) edit.findViewById(R.id.ueditfirst)).setText("Ece Nur");
        // With a free number the save goes through and the first name is stored upper-cased: "Ece
        // Nur" becomes "ECE NUR".
        edit.findViewById(R.id.usavebtn).performClick();
        confirm();
        assertEquals("150", get("sinifim/" + uid + "/3/ogrenciNo"));
        assertEquals("ECE NUR", get("sinifim/" + uid + "/3/adi"));
        assertEquals("Öğrenci Bilgileri Güncellendi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentIsDeleted() {
        SinifimActivity activity = open();
        card(activity, "Can Ak").findViewById(R.id.dialogbtn).performClick();
        idle();
        // Deleting a student sets goster to "0"; the record itself stays.
        latestDialog().findViewById(R.id.btnremove).performClick();
        confirm();
        assertEquals("0", get("sinifim/" + uid + "/2/goster"));
        assertEquals("Öğrenci Kaydı Silindi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoButtonOpensTheCamera() {
        // Permissions are granted first, so the picture button is expected to start
        // FotoCekActivity directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SinifimActivity activity = open();
        card(activity, "Can Ak").findViewById(R.id.dialogbtn).performClick();
        idle();
        latestDialog().findViewById(R.id.dialogBtnPicture).performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FotoCekActivity.class.getName(), next.getComponent().getClassName());
        // OgrenciSid is the student's key and sayfaTur "1" the roster page, the same pair
        // FotoCekActivityTest's open("2", "1") uses.
        assertEquals("2", next.getStringExtra("OgrenciSid"));
        assertEquals("1", next.getStringExtra("sayfaTur"));
    }

    @Test
    public void bookRecordsAreListedAndWithdrawn() {
        put("kitaplik/" + uid + "/1", map("kitapadi", "SEFILLER", "goster", "1"));
        // Reading record 1 of student 1 points at book 1 through kitapID and carries its date.
        put("kitapOkuma/" + uid + "/1/1", map("kitapID", "1", "goster", "1", "islemTarihi", "01-02-2026"));
        SinifimActivity activity = open();
        card(activity, "Ali Kaya").findViewById(R.id.dialogbtn).performClick();
        idle();
        latestDialog().findViewById(R.id.bookrecordscard).performClick();
        idle();
        ListView books = latestDialog().findViewById(R.id.booklist);
        // Each row reads "<book name> (<islemTarihi>)".
        assertEquals("SEFILLER (01-02-2026)", books.getAdapter().getItem(0));
        // Clicking a row and confirming withdraws it: goster becomes "0" and the list falls back
        // to its not-found row.
        books.performItemClick(null, 0, 0);
        confirm();
        assertEquals("0", get("kitapOkuma/" + uid + "/1/1/goster"));
        assertEquals("Kitap kaydı bulunamadı!", books.getAdapter().getItem(0));
        // the "not found" row opens nothing
        Dialog list = latestDialog();
        books.performItemClick(null, 0, 0);
        idle();
        assertEquals(list, latestDialog());
    }

    @Test
    public void bookIsAddedToTheReadingRecords() {
        put("kitaplik/" + uid + "/1", map("kitapadi", "SEFILLER", "goster", "1"));
        put("kitaplik/" + uid + "/2", map("kitapadi", "NUTUK", "goster", "1"));
        // Book 1 is already recorded for student 1, so choosing SEFILLER again is refused.
        put("kitapOkuma/" + uid + "/1/1", map("kitapID", "1", "goster", "1", "islemTarihi", "01-02-2026"));
        SinifimActivity activity = open();
        card(activity, "Ali Kaya").findViewById(R.id.dialogbtn).performClick();
        idle();
        latestDialog().findViewById(R.id.bookrecordscard).performClick();
        idle();
        latestDialog().findViewById(R.id.btnaddbook).performClick();
        idle();
        Dialog picker = latestDialog();
        pick(picker.findViewById(R.id.spnbooks), "SEFILLER");
        picker.findViewById(R.id.okBtn).performClick();
        confirm();
        assertEquals("Aynı kayıttan zaten mevcut", ShadowToast.getTextOfLatestToast());
        assertNull(get("kitapOkuma/" + uid + "/1/2"));
        pick(picker.findViewById(R.id.spnbooks), "NUTUK");
        picker.findViewById(R.id.okBtn).performClick();
        confirm();
        // NUTUK is saved as the student's second record, key 2, with kitapID "2".
        assertEquals("2", get("kitapOkuma/" + uid + "/1/2/kitapID"));
        assertEquals("1", get("kitapOkuma/" + uid + "/1/2/goster"));
        assertEquals("Öğrenci İçin Kitap Kaydı Yapıldı", ShadowToast.getTextOfLatestToast());
    }

    // menu: settings open on the roster's page
    @Test
    public void settingsOpenOnTheRosterPage() {
        SinifimActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.ayarlar);
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AyarlarActivity.class.getName(), next.getComponent().getClassName());
        // The settings screen is opened with SA "3".
        assertEquals("3", next.getStringExtra("SA"));
    }

    // ---- helpers ----

    /** Started as the home screen's class panel does. */
    private SinifimActivity open() {
        Intent intent = new Intent(app, SinifimActivity.class);
        intent.putExtra("RAPOR_RUMUZ", "ÖĞRETMEN");
        return start(SinifimActivity.class, intent);
    }

    private static Dialog actionMenu(SinifimActivity activity) {
        // Both buttons are clicked in this order before the action dialog is read with
        // latestDialog.
        activity.findViewById(R.id.sinifimMenuButton).performClick();
        activity.findViewById(R.id.sinifimActionMenuButton).performClick();
        idle();
        return latestDialog();
    }

    private static List<String> names(SinifimActivity activity) {
        ListView list = activity.findViewById(R.id.sinifimStudentList);
        List<String> names = new ArrayList<>();
        // The adapter's last item is skipped; only the items before it are Students.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) names.add(((Student) list.getAdapter().getItem(i)).getFullName());
        return names;
    }

    private static View card(SinifimActivity activity, String name) {
        ListView list = activity.findViewById(R.id.sinifimStudentList);
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            // getView with a null convertView builds a new card for that row.
            if (((Student) list.getAdapter().getItem(i)).getFullName().equals(name)) return list.getAdapter().getView(i, null, list);
        }
        // Fails the test when no listed student has that name.
        throw new AssertionError(name + " not listed");
    }
}
