/*
 * Runs the annual plan screen: it lists the user's plan records from the database, lets the user
 * add a plan or hide all plans, and builds an individual education plan (BEP) as a PDF through
 * three chained dialogs. The plan records and the quota node are read through two long-lived
 * listener objects, planListListener and quotaListener, which the lifecycle methods pass to and
 * release from their references. Adding a plan runs as nested callbacks: share codes are read,
 * plans are checked for duplicates, the plan is written, its share-code entry is written, and the
 * quota is reduced. Many mutable fields hold the choices made in one callback or dialog so that
 * later callbacks and dialogs can read them. An add is refused until quotaListener has delivered a
 * quota value.
 */
package com.zenvoro.evraklarimyanimda.YillikPlanModulu;

import app.appointment.LocalCacheHelper;
import app.appointment.DateHelper;
import app.appointment.MaskTextWatcher;
import app.appointment.StorageRewardDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.annualplan.PlanItemList;
import app.annualplan.RemotePlan;
import app.annualplan.AnnualPlanAdapter;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * All screen state lives in instance fields because the anonymous listeners and dialogs nested
 * inside onCreate and the BEP methods read and write the same values. A choice stored by one
 * callback, such as selectedClassKey, is read later by another, so the order of user actions and
 * server replies decides what each step sees.
 */
public class YillikPlanActivity extends AppCompatActivity {

    private static StorageRewardDialog sharedState = new StorageRewardDialog();

    /**
     * Both helpers receive the activity while its fields are being initialised, before onCreate
     * runs. Any work that needs a created activity must therefore happen in the helper calls made
     * later, not in these constructors.
     */
    private DateHelper dateHelper = new DateHelper(this);
    private LocalCacheHelper localCache = new LocalCacheHelper(this);
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Set once in onCreate from the cached "no_ads" flag. When it is true the banner is never
     * built and adView stays null.
     */
    private boolean noAds = false;

    // Form Tanımları
    private ListView planListView;
    private String selectedLesson;
    private FloatingActionButton toggleFab;
    private FrameLayout addPlanButton;
    private FrameLayout deleteAllButton;
    private RelativeLayout fabMenuLeft;
    private RelativeLayout fabMenuRight;
    /**
     * Tracks whether the two FAB sub-buttons are showing. Only expandFabMenu and collapseFabMenu
     * change it after onCreate, and the add and delete handlers read it to close the menu before
     * acting.
     */
    private Boolean fabExpanded = Boolean.FALSE;
    private RelativeLayout filterToggle;
    private RelativeLayout filterPanel;
    private RadioGroup filterGroup;
    private RadioButton firstFilterRadio;
    private RadioButton secondFilterRadio;
    private RadioButton thirdFilterRadio;
    private Spinner lessonSpinner;

    //Firebase nesneleri
    private FirebaseDatabase database = FirebaseDatabase.b();
    /**
     * The signed-in user is read while the activity object is being constructed. Every reference
     * below that is built from currentUser is therefore fixed for the life of this instance and is
     * not rebuilt if the user changes.
     */
    private FirebaseUser currentUser = FirebaseAuth.getInstance().f();
    private DatabaseReference classRef = database.f("sinifim").h(currentUser.s());
    private DatabaseReference weekActivityRef = database.f("yillikplanhaftaEtkinlikler").h(currentUser.s());

    /**
     * Rebuilt from scratch on each delivery to planListListener and then wrapped in a new
     * AnnualPlanAdapter, so it never carries rows from an earlier delivery.
     */
    private PlanItemList planItems;
    /**
     * Selects the list order in planListListener: 0 sorts by lesson name, 1 by plan name, and any
     * other value (2) by share code. toggleFilterPanel resets it to 0.
     */
    private int sortMode;
    private TextView storageText;

    private ProgressBar storageProgressBar;
    /**
     * The remaining quota in bytes, kept as the string read by quotaListener. It stays null until
     * the first delivery, and the add-plan handler refuses to continue while it is null.
     */
    private String quotaBytes;
    private TextView recordCountText;

    private RelativeLayout emptyStatePanel; // Boş ekran paneli
    private ProgressBar listLoadingBar; //Listesi yükleniyor simgesi
    //Progress Dialog
    private ProgressDialog progressDialog = null;

    private DatabaseReference lessonsRef = database.f("dersler");
    private DatabaseReference quotaRef = database.f("kota").h(currentUser.s());
    /**
     * The lesson lists used by the add-plan dialog, kept apart from lessonNames and
     * lessonFilterItems so the dialog's "Seçiniz..." list does not mix with the main filter's "Tüm
     * Dersler" list. The dialog clears both lists each time it opens.
     */
    private ArrayList dialogLessonNames = new ArrayList();
    private ArrayList dialogLessonItems = new ArrayList();
    private ArrayList lessonNames = new ArrayList();
    private ArrayList lessonFilterItems = new ArrayList();

    //Kazanım Kodları - Aktarma
    private DatabaseReference outcomesRef = database.f("kazanimlar");
    private DatabaseReference topicsRef = database.f("konular");

    //Ünite - Bep Aktarma
    private ArrayList placeholderItems = new ArrayList();

    //Hafta - Takvim
    private DatabaseReference calendarRef = database.f("takvim");
    private DatabaseReference customCalendarRef = database.f("ozeltakvim");
    private DatabaseReference weekRef = database.f("yillikplanhafta").h(currentUser.s());
    /**
     * Set by the calendar lookup in onCreate when the current week id matches an entry. It stays
     * null when no entry matches, which sends the greeting to the custom calendar lookup.
     */
    private String currentWeekLabel;

    //Paylaşım Kodu Kontrol
    private ArrayList shareCodes = new ArrayList();
    private DatabaseReference planInfoRef = database.f("yillikplanbilgileri").h(currentUser.s());
    private DatabaseReference sharingCodesRef = database.f("yillikplanpaylasimkodlari");

    //Görev Yeri
    private DatabaseReference workplaceRef = database.f("gorevyeri").h(currentUser.s());

    /**
     * The class-level choices for the add-plan dialog. Position 0 is always "Seçiniz...", and the
     * rest are class entry strings gathered by the unit probes.
     */
    private ArrayList planChoiceItems = new ArrayList();
    private String selectedClassKey;
    /**
     * Decides the prefix written into the "idareci" field: 1 or 2, following whichever of the two
     * dialog checkboxes is ticked.
     */
    private Integer administratorType = 1;
    private String selectedLessonCode;
    private String selectedLessonName;
    private DatabaseReference classesRef = database.f("siniflar");
    private DatabaseReference lessonCodesRef = database.f("derskodu");

    //Yıllık Plan BEP Aktarma & Desteklenen Sınıf Düzeyleri
    private ArrayList reservedList1 = new ArrayList();
    private ArrayList reservedList2 = new ArrayList();
    private ArrayList reservedList3 = new ArrayList();
    private ArrayList reservedList4 = new ArrayList();
    private DatabaseReference unitsRef = database.f("uniteler");
    private DatabaseReference descriptionsRef = database.f("aciklamalar");
    /**
     * The five BEP selections below are set only through the static accessors by the selection
     * chain and reset in showWorkplaceDialog. All five must be non-empty before the outcome dialog
     * opens.
     */
    private String selectedCourseName;
    private String selectedSubjectCode;
    private String selectedClassDetail;
    private String selectedItemsText;

    //Bireysele Dönüştürme Menüsü
    private String selectedSchoolName;
    private String selectedTeacherName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout sets up the toolbar, the FAB menu, the filter panel, the list, the storage
        // bar and the ad container. Every findViewById call that follows depends on these ids
        // being present in this layout.
        setContentView(R.layout.activity_appointment_calendar_weekly);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Reads the cached "no_ads" flag with false as the default, so a missing entry leads to
        // the banner being shown. The last argument is passed through unchanged.
        noAds = localCache.getBoolean(this, "no_ads", false, 2);

        // Reklam ilk hazırlıkları
        MobileAds.a(this, new OnInitializationCompleteListener() {
            // The completion callback is empty, so nothing waits for this step before the banner
            // request further down is made.
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {}
        });


        // An empty selectedLesson makes planListListener keep plans of every lesson. sortMode 0
        // starts the list in lesson-name order.
        selectedLesson = "";
        sortMode = 0;
        fabExpanded = Boolean.FALSE;

