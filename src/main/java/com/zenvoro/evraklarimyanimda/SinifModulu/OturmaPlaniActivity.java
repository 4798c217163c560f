/*
 * Shows a seating plan for the signed-in user's selected class. It lets the user choose a desk
 * layout and a seat count, assign students to seats and export the plan as a PDF. On creation the
 * title is built from intent extras. initPlanDegis_ogrenciFoto_noktaSechy then reads the user's
 * record under "users", and planType turns the stored plan code into a call to oturmaPlaniOlustur,
 * which rebuilds every desk view and starts a read of the "sinifim" records through
 * OturmaPlaniActivity$PlanYukleme. Seat taps go to OturmaPlaniActivity$OturakTiklama, and the
 * static accessors let those listener classes read and change this activity's private state. Every
 * save writes to the database and then reloads, so the grid is always redrawn from stored data,
 * and the PDF export walks the same views in the order oturmaPlaniOlustur created them.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import com.lowagie.text.Phrase;
import com.lowagie.text.Font;
import com.lowagie.text.Image;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.zenvoro.evraklarimyanimda.AyarlarActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.google.android.gms.ads.AdView;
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

import com.nostra13.universalimageloader.core.ImageLoader;

import app.appointment.DateHelper;
import app.appointment.LocalCacheHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All plan state lives in instance fields shared by the UI callbacks, the database callbacks and
 * the listener classes that receive this activity, so changing a field's meaning affects all of
 * them.
 */
public class OturmaPlaniActivity extends AppCompatActivity {

    /**
     * oturmaPlani keeps the plan code read from the database. secilenSinif is the comma-separated
     * class extra. ogrenciSayisi is the seat count as a decimal string that oturmaPlaniOlustur
     * parses: it starts as the ToplamOgrenci extra and is replaced by the stored siraSayisi on
     * every load.
     */
    private String oturmaPlani,secilenSinif,secilenSinifAdi,ogrenciSayisi;
    /**
     * oturmaPlanKontrol is 1 for single-seat desks and 2 for double-seat desks and is set only in
     * planType. secilenSira is a 0-based seat index that noktaSecim stores as secilenSira + 1.
     * secilenOturak is the ogrenciOturaklari value used as the child key under mesajlarim. Both
     * start at -1 until chosen.
     */
    private int oturmaPlanKontrol,secilenSira=-1,secilenOturak=-1;
    /**
     * Cleared after each desk is built in oturmaPlaniOlustur; apart from that it is read and
     * written only through getOturakSayaci and setOturakSayaci.
     */
    private int oturakSayaci=0;
    /**
     * Read once in onCreate for the "no_ads" flag, which decides whether the banner ad is
     * requested.
     */
    private LocalCacheHelper prefsYardimcisi = new LocalCacheHelper(this);
    /**
     * Its O() result gates nearly every network action in this class; when it is false the user
     * gets a toast instead of a write or a navigation.
     */
    private DateHelper baglantiYardimcisi = new DateHelper(this);
    private FloatingActionButton okumaSirasiyaDon,listeyiDisariyaVer;
    private ProgressDialog kaydetDialog,dialogPdf;
    /**
     * Built in onCreate; it opens LoginActivity and finishes this activity when the FirebaseUser
     * it obtains is null.
     */
    private FirebaseAuth.AuthStateListener authListener;
    private FirebaseAuth yetki;
    /**
     * These field initialisers run during construction and call mAuth.s(). That means a user must
     * already be signed in when the activity is instantiated, since a null mAuth would throw
     * before onCreate runs.
     */
    private FirebaseDatabase firebaseVeritabani=FirebaseDatabase.b();
    private FirebaseUser mAuth= FirebaseAuth.getInstance().f();
    /**
     * Both references point at the same "users" child. The first is given the listeners that
     * receive the plan snapshot; the second is passed the map holding a newly chosen plan code.
     */
    private DatabaseReference kullanicilarim_oturmaPlani= firebaseVeritabani.f("users").h(mAuth.s());
    private DatabaseReference kullanicilarim_veriOkuma= firebaseVeritabani.f("users").h(mAuth.s());
    /**
     * Recreated on every grid build and left showing. It is exposed through getOturmaplaniAcilis
     * so code outside this class can close it.
     */
    private ProgressDialog oturmaplaniAcilis=null;
    /**
     * Per-user "sinifim" records. noktaSecim writes each student's seat into the child's
     * "oturmaYeri" value, writing "0" to clear a seat.
     */
    private DatabaseReference mesajlarim= firebaseVeritabani.f("sinifim").h(mAuth.s());
    private TextView baslik;
    private GridLayout gridLayout;
    private FirebaseStorage storage = FirebaseStorage.f();
    private StorageReference storageRef = storage.m();
    private ImageLoader sessionData;
    /**
     * True when the stored "no_ads" flag is set; the banner request in onCreate is then skipped.
     */
    private boolean genelekDialog=false;
    /**
     * True only when the stored ogrenciFoto value is exactly "1". It is refreshed on every load
     * and on every PDF export, and read by the listener classes through getNed.
     */
    private Boolean ned=Boolean.FALSE;
    /**
     * ogrenciAdlari and ogrenciOturaklari are read at the same index in setOgrenciOturak, so
     * whatever fills them must keep them equal in length and in the same order; ogrenciKeyler is
     * reached only through its accessor.
     */
    private ArrayList ogrenciAdlari = new ArrayList<String>();
    private ArrayList ogrenciKeyler = new ArrayList<String>();
    private ArrayList ogrenciOturaklari = new ArrayList<Integer>();

    // Accessors used by the seat click, plan loading and seat count listeners
    static TextView getBaslik(OturmaPlaniActivity activity) { return activity.baslik; }

    /**
     * The list itself is returned, not a copy, so callers fill or change this activity's data in
     * place.
     */
    static ArrayList getOgrenciAdlari(OturmaPlaniActivity activity) { return activity.ogrenciAdlari; }

    static ArrayList getOgrenciKeyler(OturmaPlaniActivity activity) { return activity.ogrenciKeyler; }

    static ArrayList getOgrenciOturaklari(OturmaPlaniActivity activity) { return activity.ogrenciOturaklari; }

    static ProgressDialog getOturmaplaniAcilis(OturmaPlaniActivity activity) { return activity.oturmaplaniAcilis; }

    static ProgressDialog getKaydetDialog(OturmaPlaniActivity activity) { return activity.kaydetDialog; }

    static ProgressDialog getDialogPdf(OturmaPlaniActivity activity) { return activity.dialogPdf; }

    static String getSecilenSinif(OturmaPlaniActivity activity) { return activity.secilenSinif; }

    static StorageReference getStorageRef(OturmaPlaniActivity activity) { return activity.storageRef; }

    static FirebaseUser getMAuth(OturmaPlaniActivity activity) { return activity.mAuth; }

    static String getSecilenPlan(OturmaPlaniActivity activity) { return activity.secilenPlan; }

    /**
     * Changes only the stored code; nothing is redrawn until planType or a reload runs.
     */
    static void setOturmaPlani(OturmaPlaniActivity activity, String oturmaPlani) { activity.oturmaPlani = oturmaPlani; }

    /**
     * An empty value makes noktaSecim treat the chosen seat as free. Any other value is the child
     * key whose "oturmaYeri" is reset to "0" before the new assignment.
     */
    static void setSecilenKeyRefDegis(OturmaPlaniActivity activity, String secilenKeyRef_degis) { activity.secilenKeyRef_degis = secilenKeyRef_degis; }

    /**
     * Stored 0-based; noktaSecim adds one when it writes the seat.
     */
    static void setSecilenSira(OturmaPlaniActivity activity, int secilenSira) { activity.secilenSira = secilenSira; }

    static void setSecilenOturak(OturmaPlaniActivity activity, int secilenOturak) { activity.secilenOturak = secilenOturak; }

    static void setSessionData(OturmaPlaniActivity activity, ImageLoader sessionData) { activity.sessionData = sessionData; }

    static void setNed(OturmaPlaniActivity activity, Boolean ned) { activity.ned = ned; }

    static void setOgrenciSayisiDegeri(OturmaPlaniActivity activity, String ogrenciSayisi) { activity.ogrenciSayisi = ogrenciSayisi; }

    static void setOturakSayaci(OturmaPlaniActivity activity, int oturakSayaci) { activity.oturakSayaci = oturakSayaci; }

    static void setSecilenPlan(OturmaPlaniActivity activity, String secilenPlan) { activity.secilenPlan = secilenPlan; }

    /**
     * showPlanWindow also resets secilenPlan to "6" before showing the chooser, whatever
     * secilenPlanDegis is.
     */
    static void callShowPlanWindow(OturmaPlaniActivity activity, String secilenPlanDegis) { activity.showPlanWindow(secilenPlanDegis); }

    static void callPlanType(OturmaPlaniActivity activity, String plan) { activity.planType(plan); }

    static String callMetniKisalt(OturmaPlaniActivity activity, String metin) { return activity.metniKisalt(metin); }

