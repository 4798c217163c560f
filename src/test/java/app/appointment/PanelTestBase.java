/*
 * Gives the settings-panel tests a common start. Before each test it sets up a fresh TestKit
 * environment, signs up a teacher and stores that teacher's user record. openSettings then starts
 * AyarlarActivity, whose menu items open the panels. Subclasses use app and uid to seed and read
 * the per-user store paths.
 */
package app.appointment;

import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.signUp;
import static com.zenvoro.evraklarimyanimda.TestKit.start;

import android.app.Application;
import android.content.Intent;

import com.zenvoro.evraklarimyanimda.AyarlarActivity;
import com.zenvoro.evraklarimyanimda.TestKit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Seeds a signed-in teacher and opens the settings screen, whose menu reaches the panels. */
abstract class PanelTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Application app;
    String uid;

    @Before
    public void signIn() throws Exception {
        app = TestKit.setUp(tmp);
        uid = signUp("ogretmen@okul.com", TestKit.PASSWORD);
        // The user record is stored before any activity starts, so the settings screen finds these
        // profile values when it loads.
        put("users/" + uid, map("kayitTuru", "1", "user_adi", "Ayşe", "user_soyadi", "Yılmaz",
                "brans", "0", "bildirim", "0", "ogrenciFoto", "0"));
    }

    /**
     * Each call starts a new activity with the SA extra set to "1".
     */
    AyarlarActivity openSettings() {
        Intent intent = new Intent(app, AyarlarActivity.class);
        intent.putExtra("SA", "1");
        return start(AyarlarActivity.class, intent);
    }
}
