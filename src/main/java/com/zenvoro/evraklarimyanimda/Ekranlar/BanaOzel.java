/*
 * Shows a teacher's own plan screen, which lists either every active personal plan entry or a
 * day-by-hour weekly view with week navigation. onCreate chains three database reads: the user's
 * default objectives, then the term calendar, which sets the current week, then the user settings,
 * which pick the view mode and the hours per day. The weekly view, the detail dialog and the
 * search all share the mutable weekKey ("term,week") and the term week counts. Each navigation or
 * search action updates those fields first and then rebuilds the whole grid or reopens the dialog
 * from scratch.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import app.appointment.DateHelper;

import app.appointment.LocalCacheHelper;

import com.google.firebase.database.ValueEventListener;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import com.zenvoro.evraklarimyanimda.R;

/**
 * Nearly all screen state lives in fields shared by the asynchronous callbacks below. A rebuild
 * method reads them at the moment it runs, not at the moment a button was pressed.
 */
public class BanaOzel extends AppCompatActivity {
    // Kendime özel kazanımlar ekranı (gün-hafta bazlı liste ve arama)
    private FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener authListener;
    /**
     * One helper instance serves the connection checks, the date info read in onCreate, module
     * opening and the options-menu actions.
     */
    private DateHelper connectionHelper = new DateHelper(this);
    private LocalCacheHelper prefs = new LocalCacheHelper(this);

    /**
     * Second element of getDateInfo(). onCreate compares it with every calendar week entry to find
     * the current term and week.
     */
    private String planCode;
    /**
     * First element of getDateInfo(). It appears in the week label and in the detail dialog title.
     */
    private String className;
    /**
     * Taken from the "SB" extra, or "1" when the extra is absent. onKeyDown uses it to choose
     * which screen the back key opens.
     */
    private String startMode;
    /**
     * Current position as "term,week", for example "2,3". The grid builder, the week buttons, the
     * search button, the detail dialog and searchPlan all read or rewrite it.
     */
    private String weekKey;
    /**
     * The week onCreate matched against planCode, or "1,1" when nothing matched. "Bu Hafta" copies
     * it back into weekKey.
     */
    private String defaultWeek;
    /**
     * Day code where "1" is Pazar and "2" to "7" run Pazartesi to Cumartesi, as toDayName maps
     * them. It starts as the third getDateInfo() element and the search button rewrites it.
     */
    private String dayOfWeek;
    /**
     * The last formatted week range. It is kept when a rebuild finds no calendar entry, so the
     * title then shows the previous range.
     */
    private String dateRange;
    private String planLabel;
    /**
     * Text accumulators for the detail dialog. Callbacks append bullet lines to them, and
     * searchPlan and showPlanDetail reset them to "" before new reads start.
     */
    private String objectivesText;
    private String descriptionsText;
    private String topicsText;
    private String unitsText;
    /**
     * Child key used under annualPlanWeekRef in one branch of searchPlan.
     */
    private String searchKey = "";

    private int rowCount;
    /**
     * Week counts for term 1 and term 2, read from the calendar in onCreate. They bound the week
     * spinner and decide where the previous and next buttons wrap.
     */
    private int term1Weeks;
    private int term2Weeks;
    private int weekNumber;
    /**
     * Number of hour rows built per day. It comes from the "haftalikderssaati" setting, or 8 when
     * that setting is absent.
     */
    private int weeklyHours;
    /**
     * Zero-based week spinner position that runs through both terms in one sequence. With
     * term1Weeks 18, position 18 is term 2 week 1.
     */
    private int selectedWeek;
    /**
     * Zero-based day spinner position: 0 is Pazartesi and 6 is Pazar.
     */
    private int selectedDay;
    /**
     * Set to 1 once any calendar week equals planCode. When it stays 0, onCreate shows the holiday
     * notice.
     */
    private int matched = 0;
    private int loaded = 0;
    /**
     * 1 lists the active personal plans. 2 builds the weekly hour grid. Only the user setting read
     * in onCreate changes it.
     */
    private int displayMode = 2;
    private int loadedCount = 0;
    private int remainingCount = 0;
    /**
     * Count of hour-row callbacks that have returned for the current build. weekDialog closes when
     * it reaches weeklyHours.
     */
    private int pendingCount = 0;

    private boolean noAds = false;

    private ArrayList weekItems = new ArrayList();
    private ArrayList userInfo = new ArrayList();
    /**
     * Parallel lists filled by searchPlan. Index i of matchedKeys is the database key whose value
     * is at index i of matchedValues, so they are always cleared together.
     */
    private ArrayList matchedValues = new ArrayList();
    private ArrayList matchedKeys = new ArrayList();
    /**
     * Dedup lists for the detail dialog. topicNames holds unit strings already shown, and
     * topicKeys holds topic strings already shown.
     */
    private ArrayList topicKeys = new ArrayList();
    private ArrayList topicNames = new ArrayList();
    /**
     * Keys of personal plan entries whose "goster" is "1", gathered before they are all switched
     * to "0".
     */
    private ArrayList pendingItems = new ArrayList();
    /**
     * Default objectives stored as "index-code" strings. Only entries whose "goster" and
     * "varsayilan" are both "1" are added.
     */
    private ArrayList selectedObjectives = new ArrayList();

    /**
     * user is set at field initialization, before onCreate runs. Every per-user reference below is
     * built from user.s() at that moment, so these references are fixed for the life of the
     * activity.
     */
    private FirebaseUser user = FirebaseAuth.getInstance().f();
    private FirebaseDatabase database = FirebaseDatabase.b();
    /**
     * References built with h(user.s()) belong to the current account. Those built without it
     * (derskodu, takvim, hafta, kazanimlar, aciklamalar, konular, uniteler, ortak) are shared by
     * all users.
     */
    private DatabaseReference lessonScheduleRef = database.f("dersprogrami").h(user.s());
    private DatabaseReference personalPlanRef = database.f("banaozel").h(user.s());
    private DatabaseReference lessonCodeRef = database.f("derskodu");
    private DatabaseReference calendarRef = database.f("takvim");
    private DatabaseReference weekRef = database.f("hafta");
    private DatabaseReference objectivesRef = database.f("kazanimlar");
    private DatabaseReference descriptionsRef = database.f("aciklamalar");
    private DatabaseReference topicsRef = database.f("konular");
    private DatabaseReference unitsRef = database.f("uniteler");
    private DatabaseReference usersRef = database.f("users").h(user.s());
    private DatabaseReference commonRef = database.f("ortak");
    private DatabaseReference annualPlanInfoRef = database.f("yillikplanbilgileri").h(user.s());
    private DatabaseReference annualPlanWeekRef = database.f("yillikplanhafta").h(user.s());

    /**
     * Four progress dialogs, each owned by one flow. A method dismisses a dialog that is already
     * showing before showing it again, so repeated calls never stack copies.
     */
    private ProgressDialog pendingDialog = null;
    private ProgressDialog loadingDialog = null;
    private ProgressDialog weekDialog = null;
    private ProgressDialog searchDialog = null;

    private LinearLayout hintLayout;
    private RelativeLayout loadingLayout;
    private GridLayout gridLayout;
    private FrameLayout moduleButton;
    private FrameLayout deleteButton;
    private FrameLayout infoButton;

    /**
     * Shared with the row listener families (LessonListener and its chain for the weekly hours,
     * PlanListListener and its chain for the personal plans), which reach them as fields.
     */
    ProgressDialog progressBar;
    DateHelper internet_control = connectionHelper;
    DatabaseReference subjectsReference = lessonCodeRef;
    DatabaseReference lessonPlansReference = commonRef;
    DatabaseReference weeklyActionPlansReference = annualPlanWeekRef;
    DatabaseReference actionPlansReference = weekRef;
    DatabaseReference itemsReference = objectivesRef;
    DatabaseReference itemDescriptionsReference = descriptionsRef;
    String studentGradeID;
    String Year_Plans_DersinSonuncuKonu;
    ArrayList Year_Plans_Dersler = new ArrayList();
    int Year_Plans_Ders_Sayisi;
    int Year_Plans_Ayni_Olan_Ders_Konu_Sayisi;
    int Year_Plans_Ayni_Olan_Aksiyon;
    int Year_Plans_Gelen_Ders;
    int Year_Plans_Gelen_Aksiyon;

