/*
 * Signs a user in with email and password or with a Google account, then sets up that user's
 * database records before moving on to UyelikTurEkrani. After a successful sign-in the steps run
 * in a strict chain: writeDefaultProfile writes default fields under "users", its success starts
 * initializeSchedule, which writes a blank grid under "dersprogrami", and that success starts
 * restoreSchedule. restoreSchedule reads "dersprogramiYedek", copies any saved cells and name
 * fields back, then opens UyelikTurEkrani with a "GelenKayit_Turu" extra. All steps share the
 * progressDialog field, and each step replaces it with its own dialog. A user who is already
 * signed in when the screen is created goes straight to UyelikTurEkrani.
 */
package com.zenvoro.evraklarimyanimda.Kullanici;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvoro.evraklarimyanimda.GizlilikPolActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class LoginActivity extends AppCompatActivity {

    private FirebaseAuth auth;
    private EditText emailField, passwordField;
    private TextView registerText,forgotPasswordText,helpText,privacyText;
    private RelativeLayout loginButton;
    private GoogleSignInClient googleSignInClient;
    private FrameLayout googleButton;

    /**
     * One database handle, created with the activity and used by every read and write below.
     */
    private FirebaseDatabase databaseRoot = FirebaseDatabase.getInstance();
    /**
     * Shared by every step of the sign-in chain; each step assigns a new dialog here, so a
     * callback dismisses whichever dialog is current when it runs, not necessarily the one its own
     * step showed.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Filled and read only at indices [1..7][1..12] by restoreSchedule; row 0 and column 0 are
     * reset to "0,0" but never written to the database.
     */
    private String[][] scheduleTable = new String[8][13];
    /**
     * Holds the "GelenKayit_Turu" extra this screen was started with; it is forwarded only when a
     * signed-in user is found in onCreate.
     */
    private String loginType = "0";


    /**
     * Second step of the chain: overwrites the user's schedule node with a blank grid and, only if
     * that write succeeds, continues to restoreSchedule.
     */
    private void initializeSchedule() {
        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Giriş Yapılıyor");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz");
        progressDialog.show();
        try {

            Map<String, Object> scheduleMap = new HashMap<String, Object>();

            // Builds 7 × 8 = 56 keys of the form "row,column", for example i=3, j=5 gives "3,5",
            // each holding "0,0".
            for (int i = 1; i <= 7; i++) {
                for (int j = 1; j <= 8; j++) {
                    scheduleMap.put(i + "," + j, "0,0");
                }
            }

            // The node key comes from s() on the current user; if no user is signed in,
            // getCurrentUser() returns null, the call throws, and the catch below only dismisses
            // the dialog.
            databaseRoot.getReference().child("dersprogrami").child(auth.getCurrentUser().s())
                    .l(scheduleMap)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // Success and failure callbacks dismiss this dialog. The complete
                            // callback dismisses it again only when the task has failed, so
                            // dismiss runs twice only on the failure path.
                            progressDialog.dismiss();
                            // restoreSchedule replaces progressDialog with a new instance. Because
                            // of that, the later complete callback on this task leaves the dialog
                            // alone on success, so the new dialog stays visible.
                            restoreSchedule();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.dismiss();
                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (!task.isSuccessful()) {
                                progressDialog.dismiss();
                            }
                        }
                    });

        } catch (Exception e) {
            // Any exception while building or sending the write ends the chain here with the
            // dialog dismissed and no message shown.
            progressDialog.dismiss();
        } finally {

        }

    }


    /**
     * Last step of the chain: rebuilds the schedule and user fields from the backup node and then
     * leaves for UyelikTurEkrani on every path except a failed write of the user fields.
     */
    private void restoreSchedule() {
        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Giriş Yapılıyor");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz");
        progressDialog.show();
        try {

            // Resets the whole 8 × 13 table, so nothing left from an earlier call carries into
            // this one.
            for (int i = 0; i <= 7; i++) {
                for (int j = 0; j <= 12; j++) {
                    scheduleTable[i][j] = "0,0";
                }
            }

            // All three references use the same s() key of the current user, so the backup, the
            // live schedule and the user record all belong to the same account.
            Query postRef2 = databaseRoot.f("dersprogramiYedek").child(auth.getCurrentUser().s());
            DatabaseReference postRef = databaseRoot.f("dersprogrami").child(auth.getCurrentUser().s());
            DatabaseReference postRef3 = databaseRoot.f("users").child(auth.getCurrentUser().s());

            // The listener passed to b handles both outcomes; each path that leaves this screen
            // dismisses the dialog first.
            postRef2.b(new ValueEventListener() {

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // A cancelled read falls back to the default route with type "0" rather
                        // than leaving the user on the login screen.
                        progressDialog.dismiss();
                        Intent mainIntent = new Intent(getApplicationContext(), UyelikTurEkrani.class);
                        mainIntent.putExtra("GelenKayit_Turu", "0");
                        startActivity(mainIntent);
                        finish();
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // When c() is false nothing is written; the else branch below dismisses
                        // the dialog and routes with type "0".
                        if (dataSnapshot.c()) {

                            for (int i = 1; i <= 7; i++) {
                                for (int j = 1; j <= 12; j++) {

                                    // Cells are read by the same "row,column" key, for example
                                    // "2,11"; a cell whose h() is null becomes "0,0", so the
                                    // output always holds all 84 cells.
                                    if (dataSnapshot.child(i + "," + j).h() != null) {
                                        String getir = (String) dataSnapshot.child(i + "," + j).h();
                                        scheduleTable[i][j] = getir;
                                    } else {
                                        scheduleTable[i][j] = "0,0";
                                    }

                                }
                            }


                            // Each backup field falls back to a default when h() is null: "8" for
                            // the weekly count and "0" for name, surname and registration type.
                            String haftalik, kullanici_adi, kullanici_soyadi, kayitTuru;

                            if(dataSnapshot.child("DERSSAATIYEDEK").h() != null){
                                haftalik = (String) dataSnapshot.child("DERSSAATIYEDEK").h();
                            }else{
                                haftalik = "8";
                            }

                            if(dataSnapshot.child("AdYEDEK").h() != null){
                                kullanici_adi = (String) dataSnapshot.child("AdYEDEK").h();
                            }else{
                                kullanici_adi = "0";
                            }

                            if(dataSnapshot.child("KAYITTURUYEDEK").h() != null){
                                kayitTuru = (String) dataSnapshot.child("KAYITTURUYEDEK").h();
                            }else{
                                kayitTuru = "0";
                            }


                            if(dataSnapshot.child("SoyadYEDEK").h() != null){
                                kullanici_soyadi = (String) dataSnapshot.child("SoyadYEDEK").h();
                            }else{
                                kullanici_soyadi = "0";
                            }

                            Map<String, Object> scheduleMap = new HashMap<String, Object>();

                            // Writes 7 × 12 = 84 keys, more than the 56 written by
                            // initializeSchedule, so columns 9 to 12 are added here.
                            for (int i = 1; i <= 7; i++) {
                                for (int j = 1; j <= 12; j++) {
                                    scheduleMap.put(i + "," + j, scheduleTable[i][j]);
                                }
                            }


                            // The outcome of this schedule write is not awaited; whether the
                            // screen moves on depends only on the task from postRef3 below.
                            postRef.l(scheduleMap);

                            // Backup field names are mapped to live names, for example "AdYEDEK"
                            // becomes "user_adi" and "DERSSAATIYEDEK" becomes "haftalikderssaati".
                            Map<String, Object> scheduleMap2 = new HashMap<String, Object>();
                            scheduleMap2.put("haftalikderssaati", haftalik);
                            scheduleMap2.put("kayitTuru", kayitTuru);
                            scheduleMap2.put("user_adi", kullanici_adi);
                            scheduleMap2.put("user_soyadi", kullanici_soyadi);


                            postRef3.n(scheduleMap2)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {

                                            // On failure only the dialog is dismissed and the user
                                            // stays on this screen with no message.
                                            if (task.isSuccessful()){

                                                progressDialog.dismiss();
                                                // A "0" name or surname forces type "0" whatever the
                                                // backup type is; for example, with no AdYEDEK and
                                                // KAYITTURUYEDEK set to "2", the extra is still "0".
                                                if(kullanici_adi.equals("0")){
                                                    Intent mainIntent = new Intent(getApplicationContext(), UyelikTurEkrani.class);
                                                    mainIntent.putExtra("GelenKayit_Turu", "0");
                                                    startActivity(mainIntent);
                                                    finish();
                                                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                                }else if (kullanici_soyadi.equals("0")){
                                                    Intent mainIntent = new Intent(getApplicationContext(), UyelikTurEkrani.class);
                                                    mainIntent.putExtra("GelenKayit_Turu", "0");
                                                    startActivity(mainIntent);
                                                    finish();
                                                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                                }else{
                                                    // Only when both name and surname are not "0" is the
                                                    // restored registration type passed on.
                                                    Intent mainIntent = new Intent(getApplicationContext(), UyelikTurEkrani.class);
                                                    mainIntent.putExtra("GelenKayit_Turu", kayitTuru);
                                                    startActivity(mainIntent);
                                                    finish();
                                                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                                }

                                            }else{
                                                progressDialog.dismiss();
                                            }

                                        }
                                    });




                        }else{
                            progressDialog.dismiss();
                            Intent mainIntent = new Intent(getApplicationContext(), UyelikTurEkrani.class);
                            mainIntent.putExtra("GelenKayit_Turu", "0");
                            startActivity(mainIntent);
                            finish();
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        }

                    }

                });


            } catch(Exception e){
            // An exception while setting up the read, such as a null current user, still leaves
            // the screen with type "0".
            progressDialog.dismiss();

            Intent mainIntent = new Intent(getApplicationContext(), UyelikTurEkrani.class);
            mainIntent.putExtra("GelenKayit_Turu", "0");
            startActivity(mainIntent);
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        } finally{

        }
    }


    /**
     * Exchanges a Google ID token for a Firebase sign-in and, on success, starts the same record
     * chain that email sign-in uses.
     */
    private void firebaseAuthWithGoogle(String idToken) {
        try{
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMax(100);
            progressDialog.setMessage("Giriş Yapılıyor");
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Lütfen bekleyiniz");
            progressDialog.show();
            // Only the ID token is supplied; the access-token argument is null.
            AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
            auth.signInWithCredential(credential)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                progressDialog.dismiss();
                                // writeDefaultProfile builds its map from the current user's g()
                                // right away, before resetUserProfile starts its profile change,
                                // so that value is read first.
                                writeDefaultProfile();

                                resetUserProfile();
                            } else {
                                progressDialog.dismiss();
                                // A failed credential sign-in shows a message and does not start
                                // the chain.
                                Toast.makeText(LoginActivity.this, "Giriş hatası", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }catch (Exception e){

        }finally {

        }


    }

    /**
     * Counts the device as online only when there is an active network that is both available and
     * connected; a null network or any exception gives false.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
        }catch (Exception e){
        }
        return false;
    }

    /**
     * Sends a profile change that sets the current user's display name to an empty string; the
     * result is not acted on and any exception is ignored.
     */
    private void resetUserProfile() {
        try{
            UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                    .setDisplayName("") // İsim sıfırlanıyor
                    .build();

            auth.getCurrentUser().updateProfile(profileUpdates)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {

                            }
                        }
                    });
        }catch (Exception e){

        }finally {

        }
    }

    /**
     * First step of the chain: writes a full set of default profile fields for the signed-in user
     * and, on success, starts initializeSchedule.
     */
    private void writeDefaultProfile() {
        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Giriş Yapılıyor");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz");
        progressDialog.show();
        try{
            Map<String, Object> scheduleMap2 = new HashMap<>();
            // "rumuz" takes the current user's g() value; every other field is a fixed "0" or "1".
            scheduleMap2.put("rumuz", auth.getCurrentUser().g());
            scheduleMap2.put("profilResmi", "0");
            scheduleMap2.put("brans", "0");
            scheduleMap2.put("sinif", "0");
            scheduleMap2.put("sube", "0");
            scheduleMap2.put("oturmaPlani", "0");
            scheduleMap2.put("bildirim", "1");
            scheduleMap2.put("ogrenciFoto", "1");
            scheduleMap2.put("menuhizlierisim", "1");
            scheduleMap2.put("menuhizlierisimgorunum", "1");
            scheduleMap2.put("menusinifim", "1");
            scheduleMap2.put("menuprogram", "1");
            scheduleMap2.put("menukazanim", "1");
            scheduleMap2.put("menubgh", "1");
            scheduleMap2.put("menutakvim", "1");
            scheduleMap2.put("menusosyaletkinlik", "1");
            scheduleMap2.put("menukitaplik", "1");

            scheduleMap2.put("baslangic_profil", "1");
            scheduleMap2.put("baslangic_menuhizlierisim", "0");

            // The write targets users/<s() of the current user>, the same key that restoreSchedule
            // later reads through postRef3.
            databaseRoot.getReference().child("users")
                    .child(auth.getCurrentUser().s())
                    .l(scheduleMap2)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            progressDialog.dismiss();
                            // The next step runs only on success. On failure the dialog is
                            // dismissed, a message is shown and the user stays on this screen.
                            initializeSchedule();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity.this, "Giriş Yapılamadı!", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (!task.isSuccessful()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }catch (Exception e){
            // If building the map throws, for example with no current user, the dialog is
            // dismissed and the chain stops without a message.
            progressDialog.dismiss();
        }finally {

        }
    }

    /**
     * Wires the help, privacy, register, forgot-password, Google and email-login controls, then
     * leaves at once if a user is already signed in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        auth = FirebaseAuth.getInstance();

        try{
            // getStringExtra returns null when the extra is missing, so loginType can be null here
            // and is forwarded as is.
            loginType = getIntent().getStringExtra("GelenKayit_Turu");


            googleButton = findViewById(R.id.glogin_button);
            privacyText = findViewById(R.id.privacyText);

            // Yardım metni click olayı
            helpText = findViewById(R.id.helpText);
            // Builds a new help dialog on each tap from the yardim_dialog layout; its close button
            // dismisses only that dialog.
            helpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(LoginActivity.this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View contentView = inflater.inflate(R.layout.yardim_dialog,null);
                    LinearLayout logoutLayout = (LinearLayout) contentView;
                    Button kapatButton = logoutLayout.findViewById(R.id.kapatButton);
                    kapatButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.setContentView(contentView);
                    dialog.show();
                }
            });

            registerText = findViewById(R.id.registerText);

            // Buttons
            loginButton = findViewById(R.id.login_button);

            // Edit texts
            emailField = findViewById(R.id.email);
            passwordField = findViewById(R.id.password);

            forgotPasswordText = findViewById(R.id.forgotPasswordText);

            // The privacy, register and forgot-password links all finish this activity, so the
            // back button does not return to the login screen.
            privacyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mainIntent = new Intent(LoginActivity.this, GizlilikPolActivity.class);
                    startActivity(mainIntent);
                    finish();
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }
            });

            registerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mainIntent = new Intent(getApplicationContext(), UyelikActivity.class);
                    startActivity(mainIntent);
                    finish();
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }
            });

            // Google Giriş
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.r)
                    .d(getString(R.string.default_web_client_id))
                    .b()
                    .build();

            googleSignInClient = GoogleSignIn.getClient(this, gso);

            auth = FirebaseAuth.getInstance();

            // The network check runs before the Google sign-in screen opens, so nothing starts
            // while offline.
            googleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Eğer internet yoksa kullanıcıyı uyar
                    if (!isNetworkAvailable()) {
                        Toast.makeText(LoginActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startGoogleSignIn();
                }
            });

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Eğer internet yoksa, kullanıcıyı uyar ve işlemi durdur
                    if (!isNetworkAvailable()) {
                        Toast.makeText(LoginActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Both fields are trimmed, so a password typed with trailing spaces, such as
                    // "abc ", is sent as "abc".
                    String email = emailField.getText().toString().trim();
                    String password = passwordField.getText().toString().trim();

                    // E-posta kontrolleri
                    if (TextUtils.isEmpty(email)) {
                        Toast.makeText(LoginActivity.this, "E-posta adresini giriniz", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!isValidEmail(email)) {
                        Toast.makeText(LoginActivity.this, "Geçersiz e-posta girişi", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(password)) {
                        Toast.makeText(getApplicationContext(), "Şifrenizi giriniz", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // ProgressDialog göster
                    progressDialog = new ProgressDialog(LoginActivity.this);
                    progressDialog.setMax(100);
                    progressDialog.setMessage("Giriş Yapılıyor");
                    progressDialog.setCancelable(false);
                    progressDialog.setTitle("Lütfen bekleyiniz");
                    progressDialog.show();

                    // FirebaseAuth ile giriş yap
                    auth.p(email, password)
                            .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    if (task.isSuccessful()) {
                                        progressDialog.dismiss();
                                        // Success starts the same record chain that Google sign-in
                                        // uses, beginning with writeDefaultProfile.
                                        writeDefaultProfile();
                                    } else {
                                        progressDialog.dismiss();

                                        Toast.makeText(LoginActivity.this, "Giriş Yapılamadı!", Toast.LENGTH_SHORT).show();
                                        // A failed login shows two messages in a row: the Turkish
                                        // one above and the English one from showAuthFailure.
                                        showAuthFailure(null);
                                    }
                                }
                            });
                }
            });

            forgotPasswordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mainIntent = new Intent(LoginActivity.this, ParolaSifirlaActivity.class);
                    startActivity(mainIntent);
                    finish();
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }
            });


            // Runs after all listeners are set, and only when a user is already signed in; that
            // user skips every setup step and goes straight to UyelikTurEkrani.
            if (auth.getCurrentUser() != null) {
                Intent mainIntent = new Intent(getApplicationContext(), UyelikTurEkrani.class);
                mainIntent.putExtra("GelenKayit_Turu", loginType);
                startActivity(mainIntent);
                finish();
            }


        }catch(Exception e){

        }finally{

        }
    }

    private boolean isValidEmail(String email) {
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return Pattern.matches(emailPattern, email);
    }

    /**
     * Handles only request code 9001, the code startGoogleSignIn uses; any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 9001) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // If getResult throws ApiException, for example when the user cancels, nothing
                    // happens: no dialog and no message.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    // The account's q() value is passed as the ID token for the Firebase
                    // credential.
                    firebaseAuthWithGoogle(account.q());
                } catch (ApiException e) {

                }
            }
        }catch (Exception e){

        }finally {

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (auth.getCurrentUser() != null) {
            handleSignedInUser();
        }
    }


    private void handleSignedInUser() {
        try{

        }catch (Exception e){

        }finally {

        }
    }

    /**
     * Opens the Google account picker; its result comes back through onActivityResult under
     * request code 9001, so the two codes must stay equal.
     */
    private void startGoogleSignIn() {
        try{
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 9001);
        }catch (Exception e){

        }finally {
            
        }
    }

    /**
     * The account argument is not read; the same fixed message shows every time.
     */
    private void showAuthFailure(FirebaseUser account) {
        Toast.makeText(LoginActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
    }

}
