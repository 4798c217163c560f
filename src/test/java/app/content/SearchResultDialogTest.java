package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenvoro.evraklarimyanimda.Ekranlar.AramaActivity;
import com.zenvoro.evraklarimyanimda.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** The dialog of a found shared file (ClassFileAdapter): favourite add/remove (J35) and download (J102). */
@RunWith(RobolectricTestRunner.class)
public class SearchResultDialogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String uid;
    private File storage;

    @Before
    public void setUp() throws Exception {
        System.setProperty("firebase.database.file", tmp.newFile("db.json").getPath());
        System.setProperty("firebase.auth.file", tmp.newFile("auth.json").getPath());
        storage = tmp.newFolder("storage");
        System.setProperty("firebase.storage.dir", storage.getPath());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("arama@okul.com", "gizli123");
        idle();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> file = map("baslik", "ÜSLÜ SAYILAR", "gonderen", "ogretmen2", "goster", "1", "onay", "1", "paylasim", "1");
        file.putAll(map("tur", "1", "bolum", "MAT01", "type", "pdf", "dosyaadi", "uslu.pdf", "boyut", "2048"));
        file.putAll(map("date", "01-09-2024", "indirmeSayisi", "4", "favSayisi", "2", "uygunsuzsayisi", "0"));
        FirebaseDatabase.getInstance().getReference("dosyalarK/1").setValue(file);
        idle();
    }

    // J35
    @Test
    public void favouriteAddThenRemove() {
        Dialog actions = openFoundFile();
        actions.findViewById(R.id.laye).performClick();
        confirm();
        assertEquals("1", get("favoridosyalar/" + uid + "/1/goster"));
        assertEquals("1", get("favoridosyalar/" + uid + "/1/dosyaid"));
        assertEquals("3", get("dosyalarK/1/favSayisi"));

        actions = openFoundFile();
        actions.findViewById(R.id.laye).performClick();
        confirm();
        assertEquals("0", get("favoridosyalar/" + uid + "/1/goster"));
        assertEquals("2", get("dosyalarK/1/favSayisi"));
    }

    // J102
    @Test
    public void downloadCopiesFileAndCountsIt() throws Exception {
        File stored = new File(storage, "dosyalar/ogretmen2/1/uslu.pdf");
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), new byte[]{7, 8, 9});
        Dialog actions = openFoundFile();
        actions.findViewById(R.id.layd).performClick();
        confirm();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "download/uslu.pdf").isFile());
        assertEquals("5", get("dosyalarK/1/indirmeSayisi"));
    }

    /** Searches the file's title in AramaActivity and taps the found row. */
    private static Dialog openFoundFile() {
        AramaActivity activity = Robolectric.buildActivity(AramaActivity.class, new Intent()).setup().get();
        ((SearchView) activity.findViewById(R.id.searchview)).setQuery("üslü", true);
        idle();
        ListView list = activity.findViewById(R.id.eventList);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.filelayout).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private static void confirm() {
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static Map<String, Object> map(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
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
