/*
 * Checks where the splash screen routes. Offline it shows a toast and stays. The first launch for
 * a version opens the intro. Later launches open LoginActivity with GelenKayit_Turu taken from the
 * signed-in user's record, or "0" when no one is signed in or the record does not exist. The
 * "version" int in app_prefs is what separates a first launch from a later one.
 */
package com.zenvoro.evraklarimyanimda;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Tanitim.TanitimActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The splash's routing. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestKit.setUp(tmp);
    }

    /** Starts the splash and waits for its 300 ms thread (and the database read it may start). */
    private Intent start() throws InterruptedException {
        // Only create() is run. Polling with idle() and 30 ms sleeps gives the splash's background
        // thread time to post its navigation, for up to 100 rounds, about three seconds, before
        // returning null.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        for (int i = 0; i < 100; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(30);
        }
        return null;
    }

    @Test
    public void offlineShowsToastAndStays() throws Exception {
        // With no active network, the splash treats the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // Sleeping past the 300 ms splash delay before idle() makes sure the toast would have been
        // posted by now.
        Thread.sleep(500);
        idle();
        assertEquals("İnternet bağlantınızı kontrol ediniz", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newVersionOpensIntroThenSecondStartOpensLoginWithType() throws Exception {
        String uid = signUp("ogretmen@okul.com", PASSWORD);
        // kayitTuru "1" here is the value the second launch forwards as GelenKayit_Turu.
        put("users/" + uid, map("user_adi", "Ayşe", "user_soyadi", "Yılmaz", "kayitTuru", "1"));

        // With no stored version this launch counts as a first one and must open the intro with
        // SAYFA_TUR "1". The second launch no longer does, so the first launch records the
        // version.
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
        // Presetting version 1 skips the intro, so the launch goes straight to sign-in routing.
        app.getSharedPreferences("app_prefs", 0).edit().putInt("version", 1).commit();
        Intent next = start();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("GelenKayit_Turu"));
    }

    @Test
    public void signedInWithoutUserRecordOpensLoginWithTypeZero() throws Exception {
        // The user is signed in through signUp, but no users/<uid> record is written, so there is
        // no type to forward.
        signUp("yeni@okul.com", PASSWORD);
        app.getSharedPreferences("app_prefs", 0).edit().putInt("version", 1).commit();
        Intent next = start();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("GelenKayit_Turu"));
    }
}
