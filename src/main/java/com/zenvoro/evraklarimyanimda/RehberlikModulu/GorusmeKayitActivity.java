package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import app.appointment.DateHelper;
import app.appointment.LocalCacheHelper;
import app.appointment.MaskTextWatcher;

import app.guidance.RecordProvider;

import T5.A_2;
import T5.B_2;
import T5.m_2;
import T5.p_2;

import Z5.C0_2;
import Z5.G0_2;
import Z5.d1_2;

import Y3.h_2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GorusmeKayitActivity extends AppCompatActivity {

    private FirebaseAuth.AuthStateListener authListener;
    private FirebaseUser firebaseUser = FirebaseAuth.getInstance().f();
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.b();
    private DatabaseReference studentNameDatabase = firebaseDatabase.f("sinifim").h(firebaseUser.s());
    private DatabaseReference rehberlikOgrenciBilgiDatabase = firebaseDatabase.f("rehberlikogrencibilgileri").h(firebaseUser.s());
    private DatabaseReference rehberlikAileBilgiDatabase = firebaseDatabase.f("rehberlikailebilgileri").h(firebaseUser.s());
    private DatabaseReference rehberlikAldigiBelgelerDatabase = firebaseDatabase.f("rehberlikaldigibelgeler").h(firebaseUser.s());
    private DatabaseReference rehberlikRandevularDatabase = firebaseDatabase.f("rehberlikrandevular").h(firebaseUser.s());
    private DatabaseReference rehberlikGorusmeKayitlariDatabase = firebaseDatabase.f("rehberlikgorusmekayitlari").h(firebaseUser.s());
    private DatabaseReference rehberlikTutulanNotlarDatabase = firebaseDatabase.f("rehberliktutulannotlar").h(firebaseUser.s());
    private FirebaseStorage firebaseStorage = FirebaseStorage.f();
    private StorageReference reportStorage = firebaseStorage.m();
    private r6.d_2 imageLoader;
    private DateHelper helper = new DateHelper(this);
    private LocalCacheHelper prefs = new LocalCacheHelper(this);
    private RecordProvider helper2;
    private boolean premium = false;
    private ProgressDialog workDialog;
    private ProgressDialog waitDialog;
    private static ProgressDialog dataDialog;
    private ProgressBar ppBar;
    private Spinner spinner;
    private ImageView profilePhoto;
    private FirebaseAuth auth;
    private GridLayout grid1;
    private FrameLayout grid11, grid12, grid13, grid14, grid15, grid16, grid17;
    private ArrayList myStudentArray = new ArrayList();
    private ArrayList myStudentArray2 = new ArrayList();
    private ArrayList myStudentArray3 = new ArrayList();
    private ArrayList ppArray = new ArrayList();
    private Integer selectedStudentId;
    private String selectedStudentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gorusme_kayit);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        premium = prefs.readBoolean(this, "no_ads", false, 2);

        ppArray.clear();

        ppBar = (ProgressBar) findViewById(R.id.ppBar);
        ppBar.setVisibility(View.GONE);

        auth = FirebaseAuth.getInstance();
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.f();
                if (user == null) {
                    // user auth state is changed - user is null
                    // launch login activity
                    startActivity(new Intent(GorusmeKayitActivity.this, LoginActivity.class));
                    finish();
                }
            }
        };

        profilePhoto = (ImageView) findViewById(R.id.imageView1);

        selectedStudentId = 0;
        selectedStudentName = "";

        waitDialog = new ProgressDialog(this);
        waitDialog.setMax(100);
        waitDialog.setMessage("İşlem yapılıyor");
        waitDialog.setCancelable(false);
        waitDialog.setTitle("Lütfen bekleyiniz");

        workDialog = new ProgressDialog(this);
        workDialog.setMax(100);
        workDialog.setMessage("Çalışılıyor..Bu işlem biraz zaman alabilir.");
        workDialog.setCancelable(false);
        workDialog.setTitle("Lütfen bekleyiniz");

        dataDialog = new ProgressDialog(this);
        dataDialog.setMax(100);
        dataDialog.setMessage("Veri hazırlanıyor");
        dataDialog.setCancelable(false);
        dataDialog.setTitle("Lütfen bekleyiniz");

        spinner = (Spinner) findViewById(R.id.spinner);
        grid1 = (GridLayout) findViewById(R.id.gridLayout1);

        grid11 = (FrameLayout) findViewById(R.id.frame_1);
        grid11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedStudentId != 0) {
                    final Dialog dialog = new Dialog(GorusmeKayitActivity.this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.dialog_1_1, null);
                    LinearLayout lay = (LinearLayout) v;
                    final TextView textView;
                    textView = (TextView) lay.findViewById(R.id.textView1);
                    textView.setText(selectedStudentName);
                    final EditText editText1 = (EditText) lay.findViewById(R.id.editText1);
                    editText1.addTextChangedListener(new MaskTextWatcher("##-##-####"));
                    final EditText editText2 = (EditText) lay.findViewById(R.id.editText2);
                    final EditText editText3 = (EditText) lay.findViewById(R.id.editText3);
                    editText3.addTextChangedListener(new MaskTextWatcher("#(###) ### ## ##"));
                    final EditText editText4 = (EditText) lay.findViewById(R.id.editText4);
                    final EditText editText5 = (EditText) lay.findViewById(R.id.editText5);
                    final EditText editText6 = (EditText) lay.findViewById(R.id.editText6);
                    final EditText editText7 = (EditText) lay.findViewById(R.id.editText7);
                    final EditText editText8 = (EditText) lay.findViewById(R.id.editText8);
                    final EditText editText9 = (EditText) lay.findViewById(R.id.editText9);
                    final EditText editText10 = (EditText) lay.findViewById(R.id.editText10);
                    final EditText editText11 = (EditText) lay.findViewById(R.id.editText11);
                    final EditText editText12 = (EditText) lay.findViewById(R.id.editText12);
                    final EditText editText13 = (EditText) lay.findViewById(R.id.editText13);
                    final EditText editText14 = (EditText) lay.findViewById(R.id.editText14);
                    final EditText editText15 = (EditText) lay.findViewById(R.id.editText15);
                    final EditText editText16 = (EditText) lay.findViewById(R.id.editText16);
                    final EditText editText17 = (EditText) lay.findViewById(R.id.editText17);
                    final EditText editText18 = (EditText) lay.findViewById(R.id.editText18);
                    final EditText editText19 = (EditText) lay.findViewById(R.id.editText19);
                    final EditText editText20 = (EditText) lay.findViewById(R.id.editText20);
                    final EditText editText21 = (EditText) lay.findViewById(R.id.editText21);
                    final EditText editText22 = (EditText) lay.findViewById(R.id.editText22);
                    final EditText editText23 = (EditText) lay.findViewById(R.id.editText23);
                    final EditText editText24 = (EditText) lay.findViewById(R.id.editText24);
                    final EditText editText25 = (EditText) lay.findViewById(R.id.editText25);
                    final EditText editText26 = (EditText) lay.findViewById(R.id.editText26);

                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }

                    waitDialog.show();

                    rehberlikOgrenciBilgiDatabase.h(String.valueOf(selectedStudentId)).b(new h_2() {
                        @Override
                        public void a(Y3.a_2 databaseError) {
                            waitDialog.dismiss();
                        }

                        @Override
                        public void b(DataSnapshot dataSnapshot) {

                            String soru1 = "", soru2 = "", soru3 = "", soru4 = "", soru5 = "", soru6 = "", soru7 = "", soru8 = "", soru9 = "", soru10 = "", soru11 = "", soru12 = "", soru13 = "", soru14 = "", soru15 = "", soru16 = "", soru17 = "", soru18 = "", soru19 = "", soru20 = "", soru21 = "", soru22 = "", soru23 = "", soru24 = "", soru25 = "", soru26 = "";

                            if (dataSnapshot.c()) {
                                soru1 = (String) dataSnapshot.b("soru1").h();
                                soru2 = (String) dataSnapshot.b("soru2").h();
                                soru3 = (String) dataSnapshot.b("soru3").h();
                                soru4 = (String) dataSnapshot.b("soru4").h();
                                soru5 = (String) dataSnapshot.b("soru5").h();
                                soru6 = (String) dataSnapshot.b("soru6").h();
                                soru7 = (String) dataSnapshot.b("soru7").h();
                                soru8 = (String) dataSnapshot.b("soru8").h();
                                soru9 = (String) dataSnapshot.b("soru9").h();
                                soru10 = (String) dataSnapshot.b("soru10").h();
                                soru11 = (String) dataSnapshot.b("soru11").h();
                                soru12 = (String) dataSnapshot.b("soru12").h();
                                soru13 = (String) dataSnapshot.b("soru13").h();
                                soru14 = (String) dataSnapshot.b("soru14").h();
                                soru15 = (String) dataSnapshot.b("soru15").h();
                                soru16 = (String) dataSnapshot.b("soru16").h();
                                soru17 = (String) dataSnapshot.b("soru17").h();
                                soru18 = (String) dataSnapshot.b("soru18").h();
                                soru19 = (String) dataSnapshot.b("soru19").h();
                                soru20 = (String) dataSnapshot.b("soru20").h();
                                soru21 = (String) dataSnapshot.b("soru21").h();
                                soru22 = (String) dataSnapshot.b("soru22").h();
                                soru23 = (String) dataSnapshot.b("soru23").h();
                                soru24 = (String) dataSnapshot.b("soru24").h();
                                soru25 = (String) dataSnapshot.b("soru25").h();
                                soru26 = (String) dataSnapshot.b("soru26").h();

                                editText1.setText(soru1);
                                editText2.setText(soru2);
                                editText3.setText(soru3);
                                editText4.setText(soru4);
                                editText5.setText(soru5);
                                editText6.setText(soru6);
                                editText7.setText(soru7);
                                editText8.setText(soru8);
                                editText9.setText(soru9);
                                editText10.setText(soru10);
                                editText11.setText(soru11);
                                editText12.setText(soru12);
                                editText13.setText(soru13);
                                editText14.setText(soru14);
                                editText15.setText(soru15);
                                editText16.setText(soru16);
                                editText17.setText(soru17);
                                editText18.setText(soru18);
                                editText19.setText(soru19);
                                editText20.setText(soru20);
                                editText21.setText(soru21);
                                editText22.setText(soru22);
                                editText23.setText(soru23);
                                editText24.setText(soru24);
                                editText25.setText(soru25);
                                editText26.setText(soru26);

                                waitDialog.dismiss();

                            } else {
                                editText1.setText("");
                                editText2.setText("");
                                editText3.setText("");
                                editText4.setText("");
                                editText5.setText("");
                                editText6.setText("");
                                editText7.setText("");
                                editText8.setText("");
                                editText9.setText("");
                                editText10.setText("");
                                editText11.setText("");
                                editText12.setText("");
                                editText13.setText("");
                                editText14.setText("");
                                editText15.setText("");
                                editText16.setText("");
                                editText17.setText("");
                                editText18.setText("");
                                editText19.setText("");
                                editText20.setText("");
                                editText21.setText("");
                                editText22.setText("");
                                editText23.setText("");
                                editText24.setText("");
                                editText25.setText("");
                                editText26.setText("");

                                waitDialog.dismiss();
                            }
                        }
                    });

                    final Button iptal = (Button) lay.findViewById(R.id.button2);
                    iptal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    final Button sil11 = (Button) lay.findViewById(R.id.button3);
                    sil11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editText1.setText("");
                            editText2.setText("");
                            editText3.setText("");
                            editText4.setText("");
                            editText5.setText("");
                            editText6.setText("");
                            editText7.setText("");
                            editText8.setText("");
                            editText9.setText("");
                            editText10.setText("");
                            editText11.setText("");
                            editText12.setText("");
                            editText13.setText("");
                            editText14.setText("");
                            editText15.setText("");
                            editText16.setText("");
                            editText17.setText("");
                            editText18.setText("");
                            editText19.setText("");
                            editText20.setText("");
                            editText21.setText("");
                            editText22.setText("");
                            editText23.setText("");
                            editText24.setText("");
                            editText25.setText("");
                            editText26.setText("");

                            Toast.makeText(GorusmeKayitActivity.this, "Ekran Temizlendi", Toast.LENGTH_SHORT).show();
                        }
                    });

                    final Button kaydet11 = (Button) lay.findViewById(R.id.button4);
                    kaydet11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (helper.isOnline()) {

                                String soru26KontrolText = editText26.getText().toString().trim();

                                if (!TextUtils.isEmpty(soru26KontrolText)) {
                                    if (soru26KontrolText.length() < 11) {
                                        Toast.makeText(GorusmeKayitActivity.this, " Öğrenci TC. Kimlik No 11 hane olacak şekilde girilmelidir", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (!helper.isValid(soru26KontrolText, 3)) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Geçersiz TC Kimlik No girişi", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                String soru1KontrolText = editText1.getText().toString().trim();

                                if (!TextUtils.isEmpty(soru1KontrolText)) {
                                    if (soru1KontrolText.length() < 10) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Doğum tarihi alanı 10 hane olacak şekilde girilmelidir", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (!helper.isValid(soru1KontrolText, 1)) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Geçersiz doğum tarihi girişi", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                String soru3KontrolText = editText3.getText().toString().trim();

                                if (!TextUtils.isEmpty(soru3KontrolText)) {
                                    if (soru3KontrolText.length() < 16) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Telefon alanı 11 hane olacak şekilde girilmelidir", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (!helper.isValid(soru3KontrolText, 2)) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Geçersiz telefon numarası girişi", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                AlertDialog.Builder adb2 = new AlertDialog.Builder(GorusmeKayitActivity.this);

                                adb2.setMessage("Devam edebilmek için onayınız gerekmektedir");
                                //Cancellabe olup olmamayı setliyoruz ifade true dersek bir yere dokununca mesaj kalkar
                                adb2.setCancelable(false);

                                adb2.setPositiveButton("Onayla", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        String soru1Text = editText1.getText().toString().trim();
                                        String soru2Text = editText2.getText().toString().trim();
                                        String soru3Text = editText3.getText().toString().trim();
                                        String soru4Text = editText4.getText().toString().trim();
                                        String soru5Text = editText5.getText().toString().trim();
                                        String soru6Text = editText6.getText().toString().trim();
                                        String soru7Text = editText7.getText().toString().trim();
                                        String soru8Text = editText8.getText().toString().trim();
                                        String soru9Text = editText9.getText().toString().trim();
                                        String soru10Text = editText10.getText().toString().trim();
                                        String soru11Text = editText11.getText().toString().trim();
                                        String soru12Text = editText12.getText().toString().trim();
                                        String soru13Text = editText13.getText().toString().trim();
                                        String soru14Text = editText14.getText().toString().trim();
                                        String soru15Text = editText15.getText().toString().trim();
                                        String soru16Text = editText16.getText().toString().trim();
                                        String soru17Text = editText17.getText().toString().trim();
                                        String soru18Text = editText18.getText().toString().trim();
                                        String soru19Text = editText19.getText().toString().trim();
                                        String soru20Text = editText20.getText().toString().trim();
                                        String soru21Text = editText21.getText().toString().trim();
                                        String soru22Text = editText22.getText().toString().trim();
                                        String soru23Text = editText23.getText().toString().trim();
                                        String soru24Text = editText24.getText().toString().trim();
                                        String soru25Text = editText25.getText().toString().trim();
                                        String soru26Text = editText26.getText().toString().trim();

                                        Map<String, Object> result = new HashMap<>();

                                        if (TextUtils.isEmpty(soru1Text)) {
                                            result.put("soru1", "");
                                        } else {
                                            result.put("soru1", soru1Text);
                                        }

                                        if (TextUtils.isEmpty(soru2Text)) {
                                            result.put("soru2", "");
                                        } else {
                                            result.put("soru2", soru2Text);
                                        }

                                        if (TextUtils.isEmpty(soru3Text)) {
                                            result.put("soru3", "");
                                        } else {
                                            result.put("soru3", soru3Text);
                                        }

                                        if (TextUtils.isEmpty(soru4Text)) {
                                            result.put("soru4", "");
                                        } else {
                                            result.put("soru4", soru4Text);
                                        }

                                        if (TextUtils.isEmpty(soru5Text)) {
                                            result.put("soru5", "");
                                        } else {
                                            result.put("soru5", soru5Text);
                                        }

                                        if (TextUtils.isEmpty(soru6Text)) {
                                            result.put("soru6", "");
                                        } else {
                                            result.put("soru6", soru6Text);
                                        }

                                        if (TextUtils.isEmpty(soru7Text)) {
                                            result.put("soru7", "");
                                        } else {
                                            result.put("soru7", soru7Text);
                                        }

                                        if (TextUtils.isEmpty(soru8Text)) {
                                            result.put("soru8", "");
                                        } else {
                                            result.put("soru8", soru8Text);
                                        }

                                        if (TextUtils.isEmpty(soru9Text)) {
                                            result.put("soru9", "");
                                        } else {
                                            result.put("soru9", soru9Text);
                                        }

                                        if (TextUtils.isEmpty(soru10Text)) {
                                            result.put("soru10", "");
                                        } else {
                                            result.put("soru10", soru10Text);
                                        }

                                        if (TextUtils.isEmpty(soru11Text)) {
                                            result.put("soru11", "");
                                        } else {
                                            result.put("soru11", soru11Text);
                                        }

                                        if (TextUtils.isEmpty(soru12Text)) {
                                            result.put("soru12", "");
                                        } else {
                                            result.put("soru12", soru12Text);
                                        }

                                        if (TextUtils.isEmpty(soru13Text)) {
                                            result.put("soru13", "");
                                        } else {
                                            result.put("soru13", soru13Text);
                                        }

                                        if (TextUtils.isEmpty(soru14Text)) {
                                            result.put("soru14", "");
                                        } else {
                                            result.put("soru14", soru14Text);
                                        }

                                        if (TextUtils.isEmpty(soru15Text)) {
                                            result.put("soru15", "");
                                        } else {
                                            result.put("soru15", soru15Text);
                                        }

                                        if (TextUtils.isEmpty(soru16Text)) {
                                            result.put("soru16", "");
                                        } else {
                                            result.put("soru16", soru16Text);
                                        }

                                        if (TextUtils.isEmpty(soru17Text)) {
                                            result.put("soru17", "");
                                        } else {
                                            result.put("soru17", soru17Text);
                                        }

                                        if (TextUtils.isEmpty(soru18Text)) {
                                            result.put("soru18", "");
                                        } else {
                                            result.put("soru18", soru18Text);
                                        }

                                        if (TextUtils.isEmpty(soru19Text)) {
                                            result.put("soru19", "");
                                        } else {
                                            result.put("soru19", soru19Text);
                                        }

                                        if (TextUtils.isEmpty(soru20Text)) {
                                            result.put("soru20", "");
                                        } else {
                                            result.put("soru20", soru20Text);
                                        }

                                        if (TextUtils.isEmpty(soru21Text)) {
                                            result.put("soru21", "");
                                        } else {
                                            result.put("soru21", soru21Text);
                                        }

                                        if (TextUtils.isEmpty(soru22Text)) {
                                            result.put("soru22", "");
                                        } else {
                                            result.put("soru22", soru22Text);
                                        }

                                        if (TextUtils.isEmpty(soru23Text)) {
                                            result.put("soru23", "");
                                        } else {
                                            result.put("soru23", soru23Text);
                                        }

                                        if (TextUtils.isEmpty(soru24Text)) {
                                            result.put("soru24", "");
                                        } else {
                                            result.put("soru24", soru24Text);
                                        }

                                        if (TextUtils.isEmpty(soru25Text)) {
                                            result.put("soru25", "");
                                        } else {
                                            result.put("soru25", soru25Text);
                                        }

                                        if (TextUtils.isEmpty(soru26Text)) {
                                            result.put("soru26", "");
                                        } else {
                                            result.put("soru26", soru26Text);
                                        }

                                        rehberlikOgrenciBilgiDatabase.h(String.valueOf(selectedStudentId)).n(result);

                                        Toast.makeText(GorusmeKayitActivity.this, "İşlem tamamlandı", Toast.LENGTH_SHORT).show();

                                    }
                                });

                                //Olumsuz buton...
                                adb2.setNegativeButton("İptal Et", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                //oluşturup gösteriyoruz
                                adb2.create().show();
                            } else {
                                Toast.makeText(GorusmeKayitActivity.this, "İnternet bağlantısını kontrol ediniz", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    dialog.setContentView(v);
                    dialog.show();
                } else {
                    helper.warnNoStudentSelected();
                }
            }
        });

        grid12 = (FrameLayout) findViewById(R.id.frame_2);
        grid12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedStudentId != 0) {
                    final Dialog dialog = new Dialog(GorusmeKayitActivity.this);

                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.dialog_1_2, null);

                    LinearLayout lay = (LinearLayout) v;

                    final TextView ogrenciAdSoyad = (TextView) lay.findViewById(R.id.veliadsoyad);
                    ogrenciAdSoyad.setText(selectedStudentName);
                    final EditText veliKim = (EditText) lay.findViewById(R.id.editText2_1);
                    final EditText veliAdSoyad = (EditText) lay.findViewById(R.id.editText2_2);
                    final EditText veliTC = (EditText) lay.findViewById(R.id.editText2_3);
                    final EditText veliTel = (EditText) lay.findViewById(R.id.editText2_4);
                    veliTel.addTextChangedListener(new MaskTextWatcher("#(###) ### ## ##"));
                    final EditText anneAdSoyad = (EditText) lay.findViewById(R.id.editText2_5);
                    final EditText anneTC = (EditText) lay.findViewById(R.id.editText2_6);
                    final EditText anneOgrenim = (EditText) lay.findViewById(R.id.editText2_7);
                    final EditText anneMeslek = (EditText) lay.findViewById(R.id.editText2_8);
                    final EditText anneSagOlu = (EditText) lay.findViewById(R.id.editText2_9);
                    final EditText anneBirlikte = (EditText) lay.findViewById(R.id.editText2_10);
                    final EditText anneEmail = (EditText) lay.findViewById(R.id.editText2_11);
                    final EditText anneSureklihastalik = (EditText) lay.findViewById(R.id.editText2_12);
                    final EditText anneEngel = (EditText) lay.findViewById(R.id.editText2_13);
                    final EditText anneTel = (EditText) lay.findViewById(R.id.editText2_14);
                    anneTel.addTextChangedListener(new MaskTextWatcher("#(###) ### ## ##"));
                    final EditText anneAdres = (EditText) lay.findViewById(R.id.editText2_15);
                    final EditText babaAdSoyad = (EditText) lay.findViewById(R.id.editText2_16);
                    final EditText babaTC = (EditText) lay.findViewById(R.id.editText2_17);
                    final EditText babaOgrenim = (EditText) lay.findViewById(R.id.editText2_18);
                    final EditText babaMeslek = (EditText) lay.findViewById(R.id.editText2_19);
                    final EditText babaSagOlu = (EditText) lay.findViewById(R.id.editText2_20);
                    final EditText babaBirlikte = (EditText) lay.findViewById(R.id.editText2_21);
                    final EditText babaEmail = (EditText) lay.findViewById(R.id.editText2_22);
                    final EditText babaSureklihastalik = (EditText) lay.findViewById(R.id.editText2_23);
                    final EditText babaEngel = (EditText) lay.findViewById(R.id.editText2_24);
                    final EditText babaTel = (EditText) lay.findViewById(R.id.editText2_25);
                    babaTel.addTextChangedListener(new MaskTextWatcher("#(###) ### ## ##"));
                    final EditText babaAdres = (EditText) lay.findViewById(R.id.editText2_26);
                    final EditText degisenAdSoyad = (EditText) lay.findViewById(R.id.editText2_27);
                    final EditText degisenDerece = (EditText) lay.findViewById(R.id.editText2_28);
                    final EditText degisenTel = (EditText) lay.findViewById(R.id.editText2_29);
                    degisenTel.addTextChangedListener(new MaskTextWatcher("#(###) ### ## ##"));

                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }

                    waitDialog.show();

                    Query sorgu = rehberlikAileBilgiDatabase.h(String.valueOf(selectedStudentId));

                    sorgu.b(new h_2() {
                        @Override
                        public void a(Y3.a_2 databaseError) {

                        }

                        @Override
                        public void b(DataSnapshot dataSnapshot) {

                            String soru1 = "", soru2 = "", soru3 = "", soru4 = "", soru5 = "", soru6 = "", soru7 = "", soru8 = "", soru9 = "", soru10 = "", soru11 = "", soru12 = "", soru13 = "", soru14 = "", soru15 = "", soru16 = "", soru17 = "", soru18 = "", soru19 = "", soru20 = "", soru21 = "", soru22 = "", soru23 = "", soru24 = "", soru25 = "", soru26 = "", soru27 = "", soru28 = "", soru29 = "";

                            if (dataSnapshot.c()) {
                                soru1 = (String) dataSnapshot.b("soru1").h();
                                soru2 = (String) dataSnapshot.b("soru2").h();
                                soru3 = (String) dataSnapshot.b("soru3").h();
                                soru4 = (String) dataSnapshot.b("soru4").h();
                                soru5 = (String) dataSnapshot.b("soru5").h();
                                soru6 = (String) dataSnapshot.b("soru6").h();
                                soru7 = (String) dataSnapshot.b("soru7").h();
                                soru8 = (String) dataSnapshot.b("soru8").h();
                                soru9 = (String) dataSnapshot.b("soru9").h();
                                soru10 = (String) dataSnapshot.b("soru10").h();
                                soru11 = (String) dataSnapshot.b("soru11").h();
                                soru12 = (String) dataSnapshot.b("soru12").h();
                                soru13 = (String) dataSnapshot.b("soru13").h();
                                soru14 = (String) dataSnapshot.b("soru14").h();
                                soru15 = (String) dataSnapshot.b("soru15").h();
                                soru16 = (String) dataSnapshot.b("soru16").h();
                                soru17 = (String) dataSnapshot.b("soru17").h();
                                soru18 = (String) dataSnapshot.b("soru18").h();
                                soru19 = (String) dataSnapshot.b("soru19").h();
                                soru20 = (String) dataSnapshot.b("soru20").h();
                                soru21 = (String) dataSnapshot.b("soru21").h();
                                soru22 = (String) dataSnapshot.b("soru22").h();
                                soru23 = (String) dataSnapshot.b("soru23").h();
                                soru24 = (String) dataSnapshot.b("soru24").h();
                                soru25 = (String) dataSnapshot.b("soru25").h();
                                soru26 = (String) dataSnapshot.b("soru26").h();
                                soru27 = (String) dataSnapshot.b("soru27").h();
                                soru28 = (String) dataSnapshot.b("soru28").h();
                                soru29 = (String) dataSnapshot.b("soru29").h();


                                veliKim.setText(soru1);
                                veliAdSoyad.setText(soru2);
                                veliTC.setText(soru3);
                                veliTel.setText(soru4);
                                anneAdSoyad.setText(soru5);
                                anneTC.setText(soru6);
                                anneOgrenim.setText(soru7);
                                anneMeslek.setText(soru8);
                                anneSagOlu.setText(soru9);
                                anneBirlikte.setText(soru10);
                                anneEmail.setText(soru11);
                                anneSureklihastalik.setText(soru12);
                                anneEngel.setText(soru13);
                                anneTel.setText(soru14);
                                anneAdres.setText(soru15);
                                babaAdSoyad.setText(soru16);
                                babaTC.setText(soru17);
                                babaOgrenim.setText(soru18);
                                babaMeslek.setText(soru19);
                                babaSagOlu.setText(soru20);
                                babaBirlikte.setText(soru21);
                                babaEmail.setText(soru22);
                                babaSureklihastalik.setText(soru23);
                                babaEngel.setText(soru24);
                                babaTel.setText(soru25);
                                babaAdres.setText(soru26);
                                degisenAdSoyad.setText(soru27);
                                degisenDerece.setText(soru28);
                                degisenTel.setText(soru29);

                                waitDialog.dismiss();

                            } else {
                                veliKim.setText("");
                                veliAdSoyad.setText("");
                                veliTC.setText("");
                                veliTel.setText("");
                                anneAdSoyad.setText("");
                                anneTC.setText("");
                                anneOgrenim.setText("");
                                anneMeslek.setText("");
                                anneSagOlu.setText("");
                                anneBirlikte.setText("");
                                anneEmail.setText("");
                                anneSureklihastalik.setText("");
                                anneEngel.setText("");
                                anneTel.setText("");
                                anneAdres.setText("");
                                babaAdSoyad.setText("");
                                babaTC.setText("");
                                babaOgrenim.setText("");
                                babaMeslek.setText("");
                                babaSagOlu.setText("");
                                babaBirlikte.setText("");
                                babaEmail.setText("");
                                babaSureklihastalik.setText("");
                                babaEngel.setText("");
                                babaTel.setText("");
                                babaAdres.setText("");
                                degisenAdSoyad.setText("");
                                degisenDerece.setText("");
                                degisenTel.setText("");

                                waitDialog.dismiss();
                            }
                        }
                    });

                    final Button iptal = (Button) lay.findViewById(R.id.button2_1);
                    iptal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    final Button sil12 = (Button) lay.findViewById(R.id.button3_1);
                    sil12.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            veliKim.setText("");
                            veliAdSoyad.setText("");
                            veliTC.setText("");
                            veliTel.setText("");
                            anneAdSoyad.setText("");
                            anneTC.setText("");
                            anneOgrenim.setText("");
                            anneMeslek.setText("");
                            anneSagOlu.setText("");
                            anneBirlikte.setText("");
                            anneEmail.setText("");
                            anneSureklihastalik.setText("");
                            anneEngel.setText("");
                            anneTel.setText("");
                            anneAdres.setText("");
                            babaAdSoyad.setText("");
                            babaTC.setText("");
                            babaOgrenim.setText("");
                            babaMeslek.setText("");
                            babaSagOlu.setText("");
                            babaBirlikte.setText("");
                            babaEmail.setText("");
                            babaSureklihastalik.setText("");
                            babaEngel.setText("");
                            babaTel.setText("");
                            babaAdres.setText("");
                            degisenAdSoyad.setText("");
                            degisenDerece.setText("");
                            degisenTel.setText("");
                        }
                    });

                    final Button kaydet12 = (Button) lay.findViewById(R.id.button4_1);
                    kaydet12.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (helper.isOnline()) {

                                String anneTelKontrolText = anneTel.getText().toString().trim();

                                String babaTelKontrolText = babaTel.getText().toString().trim();

                                String veliTelKontrolText = veliTel.getText().toString().trim();

                                String anneTCKontrolText = anneTC.getText().toString().trim();

                                String babaTCKontrolText = babaTC.getText().toString().trim();

                                String veliTCKontrolText = veliTC.getText().toString().trim();

                                String babaEmailKontrolText = babaEmail.getText().toString().trim();

                                String anneEmailKontrolText = anneEmail.getText().toString().trim();

                                if (!TextUtils.isEmpty(veliTCKontrolText)) {
                                    if (veliTCKontrolText.length() < 11) {
                                        Toast.makeText(GorusmeKayitActivity.this, " Veli TC. Kimlik No 11 hane olacak şekilde girilmelidir", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (!helper.isValid(veliTCKontrolText, 3)) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Geçersiz TC Kimlik No girişi", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                if (!TextUtils.isEmpty(veliTelKontrolText)) {
                                    if (veliTelKontrolText.length() < 16) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Veli Telefon alanı 11 hane olacak şekilde girilmelidir", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (!helper.isValid(veliTelKontrolText, 2)) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Geçersiz telefon numarası girişi", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                if (!TextUtils.isEmpty(anneTCKontrolText)) {
                                    if (anneTCKontrolText.length() < 11) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Anne TC. Kimlik No alanı 11 hane olacak şekilde girilmelidir", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (!helper.isValid(anneTCKontrolText, 3)) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Geçersiz TC Kimlik No girişi", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                if (!TextUtils.isEmpty(anneTelKontrolText)) {
                                    if (anneTelKontrolText.length() < 16) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Anne Telefon alanı 11 hane olacak şekilde girilmelidir", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (!helper.isValid(anneTelKontrolText, 2)) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Geçersiz telefon numarası girişi", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                if (!TextUtils.isEmpty(babaTCKontrolText)) {
                                    if (babaTCKontrolText.length() < 11) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Baba TC. Kimlik No alanı 11 hane olacak şekilde girilmelidir", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (!helper.isValid(babaTCKontrolText, 3)) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Geçersiz TC Kimlik No girişi", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                if (!TextUtils.isEmpty(babaTelKontrolText)) {
                                    if (babaTelKontrolText.length() < 16) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Baba Telefon alanı 11 hane olacak şekilde girilmelidir", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (!helper.isValid(babaTelKontrolText, 2)) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Geçersiz telefon numarası girişi", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                String degisenTelKontrolText = degisenTel.getText().toString().trim();

                                if (!TextUtils.isEmpty(degisenTelKontrolText)) {
                                    if (degisenTelKontrolText.length() < 16) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Ulaşılacak kişi Telefon alanı 11 hane olacak şekilde girilmelidir", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (!helper.isValid(degisenTelKontrolText, 2)) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Geçersiz telefon numarası girişi", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                if (!TextUtils.isEmpty(babaEmailKontrolText)) {
                                    if (!helper.isValid(babaEmailKontrolText, 4)) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Geçersiz e-posta adresi", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                if (!TextUtils.isEmpty(anneEmailKontrolText)) {
                                    if (!helper.isValid(anneEmailKontrolText, 4)) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Geçersiz e-posta adresi", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                AlertDialog.Builder adb2 = new AlertDialog.Builder(GorusmeKayitActivity.this);

                                adb2.setMessage("Devam edebilmek için onayınız gerekmektedir");
                                //Cancellabe olup olmamayı setliyoruz ifade true dersek bir yere dokununca mesaj kalkar
                                adb2.setCancelable(false);

                                adb2.setPositiveButton("Onayla", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String soru1Text = veliKim.getText().toString().trim();
                                        String soru2Text = veliAdSoyad.getText().toString().trim();
                                        String soru3Text = veliTC.getText().toString().trim();
                                        String soru4Text = veliTel.getText().toString().trim();
                                        String soru5Text = anneAdSoyad.getText().toString().trim();
                                        String soru6Text = anneTC.getText().toString().trim();
                                        String soru7Text = anneOgrenim.getText().toString().trim();
                                        String soru8Text = anneMeslek.getText().toString().trim();
                                        String soru9Text = anneSagOlu.getText().toString().trim();
                                        String soru10Text = anneBirlikte.getText().toString().trim();
                                        String soru11Text = anneEmail.getText().toString().trim();
                                        String soru12Text = anneSureklihastalik.getText().toString().trim();
                                        String soru13Text = anneEngel.getText().toString().trim();
                                        String soru14Text = anneTel.getText().toString().trim();
                                        String soru15Text = anneAdres.getText().toString().trim();
                                        String soru16Text = babaAdSoyad.getText().toString().trim();
                                        String soru17Text = babaTC.getText().toString().trim();
                                        String soru18Text = babaOgrenim.getText().toString().trim();
                                        String soru19Text = babaMeslek.getText().toString().trim();
                                        String soru20Text = babaSagOlu.getText().toString().trim();
                                        String soru21Text = babaBirlikte.getText().toString().trim();
                                        String soru22Text = babaEmail.getText().toString().trim();
                                        String soru23Text = babaSureklihastalik.getText().toString().trim();
                                        String soru24Text = babaEngel.getText().toString().trim();
                                        String soru25Text = babaTel.getText().toString().trim();
                                        String soru26Text = babaAdres.getText().toString().trim();
                                        String soru27Text = degisenAdSoyad.getText().toString().trim();
                                        String soru28Text = degisenDerece.getText().toString().trim();
                                        String soru29Text = degisenTel.getText().toString().trim();

                                        Map<String, Object> result = new HashMap<>();

                                        if (TextUtils.isEmpty(soru1Text)) {
                                            result.put("soru1", "");
                                        } else {
                                            result.put("soru1", soru1Text);
                                        }

                                        if (TextUtils.isEmpty(soru2Text)) {
                                            result.put("soru2", "");
                                        } else {
                                            result.put("soru2", soru2Text);
                                        }

                                        if (TextUtils.isEmpty(soru3Text)) {
                                            result.put("soru3", "");
                                        } else {
                                            result.put("soru3", soru3Text);
                                        }

                                        if (TextUtils.isEmpty(soru4Text)) {
                                            result.put("soru4", "");
                                        } else {
                                            result.put("soru4", soru4Text);
                                        }

                                        if (TextUtils.isEmpty(soru5Text)) {
                                            result.put("soru5", "");
                                        } else {
                                            result.put("soru5", soru5Text);
                                        }

                                        if (TextUtils.isEmpty(soru6Text)) {
                                            result.put("soru6", "");
                                        } else {
                                            result.put("soru6", soru6Text);
                                        }

                                        if (TextUtils.isEmpty(soru7Text)) {
                                            result.put("soru7", "");
                                        } else {
                                            result.put("soru7", soru7Text);
                                        }

                                        if (TextUtils.isEmpty(soru8Text)) {
                                            result.put("soru8", "");
                                        } else {
                                            result.put("soru8", soru8Text);
                                        }

                                        if (TextUtils.isEmpty(soru9Text)) {
                                            result.put("soru9", "");
                                        } else {
                                            result.put("soru9", soru9Text);
                                        }

                                        if (TextUtils.isEmpty(soru10Text)) {
                                            result.put("soru10", "");
                                        } else {
                                            result.put("soru10", soru10Text);
                                        }

                                        if (TextUtils.isEmpty(soru11Text)) {
                                            result.put("soru11", "");
                                        } else {
                                            result.put("soru11", soru11Text);
                                        }

                                        if (TextUtils.isEmpty(soru12Text)) {
                                            result.put("soru12", "");
                                        } else {
                                            result.put("soru12", soru12Text);
                                        }

                                        if (TextUtils.isEmpty(soru13Text)) {
                                            result.put("soru13", "");
                                        } else {
                                            result.put("soru13", soru13Text);
                                        }

                                        if (TextUtils.isEmpty(soru14Text)) {
                                            result.put("soru14", "");
                                        } else {
                                            result.put("soru14", soru14Text);
                                        }

                                        if (TextUtils.isEmpty(soru15Text)) {
                                            result.put("soru15", "");
                                        } else {
                                            result.put("soru15", soru15Text);
                                        }

                                        if (TextUtils.isEmpty(soru16Text)) {
                                            result.put("soru16", "");
                                        } else {
                                            result.put("soru16", soru16Text);
                                        }

                                        if (TextUtils.isEmpty(soru17Text)) {
                                            result.put("soru17", "");
                                        } else {
                                            result.put("soru17", soru17Text);
                                        }

                                        if (TextUtils.isEmpty(soru18Text)) {
                                            result.put("soru18", "");
                                        } else {
                                            result.put("soru18", soru18Text);
                                        }

                                        if (TextUtils.isEmpty(soru19Text)) {
                                            result.put("soru19", "");
                                        } else {
                                            result.put("soru19", soru19Text);
                                        }

                                        if (TextUtils.isEmpty(soru20Text)) {
                                            result.put("soru20", "");
                                        } else {
                                            result.put("soru20", soru20Text);
                                        }

                                        if (TextUtils.isEmpty(soru21Text)) {
                                            result.put("soru21", "");
                                        } else {
                                            result.put("soru21", soru21Text);
                                        }

                                        if (TextUtils.isEmpty(soru22Text)) {
                                            result.put("soru22", "");
                                        } else {
                                            result.put("soru22", soru22Text);
                                        }

                                        if (TextUtils.isEmpty(soru23Text)) {
                                            result.put("soru23", "");
                                        } else {
                                            result.put("soru23", soru23Text);
                                        }

                                        if (TextUtils.isEmpty(soru24Text)) {
                                            result.put("soru24", "");
                                        } else {
                                            result.put("soru24", soru24Text);
                                        }

                                        if (TextUtils.isEmpty(soru25Text)) {
                                            result.put("soru25", "");
                                        } else {
                                            result.put("soru25", soru25Text);
                                        }

                                        if (TextUtils.isEmpty(soru26Text)) {
                                            result.put("soru26", "");
                                        } else {
                                            result.put("soru26", soru26Text);
                                        }

                                        if (TextUtils.isEmpty(soru27Text)) {
                                            result.put("soru27", "");
                                        } else {
                                            result.put("soru27", soru27Text);
                                        }

                                        if (TextUtils.isEmpty(soru28Text)) {
                                            result.put("soru28", "");
                                        } else {
                                            result.put("soru28", soru28Text);
                                        }

                                        if (TextUtils.isEmpty(soru29Text)) {
                                            result.put("soru29", "");
                                        } else {
                                            result.put("soru29", soru29Text);
                                        }


                                        rehberlikAileBilgiDatabase.h(String.valueOf(selectedStudentId)).n(result);

                                        Toast.makeText(GorusmeKayitActivity.this, "İşlem tamamlandı", Toast.LENGTH_SHORT).show();

                                    }
                                });

                                //Olumsuz buton...
                                adb2.setNegativeButton("İptal Et", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                //oluşturup gösteriyoruz
                                adb2.create().show();
                            } else {
                                Toast.makeText(GorusmeKayitActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    dialog.setContentView(v);
                    dialog.show();
                } else {
                    helper.warnNoStudentSelected();
                }
            }
        });

        grid13 = (FrameLayout) findViewById(R.id.frame_3);
        grid13.setOnClickListener(new DocumentsDialogClickListener(this));

        grid14 = (FrameLayout) findViewById(R.id.frame_4);
        grid14.setOnClickListener(new BelgeListDialogClickListener(this));

        grid15 = (FrameLayout) findViewById(R.id.frame_5);
        grid15.setOnClickListener(new NotesDialogClickListener(this));

        grid16 = (FrameLayout) findViewById(R.id.frame_6);
        grid16.setOnClickListener(new ViewRecordsListener(this));

        grid17 = (FrameLayout) findViewById(R.id.frame_7);
        grid17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (helper.hasStoragePermission(GorusmeKayitActivity.this)) {
                    if (selectedStudentId != 0) {

                        AlertDialog.Builder adb2 = new AlertDialog.Builder(GorusmeKayitActivity.this);

                        adb2.setMessage(selectedStudentName + " ile ilgili rapor hazırlanacaktır.");
                        //Cancellabe olup olmamayı setliyoruz ifade true dersek bir yere dokununca mesaj kalkar
                        adb2.setCancelable(false);

                        adb2.setPositiveButton("Onayla", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final ArrayList ogrenciArray = new ArrayList();
                                final ArrayList aileArray = new ArrayList();
                                final ArrayList rehberlikRandevuArray = new ArrayList();
                                final ArrayList rehberlikAldigiBelgelerArray = new ArrayList();
                                final ArrayList rehberlikTutulanNotlarArray = new ArrayList();
                                final ArrayList rehberlikGorusmeKayitlariArray = new ArrayList();

                                ogrenciArray.clear();
                                aileArray.clear();
                                rehberlikAldigiBelgelerArray.clear();
                                rehberlikRandevuArray.clear();
                                rehberlikTutulanNotlarArray.clear();
                                rehberlikGorusmeKayitlariArray.clear();

                                if (dataDialog.isShowing()) {
                                    dataDialog.dismiss();
                                }

                                dataDialog.show();

                                rehberlikOgrenciBilgiDatabase.h(String.valueOf(selectedStudentId)).b(new h_2() {
                                    @Override
                                    public void a(Y3.a_2 databaseError) {

                                        dataDialog.dismiss();
                                    }

                                    @Override
                                    public void b(DataSnapshot dataSnapshot) {

                                        String soru1, soru2 = "yok", soru3 = "yok", soru4 = "yok", soru5, soru6, soru7, soru8 = "yok", soru9 = "yok", soru10 = "yok", soru11 = "yok", soru12 = "yok", soru13 = "yok", soru14 = "yok", soru15 = "yok", soru16 = "yok", soru17 = "yok", soru18 = "yok", soru19 = "yok", soru20 = "yok", soru21 = "yok", soru22 = "yok", soru23 = "yok", soru24 = "yok", soru25, soru26;

                                        soru1 = "yok";
                                        soru2 = "yok";
                                        soru3 = "yok";
                                        soru4 = "yok";
                                        soru5 = "yok";
                                        soru6 = "yok";
                                        soru7 = "yok";
                                        soru8 = "yok";
                                        soru9 = "yok";
                                        soru10 = "yok";
                                        soru11 = "yok";
                                        soru12 = "yok";
                                        soru13 = "yok";
                                        soru14 = "yok";
                                        soru15 = "yok";
                                        soru16 = "yok";
                                        soru17 = "yok";
                                        soru18 = "yok";
                                        soru19 = "yok";
                                        soru20 = "yok";
                                        soru21 = "yok";
                                        soru22 = "yok";
                                        soru23 = "yok";
                                        soru24 = "yok";
                                        soru25 = "yok";
                                        soru26 = "yok";

                                        if (dataSnapshot.c()) {

                                            soru1 = (String) dataSnapshot.b("soru1").h();
                                            soru2 = (String) dataSnapshot.b("soru2").h();
                                            soru3 = (String) dataSnapshot.b("soru3").h();
                                            soru4 = (String) dataSnapshot.b("soru4").h();
                                            soru5 = (String) dataSnapshot.b("soru5").h();
                                            soru6 = (String) dataSnapshot.b("soru6").h();
                                            soru7 = (String) dataSnapshot.b("soru7").h();
                                            soru8 = (String) dataSnapshot.b("soru8").h();
                                            soru9 = (String) dataSnapshot.b("soru9").h();
                                            soru10 = (String) dataSnapshot.b("soru10").h();
                                            soru11 = (String) dataSnapshot.b("soru11").h();
                                            soru12 = (String) dataSnapshot.b("soru12").h();
                                            soru13 = (String) dataSnapshot.b("soru13").h();
                                            soru14 = (String) dataSnapshot.b("soru14").h();
                                            soru15 = (String) dataSnapshot.b("soru15").h();
                                            soru16 = (String) dataSnapshot.b("soru16").h();
                                            soru17 = (String) dataSnapshot.b("soru17").h();
                                            soru18 = (String) dataSnapshot.b("soru18").h();
                                            soru19 = (String) dataSnapshot.b("soru19").h();
                                            soru20 = (String) dataSnapshot.b("soru20").h();
                                            soru21 = (String) dataSnapshot.b("soru21").h();
                                            soru22 = (String) dataSnapshot.b("soru22").h();
                                            soru23 = (String) dataSnapshot.b("soru23").h();
                                            soru24 = (String) dataSnapshot.b("soru24").h();
                                            soru25 = (String) dataSnapshot.b("soru25").h();
                                            soru26 = (String) dataSnapshot.b("soru26").h();

                                        }

                                        if (soru1.equals("")) {
                                            soru1 = "yok";
                                        }
                                        if (soru2.equals("")) {
                                            soru2 = "yok";
                                        }
                                        if (soru3.equals("")) {
                                            soru3 = "yok";
                                        }
                                        if (soru4.equals("")) {
                                            soru4 = "yok";
                                        }
                                        if (soru5.equals("")) {
                                            soru5 = "yok";
                                        }
                                        if (soru6.equals("")) {
                                            soru6 = "yok";
                                        }
                                        if (soru7.equals("")) {
                                            soru7 = "yok";
                                        }
                                        if (soru8.equals("")) {
                                            soru8 = "yok";
                                        }
                                        if (soru9.equals("")) {
                                            soru9 = "yok";
                                        }
                                        if (soru10.equals("")) {
                                            soru10 = "yok";
                                        }
                                        if (soru11.equals("")) {
                                            soru11 = "yok";
                                        }
                                        if (soru12.equals("")) {
                                            soru12 = "yok";
                                        }
                                        if (soru13.equals("")) {
                                            soru13 = "yok";
                                        }
                                        if (soru14.equals("")) {
                                            soru14 = "yok";
                                        }
                                        if (soru15.equals("")) {
                                            soru15 = "yok";
                                        }
                                        if (soru16.equals("")) {
                                            soru16 = "yok";
                                        }
                                        if (soru17.equals("")) {
                                            soru17 = "yok";
                                        }
                                        if (soru18.equals("")) {
                                            soru18 = "yok";
                                        }
                                        if (soru19.equals("")) {
                                            soru19 = "yok";
                                        }
                                        if (soru20.equals("")) {
                                            soru20 = "yok";
                                        }
                                        if (soru21.equals("")) {
                                            soru21 = "yok";
                                        }
                                        if (soru22.equals("")) {
                                            soru22 = "yok";
                                        }
                                        if (soru23.equals("")) {
                                            soru23 = "yok";
                                        }
                                        if (soru24.equals("")) {
                                            soru24 = "yok";
                                        }
                                        if (soru25.equals("")) {
                                            soru25 = "yok";
                                        }
                                        if (soru26.equals("")) {
                                            soru26 = "yok";
                                        }

                                        ogrenciArray.add("TC Kimlik No : -" + soru26);
                                        ogrenciArray.add("Doğum Tarihi : -" + soru1);
                                        ogrenciArray.add("Adres : -" + soru2);
                                        ogrenciArray.add("Telefon : -" + soru3);
                                        ogrenciArray.add("Okul öncesi eğitim aldın mı? : -" + soru4);
                                        ogrenciArray.add("Ne yapmaktan hoşlanırsın? : -" + soru5);
                                        ogrenciArray.add("Yakın zamanda taşındınız mı? : -" + soru6);
                                        ogrenciArray.add("Kendine ait teknolojik aletlerin var mı? Varsa günde, haftada ne kadar süre kullanırsın? : -" + soru7);
                                        ogrenciArray.add("Kendisine ait odası var mı? : -" + soru8);
                                        ogrenciArray.add("Kardeş sayısı(Kendisi dahil) : -" + soru9);
                                        ogrenciArray.add("Daha önceki mezun olduğu okul : -" + soru10);
                                        ogrenciArray.add("Kimine oturuyor? : -" + soru11);
                                        ogrenciArray.add("Ev kira mı? : -" + soru12);
                                        ogrenciArray.add("Ev ne ile ısınıyor? : -" + soru13);
                                        ogrenciArray.add("Boy ve kilo ölçümleri : -" + soru14);
                                        ogrenciArray.add("Burs alıyor mu? : -" + soru15);
                                        ogrenciArray.add("Aile gelir durumu nasıl? : -" + soru16);
                                        ogrenciArray.add("Geçirdiği kaza var mı? : -" + soru17);
                                        ogrenciArray.add("Geçirdiği hastalık var mı? : -" + soru18);
                                        ogrenciArray.add("Sürekli hastalığı var mı? : -" + soru19);
                                        ogrenciArray.add("Sürekli kullandığı ilaç var mı? : -" + soru20);
                                        ogrenciArray.add("Okula nasıl geliyor? : -" + soru21);
                                        ogrenciArray.add("Bir işte çalışıyor mu? : -" + soru22);
                                        ogrenciArray.add("Aile dışında kalan var mı? : -" + soru23);
                                        ogrenciArray.add("Şehit çocuğu mu? : -" + soru24);
                                        ogrenciArray.add("Yurt dışından mı geldi? : -" + soru25);

                                        rehberlikAileBilgiDatabase.h(String.valueOf(selectedStudentId)).b(new h_2() {
                                            @Override
                                            public void a(Y3.a_2 databaseError) {

                                                dataDialog.dismiss();
                                            }

                                            @Override
                                            public void b(DataSnapshot dataSnapshot) {

                                                String soru1, soru2, soru3, soru4, soru5, soru6, soru7, soru8, soru9, soru10, soru11, soru12, soru13, soru14, soru15, soru16, soru17, soru18, soru19, soru20, soru21, soru22, soru23, soru24, soru25, soru26, soru27, soru28, soru29;

                                                if (dataSnapshot.c()) {
                                                    soru1 = (String) dataSnapshot.b("soru1").h();
                                                    soru2 = (String) dataSnapshot.b("soru2").h();
                                                    soru3 = (String) dataSnapshot.b("soru3").h();
                                                    soru4 = (String) dataSnapshot.b("soru4").h();
                                                    soru5 = (String) dataSnapshot.b("soru5").h();
                                                    soru6 = (String) dataSnapshot.b("soru6").h();
                                                    soru7 = (String) dataSnapshot.b("soru7").h();
                                                    soru8 = (String) dataSnapshot.b("soru8").h();
                                                    soru9 = (String) dataSnapshot.b("soru9").h();
                                                    soru10 = (String) dataSnapshot.b("soru10").h();
                                                    soru11 = (String) dataSnapshot.b("soru11").h();
                                                    soru12 = (String) dataSnapshot.b("soru12").h();
                                                    soru13 = (String) dataSnapshot.b("soru13").h();
                                                    soru14 = (String) dataSnapshot.b("soru14").h();
                                                    soru15 = (String) dataSnapshot.b("soru15").h();
                                                    soru16 = (String) dataSnapshot.b("soru16").h();
                                                    soru17 = (String) dataSnapshot.b("soru17").h();
                                                    soru18 = (String) dataSnapshot.b("soru18").h();
                                                    soru19 = (String) dataSnapshot.b("soru19").h();
                                                    soru20 = (String) dataSnapshot.b("soru20").h();
                                                    soru21 = (String) dataSnapshot.b("soru21").h();
                                                    soru22 = (String) dataSnapshot.b("soru22").h();
                                                    soru23 = (String) dataSnapshot.b("soru23").h();
                                                    soru24 = (String) dataSnapshot.b("soru24").h();
                                                    soru25 = (String) dataSnapshot.b("soru25").h();
                                                    soru26 = (String) dataSnapshot.b("soru26").h();
                                                    soru27 = (String) dataSnapshot.b("soru27").h();
                                                    soru28 = (String) dataSnapshot.b("soru28").h();
                                                    soru29 = (String) dataSnapshot.b("soru29").h();

                                                } else {
                                                    soru1 = "";
                                                    soru2 = "";
                                                    soru3 = "";
                                                    soru4 = "";
                                                    soru5 = "";
                                                    soru6 = "";
                                                    soru7 = "";
                                                    soru8 = "";
                                                    soru9 = "";
                                                    soru10 = "";
                                                    soru11 = "";
                                                    soru12 = "";
                                                    soru13 = "";
                                                    soru14 = "";
                                                    soru15 = "";
                                                    soru16 = "";
                                                    soru17 = "";
                                                    soru18 = "";
                                                    soru19 = "";
                                                    soru20 = "";
                                                    soru21 = "";
                                                    soru22 = "";
                                                    soru23 = "";
                                                    soru24 = "";
                                                    soru25 = "";
                                                    soru26 = "";
                                                    soru27 = "";
                                                    soru28 = "";
                                                    soru29 = "";
                                                }

                                                if (soru1.equals("")) {
                                                    soru1 = "yok";
                                                }
                                                if (soru2.equals("")) {
                                                    soru2 = "yok";
                                                }
                                                if (soru3.equals("")) {
                                                    soru3 = "yok";
                                                }
                                                if (soru4.equals("")) {
                                                    soru4 = "yok";
                                                }
                                                if (soru5.equals("")) {
                                                    soru5 = "yok";
                                                }
                                                if (soru6.equals("")) {
                                                    soru6 = "yok";
                                                }
                                                if (soru7.equals("")) {
                                                    soru7 = "yok";
                                                }
                                                if (soru8.equals("")) {
                                                    soru8 = "yok";
                                                }
                                                if (soru9.equals("")) {
                                                    soru9 = "yok";
                                                }
                                                if (soru10.equals("")) {
                                                    soru10 = "yok";
                                                }
                                                if (soru11.equals("")) {
                                                    soru11 = "yok";
                                                }
                                                if (soru12.equals("")) {
                                                    soru12 = "yok";
                                                }
                                                if (soru13.equals("")) {
                                                    soru13 = "yok";
                                                }
                                                if (soru14.equals("")) {
                                                    soru14 = "yok";
                                                }
                                                if (soru15.equals("")) {
                                                    soru15 = "yok";
                                                }
                                                if (soru16.equals("")) {
                                                    soru16 = "yok";
                                                }
                                                if (soru17.equals("")) {
                                                    soru17 = "yok";
                                                }
                                                if (soru18.equals("")) {
                                                    soru18 = "yok";
                                                }
                                                if (soru19.equals("")) {
                                                    soru19 = "yok";
                                                }
                                                if (soru20.equals("")) {
                                                    soru20 = "yok";
                                                }
                                                if (soru21.equals("")) {
                                                    soru21 = "yok";
                                                }
                                                if (soru22.equals("")) {
                                                    soru22 = "yok";
                                                }
                                                if (soru23.equals("")) {
                                                    soru23 = "yok";
                                                }
                                                if (soru24.equals("")) {
                                                    soru24 = "yok";
                                                }
                                                if (soru25.equals("")) {
                                                    soru25 = "yok";
                                                }
                                                if (soru26.equals("")) {
                                                    soru26 = "yok";
                                                }
                                                if (soru27.equals("")) {
                                                    soru27 = "yok";
                                                }
                                                if (soru28.equals("")) {
                                                    soru28 = "yok";
                                                }
                                                if (soru29.equals("")) {
                                                    soru29 = "yok";
                                                }

                                                aileArray.add("1-Veli Bilgileri-");
                                                aileArray.add("0-Velisi Kim? : -" + soru1);
                                                aileArray.add("0-Veli Ad Soyad : -" + soru2);
                                                aileArray.add("0-TC. Kimlik No : -" + soru3);
                                                aileArray.add("0-Telefon No : -" + soru4);
                                                aileArray.add("1-Anne Bilgileri-");
                                                aileArray.add("0-Ad Soyad : -" + soru5);
                                                aileArray.add("0-TC Kimlik No : -" + soru6);
                                                aileArray.add("0-Öğrenim Durumu : -" + soru7);
                                                aileArray.add("0-Mesleği : -" + soru8);
                                                aileArray.add("0-Sağ / Ölü : -" + soru9);
                                                aileArray.add("0-Birlikte / Ayrı : -" + soru10);
                                                aileArray.add("0-E Posta Adresi: -" + soru11);
                                                aileArray.add("0-Sürekli Hastalığı: -" + soru12);
                                                aileArray.add("0-Engel Durumu : -" + soru13);
                                                aileArray.add("0-Telefon No : -" + soru14);
                                                aileArray.add("0-Adresi: -" + soru15);
                                                aileArray.add("1-Baba Bilgileri-");
                                                aileArray.add("0-Ad Soyad : -" + soru16);
                                                aileArray.add("0-TC Kimlik No : -" + soru17);
                                                aileArray.add("0-Öğrenim Durumu : -" + soru18);
                                                aileArray.add("0-Mesleği : -" + soru19);
                                                aileArray.add("0-Sağ / Ölü : -" + soru20);
                                                aileArray.add("0-Birlikte / Ayrı : -" + soru21);
                                                aileArray.add("0-E Posta Adresi: -" + soru22);
                                                aileArray.add("0-Sürekli Hastalığı: -" + soru23);
                                                aileArray.add("0-Engel Durumu: -" + soru24);
                                                aileArray.add("0-Telefon No : -" + soru25);
                                                aileArray.add("0-Adresi: -" + soru26);
                                                aileArray.add("1-Veli Dışında Ulaşılacak Kişi-");
                                                aileArray.add("0-Ad Soyad: -" + soru27);
                                                aileArray.add("0-Yakınlık Derecesi: -" + soru28);
                                                aileArray.add("0-Telefon No: -" + soru29);


                                                //Belgeler Nodu

                                                rehberlikAldigiBelgelerDatabase.h(String.valueOf(selectedStudentId)).b(new h_2() {
                                                    @Override
                                                    public void a(Y3.a_2 databaseError) {

                                                        dataDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void b(DataSnapshot dataSnapshot) {
                                                        String belgeGoster, belgeAdi, belgeTarihi, belgeTuru;

                                                        int i, belgeSiraNo = 0, belgeSayisi;

                                                        if (dataSnapshot.c()) {
                                                            belgeSayisi = (int) dataSnapshot.e();
                                                            for (i = belgeSayisi; i >= 1; i--) {
                                                                belgeGoster = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();
                                                                belgeAdi = (String) dataSnapshot.b(String.valueOf(i)).b("belgeadi").h();
                                                                belgeTarihi = (String) dataSnapshot.b(String.valueOf(i)).b("belgetarihi").h();
                                                                belgeTuru = (String) dataSnapshot.b(String.valueOf(i)).b("belgekurum").h();

                                                                if ("1".equals(belgeGoster)) {
                                                                    belgeSiraNo++;
                                                                    rehberlikAldigiBelgelerArray.add(belgeSiraNo + "," + belgeTarihi + "," + belgeAdi + "," + belgeTuru);
                                                                }

                                                            }

                                                        }

                                                        rehberlikTutulanNotlarDatabase.h(String.valueOf(selectedStudentId)).b(new h_2() {
                                                            @Override
                                                            public void a(Y3.a_2 databaseError) {

                                                                dataDialog.dismiss();
                                                            }

                                                            @Override
                                                            public void b(DataSnapshot dataSnapshot) {

                                                                String tarih, aciklama, goster;

                                                                int i, siraNo = 0, sayi;

                                                                if (dataSnapshot.c()) {
                                                                    sayi = (int) dataSnapshot.e();

                                                                    for (i = sayi; i >= 1; i--) {

                                                                        goster = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();
                                                                        tarih = (String) dataSnapshot.b(String.valueOf(i)).b("tarih").h();
                                                                        aciklama = (String) dataSnapshot.b(String.valueOf(i)).b("aciklama").h();


                                                                        if ("1".equals(goster)) {
                                                                            siraNo++;
                                                                            rehberlikTutulanNotlarArray.add(siraNo + "," + tarih + "," + aciklama);
                                                                        }
                                                                    }

                                                                }

                                                                rehberlikRandevularDatabase.h(String.valueOf(selectedStudentId)).b(new h_2() {
                                                                    @Override
                                                                    public void a(Y3.a_2 databaseError) {

                                                                        dataDialog.dismiss();
                                                                    }

                                                                    @Override
                                                                    public void b(DataSnapshot dataSnapshot) {

                                                                        String goster, randevutarihi, randevusaati, randevukonusu;

                                                                        int i, randevuSayi, randevuSiraNo = 0;

                                                                        if (dataSnapshot.c()) {
                                                                            randevuSayi = (int) dataSnapshot.e();

                                                                            for (i = randevuSayi; i >= 1; i--) {
                                                                                goster = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();
                                                                                randevutarihi = (String) dataSnapshot.b(String.valueOf(i)).b("randevutarihi").h();
                                                                                randevusaati = (String) dataSnapshot.b(String.valueOf(i)).b("randevusaati").h();
                                                                                randevukonusu = (String) dataSnapshot.b(String.valueOf(i)).b("randevukonusu").h();

                                                                                if ("1".equals(goster)) {
                                                                                    randevuSiraNo++;
                                                                                    rehberlikRandevuArray.add(randevuSiraNo + "," + randevutarihi + "," + randevusaati + "," + randevukonusu);
                                                                                }
                                                                            }

                                                                        }

                                                                        rehberlikGorusmeKayitlariDatabase.h(String.valueOf(selectedStudentId)).b(new h_2() {

                                                                            @Override
                                                                            public void a(Y3.a_2 databaseError) {

                                                                                dataDialog.dismiss();
                                                                            }

                                                                            @Override
                                                                            public void b(DataSnapshot dataSnapshot) {

                                                                                String goster, tarih, saat, kisi, yer, konu, aciklama;
                                                                                int i, kayitsayi, kayitSiraNo = 0;

                                                                                if (dataSnapshot.c()) {
                                                                                    kayitsayi = (int) dataSnapshot.e();

                                                                                    for (i = kayitsayi; i >= 1; i--) {
                                                                                        tarih = (String) dataSnapshot.b(String.valueOf(i)).b("tarih").h();
                                                                                        saat = (String) dataSnapshot.b(String.valueOf(i)).b("saat").h();
                                                                                        kisi = (String) dataSnapshot.b(String.valueOf(i)).b("kisi").h();
                                                                                        yer = (String) dataSnapshot.b(String.valueOf(i)).b("yer").h();
                                                                                        konu = (String) dataSnapshot.b(String.valueOf(i)).b("konu").h();
                                                                                        aciklama = (String) dataSnapshot.b(String.valueOf(i)).b("aciklama").h();
                                                                                        goster = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();

                                                                                        if ("1".equals(goster)) {
                                                                                            kayitSiraNo++;
                                                                                            rehberlikGorusmeKayitlariArray.add(kayitSiraNo + "," + tarih + "," + saat + "," + kisi + "," + yer + "," + konu + "," + aciklama + "," + kisi);
                                                                                        }

                                                                                    }

                                                                                }

                                                                                T5.h_2 document = new T5.h_2();
                                                                                document.k("tr-TR");
                                                                                String dosyaismi = Environment.getExternalStorageDirectory()
                                                                                        + "/download/Öğretmen K12_gorusme_kayit_raporu.pdf";
                                                                                try {
                                                                                    Z5.c_2 bfTurkish = Z5.c_2.d("Courier", "CP1254", false);
                                                                                    Z5.c_2 bfNormal = Z5.c_2.d("Helvetica", "iso-8859-9", false);

                                                                                    m_2 classicFontTurkish = new m_2(bfTurkish, 12, 0, T5.d_2.f);
                                                                                    m_2 classicFontTurkishBold = new m_2(bfTurkish, 12, 1, T5.d_2.f);
                                                                                    m_2 classicFontNormal = new m_2(bfTurkish, 12, 0, T5.d_2.f);
                                                                                    m_2 siyahBold = new m_2(bfTurkish, 20, 1, T5.d_2.f);
                                                                                    d1_2.d0(document, new FileOutputStream(dosyaismi));

                                                                                    document.a();

                                                                                    BitmapDrawable bitDw = ((BitmapDrawable) profilePhoto.getDrawable());
                                                                                    Bitmap bmp = bitDw.getBitmap();

                                                                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                                                    bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                                                                    p_2 image = p_2.u0(stream.toByteArray());
                                                                                    image.b1(94f, 128f);

                                                                                    String text = (helper.getDates().get(0)).toString();

                                                                                    G0_2 table0 = new G0_2(2);
                                                                                    table0.y0(100);
                                                                                    table0.p0(1);

                                                                                    C0_2 headCell = new C0_2(
                                                                                            new B_2("ÖĞRENCİ BİLGİ FORMU", siyahBold));
                                                                                    headCell.L0(1);
                                                                                    headCell.B0(2);
                                                                                    headCell.R(T5.d_2.c);
                                                                                    headCell.D0(50);
                                                                                    headCell.E0(1);
                                                                                    table0.b(headCell).G0(10f);

                                                                                    //image
                                                                                    C0_2 imageCell = new C0_2(image);
                                                                                    imageCell.L0(1);
                                                                                    imageCell.E0(1);
                                                                                    table0.b(imageCell).G0(10f);

                                                                                    C0_2 textCell = new C0_2(new B_2(selectedStudentName + "\nTarih : " + text, classicFontTurkishBold));
                                                                                    textCell.L0(1);
                                                                                    textCell.E0(1);
                                                                                    table0.b(textCell).G0(10f);

                                                                                    C0_2 headCell2 = new C0_2(new B_2("ÖĞRENCİ BİLGİSİ", classicFontTurkishBold));
                                                                                    headCell2.B0(4);
                                                                                    headCell2.D0(25f);
                                                                                    headCell2.L0(1);
                                                                                    headCell2.E0(1);
                                                                                    headCell2.R(T5.d_2.c);
                                                                                    table0.b(headCell2).G0(5f);


                                                                                    String cellText = "";
                                                                                    for (int j = 0; j <= ogrenciArray.size() - 1; j++) {


                                                                                        String[] aciklamaText = ((String) ogrenciArray.get(j)).split("-");

                                                                                        cellText = "";

                                                                                        for (int t = 1; t <= aciklamaText.length - 1; t++) {
                                                                                            cellText += " " + aciklamaText[t];
                                                                                        }

                                                                                        G0_2 satir = new G0_2(1);
                                                                                        satir.y0(100);
                                                                                        satir.p0(1);

                                                                                        C0_2 hucre = new C0_2(new B_2(aciklamaText[0], classicFontTurkishBold));
                                                                                        hucre.L0(1);
                                                                                        hucre.U(0f);
                                                                                        hucre.E0(0);

                                                                                        satir.b(hucre);

                                                                                        C0_2 hucre2 = new C0_2(new B_2(blankIfNone(cellText), classicFontNormal));

                                                                                        hucre2.U(0f);

                                                                                        hucre2.L0(1);
                                                                                        hucre2.E0(0);

                                                                                        satir.b(hucre2);

                                                                                        table0.e(satir);

                                                                                    }

                                                                                    C0_2 headCell3 = new C0_2(new B_2("VELİ BİLGİSİ", classicFontTurkishBold));

                                                                                    headCell3.B0(2);
                                                                                    headCell3.D0(25f);
                                                                                    headCell3.L0(1);
                                                                                    headCell3.E0(1);
                                                                                    headCell3.R(T5.d_2.c);
                                                                                    table0.b(headCell3);

                                                                                    for (int n = 1; n <= 4; n++) {

                                                                                        String[] velilikBilgisi = ((String) aileArray.get(n)).split("-");

                                                                                        if (velilikBilgisi[0].equals("0")) {
                                                                                            cellText = "";

                                                                                            for (int u = 2; u <= velilikBilgisi.length - 1; u++) {

                                                                                                cellText += " " + velilikBilgisi[u];
                                                                                            }

                                                                                            C0_2 hucre = new C0_2(new B_2(velilikBilgisi[1] + "\n" + blankIfNone(cellText), classicFontNormal));

                                                                                            table0.b(hucre).G0(5f);
                                                                                        }

                                                                                    }

                                                                                    document.f(table0);

                                                                                    A_2 paragraph = new A_2("\n", classicFontTurkishBold);
                                                                                    document.f(paragraph);

                                                                                    G0_2 table2 = new G0_2(3);
                                                                                    table2.y0(100);
                                                                                    table2.p0(1);

                                                                                    C0_2 hucre22 = new C0_2(new B_2("Anne", classicFontTurkishBold));
                                                                                    hucre22.R(T5.d_2.c);
                                                                                    hucre22.L0(1);
                                                                                    hucre22.E0(1);
                                                                                    table2.b(hucre22).G0(5f);

                                                                                    C0_2 hucre23 = new C0_2(new B_2("", classicFontTurkishBold));
                                                                                    hucre23.R(T5.d_2.c);
                                                                                    hucre23.L0(1);
                                                                                    hucre23.E0(1);
                                                                                    table2.b(hucre23).G0(5f);

                                                                                    C0_2 hucre24 = new C0_2(new B_2("Baba", classicFontTurkishBold));
                                                                                    hucre24.R(T5.d_2.c);
                                                                                    hucre24.L0(1);
                                                                                    hucre24.E0(1);
                                                                                    table2.b(hucre24).G0(5f);

                                                                                    // rows 6..16 hold the mother's fields, the father's matching field is 12 rows later
                                                                                    for (int t = 6; t <= 16; t++) {

                                                                                        String[] anneBiligileri = ((String) aileArray.get(t)).split("-");
                                                                                        String[] babaBilgileri = ((String) aileArray.get(t + 12)).split("-");

                                                                                        if (anneBiligileri[0].equals("0")) {
                                                                                            cellText = "";

                                                                                            for (int u = 2; u <= anneBiligileri.length - 1; u++) {

                                                                                                cellText += " " + anneBiligileri[u];
                                                                                            }

                                                                                            String cellText2 = "";

                                                                                            for (int u = 2; u <= babaBilgileri.length - 1; u++) {

                                                                                                cellText2 += " " + babaBilgileri[u];
                                                                                            }

                                                                                            C0_2 hucre25 = new C0_2(new B_2(blankIfNone(cellText), classicFontNormal));
                                                                                            table2.b(hucre25).G0(5f);

                                                                                            C0_2 hucre26 = new C0_2(new B_2(anneBiligileri[1], classicFontTurkishBold));
                                                                                            hucre26.L0(1);
                                                                                            hucre26.R(T5.d_2.c);
                                                                                            hucre26.E0(1);
                                                                                            table2.b(hucre26);

                                                                                            C0_2 hucre27 = new C0_2(new B_2(blankIfNone(cellText2), classicFontNormal));
                                                                                            table2.b(hucre27).G0(5f);

                                                                                        }

                                                                                    }

                                                                                    C0_2 hucre28 = new C0_2(new B_2("Veli Dışında Ulaşılacak Kişi", classicFontTurkishBold));
                                                                                    hucre28.B0(3);
                                                                                    hucre28.D0(25f);
                                                                                    hucre28.L0(1);
                                                                                    hucre28.E0(1);
                                                                                    hucre28.R(T5.d_2.c);
                                                                                    table2.b(hucre28).G0(5f);

                                                                                    for (int t = 29; t <= aileArray.size() - 1; t++) {

                                                                                        String[] digerBilgiler = ((String) aileArray.get(t)).split("-");

                                                                                        if (digerBilgiler[0].equals("0")) {
                                                                                            cellText = "";

                                                                                            for (int u = 2; u <= digerBilgiler.length - 1; u++) {

                                                                                                cellText += " " + digerBilgiler[u];
                                                                                            }

                                                                                            C0_2 hucre29 = new C0_2(new B_2(digerBilgiler[1], classicFontTurkishBold));
                                                                                            hucre29.B0(2);
                                                                                            hucre29.L0(1);
                                                                                            hucre29.E0(1);
                                                                                            table2.b(hucre29).G0(5f);

                                                                                            C0_2 hucre30 = new C0_2(new B_2(blankIfNone(cellText), classicFontNormal));
                                                                                            table2.b(hucre30).G0(5f);

                                                                                        }

                                                                                    }

                                                                                    document.f(table2);

                                                                                    document.b();

                                                                                    A_2 paragraph2 = new A_2("\n\nÖğrencinin Aldığı Belgeler\n\n", classicFontTurkishBold);
                                                                                    document.f(paragraph2);

                                                                                    G0_2 table3 = new G0_2(4);
                                                                                    table3.z0(new float[]{10, 40, 40, 40});
                                                                                    table3.y0(100);
                                                                                    table3.p0(1);

                                                                                    C0_2 hucre5 = new C0_2(new B_2("S.NO", classicFontTurkishBold));
                                                                                    table3.b(hucre5).G0(5f);

                                                                                    C0_2 hucre6 = new C0_2(new B_2("BELGE TARİHİ", classicFontTurkishBold));
                                                                                    table3.b(hucre6).G0(5f);

                                                                                    C0_2 hucre7 = new C0_2(new B_2("BELGE ADI", classicFontTurkishBold));
                                                                                    table3.b(hucre7).G0(5f);

                                                                                    C0_2 hucre8 = new C0_2(new B_2("BELGEYİ VEREN KURUM", classicFontTurkishBold));
                                                                                    table3.b(hucre8).G0(5f);

                                                                                    for (int i1 = 0; i1 <= rehberlikAldigiBelgelerArray.size() - 1; i1++) {

                                                                                        String[] belgelerText = ((String) rehberlikAldigiBelgelerArray.get(i1)).split(",");

                                                                                        C0_2 hucre9 = new C0_2(new B_2(belgelerText[0], classicFontNormal));
                                                                                        table3.b(hucre9).G0(5f);

                                                                                        C0_2 hucre10 = new C0_2(new B_2(belgelerText[1], classicFontNormal));
                                                                                        table3.b(hucre10).G0(5f);

                                                                                        C0_2 hucre11 = new C0_2(new B_2(belgelerText[2], classicFontNormal));
                                                                                        table3.b(hucre11).G0(5f);

                                                                                        C0_2 hucre12 = new C0_2(new B_2(belgelerText[3], classicFontNormal));
                                                                                        table3.b(hucre12).G0(5f);

                                                                                    }

                                                                                    if (rehberlikAldigiBelgelerArray.size() == 0) {
                                                                                        C0_2 hucre20 = new C0_2(new B_2("İlgili kayıtlara ulaşılamadı", classicFontTurkishBold));
                                                                                        hucre20.B0(4);
                                                                                        hucre20.L0(1);
                                                                                        hucre20.E0(0);
                                                                                        table3.b(hucre20).G0(5f);
                                                                                    }

                                                                                    document.f(table3);

                                                                                    document.b();

                                                                                    A_2 paragraph3 = new A_2("\n\nÖğrenci Hakkında Tutulan Notlar\n\n", classicFontTurkishBold);
                                                                                    document.f(paragraph3);

                                                                                    G0_2 table4 = new G0_2(3);
                                                                                    table4.z0(new float[]{10, 40, 70});
                                                                                    table4.y0(100);
                                                                                    table4.p0(1);

                                                                                    C0_2 hucre13 = new C0_2(new B_2("S.NO", classicFontTurkishBold));
                                                                                    table4.b(hucre13).G0(5f);

                                                                                    C0_2 hucre14 = new C0_2(new B_2("TARİH", classicFontTurkishBold));
                                                                                    table4.b(hucre14).G0(5f);

                                                                                    C0_2 hucre15 = new C0_2(new B_2("AÇIKLAMA", classicFontTurkishBold));
                                                                                    table4.b(hucre15).G0(5f);

                                                                                    for (int i2 = 0; i2 <= rehberlikTutulanNotlarArray.size() - 1; i2++) {

                                                                                        String[] belgelerText = ((String) rehberlikTutulanNotlarArray.get(i2)).split(",");

                                                                                        C0_2 hucre16 = new C0_2(new B_2(belgelerText[0], classicFontNormal));
                                                                                        table4.b(hucre16).G0(5f);

                                                                                        C0_2 hucre17 = new C0_2(new B_2(belgelerText[1], classicFontNormal));
                                                                                        table4.b(hucre17).G0(5f);

                                                                                        C0_2 hucre18 = new C0_2(new B_2(belgelerText[2], classicFontNormal));
                                                                                        table4.b(hucre18).G0(5f);

                                                                                    }

                                                                                    if (rehberlikTutulanNotlarArray.size() == 0) {
                                                                                        C0_2 hucre21 = new C0_2(new B_2("İlgili kayıtlara ulaşılamadı", classicFontTurkishBold));
                                                                                        hucre21.B0(3);
                                                                                        hucre21.L0(1);
                                                                                        hucre21.E0(0);
                                                                                        table4.b(hucre21).G0(5f);
                                                                                    }

                                                                                    document.f(table4);

                                                                                    document.b();

                                                                                    A_2 paragraph4 = new A_2("\n\nGörüşme Randevuları\n\n", classicFontTurkishBold);
                                                                                    document.f(paragraph4);

                                                                                    G0_2 table5 = new G0_2(4);
                                                                                    table5.z0(new float[]{20, 40, 40, 70});
                                                                                    table5.y0(100);
                                                                                    table5.p0(1);

                                                                                    C0_2 hucre41 = new C0_2(new B_2("S.NO", classicFontTurkishBold));
                                                                                    table5.b(hucre41).G0(5f);

                                                                                    C0_2 hucre42 = new C0_2(new B_2("RANDEVU TARİHİ", classicFontTurkishBold));
                                                                                    table5.b(hucre42).G0(5f);

                                                                                    C0_2 hucre43 = new C0_2(new B_2("RANDEVU SAATİ", classicFontTurkishBold));
                                                                                    table5.b(hucre43).G0(5f);

                                                                                    C0_2 hucre44 = new C0_2(new B_2("RANDEVU KONUSU", classicFontTurkishBold));
                                                                                    table5.b(hucre44).G0(5f);

                                                                                    for (int i3 = 0; i3 <= rehberlikRandevuArray.size() - 1; i3++) {

                                                                                        String[] belgelerText = ((String) rehberlikRandevuArray.get(i3)).split(",");

                                                                                        C0_2 hucre45 = new C0_2(new B_2(belgelerText[0], classicFontNormal));
                                                                                        table5.b(hucre45).G0(5f);

                                                                                        C0_2 hucre46 = new C0_2(new B_2(belgelerText[1], classicFontNormal));
                                                                                        table5.b(hucre46).G0(5f);

                                                                                        C0_2 hucre47 = new C0_2(new B_2(belgelerText[2], classicFontNormal));
                                                                                        table5.b(hucre47).G0(5f);

                                                                                        C0_2 hucre48 = new C0_2(new B_2(belgelerText[3], classicFontNormal));
                                                                                        table5.b(hucre48).G0(5f);

                                                                                    }

                                                                                    if (rehberlikRandevuArray.size() == 0) {
                                                                                        C0_2 hucre40 = new C0_2(new B_2("İlgili kayıtlara ulaşılamadı", classicFontTurkishBold));
                                                                                        hucre40.B0(4);
                                                                                        hucre40.L0(1);
                                                                                        hucre40.E0(0);
                                                                                        table5.b(hucre40).G0(5f);
                                                                                    }

                                                                                    document.f(table5);

                                                                                    document.b();

                                                                                    A_2 paragraph5 = new A_2("\n\nGörüşme Randevu Kayıtları\n\n", classicFontTurkishBold);
                                                                                    document.f(paragraph5);

                                                                                    G0_2 table6 = new G0_2(7);
                                                                                    table6.z0(new float[]{20, 40, 40, 70, 40, 40, 70});
                                                                                    table6.y0(100);
                                                                                    table6.p0(1);

                                                                                    C0_2 hucre49 = new C0_2(new B_2("S.NO", classicFontTurkishBold));
                                                                                    table6.b(hucre49).G0(5f);

                                                                                    C0_2 hucre50 = new C0_2(new B_2("TARİH", classicFontTurkishBold));
                                                                                    table6.b(hucre50).G0(5f);

                                                                                    C0_2 hucre51 = new C0_2(new B_2("SAAT", classicFontTurkishBold));
                                                                                    table6.b(hucre51).G0(5f);

                                                                                    C0_2 hucre52 = new C0_2(new B_2("KİŞİ", classicFontTurkishBold));
                                                                                    table6.b(hucre52).G0(5f);

                                                                                    C0_2 hucre53 = new C0_2(new B_2("YER", classicFontTurkishBold));
                                                                                    table6.b(hucre53).G0(5f);

                                                                                    C0_2 hucre54 = new C0_2(new B_2("KONU", classicFontTurkishBold));
                                                                                    table6.b(hucre54).G0(5f);

                                                                                    C0_2 hucre55 = new C0_2(new B_2("AÇIKLAMA", classicFontTurkishBold));
                                                                                    table6.b(hucre55).G0(5f);

                                                                                    for (int i4 = 0; i4 <= rehberlikGorusmeKayitlariArray.size() - 1; i4++) {

                                                                                        String[] belgelerText = ((String) rehberlikGorusmeKayitlariArray.get(i4)).split(",");

                                                                                        C0_2 hucre56 = new C0_2(new B_2(belgelerText[0], classicFontNormal));
                                                                                        table6.b(hucre56).G0(5f);

                                                                                        C0_2 hucre57 = new C0_2(new B_2(belgelerText[1], classicFontNormal));
                                                                                        table6.b(hucre57).G0(5f);

                                                                                        C0_2 hucre58 = new C0_2(new B_2(belgelerText[2], classicFontNormal));
                                                                                        table6.b(hucre58).G0(5f);

                                                                                        C0_2 hucre59 = new C0_2(new B_2(belgelerText[3], classicFontNormal));
                                                                                        table6.b(hucre59).G0(5f);

                                                                                        C0_2 hucre60 = new C0_2(new B_2(belgelerText[4], classicFontNormal));
                                                                                        table6.b(hucre60).G0(5f);

                                                                                        C0_2 hucre61 = new C0_2(new B_2(belgelerText[5], classicFontNormal));
                                                                                        table6.b(hucre61).G0(5f);

                                                                                        C0_2 hucre62 = new C0_2(new B_2(belgelerText[6], classicFontNormal));
                                                                                        table6.b(hucre62).G0(5f);


                                                                                    }

                                                                                    if (rehberlikGorusmeKayitlariArray.size() == 0) {
                                                                                        C0_2 hucre65 = new C0_2(new B_2("İlgili kayıtlara ulaşılamadı", classicFontTurkishBold));
                                                                                        hucre65.B0(7);
                                                                                        hucre65.L0(1);
                                                                                        hucre65.E0(0);
                                                                                        table6.b(hucre65).G0(5f);
                                                                                    }

                                                                                    document.f(table6);

                                                                                    document.g("@string/uygulama_adi");
                                                                                    document.close();

                                                                                    dataDialog.dismiss();

                                                                                    File file = new File(Environment.getExternalStorageDirectory()
                                                                                            + "/download/Öğretmen K12_gorusme_kayit_raporu.pdf");
                                                                                    AlertDialog.Builder adb = new AlertDialog.Builder(
                                                                                            GorusmeKayitActivity.this);
                                                                                    LayoutInflater adbInflater = (LayoutInflater) GorusmeKayitActivity.this
                                                                                            .getSystemService(LAYOUT_INFLATER_SERVICE);
                                                                                    View eulaLayout = adbInflater.inflate(R.layout.dialog_tip,
                                                                                            null);
                                                                                    LinearLayout lay2 = (LinearLayout) eulaLayout;

                                                                                    TextView textView = (TextView) lay2
                                                                                            .findViewById(R.id.tip_title);
                                                                                    TextView textView2 = (TextView) lay2
                                                                                            .findViewById(R.id.tip_message);
                                                                                    textView.setText(selectedStudentName + " adlı öğrenciye ait rehberlik kayıtları raporu oluşturuldu.");
                                                                                    textView2.setText("İşlem Tamamlandı. Dosyayı açmak ister misiniz?");
                                                                                    adb.setView(lay2);
                                                                                    adb.setPositiveButton("Aç",
                                                                                            new DialogInterface.OnClickListener() {

                                                                                                @Override
                                                                                                public void onClick(
                                                                                                        DialogInterface dialog,
                                                                                                        int which) {

                                                                                                    try {
                                                                                                        dialog.cancel();
                                                                                                        Uri contentUri = FileProvider.getUriForFile(GorusmeKayitActivity.this,
                                                                                                                GorusmeKayitActivity.this.getPackageName()
                                                                                                                        + ".provider", file);
                                                                                                        Intent intent = new Intent();
                                                                                                        intent.setDataAndType(
                                                                                                                contentUri,
                                                                                                                ".pdf");
                                                                                                        intent.setFlags(
                                                                                                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                                                        startActivity(intent);

                                                                                                    } catch (ActivityNotFoundException e) {
                                                                                                        Toast.makeText(
                                                                                                                GorusmeKayitActivity.this,
                                                                                                                "Dosya açma işleminde hata oluştu",
                                                                                                                Toast.LENGTH_LONG)
                                                                                                                .show();
                                                                                                    }

                                                                                                }
                                                                                            });
                                                                                    adb.setNegativeButton("İptal",
                                                                                            new DialogInterface.OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(
                                                                                                        DialogInterface dialog,
                                                                                                        int id) {
                                                                                                    dialog.cancel();
                                                                                                    // dismiss
                                                                                                    // the
                                                                                                    // dialog
                                                                                                }
                                                                                            });

                                                                                    adb.setNeutralButton("Paylaş",
                                                                                            new DialogInterface.OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(
                                                                                                        DialogInterface dialog,
                                                                                                        int id) {
                                                                                                    try {
                                                                                                        dialog.cancel();
                                                                                                        Intent share = new Intent(
                                                                                                                Intent.ACTION_SEND);
                                                                                                        share.setType("*/*");
                                                                                                        share.putExtra(
                                                                                                                Intent.EXTRA_TEXT,
                                                                                                                "@string/uygulama_adi");
                                                                                                        share.putExtra(
                                                                                                                Intent.EXTRA_STREAM,
                                                                                                                Uri.parse(file.getAbsolutePath()));
                                                                                                        share.addFlags(
                                                                                                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                                                        startActivity(
                                                                                                                Intent.createChooser(
                                                                                                                        share,
                                                                                                                        "Paylaşım Yeri Seçiniz"));
                                                                                                    } catch (Exception e) {
                                                                                                        Toast.makeText(
                                                                                                                GorusmeKayitActivity.this,
                                                                                                                "Paylaşım sırasında hata oluştu",
                                                                                                                Toast.LENGTH_LONG)
                                                                                                                .show();
                                                                                                    }
                                                                                                }
                                                                                            });

                                                                                    adb.show();


                                                                                } catch (Exception fnf) {
                                                                                    dataDialog.dismiss();
                                                                                    Toast.makeText(GorusmeKayitActivity.this, "Bir hata oluştu,lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                                                }

                                                                            }
                                                                        });

                                                                    }
                                                                });


                                                            }
                                                        });


                                                    }
                                                });


                                            }
                                        });

                                    }
                                });


                            }
                        });

                        //Olumsuz buton...
                        adb2.setNegativeButton("İptal Et", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                        //oluşturup gösteriyoruz
                        adb2.create().show();
                    } else {
                        helper.warnNoStudentSelected();
                    }
                } else {
                    helper.requestStoragePermission(GorusmeKayitActivity.this, 1);
                }

            }
        });

        loadStudents();

        if (!premium) {
            AdView adView = (AdView) findViewById(R.id.adView);
            Q1.g_2 adRequest = new Q1.g_2.a_2()
                    .k();

            adView.b(adRequest);
        }


    }

    private void loadStudents() {

        if (waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

        waitDialog.show();
        myStudentArray.clear();
        myStudentArray.add("Öğrenci Seçiniz...");
        myStudentArray2.clear();
        myStudentArray2.add(0);
        myStudentArray3.clear();
        myStudentArray3.add("0");
        studentNameDatabase.b(new h_2() {
            @Override
            public void a(Y3.a_2 databaseError) {
                waitDialog.dismiss();
            }

            @Override
            public void b(DataSnapshot dataSnapshot) {

                if (dataSnapshot.c()) {
                    String myStudentText = null;
                    String myStudentText2 = null;
                    String myStudentText3 = null;
                    String myStudentText4 = null;

                    int numberOfMyStudents;

                    int i;
                    ArrayList countList = new ArrayList();
                    ArrayList countList3 = new ArrayList();
                    ArrayList countListx = new ArrayList();
                    ArrayList countListx2 = new ArrayList();
                    ArrayList countListx3 = new ArrayList();
                    ArrayList countListx11 = new ArrayList();

                    countList.clear();
                    countListx.clear();
                    countListx2.clear();
                    countListx3.clear();
                    countList3.clear();
                    countListx11.clear();

                    numberOfMyStudents = (int) dataSnapshot.e();


                    for (i = 1; i <= numberOfMyStudents; i++) {
                        myStudentText = (String) (dataSnapshot.b(String.valueOf(i))
                                .b("adi").h());
                        myStudentText2 = (String) (dataSnapshot.b(String.valueOf(i))
                                .b("soyadi").h());
                        myStudentText3 = (String) (dataSnapshot.b(String.valueOf(i))
                                .b("ogrenciNo").h());
                        myStudentText4 = (String) (dataSnapshot.b(String.valueOf(i))
                                .b("goster").h());
                        String myStudentText5 = (String) dataSnapshot.b(String.valueOf(i))
                                .b("resimKodu").h();

                        if ("1".equals(myStudentText4)) {

                            countList.add(myStudentText + " " + myStudentText2 + " " + i);
                            countList3.add(myStudentText + " " + myStudentText2 + " " + i);
                            countListx2.add(myStudentText + " " + myStudentText2);
                            countListx3.add(myStudentText3);
                            countListx.add(i);
                            countListx11.add(myStudentText5);
                        }
                    }

                    Collections.sort(countList);
                    for (i = 0; i <= countList.size() - 1; i++) {
                        String d = (String) countList.get(i);
                        int index = countList3.indexOf(d);
                        myStudentArray2.add((Integer) countListx.get(index));
                        myStudentArray.add((String) countListx3.get(index) + " " + (String) countListx2.get(index));
                        myStudentArray3.add((String) countListx11.get(index));
                    }

                    if (myStudentArray.size() > 15) {
                        try {
                            Field popup = Spinner.class.getDeclaredField("mPopup");
                            popup.setAccessible(true);

                            // Get private mPopup member variable and try cast to ListPopupWindow
                            android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(spinner);

                            // Set popupWindow height to 500px
                            popupWindow.setHeight(500);
                        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                            // silently fail...
                        }
                    }

                    ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(GorusmeKayitActivity.this, R.layout.spinner, R.id.array, myStudentArray);
                    spinner.setAdapter(myAdapter);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                        @Override
                        public void onItemSelected(AdapterView<?> adapterView,
                                                   View view, int i, long l) {
                            @SuppressWarnings("unused")
                            String secim = (String) adapterView.getItemAtPosition(i);

                            if (i != 0) {
                                ppBar.setVisibility(View.VISIBLE);

                                selectedStudentId = (Integer) myStudentArray2.get(i);
                                selectedStudentName = (String) myStudentArray.get(i);

                                String resimKod = (String) myStudentArray3.get(i);

                                if (helper.isImageCached(GorusmeKayitActivity.this, resimKod)) {
                                    String locs = Environment.getExternalStorageDirectory() + "/download/" + resimKod + ".jpg";
                                    File yol = new File(locs);
                                    profilePhoto.setImageURI(Uri.fromFile(yol));
                                    ppBar.setVisibility(View.GONE);
                                } else {
                                    reportStorage.b(auth.j().toString()).b("sinifim").b(String.valueOf(selectedStudentId)).b(resimKod).i().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri downloadUrl) {

                                            imageLoader = r6.d_2.f();
                                            imageLoader.g(r6.e_2.a(GorusmeKayitActivity.this));

                                            imageLoader.c(String.valueOf(downloadUrl), profilePhoto);

                                            String sourceFile = Environment.getExternalStorageDirectory()
                                                    + "/download/" + resimKod + ".jpg";
                                            File file = new File(sourceFile);

                                            reportStorage.b(auth.j().toString()).b("sinifim").b(String.valueOf(selectedStudentId)).b(resimKod)
                                                    .k(file)
                                                    .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {

                                                        @Override
                                                        public void onSuccess(
                                                                FileDownloadTask.TaskSnapshot taskSnapshot) {
                                                            ppBar.setVisibility(View.GONE);
                                                        }
                                                    }).addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(Exception exception) {
                                                    ppBar.setVisibility(View.GONE);
                                                }
                                            }).r(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                                                @Override
                                                public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                                    double progress = (100.0 * taskSnapshot
                                                            .b()) / taskSnapshot
                                                            .c();
                                                }
                                            });

                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception exception) {

                                            ppBar.setVisibility(View.GONE);
                                            Resources resources = GorusmeKayitActivity.this.getResources();
                                            profilePhoto.setImageDrawable(resources.getDrawable(R.drawable.ogrenci2));
                                        }
                                    });

                                }
                            } else {
                                selectedStudentId = 0;
                                selectedStudentName = "";

                                Resources resources = GorusmeKayitActivity.this.getResources();
                                profilePhoto.setImageDrawable(resources.getDrawable(R.drawable.ogrenci2));
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });


                    waitDialog.dismiss();
                } else {
                    selectedStudentId = 0;
                    selectedStudentName = "";

                    ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(GorusmeKayitActivity.this, R.layout.spinner, R.id.array, myStudentArray);
                    spinner.setAdapter(myAdapter);
                    waitDialog.dismiss();
                }

            }
        });

    }

    private String blankIfNone(String soru) {

        if (soru.trim().equals("yok")) {
            return "";
        }

        return soru;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && isTaskRoot()) {
            if (helper.isOnline()) {
                startActivity(new Intent(this, ProfilActivity.class));
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            } else {
                Toast.makeText(this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.natural_booster_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.playstore_email:

                helper.sendFeedbackEmail();

                return true;
            case R.id.aciklama:

                helper.showDescription(this);

                return true;
            case R.id.iletisimbilgileri:

                helper.showContactInfo(this, "333");

                return true;
            case R.id.ayarlar:

                helper.openSettings(this);

                return true;
            case R.id.hakkimizda:

                helper.openAbout(this);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
