/*
 * Student exam-calendar screen: onCreate sets up the toolbar, a progress dialog and the grid, then
 * calls loadExams. loadExams takes each numbered entry of the "sinavTakvimi" result and keeps the
 * visible entries whose exam time is still ahead. It orders them by a text sort key built from
 * their time, appends one closing "yok" item, and hands the list to an ExamAdapter. The
 * empty-state layout is shown while loading and stays visible when nothing qualifies. The back key
 * and the options menu lead to the profile screen and to DateHelper actions.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import app.appointment.DateHelper;
import app.appointment.LocalCacheHelper;

import model.ExamAdapter;
import model.ExamItem;
import model.ExamList;

import com.google.android.gms.ads.AdRequest;

import com.google.firebase.database.ValueEventListener;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OgrenciSinavTakvimi extends AppCompatActivity {

    private FirebaseUser currentUser = FirebaseAuth.getInstance().f();
    private LocalCacheHelper prefsHelper = new LocalCacheHelper(this);
    private ProgressDialog progressDialog = null;
    private com.google.firebase.database.FirebaseDatabase database = com.google.firebase.database.FirebaseDatabase.b();
    private com.google.firebase.database.DatabaseReference examsRef = database.f("sinavTakvimi");
    private GridView examGrid;
    private ExamList examData;
    private RelativeLayout emptyLayout;
    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener authListener;
    private DateHelper menuHelper = new DateHelper(this);
    /**
     * Set from the "no_ads" preference in onCreate; true skips loading the banner ad.
     */
    private boolean adsRemoved = false;

    /**
     * Needs progressDialog, emptyLayout and examGrid to be set first, as onCreate does before
     * calling it. The empty layout is shown up front and only hidden once visible exams arrive.
     */
    private void loadExams() {
        emptyLayout.setVisibility(View.VISIBLE);
        // When the dialog is already showing it is dismissed and shown again, so either way it
        // ends up visible with the same message.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog.setMessage("İşlem yapılıyor");
            progressDialog.show();
        } else {
            progressDialog.setMessage("İşlem yapılıyor");
            progressDialog.show();
        }

        examsRef.c(new ValueEventListener() {
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                progressDialog.dismiss();
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                int examCount = (int) snapshot.e();
                String examName, institution, examDate, lastApplyDate, visible, examType;
                ArrayList<ExamItem> examItems = new ArrayList<>();
                ArrayList<ExamItem> sortedItems = new ArrayList<>();
                ArrayList<String> dateSortKeys = new ArrayList<>();
                ArrayList<ExamItem> placeholderItems = new ArrayList<>();
                // itemIndex counts only the kept items, so it always equals the position the next
                // item takes in examItems.
                boolean hasVisibleExams = false;
                int itemIndex = 0;

                getResources();
                examItems.clear();
                sortedItems.clear();
                dateSortKeys.clear();

                for (int i = 1; i <= examCount; i++) {
                    examName = (String) snapshot.b(String.valueOf(i)).b("sinavAdi").h();
                    institution = (String) snapshot.b(String.valueOf(i)).b("sinavKurum").h();
                    examDate = (String) snapshot.b(String.valueOf(i)).b("sinavTarihi").h();
                    lastApplyDate = (String) snapshot.b(String.valueOf(i)).b("sonBasvuruTarihi").h();
                    visible = (String) snapshot.b(String.valueOf(i)).b("goster").h();
                    examType = (String) snapshot.b(String.valueOf(i)).b("tur").h();

                    // Dates must match "dd/MM/yyyy HH:mm:ss"; text that fails to parse counts as
                    // not upcoming, so its entry is dropped.
                    DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Date currentDate = new Date();
                    boolean isUpcoming = true;

                    try {
                        Date examDateParsed = sdf.parse(examDate);
                        // Only a time strictly later than now counts as upcoming; an exam at
                        // exactly the current millisecond does not.
                        if (examDateParsed.getTime() - currentDate.getTime() > 0L) {
                            isUpcoming = true;
                        } else {
                            isUpcoming = false;
                        }
                    } catch (ParseException e) {
                        isUpcoming = false;
                    }

                    if (visible.equals("1") && isUpcoming == true) {
                        final ExamItem examItem = new ExamItem();
                        examItem.name = examName;
                        examItem.institution = institution;
                        examItem.examDate = examDate;
                        examItem.lastApplyDate = lastApplyDate;
                        examItem.visible = visible;
                        examItem.viewType = 3;
                        examItem.examType = examType;
                        examItem.sourceIndex = i;

                        hasVisibleExams = true;
                        // Sort key "<exam time>,<position in examItems>"
                        try {
                            // The key is added before itemIndex grows and before the item is
                            // appended, so its suffix points at this item's slot; for example, the
                            // first kept item gets "<time>,0".
                            dateSortKeys.add(sdf.parse(examDate).getTime() + "," + String.valueOf(itemIndex));
                        } catch (ParseException e) {
                        }
                        itemIndex++;
                        examItems.add(examItem);
                    }

                    // A closing "yok" entry is appended after the listed exams
                    if (i == examCount) {
                        ExamItem placeholder = new ExamItem();
                        placeholder.name = "yok";
                        placeholder.institution = institution;
                        placeholder.examDate = examDate;
                        placeholder.lastApplyDate = lastApplyDate;
                        placeholder.visible = visible;
                        placeholder.viewType = 3;
                        placeholder.sourceIndex = i;
                        placeholder.examType = "yok";
                        placeholderItems.add(placeholder);
                    }
                }

                // Keys are sorted as strings: "500,0" and "300,1" sort to "300,1", "500,0", so
                // examItems[1] comes before examItems[0].
                java.util.Collections.sort(dateSortKeys);
                for (int j = 0; j <= dateSortKeys.size() - 1; j++) {
                    // The part after the comma is the item's position in examItems.
                    int index = Integer.valueOf(dateSortKeys.get(j).split(",")[1]);
                    sortedItems.add(examItems.get(index));
                }
                // The "yok" item ends the list, after every sorted exam (an empty calendar has none).
                if (!placeholderItems.isEmpty()) sortedItems.add(placeholderItems.get(0));

                progressDialog.dismiss();

                // With no kept exam, sortedItems holds only the "yok" item and the empty layout is
                // shown.
                if (hasVisibleExams == false) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }

                examData = new ExamList(sortedItems);
                ExamAdapter adapter = new ExamAdapter(OgrenciSinavTakvimi.this, examData);
                examGrid.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Any exception during setup sends the user to ProfilActivity with a slide animation and
        // closes this screen.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ogrencisinavtakvimi);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            adsRemoved = prefsHelper.getBoolean(this, "no_ads", false, 2);
            firebaseAuth = FirebaseAuth.getInstance();
            // When the user read in this callback is null, it opens LoginActivity and finishes
            // this screen.
            authListener = new FirebaseAuth.AuthStateListener() {
                @Override
                public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                    FirebaseUser user = firebaseAuth.f();
                    if (user == null) {
                        startActivity(new Intent(OgrenciSinavTakvimi.this, LoginActivity.class));
                        finish();
                    }
                }
            };
            // The dialog must exist before loadExams runs, since loadExams calls isShowing on it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMax(100);
            progressDialog.setMessage("İşlem yapılıyor");
            // Not cancelable, so it stays up until a load result dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Lütfen bekleyiniz...\nBu işlem biraz zaman alablir.");
            examGrid = (GridView) findViewById(R.id.examGrid);
            emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
            // Hidden here, then made visible again at once by loadExams until data arrives.
            emptyLayout.setVisibility(View.GONE);
            loadExams();
            // The ad view gets a request only when ads are not removed.
            if (adsRemoved == false) {
                AdView adView = (AdView) findViewById(R.id.adViewstsy);
                AdRequest adRequest = new AdRequest.Builder().k();
                adView.b(adRequest);
            }
        } catch (Exception e) {
            startActivity(new Intent(OgrenciSinavTakvimi.this, ProfilActivity.class));
            finish();
            OgrenciSinavTakvimi.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        android.view.MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.app_bar_open, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the task's root screen goes to the profile screen when online; offline it shows
        // a toast and stays. The key is consumed in both cases, and on other screens the default
        // back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot()) {
            if (menuHelper.isOnline()) {
                startActivity(new Intent(this, ProfilActivity.class));
                finish();
                OgrenciSinavTakvimi.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            } else {
                Toast.makeText(OgrenciSinavTakvimi.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu action is handed to DateHelper and reported as handled; unknown items fall
        // through to the default handling.
        switch (item.getItemId()) {
            case R.id.menu_about:
                menuHelper.openInfoPage(OgrenciSinavTakvimi.this);
                return true;
            case R.id.menu_invite:
                menuHelper.shareApp(OgrenciSinavTakvimi.this);
                return true;
            case R.id.menu_guide:
                menuHelper.openSupport(OgrenciSinavTakvimi.this);
                return true;
            case R.id.menu_privacy_policy:
                menuHelper.openSettings(OgrenciSinavTakvimi.this, "1");
                return true;
            case R.id.menu_exit:
                menuHelper.exitApp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (authListener != null) {
            firebaseAuth.addAuthStateListener(authListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (authListener != null) {
            firebaseAuth.removeAuthStateListener(authListener);
        }
    }
}
