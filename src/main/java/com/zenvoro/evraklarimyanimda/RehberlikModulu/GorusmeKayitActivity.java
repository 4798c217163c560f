/*
 * Screen for keeping per-student records. A spinner picks one student from the sinifim reference,
 * and seven tiles act on that student: two open editable forms, four hand off to listener classes,
 * and one builds a multi-page PDF report. loadStudents fills three position-aligned lists. The
 * spinner's selection turns a position in those lists into selectedStudentId and
 * selectedStudentName, and every tile refuses to act while the id is 0. Each database reference is
 * built once from firebaseUser.s(), and the student id is appended per call. The report chains six
 * reads before it writes the file.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import app.appointment.DateHelper;
import app.appointment.LocalCacheHelper;
import app.appointment.MaskTextWatcher;

import app.guidance.RecordProvider;

import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Font;
import com.lowagie.text.Image;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import com.google.firebase.database.ValueEventListener;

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

    /**
     * Built in onCreate, attached in onStart and detached in onStop, so it reacts only while the
     * activity is started. When f() on the FirebaseAuth it receives returns null, it opens
     * LoginActivity and finishes this screen, so the user cannot stay here in that state.
     */
    private FirebaseAuth.AuthStateListener authListener;
    /**
     * Evaluated once when the activity object is constructed, before onCreate runs. Every
     * reference below calls s() on it, so construction throws a NullPointerException if f()
     * returns null at that moment. Nothing later refreshes it.
     */
    private FirebaseUser firebaseUser = FirebaseAuth.getInstance().f();
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.b();
    /**
     * Each of the seven references follows the same pattern: a fixed top-level name is passed to
     * f(), then h() is called with firebaseUser.s(). The student-specific part is appended at each
     * use with h(String.valueOf(selectedStudentId)). That appended key is the one the forms write
     * and the report reads back, so both stay in step.
     */
    private DatabaseReference studentNameDatabase = firebaseDatabase.f("sinifim").h(firebaseUser.s());
    /**
     * rehberlikOgrenciBilgiDatabase backs the 26-answer form of the first tile and the first
     * report read. rehberlikAileBilgiDatabase backs the 29-answer form of the second tile and the
     * second report read.
     */
    private DatabaseReference rehberlikOgrenciBilgiDatabase = firebaseDatabase.f("rehberlikogrencibilgileri").h(firebaseUser.s());
    private DatabaseReference rehberlikAileBilgiDatabase = firebaseDatabase.f("rehberlikailebilgileri").h(firebaseUser.s());
    /**
     * The belgeler, randevular, gorusmekayitlari and tutulannotlar references are read here only
     * by the report chain. They are also handed to the listener classes through the static
     * accessors.
     */
    private DatabaseReference rehberlikAldigiBelgelerDatabase = firebaseDatabase.f("rehberlikaldigibelgeler").h(firebaseUser.s());
    private DatabaseReference rehberlikRandevularDatabase = firebaseDatabase.f("rehberlikrandevular").h(firebaseUser.s());
    private DatabaseReference rehberlikGorusmeKayitlariDatabase = firebaseDatabase.f("rehberlikgorusmekayitlari").h(firebaseUser.s());
    private DatabaseReference rehberlikTutulanNotlarDatabase = firebaseDatabase.f("rehberliktutulannotlar").h(firebaseUser.s());
    private FirebaseStorage firebaseStorage = FirebaseStorage.f();
    /**
     * The root reached through m() on the storage instance. This file uses it only in the spinner
     * handler, where the path is built from auth.j(), sinifim, the student id and the picture
     * code.
     */
    private StorageReference reportStorage = firebaseStorage.m();
    /**
     * Null until a picture has to be fetched from storage. The success callback reassigns and
     * initialises it each time that happens.
     */
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    /**
     * Created in a field initializer with this, so it exists before onCreate. The file relies on
     * it for isValid checks, isOnline, storage permission, getDateInfo, fileExists, the no-student
     * warning and the menu actions.
     */
    private DateHelper helper = new DateHelper(this);
    /**
     * Consulted once in onCreate to decide premium. It plays no other role here.
     */
    private LocalCacheHelper prefs = new LocalCacheHelper(this);
    /**
     * Never assigned in this file except through setRecordProvider and setBelgeProvider. The
     * listener classes use those setters and the matching getters to share one provider through
     * the activity.
     */
    private RecordProvider helper2;
    /**
     * False until onCreate reads the stored flag. Only a false value lets the banner ad load at
     * the end of onCreate.
     */
    private boolean premium = false;
    /**
     * workDialog is only given out through getProgressDialog. waitDialog covers the student list
     * and form loads, and dataDialog covers the report chain. All three are created in onCreate
     * and cannot be cancelled by the user.
     */
    private ProgressDialog workDialog;
    private ProgressDialog waitDialog;
    private ProgressDialog dataDialog;
    private ProgressBar ppBar;
    private Spinner spinner;
    private ImageView profilePhoto;
    private FirebaseAuth auth;
    private GridLayout grid1;
    private FrameLayout grid11, grid12, grid13, grid14, grid15, grid16, grid17;
    /**
     * myStudentArray, myStudentArray2 and myStudentArray3 are parallel lists. Position p holds the
     * spinner label, the Integer student key and the picture code of the same student. Position 0
     * is the placeholder with key 0 and code "0". The spinner position indexes all three directly,
     * so loadStudents rebuilds them together and in the same order.
     */
    private ArrayList myStudentArray = new ArrayList();
    private ArrayList myStudentArray2 = new ArrayList();
    private ArrayList myStudentArray3 = new ArrayList();
    /**
     * Cleared in onCreate and otherwise only reached by the listener classes through
     * getEmptyListItems and getPlaceholderItems. Both of those return this same list.
     */
    private ArrayList ppArray = new ArrayList();
    /**
     * 0 means no student is chosen. Every tile compares against 0 before acting, and picking the
     * spinner placeholder resets it to 0. Any other value is one of the numeric keys read in
     * loadStudents.
     */
    private Integer selectedStudentId;
    /**
     * Set to the spinner label, which is the student number, a space and the name. That combined
     * text is what the form headers, the report title cell and the result dialog show.
     */
    private String selectedStudentName;

    // Accessors used by the RehberlikModulu listener classes
    static Integer getSelectedId(GorusmeKayitActivity a) { return a.selectedStudentId; }
    /**
     * Several static methods here are aliases of one field. getSelectedId, getStudentId and
     * getSelectedStudentId all return selectedStudentId, so a caller sees 0 when no student is
     * selected.
     */
    static Integer getStudentId(GorusmeKayitActivity a) { return a.selectedStudentId; }
    static Integer getSelectedStudentId(GorusmeKayitActivity a) { return a.selectedStudentId; }
    /**
     * Four aliases return selectedStudentName. getDialogTitle and getStudentInfo therefore also
     * give the label with the student number prefix, and they give an empty string when nothing is
     * selected.
     */
    static String getSelectedStudentName(GorusmeKayitActivity a) { return a.selectedStudentName; }
    static String getStudentName(GorusmeKayitActivity a) { return a.selectedStudentName; }
    static String getStudentInfo(GorusmeKayitActivity a) { return a.selectedStudentName; }
    static String getDialogTitle(GorusmeKayitActivity a) { return a.selectedStudentName; }
    /**
     * getHelper, getController and getDateHelper return the one DateHelper built in the field
     * initializer. Every caller shares that instance.
     */
    static DateHelper getHelper(GorusmeKayitActivity a) { return a.helper; }
    static DateHelper getController(GorusmeKayitActivity a) { return a.helper; }
    static DateHelper getDateHelper(GorusmeKayitActivity a) { return a.helper; }
    /**
     * getProgressDialog returns workDialog and getLoadingDialog returns waitDialog. Both are
     * created in onCreate, so these accessors return null if called before it.
     */
    static ProgressDialog getProgressDialog(GorusmeKayitActivity a) { return a.workDialog; }
    static ProgressDialog getLoadingDialog(GorusmeKayitActivity a) { return a.waitDialog; }
    /**
     * getBelgeDatabaseRef returns rehberlikAldigiBelgelerDatabase and getDatabaseRef returns
     * rehberlikRandevularDatabase. Both references are scoped by firebaseUser.s() but not yet by
     * student, so callers must append the student id themselves.
     */
    static DatabaseReference getBelgeDatabaseRef(GorusmeKayitActivity a) { return a.rehberlikAldigiBelgelerDatabase; }
    static DatabaseReference getDatabaseRef(GorusmeKayitActivity a) { return a.rehberlikRandevularDatabase; }
    /**
     * getNotesRef and getNoteDatabaseRef are two names for rehberlikTutulanNotlarDatabase.
     */
    static DatabaseReference getNotesRef(GorusmeKayitActivity a) { return a.rehberlikTutulanNotlarDatabase; }
    static DatabaseReference getNoteDatabaseRef(GorusmeKayitActivity a) { return a.rehberlikTutulanNotlarDatabase; }
    /**
     * getRecordsRef and getMeetingsRef are two names for rehberlikGorusmeKayitlariDatabase. This
     * is the same reference that the sixth report read uses.
     */
    static DatabaseReference getRecordsRef(GorusmeKayitActivity a) { return a.rehberlikGorusmeKayitlariDatabase; }
    static DatabaseReference getMeetingsRef(GorusmeKayitActivity a) { return a.rehberlikGorusmeKayitlariDatabase; }
    /**
     * Both names return ppArray itself, so changes a listener makes to the list are visible to
     * every holder of it.
     */
    static ArrayList getEmptyListItems(GorusmeKayitActivity a) { return a.ppArray; }
    static ArrayList getPlaceholderItems(GorusmeKayitActivity a) { return a.ppArray; }
    /**
     * getRecordProvider and getBelgeItems return the same helper2. The two setters below replace
     * it, so whichever setter ran last decides what both getters return.
     */
    static RecordProvider getRecordProvider(GorusmeKayitActivity a) { return a.helper2; }
    static RecordProvider getBelgeItems(GorusmeKayitActivity a) { return a.helper2; }
    static void setRecordProvider(GorusmeKayitActivity a, RecordProvider p) { a.helper2 = p; }
    static void setBelgeProvider(GorusmeKayitActivity a, RecordProvider p) { a.helper2 = p; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls below. Otherwise every lookup in
        // onCreate returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gorusme_kayit);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Reads the no_ads entry with false as the default, so a missing entry keeps ads on. The
        // result is acted on only at the end of onCreate.
        premium = prefs.getBoolean(this, "no_ads", false, 2);

        // Emptied at every creation, so the listener classes start from an empty list.
        ppArray.clear();

        ppBar = (ProgressBar) findViewById(R.id.ppBar);
        // Hidden at start. The spinner handler shows it while a picture loads and hides it on each
        // success and failure path.
        ppBar.setVisibility(View.GONE);

        // The listener is only built here. Attaching it is left to onStart, so it does not react
        // during creation.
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

        // Shows the chosen student's picture. The report later copies this view's current drawable
        // into the PDF, so what is displayed is what gets printed.
        profilePhoto = (ImageView) findViewById(R.id.imageView1);

        // Starts with no student chosen. Every tile warns instead of acting until the spinner sets
        // a non-zero id.
        selectedStudentId = 0;
        selectedStudentName = "";

        // setCancelable(false) means back cannot close this dialog. It disappears only when one of
        // the callbacks below dismisses it, and each read path here does so on both its success
        // and cancel branches.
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

        // The spinner gets its adapter and selection listener inside loadStudents, after the
        // student list arrives. Until then it has no entries.
        spinner = (Spinner) findViewById(R.id.spinner);
        grid1 = (GridLayout) findViewById(R.id.gridLayout1);

        // The first tile edits a 26-answer form for the chosen student. It inflates dialog_1_1,
        // shows waitDialog while the stored answers load, and wires cancel, clear and save
        // buttons. Save validates three fields, asks for confirmation and then writes all 26
        // answers.
        grid11 = (FrameLayout) findViewById(R.id.frame_1);
        grid11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedStudentId != 0) {
                    // A new Dialog and a freshly inflated layout are made on every tap. No field
                    // state carries over from a previous opening, and the fields are filled only
                    // by the read below.
                    final Dialog dialog = new Dialog(GorusmeKayitActivity.this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.dialog_1_1, null);
                    LinearLayout lay = (LinearLayout) v;
                    final TextView textView;
                    textView = (TextView) lay.findViewById(R.id.textView1);
                    // The header shows the spinner label, so the student number appears with the
                    // name.
                    textView.setText(selectedStudentName);
                    final EditText editText1 = (EditText) lay.findViewById(R.id.editText1);
                    // The ##-##-#### mask makes a complete entry exactly 10 characters. That is
                    // the length the save check for this field requires.
                    editText1.addTextChangedListener(new MaskTextWatcher("##-##-####"));
                    final EditText editText2 = (EditText) lay.findViewById(R.id.editText2);
                    final EditText editText3 = (EditText) lay.findViewById(R.id.editText3);
                    // The phone mask #(###) ### ## ## holds 11 digits plus two brackets and three
                    // spaces, so a filled entry is 16 characters. The save check therefore
                    // compares against 16 while its message talks of 11 digits.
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

                    // Dismissing first means show() below always starts from a closed dialog, even
                    // if an earlier load left it showing.
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }

                    waitDialog.show();

                    // The read is keyed by the numeric id turned into a string. The listener's
                    // onDataChange fills the fields and onCancelled only hides waitDialog.
                    rehberlikOgrenciBilgiDatabase.h(String.valueOf(selectedStudentId)).b(new ValueEventListener() {
                        @Override
                        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                            // On a cancelled read only the wait dialog goes away. The form still
                            // opens with whatever the layout shows by default.
                            waitDialog.dismiss();
                        }

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // Every variable starts as an empty string and is overwritten only in
                            // the branch below where c() is true.
                            String soru1 = "", soru2 = "", soru3 = "", soru4 = "", soru5 = "", soru6 = "", soru7 = "", soru8 = "", soru9 = "", soru10 = "", soru11 = "", soru12 = "", soru13 = "", soru14 = "", soru15 = "", soru16 = "", soru17 = "", soru18 = "", soru19 = "", soru20 = "", soru21 = "", soru22 = "", soru23 = "", soru24 = "", soru25 = "", soru26 = "";

                            // When c() is true, soru1..soru26 are copied one-to-one into
                            // editText1..editText26; otherwise every field is cleared. Both
                            // branches end by dismissing waitDialog, so the spinner never stays up
                            // after the data arrives.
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

                                // Key soruN always goes to editTextN, and the save path writes
                                // editTextN back to soruN. The key numbers and the layout's field
                                // numbers must therefore stay in step.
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

                    // Cancel only closes the form. Nothing typed since opening is written.
                    final Button iptal = (Button) lay.findViewById(R.id.button2);
                    iptal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Clearing only empties the 26 views and confirms with a toast. Stored data
                    // changes only if the user then saves.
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

                    // Save path: connectivity first, then format checks on three fields, then a
                    // confirmation dialog. Only the confirmation's positive button writes
                    // anything.
                    final Button kaydet11 = (Button) lay.findViewById(R.id.button4);
                    kaydet11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Offline, the tap only shows a toast. No validation runs and nothing
                            // is written.
                            if (helper.isOnline()) {

                                // Checks run in a fixed order: TC number (editText26), birth date
                                // (editText1), phone (editText3). The first failure shows its
                                // toast and returns, so the user sees one problem at a time. An
                                // empty field skips its check completely.
                                String soru26KontrolText = editText26.getText().toString().trim();

                                if (!TextUtils.isEmpty(soru26KontrolText)) {
                                    // At least 11 characters are required before isValid with mode
                                    // 3 is tried. For example, a 10-character entry stops here
                                    // with the length toast and never reaches isValid.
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
                                    // With the date mask, 10 characters means all three parts are
                                    // present. A partial entry of, say, 5 characters stops here
                                    // before isValid with mode 1 runs.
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
                                    // 16 is the filled length of the phone mask. A 15-character
                                    // entry means one digit is missing and is rejected before
                                    // isValid with mode 2.
                                    if (soru3KontrolText.length() < 16) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Telefon alanı 11 hane olacak şekilde girilmelidir", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (!helper.isValid(soru3KontrolText, 2)) {
                                        Toast.makeText(GorusmeKayitActivity.this, "Geçersiz telefon numarası girişi", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                                // Non-cancelable confirmation dialog. The field values are read
                                // again only when Onayla is pressed, so what gets saved is what
                                // the views hold at that moment.
                                AlertDialog.Builder adb2 = new AlertDialog.Builder(GorusmeKayitActivity.this);

                                adb2.setMessage("Devam edebilmek için onayınız gerekmektedir");
                                //Cancellabe olup olmamayı setliyoruz ifade true dersek bir yere dokununca mesaj kalkar
                                adb2.setCancelable(false);

                                adb2.setPositiveButton("Onayla", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // All 26 values are trimmed, so leading or trailing spaces
                                        // never reach the stored data.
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

                                        // The map always receives all 26 keys soru1..soru26. A
                                        // blank field is stored as an empty string rather than
                                        // left out, which keeps every key present for the readers
                                        // above and in the report.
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

                                        // The whole map is passed to n() on the student's
                                        // reference in a single call. The success toast follows
                                        // right after that call returns.
                                        rehberlikOgrenciBilgiDatabase.h(String.valueOf(selectedStudentId)).n(result);

                                        Toast.makeText(GorusmeKayitActivity.this, "İşlem tamamlandı", Toast.LENGTH_SHORT).show();

                                    }
                                });

                                //Olumsuz buton...
                                adb2.setNegativeButton("İptal Et", new DialogInterface.OnClickListener() {

                                    // Does nothing beyond the dialog's own dismissal, so the form
                                    // stays open for further edits.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                //oluşturup gösteriyoruz
                                adb2.create().show();
                            } else {
                                // No write happens without a connection. The form stays open so
                                // the user can retry.
                                Toast.makeText(GorusmeKayitActivity.this, "İnternet bağlantısını kontrol ediniz", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // The dialog is shown after the read has been started. It can appear before
                    // the stored answers arrive; they fill in when onDataChange runs.
                    dialog.setContentView(v);
                    dialog.show();
                } else {
                    // With no student chosen, the tile only asks the helper to show its warning.
                    helper.warnNoStudentSelected();
                }
            }
        });

        // The second tile repeats the load, clear, validate, confirm and save flow of the first
        // for 29 answers under rehberlikAileBilgiDatabase. These are grouped as veli, anne, baba
        // and degisen fields.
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
                    // As in the first form, the header shows the number-plus-name label of the
                    // chosen student.
                    ogrenciAdSoyad.setText(selectedStudentName);
                    // The field-to-key mapping is positional: veliKim is soru1, on through
                    // degisenTel as soru29. The report uses the same numbering when it attaches a
                    // label to each value.
                    final EditText veliKim = (EditText) lay.findViewById(R.id.editText2_1);
                    final EditText veliAdSoyad = (EditText) lay.findViewById(R.id.editText2_2);
                    final EditText veliTC = (EditText) lay.findViewById(R.id.editText2_3);
                    final EditText veliTel = (EditText) lay.findViewById(R.id.editText2_4);
                    // All four phone fields (veliTel, anneTel, babaTel, degisenTel) use the same
                    // 16-character mask, which matches the length checks on save.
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

                    // Same reset-then-show sequence as the first tile, so the wait dialog starts
                    // closed before this read.
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }

                    waitDialog.show();

                    // Same student key as the first form, but under the aile reference.
                    Query sorgu = rehberlikAileBilgiDatabase.h(String.valueOf(selectedStudentId));

                    sorgu.b(new ValueEventListener() {
                        @Override
                        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                            waitDialog.dismiss();
                        }

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            String soru1 = "", soru2 = "", soru3 = "", soru4 = "", soru5 = "", soru6 = "", soru7 = "", soru8 = "", soru9 = "", soru10 = "", soru11 = "", soru12 = "", soru13 = "", soru14 = "", soru15 = "", soru16 = "", soru17 = "", soru18 = "", soru19 = "", soru20 = "", soru21 = "", soru22 = "", soru23 = "", soru24 = "", soru25 = "", soru26 = "", soru27 = "", soru28 = "", soru29 = "";

                            // Two outcomes, as in the first form: the snapshot's 29 values fill
                            // the fields, or every field is cleared. waitDialog is dismissed
                            // either way.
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


                                // Read order here matches the save order below key for key.
                                // Swapping two lines would move answers between fields the next
                                // time the form is opened.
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

                    // Closes the form without writing anything.
                    final Button iptal = (Button) lay.findViewById(R.id.button2_1);
                    iptal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Unlike the first form, this clear button shows no toast. It only empties the
                    // 29 views.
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
                    // Same save structure as the first tile: connectivity, checks, confirmation,
                    // then one write.
                    kaydet12.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // All eight values to check are read up front. They are tested in the
                            // order veli TC, veli phone, anne TC, anne phone, baba TC, baba phone,
                            // degisen phone, baba e-mail, anne e-mail, and the first failure
                            // returns.
                            if (helper.isOnline()) {

                                String anneTelKontrolText = anneTel.getText().toString().trim();

                                String babaTelKontrolText = babaTel.getText().toString().trim();

                                String veliTelKontrolText = veliTel.getText().toString().trim();

                                String anneTCKontrolText = anneTC.getText().toString().trim();

                                String babaTCKontrolText = babaTC.getText().toString().trim();

                                String veliTCKontrolText = veliTC.getText().toString().trim();

                                String babaEmailKontrolText = babaEmail.getText().toString().trim();

                                String anneEmailKontrolText = anneEmail.getText().toString().trim();

                                // TC fields need at least 11 characters and then pass isValid with
                                // mode 3. Phone fields need 16 characters and then mode 2. E-mail
                                // fields are checked only with mode 4, since they have no fixed
                                // length.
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

                                // The veli phone check uses the same 16-character rule as the
                                // other masked phones; a blank value is accepted.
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

                                // The anne TC field follows the same 11-character-then-mode-3
                                // rule; only its toast text differs.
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

                                // The anne phone check stops at the first failing condition, so a
                                // short entry never reaches isValid.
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

                                // The baba TC field follows the same 11-character-then-mode-3 rule
                                // as the other TC fields.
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

                                // The baba phone field has the same 16-character requirement,
                                // since it uses the same mask.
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

                                // degisenTel is read here rather than with the others above, but
                                // it is checked by the same 16-character and mode 2 rule.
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

                                // An empty e-mail is accepted. A non-empty one must pass isValid
                                // with mode 4, or the save stops with a toast.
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

                                // The confirmation works as in the first tile: nothing is written
                                // unless Onayla is pressed.
                                AlertDialog.Builder adb2 = new AlertDialog.Builder(GorusmeKayitActivity.this);

                                adb2.setMessage("Devam edebilmek için onayınız gerekmektedir");
                                //Cancellabe olup olmamayı setliyoruz ifade true dersek bir yere dokununca mesaj kalkar
                                adb2.setCancelable(false);

                                adb2.setPositiveButton("Onayla", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // All 29 values are re-read from the views inside the
                                        // confirmation and trimmed before they go into the map.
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

                                        // As in the first form, all 29 keys are always written,
                                        // with an empty string for any blank field.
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


                                        // One call to n() writes the full 29-key map on the
                                        // student's aile reference.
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
                                // Offline taps only show this toast. No checks run and nothing is
                                // written.
                                Toast.makeText(GorusmeKayitActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    dialog.setContentView(v);
                    dialog.show();
                } else {
                    // Same warning path as the first tile when no student is selected.
                    helper.warnNoStudentSelected();
                }
            }
        });

        grid13 = (FrameLayout) findViewById(R.id.frame_3);
        // Tiles three to six pass this activity to separate listener classes. Those classes reach
        // the selection, references, dialogs and provider through the static accessors above.
        grid13.setOnClickListener(new RandevuListDialogClickListener(this));

        grid14 = (FrameLayout) findViewById(R.id.frame_4);
        grid14.setOnClickListener(new BelgeListDialogClickListener(this));

        grid15 = (FrameLayout) findViewById(R.id.frame_5);
        grid15.setOnClickListener(new NotesDialogClickListener(this));

        grid16 = (FrameLayout) findViewById(R.id.frame_6);
        grid16.setOnClickListener(new ViewRecordsListener(this));

        grid17 = (FrameLayout) findViewById(R.id.frame_7);
        // The report tile checks storage permission before the selection. Without permission it
        // only requests it with request code 1, so the user must tap again after granting.
        grid17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (helper.hasStoragePermission(GorusmeKayitActivity.this)) {
                    if (selectedStudentId != 0) {

                        // The confirmation names the student. The six reads and the PDF build
                        // start only after Onayla.
                        AlertDialog.Builder adb2 = new AlertDialog.Builder(GorusmeKayitActivity.this);

                        adb2.setMessage(selectedStudentName + " ile ilgili rapor hazırlanacaktır.");
                        //Cancellabe olup olmamayı setliyoruz ifade true dersek bir yere dokununca mesaj kalkar
                        adb2.setCancelable(false);

                        adb2.setPositiveButton("Onayla", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Six lists are created fresh for every confirmed report and
                                // captured by the nested callbacks. Each report starts empty, and
                                // each later callback sees what the earlier ones added.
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

                                // dataDialog stays up across all six reads and the PDF build. Each
                                // onCancelled in the chain dismisses it, and so do the success
                                // path and the catch at the end.
                                if (dataDialog.isShowing()) {
                                    dataDialog.dismiss();
                                }

                                dataDialog.show();

                                // The reads are chained: each onDataChange starts the next read.
                                // The order is form answers, aile answers, belgeler, notlar,
                                // randevular, then gorusme kayitlari, and the PDF is built only
                                // inside the last callback. A cancelled read anywhere stops the
                                // chain with no file and no message.
                                rehberlikOgrenciBilgiDatabase.h(String.valueOf(selectedStudentId)).b(new ValueEventListener() {
                                    @Override
                                    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

                                        dataDialog.dismiss();
                                    }

                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                        // Every answer starts as yok. If c() is false, all 26
                                        // report lines show yok, which blankIfNone later prints as
                                        // an empty cell.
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

                                        // Only when c() is true are the defaults replaced by the
                                        // stored values. The replacements cover the same 26 keys
                                        // the first form writes.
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

                                        // Stored empty strings also become yok, so a blank answer
                                        // and a missing record look the same in the report.
                                        // Example: soru2 stored empty becomes yok, the line reads
                                        // Adres : -yok, and the PDF cell comes out empty.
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

                                        // Each line is a label, the marker " : -", then the value.
                                        // The PDF splits at the first dash only, so a label must
                                        // contain no dash while a value may. soru26 is listed
                                        // first, ahead of soru1..soru25, giving 26 lines in all.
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

                                        // Second read in the chain. It starts only after
                                        // ogrenciArray already holds its 26 lines.
                                        rehberlikAileBilgiDatabase.h(String.valueOf(selectedStudentId)).b(new ValueEventListener() {
                                            @Override
                                            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

                                                // A cancelled second read stops the chain here.
                                                // ogrenciArray is simply dropped.
                                                dataDialog.dismiss();
                                            }

                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {

                                                // No defaults are needed: both branches below assign
                                                // all 29 values before the yok replacement, so each
                                                // variable is definitely assigned.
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
                                                    // A missing aile record gives 29 empty strings,
                                                    // which the checks below turn into 29 yok values.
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

                                                // The same empty-to-yok rule as the first read, so
                                                // every aile value reaching the PDF is either real
                                                // text or yok.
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

                                                // Entries starting with 1- are section headers and
                                                // entries starting with 0- are fields; the PDF code
                                                // prints only the 0- entries. Positions are fixed:
                                                // headers at 0, 5, 17 and 29; veli fields at 1..4,
                                                // anne at 6..16, baba at 18..28 and the extra
                                                // contact at 30..32, 33 entries in all. The PDF
                                                // loops use these exact indexes, so adding or
                                                // removing a line here shifts every later section.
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

                                                rehberlikAldigiBelgelerDatabase.h(String.valueOf(selectedStudentId)).b(new ValueEventListener() {
                                                    @Override
                                                    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

                                                        dataDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                        // Third read in the chain, for the belgeler rows of
                                                        // the student.
                                                        String belgeGoster, belgeAdi, belgeTarihi, belgeTuru;

                                                        int i, belgeSiraNo = 0, belgeSayisi;

                                                        // Entries are read by key from the loop bound e()
                                                        // down to 1, so the loop expects keys "1".."n" with
                                                        // no gaps. Only entries whose goster is "1" are
                                                        // kept, and they are numbered in loop order.
                                                        // Example: keys 1, 2 and 3 with key 2 hidden gives
                                                        // number 1 for key 3 and number 2 for key 1.
                                                        if (dataSnapshot.c()) {
                                                            belgeSayisi = (int) dataSnapshot.e();
                                                            for (i = belgeSayisi; i >= 1; i--) {
                                                                belgeGoster = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();
                                                                belgeAdi = (String) dataSnapshot.b(String.valueOf(i)).b("belgeadi").h();
                                                                belgeTarihi = (String) dataSnapshot.b(String.valueOf(i)).b("belgetarihi").h();
                                                                belgeTuru = (String) dataSnapshot.b(String.valueOf(i)).b("belgekurum").h();

                                                                // "1".equals(...) is written with the constant
                                                                // first, so a null goster skips the entry instead of
                                                                // throwing.
                                                                if ("1".equals(belgeGoster)) {
                                                                    belgeSiraNo++;
                                                                    // The four fields are joined with commas into one
                                                                    // string. The PDF later splits it with split(",")
                                                                    // into four columns in the same order.
                                                                    rehberlikAldigiBelgelerArray.add(belgeSiraNo + "," + belgeTarihi + "," + belgeAdi + "," + belgeTuru);
                                                                }

                                                            }

                                                        }

                                                        // Fourth read. It starts whether or not any belgeler
                                                        // existed, because this call sits outside the c()
                                                        // branch.
                                                        rehberlikTutulanNotlarDatabase.h(String.valueOf(selectedStudentId)).b(new ValueEventListener() {
                                                            @Override
                                                            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

                                                                dataDialog.dismiss();
                                                            }

                                                            @Override
                                                            public void onDataChange(DataSnapshot dataSnapshot) {

                                                                String tarih, aciklama, goster;

                                                                int i, siraNo = 0, sayi;

                                                                if (dataSnapshot.c()) {
                                                                    sayi = (int) dataSnapshot.e();

                                                                    // Same descending, goster-filtered numbering as the
                                                                    // belgeler loop.
                                                                    for (i = sayi; i >= 1; i--) {

                                                                        goster = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();
                                                                        tarih = (String) dataSnapshot.b(String.valueOf(i)).b("tarih").h();
                                                                        aciklama = (String) dataSnapshot.b(String.valueOf(i)).b("aciklama").h();


                                                                        if ("1".equals(goster)) {
                                                                            siraNo++;
                                                                            // Three parts are joined by commas. The PDF splits
                                                                            // with a limit of 3, so commas inside aciklama stay
                                                                            // in the last column. Example: 2,T,a, b splits into
                                                                            // 2, T and a, b.
                                                                            rehberlikTutulanNotlarArray.add(siraNo + "," + tarih + "," + aciklama);
                                                                        }
                                                                    }

                                                                }

                                                                // Fifth read. Like the fourth, it starts even when
                                                                // the previous list came back empty.
                                                                rehberlikRandevularDatabase.h(String.valueOf(selectedStudentId)).b(new ValueEventListener() {
                                                                    @Override
                                                                    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

                                                                        dataDialog.dismiss();
                                                                    }

                                                                    @Override
                                                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                                                        String goster, randevutarihi, randevusaati, randevukonusu;

                                                                        int i, randevuSayi, randevuSiraNo = 0;

                                                                        if (dataSnapshot.c()) {
                                                                            randevuSayi = (int) dataSnapshot.e();

                                                                            // Again counts down from the loop bound, keeps only
                                                                            // entries with goster "1" and renumbers them from 1.
                                                                            for (i = randevuSayi; i >= 1; i--) {
                                                                                goster = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();
                                                                                randevutarihi = (String) dataSnapshot.b(String.valueOf(i)).b("randevutarihi").h();
                                                                                randevusaati = (String) dataSnapshot.b(String.valueOf(i)).b("randevusaati").h();
                                                                                randevukonusu = (String) dataSnapshot.b(String.valueOf(i)).b("randevukonusu").h();

                                                                                if ("1".equals(goster)) {
                                                                                    randevuSiraNo++;
                                                                                    // Joined with commas for the PDF, which splits on
                                                                                    // every comma into the four columns S.NO, tarih,
                                                                                    // saat and konu.
                                                                                    rehberlikRandevuArray.add(randevuSiraNo + "," + randevutarihi + "," + randevusaati + "," + randevukonusu);
                                                                                }
                                                                            }

                                                                        }

                                                                        // Sixth and last read. The PDF is built inside this
                                                                        // callback, so every list is complete by then.
                                                                        rehberlikGorusmeKayitlariDatabase.h(String.valueOf(selectedStudentId)).b(new ValueEventListener() {

                                                                            @Override
                                                                            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

                                                                                dataDialog.dismiss();
                                                                            }

                                                                            @Override
                                                                            public void onDataChange(DataSnapshot dataSnapshot) {

                                                                                String goster, tarih, saat, kisi, yer, konu, aciklama;
                                                                                int i, kayitsayi, kayitSiraNo = 0;

                                                                                if (dataSnapshot.c()) {
                                                                                    kayitsayi = (int) dataSnapshot.e();

                                                                                    // Same descending, goster-filtered order as the
                                                                                    // other lists. The seven values are read before the
                                                                                    // goster test, but only kept entries are used.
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
                                                                                            // Kept as a String array rather than a joined
                                                                                            // string, so none of the seven fields is split again
                                                                                            // and commas inside them do not shift columns.
                                                                                            rehberlikGorusmeKayitlariArray.add(new String[]{String.valueOf(kayitSiraNo), tarih, saat, kisi, yer, konu, aciklama});
                                                                                        }

                                                                                    }

                                                                                }

                                                                                // Language tr-TR is set on the document. The file
                                                                                // goes to a fixed name under download on external
                                                                                // storage, so each new report replaces the previous
                                                                                // file.
                                                                                com.lowagie.text.Document document = new com.lowagie.text.Document();
                                                                                document.setDocumentLanguage("tr-TR");
                                                                                String dosyaismi = Environment.getExternalStorageDirectory()
                                                                                        + "/download/Öğretmen K12_gorusme_kayit_raporu.pdf";
                                                                                // Declared outside the try so the catch can close
                                                                                // the stream and remove a partial file.
                                                                                FileOutputStream pdfStream = null;
                                                                                try {
                                                                                    // Courier is created with the CP1254 encoding, the
                                                                                    // Windows Turkish code page, so letters such as ğ, ş
                                                                                    // and İ in the labels can be encoded. All four fonts
                                                                                    // below use this base font. In this Font
                                                                                    // constructor, style 0 is normal and 1 is bold.
                                                                                    com.lowagie.text.pdf.BaseFont bfTurkish = com.lowagie.text.pdf.BaseFont.createFont("Courier", "CP1254", false);
                                                                                    com.lowagie.text.pdf.BaseFont bfNormal = com.lowagie.text.pdf.BaseFont.createFont("Helvetica", "iso-8859-9", false);

                                                                                    // Three 12-point fonts serve labels and values.
                                                                                    // classicFontNormal has the same settings as
                                                                                    // classicFontTurkish and is the one used for values.
                                                                                    // The 20-point bold font is used only for the title
                                                                                    // cell.
                                                                                    Font classicFontTurkish = new Font(bfTurkish, 12, 0, java.awt.Color.BLACK);
                                                                                    Font classicFontTurkishBold = new Font(bfTurkish, 12, 1, java.awt.Color.BLACK);
                                                                                    Font classicFontNormal = new Font(bfTurkish, 12, 0, java.awt.Color.BLACK);
                                                                                    Font siyahBold = new Font(bfTurkish, 20, 1, java.awt.Color.BLACK);
                                                                                    pdfStream = new FileOutputStream(dosyaismi);
                                                                                    // The writer must be attached before
                                                                                    // document.open(), otherwise nothing reaches
                                                                                    // pdfStream.
                                                                                    PdfWriter.getInstance(document, pdfStream);

                                                                                    document.open();

                                                                                    // The picture cell copies whatever profilePhoto
                                                                                    // currently shows, and the cast requires a
                                                                                    // BitmapDrawable. Any exception here or later in the
                                                                                    // try lands in the catch, which deletes the file.
                                                                                    BitmapDrawable bitDw = ((BitmapDrawable) profilePhoto.getDrawable());
                                                                                    Bitmap bmp = bitDw.getBitmap();

                                                                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                                                    // PNG at quality 100 is lossless. The bytes go to
                                                                                    // Image.getInstance, and scaleAbsolute fixes the
                                                                                    // printed size at 94 by 128 points, whatever the
                                                                                    // bitmap's pixel size.
                                                                                    bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                                                                    Image image = Image.getInstance(stream.toByteArray());
                                                                                    image.scaleAbsolute(94f, 128f);

                                                                                    // The first element of helper.getDateInfo() is
                                                                                    // printed after Tarih in the header cell.
                                                                                    String text = (helper.getDateInfo().get(0)).toString();

                                                                                    // table0 has two columns and spans the full page
                                                                                    // width. Horizontal alignment 1 is
                                                                                    // Element.ALIGN_CENTER in this library, so the table
                                                                                    // and its header cells are centred.
                                                                                    PdfPTable table0 = new PdfPTable(2);
                                                                                    table0.setWidthPercentage(100);
                                                                                    table0.setHorizontalAlignment(1);

                                                                                    // Title cell spanning both columns with a grey
                                                                                    // background and a minimum height of 50 points.
                                                                                    PdfPCell headCell = new PdfPCell(
                                                                                            new Phrase("ÖĞRENCİ BİLGİ FORMU", siyahBold));
                                                                                    headCell.setHorizontalAlignment(1);
                                                                                    headCell.setColspan(2);
                                                                                    headCell.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                                                                    headCell.setMinimumHeight(50);
                                                                                    headCell.setVerticalAlignment(1);
                                                                                    headCell.setPadding(10f); table0.addCell(headCell);

                                                                                    //image
                                                                                    PdfPCell imageCell = new PdfPCell(image);
                                                                                    imageCell.setHorizontalAlignment(1);
                                                                                    imageCell.setVerticalAlignment(1);
                                                                                    imageCell.setPadding(10f); table0.addCell(imageCell);

                                                                                    // The picture cell and this name-and-date cell fill
                                                                                    // one row side by side, the picture on the left.
                                                                                    PdfPCell textCell = new PdfPCell(new Phrase(selectedStudentName + "\nTarih : " + text, classicFontTurkishBold));
                                                                                    textCell.setHorizontalAlignment(1);
                                                                                    textCell.setVerticalAlignment(1);
                                                                                    textCell.setPadding(10f); table0.addCell(textCell);

                                                                                    PdfPCell headCell2 = new PdfPCell(new Phrase("ÖĞRENCİ BİLGİSİ", classicFontTurkishBold));
                                                                                    headCell2.setColspan(4);
                                                                                    headCell2.setMinimumHeight(25f);
                                                                                    headCell2.setHorizontalAlignment(1);
                                                                                    headCell2.setVerticalAlignment(1);
                                                                                    headCell2.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                                                                    headCell2.setPadding(5f); table0.addCell(headCell2);


                                                                                    // cellText is reused by every later loop and reset
                                                                                    // before each use, so no value leaks from one cell
                                                                                    // to the next.
                                                                                    String cellText = "";
                                                                                    for (int j = 0; j <= ogrenciArray.size() - 1; j++) {


                                                                                        // A split with limit 2 cuts at the first dash only,
                                                                                        // so a value containing dashes stays whole. Example:
                                                                                        // Telefon : -a-b gives the label Telefon : and the
                                                                                        // value a-b.
                                                                                        String[] aciklamaText = ((String) ogrenciArray.get(j)).split("-", 2);

                                                                                        cellText = "";

                                                                                        // With limit 2 the array has at most two parts, so
                                                                                        // this loop adds at most one piece, prefixed by a
                                                                                        // space. blankIfNone trims before comparing, so that
                                                                                        // leading space does not hide a yok.
                                                                                        for (int t = 1; t <= aciklamaText.length - 1; t++) {
                                                                                            cellText += " " + aciklamaText[t];
                                                                                        }

                                                                                        // Each answer becomes its own borderless one-column
                                                                                        // table, with the bold label on top and the value
                                                                                        // below. That small table is added as a single cell
                                                                                        // of table0.
                                                                                        PdfPTable satir = new PdfPTable(1);
                                                                                        satir.setWidthPercentage(100);
                                                                                        satir.setHorizontalAlignment(1);

                                                                                        PdfPCell hucre = new PdfPCell(new Phrase(aciklamaText[0], classicFontTurkishBold));
                                                                                        hucre.setHorizontalAlignment(1);
                                                                                        hucre.setBorderWidth(0f);
                                                                                        hucre.setVerticalAlignment(0);

                                                                                        satir.addCell(hucre);

                                                                                        // Values equal to yok after trimming print as empty
                                                                                        // text, so unanswered questions leave a blank under
                                                                                        // their label.
                                                                                        PdfPCell hucre2 = new PdfPCell(new Phrase(blankIfNone(cellText), classicFontNormal));

                                                                                        hucre2.setBorderWidth(0f);

                                                                                        hucre2.setHorizontalAlignment(1);
                                                                                        hucre2.setVerticalAlignment(0);

                                                                                        satir.addCell(hucre2);

                                                                                        table0.addCell(satir);

                                                                                    }

                                                                                    // Grey header for the veli block, spanning both
                                                                                    // columns.
                                                                                    PdfPCell headCell3 = new PdfPCell(new Phrase("VELİ BİLGİSİ", classicFontTurkishBold));

                                                                                    headCell3.setColspan(2);
                                                                                    headCell3.setMinimumHeight(25f);
                                                                                    headCell3.setHorizontalAlignment(1);
                                                                                    headCell3.setVerticalAlignment(1);
                                                                                    headCell3.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                                                                    table0.addCell(headCell3);

                                                                                    // Indexes 1..4 of aileArray are the four veli
                                                                                    // fields. Each becomes one cell holding the label, a
                                                                                    // newline and the value, two cells per row.
                                                                                    for (int n = 1; n <= 4; n++) {

                                                                                        // A split without a limit gives marker, label and
                                                                                        // value pieces. Example: 0-Velisi Kim? : -x gives 0,
                                                                                        // Velisi Kim? : and x, and the loop joins the pieces
                                                                                        // from index 2 onward with spaces.
                                                                                        String[] velilikBilgisi = ((String) aileArray.get(n)).split("-");

                                                                                        if (velilikBilgisi[0].equals("0")) {
                                                                                            cellText = "";

                                                                                            for (int u = 2; u <= velilikBilgisi.length - 1; u++) {

                                                                                                cellText += " " + velilikBilgisi[u];
                                                                                            }

                                                                                            PdfPCell hucre = new PdfPCell(new Phrase(velilikBilgisi[1] + "\n" + blankIfNone(cellText), classicFontNormal));

                                                                                            hucre.setPadding(5f); table0.addCell(hucre);
                                                                                        }

                                                                                    }

                                                                                    // table0 is complete here. The blank paragraph after
                                                                                    // it separates it from the parent table.
                                                                                    document.add(table0);

                                                                                    Paragraph paragraph = new Paragraph("\n", classicFontTurkishBold);
                                                                                    document.add(paragraph);

                                                                                    // table2 has three columns: anne value, label, baba
                                                                                    // value, under a header row of Anne, an empty cell
                                                                                    // and Baba.
                                                                                    PdfPTable table2 = new PdfPTable(3);
                                                                                    table2.setWidthPercentage(100);
                                                                                    table2.setHorizontalAlignment(1);

                                                                                    PdfPCell hucre22 = new PdfPCell(new Phrase("Anne", classicFontTurkishBold));
                                                                                    hucre22.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                                                                    hucre22.setHorizontalAlignment(1);
                                                                                    hucre22.setVerticalAlignment(1);
                                                                                    hucre22.setPadding(5f); table2.addCell(hucre22);

                                                                                    PdfPCell hucre23 = new PdfPCell(new Phrase("", classicFontTurkishBold));
                                                                                    hucre23.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                                                                    hucre23.setHorizontalAlignment(1);
                                                                                    hucre23.setVerticalAlignment(1);
                                                                                    hucre23.setPadding(5f); table2.addCell(hucre23);

                                                                                    PdfPCell hucre24 = new PdfPCell(new Phrase("Baba", classicFontTurkishBold));
                                                                                    hucre24.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                                                                    hucre24.setHorizontalAlignment(1);
                                                                                    hucre24.setVerticalAlignment(1);
                                                                                    hucre24.setPadding(5f); table2.addCell(hucre24);

                                                                                    // rows 6..16 hold the mother's fields, the father's matching field is 12 rows later
                                                                                    for (int t = 6; t <= 16; t++) {

                                                                                        // Example for the existing offset comment: t = 8
                                                                                        // pairs the two Öğrenim Durumu lines at 8 and 20.
                                                                                        // The middle label cell takes its text from the anne
                                                                                        // entry.
                                                                                        String[] anneBiligileri = ((String) aileArray.get(t)).split("-");
                                                                                        String[] babaBilgileri = ((String) aileArray.get(t + 12)).split("-");

                                                                                        // Only the anne entry's marker is tested. The fixed
                                                                                        // layout of aileArray guarantees that the baba entry
                                                                                        // at t + 12 is a field too.
                                                                                        if (anneBiligileri[0].equals("0")) {
                                                                                            cellText = "";

                                                                                            for (int u = 2; u <= anneBiligileri.length - 1; u++) {

                                                                                                cellText += " " + anneBiligileri[u];
                                                                                            }

                                                                                            String cellText2 = "";

                                                                                            for (int u = 2; u <= babaBilgileri.length - 1; u++) {

                                                                                                cellText2 += " " + babaBilgileri[u];
                                                                                            }

                                                                                            // The anne value goes left, then the grey label in
                                                                                            // the middle, then the baba value on the right,
                                                                                            // completing one row of three cells.
                                                                                            PdfPCell hucre25 = new PdfPCell(new Phrase(blankIfNone(cellText), classicFontNormal));
                                                                                            hucre25.setPadding(5f); table2.addCell(hucre25);

                                                                                            PdfPCell hucre26 = new PdfPCell(new Phrase(anneBiligileri[1], classicFontTurkishBold));
                                                                                            hucre26.setHorizontalAlignment(1);
                                                                                            hucre26.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                                                                            hucre26.setVerticalAlignment(1);
                                                                                            table2.addCell(hucre26);

                                                                                            PdfPCell hucre27 = new PdfPCell(new Phrase(blankIfNone(cellText2), classicFontNormal));
                                                                                            hucre27.setPadding(5f); table2.addCell(hucre27);

                                                                                        }

                                                                                    }

                                                                                    // The contact section header spans all three
                                                                                    // columns, so the rows after it start fresh.
                                                                                    PdfPCell hucre28 = new PdfPCell(new Phrase("Veli Dışında Ulaşılacak Kişi", classicFontTurkishBold));
                                                                                    hucre28.setColspan(3);
                                                                                    hucre28.setMinimumHeight(25f);
                                                                                    hucre28.setHorizontalAlignment(1);
                                                                                    hucre28.setVerticalAlignment(1);
                                                                                    hucre28.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                                                                    hucre28.setPadding(5f); table2.addCell(hucre28);

                                                                                    // Runs from index 29 to the end. The header at 29 is
                                                                                    // skipped by the 0 test, and each of 30..32 gives a
                                                                                    // label spanning two columns plus the value in the
                                                                                    // third, filling one row.
                                                                                    for (int t = 29; t <= aileArray.size() - 1; t++) {

                                                                                        String[] digerBilgiler = ((String) aileArray.get(t)).split("-");

                                                                                        if (digerBilgiler[0].equals("0")) {
                                                                                            cellText = "";

                                                                                            for (int u = 2; u <= digerBilgiler.length - 1; u++) {

                                                                                                cellText += " " + digerBilgiler[u];
                                                                                            }

                                                                                            PdfPCell hucre29 = new PdfPCell(new Phrase(digerBilgiler[1], classicFontTurkishBold));
                                                                                            hucre29.setColspan(2);
                                                                                            hucre29.setHorizontalAlignment(1);
                                                                                            hucre29.setVerticalAlignment(1);
                                                                                            hucre29.setPadding(5f); table2.addCell(hucre29);

                                                                                            PdfPCell hucre30 = new PdfPCell(new Phrase(blankIfNone(cellText), classicFontNormal));
                                                                                            hucre30.setPadding(5f); table2.addCell(hucre30);

                                                                                        }

                                                                                    }

                                                                                    // table2 ends the first part of the report. The list
                                                                                    // sections follow, each starting on its own page.
                                                                                    document.add(table2);

                                                                                    document.newPage();

                                                                                    // Each list section starts with a bold title padded
                                                                                    // by blank lines above and below.
                                                                                    Paragraph paragraph2 = new Paragraph("\n\nÖğrencinin Aldığı Belgeler\n\n", classicFontTurkishBold);
                                                                                    document.add(paragraph2);

                                                                                    PdfPTable table3 = new PdfPTable(4);
                                                                                    // Relative widths 10, 40, 40, 40 sum to 130, so the
                                                                                    // S.NO column gets about 7.7% of the width and each
                                                                                    // other column about 30.8%.
                                                                                    table3.setWidths(new float[]{10, 40, 40, 40});
                                                                                    table3.setWidthPercentage(100);
                                                                                    table3.setHorizontalAlignment(1);

                                                                                    // Header cells are added in the column order used
                                                                                    // for the data rows below.
                                                                                    PdfPCell hucre5 = new PdfPCell(new Phrase("S.NO", classicFontTurkishBold));
                                                                                    hucre5.setPadding(5f); table3.addCell(hucre5);

                                                                                    PdfPCell hucre6 = new PdfPCell(new Phrase("BELGE TARİHİ", classicFontTurkishBold));
                                                                                    hucre6.setPadding(5f); table3.addCell(hucre6);

                                                                                    PdfPCell hucre7 = new PdfPCell(new Phrase("BELGE ADI", classicFontTurkishBold));
                                                                                    hucre7.setPadding(5f); table3.addCell(hucre7);

                                                                                    PdfPCell hucre8 = new PdfPCell(new Phrase("BELGEYİ VEREN KURUM", classicFontTurkishBold));
                                                                                    hucre8.setPadding(5f); table3.addCell(hucre8);

                                                                                    // Each joined belgeler string is split on every
                                                                                    // comma into number, tarih, adi and kurum, the order
                                                                                    // in which it was built.
                                                                                    for (int i1 = 0; i1 <= rehberlikAldigiBelgelerArray.size() - 1; i1++) {

                                                                                        String[] belgelerText = ((String) rehberlikAldigiBelgelerArray.get(i1)).split(",");

                                                                                        PdfPCell hucre9 = new PdfPCell(new Phrase(belgelerText[0], classicFontNormal));
                                                                                        hucre9.setPadding(5f); table3.addCell(hucre9);

                                                                                        PdfPCell hucre10 = new PdfPCell(new Phrase(belgelerText[1], classicFontNormal));
                                                                                        hucre10.setPadding(5f); table3.addCell(hucre10);

                                                                                        PdfPCell hucre11 = new PdfPCell(new Phrase(belgelerText[2], classicFontNormal));
                                                                                        hucre11.setPadding(5f); table3.addCell(hucre11);

                                                                                        PdfPCell hucre12 = new PdfPCell(new Phrase(belgelerText[3], classicFontNormal));
                                                                                        hucre12.setPadding(5f); table3.addCell(hucre12);

                                                                                    }

                                                                                    // With no visible belgeler, one full-width row says
                                                                                    // no records were found, instead of leaving only the
                                                                                    // header.
                                                                                    if (rehberlikAldigiBelgelerArray.size() == 0) {
                                                                                        PdfPCell hucre20 = new PdfPCell(new Phrase("İlgili kayıtlara ulaşılamadı", classicFontTurkishBold));
                                                                                        hucre20.setColspan(4);
                                                                                        hucre20.setHorizontalAlignment(1);
                                                                                        hucre20.setVerticalAlignment(0);
                                                                                        hucre20.setPadding(5f); table3.addCell(hucre20);
                                                                                    }

                                                                                    document.add(table3);

                                                                                    document.newPage();

                                                                                    // New page and title for the notes section.
                                                                                    Paragraph paragraph3 = new Paragraph("\n\nÖğrenci Hakkında Tutulan Notlar\n\n", classicFontTurkishBold);
                                                                                    document.add(paragraph3);

                                                                                    PdfPTable table4 = new PdfPTable(3);
                                                                                    // Widths 10, 40, 70 sum to 120, giving about 8.3%,
                                                                                    // 33.3% and 58.3%, so most room goes to aciklama.
                                                                                    table4.setWidths(new float[]{10, 40, 70});
                                                                                    table4.setWidthPercentage(100);
                                                                                    table4.setHorizontalAlignment(1);

                                                                                    PdfPCell hucre13 = new PdfPCell(new Phrase("S.NO", classicFontTurkishBold));
                                                                                    hucre13.setPadding(5f); table4.addCell(hucre13);

                                                                                    PdfPCell hucre14 = new PdfPCell(new Phrase("TARİH", classicFontTurkishBold));
                                                                                    hucre14.setPadding(5f); table4.addCell(hucre14);

                                                                                    PdfPCell hucre15 = new PdfPCell(new Phrase("AÇIKLAMA", classicFontTurkishBold));
                                                                                    hucre15.setPadding(5f); table4.addCell(hucre15);

                                                                                    for (int i2 = 0; i2 <= rehberlikTutulanNotlarArray.size() - 1; i2++) {

                                                                                        // The limit of 3 matches the three columns; anything
                                                                                        // after the second comma stays in the aciklama cell.
                                                                                        String[] belgelerText = ((String) rehberlikTutulanNotlarArray.get(i2)).split(",", 3);

                                                                                        PdfPCell hucre16 = new PdfPCell(new Phrase(belgelerText[0], classicFontNormal));
                                                                                        hucre16.setPadding(5f); table4.addCell(hucre16);

                                                                                        PdfPCell hucre17 = new PdfPCell(new Phrase(belgelerText[1], classicFontNormal));
                                                                                        hucre17.setPadding(5f); table4.addCell(hucre17);

                                                                                        PdfPCell hucre18 = new PdfPCell(new Phrase(belgelerText[2], classicFontNormal));
                                                                                        hucre18.setPadding(5f); table4.addCell(hucre18);

                                                                                    }

                                                                                    // Same full-width placeholder as the belgeler
                                                                                    // section, spanning all three columns.
                                                                                    if (rehberlikTutulanNotlarArray.size() == 0) {
                                                                                        PdfPCell hucre21 = new PdfPCell(new Phrase("İlgili kayıtlara ulaşılamadı", classicFontTurkishBold));
                                                                                        hucre21.setColspan(3);
                                                                                        hucre21.setHorizontalAlignment(1);
                                                                                        hucre21.setVerticalAlignment(0);
                                                                                        hucre21.setPadding(5f); table4.addCell(hucre21);
                                                                                    }

                                                                                    document.add(table4);

                                                                                    document.newPage();

                                                                                    // New page and title for the randevu section.
                                                                                    Paragraph paragraph4 = new Paragraph("\n\nGörüşme Randevuları\n\n", classicFontTurkishBold);
                                                                                    document.add(paragraph4);

                                                                                    PdfPTable table5 = new PdfPTable(4);
                                                                                    // Widths 20, 40, 40, 70 sum to 170, giving about
                                                                                    // 11.8%, 23.5%, 23.5% and 41.2%.
                                                                                    table5.setWidths(new float[]{20, 40, 40, 70});
                                                                                    table5.setWidthPercentage(100);
                                                                                    table5.setHorizontalAlignment(1);

                                                                                    PdfPCell hucre41 = new PdfPCell(new Phrase("S.NO", classicFontTurkishBold));
                                                                                    hucre41.setPadding(5f); table5.addCell(hucre41);

                                                                                    PdfPCell hucre42 = new PdfPCell(new Phrase("RANDEVU TARİHİ", classicFontTurkishBold));
                                                                                    hucre42.setPadding(5f); table5.addCell(hucre42);

                                                                                    PdfPCell hucre43 = new PdfPCell(new Phrase("RANDEVU SAATİ", classicFontTurkishBold));
                                                                                    hucre43.setPadding(5f); table5.addCell(hucre43);

                                                                                    PdfPCell hucre44 = new PdfPCell(new Phrase("RANDEVU KONUSU", classicFontTurkishBold));
                                                                                    hucre44.setPadding(5f); table5.addCell(hucre44);

                                                                                    for (int i3 = 0; i3 <= rehberlikRandevuArray.size() - 1; i3++) {

                                                                                        // Split on every comma into number, tarih, saat and
                                                                                        // konu, in the order they were joined.
                                                                                        String[] belgelerText = ((String) rehberlikRandevuArray.get(i3)).split(",");

                                                                                        PdfPCell hucre45 = new PdfPCell(new Phrase(belgelerText[0], classicFontNormal));
                                                                                        hucre45.setPadding(5f); table5.addCell(hucre45);

                                                                                        PdfPCell hucre46 = new PdfPCell(new Phrase(belgelerText[1], classicFontNormal));
                                                                                        hucre46.setPadding(5f); table5.addCell(hucre46);

                                                                                        PdfPCell hucre47 = new PdfPCell(new Phrase(belgelerText[2], classicFontNormal));
                                                                                        hucre47.setPadding(5f); table5.addCell(hucre47);

                                                                                        PdfPCell hucre48 = new PdfPCell(new Phrase(belgelerText[3], classicFontNormal));
                                                                                        hucre48.setPadding(5f); table5.addCell(hucre48);

                                                                                    }

                                                                                    // Placeholder row spanning all four columns when no
                                                                                    // randevu entries are visible.
                                                                                    if (rehberlikRandevuArray.size() == 0) {
                                                                                        PdfPCell hucre40 = new PdfPCell(new Phrase("İlgili kayıtlara ulaşılamadı", classicFontTurkishBold));
                                                                                        hucre40.setColspan(4);
                                                                                        hucre40.setHorizontalAlignment(1);
                                                                                        hucre40.setVerticalAlignment(0);
                                                                                        hucre40.setPadding(5f); table5.addCell(hucre40);
                                                                                    }

                                                                                    document.add(table5);

                                                                                    document.newPage();

                                                                                    // New page and title for the last section, which is
                                                                                    // filled from the sixth read.
                                                                                    Paragraph paragraph5 = new Paragraph("\n\nGörüşme Randevu Kayıtları\n\n", classicFontTurkishBold);
                                                                                    document.add(paragraph5);

                                                                                    PdfPTable table6 = new PdfPTable(7);
                                                                                    // Seven widths sum to 320. S.NO gets 6.25%, tarih,
                                                                                    // saat, yer and konu 12.5% each, and kisi and
                                                                                    // aciklama about 21.9% each.
                                                                                    table6.setWidths(new float[]{20, 40, 40, 70, 40, 40, 70});
                                                                                    table6.setWidthPercentage(100);
                                                                                    table6.setHorizontalAlignment(1);

                                                                                    PdfPCell hucre49 = new PdfPCell(new Phrase("S.NO", classicFontTurkishBold));
                                                                                    hucre49.setPadding(5f); table6.addCell(hucre49);

                                                                                    PdfPCell hucre50 = new PdfPCell(new Phrase("TARİH", classicFontTurkishBold));
                                                                                    hucre50.setPadding(5f); table6.addCell(hucre50);

                                                                                    PdfPCell hucre51 = new PdfPCell(new Phrase("SAAT", classicFontTurkishBold));
                                                                                    hucre51.setPadding(5f); table6.addCell(hucre51);

                                                                                    PdfPCell hucre52 = new PdfPCell(new Phrase("KİŞİ", classicFontTurkishBold));
                                                                                    hucre52.setPadding(5f); table6.addCell(hucre52);

                                                                                    PdfPCell hucre53 = new PdfPCell(new Phrase("YER", classicFontTurkishBold));
                                                                                    hucre53.setPadding(5f); table6.addCell(hucre53);

                                                                                    PdfPCell hucre54 = new PdfPCell(new Phrase("KONU", classicFontTurkishBold));
                                                                                    hucre54.setPadding(5f); table6.addCell(hucre54);

                                                                                    PdfPCell hucre55 = new PdfPCell(new Phrase("AÇIKLAMA", classicFontTurkishBold));
                                                                                    hucre55.setPadding(5f); table6.addCell(hucre55);

                                                                                    for (int i4 = 0; i4 <= rehberlikGorusmeKayitlariArray.size() - 1; i4++) {

                                                                                        // The arrays come straight from the sixth callback,
                                                                                        // indexed as number, tarih, saat, kisi, yer, konu,
                                                                                        // aciklama.
                                                                                        String[] belgelerText = (String[]) rehberlikGorusmeKayitlariArray.get(i4);

                                                                                        PdfPCell hucre56 = new PdfPCell(new Phrase(belgelerText[0], classicFontNormal));
                                                                                        hucre56.setPadding(5f); table6.addCell(hucre56);

                                                                                        PdfPCell hucre57 = new PdfPCell(new Phrase(belgelerText[1], classicFontNormal));
                                                                                        hucre57.setPadding(5f); table6.addCell(hucre57);

                                                                                        PdfPCell hucre58 = new PdfPCell(new Phrase(belgelerText[2], classicFontNormal));
                                                                                        hucre58.setPadding(5f); table6.addCell(hucre58);

                                                                                        PdfPCell hucre59 = new PdfPCell(new Phrase(belgelerText[3], classicFontNormal));
                                                                                        hucre59.setPadding(5f); table6.addCell(hucre59);

                                                                                        PdfPCell hucre60 = new PdfPCell(new Phrase(belgelerText[4], classicFontNormal));
                                                                                        hucre60.setPadding(5f); table6.addCell(hucre60);

                                                                                        PdfPCell hucre61 = new PdfPCell(new Phrase(belgelerText[5], classicFontNormal));
                                                                                        hucre61.setPadding(5f); table6.addCell(hucre61);

                                                                                        PdfPCell hucre62 = new PdfPCell(new Phrase(belgelerText[6], classicFontNormal));
                                                                                        hucre62.setPadding(5f); table6.addCell(hucre62);


                                                                                    }

                                                                                    // Placeholder row spanning all seven columns when
                                                                                    // the sixth list is empty.
                                                                                    if (rehberlikGorusmeKayitlariArray.size() == 0) {
                                                                                        PdfPCell hucre65 = new PdfPCell(new Phrase("İlgili kayıtlara ulaşılamadı", classicFontTurkishBold));
                                                                                        hucre65.setColspan(7);
                                                                                        hucre65.setHorizontalAlignment(1);
                                                                                        hucre65.setVerticalAlignment(0);
                                                                                        hucre65.setPadding(5f); table6.addCell(hucre65);
                                                                                    }

                                                                                    document.add(table6);

                                                                                    // The creator is set to the app label. close()
                                                                                    // finishes the file, and clearing pdfStream
                                                                                    // afterwards marks it complete, so a failure while
                                                                                    // building the dialog below does not delete it.
                                                                                    document.addCreator(GorusmeKayitActivity.this.getApplicationInfo().loadLabel(GorusmeKayitActivity.this.getPackageManager()).toString());
                                                                                    document.close();
                                                                                    pdfStream = null;

                                                                                    // Progress ends before the result dialog appears.
                                                                                    dataDialog.dismiss();

                                                                                    // Same path as dosyaismi, rebuilt here for the open
                                                                                    // and share actions.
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
                                                                                    // The dialog offers three actions: Aç opens the
                                                                                    // file, İptal closes the dialog, and Paylaş shares
                                                                                    // the file.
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
                                                                                                        // FileProvider, with the package name plus .provider
                                                                                                        // as authority, turns the file into a content Uri.
                                                                                                        // The read-grant flag lets the receiving app open
                                                                                                        // it.
                                                                                                        Uri contentUri = FileProvider.getUriForFile(GorusmeKayitActivity.this,
                                                                                                                GorusmeKayitActivity.this.getPackageName()
                                                                                                                        + ".provider", file);
                                                                                                        Intent intent = new Intent();
                                                                                                        intent.setDataAndType(
                                                                                                                contentUri,
                                                                                                                "application/pdf");
                                                                                                        intent.setFlags(
                                                                                                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                                                        startActivity(intent);

                                                                                                    } catch (ActivityNotFoundException e) {
                                                                                                        // When no installed app can handle the PDF, only
                                                                                                        // this long toast appears.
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
                                                                                                    // Closing leaves the file in place under download.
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
                                                                                                        // The share intent carries the app label as text and
                                                                                                        // the file's content Uri as stream, with read
                                                                                                        // permission granted. It is shown through a chooser,
                                                                                                        // and any exception just produces a toast.
                                                                                                        share.setType("*/*");
                                                                                                        share.putExtra(
                                                                                                                Intent.EXTRA_TEXT,
                                                                                                                GorusmeKayitActivity.this.getApplicationInfo().loadLabel(GorusmeKayitActivity.this.getPackageManager()).toString());
                                                                                                        share.putExtra(
                                                                                                                Intent.EXTRA_STREAM,
                                                                                                                FileProvider.getUriForFile(GorusmeKayitActivity.this,
                                                                                                                        GorusmeKayitActivity.this.getPackageName()
                                                                                                                                + ".provider", file));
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

                                                                                    // show() on the builder creates and displays the
                                                                                    // dialog in one step.
                                                                                    adb.show();


                                                                                } catch (Exception fnf) {
                                                                                    // Failure cleanup: close the document and ignore any
                                                                                    // error from that. Then, only if the stream was
                                                                                    // opened and not yet marked complete, close it and
                                                                                    // delete the partial file. Finally hide the progress
                                                                                    // dialog and ask the user to retry.
                                                                                    try {
                                                                                        document.close();
                                                                                    } catch (Exception closeError) {
                                                                                    }
                                                                                    if (pdfStream != null) {
                                                                                        try {
                                                                                            pdfStream.close();
                                                                                        } catch (Exception closeError) {
                                                                                        }
                                                                                        new File(dosyaismi).delete();
                                                                                    }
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
                        // Same warning as the form tiles, shown only after permission is already
                        // granted.
                        helper.warnNoStudentSelected();
                    }
                } else {
                    // The request result is not handled in this file, so nothing runs
                    // automatically once permission is granted.
                    helper.requestPermission(GorusmeKayitActivity.this, 1);
                }

            }
        });

        // The student list is loaded last, after every view and dialog it uses has been set up.
        loadStudents();

        // Ads load only when premium is false; otherwise the AdView is never touched.
        if (!premium) {
            AdView adView = (AdView) findViewById(R.id.adView);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .k();

            adView.b(adRequest);
        }


    }

    /**
     * Rebuilds the three parallel spinner lists from the sinifim reference. Position 0 is always
     * the placeholder with key 0 and code "0", and visible students follow sorted by name. The
     * adapter and selection listener are installed only after the read, and waitDialog covers the
     * whole wait.
     */
    private void loadStudents() {

        if (waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

        waitDialog.show();
        // The placeholder goes in first, so spinner position 0 maps to key 0, which every tile
        // treats as no student.
        myStudentArray.clear();
        myStudentArray.add("Öğrenci Seçiniz...");
        myStudentArray2.clear();
        myStudentArray2.add(0);
        myStudentArray3.clear();
        myStudentArray3.add("0");
        studentNameDatabase.b(new ValueEventListener() {
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                // If the read is cancelled, the spinner keeps no adapter and only the wait dialog
                // closes.
                waitDialog.dismiss();
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // With no data, the else branch gives the spinner only the placeholder and resets
                // the selection.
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


                    // Keys 1..n come from the loop bound e(). Only entries with goster "1" are
                    // kept, and each kept entry is pushed onto six temporary lists at the same
                    // index.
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

                            // The key i is appended to the sort string so two students with the
                            // same name still get distinct strings, which lets indexOf below find
                            // the right one. Example: two entries named A B with keys 3 and 7
                            // become A B 3 and A B 7.
                            countList.add(myStudentText + " " + myStudentText2 + " " + i);
                            countList3.add(myStudentText + " " + myStudentText2 + " " + i);
                            countListx2.add(myStudentText + " " + myStudentText2);
                            countListx3.add(myStudentText3);
                            countListx.add(i);
                            countListx11.add(myStudentText5);
                        }
                    }

                    // Sorting uses plain String order on name plus key, comparing character by
                    // character; for example, A B 10 sorts before A B 9. Each sorted string is
                    // then looked up in the unsorted copy countList3 to pull the matching key,
                    // number and picture code.
                    Collections.sort(countList);
                    for (i = 0; i <= countList.size() - 1; i++) {
                        String d = (String) countList.get(i);
                        int index = countList3.indexOf(d);
                        myStudentArray2.add((Integer) countListx.get(index));
                        // The visible label is the student number, a space, then the name. That
                        // label later becomes selectedStudentName.
                        myStudentArray.add((String) countListx3.get(index) + " " + (String) countListx2.get(index));
                        myStudentArray3.add((String) countListx11.get(index));
                    }

                    // More than 15 entries, the placeholder included, triggers a cap on the
                    // drop-down height. The cap is set by reaching the spinner's private mPopup
                    // field through reflection.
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

                    // The adapter is built over myStudentArray itself, so spinner positions line
                    // up with myStudentArray2 and myStudentArray3.
                    ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(GorusmeKayitActivity.this, R.layout.spinner, R.id.array, myStudentArray);
                    spinner.setAdapter(myAdapter);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                        @Override
                        public void onItemSelected(AdapterView<?> adapterView,
                                                   View view, int i, long l) {
                            @SuppressWarnings("unused")
                            String secim = (String) adapterView.getItemAtPosition(i);

                            // Position 0 resets the selection and shows the default picture. Any
                            // other position sets the id and label from the parallel lists and
                            // loads that student's picture.
                            if (i != 0) {
                                ppBar.setVisibility(View.VISIBLE);

                                // The cast holds because myStudentArray2 only ever receives
                                // Integer values: 0 for the placeholder and the loop key i for
                                // each student.
                                selectedStudentId = (Integer) myStudentArray2.get(i);
                                selectedStudentName = (String) myStudentArray.get(i);

                                // The picture code comes from the same position. The placeholder's
                                // code "0" never reaches this branch.
                                String resimKod = (String) myStudentArray3.get(i);

                                // helper.fileExists decides from the code whether a local copy
                                // exists. If so, the picture is read from download/<code>.jpg, the
                                // same path the other branch later hands to k().
                                if (helper.fileExists(GorusmeKayitActivity.this, resimKod)) {
                                    String locs = Environment.getExternalStorageDirectory() + "/download/" + resimKod + ".jpg";
                                    File yol = new File(locs);
                                    profilePhoto.setImageURI(Uri.fromFile(yol));
                                    ppBar.setVisibility(View.GONE);
                                } else {
                                    // The storage path is built from auth.j(), sinifim, the
                                    // student id and the picture code. On a successful first task,
                                    // the returned Uri is displayed; on failure, the default
                                    // picture is shown.
                                    reportStorage.b(auth.j().toString()).b("sinifim").b(String.valueOf(selectedStudentId)).b(resimKod).i().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri downloadUrl) {

                                            // The loader is fetched and initialised with default
                                            // settings before every display, and then shows the
                                            // Uri in profilePhoto.
                                            imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                                            imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(GorusmeKayitActivity.this));

                                            imageLoader.displayImage(String.valueOf(downloadUrl), profilePhoto);

                                            String sourceFile = Environment.getExternalStorageDirectory()
                                                    + "/download/" + resimKod + ".jpg";
                                            File file = new File(sourceFile);

                                            // k() on the same storage path receives the local
                                            // file. Its success and failure listeners both hide
                                            // ppBar, so the bar never stays visible after this
                                            // second task ends.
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

                                            // When the first storage task fails, the bar hides and
                                            // the drawable ogrenci2 replaces any earlier picture.
                                            ppBar.setVisibility(View.GONE);
                                            Resources resources = GorusmeKayitActivity.this.getResources();
                                            profilePhoto.setImageDrawable(resources.getDrawable(R.drawable.ogrenci2));
                                        }
                                    });

                                }
                            } else {
                                // Going back to the placeholder clears the selection, so every
                                // tile warns again until a student is chosen.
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


                    // waitDialog closes only after the adapter and listener are installed.
                    waitDialog.dismiss();
                } else {
                    // With no data, the id and label are reset and the adapter shows only the
                    // placeholder, so no selection is possible.
                    selectedStudentId = 0;
                    selectedStudentName = "";

                    ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(GorusmeKayitActivity.this, R.layout.spinner, R.id.array, myStudentArray);
                    spinner.setAdapter(myAdapter);
                    waitDialog.dismiss();
                }

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching here pairs with the removal in onStop. The listener runs only while the
        // activity is started.
        auth.addAuthStateListener(authListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching here keeps a stopped activity from reacting to auth changes.
        auth.removeAuthStateListener(authListener);
    }

    /**
     * Turns the yok placeholder into empty cell text. Trimming first matters because the PDF loops
     * prefix each value with a space: " yok" returns an empty string, while " 3" is returned
     * unchanged, space included.
     */
    private String blankIfNone(String soru) {

        if (soru.trim().equals("yok")) {
            return "";
        }

        return soru;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is intercepted only when this activity is the task's root. Online, it opens
        // ProfilActivity and finishes with custom animations; offline, it shows a toast. Both
        // cases return true, so the system does not finish the activity itself.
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
        // In every other case the key goes to the default handling, so back behaves normally when
        // another activity sits below this one.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates natural_booster_menu. Returning true makes the menu shown.
        getMenuInflater().inflate(R.menu.natural_booster_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item delegates to helper and returns true. aciklama and hakkimizda both
        // call openInfoPage, and iletisimbilgileri passes the extra argument 333 to openSettings
        // while ayarlar calls it without one.
        switch (item.getItemId()) {
            case R.id.playstore_email:

                helper.sendFeedbackEmail();

                return true;
            case R.id.aciklama:

                helper.openInfoPage(this);

                return true;
            case R.id.iletisimbilgileri:

                helper.openSettings(this, "333");

                return true;
            case R.id.ayarlar:

                helper.openSettings(this);

                return true;
            case R.id.hakkimizda:

                helper.openInfoPage(this);

                return true;

            default:
                // Items not listed go to the superclass, which keeps the standard handling for
                // them.
                return super.onOptionsItemSelected(item);
        }
    }

}
