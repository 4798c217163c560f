/*
 * Acts as the launch screen that decides which activity opens next. onCreate sets the layout,
 * calls adHelper.getBoolean for "no_ads" and then navigateNext. When online, navigateNext shows
 * the progress bar and starts a thread that waits about 300 ms. The thread then either reads the
 * signed-in user's record under "users" or goes straight on. Every route ends with the same
 * choice: if checkAndStoreVersion reports a newer app version, TanitimActivity opens with
 * SAYFA_TUR "1"; otherwise LoginActivity opens with GelenKayit_Turu set to the user's kayitTuru or
 * "0". The versionCode stored in the "app_prefs" preferences is the state shared across launches
 * that drives this choice.
 */
package com.zenvoro.evraklarimyanimda;

import com.google.android.gms.ads.AdListener;

import app.appointment.LocalCacheHelper;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Tanitim.TanitimActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

public class MainActivity extends AppCompatActivity {

    private FirebaseAuth.AuthStateListener authListener;
    private FirebaseAuth auth;
    private int progress = 0;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * This value is read once, when the activity object is built. The splash thread checks
     * auth.getCurrentUser() afresh but builds the "users" lookup from this earlier value.
     */
    private FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    /**
     * These name the preferences file and key that hold the last versionCode seen by
     * checkAndStoreVersion.
     */
    private static String prefsName = "app_prefs";
    private static String versionKey = "version";
    private LocalCacheHelper adHelper = new LocalCacheHelper(this);

    private final AdListener adCallback = new AdListener() {};

    private ProgressBar progressBar;

