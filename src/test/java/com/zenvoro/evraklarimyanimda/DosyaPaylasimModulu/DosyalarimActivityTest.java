/*
 * Drives DosyalarimActivity in Robolectric through listing per tab, uploading, quota display,
 * favourites, reports, owner edits and moderator actions. setUp points the database, auth and
 * storage paths at one class-wide temporary folder through system properties. It signs in one
 * account, wipes the tree and seeds seven dosyalarK records: one owned by the account, one
 * awaiting approval, and the rest by another user across four kinds. It also seeds the lesson,
 * club and other-area lookups, one moderator, one favourite and a 50 MB quota. Tests open the
 * screen, switch tabs with showTab, tap rows with rowClick, and read results back with get.
 */
package com.zenvoro.evraklarimyanimda.DosyaPaylasimModulu;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.zenvoro.evraklarimyanimda.Ekranlar.AramaActivity;
import com.zenvoro.evraklarimyanimda.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import app.content.FileItem;

/**
 * The shared files module. DosyalarimActivity keeps its database
 * references in static fields made once, so every test of this class uses the same database file;
 * each test empties the tree and seeds it again.
 */
@RunWith(RobolectricTestRunner.class)
public class DosyalarimActivityTest {

    private static File dir;
    private static final String OTHER = "ogretmen2";
    /**
     * This is the signed-in account's uid, read after signIn. The own file, the favourite and the
     * quota are keyed on it.
     */
    private String uid;

    @BeforeClass
    public static void files() throws Exception {
        dir = Files.createTempDirectory("dosyalarim").toFile();
    }

    @Before
    public void setUp() {
        System.setProperty("firebase.database.file", new File(dir, "db.json").getPath());
        System.setProperty("firebase.auth.file", new File(dir, "auth.json").getPath());
        System.setProperty("firebase.storage.dir", new File(dir, "storage").getPath());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("paylasim@okul.com", PASSWORD);
        // idle() lets the sign-up finish before signIn uses the account.
        idle();
        signIn("paylasim@okul.com", PASSWORD);
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Setting the root to null clears every record left in the shared file by the previous
        // test.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // Key 1 is the user's own file. Key 7 is still unapproved (onay "0"). Keys 2 to 6 belong
        // to OTHER and cover tur 1 to 4 with sections MAT01, FIZ01, SATRANC01 and REH01.
        put("dosyalarK/1", file("KENDI DOSYAM", "1", "MAT01", uid, "1"));
        put("dosyalarK/2", file("ÜSLÜ SAYILAR", "1", "MAT01", OTHER, "1"));
        put("dosyalarK/3", file("KUVVET VE HAREKET", "1", "FIZ01", OTHER, "1"));
        put("dosyalarK/4", file("AÇILIŞ TAKTİKLERİ", "2", "SATRANC01", OTHER, "1"));
        put("dosyalarK/5", file("DENEME SINAVI", "3", "MAT01", OTHER, "1"));
        put("dosyalarK/6", file("REHBERLİK PLANI", "4", "REH01", OTHER, "1"));
        put("dosyalarK/7", file("BEKLEYEN DOSYA", "1", "MAT01", OTHER, "0"));
        // The single favourite points at file 3. That is why the personal tab shows KUVVET VE
        // HAREKET under the favourites header.
        put("favoridosyalar/" + uid + "/1", map("goster", "1", "dosyaid", "3"));
        put("dersler", map("1", "Matematik", "2", "Fizik"));
        put("derskodu", map("Matematik", "MAT01", "Fizik", "FIZ01"));
        put("kulupler", map("1", "Satranç"));
        put("kuluplerKod", map("Satranç", "SATRANC01", "Genel Dosyalar", "GENEL"));
        put("digerAlanlar", map("1", "Rehberlik"));
        put("digerAlanlarKod", map("Rehberlik", "REH01"));
        put("moderator/1", map("uidKodu", "moderator1", "goster", "1", "yetki", "1"));
        // kota and max are both 52428800 bytes (50 MB), so no space is used yet.
        put("kota/" + uid, map("kota", "52428800", "max", "52428800"));
    }

