/*
 * Tests the action dialog of a shared file found through AramaActivity's search. Favouriting adds
 * or hides the user's favourite record and adjusts the file's counter, and downloading copies the
 * stored file and counts it. setUp seeds one shared file with counters stored as strings, and each
 * action reopens the search so the dialog reflects the current store.
 */
package app.content;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.zenvoro.evraklarimyanimda.Ekranlar.AramaActivity;
import com.zenvoro.evraklarimyanimda.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** The dialog of a found shared file (ClassFileAdapter): favourite add/remove and download. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultDialogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String uid;

    @Before
    public void setUp() throws Exception {
        // The returned uid keys the favourite records checked below.
        uid = signedIn(tmp, "arama@okul.com");
        Map<String, Object> file = sharedFile("ÜSLÜ SAYILAR", "ogretmen2");
        file.putAll(map("dosyaadi", "uslu.pdf", "indirmeSayisi", "4", "favSayisi", "2"));
        put("dosyalarK/1", file);
    }

    @Test
    public void favouriteAddThenRemove() {
        Dialog actions = openFoundFile();
        put("dosyalarK/1/favSayisi", "5"); // other users added it since the search
        actions.findViewById(R.id.laye).performClick();
        confirm();
        assertEquals("1", get("favoridosyalar/" + uid + "/1/goster"));
        assertEquals("1", get("favoridosyalar/" + uid + "/1/dosyaid"));
        // The counter is re-read at click time: the store held 5 after the search, so it becomes
        // 6, not 3.
        assertEquals("6", get("dosyalarK/1/favSayisi"));

        actions = openFoundFile();
        put("dosyalarK/1/favSayisi", "9");
        actions.findViewById(R.id.laye).performClick();
        confirm();
        assertEquals("0", get("favoridosyalar/" + uid + "/1/goster"));
        // Removing hides the favourite and decrements the fresh value, 9 to 8.
        assertEquals("8", get("dosyalarK/1/favSayisi"));
    }

    @Test
    public void downloadCopiesFileAndCountsIt() throws Exception {
        // The stored copy sits under dosyalar, then the owner, the file id and the file name,
        // which is where the download reads from.
        File stored = new File(storage(), "dosyalar/ogretmen2/1/uslu.pdf");
        stored.getParentFile().mkdirs();
        Files.write(stored.toPath(), new byte[]{7, 8, 9});
        Dialog actions = openFoundFile();
        actions.findViewById(R.id.layd).performClick();
        confirm();
        assertTrue(downloaded("uslu.pdf").isFile());
        // The download counter goes from the seeded 4 to 5.
        assertEquals("5", get("dosyalarK/1/indirmeSayisi"));
    }

    /** Searches the file's title in AramaActivity and taps the found row. */
    private static Dialog openFoundFile() {
        // A new activity is built on every call, so the search runs against whatever the store
        // holds at that moment.
        AramaActivity activity = Robolectric.buildActivity(AramaActivity.class, new Intent()).setup().get();
        ((SearchView) activity.findViewById(R.id.searchview)).setQuery("üslü", true);
        idle();
        ListView list = activity.findViewById(R.id.eventList);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.filelayout).performClick();
        idle();
        return latestDialog();
    }
}
