/*
 * Runs the settings screen. It loads branch and club lists and the user's own record from Firebase
 * Realtime Database, fills the form and switches from them, and sends edits back to the user's
 * node. It also shows or creates the user's invite code as text and a QR image, and lets the user
 * redeem another person's code once, which raises the code owner's upload quota. Loading is a
 * chain of nested listeners (branches, then clubs, then the user record), so each spinner already
 * has its list when the stored selection is applied, and one progress dialog spans the whole
 * chain. Sign-out backs up the timetable first, and the back key returns to the screen named by
 * the "SA" extra.
 */
package com.zenvoro.evraklarimyanimda;

import app.appointment.DateHelper;
import app.appointment.LocalCacheHelper;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvoro.evraklarimyanimda.CanliDestek.CanliDestekActivity;
import com.zenvoro.evraklarimyanimda.DosyaPaylasimModulu.DosyalarimActivity;
import com.zenvoro.evraklarimyanimda.Ekranlar.BanaOzel;
import com.zenvoro.evraklarimyanimda.Ekranlar.DersProgramiActivity;
import com.zenvoro.evraklarimyanimda.Ekranlar.KazanimlarActivity;
import com.zenvoro.evraklarimyanimda.Ekranlar.SinifimActivity;
import com.zenvoro.evraklarimyanimda.KitaplikModulu.KitaplikActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.zenvoro.evraklarimyanimda.RehberlikModulu.GorusmeKayitActivity;
import com.zenvoro.evraklarimyanimda.Servisler.EtkinlikBildirimServisi;
import com.zenvoro.evraklarimyanimda.SinifModulu.OturmaPlaniActivity;
import com.zenvoro.evraklarimyanimda.YillikPlanModulu.YillikPlanActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Most database references are built in field initializers that run when the object is
 * constructed, before onCreate. All later reads and writes go through these fields, and the
 * anonymous listeners in onCreate share state with the activity through the mutable fields below.
 */
public class AyarlarActivity extends AppCompatActivity {
    // region Firebase declarations
    private FirebaseAuth.AuthStateListener authListener;
    /**
     * Holds the auth instance set in onCreate. The auth-state listener created there is registered
     * with it in onStart and removed in onStop, and the exit dialog also uses it before returning
     * to LoginActivity.
     */
    private FirebaseAuth auth;
    /**
     * Captured at construction time. The per-user references below call a method on it inside
     * their initializers, so a null value here throws a NullPointerException while the activity is
     * being constructed.
     */
    private FirebaseUser currentUser = FirebaseAuth.getInstance().f();
    private FirebaseDatabase database = FirebaseDatabase.b();
    /**
     * Branch names are stored as numbered children "1" to N, and onCreate reads them in that key
     * order.
     */
    private DatabaseReference branchesRef = database.f("branslar");
    /**
     * Holds the user's own record, including "brans", "kulup", "bildirim", "ogrenciFoto",
     * "haftalikderssaati", "kayitTuru", "user_adi" and "user_soyadi", which this screen reads and
     * updates.
     */
    private DatabaseReference userRef = database.f("users").h(currentUser.s());
    /**
     * Per-user quota entries hold "max" and "kota" as decimal strings of byte counts. For example,
     * 50MB is stored as "52428800".
     */
    private DatabaseReference quotaRef = database.f("kota");
    /**
     * A child under a user's key, holding the redeemed "refkodu", is written when that user
     * redeems a code. Its presence is what blocks a second redemption and hides the redeem input.
     */
    private DatabaseReference invitationRef = database.f("davet");
    /**
     * Holds invite codes as numbered children "1" to N, each with "refuid", "refkodu" and
     * "refemail". A new code is added at key N+1, so the keys must stay contiguous from 1 for the
     * count-based loops to reach every entry.
     */
    private DatabaseReference inviteCodeRef = database.f("davetkodu");
    /**
     * Receives the timetable copy written during sign-out. The live timetable is read from
     * scheduleRef using "day,hour" keys.
     */
    private DatabaseReference scheduleBackupRef = database.f("dersprogramiYedek").h(currentUser.s());
    private DatabaseReference scheduleRef = database.f("dersprogrami").h(currentUser.s());
    /**
     * Club names are numbered children "1" to N, the same layout as branches. clubCodesRef is not
     * read anywhere in the code shown.
     */
    private DatabaseReference clubsRef = database.f("kulupler");
    private DatabaseReference clubCodesRef = database.f("kuluplerKod");
    // endregion

    // region Helpers
    private LocalCacheHelper exportHelper = new LocalCacheHelper(this);
    /**
     * Helper for connectivity checks, code formatting and generation, sharing, export, sign-out
     * and menu navigation. exportHelper.cachedData, from the line above, is what the export button
     * hands to it.
     */
    private DateHelper appUtils = new DateHelper(this);
    /**
     * loadingDialog spans the branch, club and user loading chain. qrDialog covers the redeem
     * flow. saveDialog covers the invite-code lookup. Each is replaced with a new instance when
     * its flow starts.
     */
    private ProgressDialog loadingDialog = null, qrDialog = null, saveDialog = null;
// endregion

    // region Lists
    private ArrayList branchList = new ArrayList<>();
    /**
     * branchList keeps the "Seçiniz..." placeholder at index 0, so a branch's list index equals
     * its spinner position. clubList holds the sorted club names with no placeholder.
     */
    private ArrayList clubList = new ArrayList<>();
    /**
     * Holds the "Seçiniz..." placeholder followed by clubList in the same order, so a club's
     * spinner position is its clubList index plus one.
     */
    private ArrayList clubDisplayList = new ArrayList<>();
// endregion

    // region Screen params
    private String screenType;
    /**
     * Filled only when "SA" is "4". The back key later passes these values back to
     * OturmaPlaniActivity unchanged.
     */
    private String totalStudents, selectedClass, selectedClassName;
// endregion