    @Test
    public void eachTabListsItsFiles() {
        DosyalarimActivity activity = open();
        // The personal tab shows a favourites header and its file, then an uploads header and the
        // user's own file, with an empty-titled item at the end. BEKLEYEN DOSYA is absent for a
        // non-moderator; compare moderatorApprovesPendingFile.
        assertEquals("[FAVORİ DOSYALARIM (1 Adet), KUVVET VE HAREKET, YÜKLEDİKLERİM (1 Adet), KENDI DOSYAM, ]", titles(activity, 0, -1));
        // Spinner choice 2 on the lessons tab lists only OTHER's approved tur 1 MAT01 file. The
        // user's own MAT01 file and the unapproved one do not appear.
        assertEquals("[ÜSLÜ SAYILAR, ]", titles(activity, 1, 2));        // Matematik, tur 1
        assertEquals("[KUVVET VE HAREKET, ]", titles(activity, 1, 1));   // Fizik
        assertEquals("[AÇILIŞ TAKTİKLERİ, ]", titles(activity, 2, 2));   // Satranç club
        assertEquals("[DENEME SINAVI, ]", titles(activity, 3, 2));       // Matematik, tur 3
        assertEquals("[REHBERLİK PLANI, ]", titles(activity, 4, 1));     // Rehberlik
    }