    /**
     * Rereads the user record and redraws the whole grid; every successful write in this class
     * ends with this call.
     */
    static void callInitPlanDegis(OturmaPlaniActivity activity) { activity.initPlanDegis_ogrenciFoto_noktaSechy(); }

    /**
     * The planTipi passed must match the layout currently built, or the two-seat loop reaches a
     * seat child that does not exist.
     */
    static void callOturakArkaplanTemizle(OturmaPlaniActivity activity, int planTipi) { activity.oturakArkaplanTemizle(planTipi); }

    /**
     * secim is handed unchanged to OturmaPlaniActivity$SiraSayisiKaydet together with the dialog.
     */
    static void callSetOgrenciSayisi(OturmaPlaniActivity activity, int secim) { activity.setOgrenciSayisi(secim); }

    static void callSetOgrenciOturak(OturmaPlaniActivity activity) { activity.setOgrenciOturak(); }

    /**
     * secim 1 only clears the seat held by secilenKeyRef_degis; secim 2 also writes secilenOturak
     * into seat secilenSira + 1.
     */
    static void callNoktaSecim(OturmaPlaniActivity activity, int secim) { activity.noktaSecim(secim); }

    static String getOturmaPlani(OturmaPlaniActivity activity) { return activity.oturmaPlani; }

    static int getOturmaPlanKontrol(OturmaPlaniActivity activity) { return activity.oturmaPlanKontrol; }

    static int getSecilenSira(OturmaPlaniActivity activity) { return activity.secilenSira; }

    static int getSecilenOturak(OturmaPlaniActivity activity) { return activity.secilenOturak; }

    static DateHelper getBaglantiYardimcisi(OturmaPlaniActivity activity) { return activity.baglantiYardimcisi; }

    static FirebaseAuth getYetki(OturmaPlaniActivity activity) { return activity.yetki; }

    static DatabaseReference getMesajlarim(OturmaPlaniActivity activity) { return activity.mesajlarim; }

    static DatabaseReference getKullanicilarimOturmaPlani(OturmaPlaniActivity activity) { return activity.kullanicilarim_oturmaPlani; }

    static DatabaseReference getKullanicilarimVeriOkuma(OturmaPlaniActivity activity) { return activity.kullanicilarim_veriOkuma; }

    static GridLayout getGridLayout(OturmaPlaniActivity activity) { return activity.gridLayout; }

    static ImageLoader getSessionData(OturmaPlaniActivity activity) { return activity.sessionData; }

    static Boolean getNed(OturmaPlaniActivity activity) { return activity.ned; }

    static int getOturakSayaci(OturmaPlaniActivity activity) { return activity.oturakSayaci; }

