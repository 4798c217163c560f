/*
 * Shows the signed-in user's counselling matches from the Firebase node cyrovioEslesme and lets an
 * adviser add students to it. The GelenKayit_Turu extra picks the mode: "1" shows an add button
 * and lists entries whose ogretmenReferansKodu equals auth.j(), and any other value shows a QR
 * image of the user's own reference code and lists entries for that code. Adding a student runs a
 * dialog, an optional QR scan that comes back through onActivityResult, a lookup of the code in
 * davetkodu, a duplicate check in cyrovioEslesme, then a write under the next numeric key and a
 * reload of the grid. The scan, the dialog and the save share state through the activity's fields,
 * chiefly okunanKod, rdiPasif, secilenSinif and the GelenEklenen values.
 */
package com.zenvoro.evraklarimyanimda.CyrovioModulu;

import cyrovio.CyrovioKayitVerisi;
import cyrovio.CyrovioListesi;
import cyrovio.CyrovioOgrenciAdapter;

import com.google.firebase.database.ValueEventListener;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import app.appointment.DateHelper;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CyrovioOgretmenModulu extends AppCompatActivity {
    /**
     * Panel shown while the list loads, when no entry matches, or on a read error; it is hidden
     * once at least one entry is listed.
     */
    private RelativeLayout QrKodPenceresi;
    /**
     * Instruction text, set once in onCreate to a wording that depends on KayitTuru.
     */
    private TextView yonTalimatiTxt;
    /**
     * Holds the QR image of ReferansKodu; it becomes visible only outside mode "1" and only when
     * encoding succeeds.
     */
    ImageView kodumuGoster;
    /**
     * Button that opens the add-student dialog; it is visible only when KayitTuru is "1".
     */
    private FloatingActionButton evraklariGetir;
    private GridView grdevraklarim;
    /**
     * Replaced with a new list on every successful load in EvraklariGetir.
     */
    private CyrovioListesi evraklariYanimdaListesi;
    /**
     * Overwritten in onCreate from the launching intent, which must carry GelenKayit_Turu because
     * equals is called on it right away.
     */
    private String KayitTuru = "0";
    /**
     * The current user's own reference code: it is encoded into the QR image and used to filter
     * the list when KayitTuru is not "1".
     */
    private String ReferansKodu = "";
    /**
     * Written as ogretmenAdSoyad into every entry this screen creates.
     */
    private String AdSoyadi = "";
    private FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener authListener;
    private FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    private FirebaseDatabase mFirebaseInstance = FirebaseDatabase.getInstance();
    private FirebaseStorage storageInstance = FirebaseStorage.getInstance();
    private StorageReference mStorageRef = storageInstance.getReference();
    /**
     * Match entries, read as children keyed "1" to the child count; the save step writes the next
     * one under count + 1, so that numbering is what every read loop here depends on.
     */
    private DatabaseReference mFirebaseDatabase = mFirebaseInstance.getReference("cyrovioEslesme");
    /**
     * Bound again each time the add dialog is built; onActivityResult writes into them, so a scan
     * has to come from an open dialog.
     */
    private EditText txtOgrenci_Adi, txtOgrenci_Soyadi, txtOgrenci_Barkod;
    /**
     * Invitation codes, searched by their refkodu child to decide whether a typed or scanned code
     * belongs to another user and what kayitTuru it has.
     */
    private DatabaseReference mFirebaseInstance3 = mFirebaseInstance.getReference("davetkodu");
    private DatabaseReference mFirebaseInstance2 = mFirebaseInstance.getReference("users");
    /**
     * Supplies the connectivity check that gates the dialog, the save and the back key, plus the
     * menu navigation.
     */
    private DateHelper dh = new DateHelper(this);
    /**
     * Spinner items, cleared and refilled each time the dialog opens.
     */
    private ArrayList sinifDuzeyi = new ArrayList();
    /**
     * One progress dialog shared by every asynchronous step; each step dismisses it before showing
     * it again, so it never gets stacked.
     */
    private ProgressDialog prgrsbar = null;
    /**
     * Last scanned code; it goes back to "" when a scan is cancelled.
     */
    private String okunanKod = "";
    /**
     * True only from a successful scan until the next dialog opening or the end of a save attempt;
     * with okunanKod it decides whether a new entry is written as already approved by the student.
     */
    private Boolean rdiPasif = false;
    /**
     * Stays "" until the spinner reports a selection; the save step rejects both "" and the
     * placeholder.
     */
    private String secilenSinif;
    /**
     * Holds the matched refkodu only when that code belongs to the current user.
     */
    private String GelenEklenenKod;
    /**
     * kayitTuru of the last code matched to another user, "0" when absent or not a string; only
     * "2" lets the flow go on.
     */
    private String GelenEklenenKayitTuru;
    /**
     * Name prefilled into the dialog after a scan of a code whose kayitTuru is "2".
     */
    private String GelenEklenenOgrenci_Adi = "";
    private String GelenEklenenOgrenci_Soyadi = "";

    /**
     * Receives the result of the QR scan started from the add dialog, looks the scanned code up in
     * davetkodu, and on a valid code of kayitTuru "2" prefills the code, first-name and surname
     * fields; every other outcome shows a toast and closes the progress dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result means the activity result is not a scan result, and it goes to the else
        // branch at the end.
        IntentResult result = IntentIntegrator.h(requestCode, resultCode, data);
        if (result != null) {
            // A null a() means the scan produced no code: the code, the rdiPasif flag and the code
            // field are reset so no earlier scan counts later as the student's approval.
            if (result.a() == null) {
                Toast.makeText(this, "Tarama iptal edildi", Toast.LENGTH_SHORT).show();
                this.okunanKod = "";
                this.rdiPasif = false;
                this.txtOgrenci_Barkod.setText("");
            } else {
                this.okunanKod = result.a();
                // Setting rdiPasif here, before the lookup, is what later lets the save step mark
                // onayOgrenci as "1" when the typed code still equals this scanned one.
                this.rdiPasif = true;
                if (this.prgrsbar.isShowing()) {
                    this.prgrsbar.dismiss();
                }
                this.prgrsbar.setMessage("İşlem yapılıyor");
                this.prgrsbar.show();
                // Same davetkodu search as in the save step, but it also reads the student's name
                // fields for prefilling.
                this.mFirebaseInstance3.b(new ValueEventListener() {
                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                        Toast.makeText(CyrovioOgretmenModulu.this, "İşlem Sırasında Hata Oluştu", Toast.LENGTH_SHORT).show();
                        CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Nothing below runs unless dataSnapshot.c() holds.
                        if (dataSnapshot.c()) {
                            // Cleared before the loop so a match from an earlier lookup cannot
                            // leak into this one.
                            CyrovioOgretmenModulu.this.GelenEklenenKod = "";
                            CyrovioOgretmenModulu.this.GelenEklenenKayitTuru = "0";
                            int kayitSayisi = (int) dataSnapshot.getChildrenCount();
                            int kodBulundu = 0;
                            int kendiKodu = 0;
                            // Invitation codes are stored under keys 1..n
                            for (int i = 1; i <= kayitSayisi; i++) {
                                // Both casts assume string values, and the equals calls assume
                                // every entry has refkodu and refuid.
                                String s = (String) dataSnapshot.child(String.valueOf(i)).child("refuid").h();
                                String str = (String) dataSnapshot.child(String.valueOf(i)).child("refkodu").h();
                                if (str.equals(CyrovioOgretmenModulu.this.okunanKod)) {
                                    // A code owned by the current user raises both flags; if
                                    // several entries share the code, a later match by another
                                    // user still changes the type, but kendiKodu stays 1.
                                    if (s.equals(CyrovioOgretmenModulu.this.auth.j())) {
                                        CyrovioOgretmenModulu.this.GelenEklenenKod = str;
                                        kodBulundu = 1;
                                        kendiKodu = 1;
                                    } else {
                                        // Absent or non-string values fall back to defaults, "0"
                                        // for the type and "" for the names, so the checks below
                                        // always have a string to compare.
                                        Object kayitTuru = dataSnapshot.child(String.valueOf(i)).child("kayitTuru").h();
                                        if (kayitTuru != null && (kayitTuru instanceof String)) {
                                            CyrovioOgretmenModulu.this.GelenEklenenKayitTuru = (String) kayitTuru;
                                        } else {
                                            CyrovioOgretmenModulu.this.GelenEklenenKayitTuru = "0";
                                        }
                                        Object userAdi = dataSnapshot.child(String.valueOf(i)).child("user_adi").h();
                                        if (userAdi == null || !(userAdi instanceof String)) {
                                            CyrovioOgretmenModulu.this.GelenEklenenOgrenci_Adi = "";
                                        } else {
                                            CyrovioOgretmenModulu.this.GelenEklenenOgrenci_Adi = (String) userAdi;
                                        }
                                        Object userSoyadi = dataSnapshot.child(String.valueOf(i)).child("user_soyadi").h();
                                        if (userSoyadi == null || !(userSoyadi instanceof String)) {
                                            CyrovioOgretmenModulu.this.GelenEklenenOgrenci_Soyadi = "";
                                        } else {
                                            CyrovioOgretmenModulu.this.GelenEklenenOgrenci_Soyadi = (String) userSoyadi;
                                        }
                                        kodBulundu = 1;
                                    }
                                }
                            }
                            if (kodBulundu == 0) {
                                Toast.makeText(CyrovioOgretmenModulu.this, "Hatalı Kod Girişi", Toast.LENGTH_SHORT).show();
                                CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                                return;
                            }
                            // The own-code check runs before the type check, so the user's own
                            // code is rejected with the same message as an unknown code even if
                            // another entry shares it.
                            if (kendiKodu == 1) {
                                Toast.makeText(CyrovioOgretmenModulu.this, "Hatalı Kod Girişi", Toast.LENGTH_SHORT).show();
                                CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                            } else if (CyrovioOgretmenModulu.this.GelenEklenenKayitTuru.equals("2")) {
                                CyrovioOgretmenModulu.this.txtOgrenci_Barkod.setText(CyrovioOgretmenModulu.this.okunanKod);
                                CyrovioOgretmenModulu.this.txtOgrenci_Adi.setText(CyrovioOgretmenModulu.this.GelenEklenenOgrenci_Adi);
                                CyrovioOgretmenModulu.this.txtOgrenci_Soyadi.setText(CyrovioOgretmenModulu.this.GelenEklenenOgrenci_Soyadi);
                                CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                            } else {
                                Toast.makeText(CyrovioOgretmenModulu.this, "GİRİLEN KOD ÖĞRENCİYE AİT DEĞİL", Toast.LENGTH_SHORT).show();
                                CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                            }
                        }
                    }
                });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reads the mode and identity extras, sets up the mode-specific header (instruction text, and
     * a QR image outside mode "1"), wires the add dialog behind the button, and starts the first
     * list load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyrovio_ogretmen_modulu);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.auth = FirebaseAuth.getInstance();
        // Sends the user to LoginActivity and closes this screen whenever auth reports no current
        // user; it is registered only between onStart and onStop.
        this.authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                if (firebaseAuth.getCurrentUser() == null) {
                    CyrovioOgretmenModulu.this.startActivity(new Intent(CyrovioOgretmenModulu.this, LoginActivity.class));
                    CyrovioOgretmenModulu.this.finish();
                }
            }
        };
        Intent intent = getIntent();
        this.KayitTuru = intent.getStringExtra("GelenKayit_Turu");
        this.ReferansKodu = intent.getStringExtra("GelenReferansKodu");
        this.AdSoyadi = intent.getStringExtra("GelenAdSoyad");
        this.grdevraklarim = (GridView) findViewById(R.id.grdevraklarim);
        this.QrKodPenceresi = (RelativeLayout) findViewById(R.id.QrKodPenceresi);
        this.yonTalimatiTxt = (TextView) findViewById(R.id.yonTalimat);
        this.kodumuGoster = (ImageView) findViewById(R.id.kodumuGoster);
        // Hidden first so the image stays hidden in mode "1" and whenever QR encoding fails.
        this.kodumuGoster.setVisibility(View.GONE);
        if (this.KayitTuru.equals("1")) {
            this.kodumuGoster.setVisibility(View.GONE);
            this.yonTalimatiTxt.setText("(+) simgesine tıklayarak yeni öğrenci ekleme işlemini yapabilirsiniz");
        } else {
            // Outside mode "1" the user is shown their own code, as text and as a QR image, for an
            // adviser to scan or type.
            this.yonTalimatiTxt.setText("Eşleşme için danışmanınıza Qr Kodu gösterebilir veya size ait olan (" + this.ReferansKodu + ") referans kodunu danışmanınıza iletebilirsiniz.");
            QRCodeWriter writer = new QRCodeWriter();
            try {
                // Requests a 400 by 400 matrix; width and height are then read back from the
                // matrix instead of being assumed.
                BitMatrix bitMatrix = writer.encode(this.ReferansKodu, BarcodeFormat.QR_CODE, 400, 400);
                int width = bitMatrix.getWidth();
                int height = bitMatrix.getHeight();
                int[] pixels = new int[(width * height)];
                // Pixels are stored row by row, so module (j, i) goes to index i * width + j; with
                // width 400, row 2 column 5 is index 805.
                for (int i = 0; i < height; i++) {
                    int offset = i * width;
                    for (int j = 0; j < width; j++) {
                        // Set modules become opaque black (MEASURED_STATE_MASK is 0xFF000000) and
                        // clear ones become -1, which as an ARGB int is opaque white.
                        pixels[offset + j] = bitMatrix.get(j, i) ? ViewCompat.MEASURED_STATE_MASK : -1;
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                this.kodumuGoster.setVisibility(View.VISIBLE);
                this.kodumuGoster.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        // Hidden here; EvraklariGetir shows it again while loading.
        this.QrKodPenceresi.setVisibility(View.GONE);
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.birsey);
        this.evraklariGetir = floatingActionButton;
        floatingActionButton.setVisibility(View.GONE);
        if (this.KayitTuru.equals("1")) {
            this.evraklariGetir.setVisibility(View.VISIBLE);
        } else {
            this.evraklariGetir.setVisibility(View.GONE);
        }
        // Not cancelable, so the user cannot dismiss it by hand while a database step runs; each
        // callback has to dismiss it itself.
        ProgressDialog progressDialog = new ProgressDialog(this);
        this.prgrsbar = progressDialog;
        progressDialog.setMax(100);
        this.prgrsbar.setMessage("İşlem yapılıyor");
        this.prgrsbar.setCancelable(false);
        this.prgrsbar.setTitle("Lütfen bekleyiniz...\nBu işlem biraz zaman alablir.");
        // Builds a fresh add-student dialog on every click after checking connectivity.
        this.evraklariGetir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset so a scan from an earlier dialog does not count as approval for this one.
                CyrovioOgretmenModulu.this.rdiPasif = false;
                if (!CyrovioOgretmenModulu.this.dh.isOnline()) {
                    Toast.makeText(CyrovioOgretmenModulu.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                    return;
                }
                final Dialog dialog = new Dialog(CyrovioOgretmenModulu.this);
                // A new view is inflated on each click, and the activity fields are pointed at its
                // inputs, so onActivityResult always fills the dialog opened last.
                View dialogView = ((LayoutInflater) CyrovioOgretmenModulu.this.getSystemService("layout_inflater")).inflate(R.layout.layout_koclukkayit, null);
                LinearLayout viewGroup = (LinearLayout) dialogView;
                CyrovioOgretmenModulu.this.txtOgrenci_Barkod = (EditText) viewGroup.findViewById(R.id.txtOgrenci_Barkod);
                CyrovioOgretmenModulu.this.txtOgrenci_Adi = (EditText) viewGroup.findViewById(R.id.txtOgrenci_Adi);
                CyrovioOgretmenModulu.this.txtOgrenci_Soyadi = (EditText) viewGroup.findViewById(R.id.txtOgrenci_Soyadi);
                Button iptalButonu = (Button) viewGroup.findViewById(R.id.btniptal);
                Button kaydetButonu = (Button) viewGroup.findViewById(R.id.btnkaydet);
                RelativeLayout relativeLayout = (RelativeLayout) viewGroup.findViewById(R.id.rlQrKodOku);

                // Tapping the QR area starts a scan set up with CaptureActivity; its outcome is
                // handled in onActivityResult.
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentIntegrator tarayici = new IntentIntegrator(CyrovioOgretmenModulu.this);
                        tarayici.j(CaptureActivity.class);
                        tarayici.k(true);
                        tarayici.f();
                    }
                });
                Spinner spinner = (Spinner) viewGroup.findViewById(R.id.frmsnfDuzeyi);
                // The list is rebuilt from scratch: "Seçiniz..." at index 0, then "5" to "12",
                // then "Mezun", ten items in all.
                CyrovioOgretmenModulu.this.sinifDuzeyi.clear();
                CyrovioOgretmenModulu.this.sinifDuzeyi.add("Seçiniz...");
                CyrovioOgretmenModulu.this.secilenSinif = "";
                for (int i = 5; i <= 12; i++) {
                    CyrovioOgretmenModulu.this.sinifDuzeyi.add(String.valueOf(i));
                }
                CyrovioOgretmenModulu.this.sinifDuzeyi.add("Mezun");
                spinner.setAdapter(new ArrayAdapter(CyrovioOgretmenModulu.this, R.layout.spinner_baslik, R.id.spnritem, CyrovioOgretmenModulu.this.sinifDuzeyi));
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                        // Stores the shown text, so selecting index 0 stores the placeholder,
                        // which the save step rejects.
                        CyrovioOgretmenModulu.this.secilenSinif = adapterView.getItemAtPosition(i).toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                iptalButonu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Checks connectivity, grade, then the three text fields in that order, then runs
                // three chained database steps: code lookup, duplicate check, write.
                kaydetButonu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!CyrovioOgretmenModulu.this.dh.isOnline()) {
                            Toast.makeText(CyrovioOgretmenModulu.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                        } else if (CyrovioOgretmenModulu.this.secilenSinif.equals("") || CyrovioOgretmenModulu.this.secilenSinif.equals("Seçiniz...")) {
                            Toast.makeText(CyrovioOgretmenModulu.this, "Sınıf Düzeyi Seçimini Yapınız", Toast.LENGTH_SHORT).show();
                        } else {
                            // Trimmed values are used both for the empty checks and for everything
                            // written, so "  ABC " is checked and stored as "ABC".
                            final String girilenKod = CyrovioOgretmenModulu.this.txtOgrenci_Barkod.getText().toString().trim();
                            final String girilenAd = CyrovioOgretmenModulu.this.txtOgrenci_Adi.getText().toString().trim();
                            final String girilenSoyad = CyrovioOgretmenModulu.this.txtOgrenci_Soyadi.getText().toString().trim();
                            if (TextUtils.isEmpty(girilenKod)) {
                                Toast.makeText(CyrovioOgretmenModulu.this.getApplicationContext(), "Öğrenci Referans No Boş bırakılamaz", Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.isEmpty(girilenAd)) {
                                Toast.makeText(CyrovioOgretmenModulu.this.getApplicationContext(), "Adı boş bırakılamaz", Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.isEmpty(girilenSoyad)) {
                                Toast.makeText(CyrovioOgretmenModulu.this.getApplicationContext(), "Soyadı boş bırakılamaz", Toast.LENGTH_SHORT).show();
                            } else {
                                if (CyrovioOgretmenModulu.this.prgrsbar.isShowing()) {
                                    CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                                }
                                CyrovioOgretmenModulu.this.prgrsbar.setMessage("İşlem yapılıyor");
                                CyrovioOgretmenModulu.this.prgrsbar.show();
                                // Resolves the typed code against davetkodu with the same rules as
                                // the scan path, without reading names.
                                CyrovioOgretmenModulu.this.mFirebaseInstance3.b(new ValueEventListener() {
                                    @Override
                                    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                                        Toast.makeText(CyrovioOgretmenModulu.this, "İşlem Sırasında Hata Oluştu", Toast.LENGTH_SHORT).show();
                                        CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                                    }

                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if (dataSnapshot.c()) {
                                            CyrovioOgretmenModulu.this.GelenEklenenKod = "";
                                            CyrovioOgretmenModulu.this.GelenEklenenKayitTuru = "0";
                                            int kayitSayisi = (int) dataSnapshot.getChildrenCount();
                                            int kodBulundu = 0;
                                            int kendiKodu = 0;
                                            // Keys "1" to the child count; with 3 children the
                                            // keys "1", "2" and "3" are read.
                                            for (int i = 1; i <= kayitSayisi; i++) {
                                                String s = (String) dataSnapshot.child(String.valueOf(i)).child("refuid").h();
                                                String str = (String) dataSnapshot.child(String.valueOf(i)).child("refkodu").h();
                                                if (str.equals(girilenKod)) {
                                                    if (s.equals(CyrovioOgretmenModulu.this.auth.j())) {
                                                        CyrovioOgretmenModulu.this.GelenEklenenKod = str;
                                                        kodBulundu = 1;
                                                        kendiKodu = 1;
                                                    } else {
                                                        Object kayitTuru = dataSnapshot.child(String.valueOf(i)).child("kayitTuru").h();
                                                        if (kayitTuru == null || !(kayitTuru instanceof String)) {
                                                            CyrovioOgretmenModulu.this.GelenEklenenKayitTuru = "0";
                                                        } else {
                                                            CyrovioOgretmenModulu.this.GelenEklenenKayitTuru = (String) kayitTuru;
                                                        }
                                                        kodBulundu = 1;
                                                    }
                                                }
                                            }
                                            // Outcomes in order: no match, the user's own code, a
                                            // code of type "2" (continue), any other type (not a
                                            // student).
                                            if (kodBulundu == 0) {
                                                Toast.makeText(CyrovioOgretmenModulu.this, "Hatalı Kod Girişi", Toast.LENGTH_SHORT).show();
                                                CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                                            } else if (kendiKodu == 1) {
                                                Toast.makeText(CyrovioOgretmenModulu.this, "Hatalı Kod Girişi", Toast.LENGTH_SHORT).show();
                                                CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                                            } else if (CyrovioOgretmenModulu.this.GelenEklenenKayitTuru.equals("2")) {
                                                // Loads all match entries to check for an existing
                                                // visible pairing before writing.
                                                CyrovioOgretmenModulu.this.mFirebaseDatabase.b(new ValueEventListener() {
                                                    @Override
                                                    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                                                        CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                                                    }

                                                    @Override
                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                        boolean eksta = false;
                                                        int kayitSayisi = (int) dataSnapshot.getChildrenCount();
                                                        for (int i = 1; i <= kayitSayisi; i++) {
                                                            String kayitliOgrenciKodu = (String) dataSnapshot.child(String.valueOf(i)).child("ogrenciReferansKodu").h();
                                                            String kayitliOgretmenKodu = (String) dataSnapshot.child(String.valueOf(i)).child("ogretmenReferansKodu").h();
                                                            String kayitGoster = (String) dataSnapshot.child(String.valueOf(i)).child("goster").h();
                                                            String kayitOnayDanisman = (String) dataSnapshot.child(String.valueOf(i)).child("onayDanisman").h();
                                                            String kayitOnayOgrenci = (String) dataSnapshot.child(String.valueOf(i)).child("onayOgrenci").h();
                                                            // A duplicate needs the same student code, the
                                                            // current user's auth.j() as adviser and goster "1";
                                                            // entries with another goster value do not block a
                                                            // new one.
                                                            if (kayitliOgrenciKodu.equals(girilenKod) && kayitliOgretmenKodu.equals(CyrovioOgretmenModulu.this.auth.j()) && kayitGoster.equals("1")) {
                                                                eksta = true;
                                                            }
                                                        }
                                                        // On a duplicate the dialog stays open with its
                                                        // inputs unchanged.
                                                        if (eksta) {
                                                            CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                                                            Toast.makeText(CyrovioOgretmenModulu.this, "ÖĞRENCİ ZATEN KAYITLI", Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }
                                                        // Timestamp with year-month-day then 24-hour time to
                                                        // the second, in the device's default time zone; it
                                                        // is used for both the added and the approved date.
                                                        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                                                        // Fields of the new entry; silinmeTarihi starts
                                                        // empty and goster "1" makes the entry visible to
                                                        // the list filters.
                                                        Map hashMap = new HashMap();
                                                        hashMap.put("ogretmenReferansKodu", CyrovioOgretmenModulu.this.auth.j());
                                                        hashMap.put("ogrenciReferansKodu", girilenKod);
                                                        hashMap.put("ogretmenAdSoyad", CyrovioOgretmenModulu.this.AdSoyadi);
                                                        // toUpperCase uses the default locale, so under a
                                                        // Turkish locale "i" becomes "İ".
                                                        hashMap.put("ogrenciAdi", girilenAd.toUpperCase());
                                                        hashMap.put("ogrenciSoyadi", girilenSoyad.toUpperCase());
                                                        hashMap.put("ogrenciSinifSeviyesi", CyrovioOgretmenModulu.this.secilenSinif);
                                                        hashMap.put("eklenmeTarihi", format);
                                                        hashMap.put("silinmeTarihi", "");
                                                        hashMap.put("goster", "1");
                                                        // Entries created here always carry the adviser's
                                                        // approval.
                                                        hashMap.put("onayDanisman", "1");
                                                        // A code read from the QR scanner counts as the student's approval
                                                        if (CyrovioOgretmenModulu.this.rdiPasif.booleanValue() && CyrovioOgretmenModulu.this.okunanKod != null && girilenKod.equals(CyrovioOgretmenModulu.this.okunanKod.trim())) {
                                                            hashMap.put("onayOgrenci", "1");
                                                            hashMap.put("onayTarihi", format);
                                                        } else {
                                                            hashMap.put("onayOgrenci", "0");
                                                            hashMap.put("onayTarihi", "");
                                                        }
                                                        // Writes under the child count plus one; with 7
                                                        // existing entries the new key is "8", which keeps
                                                        // the 1..n numbering the read loops expect.
                                                        CyrovioOgretmenModulu.this.mFirebaseDatabase.child(String.valueOf(kayitSayisi + 1)).l(hashMap).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                            // Clears the form but keeps the dialog open for
                                                            // another student, resets the scan flag and reloads
                                                            // the grid in the current mode.
                                                            public void onSaved(Void sonuc) {
                                                                CyrovioOgretmenModulu.this.txtOgrenci_Barkod.setText("");
                                                                CyrovioOgretmenModulu.this.txtOgrenci_Adi.setText("");
                                                                CyrovioOgretmenModulu.this.txtOgrenci_Soyadi.setText("");
                                                                // Index 0 is the placeholder, so the next save needs
                                                                // a new grade selection.
                                                                spinner.setSelection(0);
                                                                Toast.makeText(CyrovioOgretmenModulu.this, "Öğrenci Danışmanlığı Kaydınız Yapıldı", Toast.LENGTH_SHORT).show();
                                                                CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                                                                CyrovioOgretmenModulu.this.rdiPasif = false;
                                                                CyrovioOgretmenModulu.this.EvraklariGetir(CyrovioOgretmenModulu.this.KayitTuru);
                                                            }

                                                            @Override
                                                            public void onSuccess(Void sonuc) {
                                                                onSaved(sonuc);
                                                            }
                                                        }).addOnFailureListener(new OnFailureListener() {
                                                            @Override
                                                            public void onFailure(Exception exc) {
                                                                CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                                                                CyrovioOgretmenModulu.this.rdiPasif = false;
                                                                Toast.makeText(CyrovioOgretmenModulu.this, "Kayıt sırasında bir hata oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                            @Override
                                                            public void onComplete(Task<Void> task) {
                                                            }
                                                        });
                                                    }
                                                });
                                            } else {
                                                Toast.makeText(CyrovioOgretmenModulu.this, "GİRİLEN KOD ÖĞRENCİYE AİT DEĞİL", Toast.LENGTH_SHORT).show();
                                                CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
                // The listeners above are all attached before the dialog is shown.
                dialog.setContentView(dialogView);
                dialog.show();
            }
        });
        // First load of the grid for the current mode.
        EvraklariGetir(this.KayitTuru);
    }

    /**
     * Paired with onStop so the sign-out redirect is only active while this screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.auth.addAuthStateListener(this.authListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.auth.removeAuthStateListener(this.authListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_koclukmodulu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_evrakModuluAc:
                this.dh.openSettings(this, "1");
                return true;
            case R.id.action_profilAc:
                this.dh.openProfile(this);
                return true;
            case R.id.action_ayarlarAc:
                this.dh.openSettings(this);
                return true;
            case R.id.action_cikisYap:
                this.dh.logout();
                return true;
            case R.id.action_help:
                this.dh.openSupport(this);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != 4 || !isTaskRoot()) {
            return super.onKeyDown(i, keyEvent);
        }
        // Offline, the event is still consumed, so the user stays on this screen after the toast.
        if (this.dh.isOnline()) {
            Intent intent = new Intent(this, ProfilActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.kaydir_sol_geri, R.anim.kaydir_sol);
        } else {
            Toast.makeText(this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Reads every entry of cyrovioEslesme, keeps those with goster "1" that belong to the current
     * user (as adviser in mode "1", as student otherwise), and hands them to a new grid adapter;
     * the placeholder panel stays visible when nothing matches or the read fails.
     */
    private void EvraklariGetir(String TabDurum) {
        // Shown while loading; the callbacks below hide it only when at least one entry matches.
        this.QrKodPenceresi.setVisibility(View.VISIBLE);
        if (this.prgrsbar.isShowing()) {
            this.prgrsbar.dismiss();
        }
        this.prgrsbar.show();
        // Errors close the progress dialog and leave the panel visible with the previous grid
        // contents.
        this.mFirebaseDatabase.c(new ValueEventListener() {
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                CyrovioOgretmenModulu.this.QrKodPenceresi.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    ArrayList arrayList = new ArrayList();
                    ArrayList sonKayitListesi = new ArrayList();
                    CyrovioOgretmenModulu.this.getResources();
                    arrayList.clear();
                    int kayitSayisi = (int) dataSnapshot.getChildrenCount();
                    boolean eksta = false;
                    // Walks keys "1" to the child count; every field is read as a string before
                    // the mode check.
                    for (int i = 1; i <= kayitSayisi; i++) {
                        String ogretmenKodu = (String) dataSnapshot.child(String.valueOf(i)).child("ogretmenReferansKodu").h();
                        String ogrenciKodu = (String) dataSnapshot.child(String.valueOf(i)).child("ogrenciReferansKodu").h();
                        String ogrenciAdi = (String) dataSnapshot.child(String.valueOf(i)).child("ogrenciAdi").h();
                        String ogrenciSoyadi = (String) dataSnapshot.child(String.valueOf(i)).child("ogrenciSoyadi").h();
                        String sinifSeviyesi = (String) dataSnapshot.child(String.valueOf(i)).child("ogrenciSinifSeviyesi").h();
                        String eklenmeTarihi = (String) dataSnapshot.child(String.valueOf(i)).child("eklenmeTarihi").h();
                        String onayTarihi = (String) dataSnapshot.child(String.valueOf(i)).child("onayTarihi").h();
                        String silinmeTarihi = (String) dataSnapshot.child(String.valueOf(i)).child("silinmeTarihi").h();
                        String goster = (String) dataSnapshot.child(String.valueOf(i)).child("goster").h();
                        String onayDanisman = (String) dataSnapshot.child(String.valueOf(i)).child("onayDanisman").h();
                        String onayOgrenci = (String) dataSnapshot.child(String.valueOf(i)).child("onayOgrenci").h();
                        String ogretmenAdSoyad = (String) dataSnapshot.child(String.valueOf(i)).child("ogretmenAdSoyad").h();
                        // TabDurum "1" matches ogretmenReferansKodu against auth.j() and tags rows
                        // with aktifTur 3; any other value matches ogrenciReferansKodu against
                        // ReferansKodu and tags them 2.
                        if (TabDurum.equals("1")) {
                            // If an entry lacks goster or the compared code, equals throws
                            // NullPointerException and the catch below ends the whole load.
                            if (goster.equals("1") && ogretmenKodu.equals(CyrovioOgretmenModulu.this.auth.j())) {
                                CyrovioKayitVerisi kayit = new CyrovioKayitVerisi();
                                kayit.ogretmenReferansKodu = ogretmenKodu;
                                kayit.ogrenciReferansKodu = ogrenciKodu;
                                kayit.ogretmenAdSoyad = ogretmenAdSoyad;
                                kayit.ogrenciAdi = ogrenciAdi;
                                kayit.ogrenciSoyadi = ogrenciSoyadi;
                                kayit.ogrenciSinifSeviyesi = sinifSeviyesi;
                                kayit.eklenmeTarihi = eklenmeTarihi;
                                kayit.onayTarihi = onayTarihi;
                                kayit.silinmeTarihi = silinmeTarihi;
                                kayit.goster = goster;
                                kayit.onayDanisman = onayDanisman;
                                kayit.onayOgrenci = onayOgrenci;
                                kayit.aktifTur = 3;
                                // orderKey keeps the entry's numeric key, so a row can be traced
                                // back to the exact child it came from.
                                kayit.orderKey = i;
                                arrayList.add(kayit);
                                eksta = true;
                            }
                            // The entry at the highest key is copied into sonKayitListesi with
                            // ogrenciAdi set to "yok", whether or not it matched.
                            if (i == kayitSayisi) {
                                CyrovioKayitVerisi sonKayit = new CyrovioKayitVerisi();
                                sonKayit.ogretmenReferansKodu = ogretmenKodu;
                                sonKayit.ogrenciReferansKodu = ogrenciKodu;
                                sonKayit.ogretmenAdSoyad = ogretmenAdSoyad;
                                sonKayit.ogrenciAdi = "yok";
                                sonKayit.ogrenciSoyadi = ogrenciSoyadi;
                                sonKayit.ogrenciSinifSeviyesi = sinifSeviyesi;
                                sonKayit.eklenmeTarihi = eklenmeTarihi;
                                sonKayit.onayTarihi = onayTarihi;
                                sonKayit.silinmeTarihi = silinmeTarihi;
                                sonKayit.goster = goster;
                                sonKayit.onayDanisman = onayDanisman;
                                sonKayit.onayOgrenci = onayOgrenci;
                                sonKayit.aktifTur = 3;
                                sonKayit.orderKey = i;
                                sonKayitListesi.add(sonKayit);
                            }
                        } else {
                            // Student side: rows where the current user's own code is the student
                            // code.
                            if (goster.equals("1") && ogrenciKodu.equals(CyrovioOgretmenModulu.this.ReferansKodu)) {
                                CyrovioKayitVerisi kayit = new CyrovioKayitVerisi();
                                kayit.ogretmenReferansKodu = ogretmenKodu;
                                kayit.ogrenciReferansKodu = ogrenciKodu;
                                kayit.ogretmenAdSoyad = ogretmenAdSoyad;
                                kayit.ogrenciAdi = ogrenciAdi;
                                kayit.ogrenciSoyadi = ogrenciSoyadi;
                                kayit.ogrenciSinifSeviyesi = sinifSeviyesi;
                                kayit.eklenmeTarihi = eklenmeTarihi;
                                kayit.onayTarihi = onayTarihi;
                                kayit.silinmeTarihi = silinmeTarihi;
                                kayit.goster = goster;
                                kayit.onayDanisman = onayDanisman;
                                kayit.onayOgrenci = onayOgrenci;
                                kayit.aktifTur = 2;
                                kayit.orderKey = i;
                                arrayList.add(kayit);
                                eksta = true;
                            }
                            // Same copy of the last entry as in mode "1", tagged with aktifTur 2.
                            if (i == kayitSayisi) {
                                CyrovioKayitVerisi sonKayit = new CyrovioKayitVerisi();
                                sonKayit.ogretmenReferansKodu = ogretmenKodu;
                                sonKayit.ogrenciReferansKodu = ogrenciKodu;
                                sonKayit.ogretmenAdSoyad = ogretmenAdSoyad;
                                sonKayit.ogrenciAdi = "yok";
                                sonKayit.ogrenciSoyadi = ogrenciSoyadi;
                                sonKayit.ogrenciSinifSeviyesi = sinifSeviyesi;
                                sonKayit.eklenmeTarihi = eklenmeTarihi;
                                sonKayit.onayTarihi = onayTarihi;
                                sonKayit.silinmeTarihi = silinmeTarihi;
                                sonKayit.goster = goster;
                                sonKayit.onayDanisman = onayDanisman;
                                sonKayit.onayOgrenci = onayOgrenci;
                                sonKayit.aktifTur = 2;
                                sonKayit.orderKey = i;
                                sonKayitListesi.add(sonKayit);
                            }
                        }
                    }
                    // Dismissed before the grid is updated, for empty and non-empty results alike.
                    CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                    // The panel is hidden only when at least one entry matched, so an empty result
                    // shows the placeholder instead of an empty grid.
                    if (eksta) {
                        CyrovioOgretmenModulu.this.QrKodPenceresi.setVisibility(View.GONE);
                    } else {
                        CyrovioOgretmenModulu.this.QrKodPenceresi.setVisibility(View.VISIBLE);
                    }
                    // Only the matched rows reach the adapter, in ascending key order.
                    CyrovioOgretmenModulu.this.evraklariYanimdaListesi = new CyrovioListesi(arrayList);
                    CyrovioOgrenciAdapter evrakAdaptor = new CyrovioOgrenciAdapter(CyrovioOgretmenModulu.this, CyrovioOgretmenModulu.this.evraklariYanimdaListesi);
                    CyrovioOgretmenModulu.this.grdevraklarim.setAdapter(evrakAdaptor);
                } catch (NullPointerException ne) {
                    CyrovioOgretmenModulu.this.prgrsbar.dismiss();
                    Toast.makeText(CyrovioOgretmenModulu.this, "İşlem Sırasında Hata Oluştu", Toast.LENGTH_SHORT).show();
                    CyrovioOgretmenModulu.this.QrKodPenceresi.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
