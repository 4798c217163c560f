package com.zenvoro.evraklarimyanimda.Ekranlar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.zenvoro.evraklarimyanimda.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import app.content.FileItem;

/** Searching shared files and the user's own students (J37), and a found student's class (J110). */
@RunWith(RobolectricTestRunner.class)
public class AramaActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String uid;

    @Before
    public void setUp() throws Exception {
        System.setProperty("firebase.database.file", tmp.newFile("db.json").getPath());
        System.setProperty("firebase.auth.file", tmp.newFile("auth.json").getPath());
        System.setProperty("firebase.storage.dir", tmp.newFolder("storage").getPath());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("arama@okul.com", "gizli123");
        idle();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        put("dosyalarK/1", file("ÜSLÜ SAYILAR", "ogretmen2"));
        put("dosyalarK/2", file("KUVVET VE HAREKET", "ogretmen2"));
        put("dosyalarK/3", file("ÜSLÜ İFADELER", uid));
        put("gorevyeri/" + uid + "/1", map("gorevyeri", "Atatürk Lisesi", "goster", "1"));
        put("sinifim/" + uid + "/1", map("adi", "Ayşe", "soyadi", "Yılmaz", "ogrenciNo", "12", "resimKodu", "foto1", "sinifi", "1,9,A", "goster", "1"));
    }

    // J37
    @Test
    public void searchListsMatchingFilesOnly() {
        AramaActivity activity = Robolectric.buildActivity(AramaActivity.class, new Intent()).setup().get();
        search(activity, "üslü");
        ListAdapter found = ((ListView) activity.findViewById(R.id.eventList)).getAdapter();
        assertEquals(1, found.getCount());
        assertEquals("ÜSLÜ SAYILAR", ((FileItem) found.getItem(0)).getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        search(activity, "trigonometri");
        assertEquals(0, ((ListView) activity.findViewById(R.id.eventList)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    // J110
    @Test
    public void foundStudentOpensClassModule() {
        put("guvenlik/5", map("goster", "1", "sayfaadi", "sinifim"));
        AramaActivity activity = Robolectric.buildActivity(AramaActivity.class, new Intent()).setup().get();
        search(activity, "ayşe");
        ListView list = activity.findViewById(R.id.eventList);
        assertEquals("Ayşe Yılmaz", ((FileItem) list.getAdapter().getItem(0)).getName());
        View row = list.getAdapter().getView(0, null, list);
        idle();
        row.findViewById(R.id.filelayout).performClick();
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zenvoro.evraklarimyanimda.Ekranlar.SinifimActivity", next.getComponent().getClassName());
        assertEquals("Atatürk Lisesi 9A", next.getStringExtra("SeciliSinif"));
    }

    private static void search(AramaActivity activity, String text) {
        ((SearchView) activity.findViewById(R.id.searchview)).setQuery(text, true);
        idle();
    }

    private static Map<String, Object> file(String title, String sender) {
        Map<String, Object> file = map("baslik", title, "gonderen", sender, "goster", "1", "onay", "1", "paylasim", "1");
        file.putAll(map("tur", "1", "bolum", "MAT01", "type", "pdf", "dosyaadi", "dosya.pdf", "boyut", "2048"));
        file.putAll(map("date", "01-09-2024", "indirmeSayisi", "0", "favSayisi", "0", "uygunsuzsayisi", "0"));
        return file;
    }

    private static Map<String, Object> map(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    private static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