    @Test
    public void anEarlierPickNoLongerFillsTheList() {
        DosyalarimActivity activity = open();
        assertEquals("[ÜSLÜ SAYILAR, ]", titles(activity, 1, 2));
        // The test picks choice 0 after choice 2, then changes file 2. The list must stay empty,
        // which shows the listener from the earlier pick no longer fills the adapter.
        ListView list = showTab(activity, 1, 0);
        put("dosyalarK/2/indirmeSayisi", "4");
        idle();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void uploadStoresFileAndRecord() throws Exception {
        DosyalarimActivity activity = open();
        activity.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 2 is how the activity recognises the picker's result.
        assertEquals(2, picker.requestCode);
        File picked = new File(dir, "odev.pdf");
        Files.write(picked.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        // The new record takes key 8, one past the seven seeded files. The file is stored under
        // dosyalar/<uid>/8/ with its name. The title is the name without its extension,
        // upper-cased: odev.pdf becomes ODEV.
        assertTrue(new File(dir, "storage/dosyalar/" + uid + "/8/odev.pdf").isFile());
        assertEquals("ODEV", get("dosyalarK/8/baslik"));
        assertEquals(uid, get("dosyalarK/8/gonderen"));
        assertEquals("0", get("dosyalarK/8/onay"));
        assertEquals("4", get("dosyalarK/8/boyut"));
        // The 4-byte file is charged to the quota: 52428800 − 4 = 52428796.
        assertEquals(String.valueOf(52428800 - 4), get("kota/" + uid + "/kota"));
    }

    @Test
    public void uploadKeepsARecordThatTookItsKeyMeanwhile() throws Exception {
        DosyalarimActivity activity = open();
        activity.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File picked = new File(dir, "odev.pdf");
        Files.write(picked.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Only the quota read and the record-count read run here. Key 8 is chosen but not yet
        // written, so the test can write a foreign record there before the upload continues.
        shadowOf(Looper.getMainLooper()).runOneTask();   // quota read
        shadowOf(Looper.getMainLooper()).runOneTask();   // file count read: key 8
        put("dosyalarK/8", file("BAŞKASININ DOSYASI", "1", "MAT01", OTHER, "0"));
        idle();
        // The foreign record must stay unchanged, the quota must not be charged, and the error
        // toast must appear.
        assertEquals("BAŞKASININ DOSYASI", get("dosyalarK/8/baslik"));
        assertEquals("52428800", get("kota/" + uid + "/kota"));
        assertEquals("Bir hata oluştu, lütfen tekrar deneyiniz", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quotaBarShowsUsedShare() {
        // 26214400 left of 52428800 means half the quota is used. The bar shows 50 and the text
        // shows 25 MB free.
        put("kota/" + uid, map("kota", "26214400", "max", "52428800"));
        DosyalarimActivity activity = open();
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.quotaBar)).getProgress());
        assertEquals("%50 kullanıldı - 25 MB boş", textOf(activity, R.id.quotaDetail));
    }

    @Test
    public void anotherAccountSeesItsOwnQuota() {
        // The screen is opened once as the first account and again after switching to a second
        // one. The second open must show the second account's half-used quota, not the first
        // account's untouched 50 MB.
        open();
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ikinci@okul.com", PASSWORD);
        idle();
        signIn("ikinci@okul.com", PASSWORD);
        put("kota/" + FirebaseAuth.getInstance().getCurrentUser().getUid(), map("kota", "26214400", "max", "52428800"));
        assertEquals("%50 kullanıldı - 25 MB boş", textOf(open(), R.id.quotaDetail));
    }

    @Test
    public void addFavouriteFromLessonList() {
        DosyalarimActivity activity = open();
        ListView list = showTab(activity, 1, 2);
        rowClick(list, 0, R.id.colorBar);
        put("dosyalarK/2/favSayisi", "4"); // other users added it since the row was drawn
        latestDialog().findViewById(R.id.favoriteFrame).performClick();
        confirm();
        assertEquals("2", get("favoridosyalar/" + uid + "/2/dosyaid"));
        assertEquals("1", get("favoridosyalar/" + uid + "/2/goster"));
        // 5 comes from the value stored at click time, 4 + 1, not from the count the row was drawn
        // with.
        assertEquals("5", get("dosyalarK/2/favSayisi"));
    }

    @Test
    public void reportFileAsInappropriate() {
        DosyalarimActivity activity = open();
        ListView list = showTab(activity, 1, 2);
        rowClick(list, 0, R.id.colorBar);
        latestDialog().findViewById(R.id.reportFrame).performClick();
        confirm();
        // One report writes uygunsuzsayisi "1" on the file's record.
        assertEquals("1", get("dosyalarK/2/uygunsuzsayisi"));
    }

    @Test
    public void ownerRenamesAndMovesFile() {
        DosyalarimActivity activity = open();
        ListView list = showTab(activity, 0, -1);
        // Row 3 of the personal tab is KENDI DOSYAM. Rows 0 to 2 are the favourites header, the
        // favourite file and the uploads header.
        rowClick(list, 3, R.id.linear_leftbar);
        Dialog form = latestDialog();
        ((RadioGroup) form.findViewById(R.id.radio_category_selection)).check(R.id.radioButton1);
        idle();
        // Radio button 1 followed by spinner item 1 selects Fizik. Saving stores FIZ01, the name
        // Fizik and tur 1, and upper-cases the new title to DERS NOTU.
        pick((Spinner) form.findViewById(R.id.spinner_courses), 1);   // Fizik
        ((EditText) form.findViewById(R.id.edit_change_name)).setText("Ders Notu");
        form.findViewById(R.id.button_save).performClick();
        confirm();
        assertEquals("FIZ01", get("dosyalarK/1/bolum"));
        assertEquals("Fizik", get("dosyalarK/1/bolumAdi"));
        assertEquals("1", get("dosyalarK/1/tur"));
        assertEquals("DERS NOTU", get("dosyalarK/1/baslik"));
    }

    @Test
    public void ownerRequestsDeletion() {
        DosyalarimActivity activity = open();
        ListView list = showTab(activity, 0, -1);
        rowClick(list, 3, R.id.linear_leftbar);
        latestDialog().findViewById(R.id.txt_delete).performClick();
        confirm();
        // A delete by the owner only sets goster to "-1"; the record stays in the tree.
        assertEquals("-1", get("dosyalarK/1/goster"));
    }

    @Test
    public void moderatorApprovesPendingFile() {
        // Adding the signed-in uid as moderator 2 lists the pending file in the personal tab at
        // row 1.
        put("moderator/2", map("uidKodu", uid, "goster", "1", "yetki", "1"));
        DosyalarimActivity activity = open();
        ListView list = showTab(activity, 0, -1);
        assertEquals("BEKLEYEN DOSYA", item(list, 1).getTitle());
        rowClick(list, 1, R.id.linear_leftbar);
        latestDialog().findViewById(R.id.dialog_admin_frame_5).performClick();
        confirm();
        assertEquals("1", get("dosyalarK/7/onay"));
    }

    @Test
    public void moderatorGrantsTenMegabytes() {
        put("moderator/2", map("uidKodu", uid, "goster", "1", "yetki", "1"));
        put("kota/" + OTHER, map("kota", "1000", "max", "52428800"));
        DosyalarimActivity activity = open();
        ListView list = showTab(activity, 1, 2);
        rowClick(list, 0, R.id.colorBar);
        latestDialog().findViewById(R.id.leftFrameTwo).performClick();
        confirm();
        // 10485760 bytes is 10 MB. It is added both to the remaining quota and to the maximum of
        // the file's owner.
        assertEquals(String.valueOf(1000 + 10485760), get("kota/" + OTHER + "/kota"));
        assertEquals(String.valueOf(52428800 + 10485760), get("kota/" + OTHER + "/max"));
    }

    @Test
    public void moderatorListShowsModerators() {
        put("moderator/2", map("uidKodu", uid, "goster", "1", "yetki", "1"));
        DosyalarimActivity activity = open();
        ListView list = showTab(activity, 1, 2);
        rowClick(list, 0, R.id.colorBar);
        latestDialog().findViewById(R.id.rightFrameTwo).performClick();
        idle();
        AlertDialog names = ShadowAlertDialog.getLatestAlertDialog();
        // Two moderator records exist, so the list has two names. The first name is its uidKodu
        // followed by a role label.
        assertEquals(2, names.getListView().getAdapter().getCount());
        assertEquals("moderator1 (Yetkili Moderatör)", names.getListView().getAdapter().getItem(0));
    }

    @Test
    public void menuOpensAllLessonsSearch() {
        DosyalarimActivity activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.nav_all_lessons));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AramaActivity.class.getName(), next.getComponent().getClassName());
    }

    private DosyalarimActivity open() {
        // start is called with an empty Intent: the screen needs no extras.
        return start(DosyalarimActivity.class, new Intent());
    }

    /** Shows tab [tab], picks [choice] in its spinner (none for the personal tab) and returns its list. */
    private static ListView showTab(DosyalarimActivity activity, int tab, int choice) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        idle();
        ViewGroup pager = activity.findViewById(R.id.container);
        View page = null;
        // The pager holds several pages as children. The last visible child is taken as the
        // selected tab's page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) page = pager.getChildAt(i);
        }
        assertNotNull(page);
        // A negative choice means the personal tab. That tab has no spinner, and its list uses a
        // different id.
        if (choice < 0) return page.findViewById(R.id.listofFiles);
        pick((Spinner) page.findViewById(R.id.lessonspinner), choice);
        return page.findViewById(R.id.listofFilesLessons);
    }

    private static String titles(DosyalarimActivity activity, int tab, int choice) {
        ListAdapter adapter = showTab(activity, tab, choice).getAdapter();
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(i > 0 ? ", " : "").append(((FileItem) adapter.getItem(i)).getTitle());
        }
        return out.append("]").toString();
    }

    private static FileItem item(ListView list, int position) {
        return (FileItem) list.getAdapter().getItem(position);
    }

    /** Draws row [position] and taps its view [id]. */
    private static void rowClick(ListView list, int position, int id) {
        // The row is built straight from the adapter rather than taken from the ListView's
        // laid-out children. idle() runs before the tap and again after it, so the row's bindings
        // and the click's work both complete.
        View row = list.getAdapter().getView(position, null, list);
        idle();
        row.findViewById(id).performClick();
        idle();
    }

    private static Map<String, Object> file(String title, String kind, String section, String sender, String approved) {
        Map<String, Object> file = sharedFile(title, sender);
        // This overrides the sharedFile defaults with kind, section and approval. It also sets a
        // download count of 3 that later tests compare against.
        file.putAll(map("tur", kind, "bolum", section, "onay", approved, "indirmeSayisi", "3"));
        return file;
    }
}
