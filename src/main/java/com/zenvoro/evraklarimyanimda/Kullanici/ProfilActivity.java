/*
 * Builds the signed-in user's home screen from Firebase database records and sends panel taps on
 * to the feature screens. onCreate reads the local flags, creates the progress dialog and calls
 * checkConnectionAndLoad, which either shows a retry dialog or runs initViewsAndListeners to bind
 * views, start the calendar, share, quota and profile reads, and load ads. The profile read
 * (UserListener, then DutyPlace_Listener when a class is set) always ends in ensureUserRegistered,
 * which finds or creates the user's invite code entry and then calls setPanelVisibility to show
 * the teacher or student panels. Panel listeners check connectivity and the module list rebuilt by
 * ModulListener. They may show an interstitial first and park a code in pendingAction, so
 * openModuleByCode can finish the navigation once the ad closes.
 */
package com.zenvoro.evraklarimyanimda.Kullanici;

import app.content.FileModerator;

import app.appointment.DateHelper;
import app.appointment.LocalCacheHelper;
import app.appointment.StorageRewardDialog;

import task.DataCallback;
import task.UserInfoTask;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvoro.evraklarimyanimda.DosyaPaylasimModulu.DosyalarimActivity;
import com.zenvoro.evraklarimyanimda.Ekranlar.BanaOzel;
import com.zenvoro.evraklarimyanimda.Ekranlar.DersProgramiActivity;
import com.zenvoro.evraklarimyanimda.Ekranlar.KazanimlarActivity;
import com.zenvoro.evraklarimyanimda.Ekranlar.OgrenciSinavTakvimi;
import com.zenvoro.evraklarimyanimda.Ekranlar.SinifimActivity;
import com.zenvoro.evraklarimyanimda.KitaplikModulu.KitaplikActivity;
import com.zenvoro.evraklarimyanimda.CyrovioModulu.CyrovioOgretmenModulu;
import com.zenvoro.evraklarimyanimda.OdevTakipModulu.NotGirisiActivity;
import com.zenvoro.evraklarimyanimda.OgrenciModulleri.SinavKonuDagilimlari;
import com.zenvoro.evraklarimyanimda.OptikFormModulu.OptikFormActivity;
import com.zenvoro.evraklarimyanimda.RehberlikModulu.GorusmeKayitActivity;
import com.zenvoro.evraklarimyanimda.SatinAlmaActivity;
import com.zenvoro.evraklarimyanimda.Servisler.EtkinlikBildirimServisi;
import com.zenvoro.evraklarimyanimda.SinifModulu.OturmaPlaniActivity;
import com.zenvoro.evraklarimyanimda.YillikPlanModulu.YillikPlanActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.zenvoro.evraklarimyanimda.R;

public class ProfilActivity extends AppCompatActivity implements DataCallback {

    /**
     * Static, so every instance of this screen shares it; the only caller is the quota dialog's
     * take button, which passes the raw quotaBytes string.
     */
    private static StorageRewardDialog billingHelper = new StorageRewardDialog();
    private static String ownerName = "appowner", versionKey = "version";
    /**
     * Every panel is looked up in initViewsAndListeners and starts GONE, and only
     * setPanelVisibility makes it visible. disableAllPanels, setPanelVisibility and onResume's
     * fade list each name panels one by one, so a new panel must be added to all three.
     */
    private LinearLayout filesPanel, opticalFormPanel, subPanelA, schedulePanel, emptyPanel, subjectPanel, examCalendarPanel, lessonPlanPanel, personalPanel, classPanel, meetingPanel, libraryPanel, sharedFilesPanel, coursePanel, gradesPanel, goalsPanel, annualPlanPanel, seatingPanel;
    private TextView rehberlikLabel, classText, assignmentText, fileCountText, downloadStatsText, guestPanelText, shareCountText, downloadCountText, dutyDayText;
    private TextView weekLabel1, weekLabel2, weekLabel3, weekLabel4, weekLabel5, weekLabel6, weekLabel7, usagePercentText;
    private Boolean notificationsEnabled;
    private ImageView avatarImage, infoImage, badgeImage;
    private FrameLayout adContainer;
    private FileModerator sessionStore = new FileModerator();
    /**
     * toastMessages keeps one message per module entry in entry order, so index n holds entry
     * n+1's message; allowedModules keeps the module names the panel listeners test against
     * featureFlags fields. ModulListener clears and rebuilds both on every update.
     */
    private ArrayList toastMessages = new ArrayList<>(), userInfoList = new ArrayList<>(), allowedModules = new ArrayList<>();
    private DateHelper appUtils = new DateHelper(this);
    /**
     * classCode defaults to "0", the same value UserListener treats as no class assigned.
     * referralCode stays empty until ensureUserRegistered finds the user's invite entry, and
     * handleModuleAccess refuses coaching while it is empty. quotaBytes is filled by
     * QuotaListener.
     */
    private String noteKey = "", currentWeekLabel, defaultClassTitle = "Rehberlik S\u0131n\u0131f\u0131m : ______________", nickname = "", registrationType = "", branch = "", firstName = "", lastName = "", classCode = "0", sectionLetter = "", clubName = "", referralCode = "", quotaBytes;
    private boolean coachingEnabled = false, noAds = false;
    /**
     * pendingAction holds the module code of the last tap that showed an interstitial; the ad
     * callback passes it to openModuleByCode. visibleStudentCount and maxSeatNumber are reset at
     * the start of every seating lookup.
     */
    private int myPendingCount = 0, totalPendingCount = 0, quotaCounter = 0, pendingAction = 0, visibleStudentCount, maxSeatNumber;
    private FirebaseDatabase database = FirebaseDatabase.b();
    private GridLayout weekGrid;
    private final int initialMode = 1;
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Captured when the activity object is constructed; the per-user references below are built
     * from it at that same moment, so they keep pointing at that user for this instance's whole
     * life.
     */
    private FirebaseUser currentUser = FirebaseAuth.getInstance().f();
    private DatabaseReference userRef = database.f("users").h(currentUser.s()),
            calendarRef = database.f("takvim"),
            customCalendarRef = database.f("ozeltakvim"),
            dutyRef = database.f("gorevyeri").h(currentUser.s()),
            classRef = database.f("sinifim").h(currentUser.s()),
            messageRef = database.f("guvenlik"),
            sharedFilesRef = database.f("dosyalarK"),
            supportRef = database.f("destek"),
            moderatorRef = database.f("moderator"),
            quotaRef = database.f("kota").h(currentUser.s()),
            inviteCodeRef = database.f("davetkodu");
    private LocalCacheHelper featureFlags = new LocalCacheHelper(this);
    private FirebaseAuth.AuthStateListener authListener;
    private ProgressDialog progressDialog = null;
    private FirebaseAuth firebaseAuth;
    /**
     * Each of the three listeners is held as a single instance so that the object added in
     * onResume is the same one removed in onPause, onStop and onDestroy.
     */
    final com.google.firebase.database.ValueEventListener quotaListener = new QuotaListener();
    final com.google.firebase.database.ValueEventListener messageListener = new ModulListener();
    final com.google.firebase.database.ValueEventListener shareListener = new ShareListener();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd HH:mm:ss z yyyy");
    private ProgressBar loadingBar, syncBar;