        //FloatingActionButton Butonu ve İlgili Diğer Butonlar
        //FAB Menüsü
        toggleFab = (FloatingActionButton) findViewById(R.id.fabToggle);
        // A single button toggles the sub-menu, choosing between expand and collapse by the
        // current fabExpanded value.
        toggleFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!fabExpanded) {
                    expandFabMenu();
                } else {
                    collapseFabMenu();
                }
            }
        });
        addPlanButton = (FrameLayout) findViewById(R.id.fabTask);
        deleteAllButton = (FrameLayout) findViewById(R.id.fabEvent);
        // The sub-buttons start disabled and hidden, so they cannot be tapped while collapsed.
        // expandFabMenu enables them and collapseFabMenu disables them again.
        addPlanButton.setEnabled(false);
        deleteAllButton.setEnabled(false);
        fabMenuLeft = (RelativeLayout) findViewById(R.id.fabLayout1);
        fabMenuRight = (RelativeLayout) findViewById(R.id.fabLayout2);
        fabMenuLeft.setVisibility(View.GONE);
        fabMenuRight.setVisibility(View.GONE);

        //Filtre Ayarları
        filterPanel = (RelativeLayout) findViewById(R.id.filter_panel);
        // The filter panel starts hidden. Its visibility also gates the lesson spinner: a lesson
        // choice changes the listing only while the panel is shown.
        filterPanel.setVisibility(View.GONE);
        filterGroup = (RadioGroup) findViewById(R.id.sortGroup);
        firstFilterRadio = (RadioButton) findViewById(R.id.sortByDate);
        secondFilterRadio = (RadioButton) findViewById(R.id.sortByFrequency);
        thirdFilterRadio = (RadioButton) findViewById(R.id.sortByOldest);

        lessonSpinner = (Spinner) findViewById(R.id.lessonSpinner);
        storageProgressBar =(ProgressBar) findViewById(R.id.storageProgressBar);

        //Dersleri Çekiyoruz
        lessonsRef.b(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}

            // Builds the main lesson filter. Lesson names sit under numbered keys, and the loop
            // reads keys 1 up to the number cast from the snapshot, in order, then sorts them
            // alphabetically.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                int namesCount = (int) dataSnapshot.e(); //Toplam Ders Sayımız Atıldı
                if (dataSnapshot.c()) {
                    for (int j = 1; j <= namesCount; j++) {
                        String gelenders = (String) dataSnapshot.b(String.valueOf(j)).h();
                        lessonNames.add(gelenders);
                    }
                }
                // The list is sorted before "Tüm Dersler" is put in front, so that entry stays at
                // position 0 and the lessons follow in alphabetical order.
                Collections.sort(lessonNames);

                lessonFilterItems.add("Tüm Dersler");
                for (int s = 0; s <= lessonNames.size() - 1; s++) {
                    lessonFilterItems.add(lessonNames.get(s));
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(YillikPlanActivity.this, R.layout.support_simple_spinner_dropdown_item, R.id.text1, lessonFilterItems);
                lessonSpinner.setAdapter(adapter);

                // Reaches into Spinner's private popup to cap the dropdown height at 600 pixels so
                // a long lesson list scrolls. If the field is missing or is not a ListPopupWindow,
                // one of the four listed errors is caught and the spinner keeps its default
                // height.
                try {
                    final Field popup = Spinner.class.getDeclaredField("mPopup");
                    popup.setAccessible(true);
                    // Get private mPopup member variable and try cast to ListPopupWindow
                    android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow)popup.get(lessonSpinner);
                    // Set popupWindow height to 600px
                    popupWindow.setHeight(600);
                }
                catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                    // silently fail...
                }

                lessonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        Object item = adapterView.getItemAtPosition(position);
                        // Choices made while the filter panel is hidden are ignored, and
                        // selectedLesson keeps its earlier value.
                        if (filterPanel.getVisibility() == View.VISIBLE) {
                            // The listener is passed to one call before selectedLesson changes and
                            // to another right after it. The next delivery to planListListener
                            // then filters by the new lesson; "Tüm Dersler" brings back plans of
                            // every lesson.
                            planInfoRef.f(planListListener); //Bekleyen işlemi kapatma
                            selectedLesson = item.toString();
                            planInfoRef.c(planListListener);
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {}
                });
            }
        });

        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // The same pair of calls as for the lesson filter surrounds the change to
                // sortMode, so the list is rebuilt in the new order.
                planInfoRef.f(planListListener); //Bekleyen işlemi kapatma
                // The radio ids map to modes as follows: sortByDate gives 1 (plan name),
                // sortByFrequency gives 2 (share code), and sortByOldest gives 0 (lesson name).
                // planListListener reads only the resulting number.
                if (i == R.id.sortByDate) {

                    // Plan adına göre filtre
                    sortMode = 1;
                } else if (i == R.id.sortByFrequency) {

                    // Planın paylaşım koduna göre filtre
                    sortMode = 2;
                } else if (i == R.id.sortByOldest) {

                    //Ders Adına Göre Filtre
                    sortMode = 0;
                }
                planInfoRef.c(planListListener);
            }
        });
        filterToggle = (RelativeLayout) findViewById(R.id.filterToggle);
        // Tapping the bar shows or hides the filter panel, and toggleFilterPanel resets sortMode
        // to 0 either way.
        filterToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFilterPanel();
            }
        });
        emptyStatePanel = (RelativeLayout) findViewById(R.id.emptyPanelContainer);
        // The empty-state panel and the loading bar start hidden. planListListener shows them
        // while it works and sets their final state once the list is built.
        emptyStatePanel.setVisibility(View.GONE);
        listLoadingBar = (ProgressBar) findViewById(R.id.listLoadingBar);
        listLoadingBar.setVisibility(View.GONE);


        //Kayıt sayımız gösteriliyor
        recordCountText = (TextView) findViewById(R.id.recordCountText);
        // This placeholder count stays until the first delivery to planListListener replaces it.
        recordCountText.setText("0 Adet Kayıt Bulundu");

        //Depolama Bilgimiz Gösteriliyor
        storageText = (TextView) findViewById(R.id.storageText);
        // quotaListener later replaces this label with the used percentage and the free megabytes.
        storageText.setText("Depolama");
        //Günümüzün Selamlaması Bölümü
        greetingText = (TextView) findViewById(R.id.academicLabel);
        // Dialog Tanımlarımız
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Yıllık Plan Kayıtlarınız Kontrol Ediliyor");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz");



        // Kayıtları listeleyeceğimiz alanı tanımlıyoruz
        planListView = (ListView) findViewById(R.id.recordListView);

        // Yıllık Plan Verilerini Temizliyoruz
        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The FAB menu is closed first so its buttons are disabled while the confirmation
                // is showing.
                if (fabExpanded) {
                    collapseFabMenu();
                }
                // The visible list ends with one footer row (viewType 1) that planListListener
                // appends after the plans. Subtracting it gives the number of plans: two plans
                // make getCount() 3, so cntitem is 2.
                int cntitem = planListView.getCount() - 1;
                if (cntitem <= 0) {
                    Toast.makeText(YillikPlanActivity.this, "Silinecek Kayıt Bulunamadı!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Not cancelable: the user has to answer with Onayla or İptal Et.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(YillikPlanActivity.this);
                builder1.setMessage("Tüm Yıllık Plan Kayıtlarınız Silinecektir. Devam edebilmek için onayınız gerekmektedir");
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "Onayla",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // continue with delete

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                progressDialog.show();

                                // Scans the user's plan records, which sit under numbered keys,
                                // and marks every one of them as hidden.
                                planInfoRef.b(new ValueEventListener() {
                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                        if (dataSnapshot.c()) {

                                            // cnt counts hidden records as well as visible ones.
                                            // Marking them all again is harmless because the only
                                            // value written is goster = "0".
                                            int cnt = (int) dataSnapshot.e();

                                            for (int j = 1; j <= cnt; j++) {

                                                // The map holds only goster = "0". planListListener
                                                // skips any record whose goster is not "1", so this
                                                // hides the plan while its key stays taken; new
                                                // plans keep numbering from cnt + 1.
                                                Map userUpdates = new HashMap();
                                                userUpdates.put("goster","0");

                                                // Copied into a final local so the success callback
                                                // can tell whether it belongs to the last key.
                                                final int position = j; //Son pozisyon kontrolü

                                                planInfoRef.h(String.valueOf(j)).n(userUpdates)
                                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                            @Override
                                                            public void onSuccess(Void unused) {

                                                                // The dialog closes and the toast shows when the
                                                                // write for the last key succeeds. It does not wait
                                                                // for a count of all successes, because writes are
                                                                // sent one after another without waiting.
                                                                if (position == cnt) {
                                                                    progressDialog.dismiss();
                                                                    Toast.makeText(YillikPlanActivity.this, "Plan silme işlemi tamamlandı", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        })
                                                        .addOnFailureListener(new OnFailureListener() {
                                                            @Override
                                                            public void onFailure(@NonNull Exception e) {
                                                                // A failure on any key closes the dialog and shows
                                                                // the error. Writes already sent for other keys go
                                                                // ahead regardless.
                                                                progressDialog.dismiss();
                                                                Toast.makeText(YillikPlanActivity.this, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                            }
                                                        })
                                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<Void> task) {

                                                            }
                                                        });
                                            }
                                        }
                                        else {
                                            // Reached when the snapshot check is false, meaning
                                            // there are no plan records to hide.
                                            progressDialog.dismiss();
                                            Toast.makeText(YillikPlanActivity.this, "Silinecek Kayıt Bulunamadı!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        });

                builder1.setNegativeButton(
                        "İptal Et",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling only shows a toast; the AlertDialog closes itself
                                // when one of its buttons is pressed.
                                Toast.makeText(YillikPlanActivity.this, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });

        //Yıllık Plan Ekleme
        addPlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with deletion, the FAB menu is collapsed before the type chooser opens.
                if (fabExpanded) {
                    collapseFabMenu();
                }

                // Lets the user choose between an annual plan (positive button) and a BEP
                // (negative button). Each choice opens its own dialog flow.
                AlertDialog.Builder builder = new AlertDialog.Builder(YillikPlanActivity.this);
                builder
                        .setMessage("Hazırlamak İstediğiniz Plan Türünü Seçiniz")
                        .setPositiveButton(
                                "YILLIK PLAN",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface d, int id) {
                                        // Reset to 1 to match the first checkbox, which starts
                                        // ticked below.
                                        administratorType = 1;

                                        Dialog planDialog = new Dialog(YillikPlanActivity.this);
                                        LayoutInflater planInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                        View planView = planInflater.inflate(R.layout.dialog_add_plan, null);

                                        LinearLayout wrapper = (LinearLayout) planView;
                                        final EditText planNameEdit = (EditText) wrapper.findViewById(R.id.planNameInput);

                                        final EditText planTimeEdit = (EditText) wrapper.findViewById(R.id.planTimeInput);
                                        final EditText administratorEdit = (EditText) wrapper.findViewById(R.id.administratorInput);

                                        final CheckBox checkBox = (CheckBox) wrapper.findViewById(R.id.design1Sec);
                                        final CheckBox checkBox2 = (CheckBox) wrapper.findViewById(R.id.design2Sec);
                                        // The two checkboxes act as a pair: unticking one ticks
                                        // the other, so exactly one is ticked and
                                        // administratorType follows it, 1 for the first and 2 for
                                        // the second.
                                        checkBox.setChecked(true);
                                        checkBox2.setChecked(false);
                                        checkBox.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (checkBox.isChecked()) {
                                                    administratorType = 1;
                                                    checkBox2.setChecked(false);
                                                } else {
                                                    administratorType = 2;
                                                    checkBox2.setChecked(true);
                                                }
                                            }
                                        });
                                        checkBox2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (checkBox2.isChecked()) {
                                                    administratorType = 2;
                                                    checkBox.setChecked(false);
                                                } else {
                                                    administratorType = 1;
                                                    checkBox.setChecked(true);
                                                }
                                            }
                                        });

                                        //Buton Tanımlarımız
                                        final Spinner lessonSpinnerChoice = (Spinner) wrapper.findViewById(R.id.ogretmenspinneri); //Spinner Tanımımız
                                        Button planCancelButton = (Button) wrapper.findViewById(R.id.ekle_iptal);
                                        final Button planAddButton = (Button) wrapper.findViewById(R.id.ekle_plan);
                                        // Stays disabled until the dialog's lesson list has
                                        // loaded. The lessonsRef callback below enables it.
                                        planAddButton.setEnabled(false);
                                        final Spinner planLevelSpinner = (Spinner) wrapper.findViewById(R.id.plan_duzeyi_spinner);


                                        Resources res12 = YillikPlanActivity.this.getResources();
                                        //Dialog Başlığı
                                        TextView dialogtitle = (TextView) wrapper.findViewById(R.id.openTitle);
                                        dialogtitle.setText("Yıllık Plan İşlemleri (YENİ KAYIT)");
                                        RelativeLayout rl1 = (RelativeLayout) wrapper.findViewById(R.id.relative_top);
                                        RelativeLayout rl2 = (RelativeLayout) wrapper.findViewById(R.id.relative_bottom);
                                        rl1.setBackgroundColor(res12.getColor(R.color.bg_top_color));
                                        rl2.setBackgroundColor(res12.getColor(R.color.bg_top_color));

                                        // Stays disabled until a lesson with a known code is
                                        // chosen and the class-level list has been filled.
                                        planLevelSpinner.setEnabled(false);

                                        // The lists and selection fields are activity fields
                                        // shared with earlier openings of this dialog, so they are
                                        // cleared here to stop stale choices from passing
                                        // validation.
                                        dialogLessonNames.clear(); //Ders adları listesini temizliyoruz
                                        dialogLessonItems.clear(); //Spinner listesini temizliyoruz
                                        selectedLessonCode = "";
                                        selectedClassKey = "";
                                        selectedLessonName="";
                                        lessonSpinnerChoice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                Object item = adapterView.getItemAtPosition(i);
                                                // "Seçiniz..." is the placeholder at position 0.
                                                // Choosing it clears the lesson code and returns the
                                                // level spinner to its placeholder, disabled.
                                                if (item.toString().equals("Seçiniz...")) {
                                                    //Spinner temizliyoruz
                                                    selectedLessonCode = "";
                                                    planLevelSpinner.setSelection(0);
                                                    planLevelSpinner.setEnabled(false);

                                                } else {
                                                    // Without a connection the choice only shows a
                                                    // toast, and the level spinner keeps whatever it had
                                                    // before.
                                                    if (dateHelper.isOnline()) {

                                                        // The level list restarts with its placeholder each
                                                        // time a lesson is picked, so levels from an earlier
                                                        // lesson do not stay in it.
                                                        selectedLessonName = item.toString();
                                                        planChoiceItems.clear();
                                                        planChoiceItems.add("Seçiniz...");

                                                        // This toggles rather than always showing: if the
                                                        // dialog is already open from an earlier pick, it is
                                                        // closed instead of being shown again.
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        } else {
                                                            progressDialog.show();
                                                        }
                                                        // The lesson-code lookup is keyed by the lesson's
                                                        // display name. A name with no entry goes to the
                                                        // branch that leaves only the placeholder in the
                                                        // level spinner.
                                                        lessonCodesRef.b(new ValueEventListener() {
                                                            @Override
                                                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                                                progressDialog.dismiss();
                                                            }

                                                            @Override
                                                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                                                if (dataSnapshot.b(selectedLessonName).c()) {
                                                                    String lsonCode = (String) dataSnapshot.b(selectedLessonName).h();
                                                                    selectedLessonCode = lsonCode;
                                                                    // Walks the class entries under numbered keys. Each
                                                                    // entry is a comma-separated string whose first part
                                                                    // is the class level used to build unit keys, for
                                                                    // example "7" from "7,x".
                                                                    classesRef.b(new ValueEventListener() {
                                                                        @Override
                                                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                                                            progressDialog.dismiss();
                                                                        }

                                                                        @Override
                                                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                                            final int ccnt = (int) dataSnapshot.e();
                                                                            for (int c = 1; c <= ccnt; c++) {
                                                                                if (dataSnapshot.b(String.valueOf(c)).c()) {
                                                                                    String classTypes = (String) dataSnapshot.b(String.valueOf(c)).h();
                                                                                    String[] gelenItem = classTypes.split(",");

                                                                                    // Probes up to ten unit numbers for each class
                                                                                    // entry, using keys of the form code,level,u. For
                                                                                    // code "MAT" and level "7" the keys are "MAT,7,1"
                                                                                    // through "MAT,7,10". The entry is offered if any of
                                                                                    // them exists, and each probe runs as its own
                                                                                    // request.
                                                                                    for (int u = 1; u <= 10; u++) {
                                                                                        String checkKey = selectedLessonCode + "," + gelenItem[0] + "," + u;
                                                                                        final String finalClassTypes = classTypes;
                                                                                        unitsRef.b(new ValueEventListener() {
                                                                                            @Override
                                                                                            public void onCancelled(@NonNull DatabaseError databaseError) {

                                                                                            }

                                                                                            @Override
                                                                                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                                                                                if (dataSnapshot.b(checkKey).c()) {

                                                                                                    // Several unit numbers can match the same class
                                                                                                    // entry, so this check keeps a single copy of it.
                                                                                                    if (planChoiceItems.indexOf(finalClassTypes) == -1) {
                                                                                                        planChoiceItems.add(finalClassTypes);
                                                                                                    }
                                                                                                }

                                                                                                // The adapter and the selection listener are rebuilt
                                                                                                // in every probe callback. The spinner ends up with
                                                                                                // every matching entry once all probes have
                                                                                                // answered; the progress dialog closes on the first
                                                                                                // answer.
                                                                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(YillikPlanActivity.this, R.layout.support_simple_spinner_dropdown_item, R.id.text1, planChoiceItems);
                                                                                                planLevelSpinner.setAdapter(adapter);
                                                                                                planLevelSpinner.setEnabled(true);
                                                                                                progressDialog.dismiss();
                                                                                                planLevelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                                                    @Override
                                                                                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                                                                        Object item = adapterView.getItemAtPosition(i);
                                                                                                        // Choosing the placeholder clears selectedClassKey,
                                                                                                        // which makes the add button's validation refuse the
                                                                                                        // plan.
                                                                                                        if (item.toString().equals("Seçiniz...")) {
                                                                                                            //Spinner temizliyoruz

                                                                                                            selectedClassKey = "";


                                                                                                        } else {
                                                                                                            if (dateHelper.isOnline()) {

                                                                                                                // The whole class entry string is kept; the add
                                                                                                                // handler later splits it on commas and uses the
                                                                                                                // first part as the class level.
                                                                                                                selectedClassKey = item.toString();

                                                                                                            } else {
                                                                                                                Toast.makeText(YillikPlanActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();

                                                                                                            }

                                                                                                        }
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                                                                                    }
                                                                                                });

                                                                                            }
                                                                                        });
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    });
                                                                } else {
                                                                    // No lesson code means no unit probes, so the level
                                                                    // spinner holds only "Seçiniz..." and
                                                                    // selectedClassKey cannot get past validation.
                                                                    selectedLessonCode = "";

                                                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(YillikPlanActivity.this, android.R.layout.simple_list_item_1, planChoiceItems);
                                                                    planLevelSpinner.setAdapter(adapter);
                                                                    planLevelSpinner.setEnabled(true);
                                                                    progressDialog.dismiss();
                                                                    planLevelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                        @Override
                                                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                                            Object item = adapterView.getItemAtPosition(i);
                                                                            if (item.toString().equals("Seçiniz...")) {
                                                                                //Spinner temizliyoruz

                                                                                selectedClassKey = "";


                                                                            } else {
                                                                                if (dateHelper.isOnline()) {

                                                                                    selectedClassKey = item.toString();

                                                                                } else {
                                                                                    Toast.makeText(YillikPlanActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();

                                                                                }

                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        });



                                                    } else {
                                                        Toast.makeText(YillikPlanActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();

                                                    }

                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {

                                            }
                                        });


                                        // Fills the dialog's own lesson spinner the same way as
                                        // the main filter, with the same numbered-key loop and
                                        // alphabetical sort, but with "Seçiniz..." in front.
                                        lessonsRef.b(new ValueEventListener() {
                                            @Override
                                            public void onCancelled(@NonNull DatabaseError databaseError) {}

                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                int namesCount = (int) dataSnapshot.e(); //Toplam Ders Sayımız Atıldı
                                                if (dataSnapshot.c()) {
                                                    for (int j = 1; j <= namesCount; j++) {
                                                        String gelenders = (String) dataSnapshot.b(String.valueOf(j)).h();
                                                        dialogLessonNames.add(gelenders);
                                                    }
                                                }
                                                Collections.sort(dialogLessonNames);

                                                dialogLessonItems.add("Seçiniz...");
                                                for (int s = 0; s <= dialogLessonNames.size() - 1; s++) {
                                                    dialogLessonItems.add(dialogLessonNames.get(s));
                                                }

                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(YillikPlanActivity.this, R.layout.support_simple_spinner_dropdown_item, R.id.text1, dialogLessonItems);
                                                lessonSpinnerChoice.setAdapter(adapter);

                                                try {
                                                    final Field popup = Spinner.class.getDeclaredField("mPopup");
                                                    popup.setAccessible(true);
                                                    // Get private mPopup member variable and try cast to ListPopupWindow
                                                    android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow)popup.get(lessonSpinnerChoice);
                                                    // Set popupWindow height to 500px
                                                    popupWindow.setHeight(500);
                                                }
                                                catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                                                    // silently fail...
                                                }
                                                // The dialog's lesson list is in place, so the add
                                                // button is enabled.
                                                planAddButton.setEnabled(true);

                                            }
                                        });

                                        planCancelButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                planDialog.dismiss();
                                            }
                                        });

                                        planAddButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Inputs are trimmed, so a name made only of spaces
                                                // counts as empty and is refused.
                                                String inputPlanName = planNameEdit.getText().toString().trim();
                                                String inputPlanTime = planTimeEdit.getText().toString().trim();
                                                String inputAdministrator = administratorEdit.getText().toString().trim();




                                                //Uyarı Tanımlamaları Yapıyoruz
                                                if (TextUtils.isEmpty(inputPlanName)) {
                                                    // An empty plan name is refused here, and nothing is
                                                    // read from or written to the database.
                                                    Toast.makeText(YillikPlanActivity.this, "Yıllık Plan Adı Boş Bırakılamaz", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // Three nested checks refuse a missing, empty or
                                                    // placeholder lesson or class choice, all with the
                                                    // same message.
                                                    if (selectedLessonName.equals(null) || selectedClassKey.equals(null)) {
                                                        Toast.makeText(YillikPlanActivity.this, "Lütfen ders ve sınıf seviyesi seçme işlemini yapınız", Toast.LENGTH_SHORT).show();

                                                    }
                                                    else {
                                                        if (selectedLessonName.equals("") || selectedClassKey.equals("")) {
                                                            Toast.makeText(YillikPlanActivity.this, "Lütfen ders ve sınıf seviyesi seçme işlemini yapınız", Toast.LENGTH_SHORT).show();
                                                        }
                                                        else {
                                                            if (selectedLessonName.equals("Seçiniz...")  || selectedClassKey.equals("Seçiniz...")) {
                                                                Toast.makeText(YillikPlanActivity.this, "Lütfen ders ve sınıf seviyesi seçme işlemini yapınız", Toast.LENGTH_SHORT).show();

                                                            } else {

                                                                // 1 Adet Plan İçin 1Mb Gerekiyor
                                                                if (quotaBytes == null) {
                                                                    // quotaListener has not delivered yet, so it is not
                                                                    // known whether 1 MB is free. The user is asked to
                                                                    // try again.
                                                                    Toast.makeText(YillikPlanActivity.this, "Depolama bilgisi yükleniyor, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                                } else if (Long.valueOf("1048576") > Long.valueOf(quotaBytes)) {

                                                                    // Shown when the remaining quota is below 1048576
                                                                    // bytes. For example, a quota of "524288" opens this
                                                                    // dialog, and no plan is written.
                                                                    final Dialog quotaDialog = new Dialog(YillikPlanActivity.this);
                                                                    LayoutInflater quotaInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                                                    View quotaView = quotaInflater.inflate(R.layout.dialog_bilgilendirmedialogu, null);
                                                                    LinearLayout quotaWrapper = (LinearLayout) quotaView;

                                                                    TextView openMessage = quotaWrapper.findViewById(R.id.openMessage);
                                                                    RelativeLayout openButton = quotaWrapper.findViewById(R.id.openButton);
                                                                    openButton.setVisibility(View.VISIBLE);
                                                                    openMessage.setText("Ekleyeceğiniz her bir yıllık plan için 1 MB'lık depolama alanı kullanmaktayız. Şuan için depolama alanınız yeterli değildir.\n\nDepolama alanınızı artırmak için 'Kota Al' seçeneğini kullanabilir veya yeni üyelere referans olabilirsiniz");
                                                                    openButton.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View view) {
                                                                            try {
                                                                                quotaDialog.dismiss();
                                                                            } catch (Exception exOtpp) {

                                                                            }
                                                                        }
                                                                    });
                                                                    quotaDialog.setContentView(quotaView);
                                                                    quotaDialog.show();


                                                                } else {

                                                                    // The list of codes in use is rebuilt from the
                                                                    // server for each add, so codes claimed since the
                                                                    // last add are counted.
                                                                    shareCodes.clear();

                                                                    if (progressDialog.isShowing()) {
                                                                        progressDialog.dismiss();
                                                                    }
                                                                    progressDialog.show();

                                                                    sharingCodesRef.b(new ValueEventListener() {
                                                                        @Override
                                                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                                                            progressDialog.dismiss();
                                                                        }

                                                                        @Override
                                                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                                            // ctemp is the number of share-code entries. The new
                                                                            // entry is written under key ctemp + 1 once the plan
                                                                            // itself has been saved.
                                                                            int ctemp = (int) dataSnapshot.e();

                                                                            for (int i = 1; i <= ctemp; i++) {
                                                                                String planpaylasimkodu = (String) dataSnapshot.b(String.valueOf(i)).b("planpaylasimkodu").h();
                                                                                String kullaniciuid = (String) dataSnapshot.b(String.valueOf(i)).b("kullaniciUid").h();
                                                                                String kullaniciplanid = (String) dataSnapshot.b(String.valueOf(i)).b("kullaniciPlanId").h();
                                                                                String goster = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();

                                                                                // Only codes whose goster is "1" are collected, so a
                                                                                // code whose entry has been hidden can be handed out
                                                                                // again.
                                                                                if (goster.equals("1")) {
                                                                                    shareCodes.add(planpaylasimkodu);
                                                                                }

                                                                            }

                                                                            // Returns eight random digits that are not among the
                                                                            // collected codes.
                                                                            String generatedSh = generateShareCode(shareCodes);
                                                                            if (!generatedSh.equals("")) {
                                                                                if (!generatedSh.equals(null)) {
                                                                                    // The class level is the first part of the chosen
                                                                                    // entry. selectedLessonDC joins it to the lesson
                                                                                    // code, for example "MAT" and "7" give "MAT,7"; this
                                                                                    // value is both the duplicate key and the stored
                                                                                    // kazanimkodu.
                                                                                    String[] gelenItem = selectedClassKey.split(",");
                                                                                    String selectedClassType = gelenItem[0].toString();
                                                                                    String selectedLessonDC = selectedLessonCode + "," + selectedClassType;

                                                                                    planInfoRef.b(new ValueEventListener() {
                                                                                        @Override
                                                                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                                                                            progressDialog.dismiss();
                                                                                        }

                                                                                        @Override
                                                                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                                                            int cnt = (int) dataSnapshot.e();
                                                                                            boolean bayrakDeger = false;
                                                                                            // A plan is a duplicate only if a visible record
                                                                                            // (goster "1") has the same kazanimkodu. Hidden
                                                                                            // plans of the same lesson and level do not block a
                                                                                            // new one.
                                                                                            for (int c = 1; c <= cnt; c++) {
                                                                                                String kazanimKodu = (String) dataSnapshot.b(String.valueOf(c)).b("kazanimkodu").h();
                                                                                                String gosterval = (String) dataSnapshot.b(String.valueOf(c)).b("goster").h();
                                                                                                if (gosterval.equals("1")) {

                                                                                                    if (kazanimKodu.equals(selectedLessonDC)) {
                                                                                                        bayrakDeger = true;
                                                                                                    }
                                                                                                }
                                                                                            }

                                                                                            if (bayrakDeger == true) {
                                                                                                progressDialog.dismiss();
                                                                                                Toast.makeText(YillikPlanActivity.this, "Aynı ders ve sınıf düzeyinden 1(bir) plan hazırlanabilir", Toast.LENGTH_SHORT).show();
                                                                                            } else {

                                                                                                // The new record is visible from the start (goster
                                                                                                // "1") and not marked as default ("0").
                                                                                                // planListListener reads isDefault as true only for
                                                                                                // "1".
                                                                                                Map planInfoMap = new HashMap();
                                                                                                planInfoMap.put("goster", "1");
                                                                                                planInfoMap.put("planderskodu", selectedLessonCode);
                                                                                                planInfoMap.put("plandersadi", selectedLessonName);
                                                                                                planInfoMap.put("plansinifduzeyi", gelenItem[0].toString());
                                                                                                planInfoMap.put("kazanimkodu", selectedLessonDC);
                                                                                                planInfoMap.put("planAdi", inputPlanName);
                                                                                                planInfoMap.put("varsayilan", "0");
                                                                                                planInfoMap.put("paylasimKodu", generatedSh);

                                                                                                // An empty string is stored when no time is entered,
                                                                                                // so the listing always finds a saat value for new
                                                                                                // records.
                                                                                                if (!TextUtils.isEmpty(inputPlanTime)) {
                                                                                                    planInfoMap.put("saat", inputPlanTime);
                                                                                                } else {
                                                                                                    planInfoMap.put("saat", "");
                                                                                                }
                                                                                                // Stored as type,name: with the second checkbox
                                                                                                // ticked and "X" typed, the value is "2,X". An empty
                                                                                                // name stores "" whatever the type.
                                                                                                if (!TextUtils.isEmpty(inputAdministrator)) {
                                                                                                    if (administratorType == 1) {
                                                                                                        planInfoMap.put("idareci", "1," + inputAdministrator);
                                                                                                    } else {
                                                                                                        planInfoMap.put("idareci", "2," + inputAdministrator);
                                                                                                    }
                                                                                                } else {
                                                                                                    planInfoMap.put("idareci", "");
                                                                                                }

                                                                                                // The new plan goes under key cnt + 1. cnt includes
                                                                                                // hidden records, so a key is not reused after plans
                                                                                                // are hidden.
                                                                                                planInfoRef.h(String.valueOf(cnt + 1)).l(planInfoMap)
                                                                                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                                                            @Override
                                                                                                            public void onSuccess(Void unused) {

                                                                                                                // The share-code entry links the code to this user
                                                                                                                // and to the new plan's key. It is written only
                                                                                                                // after the plan write succeeds.
                                                                                                                Map sharingMap = new HashMap();
                                                                                                                sharingMap.put("goster", "1");
                                                                                                                sharingMap.put("kullaniciUid", currentUser.s());
                                                                                                                sharingMap.put("kullaniciPlanId", String.valueOf(cnt + 1));
                                                                                                                sharingMap.put("planpaylasimkodu", generatedSh);

                                                                                                                sharingCodesRef.h(String.valueOf(ctemp + 1)).l(sharingMap)
                                                                                                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                                                                            @Override
                                                                                                                            public void onSuccess(Void unused) {

                                                                                                                                // The name field and level choice are cleared, while
                                                                                                                                // the dialog itself stays open until the quota step
                                                                                                                                // below.
                                                                                                                                planNameEdit.setText("");
                                                                                                                                selectedClassKey = "";
                                                                                                                                planLevelSpinner.setSelection(0);

                                                                                                                                // Depolamamızı güncelliyoruz
                                                                                                                                quotaRef.b(new ValueEventListener() {
                                                                                                                                    @Override
                                                                                                                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                                                                                                                    }

                                                                                                                                    @Override
                                                                                                                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                                                                                                                        if (dataSnapshot.c()) {
                                                                                                                                            String temp = (String) dataSnapshot.b("kota").h();

                                                                                                                                            //1 MB düşülüyor
                                                                                                                                            Long yeniDepolama = Long.valueOf(temp) - Long.valueOf("1048576");

                                                                                                                                            Map quotaMapData = new HashMap();
                                                                                                                                            quotaMapData.put("kota", String.valueOf(yeniDepolama));
                                                                                                                                            quotaRef.n(quotaMapData);

                                                                                                                                        }

                                                                                                                                        // The progress dialog and the add dialog close only
                                                                                                                                        // after the quota step, so the follow-up help dialog
                                                                                                                                        // opens once everything is saved.
                                                                                                                                        progressDialog.dismiss();
                                                                                                                                        planDialog.dismiss();

                                                                                                                                        Dialog openDialog = new Dialog(YillikPlanActivity.this);
                                                                                                                                        LayoutInflater openInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                                                                                                                        View dialogOpenView = openInflater.inflate(R.layout.dialog_bilgilendirmedialogu, null);

                                                                                                                                        LinearLayout openWrapper = (LinearLayout) dialogOpenView;
                                                                                                                                        TextView openMessage = (TextView) openWrapper.findViewById(R.id.openMessage);
                                                                                                                                        TextView openTitle = (TextView) openWrapper.findViewById(R.id.openTitle);

                                                                                                                                        RelativeLayout openButton = (RelativeLayout) openWrapper.findViewById(R.id.openButton);
                                                                                                                                        openButton.setVisibility(View.VISIBLE);
                                                                                                                                        openTitle.setText("Şimdi Ne Yapmalıyım?");
                                                                                                                                        // The message names the class level and lesson of
                                                                                                                                        // the plan just saved, and lists the ways outcomes
                                                                                                                                        // can be added to it.
                                                                                                                                        openMessage.setText(gelenItem[0] + " .Sınıf " + selectedLessonName + " Dersine ait yıllık plan kayıt işlemi tamamlanmış olup henüz kazanım (öğrenme çıktıları) girişlerini yapmadınız\n\nPlan içerisine kazanım girişi yapabilmek için, ilgili plana tıkladıktan sonra açılan menüde\n\n• Kazanımları Bireysel Ekle öğesi ile bireysel giriş yapabilirsiniz\n\n• Kazanımları Kod İle Al ile arkadaşınızın yıllık planını aktarabilirsiniz\n\n• Kazanımları Otomatik Ekle ile uygulamanın sisteminden kazanımları otomatik olarak ekleyebilirsiniz\n");
                                                                                                                                        openButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                                            @Override
                                                                                                                                            public void onClick(View view) {
                                                                                                                                                openDialog.dismiss();
                                                                                                                                            }
                                                                                                                                        });
                                                                                                                                        openDialog.setContentView(dialogOpenView);
                                                                                                                                        openDialog.show();


                                                                                                                                    }
                                                                                                                                });


                                                                                                                            }
                                                                                                                        })
                                                                                                                        .addOnFailureListener(new OnFailureListener() {
                                                                                                                            @Override
                                                                                                                            public void onFailure(@NonNull Exception e) {
                                                                                                                                progressDialog.dismiss();
                                                                                                                                Toast.makeText(YillikPlanActivity.this, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                                                                                            }
                                                                                                                        })
                                                                                                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                                                            @Override
                                                                                                                            public void onComplete(@NonNull Task<Void> task) {

                                                                                                                            }
                                                                                                                        });
                                                                                                            }
                                                                                                        })
                                                                                                        .addOnFailureListener(new OnFailureListener() {
                                                                                                            @Override
                                                                                                            public void onFailure(@NonNull Exception e) {
                                                                                                                // A failed plan write closes the progress dialog
                                                                                                                // without a toast, and no share-code entry or quota
                                                                                                                // change follows.
                                                                                                                progressDialog.dismiss();

                                                                                                            }
                                                                                                        })
                                                                                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                                            @Override
                                                                                                            public void onComplete(@NonNull Task<Void> task) {

                                                                                                            }
                                                                                                        });
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                } else {

                                                                                    // Reached when the generated code is null; the user
                                                                                    // is told to retry and nothing is written.
                                                                                    progressDialog.dismiss();
                                                                                    Toast.makeText(YillikPlanActivity.this, "Kayıt Sırasında Hata Oluştu Tekrar Deneyiniz", Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            } else {
                                                                                // Reached when the generated code is empty; handled
                                                                                // the same way as the null case.
                                                                                progressDialog.dismiss();
                                                                                Toast.makeText(YillikPlanActivity.this, "Kayıt Sırasında Hata Oluştu Tekrar Deneyiniz", Toast.LENGTH_SHORT).show();
                                                                            }

                                                                        }
                                                                    });
                                                                }


                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        });
                                        // The dialog cannot be dismissed by back or outside taps.
                                        // It closes through its cancel button or after a
                                        // successful add.
                                        planDialog.setCancelable(false);
                                        planDialog.setContentView(planView);
                                        planDialog.show();
                                    }
                                })
                        .setNegativeButton(
                                "BEP",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog1, int id) {
                                        try {
                                            // The BEP flow opens only when
                                            // dateHelper.hasStoragePermission reports true.
                                            // Otherwise requestPermission is called with request
                                            // code 1 and no dialog opens this time.
                                            boolean internetStatus = dateHelper.hasStoragePermission(YillikPlanActivity.this);
                                            if (internetStatus == true) {

                                                String strItem = "";
                                                // Every title argument is empty. The BEP chain
                                                // starts with nothing chosen, and PlaceLoadListener
                                                // receives empty titles.
                                                showWorkplaceDialog(strItem, "", "", "", "");

                                            } else {
                                                dateHelper.requestPermission(YillikPlanActivity.this, 1);
                                            }
                                        } catch (Exception exhh) {
                                            // Any exception from the permission check or the
                                            // dialog setup ends in this toast instead of closing
                                            // the app.
                                            Toast.makeText(YillikPlanActivity.this, "Bir hata oluştur lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });



                // Create the AlertDialog object
                builder.create().show();
            }
        });

        //Yılın hangi haftasında olduğumuza ilişkin bilgimizi güncelliyoruz
        String currentWeek = (String) dateHelper.getDateInfo().get(1);
        // Entry 0 of the date info is used as the year text, and entry 1 as the week id compared
        // with the calendar entries.
        String currentYear = (String) dateHelper.getDateInfo().get(0);
        calendarRef.b(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The calendar holds two terms, d = 1 and 2, each with numbered weeks. A match at
                // term 2, week 3 gives "2. Dönem 3. Hafta"; if several weeks match, the last one
                // wins.
                if (dataSnapshot.c()) {
                    for (int d = 1; d <= 2; d++) {
                        int wc = (int) dataSnapshot.b(String.valueOf(d)).e();
                        for (int w = 1; w <= wc; w++) {
                            String weekId = (String) dataSnapshot.b(String.valueOf(d)).b(String.valueOf(w)).h();
                            if (weekId.equals(currentWeek)) {
                                currentWeekLabel = d + ". Dönem " + w + ". Hafta";
                            }
                        }
                    }

                    // With no regular week matched, the custom calendar keyed by the week id
                    // supplies the text. When it has nothing, or the read is cancelled, the
                    // holiday greeting is shown.
                    if (TextUtils.isEmpty(currentWeekLabel)) {
                        customCalendarRef.h(currentWeek).b(new ValueEventListener() {
                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                greetingText.setText(currentYear + " İyi Tatiller Öğretmenim");
                            }

                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                if (dataSnapshot.c()) {
                                    String ozel = (String) dataSnapshot.h();
                                    greetingText.setText(currentYear + " " + ozel);
                                } else {
                                    greetingText.setText(currentYear + " İyi Tatiller Öğretmenim");
                                }
                            }
                        });
                    } else {
                        // The year and the week label are joined here with two spaces, unlike the
                        // single space used with the custom calendar text.
                        greetingText.setText(currentYear + "  " + currentWeekLabel);
                    }
                }
            }
        });

        //ItemListener'in başlangıç değeri atanır
        planInfoRef.c(planListListener);



        adContainer = findViewById(R.id.adContainer);

        // The banner is built and requested only when no_ads is false. Its size comes from
        // dateHelper, and it is placed in adContainer after the request is made.
        if (noAds == false) {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.home_page_banner_id));
            AdSize adSize1 = dateHelper.getAdSize(this);
            adView.setAdSize(adSize1);

            AdRequest adRequest1 = new AdRequest.Builder().build();

            adView.b(adRequest1);

            adContainer.addView(adView);
        }

        //Depolama Alanı Kontrolü
        checkStorageQuota();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_app, menu);
        // Returning true makes the inflated menu show in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each menu entry is handed to a dateHelper action and consumed by returning true. Unknown
        // ids fall through to the default handling.
        switch (item.getItemId()) {
            case R.id.action_proModu:
                dateHelper.openSettings(this, "111222");
                return true;
            case R.id.action_paylas:
                dateHelper.shareApp(this);
                return true;
            case R.id.action_uygulamaPuanVer:
                dateHelper.rateApp(this);
                return true;
            case R.id.action_uygulamaHakkinda:
                dateHelper.openInfoPage();
                return true;
            case R.id.action_sss:
                dateHelper.openSupport(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here only when this activity is the task root. With a connection it
        // opens ProfilActivity and finishes; without one it shows a toast and stays. Either way
        // true is returned, which consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTaskRoot()) {
                if (dateHelper.isOnline()) {
                    Intent intentHome = new Intent(YillikPlanActivity.this, ProfilActivity.class);
                    YillikPlanActivity.this.startActivity(intentHome);
                    finish();
                    overridePendingTransition(R.anim.buttons_in_blink, R.anim.buttons_out_blink);
                } else {
                    Toast.makeText(YillikPlanActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();

                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Declared here but assigned in onCreate before the calendar callbacks that write to it can
     * run.
     */
    private TextView greetingText;

    //Verilerin Listelendiği Bölüm
    final ValueEventListener planListListener = new ValueEventListener() {
        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {

        }

        // Rebuilds the whole list on each delivery. Visible plans are collected in record order,
        // sort keys of the form "text,position" are sorted, each position is mapped back to its
        // plan, and one footer row is added at the end. The result goes into a fresh adapter.
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            // The shared dialog is closed and shown again so it covers the rebuild even if another
            // flow had it open.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
            recordCountText.setText("");
            // The empty panel and the loading bar show while the list is rebuilt. The branches
            // below hide them or keep them shown depending on whether any plan qualified.
            emptyStatePanel.setVisibility(View.VISIBLE);
            listLoadingBar.setVisibility(View.VISIBLE);

            try {
                if (dataSnapshot.c()) {

                    // tempArray holds the qualifying plans in record order, and the three key
                    // lists point into it by position. temparray2 holds the footer row, and afg
                    // receives the final ordered rows.
                    ArrayList<RemotePlan> tempArray = new ArrayList<RemotePlan>();
                    ArrayList<RemotePlan> temparray2 = new ArrayList<RemotePlan>();
                    ArrayList<RemotePlan> afg = new ArrayList<RemotePlan>();
                    ArrayList dateArray = new ArrayList();
                    ArrayList codeArray = new ArrayList();
                    ArrayList lessonArray = new ArrayList();

                    afg.clear();
                    tempArray.clear();
                    dateArray.clear();
                    codeArray.clear();
                    lessonArray.clear();
                    temparray2.clear();

                    // positionCount is the index the next qualifying plan will take in tempArray.
                    // It is written into every sort key so the sorted string can be mapped back to
                    // its plan.
                    int positionCount = 0;
                    int plnc = (int) dataSnapshot.e();
                    // bayrak becomes true once any plan qualifies, and it decides between the "0
                    // adet" text and the real count.
                    boolean bayrak = false;
                    for (int x = 1; x <= plnc; x++) {
                        String planVisible = (String) dataSnapshot.b(String.valueOf(x)).b("goster").h();
                        String planContentCode = (String) dataSnapshot.b(String.valueOf(x)).b("kazanimkodu").h();
                        String planNameData = (String) dataSnapshot.b(String.valueOf(x)).b("planAdi").h();
                        String planLessonName = (String) dataSnapshot.b(String.valueOf(x)).b("plandersadi").h();
                        String planLessonCode = (String) dataSnapshot.b(String.valueOf(x)).b("planderskodu").h();
                        String planClassType = (String) dataSnapshot.b(String.valueOf(x)).b("plansinifduzeyi").h();
                        String defaultPlan = (String) dataSnapshot.b(String.valueOf(x)).b("varsayilan").h();
                        String sharingCode = (String) dataSnapshot.b(String.valueOf(x)).b("paylasimKodu").h();
                        String planTime = (String) dataSnapshot.b(String.valueOf(x)).b("saat").h();
                        String planAdministrator = (String) dataSnapshot.b(String.valueOf(x)).b("idareci").h();


                        // Only records with goster "1" are listed; hiding sets it to "0".
                        if (planVisible.equals("1")) {

                            RemotePlan anc = new RemotePlan();
                            anc.lessonCode = planLessonCode;
                            anc.planName = planNameData;
                            anc.classLevel = planClassType;
                            anc.shareCode = sharingCode;
                            if (defaultPlan.equals("1")) {
                                anc.isDefault = true;
                            } else {
                                anc.isDefault = false;
                            }
                            // Plan rows use viewType 3 and the footer row uses viewType 1.
                            anc.viewType = 3;
                            // planId keeps the record's numbered key, not its position in the
                            // sorted list.
                            anc.planId = x;
                            anc.outcomeCode = planContentCode;
                            anc.lessonName = planLessonName;
                            anc.planTime = planTime;
                            anc.administrator = planAdministrator;

                            // Sıralama anahtarlarına listedeki sıra numarası eklenir
                            if (selectedLesson.equals(null) || selectedLesson.equals("") || selectedLesson.equals("Tüm Dersler")) {
                                // Every key carries the plan's position: a plan named "P" at
                                // position 0 gives "P,0" in codeArray.
                                codeArray.add(planNameData + "," + String.valueOf(positionCount));
                                dateArray.add(sharingCode + "," + String.valueOf(positionCount));
                                lessonArray.add(planLessonName+","+String.valueOf(positionCount));
                                tempArray.add(anc);
                                positionCount = positionCount + 1;
                                bayrak = true;

                            } else {
                                // With a lesson chosen, only plans whose lessonName equals it
                                // exactly are kept.
                                if (anc.lessonName.equals(selectedLesson)) {
                                    codeArray.add(planNameData + "," + String.valueOf(positionCount));
                                    dateArray.add(sharingCode + "," + String.valueOf(positionCount));
                                    lessonArray.add(planLessonName+","+String.valueOf(positionCount));
                                    tempArray.add(anc);
                                    positionCount = positionCount + 1;
                                    bayrak = true;
                                }
                            }
                        }
                        // The footer is built once, when the last record is reached, whether or
                        // not that record is visible. afg therefore ends with exactly one footer,
                        // which the deletion handler relies on when it subtracts one.
                        if (x == plnc) {
                            RemotePlan anc = new RemotePlan();
                            anc.lessonCode = "";
                            anc.planName = "yok";
                            anc.shareCode = "yok";
                            anc.classLevel = "";
                            anc.isDefault = false;
                            anc.viewType = 1;
                            anc.planId = 0;
                            anc.outcomeCode = "";
                            anc.lessonName = "";
                            anc.planTime = "";
                            anc.administrator = "";
                            temparray2.add(anc);
                        }


                    }


                    // Sorting compares whole "name,position" strings, so plans with the same
                    // lesson are ordered by position text: "A,10" sorts before "A,2".
                    if (sortMode == 0) {
                        //Sıralama Ders Adına Göre Yapılacak
                        Collections.sort(lessonArray);
                        //Sıralıyoruz

                        for (int cc = 0; cc <= lessonArray.size() - 1; cc++) {
                            String gelenItem = (String) lessonArray.get(cc);
                            String[] gelenItems = gelenItem.split(",");
                            // The position is read from the second comma part of the key.
                            int gelenNo = Integer.valueOf(gelenItems[1]);
                            afg.add(tempArray.get(gelenNo));
                        }
                        afg.add(temparray2.get(0));
                        planItems = new PlanItemList(afg);
                        if (bayrak == false) {
                            recordCountText.setText("0 adet kayıt listelendi");
                            emptyStatePanel.setVisibility(View.VISIBLE);
                        } else {
                            // One is subtracted for the footer row, so two plans show "2 adet
                            // kayıt listelendi".
                            recordCountText.setText((afg.size() - 1) + " adet kayıt listelendi");
                            emptyStatePanel.setVisibility(View.GONE);
                        }

                    } else if (sortMode == 1) {
                        //Sıralamayı Plan Adına Göre Yapacağız

                        Collections.sort(codeArray);
                        //Sıralıyoruz


                        for (int c = 0; c <= codeArray.size() - 1; c++) {


                            String gelenItem = (String) codeArray.get(c);
                            String[] gelenItems = gelenItem.split(",");
                            // The position is taken from the last comma part, so a plan name that
                            // contains commas still maps back correctly: "P, Q,3" splits into
                            // three parts and the last is "3".
                            int gelenNo = Integer.valueOf(gelenItems[gelenItems.length - 1]);
                            afg.add(tempArray.get(gelenNo));
                        }
                        afg.add(temparray2.get(0));
                        planItems = new PlanItemList(afg);
                        if (bayrak == false) {
                            recordCountText.setText( "0 adet kayıt listelendi");
                            emptyStatePanel.setVisibility(View.VISIBLE);
                        } else {
                            recordCountText.setText( (afg.size() - 1) + " adet kayıt listelendi");
                            emptyStatePanel.setVisibility(View.GONE);
                        }

                    } else {

                        Collections.sort(dateArray);
                        //Sıralıyoruz

                        for (int c = 0; c <= dateArray.size() - 1; c++) {


                            String gelenItem = (String) dateArray.get(c);
                            String[] gelenItems = gelenItem.split(",");
                            // Share-code order, sortMode 2, reads the position from the second
                            // comma part like the lesson-name order.
                            int gelenNo = Integer.valueOf(gelenItems[1]);
                            afg.add(tempArray.get(gelenNo));
                        }
                        afg.add(temparray2.get(0));
                        planItems = new PlanItemList(afg);
                        if (bayrak == false) {
                            recordCountText.setText( "0 adet kayıt listelendi");
                            emptyStatePanel.setVisibility(View.VISIBLE);
                        } else {
                            recordCountText.setText( (afg.size() - 1) + " adet kayıt listelendi");
                            emptyStatePanel.setVisibility(View.GONE);
                        }
                    }

                    // planItems is rebuilt from afg and put in a new adapter, replacing the one
                    // from the previous delivery.
                    progressDialog.dismiss();
                    planItems = new PlanItemList(afg);

                    AnnualPlanAdapter annualPlanAdapter = new AnnualPlanAdapter(YillikPlanActivity.this, planItems);
                    planListView.setAdapter(annualPlanAdapter);
                    listLoadingBar.setVisibility(View.GONE);


                } else {

                    // No plan data at all: the empty panel stays visible, the loading bar hides
                    // and the count resets.
                    progressDialog.dismiss();
                    emptyStatePanel.setVisibility(View.VISIBLE);
                    listLoadingBar.setVisibility(View.GONE);
                    recordCountText.setText("0 Adet Kayıt Bulundu");
                }
            } catch (NullPointerException ex) {
                // A record missing a read field ends up calling a method on a null string and
                // throws. Only the progress dialog is closed here; the loading bar and count keep
                // the state set at the start of this delivery.
                progressDialog.dismiss();
            }
        }
    };

    // Accessors used by the BEP selection chain (PlaceLoadListener and the listeners it starts):
    // place = workplace, class = lesson (dersler, its code from derskodu), student = roster entry
    static void setSelectedPlace(YillikPlanActivity activity, String value) { activity.selectedSchoolName = value; }
    /**
     * getEmptyOptions hands out the placeholder list. setClassKeyLabel and setSelectedClass both
     * write selectedCourseName, and setClassKey and setClassKeyValue both write
     * selectedSubjectCode, so whichever the chain calls last decides the value.
     */
    static ArrayList getEmptyOptions(YillikPlanActivity activity) { return activity.placeholderItems; }
    static ArrayList getClassNames(YillikPlanActivity activity) { return activity.reservedList1; }
    static ArrayList getClassOptions(YillikPlanActivity activity) { return activity.reservedList2; }
    static void setSelectedClass(YillikPlanActivity activity, String value) { activity.selectedCourseName = value; }
    static String getClassLookupKey(YillikPlanActivity activity) { return activity.selectedCourseName; }
    static void setClassKeyLabel(YillikPlanActivity activity, String value) { activity.selectedCourseName = value; }
    static void setClassKey(YillikPlanActivity activity, String value) { activity.selectedSubjectCode = value; }
    static void setClassKeyValue(YillikPlanActivity activity, String value) { activity.selectedSubjectCode = value; }
    static void setSelectedStudent(YillikPlanActivity activity, String value) { activity.selectedTeacherName = value; }
    static void setStudentClass(YillikPlanActivity activity, String value) { activity.selectedClassDetail = value; }
    /**
     * getClassesRef returns the lessons reference, getClassKeysRef the lesson-code reference, and
     * getStudentsRef the per-user "sinifim" reference.
     */
    static DatabaseReference getClassesRef(YillikPlanActivity activity) { return activity.lessonsRef; }
    static DatabaseReference getClassKeysRef(YillikPlanActivity activity) { return activity.lessonCodesRef; }
    static DatabaseReference getStudentsRef(YillikPlanActivity activity) { return activity.classRef; }

    /**
     * The first BEP dialog. It clears the five BEP selections, puts the placeholder into the class
     * and lesson spinners and disables them, then passes the spinners and titles to
     * PlaceLoadListener. That listener fills the workplace spinner and sets the selections through
     * the static accessors. The forward button opens showOutcomeDialog only when all five
     * selections are non-empty.
     */
    private void showWorkplaceDialog(String ecItem, String yearTitle, String classTitle, String lessonTitle, String unitTitle) {
        final Dialog dialogOtomatik = new Dialog(YillikPlanActivity.this);

        LayoutInflater inflaterOtomatik = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);


        //inflater object to inflate the dialog layout
        View dialogOtomatikView = inflaterOtomatik.inflate(R.layout.dialog_select_year, null);

        LinearLayout wrapperData = (LinearLayout) dialogOtomatikView;

        final Spinner yearSelector = (Spinner) wrapperData.findViewById(R.id.spin0);
        final Spinner classSelector = (Spinner) wrapperData.findViewById(R.id.spin1);
        final Spinner lessonSelector = (Spinner) wrapperData.findViewById(R.id.spin2);
        Button cancelDialogDataCancel = (Button) wrapperData.findViewById(R.id.ekle_iptal);
        Button cancelDialogData = (Button) wrapperData.findViewById(R.id.ekle_dokum);

        // A fresh local list each time, so workplace names from an earlier opening are not carried
        // over.
        ArrayList workplaceItems = new ArrayList();

        //Temizliyoruz
        workplaceItems.clear();
        // Opening this dialog again, including through the outcome dialog's back button, drops
        // every earlier BEP choice.
        selectedSubjectCode = "";
        selectedCourseName = "";
        selectedSchoolName = "";
        selectedTeacherName = "";
        selectedClassDetail = "";


        placeholderItems.clear();
        placeholderItems.add("Seçiniz...");
        // One adapter is shared by both dependent spinners until PlaceLoadListener gives them
        // their own lists.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(YillikPlanActivity.this, R.layout.support_simple_spinner_dropdown_item, R.id.text1, placeholderItems);
        classSelector.setAdapter(adapter);
        lessonSelector.setAdapter(adapter);
        classSelector.setEnabled(false);
        lessonSelector.setEnabled(false);

        // The listener receives the activity itself and reaches the private fields through the
        // static accessors above.
        workplaceRef.b(new PlaceLoadListener(YillikPlanActivity.this, workplaceItems,
                yearSelector, classTitle, classSelector, lessonSelector, yearTitle, lessonTitle));

        cancelDialogData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The five checks run in a fixed order and show the same message, so the user is
                // not told which choice is missing.
                if (TextUtils.isEmpty(selectedSubjectCode)) {
                    Toast.makeText(YillikPlanActivity.this, "Lütfen seçimleri yapınız", Toast.LENGTH_SHORT).show();

                } else {
                    if (TextUtils.isEmpty(selectedCourseName)) {
                        Toast.makeText(YillikPlanActivity.this, "Lütfen seçimleri yapınız", Toast.LENGTH_SHORT).show();

                    }
                    else {
                        if (TextUtils.isEmpty(selectedSchoolName)) {
                            Toast.makeText(YillikPlanActivity.this, "Lütfen seçimleri yapınız", Toast.LENGTH_SHORT).show();

                        } else {
                            if (TextUtils.isEmpty(selectedTeacherName)) {
                                Toast.makeText(YillikPlanActivity.this, "Lütfen seçimleri yapınız", Toast.LENGTH_SHORT).show();

                            } else {
                                if (TextUtils.isEmpty(selectedClassDetail)) {
                                    Toast.makeText(YillikPlanActivity.this, "Lütfen seçimleri yapınız", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The selections become the next dialog's arguments in this
                                    // order: subject code as courseTitle, course name as
                                    // yearTitle, school name as classTitle, teacher name as
                                    // lessonTitle, class detail as unitTitle.
                                    showOutcomeDialog(selectedSubjectCode,selectedCourseName,selectedSchoolName,selectedTeacherName,selectedClassDetail);
                                    dialogOtomatik.dismiss();
                                }
                            }
                        }
                    }
                }
            }
        });
        cancelDialogDataCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOtomatik.dismiss();
            }
        });

        dialogOtomatik.setContentView(dialogOtomatikView);
        dialogOtomatik.show();
    }
    /**
     * The second BEP dialog shows one checkbox per unit that belongs to the chosen subject and
     * class level and also appears in the outcome data. The ticked units go on to
     * showPlanPreviewDialog as "index-text" strings.
     */
    private void showOutcomeDialog(String courseTitle,
                                   String yearTitle,
                                   String classTitle,
                                   String lessonTitle,
                                   String unitTitle) {
        final Dialog dialogOtomatik = new Dialog(YillikPlanActivity.this);

        LayoutInflater inflaterOtomatik = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);


        //inflater object to inflate the dialog layout
        View dialogOtomatikView = inflaterOtomatik.inflate(R.layout.dialog_select_course_outcome, null);

        LinearLayout wrapperData = (LinearLayout) dialogOtomatikView;


        GridLayout linearLayout = (GridLayout) wrapperData.findViewById(R.id.ekleme_alani);
        final ProgressBar progressBar = (ProgressBar) wrapperData.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        Button cancelDialogDataCancel = (Button) wrapperData.findViewById(R.id.ekle_iptal);
        Button cancelDialogData = (Button) wrapperData.findViewById(R.id.ekle_dokum);
        Button backButton = (Button) wrapperData.findViewById(R.id.geri_al);

        ArrayList rawlistItems2 = new ArrayList();
        ArrayList rawlistItems = new ArrayList();
        ArrayList categoryList2 = new ArrayList();
        ArrayList categoryList3 = new ArrayList();

        //Temizliyoruz
        categoryList2.clear();
        categoryList3.clear();
        rawlistItems2.clear();
        rawlistItems.clear();
        // Cleared each time; lines for the units shown below are appended to it.
        selectedItemsText = "";


        // The grid is emptied so the checkbox indices used later count only the checkboxes added
        // in this pass.
        linearLayout.removeAllViews();
        // The second comma part of unitTitle is used as the class level when matching units.
        String[] seciliDoner1 = unitTitle.split(",");
        progressBar.setVisibility(View.VISIBLE);
        outcomesRef.b(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {progressBar.setVisibility(View.GONE); }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                //Liste İçeriğini Oluşturuyoruz
                for (DataSnapshot dataSnapshot1: dataSnapshot.d()) {
                    // From each outcome entry the first string is split on commas and its first
                    // three parts are joined again, so an outcome string "MAT,7,2,1" gives the
                    // unit key "MAT,7,2".
                    String sahises = String.valueOf(dataSnapshot1.f());
                    String sahises2 = String.valueOf(dataSnapshot1.h());
                    rawlistItems2.add(sahises2);
                    String[] seciliDoner = sahises.split(",");
                    String dataKey = "";
                    for (int i = 0; i <= 2; i++) {
                        dataKey = dataKey + seciliDoner[i];
                        if (i != 2) {
                            dataKey = dataKey + ",";
                        }
                    }
                    rawlistItems.add(dataKey);
                }


                // With no outcome entries there is nothing to match, so the unit lookup is skipped
                // and the user is told at once.
                if (rawlistItems.size() > 0) {
                    //Kazanımların da detaylarına ulaşıp eklemeliyiz

                    unitsRef.b(new ValueEventListener() {
                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            boolean autocontrol = false;
                            for (DataSnapshot datumRoot2 : dataSnapshot.d()) {
                                String sahises = String.valueOf(datumRoot2.f());
                                String datumDetdk = String.valueOf(datumRoot2.h());
                                String[] oneTimeDc = sahises.split(",");
                                // A unit string's first two parts are compared with subject code
                                // plus class level: courseTitle "MAT" and unitTitle "x,7" accept
                                // unit strings starting "MAT,7".
                                String uniConnection = oneTimeDc[0] + "," + oneTimeDc[1];

                                String uniCntrollier = courseTitle + "," + seciliDoner1[1];


                                if (uniConnection.equals(uniCntrollier)) {


                                    // The whole unit string must equal one of the three-part keys
                                    // built from outcomes, so "MAT,7,2" is shown only if some
                                    // outcome string starts "MAT,7,2,".
                                    if (rawlistItems.contains(sahises)) {

                                        autocontrol = true;
                                        selectedItemsText = selectedItemsText + sahises + "-" + datumDetdk + "\n";


                                        // Each checkbox label is "unitString-description". The
                                        // forward button puts the child index in front, and the
                                        // preview dialog splits the text on "-".
                                        final CheckBox cb = new CheckBox(YillikPlanActivity.this);
                                        LinearLayout.LayoutParams layoutitemjsni = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                17f
                                        );
                                        layoutitemjsni.setMargins(20, 0, 20, 0);
                                        cb.setPadding(20, 0, 20, 0);
                                        cb.setTextSize(10);
                                        cb.setLayoutParams(layoutitemjsni);
                                        layoutitemjsni.gravity = Gravity.CENTER_VERTICAL;
                                        cb.setBackgroundResource(R.color.et_layer_list);
                                        cb.setText(sahises + "-" + datumDetdk);


                                        linearLayout.addView(cb);

                                    }
                                }

                            }

                            // No unit passed both tests, so the list stays empty and the user is
                            // told.
                            if (autocontrol == false) {
                                Toast.makeText(YillikPlanActivity.this, "Seçtiğiniz ders ve öğrenciye uygun verilere ulaşılamadı", Toast.LENGTH_SHORT).show();
                            }
                            progressBar.setVisibility(View.GONE);

                        }
                    });

                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(YillikPlanActivity.this, "Seçtiğiniz ders ve öğrenciye uygun verilere ulaşılamadı", Toast.LENGTH_SHORT).show();
                }

            }
        });


        View.OnClickListener oclCancelDialogData = new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //Burada işaretlenen itemlerden en az 1 tanesi işaretlendi mi kontrol edilecek
                categoryList3.clear();
                // Walks the grid's children and keeps the ticked ones as "index-label": child 0
                // labelled "MAT,7,2-D" becomes "0-MAT,7,2-D". The cast holds only while the grid
                // contains checkboxes alone.
                int sayac = linearLayout.getChildCount();
                int teacherOpp = 0;
                for (int i = 0; i <= sayac - 1; i++) {

                    CheckBox cb = (CheckBox) linearLayout.getChildAt(i);


                    if (cb.isChecked()) {
                        teacherOpp = 1;
                        String buttonsText = String.valueOf(i) + "-" + cb.getText().toString();
                        categoryList3.add(buttonsText);


                    }
                }


                // At least one unit must be ticked before the preview opens. The selected list is
                // handed over and this dialog closes.
                if (teacherOpp == 1) {
                    showPlanPreviewDialog(courseTitle,yearTitle,classTitle,lessonTitle,unitTitle,categoryList3);
                    dialogOtomatik.dismiss();
                } else {


                    Toast.makeText(YillikPlanActivity.this, "Seçilen Alan Bulunamadı!", Toast.LENGTH_SHORT).show();
                }

            }
        };


        cancelDialogData.setOnClickListener(oclCancelDialogData);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back reopens the first dialog, which clears every BEP choice, so the user
                // makes all selections again.
                showWorkplaceDialog(courseTitle, yearTitle, classTitle, lessonTitle, unitTitle);
                dialogOtomatik.dismiss();
            }
        });
        cancelDialogDataCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOtomatik.dismiss();
            }
        });

        dialogOtomatik.setContentView(dialogOtomatikView);
        dialogOtomatik.show();
    }

    /**
     * The last BEP dialog builds one block per selected unit: a title, then for each matching
     * topic a checkbox with a hidden detail panel holding a level radio group, two date fields and
     * 19 method checkboxes. Its save button reads these views back by child index to fill the PDF.
     * The save code depends on the nesting order set up here: block → title then topic rows; row →
     * checkbox then panel; panel → radio group, labels, dates, methods.
     */
    private void showPlanPreviewDialog(String courseTitle,
                                      String yearTitle,
                                      String classTitle,
                                      String lessonTitle,
                                      String unitTitle,
                                      ArrayList<String> selectedItems) {
        final Dialog dialogOtomatik = new Dialog(YillikPlanActivity.this);

        LayoutInflater inflaterOtomatik = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);


        //inflater object to inflate the dialog layout
        View dialogOtomatikView = inflaterOtomatik.inflate(R.layout.dialog_bep_plan_preview, null);

        LinearLayout wrapperData = (LinearLayout) dialogOtomatikView;


        GridLayout normalLayoutLearnOutcome = (GridLayout) wrapperData.findViewById(R.id.ekleme_alani);

        final ProgressBar progressBar = (ProgressBar) wrapperData.findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.GONE);

        Button cancelDialogDataCancel = (Button) wrapperData.findViewById(R.id.ekle_iptal);
        Button cancelDialogData = (Button) wrapperData.findViewById(R.id.ekle_dokum);
        Button backButton = (Button) wrapperData.findViewById(R.id.geri_al);

        ArrayList rawDataTopicsArray2 = new ArrayList();
        // Three parallel lists with one entry per topic at the same index: the topic's description
        // text, its full string, and its first three comma parts.
        ArrayList rawDataTopicsArray = new ArrayList();
        ArrayList rawDataTopicsArray3 = new ArrayList();

        //Temizliyoruz
        rawDataTopicsArray2.clear();
        rawDataTopicsArray.clear();
        rawDataTopicsArray3.clear();

        normalLayoutLearnOutcome.removeAllViews();



        progressBar.setVisibility(View.VISIBLE);
        topicsRef.b(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {progressBar.setVisibility(View.GONE); }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                //Liste İçeriğini Oluşturuyoruz
                for (DataSnapshot dataSnapshot1: dataSnapshot.d()) {
                    String sahises = String.valueOf(dataSnapshot1.f());
                    String sahises2 = String.valueOf(dataSnapshot1.h());

                    rawDataTopicsArray2.add(sahises2);
                    rawDataTopicsArray.add(sahises);
                    String[] seciliDoner = sahises.split(",");
                    String dataKey = "";
                    // A topic string "MAT,7,2,1" gives the three-part unit key "MAT,7,2", used to
                    // group topics under the unit they belong to.
                    for (int i = 0; i <= 2; i++) {
                        dataKey = dataKey + seciliDoner[i];
                        if (i != 2) {
                            dataKey = dataKey + ",";
                        }
                    }
                    rawDataTopicsArray3.add(dataKey);
                }

                for (int s = 0; s <= selectedItems.size()-1; s++) {


                    // "0-MAT,7,2-D" splits into "0", "MAT,7,2" and "D". Part 1 is the unit key and
                    // part 2 the description; any further hyphen in the description is cut off
                    // here.
                    String[] seciliDeger = selectedItems.get(s).split("-");

                    LinearLayout ll= new LinearLayout(YillikPlanActivity.this);
                    ll.setPadding(4,4,4,4);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams llParamsD = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            17f
                    );

                    ll.setBackgroundResource(R.color.et_layer_list);
                    llParamsD.setMargins(0,5,0,10);
                    ll.setLayoutParams(llParamsD);

                    //Başlık Kısmı
                    TextView tvBaslik = new TextView(YillikPlanActivity.this);

                    LinearLayout.LayoutParams layoutitemjsniOzet = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            17f
                    );
                    layoutitemjsniOzet.setMargins(0,0,0,0);
                    tvBaslik.setPadding(20,2,20,2);
                    tvBaslik.setTextSize(12);
                    tvBaslik.setLayoutParams(layoutitemjsniOzet);
                    layoutitemjsniOzet.gravity = Gravity.CENTER_VERTICAL;
                    tvBaslik.setTextColor(Color.WHITE);
                    tvBaslik.setBackgroundResource(R.color.rounded_bep_textview);
                    // The block title is the unit key and its description, and the PDF uses this
                    // text as the long-term goal.
                    String deValue = seciliDeger[1]+" "+seciliDeger[2];
                    tvBaslik.setText(deValue);
                    ll.addView(tvBaslik);


                    for (int k = 0; k <= rawDataTopicsArray3.size()-1; k++) {


                        // Only topics whose first three parts equal the unit key are shown under
                        // it.
                        if (rawDataTopicsArray3.get(k).equals(seciliDeger[1])) {

                            LinearLayout ll2= new LinearLayout(YillikPlanActivity.this);

                            ll2.setPadding(8,8,8,8);
                            ll2.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams ll2ParamsD = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    17f
                            );

                            ll2.setBackgroundResource(R.color.et_layer_list22);
                            ll2ParamsD.setMargins(10,10,10,10);
                            ll2.setPadding(4,4,4,4);
                            ll2.setLayoutParams(ll2ParamsD);

                            final CheckBox cb = new CheckBox(YillikPlanActivity.this);

                            LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    17f
                            );
                            cbParams.setMargins(0,0,0,0);
                            cb.setPadding(0,0,0,0);
                            cb.setTextSize(10);
                            cb.setLayoutParams(cbParams);
                            cbParams.gravity = Gravity.CENTER_VERTICAL;
                            cb.setBackgroundResource(R.color.et_layer_list);

                            // The label is "topicString-description". The PDF later splits it on
                            // "-" and matches the first part against four-part outcome keys.
                            cb.setText(rawDataTopicsArray.get(k)+"-"+rawDataTopicsArray2.get(k));


                            LinearLayout ll21= new LinearLayout(YillikPlanActivity.this);

                            ll21.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams ll21ParamsD = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    17f
                            );

                            ll21.setBackgroundResource(R.color.et_layer_list);
                            ll21ParamsD.setMargins(0,0,0,0);
                            ll21.setPadding(0,0,0,0);
                            ll21.setLayoutParams(ll21ParamsD);


                            // The four radio buttons below are levels; the PDF scores the first as
                            // 0, the second and third as 1, and the fourth as 3. A topic at the
                            // fourth level is left out of the PDF.
                            final RadioGroup rg = new RadioGroup(YillikPlanActivity.this);

                            LinearLayout.LayoutParams rgParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    17f
                            );
                            rgParams.setMargins(0,0,0,0);
                            rg.setPadding(20,1,20,1);
                            rg.setLayoutParams(rgParams);
                            rg.setOrientation(RadioGroup.VERTICAL);
                            rgParams.gravity = Gravity.CENTER_VERTICAL;
                            rg.setBackgroundResource(R.color.et_layer_list);


                            RadioButton rB0 = new RadioButton(YillikPlanActivity.this);
                            LinearLayout.LayoutParams layoutitemjsni0 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    17f
                            );
                            layoutitemjsni0.setMargins(0, 0, 0, 0);
                            rB0.setPadding(20, 1, 20, 1);
                            rB0.setTextSize(10);
                            rB0.setLayoutParams(layoutitemjsni0);
                            rB0.setText("Hiç Yapamaz");
                            rB0.setChecked(false);
                            layoutitemjsni0.gravity = Gravity.CENTER_VERTICAL;
                            rB0.setBackgroundResource(R.color.et_layer_list);


                            RadioButton rB1 = new RadioButton(YillikPlanActivity.this);
                            LinearLayout.LayoutParams layoutitemjsni1 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    17f
                            );
                            layoutitemjsni1.setMargins(0, 0, 0, 0);
                            rB1.setPadding(20, 1, 20, 1);
                            rB1.setTextSize(10);
                            rB1.setLayoutParams(layoutitemjsni1);
                            rB1.setText("Kısmen Yapar");
                            rB1.setChecked(false);
                            layoutitemjsni1.gravity = Gravity.CENTER_VERTICAL;
                            rB1.setBackgroundResource(R.color.et_layer_list);


                            RadioButton rB2 = new RadioButton(YillikPlanActivity.this);
                            LinearLayout.LayoutParams layoutitemjsni2 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    17f
                            );
                            layoutitemjsni2.setMargins(0, 0, 0, 0);
                            rB2.setPadding(20, 1, 20, 1);
                            rB2.setTextSize(10);
                            rB2.setLayoutParams(layoutitemjsni2);
                            rB2.setText("Çoğunlukla Yapar");
                            rB2.setChecked(false);
                            layoutitemjsni2.gravity = Gravity.CENTER_VERTICAL;
                            rB2.setBackgroundResource(R.color.et_layer_list);


                            RadioButton rB3 = new RadioButton(YillikPlanActivity.this);
                            LinearLayout.LayoutParams layoutitemjsni3 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    17f
                            );
                            layoutitemjsni3.setMargins(0, 0, 0, 0);
                            rB3.setPadding(20, 1, 20, 1);
                            rB3.setTextSize(10);
                            rB3.setLayoutParams(layoutitemjsni3);
                            rB3.setText("Bağımsız Yapar");
                            rB3.setChecked(false);
                            layoutitemjsni3.gravity = Gravity.CENTER_VERTICAL;
                            rB3.setBackgroundResource(R.color.et_layer_list);

                            /*DEĞERLENDİRMELERE BAŞLIYORUZ*/

                            /* *************DEĞERLENDİRME 1 - LAYOUTLARI AYARLIYORUZ*************************/


                            LinearLayout ll5= new LinearLayout(YillikPlanActivity.this);
                            ll5.setPadding(8,8,8,8);
                            ll5.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams ll5ParamsD = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    17f
                            );

                            ll5.setBackgroundResource(R.color.et_layer_list_3);
                            ll5ParamsD.setMargins(10,10,10,10);
                            ll5.setPadding(1,1,1,1);
                            ll5.setLayoutParams(ll5ParamsD);


                            LinearLayout ll6= new LinearLayout(YillikPlanActivity.this);
                            ll6.setPadding(8,8,8,8);
                            ll6.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams ll6ParamsD = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    17f
                            );

                            ll6.setBackgroundResource(R.color.et_layer_list);
                            ll6ParamsD.setMargins(10,10,10,10);
                            ll6.setPadding(4,4,4,4);
                            ll6.setLayoutParams(ll6ParamsD);

                            // The first row holds the two date labels; the second row holds the
                            // matching input fields in the same order.
                            for (int et = 1; et <= 2; et++) {
                                TextView mTextViewW = new TextView(YillikPlanActivity.this);
                                LinearLayout.LayoutParams layoutitemW0 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        17f
                                );
                                layoutitemW0.setMargins(0, 0, 0, 0);
                                mTextViewW.setPadding(20, 0, 20, 0);
                                mTextViewW.setTextSize(10);
                                mTextViewW.setLayoutParams(layoutitemW0);
                                layoutitemW0.gravity = Gravity.CENTER_VERTICAL;
                                mTextViewW.setTextColor(Color.BLUE);
                                mTextViewW.setBackgroundResource(R.color.et_layer_list);
                                if (et==1) {
                                    mTextViewW.setText("Başlangıç Tarihi");
                                } else {
                                    mTextViewW.setText("Bitiş Tarihi");
                                }
                                ll5.addView(mTextViewW);
                            }

                            for (int et = 1; et <= 2; et++) {
                                final EditText editTextL = new EditText(YillikPlanActivity.this);
                                LinearLayout.LayoutParams layoutitemLy1 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        17f
                                );
                                layoutitemLy1.setMargins(1, 0, 1, 0);
                                editTextL.setPadding(20, 5, 20, 5);
                                editTextL.setTextSize(12);
                                editTextL.setHint("01-01-1900");
                                // MaskTextWatcher shapes input into the "##-##-####" pattern. The
                                // PDF keeps a date only if it has at least 10 characters and
                                // passes dateHelper.isValid.
                                editTextL.addTextChangedListener(new MaskTextWatcher("##-##-####"));
                                editTextL.setLayoutParams(layoutitemLy1);
                                layoutitemLy1.gravity = Gravity.CENTER_VERTICAL;
                                editTextL.setTextColor(Color.BLACK);
                                editTextL.setBackgroundResource(R.drawable.et_background);
                                ll6.addView(editTextL);
                            }





                            /* *************METOT-YONTEM - LAYOUTLARI AYARLIYORUZ*************************/


                            LinearLayout ll7= new LinearLayout(YillikPlanActivity.this);
                            ll7.setPadding(8,8,8,8);
                            ll7.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams ll7ParamsD = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    17f
                            );

                            ll7.setBackgroundResource(R.color.et_layer_list_3);
                            ll7ParamsD.setMargins(0,0,0,0);
                            ll7.setPadding(1,1,1,1);
                            ll7.setLayoutParams(ll7ParamsD);



                            TextView mTextViewF = new TextView(YillikPlanActivity.this);
                            LinearLayout.LayoutParams layoutitemBy0 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    17f
                            );
                            layoutitemBy0.setMargins(0, 0, 0, 0);
                            mTextViewF.setPadding(20, 0, 20, 0);
                            mTextViewF.setTextSize(10);
                            mTextViewF.setLayoutParams(layoutitemBy0);
                            layoutitemBy0.gravity = Gravity.CENTER_VERTICAL;
                            mTextViewF.setTextColor(Color.BLUE);
                            mTextViewF.setBackgroundResource(R.color.et_layer_list);
                            mTextViewF.setText("Araç, Gereç ve Yöntemler");
                            ll7.addView(mTextViewF);

                            GridLayout ekleme_alanByB = new GridLayout(YillikPlanActivity.this);

                            // The 19 method checkboxes sit in two columns. Their labels contain
                            // line breaks, and the PDF copies ticked labels exactly as written.
                            ekleme_alanByB.setColumnCount(2);
                            LinearLayout.LayoutParams paramByb = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    17f
                            );
                            ekleme_alanByB.setBackgroundResource(R.color.et_layer_list);
                            ekleme_alanByB.setLayoutParams(paramByb);


                            for (int etu = 1; etu <= 19; etu++) {


                                final CheckBox cbu = new CheckBox(YillikPlanActivity.this);
                                LinearLayout.LayoutParams layoutitemBIay0 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        17f
                                );
                                layoutitemBIay0.setMargins(0, 0, 0, 0);
                                cbu.setPadding(0, 0, 0, 0);
                                cbu.setTextSize(10);
                                cbu.setLayoutParams(layoutitemBIay0);
                                layoutitemBIay0.gravity = Gravity.CENTER_VERTICAL;
                                cbu.setBackgroundResource(R.color.et_layer_list_2);
                                if (etu == 1) {
                                    cbu.setText("Tartışma");
                                } else if (etu == 2) {
                                    cbu.setText("Örnek \nOlay");
                                } else if (etu == 3) {
                                    cbu.setText("Gösterip \nYaptırma");
                                } else if (etu == 4) {
                                    cbu.setText("Problem \nÇözme");
                                } else if (etu == 5) {
                                    cbu.setText("Video \nModel");
                                }
                                else if (etu == 6) {
                                    cbu.setText("Drama,İnce \nMotor");
                                }
                                else if (etu == 7) {
                                    cbu.setText("Bilgisayar Destekli \nÖğretim");
                                }
                                else if (etu == 8) {
                                    cbu.setText("Etkinlik \nÇizelgesi");
                                }
                                else if (etu == 9) {
                                    cbu.setText("Benzetim \nYöntemi");
                                }
                                else if (etu == 10) {
                                    cbu.setText("Ders \nKitapları");
                                }
                                else if (etu == 11) {
                                    cbu.setText("Duygu \nKartları");
                                }
                                else if (etu == 12) {
                                    cbu.setText("Beceri Öğretimi \nSeti");
                                }
                                else if (etu == 13) {
                                    cbu.setText("Objeler");
                                }
                                else if (etu == 14) {
                                    cbu.setText("Müzik ve Ritm \nAletleri");
                                }
                                else if (etu == 15) {
                                    cbu.setText("Boyama \nKitapları");
                                }
                                else if (etu == 16) {
                                    cbu.setText("Kavram \nKitapları");
                                }
                                else if (etu == 17) {
                                    cbu.setText("Kavram \nKartları");
                                }
                                else if (etu == 18) {
                                    cbu.setText("Öykü Kitapları \nve Kartları");
                                }
                                else if (etu == 19) {
                                    cbu.setText("Dil Konuşma \nSeti");
                                }

                                ekleme_alanByB.addView(cbu);

                            }
                            ll7.addView(ekleme_alanByB);


                            rg.addView(rB0);
                            rg.addView(rB1);
                            rg.addView(rB2);
                            rg.addView(rB3);
                            // The detail panel starts hidden and appears when the topic is ticked.
                            ll21.setVisibility(View.GONE);

                            final LinearLayout finalLl21 = ll21;
                            final RadioButton finalRB1 = rB0;
                            // Ticking shows the panel and checks the first level, so a ticked
                            // topic always has a level the PDF can score. Unticking hides the
                            // panel but keeps what was entered.
                            cb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (cb.isChecked()) {
                                        finalLl21.setVisibility(View.VISIBLE);
                                        finalRB1.setChecked(true);
                                    }
                                    else  {
                                        finalLl21.setVisibility(View.GONE);
                                    }

                                }
                            });



                            // The PDF reads this panel's children as 0 radio group, 1 labels, 2
                            // dates and 3 methods, so the order of these four calls must match
                            // those indices.
                            ll21.addView(rg);
                            ll21.addView(ll5);
                            ll21.addView(ll6);
                            ll21.addView(ll7);

                            // The topic checkbox must stay at index 0 and the panel at index 1 of
                            // the row, and the PDF code casts them by those positions.
                            ll2.addView(cb);
                            ll2.addView(ll21);

                            ll.addView(ll2);

                        }
                    }


                    normalLayoutLearnOutcome.addView(ll);

                }







                progressBar.setVisibility(View.GONE);
            }
        });

        View.OnClickListener oclCancelDialogData = new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Back reopens the outcome dialog, which loads everything again, so ticks and
                // entries made in this preview are lost.
                showOutcomeDialog(courseTitle,yearTitle,classTitle,lessonTitle,unitTitle);
                dialogOtomatik.dismiss();

            }
        };


        cancelDialogDataCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOtomatik.dismiss();
            }
        });

        backButton.setOnClickListener(oclCancelDialogData);

        cancelDialogData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The shared dialog toggles here: an already open dialog is closed instead of
                // shown for the export.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.show();
                }

                final ArrayList oneList1 = new ArrayList();
                final ArrayList oneList2 = new ArrayList();
                final ArrayList oneList3 = new ArrayList();

                oneList1.clear();
                oneList2.clear();
                oneList3.clear();

                // The outcomes are loaded again so each topic can be matched with its outcome
                // texts, which go in the behaviour column.
                outcomesRef.b(new ValueEventListener() {
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {progressDialog.dismiss();}

                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {


                        //Liste İçeriğini Oluşturuyoruz
                        for (DataSnapshot dataSnapshot1: dataSnapshot.d()) {
                            String sahises = String.valueOf(dataSnapshot1.f());
                            String sahises2 = String.valueOf(dataSnapshot1.h());

                            oneList1.add(sahises2);
                            oneList2.add(sahises);
                            String[] seciliDoner = sahises.split(",");
                            String dataKey = "";
                            // Outcome strings are cut to four comma parts, the same length as a
                            // topic string: "MAT,7,2,1,3" gives "MAT,7,2,1".
                            for (int i = 0; i <= 3; i++) {
                                dataKey = dataKey + seciliDoner[i];
                                if (i != 3) {
                                    dataKey = dataKey + ",";
                                }
                            }
                            oneList3.add(dataKey);
                        }


                        // The block count is read inside the callback, by which time the preview's
                        // blocks have been built.
                        int layoutCount = normalLayoutLearnOutcome.getChildCount();
                        Document doc = new Document();
                        doc.setDocumentLanguage("tr-TR");
                        // Rotating A4 gives a landscape page, which suits the wide four-column
                        // table.
                        doc.setPageSize(PageSize.A4.rotate());
                        // destination PDF file
                        String path = Environment.getExternalStorageDirectory()
                                + "/download/Öğretmen K12_bep_plan_raporu.pdf";

                        try {
                            // The fonts use the CP1254 encoding so Turkish letters in the labels
                            // and user text can be shown. Style 0 is normal and 1 is bold.
                            BaseFont lf = BaseFont.createFont("Courier", "CP1254", false);
                            BaseFont b1 = BaseFont.createFont("Helvetica",
                                    "iso-8859-9", false);
                            Font fg12 = new Font(lf, 12, 0, java.awt.Color.BLACK);
                            Font fb12 = new Font(lf, 12, 1, java.awt.Color.BLACK);
                            Font fb12n = new Font(lf, 12, 0, java.awt.Color.BLACK);
                            Font fb20 = new Font(lf, 20, 1, java.awt.Color.BLACK);
                            // Location to save
                            PdfWriter.getInstance(doc, new FileOutputStream(path));
                            // Open to write
                            doc.open();



                            String gelenTarih = (String)dateHelper.getDateInfo().get(0);
                            // The header table has four columns: the title spans all four, then
                            // the label and the value each span two.
                            PdfPTable headerTable = new PdfPTable(4);
                            headerTable.setWidthPercentage(100);
                            headerTable.setHorizontalAlignment(1);


                            // classTitle holds the workplace and yearTitle the course name, so the
                            // title reads as the workplace's directorate and the course's
                            // individual education plan.
                            PdfPCell cellBaslik5 = new PdfPCell(new Phrase(classTitle + " MÜDÜRLÜĞÜ\n\n" + yearTitle +" Dersi Bireyselleştirilmiş Eğitim Planı", fb12));
                            cellBaslik5.setHorizontalAlignment(1);
                            cellBaslik5.setColspan(4);
                            cellBaslik5.setBorder(0);
                            cellBaslik5.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                            cellBaslik5.setVerticalAlignment(1);
                            addPadded(headerTable, cellBaslik5, 10);

                            // first column
                            PdfPCell cellBaslik4 = new PdfPCell(new Phrase("Ad Soyad", fb12));
                            cellBaslik4.setHorizontalAlignment(0);
                            cellBaslik4.setColspan(2);
                            cellBaslik4.setVerticalAlignment(1);
                            addPadded(headerTable, cellBaslik4, 10);
                            // Column
                            PdfPCell cellBaslik3 = new PdfPCell(new Phrase(lessonTitle, fb12));
                            cellBaslik3.setHorizontalAlignment(1);
                            cellBaslik3.setColspan(2);
                            cellBaslik3.setVerticalAlignment(1);
                            addPadded(headerTable, cellBaslik3, 10);
                            doc.add(headerTable);

                            PdfPTable d12 = new PdfPTable(4);

                            // Relative widths: of a total of 310, the topic column takes about 32%
                            // and the dates column about 16%.
                            d12.setWidths(new float[] { 100, 120, 40,50 });
                            d12.setWidthPercentage(100);
                            d12.setHorizontalAlignment(1);

                            // Each block in the preview grid is one selected unit. Its child 0 is
                            // the title, and children from index 1 on are topic rows.
                            for (int i = 0; i <= layoutCount- 1; i++) {

                                ViewGroup genGroupY1 = (LinearLayout) normalLayoutLearnOutcome.getChildAt(i);
                                TextView tvB=(TextView)genGroupY1.getChildAt(0);

                                int childCount = genGroupY1.getChildCount();
                                int selectedCount = 0;
                                for (int y = 1; y<=childCount - 1;y++) {
                                    ViewGroup genGroupY2 = (LinearLayout) genGroupY1.getChildAt(y);

                                    CheckBox cbF=(CheckBox) genGroupY2.getChildAt(0);

                                    ViewGroup genGroupY3 = (LinearLayout) genGroupY2.getChildAt(1);
                                    RadioGroup rgy3 = (RadioGroup) genGroupY3.getChildAt(0);

                                    RadioButton rby0 = (RadioButton) rgy3.getChildAt(0);
                                    RadioButton rby1 = (RadioButton) rgy3.getChildAt(1);
                                    RadioButton rby2 = (RadioButton) rgy3.getChildAt(2);
                                    RadioButton rby3 = (RadioButton) rgy3.getChildAt(3);
                                    // -1 means no level is checked, which cannot happen for a
                                    // ticked topic because ticking checks the first level.
                                    int performancePoint = -1;
                                    if (rby0.isChecked()) {
                                        performancePoint = 0;
                                    } else if (rby1.isChecked() || rby2.isChecked()){
                                        performancePoint = 1;
                                    }
                                    else if (rby3.isChecked()) {
                                        performancePoint = 3;
                                    }



                                    // A topic is printed when it is ticked and its level is
                                    // anything but the fourth ("Bağımsız Yapar").
                                    if ((cbF.isChecked()) && performancePoint!=3) {
                                        selectedCount++;
                                        // İlk seçilen kazanımda amaç ve başlık satırları eklenir
                                        if (selectedCount == 1) {
                                            // The goal row and the column headings are added once
                                            // per unit, just before its first printed topic, so a
                                            // unit with no printed topic adds nothing.
                                            PdfPCell cellLongGoal = new PdfPCell(new Phrase("UZUN DÖNEMLİ AMAÇ : \n\n" + tvB.getText().toString(), fb12));
                                            cellLongGoal.setHorizontalAlignment(0);
                                            cellLongGoal.setColspan(4);
                                            cellLongGoal.setVerticalAlignment(0);
                                            addPadded(d12, cellLongGoal, 5);

                                            addPadded(d12, new PdfPCell(new Phrase("KISA DÖNEMLİ AMAÇ", fb12)), 5);

                                            PdfPCell cellBehaviours = new PdfPCell(new Phrase("DAVRANIŞLAR", fb12));
                                            cellBehaviours.setHorizontalAlignment(1);
                                            cellBehaviours.setVerticalAlignment(1);
                                            addPadded(d12, cellBehaviours, 5);

                                            PdfPCell cellMethods = new PdfPCell(new Phrase("ARAÇ-GEREÇ \n YÖNTEMLER", fb12));
                                            cellMethods.setHorizontalAlignment(1);
                                            cellMethods.setVerticalAlignment(1);
                                            addPadded(d12, cellMethods, 5);

                                            PdfPCell cellDates = new PdfPCell(new Phrase("TARİH \nARALIĞI", fb12));
                                            cellDates.setHorizontalAlignment(1);
                                            cellDates.setVerticalAlignment(1);
                                            addPadded(d12, cellDates, 5);
                                        }

                                        // The date row is panel child 2 and the methods panel is
                                        // child 3; inside it the grid is child 1, after the label.
                                        ViewGroup genGroupY4 = (LinearLayout) genGroupY3.getChildAt(2);

                                        //tarihi yakalayacağız
                                        EditText et1 = (EditText) genGroupY4.getChildAt(0);
                                        EditText et2 = (EditText) genGroupY4.getChildAt(1);

                                        ViewGroup genGroupY5 = (LinearLayout) genGroupY3.getChildAt(3);
                                        //metot-yöntemleri yakalayacağız
                                        GridLayout ekleme_alanByB = (GridLayout) genGroupY5.getChildAt(1);
                                        String ayrac2="";
                                        // Ticked methods are joined one per line in grid order.
                                        for (int byi= 0; byi<= ekleme_alanByB.getChildCount() - 1; byi++) {

                                            CheckBox cb=(CheckBox) ekleme_alanByB.getChildAt(byi);
                                            if (cb.isChecked()) {
                                                ayrac2 = ayrac2+cb.getText().toString();
                                                ayrac2 = ayrac2+"\n";
                                            }

                                        }

                                        // A date that is blank, shorter than 10 characters (a
                                        // partly typed field, for example) or rejected by
                                        // dateHelper.isValid prints as an empty string.
                                        String sTarih = et1.getText().toString().trim();
                                        String eTarih = et2.getText().toString().trim();
                                        if (TextUtils.isEmpty(sTarih)) {
                                            sTarih = "";
                                        } else {
                                            if (sTarih.length() < 10) {
                                                sTarih = "";
                                            } else {
                                                boolean dateOk = dateHelper.isValid(sTarih,1);
                                                if (!dateOk) {
                                                    sTarih = "";
                                                }
                                            }
                                        }
                                        if (TextUtils.isEmpty(eTarih)) {
                                            eTarih = "";
                                        } else {
                                            if (eTarih.length() < 10) {
                                                eTarih = "";
                                            } else {
                                                boolean dateOk = dateHelper.isValid(eTarih,1);
                                                if (!dateOk) {
                                                    eTarih = "";
                                                }
                                            }
                                        }




                                        String gelenBep = "";



                                        String konu = cbF.getText().toString();
                                        // The part before the first "-" is the topic string, which
                                        // is compared with the four-part outcome keys.
                                        String[] splankonu = konu.split("-");
                                        for (int r = 0; r <= oneList3.size() - 1; r++) {
                                            String tempS = (String)oneList3.get(r);
                                            if (tempS.equals(splankonu[0])) {
                                                String tempS2 = (String)oneList2.get(r);
                                                String gelenBep2 = (String)oneList1.get(r);
                                                // Every matching outcome adds "outcomeString text"
                                                // followed by a blank line, and the result fills the
                                                // behaviour cell.
                                                gelenBep = gelenBep + tempS2+" "+gelenBep2;
                                                gelenBep = gelenBep + "\n\n";
                                            }
                                        }
                                        // The four cells follow the heading order: topic,
                                        // outcomes, methods, then the start and end dates on
                                        // separate lines.
                                        PdfPCell cell117 = new PdfPCell(new Phrase(cbF.getText().toString(), fb12n));
                                        addPadded(d12, cell117, 10);

                                        PdfPCell cell126 = new PdfPCell(new Phrase(gelenBep, fb12n));
                                        addPadded(d12, cell126, 10);

                                        //Alınacak Davranış Alanı


                                        PdfPCell cell119 = new PdfPCell(new Phrase(ayrac2, fb12n));
                                        addPadded(d12, cell119, 10);


                                        PdfPCell cell67 = new PdfPCell(new Phrase(sTarih+"\n\n"+eTarih, fb12n));
                                        addPadded(d12, cell67, 10);

                                    }
                                }



                            }



                            // The table is added after every unit has been walked; if no topic
                            // qualified, it has no rows.
                            doc.add(d12);

                            PdfPTable d13 = new PdfPTable(5);
                            d13.setWidthPercentage(100);
                            d13.setHorizontalAlignment(1);
                            // Five signature cells; a border value of 1 draws only the top edge,
                            // which works as a signing line.
                            PdfPCell textCell13 = new PdfPCell(new Phrase("\n\n" +"Öğrenci Velisi" + "\n\n" +"İmza", fb12n));
                            textCell13.setHorizontalAlignment(1);
                            textCell13.setBorder(1);
                            textCell13.setVerticalAlignment(1);
                            addPadded(d13, textCell13, 10);

                            PdfPCell textCell17 = new PdfPCell(new Phrase("\n\n" +"Sınıf Rehber Öğretmeni" + "\n\n" +"İmza", fb12n));
                            textCell17.setHorizontalAlignment(1);
                            textCell17.setBorder(1);
                            textCell17.setVerticalAlignment(1);
                            addPadded(d13, textCell17, 10);

                            PdfPCell textCell18 = new PdfPCell(new Phrase("\n\n" +"Branş Öğretmeni" + "\n\n" +"İmza", fb12n));
                            textCell18.setHorizontalAlignment(1);
                            textCell18.setBorder(1);
                            textCell18.setVerticalAlignment(1);
                            addPadded(d13, textCell18, 10);

                            PdfPCell textCell20 = new PdfPCell(new Phrase("\n\n" +"Rehber Öğretmen" + "\n\n" +"İmza", fb12n));
                            textCell20.setHorizontalAlignment(1);
                            textCell20.setBorder(1);
                            textCell20.setVerticalAlignment(1);
                            addPadded(d13, textCell20, 10);


                            PdfPCell textCell19 = new PdfPCell(new Phrase("\n\n" +"Birim Başkanı" + "\n\n"+"İmza", fb12n));
                            textCell19.setHorizontalAlignment(1);
                            textCell19.setBorder(1);
                            textCell19.setVerticalAlignment(1);
                            addPadded(d13, textCell19, 10);
                            doc.add(d13);
                            doc.addCreator("@string/uygulama_adi");
                            // Closing the document finishes the file; only after this is the file
                            // at the path complete.
                            doc.close();

                            progressDialog.dismiss();

                            // The same fixed path as the output stream, so each export replaces
                            // the previous report.
                            File filenew = new File(Environment.getExternalStorageDirectory()
                                    + "/download/Öğretmen K12_bep_plan_raporu.pdf");


                            AlertDialog.Builder builder = new AlertDialog.Builder(YillikPlanActivity.this);

                            LayoutInflater inflater6 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            View layout16 = inflater6.inflate(R.layout.dialog_bilgilendirmedialogu, null);

                            TextView openTitle = (TextView) layout16.findViewById(R.id.openTitle);
                            TextView openMessage = (TextView) layout16.findViewById(R.id.openMessage);

                            openTitle.setText("Bireyselleştirilmiş Eğitim Planınız Hazırlanmıştır");
                            openMessage.setText("İşlem Tamamlandı. Dosyayı açmak ister misiniz?");


                            builder.setView(layout16);
                            builder.setPositiveButton(
                                    "Aç",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            try {
                                                dialog.cancel();
                                                // The authority is the package name plus
                                                // ".provider", which must match a FileProvider
                                                // declared for the app. The read flag lets the
                                                // viewer open the file.
                                                Uri fileurl = FileProvider.getUriForFile(YillikPlanActivity.this,getPackageName() + ".provider", filenew);
                                                Intent it = new Intent(Intent.ACTION_VIEW);
                                                it.setDataAndType(fileurl, "application/pdf");
                                                it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                startActivity(it);
                                            } catch (ActivityNotFoundException e) {
                                                Toast.makeText(YillikPlanActivity.this, "Dosya açma işleminde hata oluştu", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    });

                            builder.setNegativeButton(
                                    "İptal",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });




                            builder.setNeutralButton(
                                    "Paylaş",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {


                                                dialog.cancel();
                                                // The share intent attaches the PDF through the same
                                                // provider URI and sends the app's label as text.
                                                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                                emailIntent.setType("*/*");

                                                emailIntent.putExtra(Intent.EXTRA_TEXT, getApplicationInfo().loadLabel(getPackageManager()).toString());
                                                Uri shareUri = FileProvider.getUriForFile(YillikPlanActivity.this, getPackageName() + ".provider", filenew);
                                                emailIntent.putExtra(Intent.EXTRA_STREAM, shareUri);

                                                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                                startActivity(Intent.createChooser(emailIntent, "Paylaşım Yeri Seçiniz"));
                                            }
                                            catch (Exception exdd) {
                                                Toast.makeText(YillikPlanActivity.this, "Paylaşım sırasında hata oluştu", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });



                            AlertDialog alert = builder.create();
                            alert.show();



                        } catch (Exception e) {

                            // Any failure while writing, including file access, font creation or a
                            // cast on an unexpected view, closes the dialog and asks the user to
                            // retry.
                            progressDialog.dismiss();
                            Toast.makeText(YillikPlanActivity.this, "Dosya oluşturulurken hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_LONG).show();
                        }

                    }
                });

            }
        });

        dialogOtomatik.setContentView(dialogOtomatikView);
        dialogOtomatik.show();
    }

    // OpenPDF's addCell returns nothing: the cell is padded first, then added
    private static void addPadded(PdfPTable table, PdfPCell cell, float padding) {
        // The padding is set on the cell before it is added, so the table lays it out with the
        // padding.
        cell.setPadding(padding);
        table.addCell(cell);
    }

    /**
     * If the user's quota node exists, quotaListener is passed to it. If not, the node is created
     * with 50 MB as both max and remaining, and the method calls itself so the next pass finds the
     * node and passes the listener.
     */
    private void checkStorageQuota() {
        quotaRef.b(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.c()) {
                    quotaRef.c(quotaListener);
                } else {

                    Map quotaMapData = new HashMap();
                    quotaMapData.put("max", "52428800"); //BYTE / 50 MB
                    quotaMapData.put("kota", "52428800"); //BYTE  / 50 MB
                    quotaRef.l(quotaMapData);

                    Toast.makeText(YillikPlanActivity.this, "50 MB 'LIK KOTANIZ HAZIRLANDI", Toast.LENGTH_SHORT).show();
                    // The second pass finds the node just written and goes down the first branch.
                    checkStorageQuota();
                }
            }
        });
    }


    /**
     * Builds eight random decimal digits as a string, so leading zeros are kept ("04719283"). If
     * the result is already in inputArray, it draws again by recursion; there are 100,000,000
     * possible codes.
     */
    private String generateShareCode(ArrayList inputArray) {
        Random r = new Random();
        int low = 0;
        int high = 10;
        int result;
        String rql = "";

        for (int v = 1; v <= 8; v++) {
            // nextInt(10) gives 0 to 9, and adding low (0) leaves the range unchanged.
            result = r.nextInt(high-low)+low;
            rql = rql + result;
        }

        boolean bayrak = inputArray.contains(rql);
        if (bayrak == false) {
            return rql;
        } else {
            return generateShareCode(inputArray);
        }
    }

    //Görünür Filtre Alanını Kontrol Ediyor
    private void toggleFilterPanel() {
        // sortMode returns to 0 (lesson-name order) whichever way the panel turns. The radio
        // group's checked button is not changed, and no new listing is started here.
        if (filterPanel.getVisibility() == View.GONE) {
            sortMode = 0;
            filterPanel.setVisibility(View.VISIBLE);
        } else {
            sortMode = 0;
            filterPanel.setVisibility(View.GONE);
        }
    }

    private void collapseFabMenu() {
        // Reverses expandFabMenu: the buttons slide back, are disabled and their rows hidden, so
        // hidden buttons cannot be tapped.
        fabExpanded = false;
        toggleFab.startAnimation(AnimationUtils.loadAnimation(YillikPlanActivity.this, R.anim.rotate_backward));
        addPlanButton.animate().translationY(0);
        deleteAllButton.animate().translationY(0);
        addPlanButton.setEnabled(false);
        deleteAllButton.setEnabled(false);
        fabMenuLeft.setVisibility(View.GONE);
        fabMenuRight.setVisibility(View.GONE);
    }

    private void expandFabMenu() {
        // The rows are made visible before the slide so the movement can be seen. The buttons are
        // enabled only after their animations start.
        fabExpanded = true;
        fabMenuLeft.setVisibility(View.VISIBLE);
        fabMenuRight.setVisibility(View.VISIBLE);
        toggleFab.startAnimation(AnimationUtils.loadAnimation(YillikPlanActivity.this, R.anim.rotate_forward));
        addPlanButton.animate().translationY(-getResources().getDimension(R.dimen.appt_plsd));
        deleteAllButton.animate().translationY(-getResources().getDimension(R.dimen.appt_45));
        addPlanButton.setEnabled(true);
        deleteAllButton.setEnabled(true);
    }



    //Aktivite Yaşam Döngüsü
    @Override
    protected void onResume() {
        // Passes both listeners to their references each time the screen comes to the front.
        // onPause makes the matching release calls.
        super.onResume();
        planInfoRef.c(planListListener);
        quotaRef.c(quotaListener);

    }

    @Override
    protected void onPause() {
        // onPause, onStop and onDestroy make the same release calls, so the listeners are released
        // whichever of these runs.
        super.onPause();
        planInfoRef.f(planListListener);
        quotaRef.f(quotaListener);

    }
    @Override
    protected void onStop() {
        super.onStop();
        planInfoRef.f(planListListener);
        quotaRef.f(quotaListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        planInfoRef.f(planListListener);
        quotaRef.f(quotaListener);
    }

    /**
     * Turns the quota node into the progress bar and the label. kota is the free bytes and max the
     * total; the used percent is (max − kota) × 100 / max. With max 52428800 and kota 51380224 the
     * bar shows 2 and the text says "%2 kullanıldı - 49 MB boş".
     */
    final ValueEventListener quotaListener = new ValueEventListener() {
        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {

        }
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            try {
                if (dataSnapshot.c()) {
                    String quotaSiteReplace = (String) dataSnapshot.b("kota").h();
                    String maxSiteReplace = (String) dataSnapshot.b("max").h();
                    // Free bytes are shown in megabytes with up to two decimals: 51380224 bytes is
                    // 49.0, which the "##.##" pattern prints as "49".
                    Double startValue = (Double.valueOf(quotaSiteReplace))/(1024)/(1024);
                    DecimalFormat df = new DecimalFormat("##.##");
                    String currentStorageFormat = df.format(startValue);

                    // Only this listener sets quotaBytes, and the add-plan check depends on it.
                    quotaBytes = quotaSiteReplace;
                    storageProgressBar.setMax(100);
                    double storageBytes = (Long.valueOf(maxSiteReplace) - Long.valueOf(quotaBytes)) * 100.0 / Long.valueOf(maxSiteReplace);
                    // The percentage is cut to an int, so 2.9% shows as 2.
                    storageProgressBar.setProgress((int) storageBytes);
                    storageText.setText("Depolama %"+(long) storageBytes+" kullanıldı - " + currentStorageFormat + " MB boş");
                }
            } catch (NullPointerException exDepolama) {

            }

        }

    };
}