    /**
     * Returns true the first time a newer versionCode is seen and records it. For example, on a
     * fresh install with versionCode 5, the stored value defaults to 0, so 5 > 0 stores 5 and
     * returns true; the next launch compares 5 > 5 and returns false; an update to 6 returns true
     * once. If the package lookup fails, currentVersion stays 0 and the result is false. Because
     * of this write, a second call in the same launch returns false, and each route calls it only
     * once.
     */
    private Boolean checkAndStoreVersion() {
        try {
            SharedPreferences sharedPref = getSharedPreferences(prefsName, MODE_PRIVATE);
            int storedVersion = sharedPref.getInt(versionKey, 0);
            int currentVersion = 0;
            try {
                currentVersion = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (currentVersion > storedVersion) {
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt(versionKey, currentVersion);
                // commit writes synchronously, so the new version is saved before the next
                // activity starts.
                editor.commit();
                return true;
            } else {
                return false;
            }
        }catch (Exception ex){}
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try
        {
            // Any exception from layout setup, the helper call or navigateNext is caught and
            // ignored here.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);

            adHelper.getBoolean(MainActivity.this, "no_ads", false, 1);

            navigateNext();
        }catch (Exception ex){}
    }

    /**
     * Returns true only for an active network that is both available and connected. Any exception
     * makes the result false.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            return cm.getActiveNetworkInfo() != null &&
                    cm.getActiveNetworkInfo().isAvailable() &&
                    cm.getActiveNetworkInfo().isConnected();

        }catch (Exception ex){}

        return false;
    }

    /**
     * This is the shared last step for a missing or failed user record. A newer version opens the
     * intro and drops kayitTuru; otherwise LoginActivity receives kayitTuru. The login intent is
     * built from the application context.
     */
    private void routeNext(String kayitTuru) {
        if (checkAndStoreVersion())
        {
            Intent mainIntent = new Intent(MainActivity.this, TanitimActivity.class);
            mainIntent.putExtra("SAYFA_TUR", "1");
            MainActivity.this.startActivity(mainIntent);
            MainActivity.this.finish();
        }
        else
        {
            Intent mainIntent = new Intent(MainActivity.this.getApplicationContext(), LoginActivity.class);
            mainIntent.putExtra("GelenKayit_Turu", kayitTuru);
            MainActivity.this.startActivity(mainIntent);
            MainActivity.this.finish();
        }
    }

    /**
     * When offline, only the toast is shown: no thread starts and the splash screen stays open.
     */
    private void navigateNext() {
        if (!isNetworkAvailable())
        {
            Toast.makeText(MainActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            return;
        }

        auth = FirebaseAuth.getInstance();
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth auth) {

                FirebaseUser user = auth.getCurrentUser();
                if (user == null)
                    if (checkAndStoreVersion())
                    {
                        Intent mainIntent = new Intent(MainActivity.this, TanitimActivity.class);
                        mainIntent.putExtra("SAYFA_TUR", "1");
                        MainActivity.this.startActivity(mainIntent);
                        MainActivity.this.finish();
                    }
                    else
                    {
                        Intent mainIntent = new Intent(MainActivity.this.getApplicationContext(), LoginActivity.class);
                        mainIntent.putExtra("GelenKayit_Turu", "0");
                        MainActivity.this.startActivity(mainIntent);
                        MainActivity.this.finish();
                    }
                }
        };

        // Retrieve your ProgressBar from the layout using its ID
        progressBar = findViewById(R.id.progressBar);
        // The bar is reset to 0 and shown before the waiting thread starts.
        progressBar.setProgress(progress);
        progressBar.setVisibility(View.VISIBLE);
        // The thread waits on its own monitor, which the synchronized block provides, for up to
        // 300 ms. An interrupt only shortens the wait, since the finally block routes the user
        // either way.
        Thread splashTread = new Thread() {
            public void run() {
                try {
                    synchronized (this) {
                        wait(300);
                    }
                } catch (InterruptedException ie) {
                } finally {
                    // With a signed-in user, a ValueEventListener is handed to the reference built
                    // from "users" and currentUser. Without one, the else branch routes with "0".
                    if (auth.getCurrentUser() != null)
                        database.getReference("users").h(currentUser.s()).b(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // When this check fails, the user goes on with kayitTuru "0".
                                if (!dataSnapshot.c()) {
                                    routeNext("0");
                                    return;
                                }

                                // kayitTuru stays "0" unless user_adi and user_soyadi are both
                                // non-null Strings other than "0" and the kayitTuru child is a
                                // String. For example, with user_adi equal to "0", the value stays
                                // "0" whatever kayitTuru holds. Because String.valueOf(null)
                                // yields "null", the explicit null checks are what catch missing
                                // children.
                                String kayitTuru = "0";
                                Object userName = dataSnapshot.child("user_adi").h();

                                if (String.valueOf(userName).equals("0") || userName == null) {
                                } else if (userName instanceof String)
                                    if (String.valueOf(dataSnapshot.child("user_soyadi").h()).equals("0") || dataSnapshot.child("user_soyadi").h() == null) {
                                    } else if (dataSnapshot.child("user_soyadi").h() instanceof String) {
                                        if (dataSnapshot.child("kayitTuru").h() != null && dataSnapshot.child("kayitTuru").h() instanceof String)
                                            kayitTuru = (String) dataSnapshot.child("kayitTuru").h();
                                    }

                                // This makes the same choice as routeNext, but carries the
                                // kayitTuru worked out above.
                                if (checkAndStoreVersion())
                                {
                                    Intent mainIntent = new Intent(MainActivity.this, TanitimActivity.class);
                                    mainIntent.putExtra("SAYFA_TUR", "1");
                                    MainActivity.this.startActivity(mainIntent);
                                    MainActivity.this.finish();
                                }
                                else
                                {
                                    Intent mainIntent = new Intent(MainActivity.this.getApplicationContext(), LoginActivity.class);
                                    mainIntent.putExtra("GelenKayit_Turu", kayitTuru);
                                    MainActivity.this.startActivity(mainIntent);
                                    MainActivity.this.finish();
                                }
                            }

                            // On an error the user goes on with kayitTuru "0".
                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                routeNext("0");
                            }
                        });
                    else
                {
                    // With no signed-in user, the same version choice is made and login receives
                    // "0".
                    if (checkAndStoreVersion())
                    {
                        Intent mainIntent = new Intent(MainActivity.this, TanitimActivity.class);
                        mainIntent.putExtra("SAYFA_TUR", "1");
                        MainActivity.this.startActivity(mainIntent);
                        MainActivity.this.finish();
                    }
                    else
                    {
                        Intent mainIntent = new Intent(MainActivity.this.getApplicationContext(), LoginActivity.class);
                        mainIntent.putExtra("GelenKayit_Turu", "0");
                        MainActivity.this.startActivity(mainIntent);
                        MainActivity.this.finish();
                    }
                }
                }
            }
        };
        // onCreate returns right after this, and the splash layout stays until one of the routes
        // calls finish.
        splashTread.start();
    }

}
