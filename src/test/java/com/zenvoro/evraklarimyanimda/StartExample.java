/*
 * Follows the app from the launcher activity through at most six screens. It sets up each activity
 * and advances the main looper until that activity starts another one or the waiting rounds run
 * out, then prints what the screen shows. Only the integer "version" preference is carried between
 * runs, restored before the first screen and written back after the last.
 */
package com.zenvoro.evraklarimyanimda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * The README's start example: launches the launcher activity from the manifest under Robolectric,
 * lets the splash run and prints each screen the app opens with its visible texts. The database
 * starts from start/database.json; the app's state (database, accounts, app_prefs) is kept in
 * target/start between runs. Run: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        File db = new File(dir, "database.json");
        // The seed is copied only when no kept database exists, so changes from earlier runs
        // survive.
        if (!db.exists()) Files.copy(new File("start/database.json").toPath(), db.toPath());
        System.setProperty("firebase.database.file", db.getAbsolutePath());
        System.setProperty("firebase.auth.file", new File(dir, "auth.json").getAbsolutePath());

        Application app = RuntimeEnvironment.getApplication();
        File prefsFile = new File(dir, "app_prefs.properties");
        SharedPreferences prefs = app.getSharedPreferences("app_prefs", 0);
        if (prefsFile.exists()) {
            Properties p = new Properties();
            try (FileInputStream in = new FileInputStream(prefsFile)) { p.load(in); }
            // A missing "version" property counts as 0; a value that is not an integer makes
            // parseInt throw and stops the run.
            prefs.edit().putInt("version", Integer.parseInt(p.getProperty("version", "0"))).commit();
        }

        // If the package has no launch intent, the loop below never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; screen < 6 && intent != null; screen++) {
            // The next class comes from the intent's component; asSubclass throws if that class is
            // not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Clearing the intent means the loop continues only if this screen starts another
            // activity.
            intent = null;
            // Up to 30 rounds of 100 ms looper time plus a 20 ms real sleep, which gives
            // background threads a chance to post results. That is at most 3 s of looper time per
            // screen.
            for (int i = 0; i < 30 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                intent = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("== " + cls.getSimpleName());
            // Only visible TextViews with non-empty text are printed, in depth-first order.
            for (TextView text : TestKit.views(activity.getWindow().getDecorView(), TextView.class))
                if (text.getText().length() > 0) System.out.println("   " + text.getText());
            // This is the latest toast of the whole run, so it may come from an earlier screen.
            if (ShadowToast.getTextOfLatestToast() != null)
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }

        Properties p = new Properties();
        // Saved after the loop, so the next run starts with whatever version the app stored during
        // this one.
        p.setProperty("version", String.valueOf(prefs.getInt("version", 0)));
        try (FileOutputStream out = new FileOutputStream(prefsFile)) { p.store(out, null); }
    }
}
