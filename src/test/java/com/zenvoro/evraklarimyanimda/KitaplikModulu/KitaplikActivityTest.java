/*
 * Robolectric tests for the class library screen. Each test signs up a fresh user, seeds two
 * students and three books under that user's uid, opens KitaplikActivity, and drives its shelf
 * grid and the dialogs a book card opens. Assertions read the shelf adapter, the latest toast and
 * the values written back under kitaplik, kitaplikYenilenme and kitapOkuma. Each card or dialog
 * click is followed by idle() before latestDialog() is read, and writes that ask for confirmation
 * go through confirm().
 */
package com.zenvoro.evraklarimyanimda.KitaplikModulu;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import app.bookshelf.ui.Book;

import com.zenvoro.evraklarimyanimda.Ekranlar.FotoCekActivity;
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
import java.util.Map;

/** The class library. */
@RunWith(RobolectricTestRunner.class)
public class KitaplikActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private String uid;

    @Before
    public void setUp() throws Exception {
        app = TestKit.setUp(tmp);
        uid = signUp("kitap@okul.com", PASSWORD);
        // Both students carry goster 1 and the same sinifi value; their keys 1 and 2 are the
        // student keys that kitapOkuma records are stored under in the assignment tests.
        put("sinifim/" + uid + "/1", map("adi", "Ali", "soyadi", "Kaya", "ogrenciNo", "100", "goster", "1", "sinifi", "1,5,A"));
        put("sinifim/" + uid + "/2", map("adi", "Can", "soyadi", "Ak", "ogrenciNo", "101", "goster", "1", "sinifi", "1,5,A"));
        put("kitaplik/" + uid + "/1", book("SEFILLER", "VICTOR HUGO", "1"));
        put("kitaplik/" + uid + "/2", book("NUTUK", "ATATURK", "1"));
        // Book 3 has goster 0, so it is the one stored book the shelf must leave out.
        put("kitaplik/" + uid + "/3", book("ESKI KITAP", "BILINMEZ", "0"));
    }

    @Test
    public void shelfShowsTheShownBooks() {
        KitaplikActivity activity = open();
        // Only the books with goster 1 are listed, in key order: book 1, then book 2.
        assertEquals(List.of("SEFILLER", "NUTUK"), titles(activity));
        View card = card(activity, 0);
        assertEquals("1", textOf(card, R.id.txt_BookId));
        assertEquals("VICTOR HUGO", textOf(card, R.id.txt_Writer));
        // The page count is shown with a suffix, so the stored 450 becomes 450 Sayfa, while the
        // year field shows the yayintarihi value alone.
        assertEquals("450 Sayfa", textOf(card, R.id.txt_BookPages));
        assertEquals("1862", textOf(card, R.id.txt_BookYearPublisher));

        // Hiding both shown books and reopening checks the empty case: the grid still has one
        // item, a placeholder Book whose name is yok, not zero items.
        put("kitaplik/" + uid + "/1/goster", "0");
        put("kitaplik/" + uid + "/2/goster", "0");
        activity = open();
        GridView shelf = activity.findViewById(R.id.kitaplikShelfGrid);
        assertEquals(1, shelf.getAdapter().getCount());
        assertEquals("yok", ((Book) shelf.getAdapter().getItem(0)).getName());
    }

    @Test
    public void bookIsEdited() {
        KitaplikActivity activity = open();
        card(activity, 1).findViewById(R.id.gridLayout_BookCard).performClick();
        idle();
        Dialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.edit_BookName)).setText("Nutuk Cilt 1");
        ((EditText) edit.findViewById(R.id.edit_Pages)).setText("");
        // pick selects the spinner entry by its label, and that label, Tarih, is what ends up
        // stored as kategori.
        pick(edit.findViewById(R.id.cBox_Category), "Tarih");
        edit.findViewById(R.id.btn_Add).performClick();
        confirm();
        // The stored name is upper-cased, so Nutuk Cilt 1 becomes NUTUK CILT 1, and the page count
        // cleared above is saved as 1.
        assertEquals("NUTUK CILT 1", get("kitaplik/" + uid + "/2/kitapadi"));
        assertEquals("1", get("kitaplik/" + uid + "/2/sayfasayisi"));
        assertEquals("Tarih", get("kitaplik/" + uid + "/2/kategori"));
        // For an edit only the g prefix of the refresh marker is fixed; the rest of the value is
        // not checked.
        assertTrue(((String) get("kitaplikYenilenme/" + uid + "/deger")).startsWith("g"));
        assertEquals("Kitap Bilgisi Güncellendi", ShadowToast.getTextOfLatestToast());
        // The shelf already on screen shows the new name without the activity being reopened.
        assertEquals(List.of("SEFILLER", "NUTUK CILT 1"), titles(activity));
    }

    @Test
    public void deletedBookLeavesTheShelf() {
        KitaplikActivity activity = open();
        card(activity, 0).findViewById(R.id.gridLayout_BookCard).performClick();
        idle();
        latestDialog().findViewById(R.id.btn_Delete).performClick();
        confirm();
        // Deleting is a soft delete: the record stays and its goster flag turns to 0. The refresh
        // marker becomes s followed by the book key, so deleting book 1 gives s1.
        assertEquals("0", get("kitaplik/" + uid + "/1/goster"));
        assertEquals("s1", get("kitaplikYenilenme/" + uid + "/deger"));
        assertEquals("Kitap Kaydı Silindi", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("NUTUK"), titles(activity));
    }

    @Test
    public void coverPhotoOpensTheCameraForTheBook() {
        // Both permissions are granted before the cover click, and the started intent is then read
        // from the application's shadow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KitaplikActivity activity = open();
        card(activity, 1).findViewById(R.id.gridLayout_BookCard).performClick();
        idle();
        latestDialog().findViewById(R.id.img_Book).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FotoCekActivity.class.getName(), next.getComponent().getClassName());
        // The tapped card is book 2, and its key is passed as OgrenciSid; sayfaTur 2 is the other
        // extra the camera screen receives.
        assertEquals("2", next.getStringExtra("OgrenciSid"));
        assertEquals("2", next.getStringExtra("sayfaTur"));
    }

    @Test
    public void bookIsAssignedToAStudent() {
        KitaplikActivity activity = open();
        card(activity, 0).findViewById(R.id.gridLayout_BookCard).performClick();
        idle();
        // frm_Assign opens the holders dialog, and its assign_btnOk opens a second dialog with the
        // student spinner. The holders dialog is kept in a variable for the final check.
        latestDialog().findViewById(R.id.frm_Assign).performClick();
        idle();
        Dialog holders = latestDialog();
        holders.findViewById(R.id.assign_btnOk).performClick();
        idle();
        Dialog assign = latestDialog();
        // Spinner labels are ogrenciNo, adi and soyadi joined by spaces, so student 2 appears as
        // 101 Can Ak.
        pick(assign.findViewById(R.id.spnOgrenciAta), "101 Can Ak");
        assign.findViewById(R.id.assign_btnGo).performClick();
        confirm();
        // The loan is stored under kitapOkuma, then the student key 2, then the book key 1. It
        // holds the book id again, goster 1 and an islemTarihi value.
        assertEquals("1", get("kitapOkuma/" + uid + "/2/1/kitapID"));
        assertEquals("1", get("kitapOkuma/" + uid + "/2/1/goster"));
        assertNotNull(get("kitapOkuma/" + uid + "/2/1/islemTarihi"));
        assertEquals("Öğrenci için kitap kaydı gerçekleştirilmiştir.", ShadowToast.getTextOfLatestToast());
        ListView list = holders.findViewById(R.id.list_BookAssign);
        // The still-open holders list is refreshed with the new holder, shown as the name followed
        // by the islemTarihi value in parentheses.
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).startsWith("Can Ak ("));
    }

    @Test
    public void holderIsListedAndWithdrawn() {
        // A loan of book 1 to student 1 is seeded before opening, so the holders list has one
        // entry from the start.
        put("kitapOkuma/" + uid + "/1/1", map("kitapID", "1", "goster", "1", "islemTarihi", "01-02-2026"));
        KitaplikActivity activity = open();
        card(activity, 0).findViewById(R.id.gridLayout_BookCard).performClick();
        idle();
        latestDialog().findViewById(R.id.frm_Assign).performClick();
        idle();
        ListView list = latestDialog().findViewById(R.id.list_BookAssign);
        assertEquals("Ali Kaya (01-02-2026)", list.getAdapter().getItem(0));
        // Clicking the entry and confirming withdraws the loan by setting its goster to 0, and the
        // open list drops it at once.
        list.performItemClick(null, 0, 0);
        confirm();
        assertEquals("0", get("kitapOkuma/" + uid + "/1/1/goster"));
        assertEquals(0, list.getAdapter().getCount());
    }

    // ---- helpers ----

    /** Started as the home screen's library panel does. */
    private KitaplikActivity open() {
        return start(KitaplikActivity.class, new Intent(app, KitaplikActivity.class));
    }

    /**
     * Every seeded book shares the same publisher, year, page count, copies and category; only the
     * name, the author and the goster flag vary.
     */
    private static Map<String, Object> book(String name, String author, String shown) {
        return map("kitapadi", name, "yazari", author, "yayinevi", "DEFNE", "yayintarihi", "1862", "sayfasayisi", "450",
                "adet", "2", "aciklama", "", "kategori", "Roman", "goster", shown);
    }

    private static List<String> titles(KitaplikActivity activity) {
        GridView shelf = activity.findViewById(R.id.kitaplikShelfGrid);
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's Book items, not from rendered views, so the list follows
        // the adapter's order.
        for (int i = 0; i < shelf.getAdapter().getCount(); i++) titles.add(((Book) shelf.getAdapter().getItem(i)).getName());
        return titles;
    }

    private static View card(KitaplikActivity activity, int position) {
        GridView shelf = activity.findViewById(R.id.kitaplikShelfGrid);
        // Each card is built through the adapter's getView with no recycled view. The tests click
        // views inside this fresh card, so what they exercise is the click wiring the adapter sets
        // up.
        return shelf.getAdapter().getView(position, null, shelf);
    }
}
