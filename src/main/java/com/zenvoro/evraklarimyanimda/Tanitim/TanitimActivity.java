/*
 * Shows the intro layout; tapping its continue button opens LoginActivity with GelenKayit_Turu set
 * to "0" and closes this screen.
 */
package com.zenvoro.evraklarimyanimda.Tanitim;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.R;

/**
 * Intro screen shown on the first start of a new version (SAYFA_TUR "1"); its button goes on to
 * LoginActivity.
 */
public class TanitimActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tanitim);

        findViewById(R.id.tanitimDevam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TanitimActivity.this, LoginActivity.class);
                intent.putExtra("GelenKayit_Turu", "0");
                startActivity(intent);
                // finish() runs after startActivity, so this screen leaves the back stack and Back
                // from the login screen does not return to it.
                finish();
            }
        });
    }
}
