/*
 * Collects a name, e-mail address and message and, after checks, stores them as a new numbered
 * entry under the "destek" reference of the Firebase Realtime Database. A tap on the send button
 * checks connectivity through DateHelper, validates the three fields, takes a send date from
 * helper.getDateInfo(), then registers a DataListener on supportRef. That listener scans the
 * existing entries and either shows a blocking dialog or writes the next numbered entry. The
 * shared progressDialog is shown before the listener is registered and is dismissed by the cancel,
 * block, success and failure paths. Menu items and the back key hand control to DateHelper methods
 * or to ProfilActivity.
 */
package com.zenvoro.evraklarimyanimda.CanliDestek;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.appointment.DateHelper;

import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.zenvoro.evraklarimyanimda.R;

/**
 * Support-message screen; all state lives in the fields below and is read by the click handler and
 * its nested callbacks.
 */
public class CanliDestekActivity extends AppCompatActivity {

    private EditText nameEdit, emailEdit, messageEdit;
    private RelativeLayout sendButton;

    /**
     * These three fields are resolved once when the activity object is constructed, before
     * onCreate runs; supportRef is both the node read in onDataChange and the parent of the entry
     * written afterwards.
     */
    private FirebaseUser currentUser = FirebaseAuth.getInstance().f();
    private FirebaseDatabase database = FirebaseDatabase.b();
    private DatabaseReference supportRef = database.f("destek");

