/*
 * Takes an e-mail and a password, checks them in a fixed order and, when every check passes,
 * creates the account through Firebase Auth behind a blocking progress dialog. Its completion
 * callback is tied to this activity and dismisses the dialog. It then either signs out and returns
 * to LoginActivity or stays with an error toast. The back key, the back-to-login text and a
 * successful sign-up all leave through openLogin.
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
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Sign-up screen opened from LoginActivity's register text. It creates an e-mail/password account
 * and then returns to LoginActivity signed out, so the first sign-in runs LoginActivity's profile
 * and timetable chain.
 */
public class UyelikActivity extends AppCompatActivity {

    private FirebaseAuth auth;
    private EditText emailField, passwordField;
    private RelativeLayout registerButton;
    private TextView backToLoginText;
    /**
     * Field progressDialog stays null until the register button passes all checks; each attempt
     * creates a new dialog.
     */
    private ProgressDialog progressDialog = null;
    private DateHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new DateHelper(this);
        setContentView(R.layout.activity_uyelik);

        auth = FirebaseAuth.getInstance();

        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        registerButton = findViewById(R.id.register_button);
        backToLoginText = findViewById(R.id.backToLoginText);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked first, so an offline user gets only the connection
                // message.
                if (!helper.isOnline()) {
                    Toast.makeText(UyelikActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                    return;
                }

                String email = emailField.getText().toString().trim();
                // The password is trimmed as well, so surrounding spaces are neither counted nor
                // sent: " abc123 " becomes "abc123", six characters, which passes.
                String password = passwordField.getText().toString().trim();

                // Checks run email empty, email format, password empty, then length; only the
                // first failure is shown, so with both fields empty just the e-mail toast appears.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(UyelikActivity.this, "E-posta adresini giriniz", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!helper.isValid(email, 4)) {
                    Toast.makeText(UyelikActivity.this, "Geçersiz e-posta girişi", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(UyelikActivity.this, "Şifrenizi giriniz", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Length is counted after trimming: "  abc  " becomes "abc", three characters, and
                // is rejected, while exactly six characters passes.
                if (password.length() < 6) {
                    Toast.makeText(UyelikActivity.this, "Şifreniz en az 6 karakter olmalıdır", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Because the dialog cannot be cancelled, it stays until the completion callback
                // dismisses it.
                progressDialog = new ProgressDialog(UyelikActivity.this);
                progressDialog.setMax(100);
                progressDialog.setMessage("Kayıt Yapılıyor");
                progressDialog.setCancelable(false);
                progressDialog.setTitle("Lütfen bekleyiniz");
                progressDialog.show();

                auth.createUserWithEmailAndPassword(email, password)
                        .addOnCompleteListener(UyelikActivity.this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                progressDialog.dismiss();
                                if (task.isSuccessful()) {
                                    // Creating the account also signs it in; signing out sends the
                                    // user through LoginActivity's sign-in and its profile chain.
                                    auth.signOut();
                                    Toast.makeText(UyelikActivity.this, "Kayıt Başarılı, giriş yapabilirsiniz", Toast.LENGTH_SHORT).show();
                                    openLogin();
                                } else {
                                    // On failure the screen stays open with both fields filled, so
                                    // the user can change them and retry.
                                    Toast.makeText(UyelikActivity.this, "Kayıt Yapılamadı!", Toast.LENGTH_SHORT).show();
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
     * Starts LoginActivity with GelenKayit_Turu set to "0", then finishes this screen, so back
     * from the login screen does not come back to sign-up.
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
        // Returning true consumes back, so the default finish is skipped and openLogin runs
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openLogin();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
