package com.zenvoro.evraklarimyanimda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Tanitim.TanitimActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The splash's routing (job J1). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws Exception {
        System.setProperty("firebase.database.file", tmp.newFile("db.json").getPath());
        System.setProperty("firebase.auth.file", tmp.newFile("auth.json").getPath());
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the splash and waits for its 300 ms thread (and the database read it may start). */
    private Intent start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(30);
        }
        return null;
    }

    @Test
    public void offlineShowsToastAndStays() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("İnternet bağlantınızı kontrol ediniz", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newVersionOpensIntroThenSecondStartOpensLoginWithType() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ogretmen@okul.com", "gizli123");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("user_adi", "Ayşe");
        user.put("user_soyadi", "Yılmaz");
        user.put("kayitTuru", "1");
        FirebaseDatabase.getInstance().getReference("users").child(uid).setValue(user);
        shadowOf(Looper.getMainLooper()).idle();

        Intent first = start();
        assertNotNull(first);
        assertEquals(TanitimActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("1", first.getStringExtra("SAYFA_TUR"));

        Intent second = start();
        assertNotNull(second);
        assertEquals(LoginActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("1", second.getStringExtra("GelenKayit_Turu"));
    }

    @Test
    public void signedOutSecondStartOpensLoginWithTypeZero() throws Exception {
        app.getSharedPreferences("app_prefs", 0).edit().putInt("version", 1).commit();
        Intent next = start();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("GelenKayit_Turu"));
    }
}
