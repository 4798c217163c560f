/*
 * Lets a student pick an exam and then a subject from two spinners, and fills a grid with the
 * topic titles stored for that pair. Choosing an exam rebuilds the subject list and attaches a new
 * subject listener. Choosing a real subject calls loadTopics, which makes two nested database
 * reads: the first starts from courseCodeRef with the subject's display name, and its string
 * result is then matched against the keys read through coachTopicsRef. Both spinners and both
 * reads share the loading dialog, the empty view and the grid, so every path that shows the dialog
 * also dismisses it. The option menu and the back key hand navigation to navigationHelper or
 * ProfilActivity.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import app.appointment.LocalCacheHelper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import topics.TopicAdapter;
import topics.TopicData;
import topics.TopicItem;

import app.appointment.DateHelper;

import java.util.ArrayList;

public class SinavKonuDagilimlari extends AppCompatActivity {

    /**
     * Holds the exam text as shown in the spinner, without the "Sinav" key prefix (e.g. "TYT"); an
     * empty string means no exam is chosen.
     */
    private String selectedExam;
    private String selectedSubject;


    private FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener authListener;
    private FirebaseUser currentUser = FirebaseAuth.getInstance().f();
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference coursesRef = database.f("dersler");
    private DatabaseReference coachCoursesRef = database.f("derslerCyrovio");
    private DatabaseReference coachTopicsRef = database.f("konularCyrovio");
    private DatabaseReference courseCodeRef = database.f("derskodu");
    private DatabaseReference topicsRef = database.f("konular");
    private DatabaseReference unitsRef = database.f("uniteler");
    /**
     * Raw lists backing the two spinner adapters; each is refilled from scratch and always starts
     * with the placeholder "Seçiniz...", which the listeners treat as no selection.
     */
    private ArrayList examTypes = new ArrayList();
    private ArrayList subjects = new ArrayList();
    private Spinner subjectSpinner;
    private Spinner examSpinner;
    private LocalCacheHelper localCacheHelper = new LocalCacheHelper(SinavKonuDagilimlari.this);
    /**
     * Stays null until onCreate builds it, so loadTopics and the spinner listeners rely on
     * onCreate having reached that point.
     */
    private ProgressDialog loadingDialog = null;
    private DateHelper navigationHelper = new DateHelper(SinavKonuDagilimlari.this);
    private GridView gridView;
    private RelativeLayout emptyView;
    /**
     * Replaced with a fresh TopicData on every completed topic read.
     */
    private TopicData topicData;
    private boolean noAds = false;

    /**
     * The empty view is made visible before any read and is hidden only when at least one topic
     * matches. The dialog is dismissed first if it is already showing, so show() starts from a
     * known state. A cancel in either read, or a failed check on the first snapshot, dismisses the
     * dialog and leaves the empty view visible.
     */
    private void loadTopics(String selectedSubject, String selectedExam) {
        emptyView.setVisibility(View.VISIBLE);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
        courseCodeRef.h(selectedSubject).b(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadingDialog.dismiss();
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.c()) {
                    // This local shadows the method parameter, so from here on selectedSubject
                    // holds the string read from the snapshot (the course code), not the display
                    // name. It is compared with the second part of each key.
                    String selectedSubject = (String) dataSnapshot.h();
                    coachTopicsRef.b(new ValueEventListener() {
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            loadingDialog.dismiss();
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            dataSnapshot.e();
                            ArrayList<TopicItem> Subjects = new ArrayList<>();
                            getResources();
                            Subjects.clear();
                            int id = 0;

                            // Every child is read and filtered on the client. Only children whose
                            // key matches both the course code and the exam become grid items.
                            for (DataSnapshot snapshot : dataSnapshot.d()) {
                                // keys have the form "Sinav<exam>,<course code>"
                                String concatenatedSubject = snapshot.f();
                                String value = (String) snapshot.h();
                                // Example: with selectedExam "TYT" and course code "MAT101", the
                                // key "SinavTYT,MAT101" splits into ["SinavTYT", "MAT101"] and
                                // matches, while "SinavAYT,MAT101" is skipped. Only the first two
                                // parts of a key are compared.
                                String[] splitSubject = concatenatedSubject.split(",");
                                String courseCode = splitSubject[1];
                                String examCode = splitSubject[0];
                                if (courseCode.equals(selectedSubject) && examCode.equals("Sinav" + selectedExam)) {
                                    // Only the title comes from the database; count, type,
                                    // imageRes and color are the same fixed values for every item.
                                    TopicItem item = new TopicItem();
                                    item.title = value;
                                    item.imageRes = "";
                                    item.color = "";
                                    item.count = "1";
                                    item.type = 3;
                                    // id gives the items sequential ids 0, 1, 2… in match order.
                                    // Its final value is the number of matches, which the empty
                                    // check below uses.
                                    item.id = id;
                                    Subjects.add(item);
                                    id++;
                                }
                            }

                            loadingDialog.dismiss();
                            // id is still 0 only when no key matched.
                            if (id == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                            // The grid gets a new adapter even when the list is empty, so topics
                            // from an earlier subject are replaced.
                            topicData = new TopicData(Subjects);
                            TopicAdapter imageAdapter = new TopicAdapter(SinavKonuDagilimlari.this, topicData);
                            gridView.setAdapter(imageAdapter);
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup sends the user to ProfilActivity with the same transition
        // animation that the back key uses, and closes this screen.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.sinav_konu_dagilimlari);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            noAds = localCacheHelper.getBoolean(this, "no_ads", false, 2);
            auth = FirebaseAuth.getInstance();
            // When the callback finds that firebaseAuth.f() is null, it opens LoginActivity with
            // "GelenKayit_Turu" set to "0" and finishes this activity.
            authListener = new FirebaseAuth.AuthStateListener() {
                @Override
                public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                    if (firebaseAuth.f() == null) {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        intent.putExtra("GelenKayit_Turu", "0");
                        startActivity(intent);
                        finish();
                    }

                }
            };
            if (!navigationHelper.isOnline()) {
                Toast.makeText(SinavKonuDagilimlari.this, "Lütfen İnternet Bağlantınızı Kontrol Ediniz", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // The dialog is built as not cancelable, so only the code's own dismiss() calls close
            // it.
            loadingDialog = new ProgressDialog(SinavKonuDagilimlari.this);
            loadingDialog.setMax(100);
            loadingDialog.setMessage("İşlem yapılıyor");
            loadingDialog.setCancelable(false);
            loadingDialog.setTitle("Lütfen bekleyiniz...\nBu işlem biraz zaman alablir.");
            gridView = (GridView) findViewById(R.id.gridview);
            emptyView = (RelativeLayout) findViewById(R.id.emptyView);
            // Hidden until the first load, so the screen starts without the empty message.
            emptyView.setVisibility(View.GONE);
            subjectSpinner = (Spinner) findViewById(R.id.coachfilter_subject);
            examSpinner = (Spinner) findViewById(R.id.coachfilter_exam);
            selectedExam = "";
            selectedSubject = "";
            // The placeholder comes first, so an initial selection at position 0 takes the
            // placeholder branch and loads nothing.
            examTypes.clear();
            examTypes.add("Seçiniz...");
            examTypes.add("LGS");
            examTypes.add("TYT");
            examTypes.add("AYT");
            ArrayAdapter adapter_examTypes = new ArrayAdapter<String>(this, R.layout.spinnerarrow, R.id.txt, examTypes);
            examSpinner.setAdapter(adapter_examTypes);
            examSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog covers the rebuild of the subject list and is dismissed in both
                    // branches below.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog.show();
                    Object item = parent.getItemAtPosition(position);
                    subjects.clear();
                    subjects.add("Seçiniz...");
                    if (item.toString().equals("Seçiniz...")) {
                        selectedExam = "";
                    } else {
                        selectedExam = item.toString();
                        // LGS gets its own six subjects. Any other real choice (TYT or AYT) gets
                        // the same nine-subject list.
                        if (selectedExam.equals("LGS")) {
                            subjects.add("Matematik");
                            subjects.add("Fen Bilimleri");
                            subjects.add("Sosyal Bilgiler");
                            subjects.add("Din Kültürü ve Ahlak Bilgisi");
                            subjects.add("TC İnkılap Tarihi ve Atatürkçülük");
                            subjects.add("İngilizce");
                        } else {
                            subjects.add("Matematik");
                            subjects.add("Türk Dili ve Edebiyatı");
                            subjects.add("Fizik");
                            subjects.add("Kimya");
                            subjects.add("Biyoloji");
                            subjects.add("Coğrafya 2 Ders Saatli");
                            subjects.add("Coğrafya 4 Ders Saatli");
                            subjects.add("Tarih");
                            subjects.add("Felsefe");
                        }
                    }
                    // For a real exam, a new adapter resets the subject spinner to its
                    // placeholder. A new listener replaces any earlier one, and it reads
                    // selectedExam at selection time, so it always uses the latest exam.
                    if (!selectedExam.equals("")) {
                        ArrayAdapter adapter_subjects = new ArrayAdapter<String>(SinavKonuDagilimlari.this,
                                R.layout.spinnerarrow,
                                R.id.txt, subjects);
                        subjectSpinner.setAdapter(adapter_subjects);
                        loadingDialog.dismiss();

                        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Object item = parent.getItemAtPosition(position);
                                // Choosing the placeholder only clears selectedSubject and starts
                                // no read.
                                if (item.toString().equals("Seçiniz...")) {
                                    selectedSubject = "";
                                } else {
                                    selectedSubject = item.toString();
                                    // The display name is passed in, and loadTopics looks up the
                                    // course code itself.
                                    loadTopics(selectedSubject, selectedExam);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else {
                        // With no exam chosen, the subject spinner offers only the placeholder.
                        ArrayAdapter adapter_subjects = new ArrayAdapter<String>(SinavKonuDagilimlari.this,
                                R.layout.spinnerarrow,
                                R.id.txt, subjects);
                        subjectSpinner.setAdapter(adapter_subjects);
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            Intent profile = new Intent(SinavKonuDagilimlari.this, ProfilActivity.class);
            startActivity(profile);
            finish();
            overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key other than code 4 (KeyEvent.KEYCODE_BACK), or any back press when this activity
        // is not the task root, gets the default handling.
        if ((keyCode != 4) || !isTaskRoot()) {
            return super.onKeyDown(keyCode, event);
        } else {
            // Offline, the back press is swallowed and the user stays here with a toast. Online,
            // the user goes to ProfilActivity and this activity is closed.
            if (!navigationHelper.isOnline()) {
                Toast.makeText(SinavKonuDagilimlari.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            } else {
                Intent profile = new Intent(SinavKonuDagilimlari.this, ProfilActivity.class);
                startActivity(profile);
                finish();
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            }
            // Returning true in both branches keeps the default back handling from also running.
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled menu id delegates to navigationHelper and then returns true. The admin
        // entry also passes the string "1".
        switch (item.getItemId()) {
            case R.id.action_hakkinda:
                navigationHelper.openInfoPage();
                break;
            case R.id.action_ayarlar:
                navigationHelper.openSettings(SinavKonuDagilimlari.this);
                break;
            case R.id.action_ara:
                navigationHelper.openSearch(SinavKonuDagilimlari.this);
                break;
            case R.id.yonetici:
                navigationHelper.openSettings(SinavKonuDagilimlari.this, "1");
                break;
            case R.id.action_favoriler:
                navigationHelper.openFavorites(SinavKonuDagilimlari.this);
                break;
            default:
                // Ids not listed here go to the superclass, which handles items such as the action
                // bar's home button.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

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