    /**
     * Builds the dialogs and fixed buttons, then starts the read chain that decides the view. Ads
     * load in parallel unless no_ads is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bana_ozel);
        Toolbar appToolbar = (Toolbar) findViewById(R.id.toolbar_4ef);
        setSupportActionBar(appToolbar);
        getWindow().addFlags(128);
        // The "no_ads" preference decides whether the banner request near the end of onCreate is
        // made.
        noAds = prefs.getBoolean(this, "no_ads", false, 2);
        auth = FirebaseAuth.getInstance();
        // When its callback finds no user from f(), this listener opens LoginActivity and closes
        // this screen.
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser fbase_user = firebaseAuth.f();
                if (fbase_user == null) {
                    startActivity(new Intent(BanaOzel.this, LoginActivity.class));
                    finish();
                }
            }
        };
        // All three progress dialogs are non-cancelable, so only code can close them. A flow that
        // never reaches its dismiss call leaves its dialog on screen.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMax(100);
        loadingDialog.setMessage("Veri hazırlanıyor");
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle("Lütfen bekleyiniz");
        weekDialog = new ProgressDialog(this);
        progressBar = weekDialog;
        weekDialog.setMax(100);
        weekDialog.setMessage("Veri hazırlanıyor. İnternet bağlantı hızınız bekleme süresini etkileyebilir.");
        weekDialog.setCancelable(false);
        weekDialog.setTitle("Lütfen bekleyiniz");
        searchDialog = new ProgressDialog(this);
        searchDialog.setMax(100);
        searchDialog.setMessage("Veri aranıyor...");
        searchDialog.setCancelable(false);
        searchDialog.setTitle("Lütfen bekleyiniz");
        hintLayout = (LinearLayout) findViewById(R.id.hintLayout_2de);
        hintLayout.setVisibility(View.GONE);
        moduleButton = (FrameLayout) findViewById(R.id.moduleButton_0a8);
        moduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the module opens, which blocks repeated taps from
                // starting several opens.
                moduleButton.setEnabled(false);
                Toast.makeText(BanaOzel.this, "Modüle Bağlanılıyor", Toast.LENGTH_SHORT).show();
                connectionHelper.openModule(BanaOzel.this, 8, prefs.moduleCode, "2");
            }
        });
        deleteButton = (FrameLayout) findViewById(R.id.deleteButton_0a9);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is shown only when online. Offline, the user gets a toast and
                // no data is touched.
                if (connectionHelper.isOnline()) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(BanaOzel.this);

                    builder1.g("Silme işlemi için onayınız gerekmektedir");
                    builder1.d(false);

                    builder1.l("Onayla", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Cleared first so keys from an earlier confirm are not written again.
                            pendingItems.clear();
                            personalPlanRef.b(new ValueEventListener() {
                                @Override
                                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                                }

                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // Entries are keyed "1", "2", ... up to the count from e().
                                    // Only those with "goster" equal to "1" are collected.
                                    int s = (int) dataSnapshot.e();
                                    for (int k = 1; k <= s; k++) {
                                        String publishedValue = (String) dataSnapshot.b(String.valueOf(k)).b("goster").h();
                                        if ("1".equals(publishedValue)) {
                                            pendingItems.add(String.valueOf(k));
                                        }
                                    }

                                    // The delete is done by writing "goster" = "0" to each
                                    // collected entry, not by removing it. showPersonalPlan shows
                                    // only entries where "goster" is "1", so these entries drop
                                    // out of the list.
                                    if (pendingItems.size() > 0) {
                                        for (int p = 0; p <= pendingItems.size() - 1; p++) {
                                            Map<String, Object> pendingMap = new HashMap<String, Object>();
                                            pendingMap.put("goster", "0");
                                            personalPlanRef.h(String.valueOf(pendingItems.get(p))).n(pendingMap);
                                        }
                                        Toast.makeText(BanaOzel.this, "İşlem Tamamlandı", Toast.LENGTH_SHORT).show();
                                        // Redraws the personal list after the writes have been
                                        // issued.
                                        showPersonalPlan(selectedObjectives);
                                    } else {
                                        // Shown when no entry was active, so nothing was written.
                                        Toast.makeText(BanaOzel.this, "Silinecek Kayıt Bulunamadı!", Toast.LENGTH_SHORT).show();
                                    }


                                }
                            });
                        }
                    });

                    builder1.h("İptal Et", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                    AlertDialog pmintentuyar = builder1.a();
                    pmintentuyar.show();
                } else {
                    Toast.makeText(BanaOzel.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }


            }
        });

        infoButton = (FrameLayout) findViewById(R.id.infoButton_0aa);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a one-off info popup from a layout each time the button is tapped. Its
                // close area dismisses it.
                final Dialog bilgipopup = new Dialog(BanaOzel.this);
                LayoutInflater kuladinalnvg = (LayoutInflater) getSystemService("layout_inflater");
                View kuladinalntrm = kuladinalnvg.inflate(R.layout.bana_ozel_bilgi, (ViewGroup) null);
                LinearLayout kuladinalnbolangl = (LinearLayout) kuladinalntrm;
                TextView dahasozlerimlegil = (TextView) kuladinalnbolangl.findViewById(R.id.dahasozlerimlegil_519);

                final RelativeLayout dahakapat = (RelativeLayout) kuladinalnbolangl.findViewById(R.id.dahakapat_11c);

                dahasozlerimlegil.setText("Kazanımlar ekranından Hızlı Erişim'e eklemiş olduğunuz derslere ait ünitelendirilmiş yıllık planlara ulaşabilirsiniz." + "Hızlı erişim görünüm ayarını Ayarlar bölümünden değiştirebilirsiniz.");
                dahakapat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception from dismiss is swallowed, so a second tap on close does
                        // nothing.
                        try {
                            bilgipopup.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
                bilgipopup.setContentView(kuladinalntrm);
                bilgipopup.show();
            }
        });
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout_445);
        loadingLayout.setVisibility(View.GONE);
        // Offline, the screen closes after the toast and the rest of onCreate is skipped.
        if (connectionHelper.isOnline() == false) {
            Toast.makeText(this, "Lütfen İnternet Bağlantınızı Kontrol Ediniz", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Remembers which screen launched this one, so the back key can return there.
        if (getIntent().hasExtra("SB")) {
            startMode = getIntent().getStringExtra("SB");
        } else {
            startMode = "1";
        }

        // getDateInfo() is read by index: 0 gives className, 1 gives planCode and 2 gives the day
        // code.
        userInfo = connectionHelper.getDateInfo();
        planCode = (String) userInfo.get(1);
        className = (String) userInfo.get(0);
        dayOfWeek = (String) userInfo.get(2);
        // "1,1" is the fallback week. It stays in effect when no calendar entry matches planCode.
        weekKey = "1,1";
        defaultWeek = weekKey;
        matched = 0;
        gridLayout = (GridLayout) findViewById(R.id.gridLayout_1df);
        // Emptied before the asynchronous read refills it, so a recreated activity does not keep
        // old entries.
        selectedObjectives.clear();
        // The three reads are nested. The calendar read starts inside this callback and the user
        // read inside that one, so selectedObjectives, the term counts and weekKey are all set
        // before a view is built.
        annualPlanInfoRef.b(new ValueEventListener() {
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                int l = (int) dataSnapshot.e();
                for (int i = 1; i <= l; i++) {
                    String isLive = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();
                    String codeValue = (String) dataSnapshot.b(String.valueOf(i)).b("kazanimkodu").h();
                    String isDefault = (String) dataSnapshot.b(String.valueOf(i)).b("varsayilan").h();
                    // Example: entry 3 with both flags "1" and code value X is stored as "3-X".
                    if (isLive.equals("1") && isDefault.equals("1")) {
                        selectedObjectives.add(i + "-" + codeValue);
                    }
                }
                calendarRef.b(new ValueEventListener() {
                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Runs only when c() is true on the calendar snapshot. Otherwise the term
                        // counts stay 0 and weekKey stays "1,1".
                        if (dataSnapshot.c()) {
                            // Only terms "1" and "2" are read. The count from e() on each term
                            // becomes that term's week total and the bound of the inner loop.
                            for (int i = 1; i <= 2; i++) {
                                int info = (int) dataSnapshot.b(String.valueOf(i)).e();
                                if (i == 1) {
                                    term1Weeks = info;
                                } else {
                                    term2Weeks = info;
                                }
                                // Every week of the term is checked, so when several weeks equal
                                // planCode the last one wins.
                                for (int p = 1; p <= info; p++) {
                                    String qString = (String) dataSnapshot.b(String.valueOf(i)).b(String.valueOf(p)).h();
                                    if (qString.equals(planCode)) {
                                        matched = 1;
                                        // Example: term 2 week 5 with className "7A" gives "2.
                                        // Dönem 5. Hafta (7A)" and weekKey "2,5".
                                        planLabel = i + ". Dönem " + p + ". Hafta (" + className + ")";
                                        weekKey = i + "," + p;
                                        defaultWeek = weekKey;
                                    }
                                }
                            }
                        }
                        usersRef.b(new ValueEventListener() {
                            @Override
                            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                            }

                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.c() == true) {
                                    // A value of "0" selects the personal list (mode 1). Any other
                                    // value, or no value, selects the weekly grid (mode 2).
                                    if (dataSnapshot.b("menuhizlierisimgorunum").h() != null) {
                                        String userSelectedValue = (String) dataSnapshot.b("menuhizlierisimgorunum").h();
                                        if ("0".equals(userSelectedValue)) {
                                            displayMode = 1;
                                        } else {
                                            displayMode = 2;
                                        }
                                    } else {
                                        displayMode = 2;
                                    }
                                    // Mode 1 shows the hint bar and the list of active personal
                                    // plans. Mode 2 hides the hint bar, clears the grid and builds
                                    // the weekly hours.
                                    if (displayMode == 1) {
                                        hintLayout.setEnabled(true);
                                        hintLayout.setVisibility(View.VISIBLE);
                                        showPersonalPlan(selectedObjectives);
                                    } else {
                                        hintLayout.setEnabled(false);
                                        hintLayout.setVisibility(View.GONE);
                                        gridLayout.removeAllViews();
                                        // The stored hour count is parsed with Integer.valueOf, so
                                        // a non-numeric value throws here. A missing value falls
                                        // back to 8 hours.
                                        if (dataSnapshot.b("haftalikderssaati").h() != null) {
                                            String parString = (String) dataSnapshot.b("haftalikderssaati").h();
                                            weeklyHours = Integer.valueOf(parString);
                                            buildPlanView(selectedObjectives);
                                        } else {
                                            weeklyHours = 8;
                                            buildPlanView(selectedObjectives);
                                        }

                                    }
                                    // Runs after the view choice in both modes. It tells the user
                                    // that week 1 of term 1 is shown because no calendar week
                                    // matched.
                                    if (matched == 0) {
                                        final Dialog uyarippp = new Dialog(BanaOzel.this);
                                        LayoutInflater popupInflater = (LayoutInflater) getSystemService("layout_inflater");
                                        View popupView = popupInflater.inflate(R.layout.bilgi_penceresi, (ViewGroup) null);
                                        LinearLayout popupRoot = (LinearLayout) popupView;
                                        TextView popupText = (TextView) popupRoot.findViewById(R.id.baslik_511);
                                        TextView popupbaslik = (TextView) popupRoot.findViewById(R.id.popupbaslik_517);
                                        final RelativeLayout popupClose = (RelativeLayout) popupRoot.findViewById(R.id.kapat_11a);
                                        popupClose.setVisibility(View.VISIBLE);
                                        popupbaslik.setText("Bilgilendirme");
                                        popupText.setText("Tatil Döneminde Olduğumuz İçin Varsayılan Olarak 1. Dönem 1. Hafta Kazanımları Listelenmektedir.\n" + "Yönlendirme, arama öğeleri ile istediğiniz haftaya geçiş yapabilirsiniz.");
                                        popupClose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                uyarippp.dismiss();
                                            }
                                        });
                                        uyarippp.setContentView(popupView);
                                        uyarippp.show();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });

        // The banner request is skipped entirely when no_ads is true.
        if (noAds == false) {
            AdView agoogle = (AdView) findViewById(R.id.agoogle_051);
            com.google.android.gms.ads.AdRequest bannerIstek = new com.google.android.gms.ads.AdRequest.Builder().k();
            agoogle.b(bannerIstek);
        }
    }

    /**
     * Rebuilds the whole weekly view for the current weekKey and dayOfWeek: a title, week
     * navigation, a week and day picker, one row per lesson hour, and a legend. Every button here
     * changes weekKey or dayOfWeek and then calls this method again. The grid is cleared first, so
     * old rows never pile up. The numbers argument (default objectives) goes to each LessonListener.
     */
    private void buildPlanView(final ArrayList numbers) {
        weekItems.clear();
        loaded = 0;
        gridLayout.removeAllViews();
        rowCount = 0;
        Year_Plans_Dersler.clear();
        Year_Plans_Ayni_Olan_Ders_Konu_Sayisi = 0;
        Year_Plans_Ders_Sayisi = weeklyHours;
        studentGradeID = weekKey;
        Resources resources = getResources();
        // Converts the calendar day code to the schedule's day code once per build. Example: "4"
        // (Çarşamba) becomes "3", which prefixes every hour key below.
        final String dayName = toPreviousDayCode(dayOfWeek);
        final TextView satirbaslik = new TextView(this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17.0f);
        satirbaslik.setLayoutParams(titleParams);
        satirbaslik.setTextSize(14.0f);
        // satirbaslik is the week title. Its text is filled in later by the calendar callback
        // further down.
        satirbaslik.setTextColor(resources.getColor(R.color.renk_baslik_yazi));
        satirbaslik.setGravity(1);
        titleParams.gravity = 16;
        titleParams.setMargins(20, 3, 20, 0);
        satirbaslik.setPadding(5, 5, 5, 5);
        satirbaslik.setBackgroundResource(R.color.renk_satir_arka);
        final LinearLayout filterLayout = new LinearLayout(this);
        filterLayout.setPadding(20, 5, 20, 0);
        filterLayout.setOrientation(1);
        LinearLayout.LayoutParams filterParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17.0f);
        filterLayout.setBackgroundResource(R.drawable.filtre_arka);
        filterParams.setMargins(0, 0, 0, 0);
        filterLayout.setLayoutParams(filterParams);
        final TextView hintText = new TextView(this);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17.0f);
        hintParams.setMargins(20, 0, 20, 0);
        hintText.setPadding(20, 0, 20, 0);
        hintText.setTextSize(10.0f);
        hintText.setLayoutParams(hintParams);
        hintParams.gravity = 16;
        hintText.setTextColor(resources.getColor(R.color.renk_kirmizi_yazi));
        hintText.setBackgroundResource(R.color.renk_baslik_yazi);
        hintText.setText("İstediğiniz hafta ve güne göre listeleme yapabilirsiniz");
        final LinearLayout filterWrapper = new LinearLayout(this);
        filterWrapper.setPadding(0, 0, 0, 5);
        filterWrapper.setOrientation(0);
        filterWrapper.setGravity(17);
        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17.0f);
        wrapperParams.setMargins(0, 0, 0, 0);
        filterWrapper.setBackgroundResource(R.drawable.filtre_arka);
        filterWrapper.setLayoutParams(wrapperParams);
        final LinearLayout searchRow = new LinearLayout(this);
        searchRow.setPadding(5, 5, 5, 5);
        searchRow.setOrientation(0);
        searchRow.setGravity(17);
        LinearLayout.LayoutParams searchRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17.0f);
        searchRowParams.setMargins(20, 0, 20, 0);
        searchRow.setBackgroundResource(R.color.renk_baslik_yazi);
        searchRow.setLayoutParams(searchRowParams);
        ArrayList weekNames = new ArrayList();
        ArrayList dayNames = new ArrayList();
        // Week names are numbered across both terms with no restart. With 18 and 16 weeks the
        // spinner lists "1.Hafta" through "34.Hafta".
        for (int i = 1; i <= term1Weeks + term2Weeks; i++) {
            String weekName = i + ".Hafta";
            weekNames.add(weekName);
        }
        // The list is Monday-first, so spinner position p maps to day code p + 2, except position
        // 6 (Pazar), which maps to "1".
        dayNames.add("Pazartesi");
        dayNames.add("Salı");
        dayNames.add("Çarşamba");
        dayNames.add("Perşembe");
        dayNames.add("Cuma");
        dayNames.add("Cumartesi");
        dayNames.add("Pazar");
        final Spinner daySpinner = new Spinner(this);
        daySpinner.setGravity(3);
        ArrayAdapter dayAdapter = new ArrayAdapter(this, R.layout.spinner_item, R.id.view_499, dayNames);
        daySpinner.setAdapter(dayAdapter);
        // The listener only records the position. Nothing reloads until "Ara" is pressed.
        daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                parentView.getItemAtPosition(position);
                selectedDay = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        final Spinner weekSpinner = new Spinner(this);
        // Açılır listenin yüksekliği gizli mPopup alanı üzerinden sınırlandırılıyor
        try {
            // The limit works through reflection on a private field. Any failure from a missing
            // field, a different type or denied access is swallowed, and the dropdown keeps its
            // default height.
            Field dropDownField = Spinner.class.getDeclaredField("mPopup");
            dropDownField.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) dropDownField.get(weekSpinner);
            popupWindow.setHeight(700);
        } catch (NoClassDefFoundError e) {
        } catch (ClassCastException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        weekSpinner.setGravity(3);
        ArrayAdapter weekAdapter = new ArrayAdapter(this, R.layout.spinner_item, R.id.view_499, weekNames);
        weekSpinner.setAdapter(weekAdapter);
        weekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                parentView.getItemAtPosition(position);
                selectedWeek = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        final TextView searchButton = new TextView(this);
        searchButton.setText("Ara");
        searchButton.setLayoutParams(new LinearLayout.LayoutParams(100, 100, 17.0f));
        searchButton.setTextSize(14.0f);
        searchButton.setTextColor(resources.getColor(R.color.renk_baslik_yazi));
        searchButton.setGravity(17);
        searchButton.setBackgroundResource(R.drawable.buton_arka);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionHelper.isOnline()) {
                    // Converts the combined spinner position back to "term,week". With term1Weeks
                    // 18, position 5 gives "1,6" and position 20 gives "2," + (20 - 17) = "2,3".
                    if (selectedWeek < term1Weeks) {
                        weekKey = "1," + String.valueOf(selectedWeek + 1);
                    } else {
                        weekKey = "2," + String.valueOf(selectedWeek - (term1Weeks - 1));
                    }
                    // Position 6 (Pazar) becomes day code "1". Other positions add 2, so position
                    // 0 (Pazartesi) becomes "2".
                    if (selectedDay == 6) {
                        dayOfWeek = "1";
                    } else {
                        dayOfWeek = String.valueOf(selectedDay + 2);
                    }

                    // The search button rebuilds the grid from the new weekKey and dayOfWeek.
                    // Offline it only shows a toast.
                    buildPlanView(selectedObjectives);
                } else {
                    Toast.makeText(BanaOzel.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }
        });

        searchRow.addView(weekSpinner);
        searchRow.addView(daySpinner);
        searchRow.addView(searchButton);

        // The split is captured as final, so the callback labels and selects the week this build
        // was made for even if weekKey changes before the callback returns.
        final String[] tmparray = weekKey.split(",");
        calendarRef.h(String.valueOf(tmparray[0])).h(String.valueOf(tmparray[1])).b(new ValueEventListener() {
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.c() == true) {
                    // The stored value is split on commas and read as day, month, two-digit year.
                    String strDateRange = (String) dataSnapshot.h();
                    String[] strPart = strDateRange.split(",");
                    int gun = Integer.valueOf(strPart[0]);
                    int ay = Integer.valueOf(strPart[1]);
                    // The two-digit year gets the "20" prefix, so "24" becomes 2024.
                    int yil = Integer.valueOf("20" + strPart[2]);
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months count from zero, hence ay - 1.
                    calendar.set(yil, ay - 1, gun);
                    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String startDate = dateFormat.format(calendar.getTime());
                    // Adding 4 days makes the range run from the stored day to the fourth day
                    // after it.
                    calendar.add(Calendar.DAY_OF_WEEK, 4);
                    String endDate = dateFormat.format(calendar.getTime());
                    dateRange = "(" + startDate + "  " + endDate + ")";
                }
                // The title is set even when no calendar entry was found. In that case it uses the
                // dateRange left by an earlier build.
                satirbaslik.setText(dateRange + "\n" + tmparray[0] + ".Dönem " + tmparray[1] + ".Hafta " + toDayName(dayOfWeek) + " Programınız");

                // Reverses the position conversion so the spinner shows the loaded week. With
                // term1Weeks 18, "2,3" selects 3 + 17 = position 20.
                if ("1".equals(tmparray[0])) {
                    weekSpinner.setSelection(Integer.valueOf(tmparray[1]) - 1);
                } else {
                    weekSpinner.setSelection(Integer.valueOf(tmparray[1]) + (term1Weeks - 1));
                }

                // Code "1" (Pazar) selects the last position, 6. Any other code selects code - 2,
                // so "4" selects position 2 (Çarşamba).
                if ("1".equals(dayOfWeek)) {
                    daySpinner.setSelection(6);
                } else {
                    daySpinner.setSelection(Integer.valueOf(dayOfWeek) - 2);
                }
            }
        });

        // The three legend chips share their backgrounds with real rows: the system chip matches
        // the hour titles and the personal chip matches the personal plan rows.
        final TextView systemPlanLegend = new TextView(this);
        LinearLayout.LayoutParams legendParams = new LinearLayout.LayoutParams(30, 50, 17.0f);
        systemPlanLegend.setLayoutParams(legendParams);
        systemPlanLegend.setTextSize(10.0f);
        systemPlanLegend.setText("Sistem Planı");
        systemPlanLegend.setTextColor(Color.BLACK);
        systemPlanLegend.setGravity(1);
        legendParams.gravity = 16;
        legendParams.setMargins(20, 3, 20, 5);
        systemPlanLegend.setPadding(5, 5, 5, 5);
        systemPlanLegend.setBackgroundResource(R.color.renk_sistem_plan);
        final TextView personalPlanLegend = new TextView(this);
        // legendParams is one shared object, so the margin and gravity set for any of the three
        // chips apply to all of them.
        personalPlanLegend.setLayoutParams(legendParams);
        personalPlanLegend.setTextSize(10.0f);
        personalPlanLegend.setTextColor(Color.BLACK);
        personalPlanLegend.setText("Kişisel Plan");
        personalPlanLegend.setGravity(1);
        legendParams.gravity = 16;
        legendParams.setMargins(20, 3, 20, 5);
        personalPlanLegend.setPadding(5, 5, 5, 5);
        personalPlanLegend.setBackgroundResource(R.color.renk_kisisel_plan);
        final TextView emptyLessonLegend = new TextView(this);
        emptyLessonLegend.setLayoutParams(legendParams);
        emptyLessonLegend.setTextSize(10.0f);
        emptyLessonLegend.setText("Ders Boş");
        emptyLessonLegend.setTextColor(Color.BLACK);
        emptyLessonLegend.setGravity(1);
        legendParams.gravity = 16;
        legendParams.setMargins(20, 3, 20, 5);
        emptyLessonLegend.setPadding(5, 5, 5, 5);
        emptyLessonLegend.setBackgroundResource(R.color.renk_baslik_yazi);
        final LinearLayout legendLayout = new LinearLayout(this);
        legendLayout.setPadding(20, 10, 20, 0);
        legendLayout.setOrientation(0);
        LinearLayout.LayoutParams legendLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50, 17.0f);
        legendLayout.setBackgroundResource(R.drawable.filtre_arka);
        legendLayout.setLayoutParams(legendLayoutParams);
        legendLayout.addView(systemPlanLegend);
        legendLayout.addView(personalPlanLegend);
        legendLayout.addView(emptyLessonLegend);
        final LinearLayout navigationLayout = new LinearLayout(this);
        navigationLayout.setPadding(20, 0, 20, 0);
        navigationLayout.setOrientation(0);
        LinearLayout.LayoutParams navigationParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17.0f);
        navigationLayout.setBackgroundResource(R.drawable.filtre_arka);
        navigationLayout.setLayoutParams(navigationParams);
        final TextView thisWeekButton = new TextView(this);
        thisWeekButton.setText("Bu Hafta");
        thisWeekButton.setLayoutParams(titleParams);
        thisWeekButton.setTextSize(14.0f);
        thisWeekButton.setTextColor(resources.getColor(R.color.renk_baslik_yazi));
        thisWeekButton.setGravity(1);
        thisWeekButton.setBackgroundResource(R.drawable.buton_arka);
        thisWeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionHelper.isOnline()) {
                    // Returns to the week found in onCreate and keeps the current dayOfWeek.
                    weekKey = defaultWeek;
                    buildPlanView(selectedObjectives);
                } else {
                    Toast.makeText(BanaOzel.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }
        });

        final TextView previousWeekButton = new TextView(this);
        previousWeekButton.setText("Önceki Hafta");
        LinearLayout.LayoutParams previousParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17.0f);
        previousWeekButton.setLayoutParams(titleParams);
        previousWeekButton.setTextSize(14.0f);
        previousWeekButton.setTextColor(resources.getColor(R.color.renk_baslik_yazi));
        previousWeekButton.setGravity(1);
        previousParams.gravity = 16;
        previousParams.setMargins(20, 15, 20, 15);
        previousWeekButton.setPadding(5, 5, 5, 5);
        previousWeekButton.setBackgroundResource(R.drawable.buton_arka);
        previousWeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionHelper.isOnline()) {
                    // Stepping back wraps between terms: "1,1" becomes "2," + term2Weeks, "2,1"
                    // becomes "1," + term1Weeks, and any other week number drops by one.
                    String[] trPart = weekKey.split(",");
                    int r1 = Integer.valueOf(trPart[0]);
                    int r2 = Integer.valueOf(trPart[1]);
                    if (r1 == 1) {
                        if (r2 == 1) {
                            r1 = 2;
                            r2 = term2Weeks;
                        } else {
                            r2 = Integer.valueOf(trPart[1]) - 1;
                        }
                    } else {
                        if (r2 == 1) {
                            r1 = 1;
                            r2 = term1Weeks;
                        } else {
                            r2 = Integer.valueOf(trPart[1]) - 1;
                        }
                    }
                    weekKey = String.valueOf(r1) + "," + String.valueOf(r2);

                    buildPlanView(selectedObjectives);
                } else {
                    Toast.makeText(BanaOzel.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }
        });


        final TextView nextWeekButton = new TextView(this);
        nextWeekButton.setText("Sonraki Hafta");
        LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17.0f);
        nextWeekButton.setLayoutParams(titleParams);
        nextWeekButton.setTextSize(14.0f);
        nextWeekButton.setTextColor(resources.getColor(R.color.renk_baslik_yazi));
        nextWeekButton.setGravity(1);
        nextParams.gravity = 16;
        nextParams.setMargins(20, 15, 20, 15);
        nextWeekButton.setPadding(5, 5, 5, 5);
        nextWeekButton.setBackgroundResource(R.drawable.buton_arka);
        nextWeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionHelper.isOnline()) {
                    // Stepping forward wraps between terms: "1," + term1Weeks becomes "2,1", "2,"
                    // + term2Weeks becomes "1,1", and any other week number rises by one.
                    String[] trPart = weekKey.split(",");
                    int r1 = Integer.valueOf(trPart[0]);
                    int r2 = Integer.valueOf(trPart[1]);
                    if (r1 == 1) {
                        if (r2 == term1Weeks) {
                            r1 = 2;
                            r2 = 1;
                        } else {
                            r2 = Integer.valueOf(trPart[1]) + 1;
                        }
                    } else {
                        if (r2 == term2Weeks) {
                            r1 = 1;
                            r2 = 1;
                        } else {
                            r2 = Integer.valueOf(trPart[1]) + 1;
                        }
                    }
                    weekKey = String.valueOf(r1) + "," + String.valueOf(r2);

                    buildPlanView(selectedObjectives);
                } else {
                    Toast.makeText(BanaOzel.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }
        });

        navigationLayout.addView(previousWeekButton);
        navigationLayout.addView(thisWeekButton);
        navigationLayout.addView(nextWeekButton);
        gridLayout.addView(satirbaslik);
        gridLayout.addView(navigationLayout);
        filterLayout.addView(hintText);
        filterLayout.addView(searchRow);
        filterWrapper.addView(filterLayout);
        gridLayout.addView(filterWrapper);

        // Reset before the loop so the counter counts only this build's callbacks toward
        // weeklyHours.
        pendingCount = 0;
        for (int hour = 1; hour <= weeklyHours; hour++) {
            loadedCount = 0;
            // The dialog is closed and reopened on every hour, so one copy is showing when the
            // loop ends. With weeklyHours 0 the loop never runs and the dialog is never shown.
            if (weekDialog.isShowing()) {
                weekDialog.dismiss();
            }
            weekDialog.show();
            final String weekNo = String.valueOf(hour);
            // Key for one hour of the day in the schedule, as "dayCode,hour". Example: day code
            // "3" and hour 2 give "3,2".
            final String itemKey = dayName + "," + weekNo;
            final LinearLayout hourLayout = new LinearLayout(this);
            hourLayout.setPadding(20, 0, 20, 0);
            hourLayout.setOrientation(1);
            final LinearLayout.LayoutParams hourLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17.0f);
            hourLayout.setBackgroundResource(R.drawable.filtre_arka);
            hourLayoutParams.setMargins(0, 0, 0, 0);
            hourLayout.setLayoutParams(hourLayoutParams);

            final TextView hourTitle = new TextView(this);
            LinearLayout.LayoutParams hourTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17.0f);
            hourTitleParams.setMargins(20, 10, 20, 0);
            hourTitle.setLayoutParams(hourTitleParams);
            hourTitle.setGravity(16);
            hourTitleParams.gravity = 16;
            hourTitle.setPadding(5, 5, 5, 5);
            hourTitle.setTextColor(resources.getColor(R.color.renk_yesil_yazi));
            hourTitle.setTextSize(16.0f);
            hourTitle.setBackgroundResource(R.color.renk_sistem_plan);
            // Each hour starts its own callback on the user's schedule. The callbacks may return
            // in any order.
            lessonScheduleRef.b(new ValueEventListener() {
                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                    pendingCount++;
                    if (pendingCount == weeklyHours) {
                        weekDialog.dismiss();
                    }
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The hour's cell holds "class,lesson"; LessonListener titles the row, attaches
                    // it and goes on to the lesson's year-plan rows, whose taps open their detail.
                    new LessonListener(BanaOzel.this, itemKey, weekNo, itemKey, hourTitle, hourLayout, numbers, resources).onDataChange(dataSnapshot);

                    pendingCount++;
                    // The dialog closes only when every hour's callback has returned.
                    if (pendingCount == weeklyHours) {
                        weekDialog.dismiss();
                    }
                }
            });
            // Rows are added to the grid during the loop, before their data arrives, so the grid
            // order always follows the hour order and not the order the callbacks return.
            gridLayout.addView(hourLayout);

        }
        // The legend is added after the loop, so it sits below every hour row.
        gridLayout.addView(legendLayout);
        // loaded is set to 1 once the view structure is in place, before the hour callbacks have
        // returned.
        loaded = 1;
    }

    /**
     * Lists every personal plan entry whose "goster" is "1" under a red header and shows a notice
     * when there are none. The items argument (default objectives) goes to PlanListListener.
     */
    private void showPersonalPlan(final ArrayList items) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        // The grid is cleared right away, while the loading dialog covers the wait for the
        // callback.
        gridLayout.removeAllViews();
        rowCount = 0;
        personalPlanRef.b(new ValueEventListener() {
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Checked before dismissing because the delete flow can call this method while the
                // dialog is already closed.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                int u = (int) dataSnapshot.e();
                final TextView showTitle = new TextView(BanaOzel.this);
                LinearLayout.LayoutParams showParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17.0f);
                showTitle.setLayoutParams(showParams);
                showTitle.setTextSize(14.0f);
                showTitle.setTextColor(Color.RED);
                showTitle.setGravity(1);
                showParams.gravity = 16;
                showParams.setMargins(20, 3, 20, 0);
                showTitle.setPadding(5, 5, 5, 5);
                showTitle.setBackgroundResource(R.color.renk_satir_arka);
                showTitle.setText("Aşağıda Aktif Tüm Planlarınız Listelenmektedir");
                gridLayout.addView(showTitle);

                // Each active entry ("lesson,grade" saved from Kazanimlar) becomes its plan buttons
                // and delete icon through PlanListListener, which also counts the rows.
                new PlanListListener(BanaOzel.this, items).onDataChange(dataSnapshot);
                // rowCount counts only active entries. When it is zero, a notice points the user
                // to the screens above.
                if (rowCount == 0) {
                    final Dialog uyarippp = new Dialog(BanaOzel.this);
                    LayoutInflater popupInflater = (LayoutInflater) getSystemService("layout_inflater");
                    View popupView = popupInflater.inflate(R.layout.bilgi_penceresi, (ViewGroup) null);
                    LinearLayout popupRoot = (LinearLayout) popupView;
                    TextView popupText = (TextView) popupRoot.findViewById(R.id.baslik_511);
                    TextView popupbaslik = (TextView) popupRoot.findViewById(R.id.popupbaslik_517);
                    final RelativeLayout popupClose = (RelativeLayout) popupRoot.findViewById(R.id.kapat_11a);
                    popupClose.setVisibility(View.VISIBLE);
                    popupbaslik.setText("Bilgilendirme");
                    popupText.setText("Yukarıdaki Ekrandan Başka Planlara Ulaşabilirsiniz");
                    popupClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uyarippp.dismiss();
                        }
                    });
                    uyarippp.setContentView(popupView);
                    uyarippp.show();
                }
            }
        });

    }

    /**
     * Opens a dialog that fills units, topics, objectives and descriptions for each key in
     * weekNolar through separate asynchronous reads. Its previous and next buttons move weekKey
     * and rerun searchPlan with the same arguments, so the dialog is rebuilt for the new week.
     * Each key must have at least four comma-separated parts.
     */
    private void showPlanDetail(final ArrayList weekNolar, final String ItemKey, final String[] parts, String ListItem, final int weekInt, final int displayMode) {
        final Dialog dialog = new Dialog(BanaOzel.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        View view = inflater.inflate(R.layout.bana_ozel_plan_detay, (ViewGroup) null);
        RelativeLayout rellayl = (RelativeLayout) view;
        TextView hbaslik = (TextView) rellayl.findViewById(R.id.hbaslik_07b);
        final ProgressBar progressBar = (ProgressBar) rellayl.findViewById(R.id.progressBar_07f);
        progressBar.setVisibility(View.VISIBLE);
        final TextView objectivesView = (TextView) rellayl.findViewById(R.id.objectivesView_07c);
        final TextView descriptionsView = (TextView) rellayl.findViewById(R.id.descriptionsView_07a);
        final TextView unitsView = (TextView) rellayl.findViewById(R.id.unitsView_07e);
        final TextView topicsView = (TextView) rellayl.findViewById(R.id.topicsView_07d);
        final TextView nextButton = (TextView) rellayl.findViewById(R.id.nextButton_119);
        final TextView previousButton = (TextView) rellayl.findViewById(R.id.previousButton_0ff);
        final TextView closeButton = (TextView) rellayl.findViewById(R.id.closeButton_0e4);

        // ListItem is a "term,week" string, for example "2,3". weekInt 1 gives the plain title,
        // and any other value adds the "(Kişisel Plan)" line.
        String[] splW = ListItem.split(",");
        if (weekInt == 1) {
            hbaslik.setText(className + " " + "" + splW[0] + ".Dönem " + splW[1] + ".Hafta");
        } else {
            hbaslik.setText(className + " " + "" + splW[0] + ".Dönem " + splW[1] + ".Hafta" + "\n" + "(Kişisel Plan)");
        }

        // Dedup lists and accumulators are reset before any read starts. Every callback appends to
        // these shared fields and redraws its TextView from them.
        topicNames.clear();
        topicKeys.clear();
        unitsText = "";
        topicsText = "";
        descriptionsText = "";
        objectivesText = "";

        for (int i = 0; i <= weekNolar.size() - 1; i++) {
            String[] tmparray2 = String.valueOf(weekNolar.get(i)).split(",");
            // The unit is looked up by the first three parts of the key. For "9,3,1,2" that is
            // "9,3,1", so keys from the same unit share one lookup.
            String req = tmparray2[0] + "," + tmparray2[1] + "," + tmparray2[2];
            unitsRef.h(req).b(new ValueEventListener() {
                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.c()) {
                        String unitValue = (String) dataSnapshot.h();
                        // A unit already in topicNames is not printed again, so several keys in
                        // one unit print the unit once.
                        if (!(topicNames.contains(unitValue))) {
                            topicNames.add(unitValue);
                            unitsText = unitsText + "• ";
                            unitsText = unitsText + unitValue;
                            unitsText = unitsText + "\n";
                        }
                    }
                    unitsView.setText(unitsText);
                }
            });
            // The topic is looked up by the first four parts of the key, with duplicates dropped
            // through topicKeys.
            String req2 = tmparray2[0] + "," + tmparray2[1] + "," + tmparray2[2] + "," + tmparray2[3];
            topicsRef.h(req2).b(new ValueEventListener() {
                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.c()) {
                        String topicValue = (String) dataSnapshot.h();
                        if (!(topicKeys.contains(topicValue))) {
                            topicKeys.add(topicValue);
                            topicsText = topicsText + "• ";
                            topicsText = topicsText + topicValue;
                            topicsText = topicsText + "\n";
                        }
                    }
                    topicsView.setText(topicsText);
                }
            });
            // Captured per iteration so each objective and description line is prefixed with its
            // own key.
            final String store = String.valueOf(weekNolar.get(i));
            objectivesRef.h(String.valueOf(weekNolar.get(i))).b(new ValueEventListener() {
                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Objectives are not deduplicated. Lines appear in the order the callbacks
                    // return, not in list order.
                    if (dataSnapshot.c() == true) {
                        String goalValue = (String) dataSnapshot.h();
                        objectivesText = objectivesText + "• ";
                        objectivesText = objectivesText + store + " ";
                        objectivesText = objectivesText + goalValue;
                        objectivesText = objectivesText + "\n";
                    }
                    objectivesView.setText(objectivesText);
                }
            });
            descriptionsRef.h(String.valueOf(weekNolar.get(i))).b(new ValueEventListener() {
                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.c() == true) {
                        String descriptionValue = (String) dataSnapshot.h();
                        descriptionsText = descriptionsText + "• ";
                        descriptionsText = descriptionsText + store + " ";
                        descriptionsText = descriptionsText + descriptionValue;
                        descriptionsText = descriptionsText + "\n";
                    }
                    descriptionsView.setText(descriptionsText);
                    // The progress bar hides when the first descriptions callback returns, even if
                    // other reads are still pending.
                    progressBar.setVisibility(View.GONE);
                }
            });

        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionHelper.isOnline()) {
                    dialog.dismiss();

                    // Uses the same forward wrap as the "Sonraki Hafta" button, starting from the
                    // shared weekKey.
                    String[] trPart = weekKey.split(",");
                    int r1 = Integer.valueOf(trPart[0]);
                    int r2 = Integer.valueOf(trPart[1]);
                    if (r1 == 1) {
                        if (r2 == term1Weeks) {
                            r1 = 2;
                            r2 = 1;
                        } else {
                            r2 = Integer.valueOf(trPart[1]) + 1;
                        }
                    } else {
                        if (r2 == term2Weeks) {
                            r1 = 1;
                            r2 = 1;
                        } else {
                            r2 = Integer.valueOf(trPart[1]) + 1;
                        }
                    }
                    weekKey = String.valueOf(r1) + "," + String.valueOf(r2);

                    // The same four values go back into searchPlan. That method passes them back
                    // here in matching positions, so the detail flags stay constant across week
                    // changes.
                    searchPlan(ItemKey, parts, weekInt, displayMode);
                } else {
                    Toast.makeText(BanaOzel.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionHelper.isOnline()) {
                    dialog.dismiss();

                    // Uses the same backward wrap as the "Önceki Hafta" button.
                    String[] trPart = weekKey.split(",");
                    int r1 = Integer.valueOf(trPart[0]);
                    int r2 = Integer.valueOf(trPart[1]);
                    if (r1 == 1) {
                        if (r2 == 1) {
                            r1 = 2;
                            r2 = term2Weeks;
                        } else {
                            r2 = Integer.valueOf(trPart[1]) - 1;
                        }
                    } else {
                        if (r2 == 1) {
                            r1 = 1;
                            r2 = term1Weeks;
                        } else {
                            r2 = Integer.valueOf(trPart[1]) - 1;
                        }
                    }
                    weekKey = String.valueOf(r1) + "," + String.valueOf(r2);

                    searchPlan(ItemKey, parts, weekInt, displayMode);

                } else {
                    Toast.makeText(BanaOzel.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Finds the keys whose first two parts equal word + "," + parts[1] and whose "-"-separated
     * value list contains weekKey, then opens showPlanDetail with them or shows a not-found
     * notice. mode 1 with displayMode 1 searches weekRef, mode 1 with any other displayMode
     * searches annualPlanWeekRef under searchKey, and any other mode searches weekRef. parts needs
     * at least two elements.
     */
    private void searchPlan(final String word, final String[] parts, final int displayMode, final int mode) {
        if (searchDialog.isShowing()) {
            searchDialog.dismiss();
        }
        searchDialog.show();
        // The parallel lists are cleared together so their indexes stay aligned for this search.
        matchedValues.clear();
        matchedKeys.clear();

        if (mode == 1) {
            if (displayMode == 1) {
                weekRef.b(new ValueEventListener() {
                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                        // A failed read closes the search dialog without any message.
                        searchDialog.dismiss();
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.c()) {
                            for (DataSnapshot shot : dataSnapshot.d()) {
                                String strKey = String.valueOf(shot.f());
                                String[] partKey = strKey.split(",");
                                // Only the first two key parts are compared. Example: key
                                // "9,3,1,2" becomes "9,3", which matches word "9" with parts[1]
                                // "3".
                                strKey = partKey[0] + "," + partKey[1];
                                String globalKey = word + "," + parts[1];
                                if (strKey.equals(globalKey)) {
                                    matchedKeys.add(String.valueOf(shot.f()));
                                    matchedValues.add(String.valueOf(shot.h()));
                                }
                            }
                            ArrayList tempList = new ArrayList();
                            ArrayList resultList = new ArrayList();
                            tempList.clear();
                            resultList.clear();
                            // A value such as "1,4-1,5" splits into "1,4" and "1,5". The key is
                            // kept when any piece equals weekKey, here "1,5".
                            for (int i = 0; i <= matchedValues.size() - 1; i++) {
                                String tmpe = (String) matchedValues.get(i);
                                String[] innerWeeks = tmpe.split("-");
                                boolean flag = false;
                                for (int p = 0; p <= innerWeeks.length - 1; p++) {
                                    if (innerWeeks[p].equals(weekKey)) {
                                        flag = true;
                                    }
                                }
                                if (flag == true) {
                                    resultList.add(matchedKeys.get(i));
                                }
                            }

                            // The accumulators are reset before showPlanDetail starts appending to
                            // them.
                            objectivesText = "";
                            descriptionsText = "";
                            topicsText = "";
                            unitsText = "";

                            if (resultList.size() > 0) {
                                searchDialog.dismiss();

                                // showPlanDetail receives displayMode as its weekInt and mode as
                                // its displayMode, and weekKey becomes the title's "term,week".
                                showPlanDetail(resultList, word, parts, weekKey, displayMode, mode);
                            } else {
                                searchDialog.dismiss();

                                // The notice appears when the first two key parts matched nothing,
                                // or when no matched value lists the current week.
                                final Dialog uyarippp2 = new Dialog(BanaOzel.this);
                                LayoutInflater popupInflater2 = (LayoutInflater) getSystemService("layout_inflater");
                                View popupView2 = popupInflater2.inflate(R.layout.bilgi_penceresi, (ViewGroup) null);
                                LinearLayout popupRoot2 = (LinearLayout) popupView2;
                                TextView popupText2 = (TextView) popupRoot2.findViewById(R.id.baslik_511);
                                final RelativeLayout popupClose2 = (RelativeLayout) popupRoot2.findViewById(R.id.kapat_11a);
                                popupClose2.setVisibility(View.VISIBLE);

                                popupText2.setText("İlgili Plana Ulaşılamadı.");
                                popupClose2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        uyarippp2.dismiss();
                                    }
                                });
                                uyarippp2.setContentView(popupView2);
                                uyarippp2.show();

                            }
                        }
                    }
                });

            } else {
                // Same matching as the first branch, but it reads the user's annual plan weeks
                // under the searchKey child.
                annualPlanWeekRef.h(String.valueOf(searchKey)).b(new ValueEventListener() {
                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                        searchDialog.dismiss();
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.c()) {
                            for (DataSnapshot snapshot : dataSnapshot.d()) {
                                String strKey = String.valueOf(snapshot.f());
                                String[] partKey = strKey.split(",");
                                strKey = partKey[0] + "," + partKey[1];
                                String globalKey = word + "," + parts[1];
                                if (strKey.equals(globalKey)) {
                                    matchedKeys.add(String.valueOf(snapshot.f()));
                                    matchedValues.add(String.valueOf(snapshot.h()));
                                }
                            }
                            ArrayList tempList = new ArrayList();
                            ArrayList resultList = new ArrayList();
                            tempList.clear();
                            resultList.clear();
                            for (int i = 0; i <= matchedValues.size() - 1; i++) {
                                String tmpe = (String) matchedValues.get(i);
                                String[] innerWeeks = tmpe.split("-");
                                boolean flag = false;
                                for (int p = 0; p <= innerWeeks.length - 1; p++) {
                                    if (innerWeeks[p].equals(weekKey)) {
                                        flag = true;
                                    }
                                }
                                if (flag == true) {
                                    resultList.add(matchedKeys.get(i));
                                }
                            }

                            objectivesText = "";
                            descriptionsText = "";
                            topicsText = "";
                            unitsText = "";

                            if (resultList.size() > 0) {
                                searchDialog.dismiss();

                                showPlanDetail(resultList, word, parts, weekKey, displayMode, mode);
                            } else {
                                searchDialog.dismiss();

                                final Dialog uyarippp2 = new Dialog(BanaOzel.this);
                                LayoutInflater popupInflater2 = (LayoutInflater) getSystemService("layout_inflater");
                                View popupView2 = popupInflater2.inflate(R.layout.bilgi_penceresi, (ViewGroup) null);
                                LinearLayout popupRoot2 = (LinearLayout) popupView2;
                                TextView popupText2 = (TextView) popupRoot2.findViewById(R.id.baslik_511);
                                final RelativeLayout popupClose2 = (RelativeLayout) popupRoot2.findViewById(R.id.kapat_11a);
                                popupClose2.setVisibility(View.VISIBLE);

                                popupText2.setText("İlgili Plana Ulaşılamadı.");
                                popupClose2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        uyarippp2.dismiss();
                                    }
                                });
                                uyarippp2.setContentView(popupView2);
                                uyarippp2.show();
                            }
                        } else {
                            searchDialog.dismiss();
                            Toast.makeText(BanaOzel.this, "İlgili Plana Ulaşılamadı.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }

        } else {
            // Same matching as the first branch, reading weekRef.
            weekRef.b(new ValueEventListener() {
                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                    searchDialog.dismiss();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.c()) {
                        for (DataSnapshot shot : dataSnapshot.d()) {
                            String strKey = String.valueOf(shot.f());
                            String[] partKey = strKey.split(",");
                            strKey = partKey[0] + "," + partKey[1];
                            String globalKey = word + "," + parts[1];
                            if (strKey.equals(globalKey)) {
                                matchedKeys.add(String.valueOf(shot.f()));
                                matchedValues.add(String.valueOf(shot.h()));
                            }
                        }
                        ArrayList tempList = new ArrayList();
                        ArrayList resultList = new ArrayList();
                        tempList.clear();
                        resultList.clear();
                        for (int i = 0; i <= matchedValues.size() - 1; i++) {
                            String tmpe = (String) matchedValues.get(i);
                            String[] innerWeeks = tmpe.split("-");
                            boolean flag = false;
                            for (int p = 0; p <= innerWeeks.length - 1; p++) {
                                if (innerWeeks[p].equals(weekKey)) {
                                    flag = true;
                                }
                            }
                            if (flag == true) {
                                resultList.add(matchedKeys.get(i));
                            }
                        }

                        objectivesText = "";
                        descriptionsText = "";
                        topicsText = "";
                        unitsText = "";

                        if (resultList.size() > 0) {
                            searchDialog.dismiss();

                            showPlanDetail(resultList, word, parts, weekKey, displayMode, mode);
                        } else {
                            searchDialog.dismiss();

                            final Dialog uyarippp2 = new Dialog(BanaOzel.this);
                            LayoutInflater popupInflater2 = (LayoutInflater) getSystemService("layout_inflater");
                            View popupView2 = popupInflater2.inflate(R.layout.bilgi_penceresi, (ViewGroup) null);
                            LinearLayout popupRoot2 = (LinearLayout) popupView2;
                            TextView popupText2 = (TextView) popupRoot2.findViewById(R.id.baslik_511);
                            final RelativeLayout popupClose2 = (RelativeLayout) popupRoot2.findViewById(R.id.kapat_11a);
                            popupClose2.setVisibility(View.VISIBLE);

                            popupText2.setText("İlgili Plana Ulaşılamadı.");
                            popupClose2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    uyarippp2.dismiss();
                                }
                            });
                            uyarippp2.setContentView(popupView2);
                            uyarippp2.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns a calendar day code into its Turkish name, with "1" as Pazar through "7" as Cumartesi.
     * Any other code returns "". Titles and rows use it.
     */
    private String toDayName(String source) {
        String result = "";

        switch (source) {
            case "1":
                result = "Pazar";
                break;

            case "2":
                result = "Pazartesi";
                break;

            case "3":
                result = "Salı";
                break;

            case "4":
                result = "Çarşamba";
                break;

            case "5":
                result = "Perşembe";
                break;

            case "6":
                result = "Cuma";
                break;

            case "7":
                result = "Cumartesi";
                break;

        }
        return result;

    }

    // Takvim gün kodunu (Pazar=1) ders programı gün koduna (Pazartesi=1) çevirir
    private String toPreviousDayCode(String source) {
        String result = "";

        // A code outside "1" to "7" returns "". buildPlanView then builds hour keys such as ",1".
        switch (source) {
            case "1":
                result = "7";
                break;

            case "2":
                result = "1";
                break;

            case "3":
                result = "2";
                break;

            case "4":
                result = "3";
                break;

            case "5":
                result = "4";
                break;

            case "6":
                result = "5";
                break;

            case "7":
                result = "6";
                break;

        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ana, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_042:
                connectionHelper.shareApp();
                break;
            case R.id.menu_item_039:
                connectionHelper.openSupport(this);
                break;
            case R.id.menu_item_03a:
                connectionHelper.openInfoPage(this);
                break;
            case R.id.menu_item_04d:
                connectionHelper.openSettings(this, "2");
                break;
            case R.id.menu_item_045:
                connectionHelper.rateApp(this);
                break;

            default:
                return super.onOptionsItemSelected(item);

        }

        return true;
    }

    @Override
    public boolean onKeyDown(int n, KeyEvent ke) {
        boolean flag;
        if (n == 4 && isTaskRoot() == true) {
            if (connectionHelper.isOnline() == true) {
                if ("1".equals(startMode)) {
                    startActivity(new Intent(BanaOzel.this, ProfilActivity.class));
                    finish();

                } else if ("2".equals(startMode)) {
                    Intent intent = new Intent(BanaOzel.this, KazanimlarActivity.class);
                    intent.putExtra("SK", "1");
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(BanaOzel.this, ProfilActivity.class));
                    finish();
                }
                // The custom transition is applied right after the new screen is started, so it
                // replaces the default animation for that change.
                overridePendingTransition(2130771981, 2130771982);

            } else {
                Toast.makeText(BanaOzel.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();

            }
            flag = true;
        } else {
            flag = super.onKeyDown(n, ke);
        }

        return flag;
    }

    static DateHelper getConnection(BanaOzel screen) { return screen.connectionHelper; }
    static String getDefaultWeek(BanaOzel screen) { return screen.defaultWeek; }
    static void setWeekKey(BanaOzel screen, String value) { screen.weekKey = value; }
    static void setSearchKey(BanaOzel screen, String value) { screen.searchKey = value; }
    static int getRowCount(BanaOzel screen) { return screen.rowCount; }
    static void setRowCount(BanaOzel screen, int value) { screen.rowCount = value; }
    static GridLayout getGridLayout(BanaOzel screen) { return screen.gridLayout; }
    static RelativeLayout getLoadingLayout(BanaOzel screen) { return screen.loadingLayout; }
    static ProgressDialog getLoadingDialog(BanaOzel screen) { return screen.loadingDialog; }
    static DatabaseReference getLessonCodeRef(BanaOzel screen) { return screen.lessonCodeRef; }
    static DatabaseReference getPersonalPlanRef(BanaOzel screen) { return screen.personalPlanRef; }
    static ArrayList getSelectedObjectives(BanaOzel screen) { return screen.selectedObjectives; }
    static void runPlanSearch(BanaOzel screen, String word, String[] parts, int planIndex, int mode) { screen.searchPlan(word, parts, planIndex, mode); }
    static void reloadPersonalPlan(BanaOzel screen, ArrayList items) { screen.showPersonalPlan(items); }

    @Override
    protected void onStart() {
        super.onStart();
        if (authListener != null) {
            auth.addAuthStateListener(authListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (authListener != null) {
            auth.removeAuthStateListener(authListener);
        }
    }
}