    // region UI and state fields
    private LinearLayout logoutLayout;
    /**
     * These rows start hidden in onCreate and are shown only for user kinds "1" or "2" once the
     * user record has loaded.
     */
    private LinearLayout saveLayout;
    private LinearLayout shareLayout;
    private LinearLayout rateLayout;
    private LinearLayout exportLayout;
    private LinearLayout exitLayout;
    private LinearLayout timetableLayout;
    private LinearLayout seatingLayout;
    /**
     * Toggles the "bildirim" flag and the event notification service. Its state is restored from
     * the user record during loading.
     */
    private Switch notificationSwitch;
    /**
     * Toggles the "ogrenciFoto" flag. It stays hidden unless the user kind is "1".
     */
    private Switch photoSwitch;
    private Spinner branchSpinner;
    private Spinner clubSpinner;
    /**
     * Hold the chosen spinner texts, starting as "Seçiniz...". Saving skips any field that still
     * equals the placeholder.
     */
    private String selectedBranch;
    private String selectedClub;
    private TextView teacherInfoText;
    private EditText nameInput;
    private EditText surnameInput;
    private TextView versionText;
    private LinearLayout referenceCodeLayout;
    private EditText referenceCodeInput;
    private TextView referenceButton;
    private TextView referenceCodeText;
    private ImageView qrImage;
    private RelativeLayout qrContainer;
    private TextView branchLabel;
    private TextView clubLabel;
    /**
     * An 8 by 13 grid. The backup only reads rows 1 to 7 and columns 1 to 12, so row 0 and column
     * 0 are reset but never stored.
     */
    private String[][] scheduleGrid = (String[][]) Array.newInstance(String.class, new int[]{8, 13});
    /**
     * Defaults to 8 until the user record supplies "haftalikderssaati". It is written into the
     * timetable backup as "DERSSAATIYEDEK".
     */
    private int weeklyHours = 8;
    /**
     * Stays "0" until the user record loads. "1" and "2" select which controls are visible, and
     * the value is also passed to export and copied into the backup.
     */
    private String userKind = "0";
    /**
     * The "0" defaults are what the name fields and the backup receive if the record has no string
     * value for them.
     */
    private String userName = "0";
    private String userSurname = "0";
    /**
     * Kept as a field because the nested quota callbacks need the matched owner after the search
     * loop has ended. It is reset to "" at the start of each lookup.
     */
    private String referrerUid;
    /**
     * Stays null until the invite-code lookup finds this user's entry. The share button passes
     * whatever value it holds at click time.
     */
    private String ownReferenceCode;
// endregion

