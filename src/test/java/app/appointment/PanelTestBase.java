package app.appointment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenvoro.evraklarimyanimda.AyarlarActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Seeds a signed-in teacher and opens the settings screen, whose menu reaches the panels. */
abstract class PanelTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Application app;
    String uid;

    @Before
    public void signIn() throws Exception {
        System.setProperty("firebase.database.file", tmp.newFile("db.json").getPath());
        System.setProperty("firebase.auth.file", tmp.newFile("auth.json").getPath());
        System.setProperty("firebase.storage.dir", tmp.newFolder("storage").getPath());
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ogretmen@okul.com", "gizli123");
        idle();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        put("users/" + uid, record("kayitTuru", "1", "user_adi", "Ayşe", "user_soyadi", "Yılmaz",
                "brans", "0", "bildirim", "0", "ogrenciFoto", "0"));
    }

    AyarlarActivity openSettings() {
        Intent intent = new Intent(app, AyarlarActivity.class);
        intent.putExtra("SA", "1");
        AyarlarActivity activity = Robolectric.buildActivity(AyarlarActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(day.getTime());
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    static Map<String, Object> record(String... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    static Object get(String path) {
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