    // The same state under the names the SinifModulu listeners (SeatClickListener, SeatLoadListener,
    // SeatCountClickListener and their callbacks) use
    static void setSelectedSeat(OturmaPlaniActivity activity, int seat) { activity.secilenSira = seat; }
    static void setSelectedStudent(OturmaPlaniActivity activity, String key) { activity.secilenKeyRef_degis = key; }
    static void clearSelection(OturmaPlaniActivity activity, int planTipi) { activity.oturakArkaplanTemizle(planTipi); }
    static void addStudent(OturmaPlaniActivity activity) { activity.setOgrenciOturak(); }
    static void removeStudent(OturmaPlaniActivity activity, int secim) { activity.noktaSecim(secim); }
    static void reloadPlan(OturmaPlaniActivity activity) { activity.initPlanDegis_ogrenciFoto_noktaSechy(); }
    static String formatName(OturmaPlaniActivity activity, String metin) { return activity.metniKisalt(metin); }
    static DateHelper getUtils(OturmaPlaniActivity activity) { return activity.baglantiYardimcisi; }
    static ProgressDialog getProgressDialog(OturmaPlaniActivity activity) { return activity.kaydetDialog; }
    static ProgressDialog getLoadingDialog(OturmaPlaniActivity activity) { return activity.oturmaplaniAcilis; }
    static DatabaseReference getStudentsRef(OturmaPlaniActivity activity) { return activity.mesajlarim; }
    static DatabaseReference getClassRef(OturmaPlaniActivity activity) { return activity.kullanicilarim_veriOkuma; }
    static String getClassName(OturmaPlaniActivity activity) { return activity.secilenSinif; }
    static GridLayout getSeatRows(OturmaPlaniActivity activity) { return activity.gridLayout; }
    static ArrayList getUnseatedNames(OturmaPlaniActivity activity) { return activity.ogrenciAdlari; }
    static ArrayList getUnseatedIds(OturmaPlaniActivity activity) { return activity.ogrenciOturaklari; }
    static ArrayList getSeatPlaces(OturmaPlaniActivity activity) { return activity.ogrenciKeyler; }
    static boolean isPhotosEnabled(OturmaPlaniActivity activity) { return activity.ned; }
    static void setHasStudents(OturmaPlaniActivity activity, int count) { activity.oturakSayaci = count; }
    static FirebaseUser getUser(OturmaPlaniActivity activity) { return activity.mAuth; }
    static FirebaseAuth getAccount(OturmaPlaniActivity activity) { return activity.yetki; }
    // Called once the seats are drawn; the grid needs nothing more at that point
    static void onStudentsLoaded(OturmaPlaniActivity activity) { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the dialogs and button listeners are set up before the class title,
        // and the stored plan is loaded last, once baslik and gridLayout are found.
        super.onCreate(savedInstanceState);
        // The layout must provide the toolbar, the two floating buttons, headerText, gridLayout
        // and banner_adView that are looked up below.
        setContentView(R.layout.activity_oturma_plani);
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        // The flag read here decides whether the banner request at the end of onCreate is made.
        genelekDialog = prefsYardimcisi.getBoolean(OturmaPlaniActivity.this,"no_ads", false,2);
        // Both progress dialogs are built once and reused. Because they are not cancelable, every
        // path that shows one must dismiss it, failure callbacks included.
        dialogPdf = new ProgressDialog(OturmaPlaniActivity.this);
        dialogPdf.setMax(100);
        dialogPdf.setMessage("Veri hazırlanıyor");
        dialogPdf.setCancelable(false);
        dialogPdf.setTitle("Lütfen bekleyiniz");
        kaydetDialog = new ProgressDialog(OturmaPlaniActivity.this);
        kaydetDialog.setMax(100);
        kaydetDialog.setMessage("Çalışılıyor..Bu işlem biraz zaman alabilir.");
        kaydetDialog.setCancelable(false);
        kaydetDialog.setTitle("Lütfen bekleyiniz");
        okumaSirasiyaDon = findViewById(R.id.fractional_button);
        // Reopens the plan chooser with the current secilenPlan preselected, gated on O().
        okumaSirasiyaDon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(baglantiYardimcisi.isOnline()){
                    showPlanWindow(secilenPlan);
                }else{
                    Toast.makeText(OturmaPlaniActivity.this,"İnternet bağlantınızı kontrol ediniz",Toast.LENGTH_SHORT).show();
                }
            }
        });
        listeyiDisariyaVer = findViewById(R.id.disariyaVer);
        // Builds the PDF from the seat views on screen. The stored plan code and seat count are
        // used only to size and walk the table.
        listeyiDisariyaVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This gate uses baglantiYardimcisi.t rather than O(); on failure it calls v(this,
                // 1) instead of showing a toast.
                if(baglantiYardimcisi.hasStoragePermission(OturmaPlaniActivity.this)) {
                    // Dismissing before showing keeps a single visible dialog if an earlier export
                    // left one open.
                    if (dialogPdf.isShowing()) {
                        dialogPdf.dismiss();
                    }
                    dialogPdf.show();

                    // The error callback only closes the progress dialog; the success callback
                    // does all the work.
                    kullanicilarim_oturmaPlani.b(new ValueEventListener() {
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            dialogPdf.dismiss();
                        }

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.c()) {
                                String oturmaPlani = (String) dataSnapshot.b("oturmaPlani").h();
                                String ogrenciFoto = (String) dataSnapshot.b("ogrenciFoto").h();
                                String siraSayisiStuff = (String) dataSnapshot.b("siraSayisi").h();
                                // oturmaPlani and ogrenciFoto must be present in the record,
                                // because equals is called on them outside the try block below.
                                if(ogrenciFoto.equals("1")){
                                    ned=true;
                                }else{
                                    ned=false;
                                }
                                // ogrenciToplam is the number of desk columns. Codes 2 to 5 map to
                                // themselves and 6 to 9 map back to 2 to 5, since those codes
                                // differ only in seats per desk. Any other code leaves 0.
                                Integer ogrenciToplam=0;
                                if (oturmaPlani.equals("1")) {
                                    ogrenciToplam=0;
                                } else if (oturmaPlani.equals("2")) {
                                    ogrenciToplam=2;
                                } else if (oturmaPlani.equals("3")) {
                                    ogrenciToplam=3;
                                } else if (oturmaPlani.equals("4")) {
                                    ogrenciToplam=4;
                                } else if (oturmaPlani.equals("5")) {
                                    ogrenciToplam=5;
                                } else if (oturmaPlani.equals("6")) {
                                    ogrenciToplam=2;
                                } else if (oturmaPlani.equals("7")) {
                                    ogrenciToplam=3;
                                } else if (oturmaPlani.equals("8")) {
                                    ogrenciToplam=4;
                                } else if (oturmaPlani.equals("9")) {
                                    ogrenciToplam=5;
                                }
                                float olcuEn2,olcYuk2;
                                // siralik counts the gaps between desk columns, and toplamSira is
                                // the total table column count: one per seat plus one per gap. For
                                // plan 8 with double desks that is 2*4 + 3 = 11; for plan 3 with
                                // single desks it is 3 + 2 = 5.
                                int siralik=ogrenciToplam-1;
                                Integer toplamSira=0;
                                // Single or double seats come from oturmaPlanKontrol, which the
                                // last planType call set, not from the code read in this snapshot.
                                if(oturmaPlanKontrol==1){
                                    toplamSira=ogrenciToplam+siralik;
                                }else{
                                    toplamSira=(2*ogrenciToplam)+siralik;
                                }
                                // Five desk columns get the smaller 24 by 32 seat picture; every
                                // other column count uses 47 by 64.
                                if (ogrenciToplam==5) {
                                    olcuEn2=24;
                                    olcYuk2=32;
                                }else{
                                    olcuEn2=47;
                                    olcYuk2=64;
                                }
                                com.lowagie.text.Document document = new com.lowagie.text.Document();
                                document.setDocumentLanguage("tr-TR");
                                // The report always goes to the same file in the external download
                                // directory, so each export overwrites the previous one.
                                String sdCard = Environment.getExternalStorageDirectory() + "/download/EY_sinif_listesi.pdf";
                                try {
                                    // Both fonts share one base font created with Courier and the
                                    // CP1254 (Windows Turkish) code page name.
                                    com.lowagie.text.pdf.BaseFont bf2 = com.lowagie.text.pdf.BaseFont.createFont("Courier", "CP1254", false);
                                    Font headerFontBoldTurkish = new Font(bf2, 14, 1, java.awt.Color.BLACK);
                                    Font f2 = new Font(bf2, 10, 0, java.awt.Color.BLACK);
                                    // The file stream is attached before document.open(), and the
                                    // table is added only after that call and before
                                    // document.close(); this order must be kept.
                                    PdfWriter.getInstance(document, new FileOutputStream(sdCard));
                                    document.open();
                                    PdfPTable pdfTable2 = new PdfPTable(toplamSira);
                                    // Each width array has exactly toplamSira entries: 50 for each
                                    // seat column and 5 for each gap, e.g. {50,50,5,50,50} for two
                                    // double desks. If the column math above changes, these arrays
                                    // must change with it.
                                    if(oturmaPlanKontrol==1){
                                        if(ogrenciToplam==2){
                                            pdfTable2.setWidths(new float[]{50,5,50});
                                        }else if(ogrenciToplam==3){
                                            pdfTable2.setWidths(new float[]{50,5,50,5,50});
                                        }else if(ogrenciToplam==4){
                                            pdfTable2.setWidths(new float[]{50,5,50,5,50,5,50});
                                        }else if(ogrenciToplam==5){
                                            pdfTable2.setWidths(new float[]{50,5,50,5,50,5,50,5,50});
                                        }
                                    }else{
                                        if(ogrenciToplam==2){
                                            pdfTable2.setWidths(new float[]{50,50,5,50,50});
                                        }else if(ogrenciToplam==3){
                                            pdfTable2.setWidths(new float[]{50,50,5,50,50,5,50,50});
                                        }else if(ogrenciToplam==4){
                                            pdfTable2.setWidths(new float[]{50,50,5,50,50,5,50,50,5,50,50});
                                        }else if(ogrenciToplam==5){
                                            pdfTable2.setWidths(new float[]{50,50,5,50,50,5,50,50,5,50,50,5,50,50});
                                        }
                                    }
                                    pdfTable2.setWidthPercentage(100);
                                    pdfTable2.setHorizontalAlignment(1);
                                    // The header drawable must be a BitmapDrawable for this cast
                                    // to succeed.
                                    Drawable dd=getResources().getDrawable(R.drawable.sira_ikon);
                                    Bitmap bitmap= ((BitmapDrawable)dd).getBitmap();
                                    // The bitmap is compressed to PNG bytes because the picture is
                                    // created from a byte array.
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100 , stream);
                                    Image image1 = Image.getInstance(stream.toByteArray());
                                    image1.scaleAbsolute(40, 40);
                                    PdfPCell pdfImageCell = new PdfPCell(image1);
                                    pdfImageCell.setHorizontalAlignment(1);
                                    pdfImageCell.setVerticalAlignment(1);
                                    pdfImageCell.setPadding(5); pdfTable2.addCell(pdfImageCell);
                                    // The title text is copied from the on-screen header. This
                                    // cell is given toplamSira-1 and the spacer rows toplamSira,
                                    // so both must follow any change to the table's column count.
                                    PdfPCell headerRowBaslik=new PdfPCell(new Phrase(baslik.getText().toString(),headerFontBoldTurkish));
                                    headerRowBaslik.setHorizontalAlignment(1);
                                    headerRowBaslik.setColspan(toplamSira-1);
                                    headerRowBaslik.setBorderWidth(0);
                                    headerRowBaslik.setVerticalAlignment(1);
                                    headerRowBaslik.setPadding(5); pdfTable2.addCell(headerRowBaslik);
                                    // headerRowFinish is added once under the title and then
                                    // reused between rows of desks.
                                    PdfPCell headerRowFinish=new PdfPCell(new Phrase("",headerFontBoldTurkish));
                                    headerRowFinish.setHorizontalAlignment(1);
                                    headerRowFinish.setBorderWidth(0);
                                    headerRowFinish.setColspan(toplamSira);
                                    headerRowFinish.setMinimumHeight(20);
                                    headerRowFinish.setBackgroundColor(java.awt.Color.WHITE);
                                    headerRowFinish.setVerticalAlignment(1);
                                    headerRowFinish.setPadding(1); pdfTable2.addCell(headerRowFinish);
                                    PdfPCell pdfCellEmpty;
                                    int k,e,sampleSize;
                                    // sampleSize is the number of desk rows: the seat count
                                    // divided by seats per row, rounded up. e is the number of
                                    // empty seats in the last row. For single desks, 10 students
                                    // and 4 columns: r = 2, sampleSize = 8/4 + 1 = 3, e = 4*3 - 10
                                    // = 2. k is the number of seats per desk.
                                    if (oturmaPlanKontrol==1) {
                                        int r = (Integer.valueOf(siraSayisiStuff) % ogrenciToplam);
                                        if (r != 0) {
                                            sampleSize = (((Integer.valueOf(siraSayisiStuff) - r) / ogrenciToplam) + 1);
                                        } else {
                                            sampleSize = (Integer.valueOf(siraSayisiStuff) / ogrenciToplam);
                                        }
                                        e = ogrenciToplam *sampleSize - Integer.valueOf(siraSayisiStuff);
                                        k = 1;
                                    } else {
                                        if ((Integer.valueOf(siraSayisiStuff) % 2) != 0) {
                                            siraSayisiStuff = String.valueOf((Integer.valueOf(siraSayisiStuff) + 1));
                                        }
                                        int r = (Integer.valueOf(siraSayisiStuff) % (2*ogrenciToplam));
                                        if (r != 0) {
                                            sampleSize = (((Integer.valueOf(siraSayisiStuff) - r) / (2*ogrenciToplam)) + 1);
                                        } else {
                                            sampleSize = (Integer.valueOf(siraSayisiStuff) / (2*ogrenciToplam));
                                        }
                                        e = ogrenciToplam * 2 *sampleSize - Integer.valueOf(siraSayisiStuff);
                                        k = 2;
                                    }

                                    // i is the desk index in the grid, m the seat index within the desk
                                    int yazilanOgrenci=0,i=0;
                                    for (int blok = 1; blok <= sampleSize; blok++) {
                                        int m = 0;
                                        // toplamSira - siralik is the number of seats in one row:
                                        // ogrenciToplam for single desks and twice that for double
                                        // desks.
                                        for (int ii = 1; ii <= toplamSira-siralik; ii++) {
                                            // Each seat becomes its own one-column nested table
                                            // holding the picture and a text cell, and that table
                                            // fills one seat column of pdfTable2.
                                            PdfPTable pdfRowToPrint=new PdfPTable(1);
                                            pdfRowToPrint.setWidthPercentage(100);
                                            pdfRowToPrint.setHorizontalAlignment(1);
                                            // The casts follow the tree built in
                                            // oturmaPlaniOlustur. Grid child i is the desk
                                            // RelativeLayout, its first child is the seat row, and
                                            // child m of that row is a seat. The seat's children
                                            // are the image, tvadi, tvsoyadi and tvnum, in that
                                            // order.
                                            LinearLayout rr = (LinearLayout) ((LinearLayout) ((RelativeLayout) (gridLayout.getChildAt(i))).getChildAt(0)).getChildAt(m);
                                            ImageView ivImage=(ImageView)rr.getChildAt(0);
                                            TextView tvadi=(TextView)rr.getChildAt(1);
                                            TextView tvsoyadi=(TextView)rr.getChildAt(2);
                                            TextView tvnum=(TextView)rr.getChildAt(3);
                                            // The seat picture's current drawable must be a
                                            // BitmapDrawable for this cast, whatever has been set
                                            // on it since the grid was built.
                                            Bitmap bitmap2= ((BitmapDrawable)ivImage.getDrawable()).getBitmap();
                                            ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                                            bitmap2.compress(Bitmap.CompressFormat.PNG, 100 , stream2);
                                            Image image2 = Image.getInstance(stream2.toByteArray());
                                            image2.scaleAbsolute(olcuEn2, olcYuk2);
                                            PdfPCell _pdfImageCell2 = new PdfPCell(image2);
                                            _pdfImageCell2.setHorizontalAlignment(1);
                                            _pdfImageCell2.setBorderWidth(0);
                                            _pdfImageCell2.setVerticalAlignment(1);
                                            _pdfImageCell2.setPadding(5); pdfRowToPrint.addCell(_pdfImageCell2);

                                            // An empty tvnum gives a blank text cell. Otherwise
                                            // the cell shows tvadi and tvnum on two lines.
                                            if (tvnum.getText().toString().equals("")) {
                                                pdfCellEmpty = new PdfPCell(new Phrase("", headerFontBoldTurkish));
                                                pdfCellEmpty.setHorizontalAlignment(1);
                                                pdfCellEmpty.setBorderWidth(0);
                                                pdfCellEmpty.setVerticalAlignment(1);
                                                pdfCellEmpty.setPadding(5); pdfRowToPrint.addCell(pdfCellEmpty);
                                            } else {
                                                pdfCellEmpty = new PdfPCell(new Phrase(tvadi.getText().toString()+"\n"+tvnum.getText().toString(), f2));
                                                pdfCellEmpty.setHorizontalAlignment(1);
                                                pdfCellEmpty.setBorderWidth(0);
                                                pdfCellEmpty.setVerticalAlignment(1);
                                                pdfCellEmpty.setPadding(5); pdfRowToPrint.addCell(pdfCellEmpty);
                                            }
                                            pdfTable2.addCell(pdfRowToPrint);
                                            yazilanOgrenci++;
                                            // Only double desks advance m within a desk; single
                                            // desks always read seat 0 of each desk.
                                            if(oturmaPlanKontrol==2){
                                                m = m + 1;
                                            }
                                            // At each desk boundary inside a row (ii a multiple of
                                            // k, short of the row's end), m returns to 0, i moves
                                            // to the next desk and a cell fills the gap column.
                                            // For ogrenciToplam 2 with double desks (k = 2), ii 1
                                            // and 2 read seats 0 and 1 of desk 0, then ii 3 and 4
                                            // read desk 1.
                                            if (ogrenciToplam==2) {
                                                if (ii == k) {
                                                    m = 0;
                                                    i++;
                                                    pdfCellEmpty = new PdfPCell(new Phrase("", headerFontBoldTurkish));
                                                    pdfCellEmpty.setHorizontalAlignment(1);
                                                    pdfCellEmpty.setBorderWidth(0);
                                                    pdfCellEmpty.setBackgroundColor(java.awt.Color.WHITE);
                                                    pdfCellEmpty.setVerticalAlignment(1);
                                                    pdfCellEmpty.setPadding(1); pdfTable2.addCell(pdfCellEmpty);
                                                }
                                            } else if (ogrenciToplam==3) {
                                                if (ii == k || ii == 2 * k) {
                                                    m = 0;
                                                    i++;
                                                    pdfCellEmpty = new PdfPCell(new Phrase("", headerFontBoldTurkish));
                                                    pdfCellEmpty.setHorizontalAlignment(1);
                                                    pdfCellEmpty.setBorderWidth(0);
                                                    pdfCellEmpty.setBackgroundColor(java.awt.Color.WHITE);
                                                    pdfCellEmpty.setVerticalAlignment(1);
                                                    pdfCellEmpty.setPadding(1); pdfTable2.addCell(pdfCellEmpty);
                                                }
                                            } else if (ogrenciToplam==4) {
                                                if (ii == k || ii == 2 * k || ii == 3 * k) {
                                                    m = 0;
                                                    i++;
                                                    pdfCellEmpty = new PdfPCell(new Phrase("", headerFontBoldTurkish));
                                                    pdfCellEmpty.setHorizontalAlignment(1);
                                                    pdfCellEmpty.setBorderWidth(0);
                                                    pdfCellEmpty.setBackgroundColor(java.awt.Color.WHITE);
                                                    pdfCellEmpty.setVerticalAlignment(1);
                                                    pdfCellEmpty.setPadding(1); pdfTable2.addCell(pdfCellEmpty);
                                                }
                                            } else if (ogrenciToplam==5) {
                                                if (ii == k || ii == 2 * k || ii == 3 * k || ii == 4 * k) {
                                                    m = 0;
                                                    i++;
                                                    pdfCellEmpty = new PdfPCell(new Phrase("", headerFontBoldTurkish));
                                                    pdfCellEmpty.setHorizontalAlignment(1);
                                                    pdfCellEmpty.setBorderWidth(0);
                                                    pdfCellEmpty.setBackgroundColor(java.awt.Color.WHITE);
                                                    pdfCellEmpty.setVerticalAlignment(1);
                                                    pdfCellEmpty.setPadding(1); pdfTable2.addCell(pdfCellEmpty);
                                                }
                                            }
                                            if (yazilanOgrenci == Integer.valueOf(siraSayisiStuff)) {
                                                break;
                                            }
                                        }
                                        // The last desk of a row has no boundary check inside the
                                        // loop, so i is advanced here instead.
                                        i = i + 1;
                                        if (yazilanOgrenci == Integer.valueOf(siraSayisiStuff)) {
                                            break;
                                        }
                                        // The spacer row goes between rows of desks; the break
                                        // above skips it after the last row.
                                        headerRowFinish.setPadding(1); pdfTable2.addCell(headerRowFinish);
                                    }
                                    // For e of 2, 4, 6 or 8, one trailing cell is added with 2, 5,
                                    // 8 or 11, a value that grows as 3*e/2 - 1. In double-desk
                                    // mode that is e seat columns plus one gap between each pair
                                    // of empty desks. Any other e adds nothing here.
                                    if(e==2){
                                        pdfCellEmpty = new PdfPCell(new Phrase("", headerFontBoldTurkish));
                                        pdfCellEmpty.setHorizontalAlignment(1);
                                        pdfCellEmpty.setBorderWidth(0);
                                        pdfCellEmpty.setColspan(2);
                                        pdfCellEmpty.setBackgroundColor(java.awt.Color.WHITE);
                                        pdfCellEmpty.setVerticalAlignment(1);
                                        pdfCellEmpty.setPadding(1); pdfTable2.addCell(pdfCellEmpty);
                                    }
                                    if(e==4){
                                        pdfCellEmpty = new PdfPCell(new Phrase("", headerFontBoldTurkish));
                                        pdfCellEmpty.setHorizontalAlignment(1);
                                        pdfCellEmpty.setBorderWidth(0);
                                        pdfCellEmpty.setColspan(5);
                                        pdfCellEmpty.setBackgroundColor(java.awt.Color.WHITE);
                                        pdfCellEmpty.setVerticalAlignment(1);
                                        pdfCellEmpty.setPadding(1); pdfTable2.addCell(pdfCellEmpty);
                                    }
                                    if(e==6){
                                        pdfCellEmpty = new PdfPCell(new Phrase("", headerFontBoldTurkish));
                                        pdfCellEmpty.setHorizontalAlignment(1);
                                        pdfCellEmpty.setBorderWidth(0);
                                        pdfCellEmpty.setColspan(8);
                                        pdfCellEmpty.setBackgroundColor(java.awt.Color.WHITE);
                                        pdfCellEmpty.setVerticalAlignment(1);
                                        pdfCellEmpty.setPadding(1); pdfTable2.addCell(pdfCellEmpty);
                                    }
                                    if(e==8){
                                        pdfCellEmpty = new PdfPCell(new Phrase("", headerFontBoldTurkish));
                                        pdfCellEmpty.setHorizontalAlignment(1);
                                        pdfCellEmpty.setBorderWidth(0);
                                        pdfCellEmpty.setColspan(11);
                                        pdfCellEmpty.setBackgroundColor(java.awt.Color.WHITE);
                                        pdfCellEmpty.setVerticalAlignment(1);
                                        pdfCellEmpty.setPadding(1); pdfTable2.addCell(pdfCellEmpty);
                                    }
                                    // A full-width spacer closes the seating rows before the
                                    // signature block.
                                    pdfCellEmpty = new PdfPCell(new Phrase("", headerFontBoldTurkish));
                                    pdfCellEmpty.setHorizontalAlignment(1);
                                    pdfCellEmpty.setBorderWidth(0);
                                    pdfCellEmpty.setColspan(toplamSira);
                                    pdfCellEmpty.setBackgroundColor(java.awt.Color.WHITE);
                                    pdfCellEmpty.setVerticalAlignment(1);
                                    pdfCellEmpty.setPadding(1); pdfTable2.addCell(pdfCellEmpty);

                                    // The signature line also spans toplamSira columns, so it
                                    // follows the table width.
                                    PdfPCell imzaCell = new PdfPCell(new Phrase("\n\n.....................\nSınıf Öğretmeni", headerFontBoldTurkish));
                                    imzaCell.setHorizontalAlignment(2);
                                    imzaCell.setBorderWidth(0);
                                    imzaCell.setColspan(toplamSira);
                                    imzaCell.setBackgroundColor(java.awt.Color.WHITE);
                                    imzaCell.setVerticalAlignment(2);
                                    imzaCell.setPadding(1); pdfTable2.addCell(imzaCell);

                                    // The table is added once, after every row is in it, and the
                                    // document is closed before the file is offered to other apps.
                                    document.add(pdfTable2);
                                    document.addCreator("@string/uygulama_adi");
                                    document.close();
                                    dialogPdf.dismiss();
                                    // The File is rebuilt from the same path as sdCard so the
                                    // button callbacks below can reach it.
                                    final File file = new File(Environment.getExternalStorageDirectory() + "/download/EY_sinif_listesi.pdf");
                                    AlertDialog.Builder builder2 = new AlertDialog.Builder(OturmaPlaniActivity.this);
                                    LayoutInflater inflater3 = (LayoutInflater) OturmaPlaniActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                                    View dialogLayout3 = inflater3.inflate(R.layout.bilgi_penceresi, null);
                                    TextView baslik=(TextView)((LinearLayout)dialogLayout3).findViewById(R.id.caddTitle);
                                    TextView icerik=(TextView)((LinearLayout)dialogLayout3).findViewById(R.id.caddMessage);
                                    baslik.setText("Sınıfınız için oturma planı raporu oluşturulmuştur.");
                                    icerik.setText("İşlem Tamamlandı. Dosyayı açmak ister misiniz?");
                                    builder2.o(dialogLayout3);
                                    // Opens the PDF through a FileProvider URI. The authority,
                                    // package name plus ".provider", must match a provider
                                    // declared in the manifest. The read grant lets the viewing
                                    // app open the file, and when no app can handle it the
                                    // ActivityNotFoundException leads to the toast.
                                    builder2.l("Aç", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try{
                                                dialog.cancel();
                                                Uri path = FileProvider.getUriForFile(OturmaPlaniActivity.this, OturmaPlaniActivity.this.getPackageName() + ".provider", file);
                                                Intent objIntent = new Intent(Intent.ACTION_VIEW);
                                                objIntent.setDataAndType(path, "application/pdf");
                                                objIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                startActivity(objIntent);
                                            }catch(ActivityNotFoundException e){
                                                Toast.makeText(OturmaPlaniActivity.this,"Dosya açma işleminde hata oluştu",Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    });
                                    // Only closes the dialog; the file stays on disk.
                                    builder2.h("İptal", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                                    builder2.i("Paylaş", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try{
                                                dialog.cancel();
                                                Intent _intent = new Intent(android.content.Intent.ACTION_SEND);
                                                _intent.setType("*/*");
                                                _intent.putExtra(android.content.Intent.EXTRA_TEXT,getApplicationInfo().loadLabel(getPackageManager()).toString());
                                                _intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(OturmaPlaniActivity.this, getPackageName() + ".provider", file));
                                                _intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                startActivity(Intent.createChooser(_intent,"Paylaşım Yeri Seçiniz"));
                                            }catch(Exception ee){
                                                Toast.makeText(OturmaPlaniActivity.this,"Paylaşım sırasında hata oluştu",Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                    builder2.p();
                                } catch (Exception ec) {
                                }
                            } else {
                                // When dataSnapshot.c() is false, the progress dialog is closed
                                // and no file is written.
                                dialogPdf.dismiss();
                            }
                        }
                    });
                }else{
                    // Runs instead of the export when t(this) is false.
                    baglantiYardimcisi.requestPermission(OturmaPlaniActivity.this,1);
                }
            }
        });
        yetki = FirebaseAuth.getInstance();
        // Acts only on a null user; a present user leaves the activity as it is.
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.f();
                if (user== null) {
                    startActivity(new Intent(OturmaPlaniActivity.this, LoginActivity.class));
                    finish();
                }
            }
        };
        // Offline, the screen closes before the intent extras are read and the load starts.
        if(!baglantiYardimcisi.isOnline()){
            Toast.makeText(OturmaPlaniActivity.this,"Lütfen İnternet Bağlantınızı Kontrol Ediniz",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        baslik = findViewById(R.id.headerText);
        baslik.setText("");
        gridLayout = findViewById(R.id.gridLayout);
        Intent intent=getIntent();
        // ToplamOgrenci is only the starting seat count; the stored siraSayisi replaces it as soon
        // as the record loads.
        ogrenciSayisi=intent.getStringExtra("ToplamOgrenci");
        secilenSinif=intent.getStringExtra("SeciliSinif");
        // secilenSinif must have at least three comma-separated parts. Index 1 chooses the wording
        // and index 2 is appended: "0" and "13" get their own wording, and otherwise "x,5,A" gives
        // "5A Sınıfı Oturma Planı".
        String[] className=secilenSinif.split(",");
        secilenSinifAdi=intent.getStringExtra("SeciliSinifAdi");
        if("0".equals(className[1])){
            baslik.setText(secilenSinifAdi+"\n"+"Anasınıfı "+className[2]+" Şubesi Oturma Planı");
        }else if("13".equals(className[1])){
            baslik.setText(secilenSinifAdi+"\n"+"Özel Eğitim "+className[2]+" Şubesi Oturma Planı");
        }else {
            baslik.setText(secilenSinifAdi+"\n"+className[1] + className[2] + " Sınıfı Oturma Planı");
        }
        // The banner request is made only when the "no_ads" flag read earlier is false.
        if(!genelekDialog){
            AdView adViewBanner = (AdView) findViewById(R.id.banner_adView);
            com.google.android.gms.ads.AdRequest adRequestBanner = new com.google.android.gms.ads.AdRequest.Builder().k();
            adViewBanner.b(adRequestBanner);
        }
        // Nothing is drawn in the grid until this read returns and planType builds the desks.
        initPlanDegis_ogrenciFoto_noktaSechy();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ana, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pressed at the task root opens ProfilActivity instead of leaving the app. The key
        // is consumed even when O() is false, so the user stays on this screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&isTaskRoot()) {
            if(baglantiYardimcisi.isOnline()){
                startActivity(new Intent(this,ProfilActivity.class));
                finish();
                overridePendingTransition(2130771981, 2130771982);
            }else{
                Toast.makeText(OturmaPlaniActivity.this,"İnternet bağlantınızı kontrol ediniz",Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        // Any other key, and back when other activities are below this one, gets the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The first four items delegate to baglantiYardimcisi; only ayarlar navigates away from
        // this activity.
        switch (item.getItemId()) {
            case R.id.yardim_butonu:
                baglantiYardimcisi.openProfile(OturmaPlaniActivity.this);
                break;
            case R.id.istekoneri:
                baglantiYardimcisi.sendFeedbackEmail(OturmaPlaniActivity.this);
                break;
            case R.id.oyla:
                baglantiYardimcisi.rateApp(OturmaPlaniActivity.this);
                break;
            case R.id.reklamsiz:
                baglantiYardimcisi.removeAds();
                break;
            // Passes SA "4" and the three class extras on, then finishes. By this point
            // ogrenciSayisi may already hold the stored siraSayisi rather than the original
            // ToplamOgrenci extra.
            case R.id.ayarlar:
                if(baglantiYardimcisi.isOnline()){
                    Intent intent2=new Intent(OturmaPlaniActivity.this,AyarlarActivity.class);
                    intent2.putExtra("SA","4");
                    intent2.putExtra("SeciliSinifAdi",secilenSinifAdi);
                    intent2.putExtra("SeciliSinif",secilenSinif);
                    intent2.putExtra("ToplamOgrenci",String.valueOf(ogrenciSayisi));
                    startActivity(intent2);
                    finish();
                    overridePendingTransition(2130771981, 2130771982);
                }else{
                    Toast.makeText(OturmaPlaniActivity.this,"İnternet bağlantınızı kontrol ediniz.",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * secilenPlan holds the plan code being drawn or chosen. secilenKeyRef_degis starts empty, so
     * noktaSecim treats a seat as free until setSecilenKeyRefDegis changes it.
     */
    private String secilenPlan,secilenKeyRef_degis="";
    /**
     * Overwritten for every seat built; it is only ever "1" or "2", because it comes from the
     * seat's position within its desk.
     */
    private String oturakId="";


    /**
     * Every redraw in this class goes through this read: it refreshes the seat count, plan code
     * and photo flag, then hands the plan to planType.
     */
    private void initPlanDegis_ogrenciFoto_noktaSechy(){

        // The error callback is empty, so a failed read leaves the current grid untouched.
        kullanicilarim_oturmaPlani.b(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {}

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When dataSnapshot.c() is false nothing changes.
                if(dataSnapshot.c()) {
                    String plan =(String) dataSnapshot.b("oturmaPlani").h();
                    String ogrenciFoto = (String) dataSnapshot.b("ogrenciFoto").h();
                    // If no siraSayisi is stored, the seat count is asked for first with secim 1
                    // and no grid is drawn.
                    if (dataSnapshot.b("siraSayisi").h() != null) {
                        String siraSayisiStuff = (String) dataSnapshot.b("siraSayisi").h();
                        ogrenciSayisi = siraSayisiStuff;
                        oturmaPlani = plan;
                        if(ogrenciFoto.equals("1")){
                            ned=true;
                        }else{
                            ned=false;
                        }
                        // For plan "0", showPlanWindow runs first and sets secilenPlan to "6".
                        // planType then draws the two-column double-desk layout behind the open
                        // chooser.
                        if (oturmaPlani.equals("0")) {
                            showPlanWindow("0");
                        } else {
                            secilenPlan = oturmaPlani;
                        }
                        planType(secilenPlan);
                    } else {
                        setOgrenciSayisi(1);
                    }
                }
            }
        });
    }

    // Plans 2-5 use single seat desks, plans 6-9 use double seat desks
    private void planType(String plan){
        // The arguments are column count, seat picture width and height, and planTipi. Pictures
        // shrink as columns grow, from 200 down to 80 for five double desks. Any other code, "1"
        // included, leaves the grid untouched.
        if (plan.equals("2")) {
            oturmaPlanKontrol = 1;
            oturmaPlaniOlustur(2, 200, 200, 1);
        } else if (plan.equals("3")) {
            oturmaPlanKontrol = 1;
            oturmaPlaniOlustur(3, 200, 200, 1);
        } else if (plan.equals("4")) {
            oturmaPlanKontrol = 1;
            oturmaPlaniOlustur(4, 200, 200, 1);
        } else if (plan.equals("5")) {
            oturmaPlanKontrol = 1;
            oturmaPlaniOlustur(5, 130, 130, 1);
        } else if (plan.equals("6")) {
            oturmaPlanKontrol = 2;
            oturmaPlaniOlustur(2, 200, 200, 2);
        } else if (plan.equals("7")) {
            oturmaPlanKontrol = 2;
            oturmaPlaniOlustur(3, 130, 130, 2);
        } else if (plan.equals("8")) {
            oturmaPlanKontrol = 2;
            oturmaPlaniOlustur(4, 100, 100, 2);
        } else if (plan.equals("9")) {
            oturmaPlanKontrol = 2;
            oturmaPlaniOlustur(5, 80, 80, 2);
        }
    }

    /**
     * Text longer than six characters is cut to its first five plus "...", so "Abcdefgh" becomes
     * "Abcde..."; text of six characters or fewer is returned as is.
     */
    private String metniKisalt(String metin){
        if (metin.length() > 6) {
            return metin.substring(0, 5) + "...";
        }
        return metin;
    }

    /**
     * Builds every desk view from ogrenciSayisi, then starts the read that fills them. Any
     * exception while parsing the count or building views is caught, shows a toast and calls
     * baglantiYardimcisi.A(this).
     */
    private void oturmaPlaniOlustur(int sutunSayisi, int oturakEn, int oturakBoy, int planTipi){
        try {
            // Clearing first makes each call replace the grid rather than append to it.
            gridLayout.removeAllViews();
            // Double desks need an even seat count, so an odd count is raised by one: 25 becomes
            // 26, which gives 13 desks. A missing or non-numeric count throws here and ends in the
            // catch.
            int oturakSayisi = planTipi == 1 ? Integer.valueOf(ogrenciSayisi)
                    : Integer.valueOf(ogrenciSayisi) % 2 == 0 ? Integer.valueOf(ogrenciSayisi)
                    : Integer.valueOf(ogrenciSayisi) + 1;
            gridLayout.setColumnCount(sutunSayisi);
            // ilkOturak jumps to sonOturak + 1. sonOturak is raised once for the first seat of a
            // double desk, so desks start at 0, 1, 2 for single seats and at 0, 2, 4 for double
            // seats.
            int sonOturak;
            // Each grid cell is a desk holding one or two seats
            for (int ilkOturak = 0; ilkOturak <= oturakSayisi - 1; ilkOturak = sonOturak + 1) {
                // sira is the grid child that the PDF export and oturakArkaplanTemizle cast to
                // RelativeLayout; its only child must stay the seat row.
                RelativeLayout sira = new RelativeLayout(this);
                sira.setPadding(2, 5, 2, 5);
                LinearLayout.LayoutParams siraParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17.0f);
                sira.setBackgroundResource(R.color.renk_kart_arka);
                sira.setLayoutParams(siraParams);
                LinearLayout oturaklar = new LinearLayout(this);
                oturaklar.setOrientation(LinearLayout.HORIZONTAL);
                oturaklar.setPadding(3, 3, 3, 3);
                LinearLayout.LayoutParams oturaklarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17.0f);
                oturaklar.setBackgroundResource(R.color.renk_kirmizi_yazi);
                oturaklar.setLayoutParams(oturaklarParams);
                int kisiSayisi = planTipi == 1 ? 1 : 2;
                sonOturak = ilkOturak;
                for (int kisi = 1; kisi <= kisiSayisi; kisi++) {
                    // oturakNo is the seat's index across the whole grid: ilkOturak for the first
                    // seat of the desk and ilkOturak + 1 for the second.
                    int oturakNo = kisi == 1 ? ilkOturak : ilkOturak + 1;
                    LinearLayout oturak = new LinearLayout(this);
                    oturak.setOrientation(LinearLayout.VERTICAL);
                    oturak.setBackgroundResource(R.color.renk_kart_arka);
                    ImageView oturakResmi = new ImageView(this);
                    // The id comes from the seat's place in its desk, so the same ids 1 and 2
                    // repeat in every desk; seats can only be told apart through their desk view.
                    oturakId = String.valueOf(oturaklar.getChildCount() + 1);
                    oturakResmi.setId(Integer.valueOf(oturakId));
                    LinearLayout.LayoutParams resimParams = new LinearLayout.LayoutParams(oturakEn, oturakBoy, 17.0f);
                    if (planTipi == 1) {
                        resimParams.setMargins(5, 2, 5, 2);
                    } else {
                        resimParams.setMargins(2, 2, 2, 2);
                    }
                    // Every seat starts with the same picture resource; the PDF export later reads
                    // whatever drawable the seat holds at that time.
                    oturakResmi.setImageResource(R.drawable.ogrenci_foto_yok);
                    oturakResmi.setMaxWidth(oturakEn);
                    oturakResmi.setMaxHeight(oturakBoy);
                    oturakResmi.setLayoutParams(resimParams);
                    LinearLayout.LayoutParams yaziParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    Resources resources = getResources();
                    TextView tvadi = new TextView(this);
                    tvadi.setGravity(Gravity.CENTER_HORIZONTAL);
                    tvadi.setText("");
                    tvadi.setTextSize(6);
                    tvadi.setTextColor(resources.getColor(R.color.renk_baslik_yazi));
                    tvadi.setLayoutParams(yaziParams);
                    // tvsoyadi is hidden but still added, so that tvnum stays at child index 3,
                    // where the PDF export reads it; it is also handed to the click listener.
                    TextView tvsoyadi = new TextView(this);
                    tvsoyadi.setGravity(Gravity.CENTER_HORIZONTAL);
                    tvsoyadi.setText("");
                    tvsoyadi.setTextSize(5);
                    tvsoyadi.setVisibility(View.GONE);
                    tvsoyadi.setTextColor(resources.getColor(R.color.renk_baslik_yazi));
                    tvsoyadi.setLayoutParams(yaziParams);
                    TextView tvnum = new TextView(this);
                    tvnum.setGravity(Gravity.CENTER_HORIZONTAL);
                    tvnum.setText("");
                    tvnum.setTextSize(6);
                    tvnum.setTextColor(resources.getColor(R.color.renk_baslik_yazi));
                    tvnum.setLayoutParams(yaziParams);
                    // Each seat's listener gets the grid-wide seat number, the seat layout, the
                    // plan type and the hidden tvsoyadi.
                    oturakResmi.setOnClickListener(new SeatClickListener(this, oturakNo, oturak, planTipi, tvsoyadi));
                    // This add order fixes the child indices the rest of the class relies on:
                    // picture 0, tvadi 1, tvsoyadi 2, tvnum 3.
                    oturak.addView(oturakResmi);
                    oturak.addView(tvadi);
                    oturak.addView(tvsoyadi);
                    oturak.addView(tvnum);
                    oturaklar.addView(oturak);
                    if (planTipi == 2 && kisi == 1) {
                        sonOturak++;
                    }
                }
                sira.addView(oturaklar);
                gridLayout.addView(sira);
                // Cleared after every desk, so the counter is 0 when the loading read starts.
                oturakSayaci = 0;
            }
            // A new progress dialog is made on every build and left showing; this method never
            // closes it, but code outside this class can reach it through getOturmaplaniAcilis.
            oturmaplaniAcilis = new ProgressDialog(this);
            oturmaplaniAcilis.setMax(100);
            oturmaplaniAcilis.setMessage("Veri hazırlanıyor");
            oturmaplaniAcilis.setCancelable(false);
            oturmaplaniAcilis.setTitle("Lütfen bekleyiniz");
            oturmaplaniAcilis.show();
            // The read on mesajlarim starts only after all desk views exist, and it is given the
            // same planTipi the grid was built with.
            mesajlarim.b(new SeatLoadListener(this, planTipi));
        } catch (Exception e) {
            Toast.makeText(this, "Bir hata tespit edildi modülden çıkış yapılıyor", Toast.LENGTH_SHORT).show();
            baglantiYardimcisi.openProfile(this);
        }
    }

    /**
     * Resets every seat's background to the resource used when seats are built. With planTipi 1
     * only child 0 of each desk is touched; with 2 both children are, and the second one exists
     * only in a double-desk grid.
     */
    private void oturakArkaplanTemizle(int planTipi){
        for (int i = 0; i <= gridLayout.getChildCount() - 1; i++) {
            LinearLayout oturaklar = (LinearLayout) ((RelativeLayout) gridLayout.getChildAt(i)).getChildAt(0);
            if (planTipi == 1) {
                ((LinearLayout) oturaklar.getChildAt(0)).setBackgroundResource(R.color.renk_kart_arka);
            } else {
                for (int j = 0; j <= 1; j++) {
                    ((LinearLayout) oturaklar.getChildAt(j)).setBackgroundResource(R.color.renk_kart_arka);
                }
            }
        }
    }

    /**
     * Shows the plan chooser preselected from secilenPlanDegis. secilenPlan is first reset to "6",
     * so saving without tapping a button stores "6".
     */
    private void showPlanWindow(final String secilenPlanDegis){
        secilenPlan=String.valueOf(6);
        final Dialog dialog = new Dialog(OturmaPlaniActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogLayout = inflater.inflate(R.layout.oturma_plani_secimi, null);
        // rb_bir to rb_bes stand for codes 1 to 5 and rb_iki2 to rb_bes2 for codes 6 to 9,
        // matching the values their click handlers assign.
        LinearLayout linearLayout = (LinearLayout) dialogLayout;
        final RadioButton rb_bir= (RadioButton) linearLayout.findViewById(R.id.bir);
        final RadioButton rb_iki= (RadioButton) linearLayout.findViewById(R.id.iki);
        final RadioButton rb_uc= (RadioButton) linearLayout.findViewById(R.id.uc);
        final RadioButton rb_dort= (RadioButton) linearLayout.findViewById(R.id.dort);
        final RadioButton rb_bes= (RadioButton) linearLayout.findViewById(R.id.bes);
        final RadioButton rb_iki2= (RadioButton) linearLayout.findViewById(R.id.iki2);
        final RadioButton rb_uc2= (RadioButton) linearLayout.findViewById(R.id.uc2);
        final RadioButton rb_dort2= (RadioButton) linearLayout.findViewById(R.id.dort2);
        final RadioButton rb_bes2= (RadioButton) linearLayout.findViewById(R.id.bes2);
        Button pdtiptal = (Button) linearLayout.findViewById(R.id.kapat);
        Button pdtsil = (Button) linearLayout.findViewById(R.id.ptkaydet);
        Button ogrenciFotograflari = (Button) linearLayout.findViewById(R.id.ogrenciFotograflari);
        // This button only dismisses the dialog.
        ogrenciFotograflari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Exactly one button is checked for a known code. "0" checks rb_iki2, which matches the
        // "6" already put in secilenPlan. Other codes leave the layout's own defaults.
        if(secilenPlanDegis.equals("1")) { rb_bir.setChecked(true); rb_iki.setChecked(false); rb_uc.setChecked(false); rb_dort.setChecked(false); rb_bes.setChecked(false);rb_iki2.setChecked(false); rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(false); }
        else if(secilenPlanDegis.equals("2")) { rb_bir.setChecked(false); rb_iki.setChecked(true); rb_uc.setChecked(false); rb_dort.setChecked(false); rb_bes.setChecked(false);rb_iki2.setChecked(false); rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(false); }
        else if(secilenPlanDegis.equals("3")) { rb_bir.setChecked(false); rb_iki.setChecked(false); rb_uc.setChecked(true); rb_dort.setChecked(false); rb_bes.setChecked(false);rb_iki2.setChecked(false); rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(false); }
        else if(secilenPlanDegis.equals("4")) { rb_bir.setChecked(false); rb_iki.setChecked(false); rb_uc.setChecked(false); rb_dort.setChecked(true); rb_bes.setChecked(false);rb_iki2.setChecked(false); rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(false); }
        else if(secilenPlanDegis.equals("5")) { rb_bir.setChecked(false); rb_iki.setChecked(false); rb_uc.setChecked(false); rb_dort.setChecked(false); rb_bes.setChecked(true);rb_iki2.setChecked(false); rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(false); }
        else if(secilenPlanDegis.equals("6")) { rb_bir.setChecked(false); rb_iki.setChecked(false); rb_uc.setChecked(false); rb_dort.setChecked(false); rb_bes.setChecked(false);rb_iki2.setChecked(true); rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(false); }
        else if(secilenPlanDegis.equals("7")) { rb_bir.setChecked(false); rb_iki.setChecked(false); rb_uc.setChecked(false); rb_dort.setChecked(false); rb_bes.setChecked(false);rb_iki2.setChecked(false); rb_uc2.setChecked(true); rb_dort2.setChecked(false); rb_bes2.setChecked(false); }
        else if(secilenPlanDegis.equals("8")) { rb_bir.setChecked(false); rb_iki.setChecked(false); rb_uc.setChecked(false); rb_dort.setChecked(false); rb_bes.setChecked(false);rb_iki2.setChecked(false); rb_uc2.setChecked(false); rb_dort2.setChecked(true); rb_bes2.setChecked(false); }
        else if(secilenPlanDegis.equals("9")) { rb_bir.setChecked(false); rb_iki.setChecked(false); rb_uc.setChecked(false); rb_dort.setChecked(false); rb_bes.setChecked(false);rb_iki2.setChecked(false); rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(true); }
        else if(secilenPlanDegis.equals("0")) { rb_bir.setChecked(false); rb_iki.setChecked(false); rb_uc.setChecked(false); rb_dort.setChecked(false); rb_bes.setChecked(false);rb_iki2.setChecked(true); rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(false); }

        // Each handler records its code in secilenPlan and checks its own button while unchecking
        // the other eight, so the visible choice and secilenPlan always agree.
        rb_bir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                secilenPlan="1";
                rb_bir.setChecked(true);
                rb_iki.setChecked(false); rb_uc.setChecked(false); rb_dort.setChecked(false); rb_bes.setChecked(false);
                rb_iki2.setChecked(false); rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(false);
            }
        });
        rb_iki.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                secilenPlan="2";
                rb_bir.setChecked(false);
                rb_iki.setChecked(true);
                rb_uc.setChecked(false); rb_dort.setChecked(false); rb_bes.setChecked(false);
                rb_iki2.setChecked(false); rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(false);
            }
        });
        rb_uc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                secilenPlan="3";
                rb_bir.setChecked(false); rb_iki.setChecked(false);
                rb_uc.setChecked(true);
                rb_dort.setChecked(false); rb_bes.setChecked(false);
                rb_iki2.setChecked(false); rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(false);
            }
        });
        rb_dort.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                secilenPlan="4";
                rb_bir.setChecked(false); rb_iki.setChecked(false); rb_uc.setChecked(false);
                rb_dort.setChecked(true);
                rb_bes.setChecked(false);
                rb_iki2.setChecked(false); rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(false);
            }
        });
        rb_bes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                secilenPlan="5";
                rb_bir.setChecked(false); rb_iki.setChecked(false); rb_uc.setChecked(false); rb_dort.setChecked(false);
                rb_bes.setChecked(true);
                rb_iki2.setChecked(false); rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(false);
            }
        });
        rb_iki2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                secilenPlan="6";
                rb_bir.setChecked(false); rb_iki.setChecked(false); rb_uc.setChecked(false); rb_dort.setChecked(false); rb_bes.setChecked(false);
                rb_iki2.setChecked(true);
                rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(false);
            }
        });
        rb_uc2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                secilenPlan="7";
                rb_bir.setChecked(false); rb_iki.setChecked(false); rb_uc.setChecked(false); rb_dort.setChecked(false); rb_bes.setChecked(false);
                rb_iki2.setChecked(false); rb_uc2.setChecked(true); rb_dort2.setChecked(false); rb_bes2.setChecked(false);
            }
        });
        rb_dort2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                secilenPlan="8";
                rb_bir.setChecked(false); rb_iki.setChecked(false); rb_uc.setChecked(false); rb_dort.setChecked(false); rb_bes.setChecked(false);
                rb_iki2.setChecked(false); rb_uc2.setChecked(false); rb_dort2.setChecked(true); rb_bes2.setChecked(false);
            }
        });
        rb_bes2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                secilenPlan="9";
                rb_bir.setChecked(false); rb_iki.setChecked(false); rb_uc.setChecked(false); rb_dort.setChecked(false); rb_bes.setChecked(false);
                rb_iki2.setChecked(false); rb_uc2.setChecked(false); rb_dort2.setChecked(false); rb_bes2.setChecked(true);
            }
        });

        // Saving passes only the oturmaPlani value to kullanicilarim_veriOkuma. On success the
        // dialog closes and the reload redraws the grid from the stored code; on failure a toast
        // appears and the dialog stays open for another try.
        pdtsil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(baglantiYardimcisi.isOnline()) {
                    Map<String, Object> isimGuncelle_veliAdi = new HashMap<String, Object>();
                    isimGuncelle_veliAdi.put("oturmaPlani", String.valueOf(secilenPlan));
                    kullanicilarim_veriOkuma.n(isimGuncelle_veliAdi).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Toast.makeText(OturmaPlaniActivity.this, "Sınıf Şablonu Güncellendi", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            initPlanDegis_ogrenciFoto_noktaSechy();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(OturmaPlaniActivity.this, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                        }
                    });
                }else{
                    Toast.makeText(OturmaPlaniActivity.this,"İnternet bağlantınızı kontrol ediniz",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Closing the chooser opens the seat count dialog with secim 2 before dismissing itself.
        pdtiptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOgrenciSayisi(2);
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    /**
     * Asks for a seat count. Cancel only cancels the dialog; what OK does is up to
     * OturmaPlaniActivity$SiraSayisiKaydet, which receives the text field, the dialog and secim.
     */
    private void setOgrenciSayisi(int secim){
        final Dialog dialog = new Dialog(OturmaPlaniActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogLayout = inflater.inflate(R.layout.sira_sayisi_penceresi, null);
        LinearLayout linearLayout2 = (LinearLayout) dialogLayout;
        final EditText textInputDesign = (EditText) linearLayout2.findViewById(R.id.cadedtName);
        Button pdptiptal = (Button) linearLayout2.findViewById(R.id.caddCancel);
        Button pdptsil = (Button) linearLayout2.findViewById(R.id.caddOK);
        pdptiptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // The OK listener receives the dialog so it can close it itself; this method shows the
        // dialog and returns.
        pdptsil.setOnClickListener(new SeatCountClickListener(this, textInputDesign, dialog, secim));
        dialog.setContentView(dialogLayout);
        dialog.show();

    }

    /**
     * Lets the user pick which student goes into the seat chosen earlier; when ogrenciAdlari is
     * empty only a toast is shown.
     */
    private void setOgrenciOturak(){
        if(ogrenciAdlari.size()>0) {
            final Dialog dialog = new Dialog(OturmaPlaniActivity.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View dialogLayout = inflater.inflate(R.layout.ogrenci_secim_penceresi, null);
            LinearLayout linearLayout = (LinearLayout) dialogLayout;
            Spinner spinnerSira = (Spinner) linearLayout.findViewById(R.id.siraNO);
            Button pdtiptal = (Button) linearLayout.findViewById(R.id.ogrencisececancel);
            Button pdtsil = (Button) linearLayout.findViewById(R.id.ogrenciseceok);


            // The adapter wraps ogrenciAdlari itself, so spinner position i is index i in the
            // parallel lists.
            spinnerSira.setAdapter(new ArrayAdapter<String>(OturmaPlaniActivity.this, R.layout.spinner_item, R.id.item, ogrenciAdlari));

            // The spinner's private mPopup field is reached by reflection so its popup height can
            // be set. If the field is missing, inaccessible or not a ListPopupWindow, as with a
            // dialog-mode spinner, the exception is caught and the default height stays.
            try {
                    Field popup = Spinner.class.getDeclaredField("mPopup");
                    popup.setAccessible(true);
                    // Get private mPopup member variable and try cast to ListPopupWindow
                    android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(spinnerSira);
                    // Set popupWindow height to 500px
                    popupWindow.setHeight(500);


            } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {

            }
            spinnerSira.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The returned item is not used; only the ogrenciOturaklari value at the same
                    // position matters.
                    adapterView.getItemAtPosition(i);
                    // Choosing the third name, for example, sets secilenOturak to
                    // ogrenciOturaklari.get(2).
                    secilenOturak = (Integer) ogrenciOturaklari.get(i);

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // OK calls noktaSecim with secim 2. This relies on secilenSira, and possibly
            // secilenKeyRef_degis, having been set before this dialog opened.
            pdtsil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(baglantiYardimcisi.isOnline()) {
                        dialog.dismiss();
                        noktaSecim(2);
                    }else{
                        Toast.makeText(OturmaPlaniActivity.this,"İnternet bağlantınızı kontrol ediniz",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Cancel closes the dialog and leaves secilenOturak as the spinner last set it.
            pdtiptal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(dialogLayout);
            dialog.show();
        }else{
            Toast.makeText(OturmaPlaniActivity.this,"Sıra Yerleştirme İşlemi İçin Uygun Öğrenci Bulunamadı.",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * secim 1 clears the seat, and secim 2 puts secilenOturak into seat secilenSira + 1. With an
     * empty secilenKeyRef_degis there is no one to clear, so secim 2 only assigns and secim 1 only
     * shows a toast.
     */
    private void noktaSecim(int secim){
        if(baglantiYardimcisi.isOnline()) {
            if(secilenKeyRef_degis.equals("")) {
                if (secim == 2) {
                    // Dismissing before showing keeps a single visible dialog if one is still
                    // open.
                    if (kaydetDialog.isShowing()) {
                        kaydetDialog.dismiss();
                    }
                    kaydetDialog.show();
                    Map<String, Object> updateTutorEmail2 = new HashMap<String, Object>();
                    // Seats are stored 1-based: secilenSira 7 and secilenOturak 42 write
                    // "oturmaYeri" = "8" under child "42".
                    updateTutorEmail2.put("oturmaYeri", String.valueOf((secilenSira + 1)));
                    mesajlarim.h(String.valueOf(secilenOturak)).n(updateTutorEmail2).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // The reload after success redraws the grid with the new occupant; a
                            // failure only closes the dialog.
                            kaydetDialog.dismiss();
                            initPlanDegis_ogrenciFoto_noktaSechy();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            kaydetDialog.dismiss();
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                        }
                    });

                } else {
                    Toast.makeText(OturmaPlaniActivity.this, "Silinecek kayıt bulunamadı!", Toast.LENGTH_SHORT).show();
                }
            }else{
                if (kaydetDialog.isShowing()) {
                    kaydetDialog.dismiss();
                }
                kaydetDialog.show();
                Map<String, Object> updateTutorEmail = new HashMap<String, Object>();
                // The previous occupant named by secilenKeyRef_degis gets "0" first. The new
                // assignment is nested in this success callback, so the two writes happen in order
                // and a failed clear stops the assignment.
                updateTutorEmail.put("oturmaYeri", String.valueOf(0));
                final int finalSecim = secim;
                mesajlarim.h(String.valueOf(secilenKeyRef_degis)).n(updateTutorEmail).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // For secim 1 the clear is the whole job, followed by a toast and a
                        // reload.
                        if (finalSecim == 1) {

                            kaydetDialog.dismiss();
                            Toast.makeText(OturmaPlaniActivity.this, "Kayıt Silindi", Toast.LENGTH_SHORT).show();
                            initPlanDegis_ogrenciFoto_noktaSechy();
                        }

                        // For secim 2 the same write as in the free-seat branch follows, and the
                        // progress dialog stays up until this second write finishes.
                        if (finalSecim == 2) {
                            Map<String, Object> updateTutorEmail2 = new HashMap<String, Object>();
                            updateTutorEmail2.put("oturmaYeri", String.valueOf((secilenSira + 1)));
                            mesajlarim.h(String.valueOf(secilenOturak)).n(updateTutorEmail2).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    kaydetDialog.dismiss();
                                    initPlanDegis_ogrenciFoto_noktaSechy();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    kaydetDialog.dismiss();
                                }
                            }).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                }
                            });
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed clear only closes the dialog; no reload runs, so the grid keeps
                        // its old state.
                        kaydetDialog.dismiss();

                    }
                }).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
            }
        }else{
            // When O() is false nothing is written and the seat stays as it was.
            Toast.makeText(OturmaPlaniActivity.this,"İnternet bağlantınızı kontrol ediniz",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (authListener != null) {
            yetki.addAuthStateListener(authListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (authListener != null) {
            yetki.removeAuthStateListener(authListener);
        }
    }
}
