/*
 * Shows a privacy policy screen whose texts are read from the Firebase Realtime Database node
 * "gizlilik". onCreate sets the layout and calls loadPolicy. loadPolicy checks connectivity, looks
 * up the views and hands a ValueEventListener to policyRef. The listener's onDataChange fills five
 * body texts and four titles and hides the progress bar; onCancelled hides the bar and shows a
 * toast. The back key returns to LoginActivity with a slide animation.
 */
package com.zenvoro.evraklarimyanimda;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class GizlilikPolActivity extends AppCompatActivity  {

    private ProgressBar progressBar;
    private TextView externalLinksText;
    private TextView copyrightText;
    private TextView adsText;
    private TextView recordFilesText;
    private TextView loginText;

    private TextView externalLinksTitle;
    private TextView copyrightTitle;
    private TextView adsTitle;
    private TextView recordFilesTitle;

    /**
     * Both fields are built when the activity object is constructed, so policyRef already points
     * at "gizlilik" before onCreate runs.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference policyRef = database.getReference("gizlilik");
    private ProgressDialog progressDialog = null;

    private void loadPolicy(){

        // When offline, the method returns before any view is found and before policyRef.b is
        // called, so the progress bar is never shown and the view fields stay null.
        if (!isNetworkAvailable())
        {
            Toast.makeText(this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            return;
        }

        // The listener callbacks read these fields, so they must be assigned before policyRef.b
        // receives the listener.
        progressBar = findViewById(R.id.progressBarGizlilik);
        progressBar.setVisibility(View.VISIBLE);
        externalLinksText = findViewById(R.id.externalLinksText);
        copyrightText = findViewById(R.id.copyrightText);
        adsText = findViewById(R.id.adsText);
        recordFilesText = findViewById(R.id.recordFilesText);
        loginText = findViewById(R.id.loginText);

        externalLinksTitle = findViewById(R.id.externalLinksTitle);
        copyrightTitle = findViewById(R.id.copyrightTitle);
        adsTitle = findViewById(R.id.adsTitle);
        recordFilesTitle = findViewById(R.id.recordFilesTitle);

        policyRef.b(new ValueEventListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // When c() is false, no text is written and the progress bar stays visible.
                if (dataSnapshot.c()) {
                    String externalLinks = (String) dataSnapshot.child("disbaglantilar").h();
                    String login = (String) dataSnapshot.child("giris").h();
                    String recordFiles = (String) dataSnapshot.child("kayitdosyalari").h();
                    String ads = (String) dataSnapshot.child("reklamlar").h();
                    String copyright = (String) dataSnapshot.child("telifhakki").h();

                    externalLinksText.setText(externalLinks);
                    // Titles are set together with their bodies, so a heading appears only after
                    // its data arrives; the login text has no title view.
                    externalLinksTitle.setText("Dış Bağlantılar");
                    loginText.setText(login);
                    recordFilesText.setText(recordFiles);
                    recordFilesTitle.setText("Kayıt Dosyaları");
                    adsText.setText(ads);
                    adsTitle.setText("Reklamlar");
                    copyrightText.setText(copyright);
                    copyrightTitle.setText("Telif Hakkı");

                    progressBar.setVisibility(View.GONE);
                }else
                    progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A read error hides the progress bar and shows a message.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(GizlilikPolActivity.this, "Gizlilik politikası yüklenemedi", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Returns true only when an active network exists and is both available and connected. Any
     * exception, for example from a null ConnectivityManager, makes the result false.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception thrown while building the layout or loading the policy is caught and
        // ignored here.
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_gizlilik);
            loadPolicy();
            }
        catch (Exception ex)
        {}
        }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens LoginActivity, closes this screen and plays the left_in/right_out slide. The
        // key is then still passed to super.onKeyDown, like every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(GizlilikPolActivity.this ,  LoginActivity.class));
            finish();
            overridePendingTransition(R.anim.left_in , R.anim.right_out);}
        return super.onKeyDown(keyCode, event);
    }

}
