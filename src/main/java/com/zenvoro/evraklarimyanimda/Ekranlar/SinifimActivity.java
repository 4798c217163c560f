/*
 * The class roster ("Sınıfım"). It lists the user's workplaces (gorevyeri) and the classes their
 * shown students belong to in a spinner, and shows the chosen class's students as cards of
 * app.roster.StudentRosterAdapter. TaskPlacesLoadedListener reads the places, the user record and
 * the students through the static accessors below; the menu offers the class actions of
 * ActionMenuListener (guidance class, move, delete all) and the random student draw of
 * DrawStudentClickListener.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import app.appointment.DateHelper;
import app.roster.RosterSource;
import app.roster.StudentItem;
import app.roster.StudentRosterAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvoro.evraklarimyanimda.AyarlarActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SinifimActivity extends AppCompatActivity {

    private FirebaseAuth auth;
    private FirebaseUser user;
    private FirebaseDatabase database;
    /** users/<uid> (ogrenciFoto, kulup, sinif), sinifim/<uid>, gorevyeri/<uid>, yenilenme/<uid>. */
    private DatabaseReference usersRef;
    private DatabaseReference classRef;
    private DatabaseReference taskPlaceRef;
    private DatabaseReference renewalRef;
    private StorageReference storageRef;
    private ImageLoader imageLoader;
    /**
     * This is used for isOnline checks before loading, before going to the profile screen and
     * before opening settings. The same object is handed out as getNetworkChecker and
     * getFileUtils.
     */
    private DateHelper helper = new DateHelper(SinifimActivity.this);

    private ProgressDialog loadingDialog;
    private ProgressDialog processingDialog;
    private Spinner classSpinner;
    private ListView studentList;
    private Button menuButton;
    private LinearLayout menuLayout;
    private Button actionMenuButton;
    private Button drawButton;
    /**
     * This tracks whether menuLayout is visible; the menu button toggles it and closeMenu resets
     * it.
     */
    private boolean menuOpen = false;

    /** Shown workplaces: names and their keys under gorevyeri/<uid>, at the same index. */
    private ArrayList<String> placeNames = new ArrayList<String>();
    /**
     * This list runs parallel to placeNames: index i of both lists belongs to one workplace, so
     * both must be cleared and filled together.
     */
    private ArrayList<String> placeKeys = new ArrayList<String>();
    /** Classes of the shown students: spinner labels and their keys "place,grade,section". */
    private ArrayList<String> classLabels = new ArrayList<String>();
    /**
     * This list runs parallel to classLabels in the same way, so one spinner position picks both
     * the label and the key.
     */
    private ArrayList<String> classKeys = new ArrayList<String>();
    /** Every shown student of sinifim/<uid>, and "class-studentNo" for each of them. */
    private ArrayList<StudentItem> students = new ArrayList<StudentItem>();
    private ArrayList<String> classStudentNumbers = new ArrayList<String>();
    private int studentCount;
    private boolean photoEnabled;
    private String club = "";
    /** Key of the guidance class when one of the listed classes is it, "0" after it is removed. */
    private String guidanceClass = "";
    /** True while the chosen class is the guidance class. */
    private boolean guidanceSelected;
    /**
     * This is the label for the guidance action, set in onClassSelected to either the remove text
     * or the make text.
     */
    private String guidanceButtonText = "";
    private String selectedClassKey = "";
    private String selectedClassName = "";
    private int selectedClassIndex;
    private int randomIndex;
    /** Move dialog: grade and branch lists and the picked grade ("0" Anasınıfı, "13" Özel Eğitim). */
    private ArrayList<String> gradeList = new ArrayList<String>();
    private ArrayList<String> branchList = new ArrayList<String>();
    private String selectedGrade = "";
    private String selectedGradeName = "";
    private String selectedBranch = "";

    /**
     * These static accessors give the listener classes of this package the activity's private
     * state. Each one reads or assigns one field or forwards to a private method. Lists are
     * returned by reference, so a listener that fills placeNames or students fills the activity's
     * own lists.
     */
    static ProgressDialog getLoadingDialog(SinifimActivity activity) { return activity.loadingDialog; }
    static ProgressDialog getProcessingDialog(SinifimActivity activity) { return activity.processingDialog; }
    static ArrayList<String> getSchoolNameList(SinifimActivity activity) { return activity.placeNames; }
    static ArrayList<String> getSchoolIdList(SinifimActivity activity) { return activity.placeKeys; }
    static DatabaseReference getUsersRef(SinifimActivity activity) { return activity.usersRef; }
    static DatabaseReference getClassRef(SinifimActivity activity) { return activity.classRef; }
    static DatabaseReference getRenewalRef(SinifimActivity activity) { return activity.renewalRef; }
    static void setPhotoEnabled(SinifimActivity activity, boolean enabled) { activity.photoEnabled = enabled; }
    static boolean isPhotoEnabled(SinifimActivity activity) { return activity.photoEnabled; }
    static void setClub(SinifimActivity activity, String value) { activity.club = value; }
    static void setSelectedClassKey(SinifimActivity activity, String key) { activity.selectedClassKey = key; }
    static void setGuidanceClass(SinifimActivity activity, String key) { activity.guidanceClass = key; }
    static String getGuidanceClass(SinifimActivity activity) { return activity.guidanceClass; }
    static boolean isGuidanceSelected(SinifimActivity activity) { return activity.guidanceSelected; }
    static void setGuidanceSelected(SinifimActivity activity, boolean selected) { activity.guidanceSelected = selected; }
    static void setGuidanceButtonText(SinifimActivity activity, String text) { activity.guidanceButtonText = text; }
    static String getGuidanceButtonText(SinifimActivity activity) { return activity.guidanceButtonText; }
    static ArrayList<StudentItem> getStudents(SinifimActivity activity) { return activity.students; }
    static void setStudentCount(SinifimActivity activity, int count) { activity.studentCount = count; }
    static ArrayList<String> getClassStudentNumbers(SinifimActivity activity) { return activity.classStudentNumbers; }
    static ArrayList<String> getClassLabels(SinifimActivity activity) { return activity.classLabels; }
    static ArrayList<String> getClassKeys(SinifimActivity activity) { return activity.classKeys; }
    /**
     * Widgets are returned as the activity holds them; they are set only after setContentView in
     * onCreate.
     */
    static Spinner getClassSpinner(SinifimActivity activity) { return activity.classSpinner; }
    static ListView getStudentListView(SinifimActivity activity) { return activity.studentList; }
    static DateHelper getNetworkChecker(SinifimActivity activity) { return activity.helper; }
    static boolean isMenuOpen(SinifimActivity activity) { return activity.menuOpen; }
    static void closeMenu(SinifimActivity activity) { activity.closeMenu(); }
    static void setSelectedClassName(SinifimActivity activity, String name) { activity.selectedClassName = name; }
    static String getSelectedClassName(SinifimActivity activity) { return activity.selectedClassName; }
    static void setSelectedClassIndex(SinifimActivity activity, int index) { activity.selectedClassIndex = index; }
    static int getSelectedClassIndex(SinifimActivity activity) { return activity.selectedClassIndex; }
    /**
     * A null name becomes the empty string, and any other name is returned as it is.
     */
    static String blankIfNull(SinifimActivity activity, String name) { return name == null ? "" : name; }
    /**
     * This forwards the key to showClass, which picks the students to show.
     */
    static void showClass(SinifimActivity activity, int index, String key) { activity.showClass(key); }
    static ArrayList<String> getGradeList(SinifimActivity activity) { return activity.gradeList; }
    static ArrayList<String> getBranchList(SinifimActivity activity) { return activity.branchList; }
    static String getSelectedGrade(SinifimActivity activity) { return activity.selectedGrade; }
    static void setSelectedGrade(SinifimActivity activity, String grade) { activity.selectedGrade = grade; }
    static String getSelectedGradeName(SinifimActivity activity) { return activity.selectedGradeName; }
    static void setSelectedGradeName(SinifimActivity activity, String name) { activity.selectedGradeName = name; }
    static String getSelectedBranch(SinifimActivity activity) { return activity.selectedBranch; }
    static void setSelectedBranch(SinifimActivity activity, String branch) { activity.selectedBranch = branch; }
    static int getRandomIndex(SinifimActivity activity) { return activity.randomIndex; }
    static void setRandomIndex(SinifimActivity activity, int index) { activity.randomIndex = index; }
    static DateHelper getFileUtils(SinifimActivity activity) { return activity.helper; }
    static StorageReference getStorageReference(SinifimActivity activity) { return activity.storageRef; }
    /**
     * Both return the FirebaseAuth instance, not the signed-in user.
     */
    static FirebaseAuth getCurrentUser(SinifimActivity activity) { return activity.auth; }
    static FirebaseAuth getUser(SinifimActivity activity) { return activity.auth; }
    static ImageLoader getImageLoader(SinifimActivity activity) { return activity.imageLoader; }
    static void setImageLoader(SinifimActivity activity, ImageLoader loader) { activity.imageLoader = loader; }
    /**
     * This only closes the menu before a draw starts.
     */
    static void prepareStudentDraw(SinifimActivity activity) { activity.closeMenu(); }
    /**
     * A run starts with i = -1, which shows the processing dialog; see updateStudents.
     */
    static void updateStudents(SinifimActivity activity, ArrayList<String> studentIds, int i, int mode, String classKey, String className) {
        activity.updateStudents(studentIds, i, mode, classKey, className);
    }

    private void closeMenu() {
        // Hiding the layout and clearing menuOpen together keeps the toggle in step with what is
        // shown.
        menuOpen = false;
        menuLayout.setVisibility(View.GONE);
    }

    /**
     * Reads the places again and rebuilds the class spinner; the spinner then selects the class
     * labelled className, or the first class when there is none such.
     */
    private void loadClasses(String className) {
        // All four lists are emptied before the read, so the listener fills them from nothing and
        // no old place or class survives a reload.
        placeNames.clear();
        placeKeys.clear();
        classLabels.clear();
        classKeys.clear();
        // The dialog is shown before the read starts; onCreate made it not cancelable.
        loadingDialog.show();
        // The listener gets this activity, the number 1 and the class label to select once the
        // places are read.
        taskPlaceRef.b(new TaskPlacesLoadedListener(SinifimActivity.this, 1, className));
    }

    /** Shows the cards of the class's students, followed by the placeholder card. */
    private void showClass(String key) {
        ArrayList<StudentItem> classStudents = new ArrayList<StudentItem>();
        // Only students whose classKey equals the key exactly are shown, so a key such as
        // "okul1,9,A" does not match "okul1,9,B".
        for (StudentItem item : students) {
            if (key.equals(item.classKey)) {
                classStudents.add(item);
            }
        }
        // The placeholder card with studentNo "yok" always comes last, so even a class with no
        // students shows one card.
        StudentItem placeholder = new StudentItem();
        placeholder.studentNo = "yok";
        placeholder.fullName = "";
        placeholder.classKey = "";
        classStudents.add(placeholder);
        // A new adapter over the new list replaces the previous one on every call.
        studentList.setAdapter(new StudentRosterAdapter(SinifimActivity.this, new RosterSource(classStudents)));
    }

    /** Called for the chosen class: its guidance state and the class actions of the menu. */
    public void onClassSelected(String key) {
        // This decides which of the two guidance texts the action menu shows for this class.
        guidanceSelected = key.equals(guidanceClass);
        if (guidanceSelected) {
            guidanceButtonText = "Seçilen Sınıfı Rehberlik Sınıfından Kaldır";
        } else {
            guidanceButtonText = "Seçilen Sınıfı Rehberlik Sınıfı Yap";
        }
        // Each selection binds a new listener to this class's key, so the menu always acts on the
        // class chosen last.
        actionMenuButton.setOnClickListener(new ActionMenuListener(SinifimActivity.this, key));
        // The menu button stays hidden from onCreate until the first class is selected.
        menuButton.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the student after index i and calls itself again once that write succeeds: mode 1
     * hides the student (goster "0"), mode 2 moves it to the class classKey and clears its seat.
     * At the end a renewal entry is written and the classes are read again.
     */
    private void updateStudents(final ArrayList<String> studentIds, int i, final int mode, final String classKey, final String className) {
        // i = -1 marks the start of a run: any open processing dialog is dismissed and shown again
        // with the default message.
        if (i == -1) {
            if (processingDialog.isShowing())
                processingDialog.dismiss();
            processingDialog.setMessage("İşlem yapılıyor");
            processingDialog.show();
        }
        // For example, with three ids the calls with i = -1, 0 and 1 write ids 0, 1 and 2; the
        // call with i = 2 finds no id 3 and ends the run.
        final int next = i + 1;
        // An empty list goes straight to the end branch: nothing is written for students, but the
        // renewal entry and the reload still happen.
        if (studentIds.size() > next) {
            Map<String, Object> update = new HashMap<String, Object>();
            // Any mode other than 1 takes the move branch.
            if (mode == 1) {
                update.put("goster", "0");
            } else {
                update.put("sinifi", classKey);
                update.put("oturmaYeri", "0");
            }
            // The next write starts only from this success callback, so students are written one
            // at a time in list order.
            classRef.h(studentIds.get(next)).n(update).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    updateStudents(studentIds, next, mode, classKey, className);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failure stops the run: writes already made stay, and neither the renewal
                    // entry nor the reload follows.
                    processingDialog.dismiss();
                    Toast.makeText(SinifimActivity.this, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The entry carries a fresh random id, so two runs on the same class still produce
            // different entries; veri is the class name selected before the run.
            Map<String, Object> renewMap = new HashMap<String, Object>();
            renewMap.put("gelenveri", "3");
            renewMap.put("veri", selectedClassName);
            renewMap.put("id", UUID.randomUUID().toString());
            renewalRef.n(renewMap);
            // This message is shown once the last student write has succeeded, not after the
            // renewal write.
            Toast.makeText(SinifimActivity.this, "İşlem Tamamlandı", Toast.LENGTH_SHORT).show();
            // The reload then selects the class labelled className, or the first class when no
            // such label exists.
            loadClasses(className);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sinifim);
        Toolbar toolbar = findViewById(R.id.sinifimToolbar);
        setSupportActionBar(toolbar);

        // Both dialogs are set not cancelable, so the user cannot dismiss a load or a run while it
        // is shown.
        loadingDialog = new ProgressDialog(SinifimActivity.this);
        loadingDialog.setMax(100);
        loadingDialog.setMessage("Veri hazırlanıyor");
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle("Lütfen bekleyiniz");

        processingDialog = new ProgressDialog(SinifimActivity.this);
        processingDialog.setMax(100);
        processingDialog.setMessage("İşlem yapılıyor");
        processingDialog.setCancelable(false);
        processingDialog.setTitle("Lütfen bekleyiniz");

        auth = FirebaseAuth.getInstance();
        user = auth.getCurrentUser();
        database = FirebaseDatabase.getInstance();
        // All four references sit under the same key taken from the signed-in user, so they all
        // address one user's data.
        usersRef = database.getReference("users").child(user.s());
        classRef = database.getReference("sinifim").child(user.s());
        taskPlaceRef = database.getReference("gorevyeri").child(user.s());
        renewalRef = database.getReference("yenilenme").child(user.s());
        storageRef = FirebaseStorage.getInstance().getReference();

        classSpinner = findViewById(R.id.sinifimClassSpinner);
        studentList = findViewById(R.id.sinifimStudentList);
        menuLayout = findViewById(R.id.sinifimMenuLayout);
        // The menu and its button start hidden; onClassSelected shows the button.
        menuLayout.setVisibility(View.GONE);
        menuButton = findViewById(R.id.sinifimMenuButton);
        menuButton.setVisibility(View.GONE);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This toggles the menu; closing goes through closeMenu so that menuOpen and the
                // visibility stay in step.
                if (menuOpen) {
                    closeMenu();
                } else {
                    menuOpen = true;
                    menuLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        actionMenuButton = findViewById(R.id.sinifimActionMenuButton);
        drawButton = findViewById(R.id.sinifimDrawButton);
        drawButton.setOnClickListener(new DrawStudentClickListener(SinifimActivity.this));

        // The check comes after the views are wired but before any read; when offline, the screen
        // closes without loading.
        if (!helper.isOnline()) {
            Toast.makeText(SinifimActivity.this, "Lütfen İnternet Bağlantınızı Kontrol Ediniz", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The search screen opens a student's class by its label (extra "SeciliSinif").
        String selectedClass = getIntent().getStringExtra("SeciliSinif");
        // A missing extra is passed as "", so the first class is selected unless a label matches
        // it.
        loadClasses(selectedClass == null ? "" : selectedClass);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ana, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back at the task root opens the profile screen when online. When offline it only shows a
        // message and still consumes the key, so the screen stays.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isTaskRoot()) {
            if (helper.isOnline()) {
                startActivity(new Intent(this, ProfilActivity.class));
                finish();
                overridePendingTransition(2130771981, 2130771982);
            } else {
                Toast.makeText(SinifimActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ayarlar:
                if (helper.isOnline()) {
                    Intent intent = new Intent(SinifimActivity.this, AyarlarActivity.class);
                    // SA "3" is handed to the settings screen and this screen finishes; when
                    // offline, nothing opens and the message is shown instead.
                    intent.putExtra("SA", "3");
                    startActivity(intent);
                    finish();
                    overridePendingTransition(2130771981, 2130771982);
                } else {
                    Toast.makeText(SinifimActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
