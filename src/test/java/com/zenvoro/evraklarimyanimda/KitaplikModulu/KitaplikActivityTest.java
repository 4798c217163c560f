package com.zenvoro.evraklarimyanimda.KitaplikModulu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.bookshelf.ui.Book;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenvoro.evraklarimyanimda.Ekranlar.FotoCekActivity;
import com.zenvoro.evraklarimyanimda.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The class library (jobs J156-J161). */
@RunWith(RobolectricTestRunner.class)
public class KitaplikActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private String uid;

    @Before
    public void setUp() throws Exception {
        System.setProperty("firebase.database.file", tmp.newFile("db.json").getPath());
        System.setProperty("firebase.auth.file", tmp.newFile("auth.json").getPath());
        System.setProperty("firebase.storage.dir", tmp.newFolder("storage").getPath());
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("kitap@okul.com", "gizli123");
        idle();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        put("sinifim/" + uid + "/1", record("adi", "Ali", "soyadi", "Kaya", "ogrenciNo", "100", "goster", "1", "sinifi", "1,5,A"));
        put("sinifim/" + uid + "/2", record("adi", "Can", "soyadi", "Ak", "ogrenciNo", "101", "goster", "1", "sinifi", "1,5,A"));
        put("kitaplik/" + uid + "/1", book("SEFILLER", "VICTOR HUGO", "1"));
        put("kitaplik/" + uid + "/2", book("NUTUK", "ATATURK", "1"));
        put("kitaplik/" + uid + "/3", book("ESKI KITAP", "BILINMEZ", "0"));
    }

    // J156
    @Test
    public void shelfShowsTheShownBooks() {
        KitaplikActivity activity = open();
        assertEquals(List.of("SEFILLER", "NUTUK"), titles(activity));
        View card = card(activity, 0);
        assertEquals("1", text(card, R.id.txt_BookId));
        assertEquals("VICTOR HUGO", text(card, R.id.txt_Writer));
        assertEquals("450 Sayfa", text(card, R.id.txt_BookPages));
        assertEquals("1862", text(card, R.id.txt_BookYearPublisher));

        put("kitaplik/" + uid + "/1/goster", "0");
        put("kitaplik/" + uid + "/2/goster", "0");
        activity = open();
        GridView shelf = activity.findViewById(R.id.kitaplikShelfGrid);
        assertEquals(1, shelf.getAdapter().getCount());
        assertEquals("yok", ((Book) shelf.getAdapter().getItem(0)).getName());
    }

    // J157
    @Test
    public void bookIsEdited() {
        KitaplikActivity activity = open();
        card(activity, 1).findViewById(R.id.gridLayout_BookCard).performClick();
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_BookName)).setText("Nutuk Cilt 1");
        ((EditText) edit.findViewById(R.id.edit_Pages)).setText("");
        select(edit.findViewById(R.id.cBox_Category), "Tarih");
        edit.findViewById(R.id.btn_Add).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("NUTUK CILT 1", get("kitaplik/" + uid + "/2/kitapadi"));
        assertEquals("1", get("kitaplik/" + uid + "/2/sayfasayisi"));
        assertEquals("Tarih", get("kitaplik/" + uid + "/2/kategori"));
        assertTrue(((String) get("kitaplikYenilenme/" + uid + "/deger")).startsWith("g"));
        assertEquals("Kitap Bilgisi Güncellendi", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("SEFILLER", "NUTUK CILT 1"), titles(activity));
    }

    // J158
    @Test
    public void deletedBookLeavesTheShelf() {
        KitaplikActivity activity = open();
        card(activity, 0).findViewById(R.id.gridLayout_BookCard).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Delete).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0", get("kitaplik/" + uid + "/1/goster"));
        assertEquals("s1", get("kitaplikYenilenme/" + uid + "/deger"));
        assertEquals("Kitap Kaydı Silindi", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("NUTUK"), titles(activity));
    }

    // J159
    @Test
    public void coverPhotoOpensTheCameraForTheBook() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KitaplikActivity activity = open();
        card(activity, 1).findViewById(R.id.gridLayout_BookCard).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_Book).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FotoCekActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("OgrenciSid"));
        assertEquals("2", next.getStringExtra("sayfaTur"));
    }

    // J160
    @Test
    public void bookIsAssignedToAStudent() {
        KitaplikActivity activity = open();
        card(activity, 0).findViewById(R.id.gridLayout_BookCard).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.frm_Assign).performClick();
        idle();
        Dialog holders = ShadowDialog.getLatestDialog();
        holders.findViewById(R.id.assign_btnOk).performClick();
        idle();
        Dialog assign = ShadowDialog.getLatestDialog();
        select(assign.findViewById(R.id.spnOgrenciAta), "101 Can Ak");
        assign.findViewById(R.id.assign_btnGo).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1", get("kitapOkuma/" + uid + "/2/1/kitapID"));
        assertEquals("1", get("kitapOkuma/" + uid + "/2/1/goster"));
        assertNotNull(get("kitapOkuma/" + uid + "/2/1/islemTarihi"));
        assertEquals("Öğrenci için kitap kaydı gerçekleştirilmiştir.", ShadowToast.getTextOfLatestToast());
        ListView list = holders.findViewById(R.id.list_BookAssign);
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).startsWith("Can Ak ("));
    }

    // J161
    @Test
    public void holderIsListedAndWithdrawn() {
        put("kitapOkuma/" + uid + "/1/1", record("kitapID", "1", "goster", "1", "islemTarihi", "01-02-2026"));
        KitaplikActivity activity = open();
        card(activity, 0).findViewById(R.id.gridLayout_BookCard).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.frm_Assign).performClick();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_BookAssign);
        assertEquals("Ali Kaya (01-02-2026)", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0", get("kitapOkuma/" + uid + "/1/1/goster"));
        assertEquals(0, list.getAdapter().getCount());
    }

    // ---- helpers ----

    /** Started as the home screen's library panel does. */
    private KitaplikActivity open() {
        KitaplikActivity activity = Robolectric.buildActivity(KitaplikActivity.class, new Intent(app, KitaplikActivity.class)).setup().get();
        idle();
        return activity;
    }

    private static Map<String, Object> book(String name, String author, String shown) {
        return record("kitapadi", name, "yazari", author, "yayinevi", "DEFNE", "yayintarihi", "1862", "sayfasayisi", "450",
                "adet", "2", "aciklama", "", "kategori", "Roman", "goster", shown);
    }

    private static List<String> titles(KitaplikActivity activity) {
        GridView shelf = activity.findViewById(R.id.kitaplikShelfGrid);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < shelf.getAdapter().getCount(); i++) titles.add(((Book) shelf.getAdapter().getItem(i)).getName());
        return titles;
    }

    private static View card(KitaplikActivity activity, int position) {
        GridView shelf = activity.findViewById(R.id.kitaplikShelfGrid);
        return shelf.getAdapter().getView(position, null, shelf);
    }

    private static void select(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (label.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                return;
            }
        }
        throw new AssertionError(label + " not offered");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> record(String... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    private static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    private static Object get(String path) {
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