    // region Data loading and lifecycle
    private void ensureStorageQuota() {
        // Gives a new user a default upload quota. When the check on the user's quota snapshot is
        // false, it writes an entry and shows a toast; otherwise nothing changes. A cancelled read
        // is ignored.
        quotaRef.h(currentUser.s()).b(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.c() == false) {
                    // 50 * 1024 * 1024 = 52428800 bytes. Both "max" and "kota" start at this
                    // value, stored as strings, because the reward code later parses them with
                    // Long.valueOf.
                    long maxStorage = (long) (50 * 1024 * 1024);
                    Map userMap = new HashMap();
                    userMap.put("max", String.valueOf(maxStorage));
                    userMap.put("kota", String.valueOf(maxStorage));
                    // The map is handed to the user's quota child before the toast is shown, and
                    // the toast does not wait for the write to finish.
                    quotaRef.h(currentUser.s()).l(userMap);
                    Toast.makeText(AyarlarActivity.this, "Dosya yükleme için 50MB'lık alanınız aktifleştirilmiştir.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadReferenceStatus() {
        // Chooses whether the redeem-code section is usable. Once the user has a redemption entry,
        // the section is hidden and disabled; otherwise it is shown with an empty, enabled input.
        invitationRef.h(currentUser.s()).b(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.c()) {
                    String userCode = (String) dataSnapshot.b("refkodu").h();
                    // The helper receives the stored code, a group size of 3 and "-" as the
                    // separator. The input is disabled, so this text is only for display.
                    String formatted = appUtils.formatWithSeparator(userCode, 3, "-");
                    referenceCodeLayout.setVisibility(View.GONE);
                    referenceCodeLayout.setEnabled(false);
                    referenceCodeInput.setText(formatted);
                    referenceCodeInput.setEnabled(false);
                    referenceButton.setEnabled(false);
                } else {
                    // The input and button are re-enabled here because onCreate hides and disables
                    // the layout until this callback runs.
                    referenceCodeLayout.setVisibility(View.VISIBLE);
                    referenceCodeLayout.setEnabled(true);
                    referenceCodeInput.setEnabled(true);
                    referenceButton.setEnabled(true);
                    referenceCodeInput.setText("");
                }
            }
        });
    }

    /**
     * Finds the current user's invite code and renders it. If the user has none, it generates a
     * code, stores it, and calls itself again so the next pass finds and renders the new entry.
     * saveDialog stays up until one pass ends, and a cancelled read just dismisses it.
     */
    private void loadOrCreateReferenceCode() {
        saveDialog = new ProgressDialog(this);
        saveDialog.setMax(100);
        saveDialog.setMessage("Bilgileriniz Hazırlanıyor");
        saveDialog.setCancelable(false);
        saveDialog.setTitle("Lütfen bekleyiniz");

        // saveDialog was just replaced by a new instance, so this check runs against the fresh
        // dialog before it is shown.
        if (saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
        saveDialog.show();

        inviteCodeRef.b(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                saveDialog.dismiss();
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When the snapshot check fails, the else branch below starts the node with key
                // "1".
                if (dataSnapshot.c()) {
                    // codeCount comes from the snapshot, and entries are then read by the string
                    // keys "1" to codeCount.
                    int codeCount = (int) dataSnapshot.e();
                    boolean codeFound = false;
                    ArrayList codeList = new ArrayList<>();
                    codeList.clear();

                    // Collects every stored code into codeList for the generator below and marks
                    // whether any entry's "refuid" matches the current user. The loop does not
                    // stop early, so codeList always holds all the codes.
                    for (int i = 1; i <= codeCount; i++) {
                        String refUid = (String) dataSnapshot.b(String.valueOf(i)).b("refuid").h();
                        String refCode = (String) dataSnapshot.b(String.valueOf(i)).b("refkodu").h();
                        codeList.add(refCode);

                        // For a match, the code is remembered for sharing, shown formatted, and
                        // drawn as a QR image.
                        if (refUid.equals(currentUser.s())) {
                            ownReferenceCode = refCode;
                            String formatted = appUtils.formatWithSeparator(refCode, 3, "-");
                            referenceCodeText.setText(formatted);

                            // Render the user's own code as a 400x400 QR image
                            QRCodeWriter qrCodeWriter = new QRCodeWriter();
                            try {
                                // encode returns a matrix of dark and light modules sized to 400
                                // by 400. A WriterException only prints a stack trace, leaving the
                                // QR views hidden while the code text is still shown.
                                BitMatrix bitMatrix = qrCodeWriter.encode(refCode, BarcodeFormat.QR_CODE, 400, 400);
                                int width = bitMatrix.getWidth();
                                int height2 = bitMatrix.getHeight();
                                int[] pixels = new int[width * height2];

                                // Builds a row-major pixel array: the pixel at (x, y) lands at
                                // index y * width + x. For example, with width 400, pixel (5, 2)
                                // is at index 805.
                                for (int y = 0; y < height2; ++y) {
                                    int offset = y * width;
                                    for (int x = 0; x < width; ++x) {
                                        pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                                    }
                                }
                                // ARGB_8888 with opaque black and white pixels. setPixels copies
                                // the array with a stride equal to the width.
                                Bitmap bitmap = Bitmap.createBitmap(width, height2, Bitmap.Config.ARGB_8888);
                                bitmap.setPixels(pixels, 0, width, 0, 0, width, height2);

                                qrContainer.setVisibility(View.VISIBLE);
                                qrImage.setVisibility(View.VISIBLE);
                                qrImage.setImageBitmap(bitmap);
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }

                            codeFound = true;
                        }
                    }

                    // With no entry for this user, a code is generated against codeList and stored
                    // at key codeCount + 1. For example, with three existing entries the new one
                    // goes under "4".
                    if (!codeFound) {
                        // The full list of existing codes is passed in so the helper can produce a
                        // code not already in it.
                        String newCode = appUtils.generateUniqueCode(codeList);
                        if (newCode.equals(null) == false) {
                            Map codeMap = new HashMap();
                            try {
                                codeMap.put("refemail", currentUser.l());
                            } catch (Exception e) {
                                codeMap.put("refemail", "Email Hatası");
                            }
                            codeMap.put("refuid", currentUser.s());
                            codeMap.put("refkodu", newCode);
                            // The dialog is dismissed before the recursive call, because that call
                            // creates and shows a new saveDialog of its own.
                            inviteCodeRef.h(String.valueOf(codeCount + 1)).l(codeMap);
                            saveDialog.dismiss();
                            // Reload so the newly created code is shown
                            loadOrCreateReferenceCode();
                        }
                    } else {
                        saveDialog.dismiss();
                    }
                } else {
                    // Empty node case: the first code is 10 random decimal digits built as a
                    // string, so leading zeros are kept. For example, "0483920175" keeps its first
                    // digit.
                    Random random = new Random();
                    String refCode = "";
                    for (int i = 1; i <= 10; i++) {
                        int number = random.nextInt(10);
                        refCode += number;
                    }

                    Map codeMap = new HashMap();
                    try {
                        codeMap.put("refemail", currentUser.l());
                    } catch (Exception e) {
                        codeMap.put("refemail", "Email Hatası");
                    }
                    codeMap.put("refuid", currentUser.s());
                    codeMap.put("refkodu", refCode);
                    // The first entry always goes under "1", which keeps the numbered-key layout
                    // that the loops above expect.
                    inviteCodeRef.h("1").l(codeMap);
                    saveDialog.dismiss();
                    // Runs the lookup again so this user's newly stored code is found, formatted
                    // and drawn.
                    loadOrCreateReferenceCode();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The listener sends the user to LoginActivity with "GelenKayit_Turu" set to "0" and
        // closes this screen whenever the auth state reports no user. It only fires while it is
        // registered, between onStart and onStop.
        auth = FirebaseAuth.getInstance();
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.f();
                if (user == null) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("GelenKayit_Turu", "0");
                    startActivity(intent);
                    finish();
                }
            }
        };

        // Without connectivity the activity closes straight away. The return skips all view
        // binding and loading, and onStart still registers the auth listener, which was created
        // above.
        if (!appUtils.isOnline()) {
            Toast.makeText(this, "Lütfen İnternet Bağlantınızı Kontrol Ediniz", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Intent intent = getIntent();
        // "SA" is read without a null check, so callers must always supply it. Only "4" carries
        // extra class data.
        screenType = intent.getStringExtra("SA");
        if (screenType.equals("4")) {
            totalStudents = intent.getStringExtra("ToplamOgrenci");
            selectedClass = intent.getStringExtra("SeciliSinif");
            selectedClassName = intent.getStringExtra("SeciliSinifAdi");
        }

        nameInput = (EditText) findViewById(R.id.AyarlarCB_AdAcılır_LnrLyt);
        surnameInput = (EditText) findViewById(R.id.AyarlarCB_SoyadAcılır_LnrLyt);
        referenceCodeText = (TextView) findViewById(R.id.AyarlarCB_DavetKoduGoster_TextVw);
        branchLabel = (TextView) findViewById(R.id.AyarlarCB_Brans_Label_TextVw);
        clubLabel = (TextView) findViewById(R.id.AyarlarCB_Kulup_Label_TextVw);
        // Labels, QR views and the redeem section start hidden. Later callbacks reveal them once
        // the user kind and the code status are known.
        branchLabel.setVisibility(View.GONE);
        clubLabel.setVisibility(View.GONE);

        qrImage = (ImageView) findViewById(R.id.AyarlarCB_DavetQRKodu_imgVw);
        qrImage.setVisibility(View.GONE);
        qrContainer = (RelativeLayout) findViewById(R.id.AyarlarCB_DavetQRKodu_rlv);
        qrContainer.setVisibility(View.GONE);
        referenceCodeLayout = (LinearLayout) findViewById(R.id.AyarlarCB_DavetKoduKullan_Acılır_LnrLyt);
        referenceCodeInput = (EditText) findViewById(R.id.AyarlarCB_DavetKoduKullan_LnrLyt);
        referenceButton = (TextView) findViewById(R.id.AyarlarCB_DavetKoduKullan_btn);
        referenceCodeLayout.setVisibility(View.GONE);
        referenceCodeLayout.setEnabled(false);

        // The views these two callbacks touch are bound above, which is why the calls come after
        // that binding. The two lookups run independently and may finish in either order.
        loadOrCreateReferenceCode();
        loadReferenceStatus();

        versionText = (TextView) findViewById(R.id.Ayarlar_uygulamaversion_TextVw);
        try {
            // Only the version name is shown. If the package lookup fails, the stack trace is
            // printed and the version text keeps its layout default.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            versionText.setText("Uygulama Versiyonu : " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        referenceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed and stripped of "-" so a code in the displayed grouped form
                // can be typed back. For example, "123-456-7890" becomes "1234567890".
                final String inviteCode = referenceCodeInput.getText().toString().trim().replace("-", "");
                if (TextUtils.isEmpty(inviteCode)) {
                    Toast.makeText(getApplicationContext(), "Kullanıcı Referans Kodunu Giriniz", Toast.LENGTH_SHORT).show();
                } else {
                    // The length is checked after removing dashes. For example, "12-34" becomes
                    // "1234", which has 4 digits and is rejected, while "123456" passes.
                    if (inviteCode.length() < 6) {
                        Toast.makeText(getApplicationContext(), "Referans Kodu En Az 6 Basamaklı Olmalıdır", Toast.LENGTH_SHORT).show();
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(referenceCodeInput.getWindowToken(), 0);

                        // qrDialog stays up across the whole nested lookup. Every exit path below
                        // dismisses it, including each onCancelled.
                        qrDialog = new ProgressDialog(AyarlarActivity.this);
                        qrDialog.setMax(100);
                        qrDialog.setMessage("İşlem Yapılıyor...");
                        qrDialog.setCancelable(false);
                        qrDialog.setTitle("Lütfen bekleyiniz");
                        qrDialog.show();

                        // Checks the current user's redemption entry first, which limits each
                        // account to one redemption.
                        invitationRef.h(currentUser.s()).b(new ValueEventListener() {
                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                qrDialog.dismiss();
                            }

                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.c()) {
                                    qrDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Referans Kodunu Daha Önce Kullandınız!", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Reads every invite code to find the owner of the entered
                                    // code.
                                    inviteCodeRef.b(new ValueEventListener() {
                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            qrDialog.dismiss();
                                        }

                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            if (dataSnapshot.c()) {
                                                int codeCount = (int) dataSnapshot.e();
                                                boolean codeFound = false, isMine = false;
                                                // Cleared before the search so a previous lookup's
                                                // owner cannot carry over.
                                                referrerUid = "";

                                                // The loop does not stop at a match. A later entry
                                                // with the same code replaces referrerUid, and
                                                // isMine becomes true if any matching entry belongs
                                                // to the current user.
                                                for (int i = 1; i <= codeCount; i++) {
                                                    String refUid = (String) dataSnapshot.b(String.valueOf(i)).b("refuid").h();
                                                    String refCode = (String) dataSnapshot.b(String.valueOf(i)).b("refkodu").h();
                                                    if (refCode.equals(inviteCode)) {
                                                        codeFound = true;
                                                        referrerUid = refUid;
                                                        if (refUid.equals(currentUser.s())) {
                                                            isMine = true;
                                                        }
                                                    }
                                                }

                                                // There are three outcomes: a match owned by someone
                                                // else is redeemed, a match owned by the current
                                                // user is refused, and no match reports a wrong
                                                // code.
                                                if (codeFound == true) {
                                                    if (isMine == false) {
                                                        Map inviteMap = new HashMap();
                                                        inviteMap.put("refkodu", inviteCode);
                                                        // The redemption record is written first, and the
                                                        // reward follows only from its success listener. A
                                                        // failure shows a retry toast and dismisses the
                                                        // dialog, and the complete listener does nothing.
                                                        invitationRef.h(currentUser.s()).l(inviteMap)
                                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                    @Override
                                                                    public void onSuccess(Void aVoid) {
                                                                        // Reward the referrer with 5MB, capped at 500MB
                                                                        quotaRef.h(String.valueOf(referrerUid)).b(new ValueEventListener() {
                                                                            @Override
                                                                            public void onCancelled(DatabaseError databaseError) {
                                                                                qrDialog.dismiss();
                                                                            }

                                                                            @Override
                                                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                                                // The owner's quota is raised only when the snapshot
                                                                                // check on the owner's quota passes. Either way the
                                                                                // flow still dismisses the dialog and reports
                                                                                // success, because the redemption record was already
                                                                                // written.
                                                                                if (dataSnapshot.c()) {
                                                                                    String currentKota = (String) dataSnapshot.b("kota").h();
                                                                                    String maxKota = (String) dataSnapshot.b("max").h();
                                                                                    // Both values grow by 5 * 1024 * 1024 = 5242880
                                                                                    // bytes. For example, "kota" 10485760 and "max"
                                                                                    // 52428800 become 15728640 and 57671680.
                                                                                    long newKota = Long.valueOf(currentKota) + ((long) (5 * 1024 * 1024));
                                                                                    long newMax = Long.valueOf(maxKota) + ((long) (5 * 1024 * 1024));

                                                                                    // The cap is 500 * 1024 * 1024 = 524288000 and is
                                                                                    // tested on the new max. A max of 519045120 becomes
                                                                                    // exactly 524288000 and is written; a max already at
                                                                                    // 524288000 would become 529530880, so neither value
                                                                                    // changes.
                                                                                    if (newMax <= ((long) (500 * 1024 * 1024))) {
                                                                                        Map quotaMap = new HashMap();
                                                                                        quotaMap.put("kota", String.valueOf(newKota));
                                                                                        quotaMap.put("max", String.valueOf(newMax));
                                                                                        // Both fields are placed in one map so "kota" and
                                                                                        // "max" are sent together to the owner's entry.
                                                                                        quotaRef.h(String.valueOf(referrerUid)).n(quotaMap);
                                                                                    }
                                                                                }
                                                                                // Reloading the status hides and locks the redeem
                                                                                // section now that the redemption entry exists.
                                                                                qrDialog.dismiss();
                                                                                loadReferenceStatus();
                                                                                Toast.makeText(getApplicationContext(), "Kayıt Yapıldı", Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        });
                                                                    }
                                                                })
                                                                .addOnFailureListener(new OnFailureListener() {
                                                                    @Override
                                                                    public void onFailure(Exception e) {
                                                                        Toast.makeText(AyarlarActivity.this, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                                        qrDialog.dismiss();
                                                                    }
                                                                })
                                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                    @Override
                                                                    public void onComplete(Task<Void> task) {
                                                                    }
                                                                });
                                                    } else {
                                                        // Redeeming one's own code writes nothing and only
                                                        // shows a message.
                                                        qrDialog.dismiss();
                                                        Toast.makeText(getApplicationContext(), "Referans Kodu Sana Ait", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    // No stored code matched the entered digits.
                                                    qrDialog.dismiss();
                                                    Toast.makeText(getApplicationContext(), "Hatalı Referans Kodu", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                // This message appears when the check on the
                                                // invite-code snapshot fails, which happens before
                                                // any code has been searched.
                                                qrDialog.dismiss();
                                                Toast.makeText(getApplicationContext(), "Kullanıcı Bulunamadı!", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        });

        shareLayout = (LinearLayout) findViewById(R.id.AyarlarUygulamaPaylas_ctrVw);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares whatever ownReferenceCode holds at click time. Before the invite-code
                // lookup has matched, that is null.
                appUtils.shareReferenceCode(AyarlarActivity.this, ownReferenceCode);
            }
        });

        logoutLayout = (LinearLayout) findViewById(R.id.AyarlarCikisYap_ctrVw);
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appUtils.isOnline()) {
                    appUtils.logout(AyarlarActivity.this);
                } else {
                    Toast.makeText(AyarlarActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Hidden by default. The user-record callback shows it only for kind "1".
        logoutLayout.setVisibility(View.GONE);

        rateLayout = (LinearLayout) findViewById(R.id.AyarlarAppPuanla_ctrVw);
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store app by its market URI first. If no activity handles it, the
                // ActivityNotFoundException branch opens the same listing as a web URL.
                Uri uri = Uri.parse("market://details?id=" + "com.example.evraklarimyanimda");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The store opens as a separate document in its own task and is not kept in
                // history, so returning lands back on this screen.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.evraklarimyanimda")));
                }
            }
        });

        exportLayout = (LinearLayout) findViewById(R.id.Ayarlar_BilgiDisariAktar_ctrVw);
        exportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export is delegated to the helper with the fixed argument 28, the cached data
                // from exportHelper and the current userKind. Before the user record loads,
                // userKind is still "0".
                appUtils.exportData(AyarlarActivity.this, 28, exportHelper.cachedData, userKind);
            }
        });

        exitLayout = (LinearLayout) findViewById(R.id.AyarlarCikisYap_Excel_ctrVw);
        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appUtils.isOnline()) {
                    // A confirmation dialog built from the shared alert_dialog layout, with its
                    // own title and body text views. Sign-out only happens from its confirm
                    // button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AyarlarActivity.this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout_alert = inflater.inflate(R.layout.alert_dialog, null);
                    LinearLayout linearLayout = (LinearLayout) layout_alert;
                    TextView incayinbaslik = (TextView) linearLayout.findViewById(R.id.uyaribaslik);
                    TextView icerik = (TextView) linearLayout.findViewById(R.id.icerik);

                    incayinbaslik.setText("Dikkat");
                    icerik.setText("Uygulamadan çıkış yapılacak olup, bazı ayarlarınız değiştirilebilir. İşlemi onaylıyor musunuz?");

                    builder.o(linearLayout);
                    builder.l("Çıkış Yap", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming starts sign-out. Every later step runs inside the
                            // timetable read callback, and onCancelled is empty, so a cancelled
                            // read leaves the user signed in on this screen.
                            dialog.cancel();
                            // Resets all 8 by 13 cells, including row 0 and column 0, so the
                            // backup never carries values from an earlier run.
                            for (int j = 0; j <= 7; j++) {
                                for (int k = 0; k <= 12; k++) {
                                    scheduleGrid[j][k] = "0,0";
                                }
                            }
                            // Back up the timetable before signing out
                            scheduleRef.b(new ValueEventListener() {
                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                }

                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // The backup is written only when the schedule snapshot check
                                    // passes. The service, channel and sign-in steps below run in
                                    // both cases.
                                    if (dataSnapshot.c()) {
                                        // Copies days 1 to 7 and hours 1 to 12 from keys such as
                                        // "2,7". A missing key becomes "0,0", so all 84 slots are
                                        // filled.
                                        for (int di = 1; di <= 7; di++) {
                                            for (int hi = 1; hi <= 12; hi++) {
                                                if (dataSnapshot.b(di + "," + hi).h() != null) {
                                                    String temp = (String) dataSnapshot.b(di + "," + hi).h();
                                                    scheduleGrid[di][hi] = temp;
                                                } else {
                                                    scheduleGrid[di][hi] = "0,0";
                                                }
                                            }
                                        }
                                        // The backup uses the same "day,hour" keys as the source,
                                        // so it mirrors the live layout.
                                        Map backupMap = new HashMap();
                                        for (int di = 1; di <= 7; di++) {
                                            for (int hi = 1; hi <= 12; hi++) {
                                                backupMap.put(di + "," + hi, scheduleGrid[di][hi]);
                                            }
                                        }
                                        // Four "YEDEK" metadata entries sit beside the 84 slots:
                                        // weekly hours, user kind, first name and surname, as
                                        // loaded earlier. If the record never loaded, these are
                                        // the defaults 8, "0", "0" and "0".
                                        backupMap.put("DERSSAATIYEDEK", String.valueOf(weeklyHours));
                                        backupMap.put("KAYITTURUYEDEK", userKind);
                                        backupMap.put("AdYEDEK", userName);
                                        backupMap.put("SoyadYEDEK", userSurname);
                                        scheduleBackupRef.l(backupMap);
                                    }

                                    // Notifications are stopped the same way the switch does when
                                    // it is turned off: stop the service, then delete the
                                    // "evraklarimyanimdabildirim" channel.
                                    Intent sIntent = new Intent(AyarlarActivity.this, EtkinlikBildirimServisi.class);
                                    stopService(sIntent);
                                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    // This call needs the Android O notification channel API.
                                    notificationManager.deleteNotificationChannel("evraklarimyanimdabildirim");

                                    // After the auth call, the login screen opens with the same
                                    // "GelenKayit_Turu" value the auth listener uses.
                                    auth.q();
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    intent.putExtra("GelenKayit_Turu", "0");
                                    startActivity(intent);
                                    finish();
                                    // finish() only schedules the activity to close, so this call
                                    // still runs with this activity as its context.
                                    appUtils.clearLocalData(AyarlarActivity.this);
                                }
                            });
                        }
                    });
                    // The negative button just closes the dialog with no side effects.
                    builder.h("İptal", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.p();
                } else {
                    Toast.makeText(AyarlarActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }
        });

        notificationSwitch = (Switch) findViewById(R.id.Ayarlar_BildirimSwt_Switch);
        photoSwitch = (Switch) findViewById(R.id.Ayarlar_ZoomSwt_Switch);
        photoSwitch.setVisibility(View.GONE);

        // When online, the "bildirim" field follows the switch: "1" starts
        // EtkinlikBildirimServisi, and "0" stops it and deletes its notification channel. Offline,
        // the switch is flipped back and nothing is written.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (appUtils.isOnline()) {
                    Map userMap = new HashMap();
                    if (isChecked) {
                        userMap.put("bildirim", "1");
                        Intent sIntent = new Intent(AyarlarActivity.this, EtkinlikBildirimServisi.class);
                        startService(sIntent);
                    } else {
                        userMap.put("bildirim", "0");
                        Intent sIntent = new Intent(AyarlarActivity.this, EtkinlikBildirimServisi.class);
                        stopService(sIntent);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.deleteNotificationChannel("evraklarimyanimdabildirim");
                    }
                    // Only the "bildirim" key is in the map passed to the user node, and the write
                    // is not awaited.
                    userRef.n(userMap);
                } else {
                    // Restores the switch to its previous state, since the offline change was not
                    // saved.
                    if (isChecked) {
                        notificationSwitch.setChecked(false);
                    } else {
                        notificationSwitch.setChecked(true);
                    }
                    Toast.makeText(AyarlarActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same pattern as the notification switch, but it only writes "ogrenciFoto" as "1" or "0"
        // and starts no service.
        photoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (appUtils.isOnline()) {
                    Map userMap = new HashMap();
                    if (isChecked) {
                        userMap.put("ogrenciFoto", "1");
                    } else {
                        userMap.put("ogrenciFoto", "0");
                    }
                    userRef.n(userMap);
                } else {
                    if (isChecked) {
                        photoSwitch.setChecked(false);
                    } else {
                        photoSwitch.setChecked(true);
                    }
                    Toast.makeText(AyarlarActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }
        });

        teacherInfoText = (TextView) findViewById(R.id.AyarlarKullaniciAdSoyad_TextVw);
        branchSpinner = (Spinner) findViewById(R.id.AyarlarSpnrSecici_ctrVw);
        clubSpinner = (Spinner) findViewById(R.id.AyarlarSpnrSecici_ClupVw);
        // Spinners and the timetable and seating rows stay hidden until the user kind is known.
        clubSpinner.setVisibility(View.GONE);
        branchSpinner.setVisibility(View.GONE);

        timetableLayout = (LinearLayout) findViewById(R.id.AyarlarDersProgramiDuzenleCtrl);
        seatingLayout = (LinearLayout) findViewById(R.id.AyarlarOturmaPlaniDuzenleCtrl);
        timetableLayout.setVisibility(View.GONE);
        seatingLayout.setVisibility(View.GONE);

        // Limit the dropdown height through the spinner's private popup field
        try {
            // "mPopup" is a private field of Spinner. It holds a ListPopupWindow only in dropdown
            // mode. Each catch leaves the default popup height in place if the field is missing,
            // inaccessible or of another type.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupClub = (ListPopupWindow) popup.get(clubSpinner);
            ListPopupWindow popupBranch = (ListPopupWindow) popup.get(branchSpinner);
            // Heights are in pixels, so 500 covers a different physical height on each screen
            // density.
            popupClub.setHeight(500);
            popupBranch.setHeight(500);
        } catch (NoClassDefFoundError e) {
        } catch (ClassCastException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        // The selections reset to the placeholder and the lists get their index 0 entry before any
        // data arrives.
        selectedBranch = "Seçiniz...";
        selectedClub = "Seçiniz...";
        branchList.clear();
        branchList.add("Seçiniz...");
        clubList.clear();
        clubDisplayList.clear();
        clubDisplayList.add("Seçiniz...");

        // Shown before the chain starts. Every onCancelled in the chain dismisses it, as does the
        // end of the user-record callback.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMax(100);
        loadingDialog.setMessage("Bilgileriniz Hazırlanıyor");
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle("Lütfen bekleyiniz");
        loadingDialog.show();

        // The first link of the chain. The club and user-record reads are started only from inside
        // this callback.
        branchesRef.b(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadingDialog.dismiss();
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The branch list is rebuilt inside the callback, so running it again does not add
                // the branches twice.
                branchList.clear();
                branchList.add("Seçiniz...");
                // branchCount comes from the snapshot, and names are read by keys "1" to
                // branchCount in that order.
                int branchCount = (int) dataSnapshot.e();
                if (dataSnapshot.c()) {
                    for (int i = 1; i <= branchCount; i++) {
                        String branchName = (String) dataSnapshot.b(String.valueOf(i)).h();
                        branchList.add(branchName);
                    }
                }

                // The adapter wraps branchList itself, so its positions match the list indices the
                // user callback uses for selection.
                ArrayAdapter arrayAdapter = new ArrayAdapter(AyarlarActivity.this, R.layout.spinner_layout, R.id.textview, branchList);
                branchSpinner.setAdapter(arrayAdapter);
                // The selected text is stored as is. Choosing position 0 stores the placeholder,
                // which makes saving skip "brans".
                branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Object item = parent.getItemAtPosition(position);
                        selectedBranch = item.toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // Started only after the branch adapter exists, which keeps the branch, club and
                // user steps in a fixed order.
                clubsRef.b(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Clubs are appended to clubList, which the callback does not clear first.
                        // When the snapshot check fails, the club spinner gets no adapter.
                        if (dataSnapshot.c()) {
                            int clubCount = (int) dataSnapshot.e();
                            for (int ki = 1; ki <= clubCount; ki++) {
                                String clubName = (String) dataSnapshot.b(String.valueOf(ki)).h();
                                clubList.add(clubName);
                            }

                            // Uses String natural order, which compares UTF-16 code units and is
                            // case-sensitive, so a name starting with "Ç" sorts after every name
                            // starting with a plain Latin capital.
                            Collections.sort(clubList);
                            // Copies the sorted names after the placeholder. This keeps each
                            // club's display position one above its clubList index.
                            for (int dj = 0; dj <= clubList.size() - 1; dj++) {
                                clubDisplayList.add((String) clubList.get(dj));
                            }

                            ArrayAdapter arrayAdapter2 = new ArrayAdapter(AyarlarActivity.this, R.layout.spinner_layout, R.id.textview, clubDisplayList);
                            clubSpinner.setAdapter(arrayAdapter2);
                            clubSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Object item = parent.getItemAtPosition(position);
                                    selectedClub = item.toString();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }

                        // Read last, so both spinner lists exist when the stored branch and club
                        // are selected.
                        userRef.b(new ValueEventListener() {
                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // When the snapshot check fails, the fields keep their defaults
                                // and the dialog is still dismissed below.
                                if (dataSnapshot.c()) {
                                    String userBranch = (String) dataSnapshot.b("brans").h();
                                    String userNotifyEnabled = (String) dataSnapshot.b("bildirim").h();
                                    String userPhoto = (String) dataSnapshot.b("ogrenciFoto").h();
                                    // Weekly hours are stored as a string and parsed with
                                    // Integer.valueOf. When the key is missing, the value goes
                                    // back to 8.
                                    if (dataSnapshot.b("haftalikderssaati").h() != null) {
                                        String weekly = (String) dataSnapshot.b("haftalikderssaati").h();
                                        weeklyHours = Integer.valueOf(weekly);
                                    } else {
                                        weeklyHours = 8;
                                    }

                                    // Any missing or non-String value falls back to "0". This
                                    // holds for the kind, first name and surname alike.
                                    Object kayitTuru = dataSnapshot.b("kayitTuru").h();
                                    if (kayitTuru != null && kayitTuru instanceof String) {
                                        userKind = (String) kayitTuru;
                                    } else {
                                        userKind = "0";
                                    }

                                    Object userAdi = dataSnapshot.b("user_adi").h();
                                    if (userAdi != null && userAdi instanceof String) {
                                        userName = (String) userAdi;
                                    } else {
                                        userName = "0";
                                    }

                                    Object userSoyadi = dataSnapshot.b("user_soyadi").h();
                                    if (userSoyadi != null && userSoyadi instanceof String) {
                                        userSurname = (String) userSoyadi;
                                    } else {
                                        userSurname = "0";
                                    }

                                    // Kind "1" shows every optional control. Kind "2" shows only
                                    // the save row and hides the rest. Any other kind leaves all
                                    // of them hidden, as onCreate set them.
                                    if (userKind.equals("1")) {
                                        timetableLayout.setVisibility(View.VISIBLE);
                                        seatingLayout.setVisibility(View.VISIBLE);
                                        clubSpinner.setVisibility(View.VISIBLE);
                                        branchSpinner.setVisibility(View.VISIBLE);
                                        photoSwitch.setVisibility(View.VISIBLE);
                                        saveLayout.setVisibility(View.VISIBLE);
                                        logoutLayout.setVisibility(View.VISIBLE);
                                        branchLabel.setVisibility(View.VISIBLE);
                                        clubLabel.setVisibility(View.VISIBLE);
                                    } else if (userKind.equals("2")) {
                                        timetableLayout.setVisibility(View.GONE);
                                        seatingLayout.setVisibility(View.GONE);
                                        clubSpinner.setVisibility(View.GONE);
                                        branchSpinner.setVisibility(View.GONE);
                                        photoSwitch.setVisibility(View.GONE);
                                        saveLayout.setVisibility(View.VISIBLE);
                                        logoutLayout.setVisibility(View.GONE);
                                        branchLabel.setVisibility(View.GONE);
                                        clubLabel.setVisibility(View.GONE);
                                    }

                                    if (dataSnapshot.b("kulup").h() != null) {
                                        String userClub = (String) dataSnapshot.b("kulup").h();
                                        // Maps the stored club to its spinner position. With
                                        // clubList ["Drama", "Müzik", "Satranç"] and "Müzik"
                                        // stored, indexOf gives 1 and the position is 2. An
                                        // unknown club gives -1, and -1 + 1 = 0 selects the
                                        // placeholder.
                                        int clubIndex = clubList.indexOf(userClub);
                                        clubSpinner.setSelection(clubIndex + 1);
                                    } else {
                                        clubSpinner.setSelection(0);
                                    }

                                    // A missing value or "0" leaves the switch off, and any other
                                    // value turns it on. Because the change listener is already
                                    // attached, a state change here runs it, which can write
                                    // "bildirim" back and start or stop the service.
                                    if (userNotifyEnabled == null || userNotifyEnabled.equals("0")) {
                                        notificationSwitch.setChecked(false);
                                    } else {
                                        notificationSwitch.setChecked(true);
                                    }

                                    if (userPhoto == null || userPhoto.equals("0")) {
                                        photoSwitch.setChecked(false);
                                    } else {
                                        photoSwitch.setChecked(true);
                                    }

                                    // Missing names appear as "0" because of the field defaults.
                                    nameInput.setText(userName);
                                    surnameInput.setText(userSurname);

                                    // Any exception while reading the value from the auth user
                                    // shows "-" instead.
                                    try {
                                        teacherInfoText.setText(auth.f().l());
                                    } catch (Exception e) {
                                        teacherInfoText.setText("-");
                                    }

                                    // Skipped when the branch is missing or "0". Since branchList
                                    // keeps its placeholder at index 0, the list index is the
                                    // spinner position.
                                    if (userBranch != null && userBranch.equals("0") == false) {
                                        branchSpinner.setSelection(branchList.indexOf(userBranch));
                                    }
                                }
                                // Dismissed whether or not the record existed, which ends the
                                // loading chain.
                                loadingDialog.dismiss();
                            }
                        });
                    }
                });
            }
        });

        // The save flow checks connectivity and requires a non-empty trimmed first name and
        // surname. It then asks for confirmation before sending the fields to the user node.
        saveLayout = (LinearLayout) findViewById(R.id.AyarlarKaydet_ctrVw);
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appUtils.isOnline()) {
                    // Values are trimmed before validation, so input made only of spaces counts as
                    // empty.
                    final String name = String.valueOf(nameInput.getText()).trim();
                    final String surname = String.valueOf(surnameInput.getText()).trim();

                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(AyarlarActivity.this, "Ad boş bırakılamaz", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(surname)) {
                        Toast.makeText(AyarlarActivity.this, "Soyad boş bırakılamaz", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (name.equals("")) {
                        Toast.makeText(AyarlarActivity.this, "Ad Boş Bırakılamaz", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (surname.equals("")) {
                        Toast.makeText(AyarlarActivity.this, "Soyad Boş Bırakılamaz", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Uses the same custom alert layout as the exit dialog, with different title
                    // and body text.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AyarlarActivity.this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout_alert = inflater.inflate(R.layout.alert_dialog, null);
                    LinearLayout linearLayout = (LinearLayout) layout_alert;
                    TextView incayinbaslik = (TextView) linearLayout.findViewById(R.id.uyaribaslik);
                    TextView icerik = (TextView) linearLayout.findViewById(R.id.icerik);

                    incayinbaslik.setText("Değişiklikleriniz Kaydedilecektir");
                    icerik.setText("İşlemi onaylıyor musunuz?");

                    builder.o(linearLayout);
                    builder.l("Evet", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Map userMap = new HashMap();

                            // Branch and club are sent only when a real option is selected, so the
                            // stored values stay unchanged when the spinner shows the placeholder.
                            if (!selectedBranch.equals("Seçiniz...")) {
                                userMap.put("brans", selectedBranch);
                            }

                            if (!selectedClub.equals("Seçiniz...")) {
                                userMap.put("kulup", selectedClub);
                            }

                            userMap.put("user_adi", name);
                            userMap.put("user_soyadi", surname);

                            // The toast appears right after the map is handed to the user node,
                            // without waiting for the write to finish.
                            if (userMap.size() > 0) {
                                userRef.n(userMap);
                                Toast.makeText(AyarlarActivity.this, "Kayıt Başarılı", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AyarlarActivity.this, "Kayıt Başarısız", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    builder.h("Hayır", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.p();
                } else {
                    Toast.makeText(AyarlarActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Hidden until the user-record callback shows it for kind "1" or "2".
        saveLayout.setVisibility(View.GONE);

        // Runs last, independent of the loading chain and the progress dialogs.
        ensureStorageQuota();
    }
// endregion

    // region Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates basic_options. Its item ids are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.basic_options, menu);
        return true;
    }
// endregion

    // region Back handling
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here only when this activity is the root of its task; otherwise
        // the default behaviour applies. When offline, a toast is shown and the key is still
        // consumed, so the screen stays open.
        if (keyCode == event.KEYCODE_BACK && isTaskRoot()) {
            if (appUtils.isOnline()) {
                // Each "SA" value maps to one destination screen, some with their own extras. Any
                // value not listed falls back to ProfilActivity.
                if (screenType.equals("1")) {
                    startActivity(new Intent(this, ProfilActivity.class));
                } else if (screenType.equals("2")) {
                    Intent intent = new Intent(this, BanaOzel.class);
                    intent.putExtra("SB", "1");
                    startActivity(intent);
                } else if (screenType.equals("3")) {
                    Intent intent = new Intent(this, SinifimActivity.class);
                    intent.putExtra("RAPOR_RUMUZ", "");
                    startActivity(intent);
                } else if (screenType.equals("4")) {
                    // Passes back the three class extras read in onCreate, so the seating plan
                    // reopens on the same class.
                    Intent intent = new Intent(this, OturmaPlaniActivity.class);
                    intent.putExtra("SeciliSinifAdi", selectedClassName);
                    intent.putExtra("SeciliSinif", selectedClass);
                    intent.putExtra("ToplamOgrenci", String.valueOf(totalStudents));
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else if (screenType.equals("5")) {
                    Intent intent = new Intent(this, DersProgramiActivity.class);
                    intent.putExtra("SAYFA", "1");
                    startActivity(intent);
                } else if (screenType.equals("6")) {
                    Intent intent = new Intent(this, KazanimlarActivity.class);
                    intent.putExtra("SK", "1");
                    startActivity(intent);
                } else if (screenType.equals("9")) {
                    startActivity(new Intent(this, KitaplikActivity.class));
                } else if (screenType.equals("10")) {
                    startActivity(new Intent(this, DosyalarimActivity.class));
                } else if (screenType.equals("11vv")) {
                    startActivity(new Intent(this, CanliDestekActivity.class));
                } else if (screenType.equals("333")) {
                    startActivity(new Intent(this, GorusmeKayitActivity.class));
                } else if (screenType.equals("111222")) {
                    startActivity(new Intent(this, YillikPlanActivity.class));
                } else if (screenType.equals("61")) {
                    Intent intent = new Intent(this, KazanimlarActivity.class);
                    intent.putExtra("SK", "2");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, ProfilActivity.class));
                }
                // The destination is started first, and then this screen closes with a
                // slide-out-right animation.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            } else {
                Toast.makeText(this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
// endregion

    // region Menu actions
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known menu id is handed to a helper navigation method and consumed by returning
        // true. Unknown ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_akilli_asistan:
                appUtils.openSmartAssistant(this);
                return true;
            case R.id.menu_hatiralar:
                appUtils.openMemories(this);
                return true;
            case R.id.menu_notlar:
                appUtils.openNotes();
                return true;
            case R.id.menu_ozel_takvim:
                appUtils.openCustomCalendar(this);
                return true;
            case R.id.menu_planlama:
                appUtils.openPlanning(this, "1");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
// endregion

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started, so the redirect to login happens only
        // while this screen is started.
        if (authListener != null) {
            auth.addAuthStateListener(authListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removed in the matching stop callback, so each start adds the listener once and each
        // stop removes it.
        if (authListener != null) {
            auth.removeAuthStateListener(authListener);
        }
    }
}