    /**
     * Opens the files screen when the device is online and the files module is allowed; otherwise
     * it shows entry 1's message (index 0) or the connection warning.
     */
    private class FilePanelClickListener implements View.OnClickListener {
        private FilePanelClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (appUtils.isOnline()) {
                if (allowedModules.contains(featureFlags.filesModule)) {
                    // Panels are disabled before anything else so a second tap cannot start
                    // another screen while the ad or the activity start is still pending; nothing
                    // in this class enables them again.
                    disableAllPanels();

                    // With an ad ready the tap only records code 1 and shows the ad; the ad
                    // callback later clears mInterstitialAd and calls openModuleByCode(1), so the
                    // next screen opens only after the ad.
                    if (mInterstitialAd != null) {
                        pendingAction = 1;
                        mInterstitialAd.show(ProfilActivity.this);
                        return;
                    }

                    startActivity(new Intent(ProfilActivity.this, DosyalarimActivity.class));
                    // finish() closes this screen so it is not left beneath the opened module; the
                    // custom enter and exit animations are set right after.
                    finish();
                    overridePendingTransition(2130771981, 2130771982);

                } else
                    Toast.makeText(ProfilActivity.this, (CharSequence) toastMessages.get(0), Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(ProfilActivity.this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike most panels, the exam calendar only checks connectivity, not the module list. A
     * deferred tap uses code 30, which openModuleByCode turns into the same intent with SAYFA "1".
     */
    private class ExamCalendarPanelClickListener implements View.OnClickListener {
        private ExamCalendarPanelClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (appUtils.isOnline()) {
                disableAllPanels();

                if (mInterstitialAd != null) {
                    pendingAction = 30;
                    mInterstitialAd.show(ProfilActivity.this);
                    return;
                }

                Intent intent = new Intent(ProfilActivity.this, OgrenciSinavTakvimi.class);
                intent.putExtra("SAYFA","1");
                startActivity(intent);
                finish();
                overridePendingTransition(2130771981, 2130771982);
            } else
                Toast.makeText(ProfilActivity.this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deferred code 2; the class screen gets the nickname as RAPOR_RUMUZ. nickname comes from the
     * upper-cased rumuz, from first plus last name, or from onDataReady, whichever ran last.
     */
    private class ClassPanelClickListener implements View.OnClickListener {
        private ClassPanelClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (appUtils.isOnline()) {
                if (allowedModules.contains(featureFlags.classModule)) {
                    disableAllPanels();

                    if (mInterstitialAd != null) {
                        pendingAction = 2;
                        mInterstitialAd.show(ProfilActivity.this);
                        return;
                    }

                    Intent intent = new Intent(ProfilActivity.this, SinifimActivity.class);
                    intent.putExtra("RAPOR_RUMUZ", nickname);
                    startActivity(intent);
                    overridePendingTransition(2130771981, 2130771982);
                    finish();
                } else
                    Toast.makeText(ProfilActivity.this, (CharSequence) toastMessages.get(4), Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(ProfilActivity.this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deferred code 4 has no branch of its own in openModuleByCode; it falls into the final else,
     * which builds the same BanaOzel intent with SB "1".
     */
    private class PersonalPanelClickListener implements View.OnClickListener {
        private PersonalPanelClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (appUtils.isOnline()) {
                if (allowedModules.contains(featureFlags.personalModule)) {
                    disableAllPanels();

                    if (mInterstitialAd != null) {
                        pendingAction = 4;
                        mInterstitialAd.show(ProfilActivity.this);
                        return;
                    }

                    Intent intent = new Intent(ProfilActivity.this, BanaOzel.class);
                    intent.putExtra("SB","1");
                    startActivity(intent);
                    finish();
                    overridePendingTransition(2130771981, 2130771982);

                } else
                    Toast.makeText(ProfilActivity.this, (CharSequence) toastMessages.get(6), Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(ProfilActivity.this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deferred code 3; when the module is not allowed, the message of entry 3 (index 2) is shown.
     */
    private class MeetingPanelClickListener implements View.OnClickListener {
        private MeetingPanelClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (appUtils.isOnline()) {
                if (allowedModules.contains(featureFlags.meetingModule)) {
                    disableAllPanels();

                    if (mInterstitialAd != null) {
                        pendingAction = 3;
                        mInterstitialAd.show(ProfilActivity.this);
                        return;
                    }

                    startActivity(new Intent(ProfilActivity.this, GorusmeKayitActivity.class));
                    overridePendingTransition(2130771981, 2130771982);
                    finish();
                } else
                    Toast.makeText(ProfilActivity.this, (CharSequence) toastMessages.get(2), Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(ProfilActivity.this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Never shows an ad. It finds the user's guidance class through three reads in a chain (user
     * record, duty place, class list), and only if the class is found among the visible class
     * entries does it open the seating plan.
     */
    private class SeatingPanelClickListener implements View.OnClickListener {
        private SeatingPanelClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (appUtils.isOnline()) {
                if (allowedModules.contains(featureFlags.seatingModule)) {
                    // Dismissing before show leaves exactly one progress dialog visible even if an
                    // earlier read left one on screen.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog.show();
                    userRef.b(new com.google.firebase.database.ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            if (snapshot.c()) {
                                String classValue = (String) snapshot.b("sinif").h();
                                // A "sinif" of "0" means no guidance class is set, the same rule
                                // UserListener uses for classCode.
                                if (classValue.equals("0")) {
                                    progressDialog.dismiss();
                                    Toast.makeText(ProfilActivity.this, "L\u00fcten S\u0131n\u0131f Mod\u00fcl\u00fcnden S\u0131n\u0131f Rehber \u00d6\u011fretmenli\u011fi Ayarlar\u0131n\u0131z\u0131 Yap\u0131n\u0131z", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The class value is comma separated and its first part is the key
                                // of the duty place record; a value without a comma is treated the
                                // same as an unset class.
                                String[] parts = classValue.split(",");
                                if (parts.length > 1) {
                                    dutyRef.h(parts[0]).b(new com.google.firebase.database.ValueEventListener(){
                                        @Override
                                        public void onDataChange(DataSnapshot snapshot) {
                                            if (snapshot.c()) {
                                                String dutyName = (String) snapshot.b("gorevyeri").h();
                                                String visible = (String) snapshot.b("goster").h();
                                                // The duty place must have goster "1"; any other
                                                // value, or a failed snapshot.c() check, ends in the
                                                // settings toast.
                                                if (visible.equals("1")) {
                                                    classRef.b(new com.google.firebase.database.ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(DataSnapshot snapshot) {
                                                            if (snapshot.c()) {
                                                                int count = (int) snapshot.e();
                                                                boolean matched = false;
                                                                String seatNo = "";
                                                                // These are fields shared across taps, so they are
                                                                // zeroed before each count.
                                                                visibleStudentCount = 0;
                                                                maxSeatNumber = 0;
                                                                // Class entries are keyed "1" to count, and only
                                                                // those with goster "1" are counted or compared.
                                                                for (int i = 1; i <= count; i++) {
                                                                    String shown = (String) snapshot.b(String.valueOf(i)).b("goster").h();
                                                                    seatNo = (String) snapshot.b(String.valueOf(i)).b("oturmaYeri").h();
                                                                    if (shown.equals("1")) {
                                                                        visibleStudentCount++;
                                                                        // Tracks the highest seat number among visible
                                                                        // entries; seats "2", "5" and "7" leave
                                                                        // maxSeatNumber at 7.
                                                                        if (Integer.valueOf(seatNo) > maxSeatNumber) {
                                                                            maxSeatNumber = Integer.valueOf(seatNo);
                                                                        }
                                                                        if (snapshot.b(String.valueOf(i)).b("sinifi").h() != null) {
                                                                            String sinifi = (String) snapshot.b(String.valueOf(i)).b("sinifi").h();
                                                                            // A match needs a visible entry whose sinifi equals
                                                                            // the whole comma-separated class value from the
                                                                            // user record, not just its first part.
                                                                            if (classValue.equals(sinifi)) {
                                                                                matched = true;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                if (matched==true){
                                                                    progressDialog.dismiss();
                                                                    disableAllPanels();
                                                                    Intent intent = new Intent(ProfilActivity.this, OturmaPlaniActivity.class);
                                                                    // The plan is sized by the larger of the highest
                                                                    // seat and the visible count: three visible students
                                                                    // in seats 2, 5 and 7 give "7", while students in
                                                                    // seats 1 and 2 plus one more visible entry give
                                                                    // "3".
                                                                    if (maxSeatNumber>visibleStudentCount) {
                                                                        intent.putExtra("ToplamOgrenci", String.valueOf(maxSeatNumber));
                                                                    }else{
                                                                        intent.putExtra("ToplamOgrenci", String.valueOf(visibleStudentCount));
                                                                    }
                                                                    intent.putExtra("SeciliSinifAdi", dutyName);
                                                                    intent.putExtra("SeciliSinif", classValue);
                                                                    startActivity(intent);
                                                                    finish();
                                                                    overridePendingTransition(2130771981, 2130771982);
                                                                    return;
                                                                }
                                                                // Visible entries exist but none has the user's
                                                                // class, so the same settings message is shown as
                                                                // for an unset class.
                                                                progressDialog.dismiss();
                                                                Toast.makeText(ProfilActivity.this, "L\u00fcten S\u0131n\u0131f Mod\u00fcl\u00fcnden S\u0131n\u0131f Rehber \u00d6\u011fretmenli\u011fi Ayarlar\u0131n\u0131z\u0131 Yap\u0131n\u0131z", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                progressDialog.dismiss();
                                                                Toast.makeText(ProfilActivity.this, "L\u00fcten S\u0131n\u0131f Mod\u00fcl\u00fcnden S\u0131n\u0131f Rehber \u00d6\u011fretmenli\u011fi Ayarlar\u0131n\u0131z\u0131 Yap\u0131n\u0131z", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                                                            progressDialog.dismiss();
                                                        }
                                                    });
                                                    return;
                                                }
                                                progressDialog.dismiss();
                                                Toast.makeText(ProfilActivity.this, "S\u0131n\u0131f Rehber \u00d6\u011fretmenli\u011fi Ayarlar\u0131n\u0131z\u0131 Yap\u0131n\u0131z", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            progressDialog.dismiss();
                                            Toast.makeText(ProfilActivity.this, "S\u0131n\u0131f Rehber \u00d6\u011fretmenli\u011fi Ayarlar\u0131n\u0131z\u0131 Yap\u0131n\u0131z", Toast.LENGTH_SHORT).show();

                                        }

                                        @Override
                                        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                                            progressDialog.dismiss();
                                        }
                                    });
                                    return;
                                }
                                progressDialog.dismiss();
                                Toast.makeText(ProfilActivity.this, "L\u00fcten S\u0131n\u0131f Mod\u00fcl\u00fcnden S\u0131n\u0131f Rehber \u00d6\u011fretmenli\u011fi Ayarlar\u0131n\u0131z\u0131 Yap\u0131n\u0131z", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Reached when the user record fails the snapshot.c() check.
                            progressDialog.dismiss();
                            Toast.makeText(ProfilActivity.this, "Giri\u015f Yap\u0131lamad\u0131", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(ProfilActivity.this, (CharSequence) toastMessages.get(18), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProfilActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Opens the module that was chosen before the interstitial ad was shown
    private void openModuleByCode(int moduleCode) {
        // Codes: 1 files, 2 class with nickname, 3 meeting records, 5 annual plan, 6 goals with SK
        // "1", 26 coaching with registration type, referral code and full name, 30 exam calendar.
        // Any other value, including 4 and the initial 0, opens BanaOzel. The extras match what
        // each panel's direct path sends, so both routes open the target in the same state.
        if (moduleCode == 1) {
            Intent intent = new Intent(this, DosyalarimActivity.class);
            startActivity(intent);
            overridePendingTransition(2130771981, 2130771982);
            finish();
        } else if (moduleCode == 2) {
            Intent intent = new Intent(this, SinifimActivity.class);
            intent.putExtra("RAPOR_RUMUZ", nickname);
            startActivity(intent);
            overridePendingTransition(2130771981, 2130771982);
            finish();
        } else if (moduleCode == 3) {
            Intent intent = new Intent(this, GorusmeKayitActivity.class);
            startActivity(intent);
            overridePendingTransition(2130771981, 2130771982);
            finish();
        }else if (moduleCode==5) {
            Intent intent = new Intent(this, YillikPlanActivity.class);
            startActivity(intent);
            overridePendingTransition(2130771981, 2130771982);
            finish();
        }
        else if (moduleCode==6){
            Intent intent = new Intent(this, KazanimlarActivity.class);
            intent.putExtra("SK", "1");
            startActivity(intent);
            finish();
            overridePendingTransition(2130771981, 2130771982);
        }
        else if (moduleCode==26){
            // Uses the application context, as the direct coaching path in handleModuleAccess also
            // does.
            Intent intent = new Intent(getApplicationContext(), CyrovioOgretmenModulu.class);
            intent.putExtra("GelenKayit_Turu", registrationType);
            intent.putExtra("GelenReferansKodu", referralCode);
            intent.putExtra("GelenAdSoyad", firstName + " " + lastName);
            startActivity(intent);
            finish();
            overridePendingTransition(2130771981, 2130771982);
        }
        else if (moduleCode==30){
            Intent intent = new Intent(this, OgrenciSinavTakvimi.class);
            intent.putExtra("SAYFA", "1");
            startActivity(intent);
            finish();
            overridePendingTransition(2130771981, 2130771982);
        }
        else {
            Intent intent = new Intent(this, BanaOzel.class);
            intent.putExtra("SB","1");
            startActivity(intent);
            finish();
            overridePendingTransition(2130771981, 2130771982);
        }
    }

    /**
     * Called right before navigating away or showing an ad whose callback navigates; no code here
     * sets the panels enabled again.
     */
    private void disableAllPanels() {
        filesPanel.setEnabled(false);
        personalPanel.setEnabled(false);
        classPanel.setEnabled(false);
        seatingPanel.setEnabled(false);
        meetingPanel.setEnabled(false);
        opticalFormPanel.setEnabled(false);
        subPanelA.setEnabled(false);
        schedulePanel.setEnabled(false);
        goalsPanel.setEnabled(false);
        annualPlanPanel.setEnabled(false);
        libraryPanel.setEnabled(false);
        gradesPanel.setEnabled(false);
        sharedFilesPanel.setEnabled(false);
        coursePanel.setEnabled(false);
        emptyPanel.setEnabled(false);
        subjectPanel.setEnabled(false);
        examCalendarPanel.setEnabled(false);
        lessonPlanPanel.setEnabled(false);

    }

    // Fills the seven week labels around the current week, wrapping around the school year
    private void setWeekLabels(int startWeek, int rowStart, int weekCount) {
        // By default the seven labels run from three weeks before startWeek to three weeks after;
        // the cases below wrap them across the ends of the year.
        int week1 = startWeek - 3;
        int week2 = startWeek - 2;
        int week3 = startWeek - 1;
        int week4 = startWeek;
        int week5 = startWeek + 1;
        int week6 = startWeek + 2;
        int week7 = startWeek + 3;
        // Start cases: with weekCount 38, startWeek 1 gives 36, 37, 38, 1, 2, 3, 4; startWeek 3
        // gives 38, 1, 2, 3, 4, 5, 6.
        if (startWeek == 1) {
            week1 = weekCount - 2;
            week2 = weekCount - 1;
            week3 = weekCount;
        }
        if (startWeek == 2) {
            week1 = weekCount - 1;
            week2 = weekCount;
            week3 = startWeek - 1;
        }
        if (startWeek == 3) {
            week1 = weekCount;
            week3 = startWeek - 1;
        }
        // End cases: with weekCount 38, startWeek 38 gives 35, 36, 37, 38, 1, 2, 3; startWeek 37
        // gives 34, 35, 36, 37, 38, 1, 2.
        if (startWeek == weekCount) {
            week5 = 1;
            week6 = 2;
            week7 = 3;
        }
        if (startWeek == weekCount - 1) {
            week5 = weekCount;
            week6 = 1;
            week7 = 2;
        }
        if (startWeek == weekCount - 2) {
            week5 = weekCount - 1;
            week6 = weekCount;
            week7 = 1;
        }
        weekLabel1.setText(week1 + ".\nHafta");
        weekLabel2.setText(week2 + ".\nHafta");
        weekLabel3.setText(week3 + ".\nHafta");
        weekLabel4.setText(week4 + ".\nHafta");
        weekLabel5.setText(week5 + ".\nHafta");
        weekLabel6.setText(week6 + ".\nHafta");
        weekLabel7.setText(week7 + ".\nHafta");
    }

    private class CircleBadgeClickListener implements View.OnClickListener{
        /**
         * The free-space text in MB, as formatted by QuotaListener at the update that created this
         * listener.
         */
        private final String freeSpaceText;

        private CircleBadgeClickListener(String freeSpaceText) {
            this.freeSpaceText = freeSpaceText;
        }

        @Override
        public void onClick(View view) {
            final Dialog dialog = new Dialog(ProfilActivity.this);
            LayoutInflater inflater = (LayoutInflater) ProfilActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_kota, null);

            Button takeButton = (Button) layout.findViewById(R.id.takeButton_0ca);
            takeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Closes the quota dialog before opening the billing dialog, and passes the
                    // latest raw byte string rather than the MB text.
                    billingHelper.showDialog(ProfilActivity.this,quotaBytes);
                }
            });
            Button closeButton=(Button)layout.findViewById(R.id.kapat_11a);
            TextView detailText = (TextView)layout.findViewById(R.id.detailText_5a4);
            final ToggleButton buttonDetay = (ToggleButton) layout.findViewById(R.id.buttonDetay_290);
            final ScrollView detayScroll=(ScrollView)layout.findViewById(R.id.detayScroll_291);
            // The detail area starts hidden; the toggle shows it with a back label and hides it
            // again with the detail label.
            detayScroll.setVisibility(View.GONE);
            buttonDetay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    if (z) {
                        detayScroll.setVisibility(View.VISIBLE);
                        buttonDetay.setText("<<<geri");
                        return;
                    }
                    detayScroll.setVisibility(View.GONE);
                    buttonDetay.setText("detay>>>");
                }
            });

            // Shows the free space in MB that QuotaListener computed, for example "50" for a fresh
            // 52428800-byte quota.
            detailText.setText("Öğretmen K12 uygulaması için kullanabileceğiniz "+freeSpaceText+" MB alanınız mevcuttur.");
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            dialog.show();
        }
    }

    /**
     * Reads the user's quota record, where "kota" is the free bytes shown in the dialog and "max"
     * the total. It updates the usage bar, the percentage text and the badge, and installs a new
     * dialog listener on adContainer.
     */
    private class QuotaListener implements com.google.firebase.database.ValueEventListener {
        private QuotaListener() {
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            try {
                if (snapshot.c()) {
                    String quota = (String) snapshot.b("kota").h();
                    String max = (String) snapshot.b("max").h();
                    // Converts bytes to MB: 52428800 / 1024 / 1024 = 50, which "##.##" formats as
                    // "50"; 13107200 bytes gives "12.5".
                    Double quotaMb = Double.valueOf(quota) / 1024.0 / 1024.0;
                    String freeSpaceText = new DecimalFormat("##.##").format(quotaMb);
                    quotaBytes = quota;
                    loadingBar.setMax(100);
                    // Traced: max 52428800 and kota 41943040 give (10485760 × 100) / 52428800 =
                    // 20, so the bar shows 20 and the text "%20"; equal values give 0. The cast to
                    // int or long truncates any fraction.
                    double usedPercent = (Long.valueOf(max) - Long.valueOf(quotaBytes)) * 100.0
                            / Long.valueOf(max).longValue();
                    loadingBar.setProgress((int) usedPercent);
                    loadingBar.setVisibility(View.VISIBLE);
                    usagePercentText.setText("%" + (long) usedPercent);
                    badgeImage.setVisibility(View.VISIBLE);
                    // Replaced on every update, so the dialog always shows the value from the
                    // newest snapshot.
                    adContainer.setOnClickListener(new CircleBadgeClickListener(freeSpaceText));
                }
            } catch (NullPointerException ignored) {
            }
        }
    }

    /**
     * Continues the profile chain once the user has a class. parts comes from classCode: parts[0]
     * keys the duty place, parts[1] is the grade and parts[2] the section. Every branch, including
     * both error callbacks, dismisses the progress dialog and calls ensureUserRegistered, so
     * registration and the panel reveal run whatever the class lookup finds.
     */
    private class DutyPlace_Listener implements com.google.firebase.database.ValueEventListener {
        private final String[] parts;

        private DutyPlace_Listener(String[] parts) {
            this.parts = parts;
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
            progressDialog.dismiss();
            ensureUserRegistered(registrationType, firstName, lastName);
        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            if (snapshot.c()) {
                String duty = (String) snapshot.b("gorevyeri").h();
                // The constant-first equals leaves a missing goster unequal instead of throwing.
                if ("1".equals((String) snapshot.b("goster").h())) {
                    classRef.b(new com.google.firebase.database.ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            if (snapshot.c()) {
                                int count = (int) snapshot.e();
                                boolean matched = false;
                                for (int i = 1; i <= count; i++) {
                                    // Uses the same matching rule as the seating tap: a visible
                                    // class entry whose sinifi equals the whole classCode.
                                    if ("1".equals((String) snapshot.b(String.valueOf(i)).b("goster").h()) && snapshot.b(String.valueOf(i)).b("sinifi").h() != null) {
                                        String sinifi = (String) snapshot.b(String.valueOf(i)).b("sinifi").h();
                                        if (classCode.equals(sinifi)) {
                                            matched = true;
                                        }
                                    }
                                }
                                if (matched) {
                                    syncBar.setVisibility(View.GONE);
                                    // Grade "0" is shown as Anasınıfı and "13" as Özel Eğitim; any
                                    // other grade is joined directly to the section, so a code
                                    // "K1,5,A" shows the duty name followed by "5A".
                                    if ("0".equals(parts[1])) {
                                        assignmentText.setText("Rehberlik S\u0131n\u0131f\u0131m\n" + duty + " Anas\u0131n\u0131f\u0131 " + parts[2]);
                                    } else if ("13".equals(parts[1])) {
                                        assignmentText.setText("Rehberlik S\u0131n\u0131f\u0131m\n" + duty + " \u00d6zel E\u011fitim " + parts[2]);
                                    } else {
                                        assignmentText.setText("Rehberlik S\u0131n\u0131f\u0131m\n" + duty + " " + parts[1] + parts[2]);
                                    }
                                    progressDialog.dismiss();
                                    ensureUserRegistered(registrationType, firstName, lastName);
                                    return;
                                }
                                // No visible entry matched, so the placeholder title with blanks
                                // is shown instead of a class.
                                syncBar.setVisibility(View.GONE);
                                assignmentText.setText(defaultClassTitle);
                                progressDialog.dismiss();
                                ensureUserRegistered(registrationType, firstName, lastName);
                                return;
                            }
                            syncBar.setVisibility(View.GONE);
                            assignmentText.setText(defaultClassTitle);
                            progressDialog.dismiss();
                            ensureUserRegistered(registrationType, firstName, lastName);
                        }

                        @Override
                        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                            progressDialog.dismiss();
                            ensureUserRegistered(registrationType, firstName, lastName);
                        }
                    });
                    return;
                }
                syncBar.setVisibility(View.GONE);
                assignmentText.setText(defaultClassTitle);
                progressDialog.dismiss();
                ensureUserRegistered(registrationType, firstName, lastName);
                return;
            }
            syncBar.setVisibility(View.GONE);
            assignmentText.setText(defaultClassTitle);
            progressDialog.dismiss();
            ensureUserRegistered(registrationType, firstName, lastName);
        }


    }

    /**
     * Copies the user record into the activity's fields and sets the duty day line, then starts
     * the class lookup that leads on to ensureUserRegistered. Any exception skips the rest of the
     * method and goes straight to registration.
     */
    private class UserListener implements com.google.firebase.database.ValueEventListener {

        private UserListener() {
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
            progressDialog.dismiss();
        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            try {
                    branch = (String) snapshot.b("brans").h();
                    Object ruhtipi = snapshot.b("kayitTuru").h();
                    // A missing or non-string kayitTuru sends the user to LoginActivity and stops
                    // reading the other fields.
                    if (ruhtipi == null || !(ruhtipi instanceof String)) {
                        firebaseAuth.q();
                        startActivity(new Intent(ProfilActivity.this, LoginActivity.class));
                        finish();
                        appUtils.applyScreenChecks(ProfilActivity.this);
                        return;
                    } else {
                        registrationType = (String) ruhtipi;
                    }
                    Object useradi = snapshot.b("user_adi").h();
                    // The first name is adopted only when present and a string; the last name is
                    // read only after a first name is adopted, so both otherwise keep their empty
                    // defaults.
                    if ("0".equals(useradi) || useradi == null || !(useradi instanceof String)) {
                    } else {
                        firstName = (String) useradi;
                        Object usersoyadi = snapshot.b("user_soyadi").h();
                        if ("0".equals(usersoyadi) || usersoyadi == null || !(usersoyadi instanceof String)) {
                        } else {
                            lastName = (String) usersoyadi;
                        }
                    }

                    classCode = (String) snapshot.b("sinif").h();
                    sectionLetter = (String) snapshot.b("sube").h();
                    if (snapshot.b("kulup").h() != null) {
                        clubName = (String) snapshot.b("kulup").h();
                    } else {
                        clubName = "";
                    }
                    String imageId = (String) snapshot.b("profilResmi").h();
                    String notificationsValue = (String) snapshot.b("bildirim").h();
                    // A bildirim of "1" sets notificationsEnabled and starts
                    // EtkinlikBildirimServisi unless appUtils reports the service already running;
                    // any other value leaves notificationsEnabled unchanged.
                    if ("1".equals(notificationsValue)) {
                        notificationsEnabled = true;
                        if (!appUtils.isServiceRunning()) {
                            Intent serviceIntent = new Intent(ProfilActivity.this, EtkinlikBildirimServisi.class);
                            startService(serviceIntent);
                        }
                    }
                    // Throws for a missing or non-numeric profilResmi; the catch then skips
                    // the class lookup and goes straight to registration.
                    Integer.valueOf(imageId);
                    if (snapshot.b("rumuz").h() != null) {
                        String rumuz = (String) snapshot.b("rumuz").h();
                        // The nickname is the rumuz in upper case; without one it falls back to
                        // first and last name, which is " " when both are still empty.
                        nickname = rumuz.toUpperCase();
                    } else {
                        nickname = firstName + " " + lastName;
                    }
                    String dutyDay = "";
                    if (snapshot.b("nobetgunum").h() != null) {
                        String dayKey = (String) snapshot.b("nobetgunum").h();
                        // Keys "1" to "7" map to Pazartesi through Pazar; any other value, or no
                        // nobetgunum at all, shows the blank placeholder line instead.
                        if ("1".equals(dayKey)) {
                            dutyDay = "Pazartesi";
                        } else if ("2".equals(dayKey)) {
                            dutyDay = "Sal\u0131";
                        } else if ("3".equals(dayKey)) {
                            dutyDay = "\u00c7ar\u015famba";
                        } else if ("4".equals(dayKey)) {
                            dutyDay = "Per\u015fembe";
                        } else if ("5".equals(dayKey)) {
                            dutyDay = "Cuma";
                        } else if ("6".equals(dayKey)) {
                            dutyDay = "Cumartesi";
                        } else if ("7".equals(dayKey)) {
                            dutyDay = "Pazar";
                        }
                    }
                    if (!"".equals(dutyDay)) {
                        dutyDayText.setText("N\u00f6bet G\u00fcn\u00fcm : " + dutyDay);
                        dutyDayText.setVisibility(View.VISIBLE);
                    } else {
                        dutyDayText.setText("N\u00f6bet G\u00fcn\u00fcm : ____________");
                        dutyDayText.setVisibility(View.VISIBLE);
                    }
                    shareCountText.setVisibility(View.VISIBLE);
                    downloadCountText.setVisibility(View.VISIBLE);
                    syncBar.setVisibility(View.VISIBLE);
                    // Class "0" and a class with no comma both show the placeholder title and go
                    // straight to registration; otherwise the duty place read continues the chain.
                    if ("0".equals(classCode)) {
                        syncBar.setVisibility(View.GONE);
                        assignmentText.setText(defaultClassTitle);
                        progressDialog.dismiss();
                        ensureUserRegistered(registrationType, firstName, lastName);
                    } else {
                        String[] parts = classCode.split(",");
                        if (parts.length > 1) {
                            dutyRef.h(parts[0]).b(new DutyPlace_Listener(parts));
                        } else {
                            syncBar.setVisibility(View.GONE);
                            assignmentText.setText(defaultClassTitle);
                            progressDialog.dismiss();
                            ensureUserRegistered(registrationType, firstName, lastName);
                        }
                    }
                    assignmentText.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
                progressDialog.dismiss();
                ensureUserRegistered(registrationType, firstName, lastName);
            }
        }
    }

    /**
     * Rebuilds the module list and message list from the entries keyed "1" to count, then shows or
     * hides the share counters and the two notice texts accordingly.
     */
    private class ModulListener implements com.google.firebase.database.ValueEventListener {
        private ModulListener() {
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            try {
                if (snapshot.c()) {
                    // Both lists are cleared first so modules removed from the data stop being
                    // allowed on the next update.
                    allowedModules.clear();
                    toastMessages.clear();
                    int count = (int) snapshot.e();
                    int i;
                    String message1 = "";
                    String message2 = "";
                    for (i = 1; i <= count; i++) {
                        String visible = (String) snapshot.b(String.valueOf(i)).b("goster").h();
                        String moduleName = (String) snapshot.b(String.valueOf(i)).b("sayfaadi").h();
                        String toastMessage = (String) snapshot.b(String.valueOf(i)).b("mesaj").h();
                        toastMessages.add(toastMessage);
                        // The messages of entries 17 and 25 become the quoted notices for the
                        // teacher and student views.
                        if (i == 17) {
                            message1 = (String) snapshot.b(String.valueOf(i)).b("mesaj").h();
                        }
                        if (i == 25) {
                            message2 = (String) snapshot.b(String.valueOf(i)).b("mesaj").h();
                        }
                        // When visibilityFilter is 1 only entries with goster "1" are allowed; in
                        // any other mode every listed module name is allowed. Either way duplicate
                        // names are added once.
                        if (featureFlags.visibilityFilter == 1) {
                            if ("1".equals(visible) && !allowedModules.contains(moduleName)) {
                                allowedModules.add(moduleName);
                            }
                        } else if (!allowedModules.contains(moduleName)) {
                            allowedModules.add(moduleName);
                        }
                    }
                    // The share counters are shown only while the share statistics module is
                    // allowed; hiding them here is what stops them appearing for users without
                    // that module.
                    if (allowedModules.contains(featureFlags.shareStatsModule)) {
                        fileCountText.setVisibility(View.VISIBLE);
                        downloadStatsText.setVisibility(View.VISIBLE);

                    } else {
                        fileCountText.setVisibility(View.GONE);
                        downloadStatsText.setVisibility(View.GONE);
                    }
                    if (allowedModules.contains(featureFlags.teacherNoticeModule)) {
                        rehberlikLabel.setText("\"" + message1 + "\"");
                    } else {
                        rehberlikLabel.setVisibility(View.GONE);
                        rehberlikLabel.setText("");
                    }
                    if (allowedModules.contains(featureFlags.studentNoticeModule)) {
                        guestPanelText.setText("\"" + message2 + "\"");
                    } else {
                        guestPanelText.setVisibility(View.GONE);
                        guestPanelText.setText("");
                    }
                }
            } catch (NullPointerException ignored) {
            }
        }
    }

    private class SharePanelClickListener implements View.OnClickListener {
        private SharePanelClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (appUtils.isOnline()) {
                if (allowedModules.contains(featureFlags.filesModule)) {
                    disableAllPanels();

                    if (mInterstitialAd != null) {
                        pendingAction = 1;
                        mInterstitialAd.show(ProfilActivity.this);
                        return;
                    }

                    startActivity(new Intent(ProfilActivity.this, DosyalarimActivity.class));
                    finish();
                    overridePendingTransition(2130771981, 2130771982);

                } else {
                    Toast.makeText(ProfilActivity.this, (CharSequence) toastMessages.get(0), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProfilActivity.this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Tallies the shared files entries for the counters: it counts all entries, sums their
     * download counts, and counts pending entries overall and the user's own.
     */
    private class ShareListener implements com.google.firebase.database.ValueEventListener {
        private ShareListener() {
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            try {
                if (snapshot.c()) {
                    int i3 = 0;
                    myPendingCount = 0;
                    totalPendingCount = 0;
                    ArrayList uyeler = new ArrayList();
                    uyeler.clear();

                    int count = (int) snapshot.e();
                    Long fileSizeTotal = 0L;

                    // Walks the entries from key count down to "1"; the order does not change the
                    // totals.
                    for (int i2 = count; i2 >= 1; i2--) {
                        String gosterim = (String) snapshot.b(String.valueOf(i2)).b("goster").h();
                        String onayla = (String) snapshot.b(String.valueOf(i2)).b("onay").h();
                        String gonderen = (String) snapshot.b(String.valueOf(i2)).b("gonderen").h();
                        String indirmesayisi = (String) snapshot.b(String.valueOf(i2)).b("indirmeSayisi").h();
                        // Sums indirmeSayisi over every entry, whatever its goster or onay state;
                        // this total is the figure shown as İndirme.
                        fileSizeTotal = fileSizeTotal + Long.valueOf(indirmesayisi);
                        if ("1".equals(gosterim) && "1".equals(onayla)) {
                            i3++;
                        }
                        if (!uyeler.contains(gonderen)) {
                            uyeler.add(gonderen);
                        }
                        // The user's pending count needs goster "1", onay "0" and the current user
                        // as sender; totalPendingCount drops the sender condition.
                        if (gosterim.equals("1") && onayla.equals("0") && gonderen.equals(currentUser.s())) {
                            myPendingCount = myPendingCount + 1;
                        }
                        if (gosterim.equals("1") && onayla.equals("0")) {
                            totalPendingCount += 1;
                        }
                    }
                    // The text is set only when at least one entry is both visible and approved,
                    // and the shown share number is that visible approved count; the pending suffix
                    // appears only when the user has pending files.
                    if (i3 > 0) {
                        if (myPendingCount == 0) {
                            fileCountText.setText(appUtils.formatCount(String.valueOf(i3)) + " Payla\u015f\u0131m " + appUtils.formatCount(String.valueOf(fileSizeTotal)) + " \u0130ndirme");
                            downloadStatsText.setText(appUtils.formatCount(String.valueOf(i3)) + " Payla\u015f\u0131m " + appUtils.formatCount(String.valueOf(fileSizeTotal)) + " \u0130ndirme");
                            return;
                        }
                        fileCountText.setText(appUtils.formatCount(String.valueOf(i3)) + " Payla\u015f\u0131m " + appUtils.formatCount(String.valueOf(fileSizeTotal)) + " \u0130ndirme \nOnay Bekleyen : " + myPendingCount);
                        downloadStatsText.setText(appUtils.formatCount(String.valueOf(i3)) + " Payla\u015f\u0131m " + appUtils.formatCount(String.valueOf(fileSizeTotal)) + " \u0130ndirme" + " Onay Bekleyen : " + myPendingCount);
                        return;
                    }
                    fileCountText.setText("");
                }
            } catch (NullPointerException ignored) {
                // A missing field in any entry throws here and the counter then shows "0".
                fileCountText.setText("0");
            }
        }
    }

    /**
     * Opens the schedule without an ad and passes the registration type so the schedule screen
     * gets the user's registration type.
     */
    private class LessonCodePanelClickListener implements View.OnClickListener {
        private LessonCodePanelClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (appUtils.isOnline()) {
                if (allowedModules.contains(featureFlags.scheduleModule)) {
                    disableAllPanels();

                    Intent intent = new Intent(ProfilActivity.this, DersProgramiActivity.class);
                    intent.putExtra("SAYFA", "1");
                    intent.putExtra("GELEN_KAYIT_TURU", registrationType);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(2130771981, 2130771982);
                } else {
                    Toast.makeText(ProfilActivity.this, (CharSequence) toastMessages.get(8), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProfilActivity.this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared by the course panel and subPanelA. It first checks whether a purchase prompt is
     * needed, then whether coaching can be opened, and otherwise shows entry 26's message (index
     * 25).
     */
    private void handleModuleAccess() {
        if (appUtils.isOnline()) {
            // The prompt appears when the paid coaching module is allowed, the registration type
            // is not "2", and neither the no_ads nor the cyrovio_modulu flag is set; registration
            // "1" with both flags false and the module allowed gets the prompt.
            if (allowedModules.contains(featureFlags.paidCoachingModule) && !registrationType.equals("2") && !noAds && !coachingEnabled) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProfilActivity.this);
                LayoutInflater inflater = (LayoutInflater) ProfilActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.bilgi_penceresi, null);
                TextView birText = (TextView) linearLayout.findViewById(R.id.popupbaslik_517);
                TextView ikiText = (TextView) linearLayout.findViewById(R.id.baslik_511);
                birText.setText("Modül Satın Alımı Gerekiyor");
                ikiText.setText("Bu modüle erişebilmek için satın alma işlemi yapmanız gerekmektedir. Satın alma seçeneklerini görmek için işleme devam etmek ister misiniz?");
                alertDialogBuilder.setView(linearLayout);
                alertDialogBuilder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        // Opens the purchase screen without finishing this one, so going back
                        // returns here, unlike the module navigation paths.
                        Intent in = new Intent(getApplicationContext(), SatinAlmaActivity.class);
                        in.putExtra("fiyatlandirmaKayitTuru",registrationType);
                        startActivity(in);
                    }
                });
                alertDialogBuilder.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                alertDialogBuilder.show();
                return;
            }
            if (allowedModules.contains(featureFlags.coachingModule)) {
                // referralCode is empty until ensureUserRegistered finds the user's entry, so taps
                // before that read finishes only show the error toast.
                if (!referralCode.equals("")) {
                    if (!registrationType.equals("0")) {
                        disableAllPanels();

                        if (mInterstitialAd != null) {
                            pendingAction = 26;
                            mInterstitialAd.show(ProfilActivity.this);
                            return;
                        }

                        Intent modulIntent = new Intent(getApplicationContext(), CyrovioOgretmenModulu.class);
                        modulIntent.putExtra("GelenKayit_Turu", registrationType);
                        modulIntent.putExtra("GelenReferansKodu", referralCode);
                        modulIntent.putExtra("GelenAdSoyad", firstName + " " + lastName);
                        startActivity(modulIntent);
                        finish();
                        overridePendingTransition(2130771981, 2130771982);
                    } else {
                        Toast.makeText(ProfilActivity.this, "Bir hata olu\u015ftu...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ProfilActivity.this, "Bir hata olu\u015ftu...", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProfilActivity.this, (CharSequence) toastMessages.get(25), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ProfilActivity.this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
        }
    }

    private class GuestPanelClickListener implements View.OnClickListener{
        private GuestPanelClickListener() {
        }

        @Override
        public void onClick(View view) {
            handleModuleAccess();
        }
    }

    private class OpticalFormPanelClickListener implements View.OnClickListener {
        /**
         * Opens optical forms without an ad; when the module is not allowed it shows entry 12's
         * message (index 11).
         */
        private OpticalFormPanelClickListener() { }

        @Override
        public void onClick(View view) {
            if (appUtils.isOnline()) {
                if (allowedModules.contains(featureFlags.opticalFormModule)) {
                    disableAllPanels();

                    Intent intent = new Intent(ProfilActivity.this, OptikFormActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(2130771981, 2130771982);

                } else {
                    Toast.makeText(ProfilActivity.this, (CharSequence) toastMessages.get(11), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProfilActivity.this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class SubPanelAClickListener implements View.OnClickListener {
        private SubPanelAClickListener() {
        }

        @Override
        public void onClick(View view) {
            handleModuleAccess();
        }
    }

    private class LibraryPanelClickListener implements View.OnClickListener {
        /**
         * Opens the library without an ad; when the module is not allowed it shows entry 6's
         * message (index 5).
         */
        private LibraryPanelClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (appUtils.isOnline()) {
                if (allowedModules.contains(featureFlags.libraryModule)) {
                    disableAllPanels();

                    startActivity(new Intent(ProfilActivity.this, KitaplikActivity.class));
                    finish();
                    overridePendingTransition(2130771981, 2130771982);

                } else {
                    Toast.makeText(ProfilActivity.this, (CharSequence) toastMessages.get(5), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProfilActivity.this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class GoalsPanelClickListener implements View.OnClickListener {
        /**
         * Deferred code 6, whose openModuleByCode branch sends the same SK "1" extra; when the
         * module is not allowed it shows entry 8's message (index 7).
         */
        private GoalsPanelClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (appUtils.isOnline()) {
                if (allowedModules.contains(featureFlags.goalsModule)) {
                    disableAllPanels();

                    if (mInterstitialAd != null) {
                        pendingAction = 6;
                        mInterstitialAd.show(ProfilActivity.this);
                        return;
                    }

                    Intent intent = new Intent(ProfilActivity.this, KazanimlarActivity.class);
                    intent.putExtra("SK", "1");
                    startActivity(intent);
                    finish();
                    overridePendingTransition(2130771981, 2130771982);
                } else {
                    Toast.makeText(ProfilActivity.this, (CharSequence) toastMessages.get(7), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProfilActivity.this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class DevelopmentPlanPanelClickListener implements View.OnClickListener {
        /**
         * Tied to the annual plan module and deferred code 5; when the module is not allowed it
         * shows entry 18's message (index 17).
         */
        private DevelopmentPlanPanelClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (appUtils.isOnline()) {
                if (allowedModules.contains(featureFlags.annualPlanModule)) {
                    disableAllPanels();

                    if (mInterstitialAd != null) {
                        pendingAction = 5;
                        mInterstitialAd.show(ProfilActivity.this);
                        return;
                    }

                    Intent intent = new Intent(ProfilActivity.this, YillikPlanActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(2130771981, 2130771982);

                } else {
                    Toast.makeText(ProfilActivity.this, (CharSequence) toastMessages.get(17), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProfilActivity.this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class GradeRegisterPanelClickListener implements View.OnClickListener {
        /**
         * Opens grade entry without an ad; when the module is not allowed it shows entry 4's
         * message (index 3).
         */
        private GradeRegisterPanelClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (appUtils.isOnline()) {
                if (allowedModules.contains(featureFlags.gradesModule)) {
                    disableAllPanels();

                    Intent intent = new Intent(ProfilActivity.this, NotGirisiActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(2130771981, 2130771982);

                } else {
                    Toast.makeText(ProfilActivity.this, (CharSequence) toastMessages.get(3), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProfilActivity.this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class LessonPlanCalendarClickListener implements View.OnClickListener {
        /**
         * Same navigation as the schedule panel listener, bound here to lessonPlanPanel.
         */
        private LessonPlanCalendarClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (appUtils.isOnline()) {
                if (allowedModules.contains(featureFlags.scheduleModule)) {
                    disableAllPanels();

                    Intent intent = new Intent(ProfilActivity.this, DersProgramiActivity.class);
                    intent.putExtra("SAYFA","1");
                    intent.putExtra("GELEN_KAYIT_TURU", registrationType);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(2130771981, 2130771982);

                } else {
                    Toast.makeText(ProfilActivity.this, (CharSequence) toastMessages.get(8), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProfilActivity.this, "\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class EmptyPanelClickListener implements View.OnClickListener{

        private EmptyPanelClickListener() {
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Only makes panels visible, never hides them: type "1" gets the teacher set and the guidance
     * label, any other type gets the student set and the guest text, and the other set stays GONE
     * from initViewsAndListeners. The parameter shadows the registrationType field; callers pass
     * the kayitTuru given to ensureUserRegistered.
     */
    private void setPanelVisibility(String registrationType) {
        if (registrationType.equals("1")) {
            rehberlikLabel.setVisibility(View.VISIBLE);
            guestPanelText.setVisibility(View.GONE);
            filesPanel.setVisibility(View.VISIBLE);
            personalPanel.setVisibility(View.VISIBLE);
            classPanel.setVisibility(View.VISIBLE);
            seatingPanel.setVisibility(View.VISIBLE);
            meetingPanel.setVisibility(View.VISIBLE);
            opticalFormPanel.setVisibility(View.VISIBLE);
            subPanelA.setVisibility(View.VISIBLE);
            gradesPanel.setVisibility(View.VISIBLE);
            schedulePanel.setVisibility(View.VISIBLE);
            goalsPanel.setVisibility(View.VISIBLE);
            annualPlanPanel.setVisibility(View.VISIBLE);
            libraryPanel.setVisibility(View.VISIBLE);
        } else {
            rehberlikLabel.setVisibility(View.GONE);
            guestPanelText.setVisibility(View.VISIBLE);
            sharedFilesPanel.setVisibility(View.VISIBLE);
            coursePanel.setVisibility(View.VISIBLE);
            emptyPanel.setVisibility(View.VISIBLE);
            subjectPanel.setVisibility(View.VISIBLE);
            examCalendarPanel.setVisibility(View.VISIBLE);
            lessonPlanPanel.setVisibility(View.VISIBLE);
        }
        // One shared set fades every panel from transparent to opaque over 1000 ms, slowing at the
        // end; onResume applies the same fade.
        Animation a = new AlphaAnimation(0.00f, 1.00f);
        a.setInterpolator(new DecelerateInterpolator());
        a.setDuration(1000);
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(a);
        personalPanel.setAnimation(as);
        classPanel.setAnimation(as);
        seatingPanel.setAnimation(as);
        schedulePanel.setAnimation(as);
        goalsPanel.setAnimation(as);
        annualPlanPanel.setAnimation(as);
        gradesPanel.setAnimation(as);
        meetingPanel.setAnimation(as);
        libraryPanel.setAnimation(as);
        filesPanel.setAnimation(as);
        opticalFormPanel.setAnimation(as);
        subPanelA.setAnimation(as);
        sharedFilesPanel.setAnimation(as);
        coursePanel.setAnimation(as);
        emptyPanel.setAnimation(as);
        subjectPanel.setAnimation(as);
        examCalendarPanel.setAnimation(as);
        lessonPlanPanel.setAnimation(as);

    }

    // Finds the user's invite code entry, syncs its fields, or creates a new one
    private void ensureUserRegistered(final String kayitTuru, final String adi, final String soyadi) {
        // Resets the progress dialog so one instance stays visible while the invite code list is
        // read.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
        inviteCodeRef.b(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                progressDialog.dismiss();
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                int i;
                // Entries are keyed "1" to count and a new entry goes in at count+1, so the code
                // relies on contiguous numeric keys.
                int count = (int) dataSnapshot.e();
                ArrayList degerler = new ArrayList();
                degerler.clear();
                boolean z = false;
                for (i = 1; i <= count; i++) {
                    String refuid = (String) dataSnapshot.b(String.valueOf(i)).b("refuid").h();
                    String refkodu = (String) dataSnapshot.b(String.valueOf(i)).b("refkodu").h();
                    // Every existing code is collected and later passed to createReferralCode when
                    // the user has no entry yet.
                    degerler.add(refkodu);
                    if (refuid.equals(currentUser.s())) {
                        referralCode = refkodu;
                        z = true;
                        Object kayitturu = dataSnapshot.b(String.valueOf(i)).b("kayitTuru").h();
                        // kayitTuru is written only when the entry lacks a string value; an
                        // existing value is never replaced.
                        if (kayitturu != null && (kayitturu instanceof String)) {
                        } else {
                            Map sinavatamadi = new HashMap();
                            sinavatamadi.put("kayitTuru", kayitTuru);
                            inviteCodeRef.h(String.valueOf(i)).n(sinavatamadi);
                        }
                        Object userAdi = dataSnapshot.b(String.valueOf(i)).b("user_adi").h();
                        if (userAdi != null && (userAdi instanceof String)) {
                            // The first and last names are written when missing or when they
                            // differ from the values given, keeping the entry in line with the
                            // profile.
                            if (!((String) userAdi).equals(adi)) {
                                Map sinavatamadi = new HashMap();
                                sinavatamadi.put("user_adi", adi);
                                inviteCodeRef.h(String.valueOf(i)).n(sinavatamadi);
                            }
                        } else {
                            Map sinavatamadi = new HashMap();
                            sinavatamadi.put("user_adi", adi);
                            inviteCodeRef.h(String.valueOf(i)).n(sinavatamadi);
                        }
                        Object userSoyadi = dataSnapshot.b(String.valueOf(i)).b("user_soyadi").h();
                        if (userSoyadi != null && (userSoyadi instanceof String)) {
                            if (!((String) userSoyadi).equals(soyadi)) {
                                Map sinavatamadi = new HashMap();
                                sinavatamadi.put("user_soyadi", soyadi);
                                inviteCodeRef.h(String.valueOf(i)).n(sinavatamadi);
                            }
                        } else {
                            Map sinavatamadi = new HashMap();
                            sinavatamadi.put("user_soyadi", soyadi);
                            inviteCodeRef.h(String.valueOf(i)).n(sinavatamadi);
                        }
                        // The stored code is shown through insertSeparators with group size 3 and
                        // a dash, under the nickname or, when there is none, under Öğretmen or
                        // Öğrenci.
                        String outputString = appUtils.formatWithSeparator(refkodu, 3, "-");
                        // Type "1" gets the teacher avatar and any other type the student avatar;
                        // both branches also show the info image and the quota badge container.
                        if (kayitTuru.equals("1")) {
                            avatarImage.setImageResource(R.drawable.ikon_ogrenci_avatar);
                            avatarImage.setVisibility(View.VISIBLE);
                            infoImage.setVisibility(View.VISIBLE);
                            adContainer.setVisibility(View.VISIBLE);
                            if (nickname.equals("")) {
                                classText.setText("Öğretmen\n" + outputString);
                            } else {
                                classText.setText(nickname + "\n" + outputString);
                            }
                        } else {
                            avatarImage.setImageResource(R.drawable.ikon_ogretmen_avatar);
                            avatarImage.setVisibility(View.VISIBLE);
                            infoImage.setVisibility(View.VISIBLE);
                            adContainer.setVisibility(View.VISIBLE);
                            if (nickname.equals("")) {
                                classText.setText("Öğrenci\n" + outputString);
                            } else {
                                classText.setText(nickname + "\n" + outputString);
                            }
                        }
                        classText.setVisibility(View.VISIBLE);
                    }
                }
                // No entry belongs to the user: a new one is written at key count+1 with email,
                // uid and a generated code, and the method runs again so the new entry is found
                // and its code shown. If reading the email throws, "Email Hatası" is stored
                // instead.
                if (!z) {
                    String yeniRefkodu = appUtils.generateUniqueCode(degerler);
                    if (!yeniRefkodu.equals(null)) {
                        Map data = new HashMap();
                        try {
                            data.put("refemail", currentUser.l());
                        } catch (Exception e) {
                            data.put("refemail", "Email Hatas\u0131");
                        }
                        data.put("refuid", currentUser.s());
                        data.put("refkodu", yeniRefkodu);
                        inviteCodeRef.h(
                                String.valueOf(count + 1)).l(data);
                        ensureUserRegistered(kayitTuru, adi, soyadi);
                    }
                }
                // After the scan the dialog is dismissed, announcement 20 is shown and the panels
                // for kayitTuru are revealed; this step runs both in the recursive call and in the
                // original one.
                progressDialog.dismiss();
                appUtils.showAnnouncement(ProfilActivity.this, 20, featureFlags.announcementKey, "");
                setPanelVisibility(kayitTuru);
            }
        });
    }

    /**
     * Gates all view setup on connectivity; offline, a dialog offers to close the screen or to try
     * again.
     */
    private void checkConnectionAndLoad() {
        if (!appUtils.isOnline()) {
            AlertDialog.Builder alarm = new AlertDialog.Builder(this);
            alarm.setMessage("L\u00fctfen \u0130nternet Ba\u011flant\u0131n\u0131z\u0131 Kontrol Ediniz.");
            // Not cancelable, so the user must choose to close or retry, and setup never starts
            // without that choice.
            alarm.setCancelable(false);
            alarm.setPositiveButton("Kapat", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            alarm.setNegativeButton("Ba\u011flanmay\u0131 dene", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Retry repeats the whole check, so the dialog returns for as long as the
                    // device stays offline.
                    checkConnectionAndLoad();
                }
            });
            alarm.create().show();
            return;
        }
        initViewsAndListeners();
    }

    /**
     * Binds the views, hides the panels, and starts the asynchronous reads. Views are looked up
     * before the reads start because the callbacks write to them, and loadUserProfile comes after
     * every panel is bound because its chain ends in setPanelVisibility, which touches all of
     * them.
     */
    private void initViewsAndListeners() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.setMessage("\u0130\u015flem yap\u0131l\u0131yor");
        progressDialog.show();
        weekGrid = (GridLayout) findViewById(R.id.weekGrid_1e3);
        weekGrid.setVisibility(View.GONE);
        weekLabel1 = (TextView) findViewById(R.id.weekLabel1_654);
        weekLabel2 = (TextView) findViewById(R.id.weekLabel2_655);
        weekLabel3 = (TextView) findViewById(R.id.weekLabel3_656);
        weekLabel4 = (TextView) findViewById(R.id.weekLabel4_657);
        weekLabel5 = (TextView) findViewById(R.id.weekLabel5_658);
        weekLabel6 = (TextView) findViewById(R.id.weekLabel6_659);
        weekLabel7 = (TextView) findViewById(R.id.weekLabel7_65a);
        badgeImage = (ImageView) findViewById(R.id.badgeImage_23a);
        badgeImage.setVisibility(View.GONE);
        avatarImage = (ImageView) findViewById(R.id.avatarImage_229);
        avatarImage.setVisibility(View.INVISIBLE);
        usagePercentText = (TextView) findViewById(R.id.usagePercentText_527);
        infoImage = (ImageView) findViewById(R.id.infoImage_23b);
        loadingBar=(ProgressBar)findViewById(R.id.loadingBar_3c9);
        loadingBar.setVisibility(View.GONE);
        adContainer = (FrameLayout) findViewById(R.id.adContainer_1d3);
        adContainer.setVisibility(View.INVISIBLE);
        syncBar = (ProgressBar) findViewById(R.id.syncBar_3d9);
        syncBar.setVisibility(View.GONE);
        schedulePanel = (LinearLayout) findViewById(R.id.schedulePanel_0af);
        emptyPanel = (LinearLayout) findViewById(R.id.emptyPanel_0b0);
        subjectPanel = (LinearLayout) findViewById(R.id.subjectPanel_112);
        examCalendarPanel = (LinearLayout) findViewById(R.id.examCalendarPanel_113);
        lessonPlanPanel=(LinearLayout) findViewById(R.id.lessonPlanPanel_0fe);
        // getDateInfo supplies today's date at index 0 and the week key at index 1; index 2 is
        // read but not used afterwards.
        userInfoList=appUtils.getDateInfo();
        final String weekKeyValue=(String) userInfoList.get(1);
        final String className=(String) userInfoList.get(0);
        String userFullNameValue=(String) userInfoList.get(2);
        shareCountText = (TextView) findViewById(R.id.shareCountText_685);
        shareCountText.setVisibility(View.GONE);
        downloadCountText = (TextView) findViewById(R.id.downloadCountText_686);
        downloadCountText.setVisibility(View.GONE);
        rehberlikLabel = (TextView) findViewById(R.id.rehberlikLabel_5c1);
        rehberlikLabel.setVisibility(View.GONE);
        dutyDayText = (TextView) findViewById(R.id.dutyDayText_5b3);
        dutyDayText.setVisibility(View.GONE);
        guestPanelText = (TextView) findViewById(R.id.guestPanelText_5c2);
        guestPanelText.setVisibility(View.GONE);
        currentWeekLabel = "";
        calendarRef.b(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.c()) {
                    int matched = 0;
                    int totalWeeks = 0;
                    // Walks periods 1 and 2 and, in each, week keys 1 up to the count read for
                    // that period. matched counts weeks across both periods, and totalWeeks
                    // records the running position of the week whose value equals the week key.
                    for (int period = 1; period <= 2; period++) {
                        int periodWeeks = (int) snapshot.b(String.valueOf(period)).e();
                        for (int week = 1; week <= periodWeeks; week++) {
                            matched++;
                            // Traced: with 18 weeks in period 1 and 20 in period 2, a key found at
                            // period 2 week 3 gives "2. Dönem 3. Hafta", position 21 and a year
                            // length of 38.
                            if (((String) snapshot.b(String.valueOf(period)).b(String.valueOf(week)).h()).equals(weekKeyValue)) {
                                currentWeekLabel = period + ". D\u00f6nem " + week + ". Hafta";
                                totalWeeks = matched;
                            }
                        }
                    }
                    // No week matched, so the grid is hidden and the texts show the holiday note
                    // for that key, or İyi Tatiller when there is no note or the read fails.
                    if (TextUtils.isEmpty(currentWeekLabel)) {
                        weekGrid.setVisibility(View.GONE);
                        customCalendarRef.h(weekKeyValue).b(new com.google.firebase.database.ValueEventListener(){
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                if (snapshot.c()) {
                                    String note = (String) snapshot.h();
                                    shareCountText.setText(className + "\n" + note);
                                    downloadCountText.setText(className);
                                    return;
                                }
                                shareCountText.setText(className + "\n\u0130yi Tatiller \u00d6\u011fretmenim");
                                downloadCountText.setText("\u0130yi Tatiller");
                            }

                            @Override
                            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                                shareCountText.setText(className + "\n\u0130yi Tatiller \u00d6\u011fretmenim");
                                downloadCountText.setText("\u0130yi Tatiller");
                            }
                        });
                        return;
                    }
                    weekGrid.setVisibility(View.VISIBLE);
                    // Centres the seven labels on the current week's position within the whole
                    // year, wrapping at the year length.
                    setWeekLabels(totalWeeks, 1, matched);
                    shareCountText.setText(className + "  " + currentWeekLabel);
                    downloadCountText.setText(className + "\n" + currentWeekLabel);
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
            }
        });
        fileCountText = (TextView) findViewById(R.id.fileCountText_55f);
        downloadStatsText = (TextView) findViewById(R.id.downloadStatsText_560);
        // The share listener is attached here and again in onResume; onPause and onStop remove it.
        sharedFilesRef.c(shareListener);
        sharedFilesPanel = (LinearLayout) findViewById(R.id.sharedFilesPanel_0c2);
        sharedFilesPanel.setOnClickListener(new SharePanelClickListener());
        sharedFilesPanel.setVisibility(View.GONE);
        filesPanel = (LinearLayout) findViewById(R.id.filesPanel_0c1);
        filesPanel.setOnClickListener(new FilePanelClickListener());
        filesPanel.setVisibility(View.GONE);
        subjectPanel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfilActivity.this, SinavKonuDagilimlari.class);
                intent.putExtra("SAYFA", "1");
                startActivity(intent);
                finish();
                overridePendingTransition(2130771981, 2130771982);
            }
        });
        subjectPanel.setVisibility(View.GONE);
        examCalendarPanel.setOnClickListener(new ExamCalendarPanelClickListener());
        examCalendarPanel.setVisibility(View.GONE);
        lessonPlanPanel.setOnClickListener(new LessonPlanCalendarClickListener());
        lessonPlanPanel.setVisibility(View.GONE);
        emptyPanel.setOnClickListener(new EmptyPanelClickListener());
        emptyPanel.setVisibility(View.GONE);
        schedulePanel.setOnClickListener(new LessonCodePanelClickListener());
        schedulePanel.setVisibility(View.GONE);
        personalPanel = (LinearLayout) findViewById(R.id.personalPanel_0d5);
        personalPanel.setOnClickListener(new PersonalPanelClickListener());
        personalPanel.setVisibility(View.GONE);
        goalsPanel = (LinearLayout) findViewById(R.id.goalsPanel_09d);
        goalsPanel.setOnClickListener(new GoalsPanelClickListener());
        goalsPanel.setVisibility(View.GONE);
        annualPlanPanel = (LinearLayout) findViewById(R.id.annualPlanPanel_124);
        annualPlanPanel.setOnClickListener(new DevelopmentPlanPanelClickListener());
        annualPlanPanel.setVisibility(View.GONE);
        gradesPanel = (LinearLayout) findViewById(R.id.gradesPanel_0fa);
        gradesPanel.setOnClickListener(new GradeRegisterPanelClickListener());
        gradesPanel.setVisibility(View.GONE);
        libraryPanel = (LinearLayout) findViewById(R.id.libraryPanel_0ef);
        libraryPanel.setOnClickListener(new LibraryPanelClickListener());
        libraryPanel.setVisibility(View.GONE);
        assignmentText = (TextView) findViewById(R.id.assignmentText_63f);
        assignmentText.setVisibility(View.INVISIBLE);
        classText = (TextView) findViewById(R.id.classText_5d2);
        classText.setVisibility(View.GONE);
        seatingPanel = (LinearLayout) findViewById(R.id.seatingPanel_103);
        seatingPanel.setOnClickListener(new SeatingPanelClickListener());
        seatingPanel.setVisibility(View.GONE);
        classPanel = (LinearLayout) findViewById(R.id.classPanel_114);
        classPanel.setOnClickListener(new ClassPanelClickListener());
        classPanel.setVisibility(View.GONE);
        coursePanel = (LinearLayout) findViewById(R.id.coursePanel_0fd);
        coursePanel.setOnClickListener(new GuestPanelClickListener());
        coursePanel.setVisibility(View.GONE);
        subPanelA = (LinearLayout) findViewById(R.id.subPanelA_0fc);
        subPanelA.setOnClickListener(new SubPanelAClickListener());
        subPanelA.setVisibility(View.GONE);
        opticalFormPanel = (LinearLayout) findViewById(R.id.opticalFormPanel_100);
        opticalFormPanel.setOnClickListener(new OpticalFormPanelClickListener());
        opticalFormPanel.setVisibility(View.GONE);
        meetingPanel=(LinearLayout)findViewById(R.id.meetingPanel_0d1);
        meetingPanel.setOnClickListener(new MeetingPanelClickListener());
        meetingPanel.setVisibility(View.GONE);
        // The task's result comes back through onDataReady, which may overwrite classText and
        // nickname.
        new UserInfoTask(this,this,initialMode,firebaseAuth).execute(new Void[]{null});
        loadUserProfile();
        // Banner ads load only when no_ads is false; onCreate reads that flag before this method
        // runs.
        if(!noAds){
            AdView mAdView = (AdView) findViewById(R.id.mAdView_057);
            mAdView.b(new com.google.android.gms.ads.AdRequest.Builder().k());
        }
        // Makes sure a quota record exists; the listener attached next then picks up its values.
        ensureStorageQuota();
        quotaRef.c(quotaListener);
        loadInterstitialAd();
        appUtils.applyScreenChecks(this);
    }

    // Creates the default 50 MB storage quota when the user has none yet
    public void ensureStorageQuota() {
        quotaRef.b(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // An existing record only needs the listener attached.
                if (snapshot.c()) {
                    quotaRef.c(quotaListener);
                    return;
                }
                Map<String, Object> quotaPayload = new HashMap<String, Object>();
                // 52428800 = 50 × 1024 × 1024 bytes; max and kota start equal, so a new user
                // starts at 0% used.
                quotaPayload.put("max", "52428800");
                quotaPayload.put("kota", "52428800");
                // Success shows the toast, and both success and failure run the check again so the
                // listener gets attached once the record exists.
                quotaRef.l(quotaPayload).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(ProfilActivity.this, "Dosya y\u00fckleme i\u00e7in 50MB l\u0131k alan\u0131n\u0131z aktifle\u015ftirilmi\u015ftir.", Toast.LENGTH_SHORT).show();
                        ensureStorageQuota();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        ensureStorageQuota();
                    }
                }).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
            }
        });
    }

    /**
     * Receives UserInfoTask's result: a first value of "-1" changes nothing; otherwise the first
     * value becomes the class text and the second the nickname. A wrong type or a short list shows
     * the error toast.
     */
    @Override
    public void onDataReady(ArrayList values) {
        try {
            if (!((String) values.get(0)).equals("-1")) {
                classText.setText((CharSequence) values.get(0));
                nickname = (String) values.get(1);
                return;
            }
        } catch (Exception e) {
            Toast.makeText(this, "Bir hata olu\u015ftu, l\u00fctfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the profile chain only when online; offline, no profile fields are read and the
     * panels are not revealed.
     */
    private void loadUserProfile() {
        if (appUtils.isOnline()) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
            userRef.b(new UserListener());
        }
    }

    /**
     * With no_ads set the ad stays null, so every panel navigates directly. Otherwise the loaded
     * ad is stored, and a failed load clears it.
     */
    private void loadInterstitialAd() {
        if (noAds) {
            mInterstitialAd=null;
        }else {
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new com.google.android.gms.ads.AdRequest.Builder().k(), new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                public void setAd(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Both b() and c() clear the ad and open the pending module, so each
                            // loaded ad is shown at most once and the tap always ends in
                            // navigation.
                            mInterstitialAd = null;
                            openModuleByCode(pendingAction);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            mInterstitialAd = null;
                            openModuleByCode(pendingAction);
                        }

                        @Override
                        public void onAdImpression() {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                    mInterstitialAd = null;
                }

                @Override
                public void onAdLoaded(Object obj) {
                    setAd((com.google.android.gms.ads.interstitial.InterstitialAd) obj);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_profil);
            Toolbar topToolbar = (Toolbar) findViewById(R.id.toolbar_4ef);
            setSupportActionBar(topToolbar);
            // Both flags must be read before checkConnectionAndLoad, because initViewsAndListeners
            // and loadInterstitialAd check noAds and handleModuleAccess checks both.
            noAds=featureFlags.getBoolean(this,"no_ads",false,2);
            coachingEnabled=featureFlags.getBoolean(this,"cyrovio_modulu",false,2);
            firebaseAuth=FirebaseAuth.getInstance();
            // Sends the user to LoginActivity when auth.f() returns null; it is attached in
            // onStart and removed in onStop.
            authListener= new FirebaseAuth.AuthStateListener() {
                @Override
                public void onAuthStateChanged(FirebaseAuth auth) {
                    if (auth.f() == null) {
                        startActivity(new Intent(ProfilActivity.this, LoginActivity.class));
                        finish();
                    }
                }
            };
            MobileAds.a(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener(){
                    @Override
                    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {

                    }
            });
            // Created before checkConnectionAndLoad because initViewsAndListeners and every read
            // chain show and dismiss this dialog; any exception during onCreate is swallowed.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMax(100);
            progressDialog.setMessage("\u0130\u015flem yap\u0131l\u0131yor");
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Verilere eri\u015filirken l\u00fctfen bekleyiniz");
            checkConnectionAndLoad();
        }catch(Exception exc){

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ana, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing listeners again here matches the removal in onPause and onStop.
        sharedFilesRef.f(shareListener);
        messageRef.f(messageListener);
        quotaRef.f(quotaListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu item delegates to appUtils; unknown items go to the default handling.
        switch (item.getItemId()) {
            case R.id.menu_item_039:
                 appUtils.openSupport(this);
                 return true;
            case R.id.menu_item_03a:
                appUtils.openInfoPage(this);
                return true;
            case R.id.menu_item_042:
                appUtils.shareApp();
                return true;
            case R.id.menu_item_045:
                appUtils.rateApp(this);
                return true;
            case R.id.menu_item_04d:
                appUtils.openSettings(this, "1");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sharedFilesRef.f(shareListener);
        messageRef.f(messageListener);
        quotaRef.f(quotaListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(requestCode, strArr, iArr);
        if (requestCode == 1) {
            // For request 1, an empty result or a first result other than 0
            // (PackageManager.PERMISSION_GRANTED) only shows the denial toast; a grant opens the
            // files screen.
            if (iArr.length <= 0 || iArr[0] != 0) {
                Toast.makeText(this, "\u0130zin iste\u011fi onaylanmad\u0131", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "\u0130zin iste\u011fi onayland\u0131", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, DosyalarimActivity.class));
            finish();
            overridePendingTransition(2130771981, 2130771982);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattaches the three listeners that onPause removed, so the share, module and quota
        // views refresh whenever the screen returns to the foreground.
        sharedFilesRef.c(shareListener);
        messageRef.c(messageListener);
        quotaRef.c(quotaListener);
        if (personalPanel == null) {
            return;
        }
        // Fades every panel in again on each resume, using the same 1000 ms decelerating fade as
        // setPanelVisibility.
        Animation a = new AlphaAnimation(0.00f, 1.00f);
        a.setInterpolator(new DecelerateInterpolator());
        a.setDuration(1000);
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(a);
        personalPanel.setAnimation(as);
        classPanel.setAnimation(as);
        seatingPanel.setAnimation(as);
        schedulePanel.setAnimation(as);
        goalsPanel.setAnimation(as);
        annualPlanPanel.setAnimation(as);
        gradesPanel.setAnimation(as);
        meetingPanel.setAnimation(as);
        libraryPanel.setAnimation(as);
        filesPanel.setAnimation(as);
        opticalFormPanel.setAnimation(as);
        subPanelA.setAnimation(as);
        sharedFilesPanel.setAnimation(as);
        coursePanel.setAnimation(as);
        emptyPanel.setAnimation(as);
        subjectPanel.setAnimation(as);
        examCalendarPanel.setAnimation(as);
        lessonPlanPanel.setAnimation(as);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaches authListener so that losing the signed-in user while this screen is visible
        // sends it to LoginActivity.
        firebaseAuth.c(this.authListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the auth listener and the three database listeners, but only when authListener
        // was set, that is when onCreate got that far.
        if (authListener != null) {
            firebaseAuth.k(authListener);
            sharedFilesRef.f(shareListener);
            messageRef.f(messageListener);
            quotaRef.f(quotaListener);
        }
    }
}
