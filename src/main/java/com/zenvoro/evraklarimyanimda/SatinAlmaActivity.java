/*
 * Opens a purchase screen: it sets its toolbar, creates a LocalCacheHelper and a DateHelper, and
 * closes itself with a toast when connectionHelper.isOnline() is false. auth.c and auth.k run only
 * when both auth and authListener are non-null, and nothing in this class assigns them.
 */
package com.zenvoro.evraklarimyanimda;

import app.appointment.DateHelper;
import app.appointment.LocalCacheHelper;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;

public class SatinAlmaActivity extends AppCompatActivity {

    private FirebaseAuth.AuthStateListener authListener;
    private FirebaseAuth auth;

    private DateHelper connectionHelper;
    private LocalCacheHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satinal);

        Toolbar myChildToolbar = (Toolbar) findViewById(R.id.satinal_kısmı_toolbar);
        setSupportActionBar(myChildToolbar);

        adHelper = new LocalCacheHelper(this);

        connectionHelper = new DateHelper(SatinAlmaActivity.this);
        // When offline, finish is requested, but onCreate still runs to its end first.
        if (!connectionHelper.isOnline())
        {
            Toast.makeText(SatinAlmaActivity.this, "Lütfen İnternet Bağlantınızı Kontrol Ediniz", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When this screen is the task's last activity, back finishes it and consumes the key. Any
        // other case uses the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot()) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (auth != null && authListener != null)
            auth.c(authListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (auth != null && authListener != null)
            auth.k(authListener);
    }

}
