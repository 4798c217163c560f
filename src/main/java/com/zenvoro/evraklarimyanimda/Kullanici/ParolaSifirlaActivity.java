/*
 * The reset button runs checks in a fixed order (connection, empty field, helper.isValid), and
 * each failure stops with a toast. When all pass, a blocking progress dialog stays up while
 * sendPasswordResetEmail runs, and its completion callback dismisses it. On success the screen
 * returns to LoginActivity; on failure it stays with an error toast. The back key, the
 * back-to-login text and a successful send all leave through openLogin.
 */
package com.zenvoro.evraklarimyanimda.Kullanici;

import app.appointment.DateHelper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvoro.evraklarimyanimda.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Password reset screen opened from LoginActivity's forgot-password text. It asks Firebase Auth to
 * send a reset mail to the given e-mail and then returns to LoginActivity.
 */
public class ParolaSifirlaActivity extends AppCompatActivity {

    private FirebaseAuth auth;
    private EditText emailField;
    private RelativeLayout resetButton;
    private TextView backToLoginText;
    /**
     * Field progressDialog stays null until the first send; each click replaces it with a new
     * dialog.
     */
    private ProgressDialog progressDialog = null;
    private DateHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new DateHelper(this);
        setContentView(R.layout.activity_parola_sifirla);

        auth = FirebaseAuth.getInstance();

        emailField = findViewById(R.id.email);
        resetButton = findViewById(R.id.reset_button);
        backToLoginText = findViewById(R.id.backToLoginText);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked first, so an offline user sees only the connection
                // message and no field errors.
                if (!helper.isOnline()) {
                    Toast.makeText(ParolaSifirlaActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                    return;
                }

                String email = emailField.getText().toString().trim();

                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(ParolaSifirlaActivity.this, "E-posta adresini giriniz", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!helper.isValid(email, 4)) {
                    Toast.makeText(ParolaSifirlaActivity.this, "Geçersiz e-posta girişi", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog cannot be cancelled, so it stays until the completion callback
                // dismisses it.
                progressDialog = new ProgressDialog(ParolaSifirlaActivity.this);
                progressDialog.setMax(100);
                progressDialog.setMessage("Gönderiliyor");
                progressDialog.setCancelable(false);
                progressDialog.setTitle("Lütfen bekleyiniz");
                progressDialog.show();

                auth.sendPasswordResetEmail(email)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // Dismissed before branching, so both outcomes close the dialog.
                                progressDialog.dismiss();
                                if (task.isSuccessful()) {
                                    Toast.makeText(ParolaSifirlaActivity.this, "Şifre sıfırlama bağlantısı e-posta adresinize gönderildi", Toast.LENGTH_SHORT).show();
                                    openLogin();
                                } else {
                                    // On failure the screen stays open with the e-mail still
                                    // entered, so the user can correct it and try again.
                                    Toast.makeText(ParolaSifirlaActivity.this, "Şifre sıfırlama e-postası gönderilemedi!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });

        backToLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLogin();
            }
        });
    }

    /**
     * Starts LoginActivity with GelenKayit_Turu set to "0" and finishes this screen, so back from
     * the login screen does not return here.
     */
    private void openLogin() {
        Intent mainIntent = new Intent(getApplicationContext(), LoginActivity.class);
        mainIntent.putExtra("GelenKayit_Turu", "0");
        startActivity(mainIntent);
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the default finish is skipped and the user goes through
        // openLogin instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openLogin();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
