/*
 * Shows an image and a title passed in through the launching Intent, and sends the user to
 * LoginActivity when Firebase authentication reports no signed-in user. onCreate fills the views
 * from the "image" and "baslik" extras and builds the auth listener. onStart registers that
 * listener and onStop removes it, so the sign-in check runs only while the activity is started.
 */
package com.zenvoro.evraklarimyanimda.CyrovioModulu.Grafik;

import app.appointment.DateHelper;
import app.chart.ChartRenderer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;

public class GrafikRaporModulu  extends AppCompatActivity {

    /**
     * Both helpers receive the activity during field initialization, which happens before onCreate
     * has run.
     */
    private DateHelper dataHelper = new DateHelper(this);
    private ChartRenderer chartRenderer = new ChartRenderer(this);

    private ImageView imgBaslik;
    private TextView txtBaslik;

    private FirebaseAuth fb_auth;
    private FirebaseAuth.AuthStateListener authStateListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_akd_grafik);
        androidx.appcompat.widget.Toolbar toolbar = (Toolbar) findViewById(R.id.mainToolbar);
        k0(toolbar);
        imgBaslik = (ImageView)findViewById(R.id.imgBaslik);
        txtBaslik = (TextView)findViewById(R.id.txtBaslik);
        getIntent();

        byte[] byteArray = getIntent().getByteArrayExtra("image");
        String baslik = getIntent().getStringExtra("baslik");
        // Without an "image" extra the title is left unset too, because both views are filled only
        // inside this branch.
        if(byteArray != null)
        {
            // BitmapFactory returns null for bytes it cannot decode, and setImageBitmap(null) then
            // shows nothing.
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            imgBaslik.setImageBitmap(bitmap);
            txtBaslik.setText(baslik);
        }

        fb_auth = FirebaseAuth.getInstance();
        authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                // When this check on the FirebaseAuth instance yields null, the login screen is
                // started and this activity is finished, so back navigation does not return here.
                if(firebaseAuth.f() == null) {
                    startActivity(new Intent(GrafikRaporModulu.this, LoginActivity.class));
                    finish();
                }
            }
        };



    }

    @Override
    protected void onStart() {
        super.onStart();
        // Firebase calls a listener once right after it is added, so the sign-in check runs at
        // every start as well as on later auth changes.
        fb_auth.addAuthStateListener(authStateListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the listener stops auth callbacks from opening the login screen while this
        // activity is stopped.
        fb_auth.removeAuthStateListener(authStateListener);
    }
}