    private ProgressDialog progressDialog = null;
    /**
     * Despite its name, this list holds the result of helper.getDateInfo(); only element 0 is ever
     * read, as the send date.
     */
    private ArrayList emailList = new ArrayList();
    private String sendDate;
    /**
     * Built at field-initialisation time with this activity as its context; it serves connectivity
     * checks, e-mail validation, the date and every menu action.
     */
    private DateHelper helper = new DateHelper(CanliDestekActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canli_destek);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_4ef);
        setSupportActionBar(toolbar);

        try {
            // Configured once here and reused for every send attempt; setCancelable(false) keeps
            // the user from dismissing it while a request is pending.
            progressDialog = new ProgressDialog(CanliDestekActivity.this);
            progressDialog.setMax(100);
            progressDialog.setMessage("Mesajınız Gönderiliyor");
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Lütfen bekleyiniz");

            nameEdit = findViewById(R.id.nameEdit_21c);
            emailEdit = findViewById(R.id.emailEdit_21d);
            messageEdit = findViewById(R.id.messageEdit_21e);

            sendButton = findViewById(R.id.sendButton_0d7);

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Without connectivity, nothing is read or written and only the toast in
                        // the else branch appears.
                        if (helper.isOnline()) {
                            final String name = nameEdit.getText().toString().trim();
                            String email = emailEdit.getText().toString().trim();
                            String message = messageEdit.getText().toString().trim();

                            // Checks run in order name, e-mail, e-mail format, message, and the
                            // first failure returns with its own toast. Trimmed input is checked,
                            // so a field of only spaces counts as empty.
                            if (TextUtils.isEmpty(name)) {
                                Toast.makeText(CanliDestekActivity.this, "Lütfen isminizi giriniz", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(email)) {
                                Toast.makeText(CanliDestekActivity.this, "Lütfen e-posta adresinizi giriniz", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The 4 is passed to helper.isValidInput unchanged; this activity
                            // gives it no other meaning.
                            if (!helper.isValid(email, 4)) {
                                Toast.makeText(CanliDestekActivity.this, "Lütfen geçerli bir e-posta adresi giriniz", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(message)) {
                                Toast.makeText(CanliDestekActivity.this, "Lütfen mesajınızı giriniz", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            emailList = helper.getDateInfo();
                            // If getDateInfo returns an empty list, get(0) throws and the catch
                            // below shows the generic error toast before anything is sent.
                            sendDate = (String) emailList.get(0);

                            // Dismissing first means a repeated tap does not call show on a dialog
                            // that is already showing.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            progressDialog.show();

                            supportRef.b(new ValueEventListener() {
                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // The value from e() is used as the count of existing entries,
                                    // and keys are taken to run from "1" to that count. For
                                    // example, a count of 3 reads "1", "2" and "3", and a new
                                    // entry would go under "4".
                                    int mesajSayisi = (int) dataSnapshot.e();
                                    int verdi = 0;

                                    // A message from this user that is still shown blocks a new one
                                    for (int i = 1; i <= mesajSayisi; i++) {
                                        // Entry keys are the decimal strings of i, matching how
                                        // new entries are keyed below.
                                        String veri = i + "";

                                        String gosterVeri = (String) dataSnapshot.b(veri).b("goster").h();
                                        String uuidVeri = (String) dataSnapshot.b(veri).b("gonderenUuid").h();

                                        // A match only sets the flag. The loop does not break, so
                                        // every entry is still read.
                                        if (gosterVeri.equals("1") && uuidVeri.equals(currentUser.s())) {
                                            verdi = 1;
                                        }
                                    }
                                    // Blocked path: the form is cleared and the progress dialog is
                                    // closed before the explanation dialog appears, and the return
                                    // below skips the write.
                                    if (verdi == 1) {
                                        nameEdit.setText("");
                                        emailEdit.setText("");
                                        messageEdit.setText("");
                                        progressDialog.dismiss();

                                        final Dialog dialog = new Dialog(CanliDestekActivity.this);
                                        // Not cancelable, so the back key and outside touches
                                        // leave it open; only the kapat view, made visible below,
                                        // closes it.
                                        dialog.setCancelable(false);
                                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View rootView = inflater.inflate(R.layout.bilgi_penceresi, null);

                                        LinearLayout pencereLayout = (LinearLayout) rootView;
                                        TextView baslik = pencereLayout.findViewById(R.id.baslik_511);
                                        RelativeLayout kapat = pencereLayout.findViewById(R.id.kapat_11a);

                                        kapat.setVisibility(View.VISIBLE);

                                        String basliklar = "Mesajınız gönderilemedi!\n" +
                                                "\n" +
                                                "Daha önce göndermiş olduğunuz bir mesajı inceliyoruz.";

                                        baslik.setText(basliklar);

                                        kapat.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });

                                        dialog.setContentView(rootView);
                                        dialog.show();

                                        return;
                                    }

                                    // "goster" is written as "1", so this new entry is itself
                                    // found by the loop above on the next attempt and blocks
                                    // further sends by the same gonderenUuid while it stays "1".
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("ad", name);
                                    map.put("email", email);
                                    map.put("mesaj", message);
                                    map.put("gonderenUuid", currentUser.s());
                                    map.put("goster", "1");
                                    map.put("gonderimTarihi", sendDate);

                                    // The key is the scanned count plus one. With 5 existing
                                    // entries the map is written under "6", directly below
                                    // supportRef.
                                    supportRef.h(String.valueOf(mesajSayisi + 1)).l(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void unused) {
                                            // Success clears all three fields so the form can't be
                                            // resent by accident, then dismisses the progress
                                            // dialog.
                                            Toast.makeText(CanliDestekActivity.this, "Mesajınız gönderildi, en kısa sürede sizinle iletişime geçilecektir", Toast.LENGTH_SHORT).show();

                                            nameEdit.setText("");
                                            emailEdit.setText("");
                                            messageEdit.setText("");
                                            progressDialog.dismiss();
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // The fields are kept on failure, so the user can
                                            // retry without retyping.
                                            Toast.makeText(CanliDestekActivity.this, "Gönderim sırasında bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                            progressDialog.dismiss();
                                        }
                                    }).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {

                                        }
                                    });
                                }
                            });
                        } else {
                            // Shown only when helper.isInternetAvailable() returned false at the
                            // moment of the tap.
                            Toast.makeText(CanliDestekActivity.this, "Lütfen internet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Catches exceptions thrown while the click handler itself runs, such as
                        // the empty date list, and reports them only as this generic toast.
                        Toast.makeText(CanliDestekActivity.this, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible in the toolbar set as the action bar in
        // onCreate.
        getMenuInflater().inflate(R.menu.menu_ana, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item id is handed to a DateHelper method and reported as handled; any other
        // id falls through to the superclass.
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_item_039:
                helper.openSupport(CanliDestekActivity.this);
                return true;
            case R.id.menu_item_03a:
                helper.openInfoPage(CanliDestekActivity.this);
                return true;
            case R.id.menu_item_042:
                helper.shareApp();
                return true;
            case R.id.menu_item_045:
                helper.rateApp(CanliDestekActivity.this);
                return true;
            case R.id.menu_item_04d:
                helper.openSettings(CanliDestekActivity.this, "11vv");
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when this activity is the task root is the back key intercepted. Otherwise the
        // default back handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isTaskRoot()) {
            if (helper.isOnline()) {
                // With a connection, ProfilActivity is started and this activity finishes, so the
                // back press leads to the profile screen instead of closing the task.
                startActivity(new Intent(CanliDestekActivity.this, ProfilActivity.class));
                finish();
                // Called after finish so that the two animation resources replace the default
                // transition.
                overridePendingTransition(2130771981, 2130771982);
            } else {
                Toast.makeText(CanliDestekActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
            // The key is consumed in both branches, so without internet the user stays on this
            // screen and only sees the toast.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
