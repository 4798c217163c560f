/*
 * Shows one student's activity records from the cyrovioFaaliyetler database node as a filtered
 * grid, and lets the user add homework, information or practice-exam records for that student.
 * onCreate reads the student from the intent, wires the week and filter buttons, and calls
 * loadActivities, which keeps one live listener on the student's node and rebuilds the grid on
 * every change. The add button opens showActivityDialog or showExamDialog, and both end in
 * saveActivity, which numbers new records after the current child count. Shared fields such as
 * dateFormat, progressDialog, filterType and currentDate must be set in onCreate before either
 * path runs.
 */
package com.zenvoro.evraklarimyanimda.CyrovioModulu.Faaliyet;

import app.exam.ui.ActivityListAdapter;

import app.teacher.report.ActivityData;

import app.teacher.report.ActivityDetail;

import app.teacher.report.TeacherActivityAdapter;

import app.appointment.DateHelper;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Record keys under each student are the numbers 1 to n written as strings; saveActivity appends
 * at n+1 and onward, and loadActivities reads keys from the child count down to 1, so it finds
 * every record only while the keys stay contiguous from 1.
 */
public class CyrovioOgretmenModuluDetay extends AppCompatActivity {
    /**
     * Root of all records; each student's records sit under child(studentId), and both
     * saveActivity and loadActivities address them only through that child.
     */
    private com.google.firebase.database.DatabaseReference activityRef;
    /**
     * Exam-topic node read in one pass by the category listener; its keys are comma-separated with
     * the lesson code as the second part, and its values are the topic texts shown with the exam
     * short name in front.
     */
    private com.google.firebase.database.DatabaseReference coachTopicsRef;
    /**
     * Maps a subject name, as shown in the subject spinner, to its lesson code; it is read once
     * per category choice.
     */
    private com.google.firebase.database.DatabaseReference lessonCodeRef;
    private com.google.firebase.database.DatabaseReference outcomesRef;
    /**
     * Curriculum topics keyed "<lessonKeyPath>,<unit>,<topic>", each key holding one topic text.
     */
    private com.google.firebase.database.DatabaseReference topicsRef;
    /**
     * Rebuilt by every loadActivities callback from the list that filterType selects, then handed
     * to a new adapter.
     */
    private ActivityData activityData;
    /**
     * Null until onCreate builds it, so saveActivity and loadActivities must not run before that
     * point; both reuse this one non-cancelable dialog.
     */
    private ProgressDialog progressDialog;
    private FirebaseUser currentUser;
    /**
     * Unit existence checks keyed "<lessonKeyPath>,<unit>"; a missing unit ends the topic reads
     * for that unit number.
     */
    private com.google.firebase.database.DatabaseReference unitsRef;
    private ArrayList subjectItems;
    /**
     * Set as "<lesson code>,<value>", where value comes from the ortak node when it has an entry
     * for the lesson code and is the grade level otherwise; it begins every unit and topic key.
     */
    private String lessonKeyPath;
    /**
     * Created in onCreate with pattern dd/MM/yyyy; stored start, end and record dates use it, and
     * weekDates matching compares formatted strings, so a record whose end date is written another
     * way never lands on a weekday.
     */
    private SimpleDateFormat dateFormat;
    private String selectedSubject;
    private ArrayList activityTypeItems;
    private ArrayList topicItems;
    /**
     * Any day of the week being shown; loadActivities moves it to that week's Monday, and the
     * previous and next buttons shift it by seven days.
     */
    private String currentDate;
    private TextView endDateView;
    private com.google.firebase.storage.StorageReference storageRef;
    private FirebaseAuth auth;
    private FloatingActionButton fab;
    private String activityType;
    /**
     * Intent extra KayitRenk; the value "3" selects the teacher adapter, the teacher title and the
     * homework-only add path.
     */
    private String recordColor;
    private FirebaseAuth.AuthStateListener authListener;
    private TextView startDayView;
    private LinearLayout nextWeekButton;
    /**
     * Written by the next-week button just before it becomes currentDate.
     */
    private String weekEnd;
    private TextView countView;
    /**
     * Intent extra OgrenciCyrovioID; it is the child key under cyrovioFaaliyetler and the
     * eslestirmeKodu stored in every saved record.
     */
    private String studentId;
    private ArrayList categoryItems;
    /**
     * Intent extra OgrenciSinifSeviyesi; it decides the subjects and exam categories in the add
     * dialog and is the first part of saved exam names.
     */
    private String gradeLevel;
    private RelativeLayout emptyView;
    /**
     * Written by the previous-week button just before it becomes currentDate.
     */
    private String weekStart;
    private GridView activityGrid;
    private String studentName;
    private com.google.firebase.database.DatabaseReference commonRef;
    private ArrayList extraItems;
    /**
     * Dialog radio state: 1 for a single record with chosen dates, 2 for a week starting on
     * Monday, 0 for any other checked id; only 2 makes the save ask saveActivity for 7 records.
     */
    private int recordMode;
    private String selectedCategory;
    /**
     * Chosen list: 1 weekly, 3 information, 4 practice exams, 5 completed homework, 6 everything,
     * 7 open homework, 8 overdue; any value without its own branch in loadActivities falls to the
     * all-records view.
     */
    private int filterType;
    private TextView endDayView;
    /**
     * 1 when an exam category is chosen so topics come from konularCyrovio, 0 for the curriculum
     * category or no choice.
     */
    private int categoryType;
    private String selectedTopic;
    private com.google.firebase.database.FirebaseDatabase dbClient;
    /**
     * Exam scoring choice "1", "2" or "3" from the exam dialog radios; it is not reset when a new
     * exam dialog opens, so that dialog saves the previous choice unless a radio is changed.
     */
    private String scoringMode;
    private String pendingUnit;
    private DateHelper dateHelper;
    private String examKeyPrefix;
    private LinearLayout prevWeekButton;
    /**
     * Upper bound of topic numbers tried per unit; with ten units the curriculum path can start up
     * to 800 topic reads.
     */
    private int maxItemCount;
    private LinearLayout todayButton;
    private com.google.firebase.storage.FirebaseStorage storageClient;
    private String extraText;

    private LinearLayout filterLayout;
    /**
     * TYT, AYT or LGS from the chosen exam category, put in front of each exam topic in the topic
     * spinner.
     */
    private String examShortName;
    private TextView startDateView;

    /**
     * The seven dd/MM/yyyy strings from Monday through Sunday of the shown week, filled by
     * loadActivities and matched against each record's end date.
     */
    private ArrayList weekDates;

    /**
     * The live listener currently on the student's node, kept so the next loadActivities call can
     * detach it first.
     */
    private ValueEventListener activityListener;

    {
        // This instance initializer runs during construction, before onCreate; getReference only
        // names database and storage paths and starts no reads.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        examKeyPrefix = "";
        examShortName = "";
        // DateHelper receives the activity before onCreate; the shown code calls its isOnline and
        // dateDifference only later, from listeners.
        dateHelper = new DateHelper(this);
        dbClient = com.google.firebase.database.FirebaseDatabase.getInstance();
        activityRef = dbClient.getReference("cyrovioFaaliyetler");
        coachTopicsRef = dbClient.getReference("konularCyrovio");
        lessonCodeRef = dbClient.getReference("derskodu");
        outcomesRef = dbClient.getReference("kazanimlar");
        topicsRef = dbClient.getReference("konular");
        categoryType = 0;
        unitsRef = dbClient.getReference("uniteler");
        commonRef = dbClient.getReference("ortak");
        // Default exam scoring until the exam dialog radios overwrite it.
        scoringMode = "1";
        storageClient = com.google.firebase.storage.FirebaseStorage.getInstance();
        activityTypeItems = new ArrayList();
        // Topic numbers 1 to 80 are tried for each existing unit.
        maxItemCount = 80;
        extraText = "";

        extraItems = new ArrayList();

        weekDates = new ArrayList();
        subjectItems = new ArrayList();
        categoryItems = new ArrayList();
        topicItems = new ArrayList();
        storageRef = storageClient.getReference();
        studentId = "";
        recordMode = 1;
        progressDialog = null;
        gradeLevel = "";
        recordColor = "";
        // The weekly view is the first list shown.
        filterType = 1;
        studentName = "";
    }
    /**
     * Builds the practice-exam form from sinav_kayitdialog with name, date, publisher and duration
     * fields and three scoring radios. After the four non-empty checks pass, a confirmation dialog
     * calls saveActivity for a single DS record and closes the form; cancelling the confirmation
     * only shows a toast and leaves the form open for editing.
     */
    private void showExamDialog(){
        Dialog sinavFaaliyetGir = new Dialog(this);
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.sinav_kayitdialog, null);
        LinearLayout dialogEkran = (LinearLayout) dialogView;
        final EditText sinavAdi = (EditText) dialogEkran.findViewById(R.id.et_sinav_kayit_sinavAdi);
        final EditText sinavTarihi = (EditText) dialogEkran.findViewById(R.id.et_sinav_kayit_SinavTarihi);
        final EditText yayinEvi = (EditText) dialogEkran.findViewById(R.id.et_sinav_kayit_yayinEvi);
        final EditText sinavSuresi = (EditText) dialogEkran.findViewById(R.id.et_sinav_kayit_sinavToplamSuresi);
        final RadioGroup radioGrpSinavScoring = (RadioGroup) dialogEkran.findViewById(R.id.radio_group_sinav_scoring);
        final RadioButton radioBtnScoring1 = (RadioButton) dialogEkran.findViewById(R.id.radioButton_sinav_scoring1);
        final RadioButton radioBtnScoring2 = (RadioButton) dialogEkran.findViewById(R.id.radioButton_sinav_scoring2);
        final RadioButton radioBtnScoring3 = (RadioButton) dialogEkran.findViewById(R.id.radioButton_sinav_scoring3);
        // Maps the checked radio to scoringMode; any id other than the first two counts as "3".
        radioGrpSinavScoring.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedID) {
                if(checkedID==R.id.radioButton_sinav_scoring1){
                    scoringMode="1";
                }else if(checkedID==R.id.radioButton_sinav_scoring2){
                    scoringMode="2";
                }else{
                    scoringMode="3";
                }
            }
        });
        // AllCaps upper-cases typed letters in the name and publisher fields, so those values are
        // stored in upper case.
        sinavAdi.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        yayinEvi.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // This only marks the field with an error; the save button does not call isValidDate, so
        // any non-empty date text is still saved.
        sinavTarihi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String dateText = s.toString();
                if (!isValidDate(dateText)) {
                    sinavTarihi.setError("Geçerli bir tarih formatı girin (GG/AA/YYYY)");
                }
            }
        });

        // The field starts filled with today in dd/MM/yyyy, which needs dateFormat from onCreate;
        // this local shadows the currentDate field that tracks the shown week.
        String currentDate = dateFormat.format(new Date());
        sinavTarihi.setText(currentDate);

        Button btnSinavFaaliyetGir = (Button) dialogEkran.findViewById(R.id.btn_kayit_Girisi);
        Button btnIptalSinavFaaliyetGir = (Button)dialogEkran.findViewById(R.id.btn_sinav_kayit_Iptal);
        btnIptalSinavFaaliyetGir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sinavFaaliyetGir.dismiss();
            }
        });
        btnSinavFaaliyetGir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // String.valueOf of each Editable gives its text; the checks run in the order
                // name, date, publisher, duration, and only the first empty field is reported
                // before returning.
                String sinavAdiStr = String.valueOf(sinavAdi.getText());
                String sinavTarihiStr = String.valueOf(sinavTarihi.getText());
                String yayinEviStr = String.valueOf(yayinEvi.getText());
                String sinavSuresiStr = String.valueOf(sinavSuresi.getText());
                if(TextUtils.isEmpty(sinavAdiStr)){
                    Toast.makeText(getApplicationContext(),"Sınav adı boş bırakılamaz",Toast.LENGTH_SHORT).show();
                    return;
                }else if(TextUtils.isEmpty(sinavTarihiStr)){
                    Toast.makeText(getApplicationContext(),"Sınav tarihi boş bırakılamaz",Toast.LENGTH_SHORT).show();
                    return;
                }else if(TextUtils.isEmpty(yayinEviStr)){
                    Toast.makeText(getApplicationContext(),"Yayın evi boş bırakılamaz",Toast.LENGTH_SHORT).show();
                    return;
                }else if(TextUtils.isEmpty(sinavSuresiStr)){
                    Toast.makeText(getApplicationContext(),"Sınav toplam süresi boş bırakılamaz",Toast.LENGTH_SHORT).show();
                    return;
                }
 else {
                    // the exam name is stored prefixed with the student's grade level
                    String sinavAdiTam=gradeLevel+","+sinavAdiStr;
                    // setCancelable(false) means only the two buttons close the confirmation.
                    AlertDialog.Builder dialog=new AlertDialog.Builder(CyrovioOgretmenModuluDetay.this);
                    dialog.setMessage("Deneme sınav kaydı eklenecektir. Onaylıyor musunuz");
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("Onayla", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // DS records get no lesson, topic, start or end date; the exam fields,
                            // islemSirasi "1" and the current scoringMode (stored as
                            // sinavYanlisDogru) are passed, and a count of 1 writes exactly one
                            // record.
                            saveActivity("DS","","","","","",1,"","",sinavAdiTam,sinavTarihiStr,yayinEviStr,sinavSuresiStr,"","1",scoringMode);
                            // The form closes as soon as the save is started, before the write
                            // result arrives.
                            sinavFaaliyetGir.dismiss();
                        }
                    });
                    dialog.setNegativeButton("İptal Et", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(CyrovioOgretmenModuluDetay.this,"İşlem İptal Edildi",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    });
                    AlertDialog dialog2=dialog.create();
                    dialog2.show();
                }
            }
        });
        sinavFaaliyetGir.setContentView(dialogView);
        sinavFaaliyetGir.show();
    }
    /**
     * Writes one or more records under the student's node. It first reads the node once to learn
     * its child count n, then writes keys n+1, n+2 and so on. With a count of 1 the caller's start
     * and end dates are stored; with 7 each record gets one day as both start and end, beginning
     * at faaliyetBaslangicZamani and moving forward one day per record. Example: with 12 existing
     * records, a weekly save starting on a Monday writes keys 13 to 19, Monday through Sunday.
     */
    private void saveActivity(String faaliyetTuru,String faaliyetAciklamaDanisman,String faaliyetBaslangicZamani,String faaliyetBitisZamani,String faaliyetDers,String faaliyetKonu,int recordMode,String onerilenKaynak,String hedeflenenSoruSayisi,String sinavAdi,String sinavTarihi,String sinavYayinEvi,String sinavToplamSuresi,String digerAlan,String islemSirasi,String sinavSonucHesaplama) {
        // The dialog is shared with loadActivities; dismissing first lets its message be reset
        // even if a load left it showing.
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.setMessage("İşlem yapılıyor");
        progressDialog.show();

        // A single read rather than a live listener, so the child count is taken once for the
        // whole batch.
        activityRef.child(studentId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The first new key is this count plus one, and loadActivities reads records back
                // by the same numbers.
                int kayitSayisi=(int)dataSnapshot.getChildrenCount();
                String baslangicTarihi=faaliyetBaslangicZamani;

                // The parameter recordMode shadows the field; here it is the number of records to
                // write, 1 or 7 from the shown callers.
                for(int kayitAdedi=1;kayitAdedi<=recordMode; kayitAdedi++) {
                    // Each record in a batch gets its own creation string, formatted with the
                    // day-only pattern.
                    String faaliyetKayitZamaniStr = dateFormat.format(new Date());
                    Map<String,String> faaliyetGirisi = new HashMap<>();
                    // goster "1" makes loadActivities show the record; every value is a string,
                    // matching the String casts used when the record is read back.
                    faaliyetGirisi.put("goster","1");
                    faaliyetGirisi.put("faaliyetGonderen",auth.j());
                    faaliyetGirisi.put("eslestirmeKodu",studentId);
                    faaliyetGirisi.put("faaliyetTuru",faaliyetTuru);
                    faaliyetGirisi.put("faaliyetAciklamaDanisman",faaliyetAciklamaDanisman);
                    faaliyetGirisi.put("faaliyetAciklamaOgrenci","");
                    faaliyetGirisi.put("faaliyetKayitZamani", faaliyetKayitZamaniStr);
                    // Only a count of exactly 1 uses both caller dates; any other count writes the
                    // rolling day as both start and end.
                    if(recordMode==1) {
                        faaliyetGirisi.put("faaliyetBaslangicZamani", faaliyetBaslangicZamani);
                        faaliyetGirisi.put("faaliyetBitisZamani", faaliyetBitisZamani);
                    }else{
                        faaliyetGirisi.put("faaliyetBaslangicZamani", baslangicTarihi);
                        faaliyetGirisi.put("faaliyetBitisZamani", baslangicTarihi);
                    }
                    faaliyetGirisi.put("faaliyetSonlandirmaZamani","");
                    faaliyetGirisi.put("dosyaID", "");
                    faaliyetGirisi.put("dosyaAdi","");
                    faaliyetGirisi.put("faaliyetDers",faaliyetDers);
                    faaliyetGirisi.put("faaliyetKonu",faaliyetKonu);
                    faaliyetGirisi.put("faaliyetKazanim","");
                    faaliyetGirisi.put("cozulenSoruSayisi","0");
                    faaliyetGirisi.put("dogruSayisi","0");
                    faaliyetGirisi.put("yanlisSayisi","0");
                    // Practice exams are saved as already approved by the advisor; every other
                    // type starts unapproved, which is what places it in the open-homework, weekly
                    // and overdue lists.
                    if (faaliyetTuru.equals("DS")) {
                        faaliyetGirisi.put("onayDanisman", "1");
                    }else{
                        faaliyetGirisi.put("onayDanisman", "0");
                    }
                    faaliyetGirisi.put("hedefSoruSayisi",hedeflenenSoruSayisi);
                    // Carries the exam scoring choice; homework and information records pass an
                    // empty string.
                    faaliyetGirisi.put("sinavYanlisDogru",sinavSonucHesaplama);

                    faaliyetGirisi.put("onerilenKaynak",onerilenKaynak);

                    faaliyetGirisi.put("denemeSinavAdi",sinavAdi);
                    faaliyetGirisi.put("denemeSinavTarihi",sinavTarihi);
                    faaliyetGirisi.put("denemeSinavYayinEvi",sinavYayinEvi);
                    faaliyetGirisi.put("denemeSinavToplamSuresi",sinavToplamSuresi);
                    faaliyetGirisi.put("islemSirasi",islemSirasi);

                    int yeniKayitNo=kayitSayisi+1;
                    // Each record's group code is its own key; loadActivities skips any record
                    // whose group code differs from its key.
                    faaliyetGirisi.put("denemeSinavGrupKodu",String.valueOf(yeniKayitNo));

                    // Writes start one per loop pass without waiting for each other; the success,
                    // failure and completion handlers each dismiss the shared dialog, so it closes
                    // when the first write of a batch finishes and a toast appears per write.
                    activityRef.child(studentId).child(String.valueOf(yeniKayitNo)).setValue(faaliyetGirisi)
                            .addOnSuccessListener(new OnSuccessListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    progressDialog.dismiss();
                                    Toast.makeText(CyrovioOgretmenModuluDetay.this, "Faaliyet Kaydınız Yapıldı", Toast.LENGTH_SHORT).show();

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    progressDialog.dismiss();
                                    Toast.makeText(CyrovioOgretmenModuluDetay.this, "Kayıt sırasında bir hata oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                }
                            }).addOnCompleteListener(new OnCompleteListener() {
                                @Override
                                public void onComplete(@NonNull Task task) {
                                    progressDialog.dismiss();
                                }
                            });
                    // Only a count of 7 advances the day and the key base; addDays gives the next
                    // dd/MM/yyyy day and rolls over month and year ends.
                    if((recordMode==7)) {
                        baslangicTarihi = addDays(baslangicTarihi,dateFormat,1);
                        kayitSayisi=yeniKayitNo;
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // If the count read is cancelled, nothing is written and the user is asked to try
                // again.
                progressDialog.dismiss();
                Toast.makeText(CyrovioOgretmenModuluDetay.this, "Kayıt sırasında bir hata oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
            }
        });


    }
    /**
     * Parses dateStr with the given format, adds daysToAdd days through Calendar so month and year
     * boundaries roll over, and formats the result back; a negative value moves backwards.
     * Example: the 30th of a 30-day month plus 1 gives the 1st of the following month. Any parse
     * failure is printed and returns null.
     */
    public static String addDays(String dateStr, SimpleDateFormat dateFormat, int daysToAdd) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(dateStr));
            calendar.add(Calendar.DAY_OF_MONTH, daysToAdd);
            return dateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Returns the Turkish day name of a date. Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for
     * Saturday, so subtracting 1 indexes the array: a Wednesday gives 4 and days[3], "Çarşamba".
     * loadActivities compares these exact strings to sort records into days. A parse error returns
     * null.
     */
    public static String getDayName(String dateStr, SimpleDateFormat dateFormat) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(dateStr));
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String[] days = new String[] { "Pazar", "Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi" };
            return days[dayOfWeek - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Moves a date to the Monday computed from Calendar.MONDAY minus the day of the week. For
     * example, Wednesday (4) moves back 2 days. A Sunday (1) moves back 6 days to the Monday of
     * its own week. It returns null on a parse error.
     */
    public static String getWeekStart(String dateStr, SimpleDateFormat dateFormat) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(dateStr));
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Adding to DAY_OF_WEEK shifts the whole date, so the Monday found can fall in the
            // previous month or year.
            calendar.add(Calendar.DAY_OF_WEEK, dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek);
            return dateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks the shape only: day 01 to 31, month 01 to 12 and a four-digit year separated by
     * slashes, with String.matches requiring the whole text to match; a day of 31 with month 02
     * still matches.
     */
    private boolean isValidDate(String dateStr) {

        String dateRegex = "^(0[1-9]|[1-2][0-9]|3[0-1])/(0[1-9]|1[0-2])/\\d{4}$";
        return dateStr.matches(dateRegex);
    }

    /**
     * Opens a date picker starting at today. buttonId "1" sets the start date and copies it into
     * the end date and end day name, so picking a start always resets the end; any other id sets
     * only the end. When kayitOncesiMi is 1, days before today cannot be picked;
     * showActivityDialog passes its recordType here, so homework dialogs block past days and
     * information dialogs allow them.
     */
    private void showDatePicker(final String buttonId,final int kayitOncesiMi) {

        Calendar calendarInstance = Calendar.getInstance();
        int yearNum = calendarInstance.get(Calendar.YEAR);
        int monthNum = calendarInstance.get(Calendar.MONTH);
        int dayNum = calendarInstance.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {

                String selectedDate = "";
                String yearStr =String.valueOf(selectedYear);

                // DatePicker months are 0-based: selectedMonth 8 becomes "09" and 9 becomes "10",
                // so both month and day always have two digits.
                String monthStr = (selectedMonth < 9) ? "0" + (selectedMonth + 1) : String.valueOf(selectedMonth + 1);
                String dayStr = (selectedDay < 10) ? "0" + selectedDay : String.valueOf(selectedDay);

                // Built in day/month/year order so it parses with dateFormat and can be matched
                // against weekDates.
                selectedDate =  dayStr+"/"+monthStr+"/"+yearStr;
                if(buttonId.equals("1")) {
                    startDateView.setText(selectedDate);
                    String startDayStr= getDayName(selectedDate,dateFormat);
                    startDayView.setText(startDayStr);
                    endDateView.setText(selectedDate);
                    endDayView.setText(startDayStr);
                }else{
                    endDateView.setText(selectedDate);
                    String endDayStr= getDayName(selectedDate,dateFormat);
                    endDayView.setText(endDayStr);
                }
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(CyrovioOgretmenModuluDetay.this, dateSetListener, yearNum, monthNum, dayNum);
        if(kayitOncesiMi==1) {
            // calendarInstance still holds the current moment, so today itself stays selectable.
            datePickerDialog.getDatePicker().setMinDate(calendarInstance.getTimeInMillis());
        }
        datePickerDialog.show();
    }

    /**
     * Attaches a live listener to the student's node and rebuilds the grid each time the data
     * changes. Each callback reads records from the highest key down to 1, so newer records come
     * first, and sorts the shown ones into lists by type, approval, weekday and due state.
     * filterType picks one list, countView gets a count, and the list goes to one of two adapters
     * with a copy of the record at key 1 appended as its last item. startDate only selects the
     * week used by the weekly view.
     */
    private void loadActivities(final int filterType,String startDate) {
        // The dialog is shown only here; each callback dismisses it, so later live updates rebuild
        // the grid without showing it again.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog.setMessage("İşlem yapılıyor");
        progressDialog.show();

        // A persistent listener: the whole view is rebuilt every time the student's node changes.
        // Each call replaces the listener attached by the previous call.
        if (activityListener != null) {
            activityRef.child(studentId).removeEventListener(activityListener);
        }
        // The callback keeps this call's filterType and startDate; the filterType parameter
        // shadows the field of the same name.
        activityListener = activityRef.child(studentId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    ArrayList allItems=new ArrayList<ActivityDetail>();
                    ArrayList homeworkItems = new ArrayList<ActivityDetail>();
                    ArrayList homeworksAllList= new ArrayList<ActivityDetail>();
                    ArrayList infoList= new ArrayList<ActivityDetail>();
                    ArrayList completedTasksList = new ArrayList<ActivityDetail>();
                    ArrayList examsList= new ArrayList<ActivityDetail>();
                    ArrayList pendingItems = new ArrayList<ActivityDetail>();
                    ArrayList emptyViewList = new ArrayList<ActivityDetail>();
                    ArrayList extraList = new ArrayList<ActivityDetail>();
                    ArrayList pazartesiList= new ArrayList<ActivityDetail>();
                    ArrayList saliList= new ArrayList<ActivityDetail>();
                    ArrayList carsambaList= new ArrayList<ActivityDetail>();
                    ArrayList persembeList= new ArrayList<ActivityDetail>();
                    ArrayList cumaList= new ArrayList<ActivityDetail>();
                    ArrayList cumartesiList= new ArrayList<ActivityDetail>();
                    ArrayList pazarList= new ArrayList<ActivityDetail>();

                    pazartesiList.clear();
                    saliList.clear();
                    carsambaList.clear();
                    persembeList.clear();
                    cumaList.clear();
                    cumartesiList.clear();
                    pazarList.clear();
                    allItems.clear();
                    homeworkItems.clear();
                    homeworksAllList.clear();
                    infoList.clear();
                    completedTasksList.clear();
                    examsList.clear();
                    emptyViewList.clear();
                    extraList.clear();
                    pendingItems.clear();

                    // weekDates becomes Monday to Sunday of the week holding startDate; for a
                    // Thursday startDate, getWeekStart goes back three days and the loop then
                    // steps forward one day six times.
                    String yeniBaslangic = getWeekStart(startDate, dateFormat);
                    weekDates.clear();
                    for (int i = 1; i <= 7; i++) {
                        weekDates.add(yeniBaslangic);
                        yeniBaslangic = addDays(yeniBaslangic, dateFormat, 1);

                    }

                    getResources();
                    if (dataSnapshot.exists()) {

                        // Keys are read from the child count down to 1; a record lacking goster or
                        // denemeSinavGrupKodu makes equals throw, and the outer catch then ends
                        // this rebuild with the empty view shown.
                        for (int i = (int) dataSnapshot.getChildrenCount(); i >= 1; i--) {
                            String eslestirmeKodu=(String)dataSnapshot.child(String.valueOf(i)).child("eslestirmeKodu").getValue();
                            String faaliyetGonderen=(String)dataSnapshot.child(String.valueOf(i)).child("faaliyetGonderen").getValue();
                            String faaliyetTuru = (String) dataSnapshot.child(String.valueOf(i)).child("faaliyetTuru").getValue();
                            String faaliyetAciklamaDanisman=(String)dataSnapshot.child(String.valueOf(i)).child("faaliyetAciklamaDanisman").getValue();
                            String faaliyetAciklamaOgrenci=(String)dataSnapshot.child(String.valueOf(i)).child("faaliyetAciklamaOgrenci").getValue();
                            String faaliyetKayitZamani=(String)dataSnapshot.child(String.valueOf(i)).child("faaliyetKayitZamani").getValue();
                            String faaliyetBaslangicZamani=(String)dataSnapshot.child(String.valueOf(i)).child("faaliyetBaslangicZamani").getValue();
                            String faaliyetBitisZamani=(String)dataSnapshot.child(String.valueOf(i)).child("faaliyetBitisZamani").getValue();
                            String faaliyetSonlandirmaZamani=(String)dataSnapshot.child(String.valueOf(i)).child("faaliyetSonlandirmaZamani").getValue();
                            String dosyaID=(String)dataSnapshot.child(String.valueOf(i)).child("dosyaID").getValue();
                            String dosyaAdi=(String)dataSnapshot.child(String.valueOf(i)).child("dosyaAdi").getValue();
                            String konu=(String)dataSnapshot.child(String.valueOf(i)).child("faaliyetDers").getValue();
                            String altDal=(String)dataSnapshot.child(String.valueOf(i)).child("faaliyetKonu").getValue();
                            String kazanim=(String)dataSnapshot.child(String.valueOf(i)).child("faaliyetKazanim").getValue();
                            String cozulenSoruSayisi=(String)dataSnapshot.child(String.valueOf(i)).child("cozulenSoruSayisi").getValue();
                            String dogruSayisi=(String)dataSnapshot.child(String.valueOf(i)).child("dogruSayisi").getValue();
                            String yanlisSayisi=(String)dataSnapshot.child(String.valueOf(i)).child("yanlisSayisi").getValue();
                            String onayDanisman=(String)dataSnapshot.child(String.valueOf(i)).child("onayDanisman").getValue();
                            String goster=(String)dataSnapshot.child(String.valueOf(i)).child("goster").getValue();
                            String hedefSoruSayisi=(String)dataSnapshot.child(String.valueOf(i)).child("hedefSoruSayisi").getValue();
                            String onerilenKaynak=(String)dataSnapshot.child(String.valueOf(i)).child("onerilenKaynak").getValue();
                            String sinavAdi=(String)dataSnapshot.child(String.valueOf(i)).child("denemeSinavAdi").getValue();
                            String sinavTarihi =(String)dataSnapshot.child(String.valueOf(i)).child("denemeSinavTarihi").getValue();
                            String sinavYayinEvi=(String)dataSnapshot.child(String.valueOf(i)).child("denemeSinavYayinEvi").getValue();
                            String sinavToplamSuresi=(String)dataSnapshot.child(String.valueOf(i)).child("denemeSinavToplamSuresi").getValue();
                            String denemeSinavGrupKodu=(String)dataSnapshot.child(String.valueOf(i)).child("denemeSinavGrupKodu").getValue();
                            String islemSirasi=(String)dataSnapshot.child(String.valueOf(i)).child("islemSirasi").getValue();
                            String sinavYanlisDogru=(String)dataSnapshot.child(String.valueOf(i)).child("sinavYanlisDogru").getValue();

if(goster.equals("1")) {

    // Only records whose group code equals their own key are listed, which is how saveActivity
    // always writes them.
    if(denemeSinavGrupKodu.equals(String.valueOf(i))){
        ActivityDetail activityDetail = new ActivityDetail();
        activityDetail.eslestirmeKodu = eslestirmeKodu;
        activityDetail.faaliyetGonderen = faaliyetGonderen;
        activityDetail.faaliyetTuru = faaliyetTuru;
        activityDetail.faaliyetAciklamaDanisman = faaliyetAciklamaDanisman;
        activityDetail.faaliyetAciklamaOgrenci = faaliyetAciklamaOgrenci;
        activityDetail.faaliyetKayitZamani = faaliyetKayitZamani;
        activityDetail.faaliyetBaslangicZamani = faaliyetBaslangicZamani;
        activityDetail.faaliyetBitisZamani = faaliyetBitisZamani;
        activityDetail.faaliyetSonlandirmaZamani = faaliyetSonlandirmaZamani;
        activityDetail.dosyaID = dosyaID;
        activityDetail.dosyaAdi = dosyaAdi;
        activityDetail.faaliyetDers = konu;
        activityDetail.faaliyetKonu = altDal;
        activityDetail.faaliyetKazanim = kazanim;
        activityDetail.dogruSayisi = dogruSayisi;
        activityDetail.yanlisSayisi = yanlisSayisi;
        activityDetail.cozulenSoruSayisi = cozulenSoruSayisi;
        activityDetail.onayDanisman = onayDanisman;
        activityDetail.goster = goster;
        activityDetail.viewType = 3;
        // index keeps the record's key number; placeholders use -1 instead.
        activityDetail.index = i;
        activityDetail.hedefSoruSayisi = hedefSoruSayisi;
        activityDetail.onerilenKaynak = onerilenKaynak;
        activityDetail.flag = 0;
        activityDetail.sinavAdi = sinavAdi;
        activityDetail.sinavTarihi = sinavTarihi;
        activityDetail.sinavYayinEvi = sinavYayinEvi;
        activityDetail.sinavToplamSuresi = sinavToplamSuresi;
        activityDetail.sinavGrupKodu = denemeSinavGrupKodu;
        activityDetail.islemSirasi = islemSirasi;
        activityDetail.sinavYanlisDogru = sinavYanlisDogru;
        allItems.add(activityDetail);
        // Unapproved records feed the open-homework, weekly and overdue lists; practice exams are
        // left out of the last two, which also keeps their empty end dates away from the parse
        // below.
        if(onayDanisman.equals("0")) {
            if (faaliyetTuru.equals("Ödev")) {
                homeworkItems.add(activityDetail);
            }
            if (!faaliyetTuru.equals("DS")) {
                // A record appears on a weekday only when its end date string equals one of the
                // seven weekDates strings; the start date is not used, so a record spanning
                // several days shows on its end day only.
                if (weekDates.contains(faaliyetBitisZamani)) {
                    String gunAdi = getDayName(faaliyetBitisZamani, dateFormat);

                    // Any day name other than the six checked here goes to the Sunday list.
                    if (gunAdi.equals("Pazartesi")) {
                        pazartesiList.add(activityDetail);
                    } else if (gunAdi.equals("Salı")) {
                        saliList.add(activityDetail);
                    } else if (gunAdi.equals("Çarşamba")) {
                        carsambaList.add(activityDetail);
                    } else if (gunAdi.equals("Perşembe")) {
                        persembeList.add(activityDetail);
                    } else if (gunAdi.equals("Cuma")) {
                        cumaList.add(activityDetail);
                    } else if (gunAdi.equals("Cumartesi")) {
                        cumartesiList.add(activityDetail);
                    } else
                        pazarList.add(activityDetail);


                }
                try {
                    // Formatting and parsing today again drops the time of day, so both sides of
                    // the comparison are midnight dates.
                    Date currentDate = dateFormat.parse(dateFormat.format(new Date()));
                    Date faaliyetBitis = dateFormat.parse(faaliyetBitisZamani);

                    // Records whose dateDifference from today to their end date is negative go to
                    // the overdue list; an end date that fails with ParseException is printed and
                    // the record is left out of that list.
                    if (dateHelper.dateDifference(currentDate, faaliyetBitis) < 0) {

                        pendingItems.add(activityDetail);

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

        }
        // Approved homework forms the completed list.
        if(onayDanisman.equals("1")) {
            if (faaliyetTuru.equals("Ödev")) {
                completedTasksList.add(activityDetail);
            }
        }
    if(faaliyetTuru.equals("Ödev")) {
        homeworksAllList.add(activityDetail);

    }
    // Information and practice-exam lists take records whatever their approval state.
    if(faaliyetTuru.equals("Bilgilendirme")) {
        infoList.add(activityDetail);
    }
    if(faaliyetTuru.equals("DS")){
        examsList.add(activityDetail);
    }
}
}

                            // The record at key 1 is copied whether it is shown or not, with
                            // dosyaAdi "yok", and becomes the last item of whichever list is
                            // displayed.
                            if (i == 1) {

                                ActivityDetail activityDetail = new ActivityDetail();
                                activityDetail.eslestirmeKodu = eslestirmeKodu;
                                activityDetail.faaliyetGonderen = faaliyetGonderen;
                                activityDetail.faaliyetTuru = faaliyetTuru;
                                activityDetail.faaliyetAciklamaDanisman = faaliyetAciklamaDanisman;
                                activityDetail.faaliyetAciklamaOgrenci = faaliyetAciklamaOgrenci;
                                activityDetail.faaliyetKayitZamani = faaliyetKayitZamani;
                                activityDetail.faaliyetBaslangicZamani = faaliyetBaslangicZamani;
                                activityDetail.faaliyetBitisZamani = faaliyetBitisZamani;
                                activityDetail.faaliyetSonlandirmaZamani = faaliyetSonlandirmaZamani;
                                activityDetail.dosyaID = dosyaID;
                                activityDetail.dosyaAdi = "yok";
                                activityDetail.faaliyetDers = konu;
                                activityDetail.faaliyetKonu = altDal;
                                activityDetail.faaliyetKazanim = kazanim;
                                activityDetail.dogruSayisi = dogruSayisi;
                                activityDetail.yanlisSayisi = yanlisSayisi;
                                activityDetail.cozulenSoruSayisi = cozulenSoruSayisi;
                                activityDetail.onayDanisman = onayDanisman;
                                activityDetail.goster = goster;
                                activityDetail.viewType = 3;
                                activityDetail.index = i;
                                activityDetail.hedefSoruSayisi = hedefSoruSayisi;
                                activityDetail.onerilenKaynak = onerilenKaynak;
                                activityDetail.flag = 0;
                                activityDetail.sinavAdi = sinavAdi;
                                activityDetail.sinavTarihi = sinavTarihi;
                                activityDetail.sinavYayinEvi = sinavYayinEvi;
                                activityDetail.sinavToplamSuresi = sinavToplamSuresi;
                                activityDetail.sinavGrupKodu = denemeSinavGrupKodu;
                                activityDetail.islemSirasi = islemSirasi;
                                activityDetail.sinavYanlisDogru = sinavYanlisDogru;
                                emptyViewList.add(activityDetail);

                            }
                        }
                        // Dismissed before the view update; every branch below appends the key-1
                        // copy after counting, except the information branch, which appends first.
                        progressDialog.dismiss();
                        // Overdue view: the count is taken before the trailing item is added.
                        if(filterType==8) {

                            if(pendingItems.size()>0){
                                emptyView.setVisibility(View.GONE);
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            countView.setText(String.valueOf(pendingItems.size())+" adet bekleyen faaliyeti bulunuyor");
                            pendingItems.add(emptyViewList.get(0));
                            activityData = new ActivityData(pendingItems);
                        }else if(filterType==7){

                            // Open homework: unapproved Ödev records, whatever their dates.
                            if(homeworkItems.size()>0) {
                                emptyView.setVisibility(View.GONE);
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            countView.setText(String.valueOf(homeworkItems.size())+" adet bekleyen faaliyeti bulunuyor");
                            homeworkItems.add(emptyViewList.get(0));
                            activityData = new ActivityData(homeworkItems);

                        }else if (filterType == 1) {
                            // counts the days of the week that have at least one record
                            int numberItems=0;
                            // homeworkItems is reused as the weekly list: cleared, then filled for
                            // each of the seven days with a dated header, that day's records, and
                            // a "Kayıt bulunamadı!" row when the day has none.
                            homeworkItems.clear();
                            // The header text is the day's date and name as a "1" placeholder;
                            // weekDates.get(0) is Monday, and the other indexes follow in order to
                            // Sunday at 6.
                            homeworkItems.add(createPlaceholder(weekDates.get(0) + " " + "Pazartesi",  "1"));
                            for (int pAdedi = 0; pAdedi <= pazartesiList.size() - 1; pAdedi++) {
                                homeworkItems.add((ActivityDetail) pazartesiList.get(pAdedi));
                            }

                            // numberItems counts days with records, not records: three Monday
                            // records and one Friday record give 2.
                            if(pazartesiList.size() <= 0) {
                                homeworkItems.add(createPlaceholder("      Kayıt bulunamadı!", "2"));
                            }else{
                                numberItems=numberItems+1;
                            }

                            homeworkItems.add(createPlaceholder(weekDates.get(1) + " " + "Salı",  "1"));
                            for (int sAdedi = 0; sAdedi <= saliList.size() - 1; sAdedi++) {
                                homeworkItems.add((ActivityDetail) saliList.get(sAdedi));
                            }
                            if(saliList.size() <= 0) {
                                homeworkItems.add(createPlaceholder("      Kayıt bulunamadı!", "2"));
                            }else
                                numberItems=numberItems+1;


                            homeworkItems.add(createPlaceholder(weekDates.get(2) + " " + "Çarşamba",  "1"));
                            for (int cAdedi = 0; cAdedi <= carsambaList.size() - 1; cAdedi++) {
                                homeworkItems.add((ActivityDetail) carsambaList.get(cAdedi));
                            }
                            if(carsambaList.size() <= 0) {
                                homeworkItems.add(createPlaceholder("      Kayıt bulunamadı!", "2"));
                            }else
                                numberItems=numberItems+1;

                            homeworkItems.add(createPlaceholder(weekDates.get(3) + " " + "Perşembe",  "1"));
                            for (int pcAdedi = 0; pcAdedi <= persembeList.size() - 1; pcAdedi++) {
                                homeworkItems.add((ActivityDetail) persembeList.get(pcAdedi));
                            }
                            if(persembeList.size() <= 0) {
                                homeworkItems.add(createPlaceholder("      Kayıt bulunamadı!", "2"));
                            }else
                                numberItems=numberItems+1;


                            homeworkItems.add(createPlaceholder(weekDates.get(4) + " " + "Cuma",  "1"));
                            for (int cmAdedi = 0; cmAdedi <= cumaList.size() - 1; cmAdedi++) {
                                homeworkItems.add((ActivityDetail) cumaList.get(cmAdedi));
                            }
                            if(cumaList.size() <= 0) {
                                homeworkItems.add(createPlaceholder("      Kayıt bulunamadı!", "2"));

                            }else
                                numberItems=numberItems+1;


                            homeworkItems.add(createPlaceholder(weekDates.get(5) + " " + "Cumartesi",  "1"));
                            for (int caAdedi = 0; caAdedi <= cumartesiList.size() - 1; caAdedi++) {
                                homeworkItems.add((ActivityDetail) cumartesiList.get(caAdedi));
                            }
                            if(cumartesiList.size() <= 0) {
                                homeworkItems.add(createPlaceholder("      Kayıt bulunamadı!", "2"));

                            }else
                                numberItems=numberItems+1;


                            homeworkItems.add(createPlaceholder(weekDates.get(6) + " " + "Pazar",  "1"));
                            for (int paAdedi = 0; paAdedi <= pazarList.size() - 1; paAdedi++) {
                                homeworkItems.add((ActivityDetail) pazarList.get(paAdedi));
                            }
                            if( pazarList.size()<=0) {
                                homeworkItems.add(createPlaceholder("      Kayıt bulunamadı!", "2"));

                            }else
                                numberItems=numberItems+1;


                            // The list always holds at least the seven headers, so this branch
                            // hides the empty view.
                            if(homeworkItems.size()>0) {
                                emptyView.setVisibility(View.GONE);
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                            }

                            countView.setText(String.valueOf(numberItems)+" adet bekleyen faaliyet bulunuyor");
                            homeworkItems.add(emptyViewList.get(0));
                            activityData = new ActivityData(homeworkItems);
                        }else if(filterType==3){

                            if(infoList.size()>0) {
                                emptyView.setVisibility(View.GONE);
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            // Here the trailing item is appended before counting, so size minus 1
                            // is the number of information records.
                            infoList.add(emptyViewList.get(0));
                            countView.setText(String.valueOf(infoList.size()-1)+" adet bilgilendirme faaliyeti bulunuyor");
                            activityData = new ActivityData(infoList);
                        }else if(filterType==4){

                            // Practice-exam view lists every shown DS record, approved or not.
                            if(examsList.size()>0) {
                                emptyView.setVisibility(View.GONE);
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            countView.setText(String.valueOf(examsList.size())+" adet deneme sınavı kaydı bulunuyor");
                            examsList.add(emptyViewList.get(0));
                            activityData = new ActivityData(examsList);
                        }else if(filterType==5){

                            // Completed view: approved homework only.
                            if(completedTasksList.size()>0) {
                                emptyView.setVisibility(View.GONE);
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            countView.setText(String.valueOf(completedTasksList.size())+" adet tamamlanan faaliyet bulunuyor");
                            completedTasksList.add(emptyViewList.get(0));
                            activityData = new ActivityData(completedTasksList);
                        }else{
                            // A list size is never negative, so the all-records view always hides
                            // the empty view, even with no shown records.
                            if(allItems.size()>=0) {
                                emptyView.setVisibility(View.GONE);
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            countView.setText(String.valueOf(allItems.size())+" adet faaliyet bulundu");
                            allItems.add(emptyViewList.get(0));
                            activityData = new ActivityData(allItems);
                        }

                        // recordColor "3" picks TeacherActivityAdapter and any other value
                        // ActivityListAdapter; a new adapter is set on every callback.
                        if(recordColor.equals("3")){
                            TeacherActivityAdapter teacherFaaliyetAdapter = new TeacherActivityAdapter(CyrovioOgretmenModuluDetay.this, activityData);
                            activityGrid.setAdapter(teacherFaaliyetAdapter);
                        }else {


                            ActivityListAdapter faaliyetAdapter = new ActivityListAdapter(CyrovioOgretmenModuluDetay.this, activityData);
                            activityGrid.setAdapter(faaliyetAdapter);
                        }
                    }else{
                        // No student node yet: one blank item with dosyaAdi "yok" and index 1 is
                        // set behind the empty view, and the count reads 0.
                        ActivityDetail activityDetail = new ActivityDetail();
                        activityDetail.eslestirmeKodu = "";
                        activityDetail.faaliyetGonderen = "";
                        activityDetail.faaliyetTuru = "";
                        activityDetail.faaliyetAciklamaDanisman = "";
                        activityDetail.faaliyetAciklamaOgrenci = "";
                        activityDetail.faaliyetKayitZamani = "";
                        activityDetail.faaliyetBaslangicZamani = "";
                        activityDetail.faaliyetBitisZamani = "";
                        activityDetail.faaliyetSonlandirmaZamani = "";
                        activityDetail.dosyaID = "";
                        activityDetail.dosyaAdi = "yok";
                        activityDetail.faaliyetDers = "";
                        activityDetail.faaliyetKonu = "";
                        activityDetail.faaliyetKazanim = "";
                        activityDetail.dogruSayisi = "";
                        activityDetail.yanlisSayisi = "";
                        activityDetail.cozulenSoruSayisi = "";
                        activityDetail.onayDanisman = "";
                        activityDetail.goster = "";
                        activityDetail.viewType = 3;
                        activityDetail.index = 1;
                        activityDetail.hedefSoruSayisi = "";
                        activityDetail.onerilenKaynak = "";
                        activityDetail.flag = 0;
                        activityDetail.sinavAdi = "";
                        activityDetail.sinavTarihi = "";
                        activityDetail.sinavYayinEvi = "";
                        activityDetail.sinavToplamSuresi = "";
                        activityDetail.sinavGrupKodu = "";
                        activityDetail.islemSirasi = "";
                        activityDetail.sinavYanlisDogru = "";
                        emptyViewList.add(activityDetail);
                        countView.setText(String.valueOf(allItems.size())+" adet faaliyet bulundu");
                        allItems.add(emptyViewList.get(0));
                        activityData = new ActivityData(allItems);
                        if(recordColor.equals("3")){
                            TeacherActivityAdapter teacherFaaliyetAdapter = new TeacherActivityAdapter(CyrovioOgretmenModuluDetay.this, activityData);
                            activityGrid.setAdapter(teacherFaaliyetAdapter);
                        }else {


                            ActivityListAdapter faaliyetAdapter = new ActivityListAdapter(CyrovioOgretmenModuluDetay.this, activityData);
                            activityGrid.setAdapter(faaliyetAdapter);
                        }
                        progressDialog.dismiss();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception in the rebuild, such as a null field, leaves the previous
                    // adapter in place and shows the empty view.
                    progressDialog.dismiss();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled listen also shows the empty view.
                progressDialog.dismiss();
                emptyView.setVisibility(View.VISIBLE);
            }
        });

    }
    /**
     * Builds the homework or information form. recordType 1 offers Ödev and allows the weekly
     * radio; any other value offers Bilgilendirme and forces a single record. The subject spinner
     * lists subjects for the student's grade, the category spinner picks exam or curriculum
     * topics, and the topic spinner is filled from the database after a category is chosen.
     * pendingStatus is saved as islemSirasi. The save button validates the fields and, after
     * confirmation, calls saveActivity for 1 or 7 records.
     */
    private void showActivityDialog(int recordType, String pendingStatus) {
        Dialog faaliyetKayitDialog = new Dialog(this);

        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.faaliyet_kayit_dialog, null);

        // The lists and selection strings are fields shared by every opening, so they are cleared
        // here to make each dialog start fresh.
        activityTypeItems.clear();
        extraItems.clear();
        subjectItems.clear();
        categoryItems.clear();
        categoryItems.add("Seçiniz...");
        categoryItems.add("Müfredat Konuları");
        subjectItems.add("Seçiniz...");
        activityType="";
        selectedCategory="";
       selectedSubject="";
         selectedTopic="";
        pendingUnit="";




        // Each list starts with "Seçiniz...", which the listeners and the save check treat as no
        // choice.
        activityTypeItems.add("Seçiniz...");
        if(recordType==1){
            activityTypeItems.add("Ödev");
        }else {
            activityTypeItems.add("Bilgilendirme");
        }


        categoryType=0;
        LinearLayout dialogEkran = (LinearLayout) dialogView;
        final EditText tahminiSaat = (EditText) dialogEkran.findViewById(R.id.et_faaliyet_tahminiSaat);
        final EditText onerilenKaynak = (EditText) dialogEkran.findViewById(R.id.et_faaliyet_onerilenkynk);
        final EditText aciklamaDanisman=(EditText) dialogEkran.findViewById(R.id.et_faaliyet_aciklamadanisman);
        final LinearLayout layoutStartDate =(LinearLayout) dialogEkran.findViewById(R.id.llayout_start_date);
        final LinearLayout layoutEndDate =(LinearLayout) dialogEkran.findViewById(R.id.llayout_end_date);
        final Spinner aktivite = (Spinner) dialogEkran.findViewById(R.id.sp_faaliyet_aktiviteTipi);
        final Spinner ders = (Spinner) dialogEkran.findViewById(R.id.sp_faaliyet_Ders);
        final Spinner altDal = (Spinner) dialogEkran.findViewById(R.id.sp_faaliyet_altDal);
        final Spinner category = (Spinner) dialogEkran.findViewById(R.id.sp_faaliyet_category);
        category.setVisibility(View.GONE);
        final TextView categoryLabel = (TextView) dialogEkran.findViewById(R.id.tv_faaliyet_category);
        categoryLabel.setVisibility(View.GONE);
        final ProgressBar sp_loader =(ProgressBar) dialogEkran.findViewById(R.id.progress_bar_spinner);
        sp_loader.setVisibility(View.VISIBLE);
        altDal.setVisibility(View.VISIBLE);

        // Grades Mezun and 9 to 12 get high-school subjects and the TYT and AYT categories; 5 to 8
        // get middle-school subjects and LGS; any other grade leaves only the placeholder subject
        // and the curriculum category.
        if (gradeLevel.equals("Mezun") || gradeLevel.equals("12") || gradeLevel.equals("11") || gradeLevel.equals("10") || gradeLevel.equals("9")) {
            subjectItems.add("Matematik");
            subjectItems.add("Türk Dili ve Edebiyatı");
            subjectItems.add("Fizik");
            subjectItems.add("Kimya");
            subjectItems.add("Biyoloji");
            subjectItems.add("Coğrafya 2 Ders Saatli");
            subjectItems.add("Coğrafya 4 Ders Saatli");
            subjectItems.add("Tarih");
            subjectItems.add("Felsefe");
            categoryItems.add("TYT Sınav Konuları");
            categoryItems.add("AYT Sınav Konuları");
        } else if (gradeLevel.equals("5") || gradeLevel.equals("6") || gradeLevel.equals("7") || gradeLevel.equals("8")) {
            subjectItems.add("Matematik");
            subjectItems.add("Fen Bilimleri");
            subjectItems.add("Sosyal Bilgiler");
            subjectItems.add("Din Kültürü ve Ahlak Bilgisi");
            subjectItems.add("TC İnkılap Tarihi ve Atatürkçülük");
            subjectItems.add("İngilizce");
            categoryItems.add("LGS Sınav Konuları");
        }

        ArrayAdapter<String> konuAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.textViewSpin, subjectItems);
        ders.setAdapter(konuAdapter);





        // The category row, hidden above, is shown again here.
        category.setVisibility(View.VISIBLE);
        categoryLabel.setVisibility(View.VISIBLE);






        // Choosing a subject clears the category and topic choices and reattaches the category
        // list and an empty topic list, so topics must be loaded again for the new subject.
        ders.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedClass = parent.getItemAtPosition(position).toString();
                if(selectedClass.equals("Seçiniz...")) {
                    selectedSubject = "";
                }else {
                    selectedSubject = selectedClass;
                }
                categoryType=0;
                selectedCategory="";
                selectedTopic="";

                ArrayAdapter<String> konuAdapter = new ArrayAdapter<String>(CyrovioOgretmenModuluDetay.this, R.layout.spinner_item, R.id.textViewSpin, categoryItems);
                category.setAdapter(konuAdapter);
                topicItems.clear();
                topicItems.add("Seçiniz...");
                ArrayAdapter<String> alttiAdapter = new ArrayAdapter<String>(CyrovioOgretmenModuluDetay.this, R.layout.spinner_item, R.id.textViewSpin, topicItems);
                altDal.setAdapter(alttiAdapter);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                }

            });
        examKeyPrefix="";
        examShortName="";
        // The category picks the topic source. Exam categories (categoryType 1) read
        // konularCyrovio. The curriculum category reads uniteler and konular.
        category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedCat = parent.getItemAtPosition(position).toString();
                topicItems.clear();
                topicItems.add("Seçiniz...");
                // Choosing the placeholder clears the category and empties the topic spinner
                // without any database read.
                if(selectedCat.toString().equals("Seçiniz...")) {
                    selectedCategory="";
                    categoryType=0;
                    selectedTopic="";
                    ArrayAdapter<String> alttiAdapter = new ArrayAdapter<String>(CyrovioOgretmenModuluDetay.this, R.layout.spinner_item, R.id.textViewSpin, topicItems);
                    altDal.setAdapter(alttiAdapter);
                }else{
                    selectedCategory = selectedCat;
                    // Any category other than the three exam ones, which in the filled list is
                    // Müfredat Konuları, takes the curriculum path.
                    if(selectedCategory.equals("TYT Sınav Konuları")) {
                        examKeyPrefix = "SinavTYT";
                        examShortName="TYT";
                        categoryType=1;
                    } else if (selectedCategory.equals("AYT Sınav Konuları")) {
                        examKeyPrefix = "SinavAYT";
                        examShortName="AYT";
                        categoryType=1;
                    } else if (selectedCategory.equals("LGS Sınav Konuları")) {
                        examKeyPrefix = "SinavLGS";
                        examShortName="LGS";
                        categoryType=1;
                    }else{
                        categoryType=0;
                        examKeyPrefix = "";
                        examShortName="";
                    }
                    // With no subject chosen nothing is read and the topic list stays at the
                    // placeholder.
                    if(selectedSubject.equals("") || selectedCategory.equals(""))
                        return;

                    sp_loader.setVisibility(View.VISIBLE);

                    // Three chained reads: subject to lesson code in derskodu, lesson code to an
                    // optional shared value in ortak, then the topics themselves.
                    lessonCodeRef.child(selectedSubject).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            if (dataSnapshot.exists()) {

                                String derskodu = (String) dataSnapshot.getValue();

                                commonRef.child(String.valueOf(derskodu)).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                        if (dataSnapshot.exists()) {
                                            // Example: lesson code C with an ortak entry V gives
                                            // lessonKeyPath "C,V"; with no entry and grade 10 it
                                            // is "C,10".
                                            lessonKeyPath=derskodu+","+(String) dataSnapshot.getValue();
                                        }else {
                                            lessonKeyPath = derskodu + "," + gradeLevel;
                                        }
                                        // categoryType is read when this reply arrives, so a
                                        // category change made in between decides the path.
                                        if(categoryType==1){
                                            coachTopicsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshot) {

                                                    // Scans every child of konularCyrovio on each
                                                    // choice; values whose key has the lesson code as
                                                    // its second part are added once with the exam short
                                                    // name in front, and the list is sorted after each
                                                    // match, placeholder included.
                                                    for(DataSnapshot data : dataSnapshot.getChildren()){
                                                        String konu=data.getKey();
                                                        String kazanim=(String)data.getValue();
                                                        // konularCyrovio keys are comma-separated, and the
                                                        // second part is the lesson code. A key without a
                                                        // comma throws an exception here.
                                                        String[] splits = konu.split(",");
                                                        String split2 =splits[1];
                                                        String split1=splits[0];
                                                        if(split2.equals(derskodu)) {
                                                            String  kazanimFull=examShortName + " " + kazanim;
                                                            if (!topicItems.contains(kazanimFull)) {
                                                                topicItems.add(kazanimFull);
                                                            }
                                                            Collections.sort(topicItems);
                                                        }

                                                    }

                                                    // The topic adapter and its listener are set only
                                                    // after the full scan, and the loader is then
                                                    // hidden.
                                                    ArrayAdapter<String> alttiAdapter = new ArrayAdapter<String>(CyrovioOgretmenModuluDetay.this, R.layout.spinner_item, R.id.textViewSpin, topicItems);
                                                    altDal.setAdapter(alttiAdapter);
                                                    sp_loader.setVisibility(View.GONE);
                                               // For exam topics the placeholder maps back to an
                                               // empty selection.
                                               altDal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                   @Override
                                                   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                       String selectedTopicStr = parent.getItemAtPosition(position).toString();
                                                       if(selectedTopicStr.equals("Seçiniz...")) {
                                                           selectedTopic ="";

                                                       }else {
                                                           selectedTopic = selectedTopicStr;

                                                       }
                                                   }

                                                   @Override
                                                   public void onNothingSelected(AdapterView<?> parent) {

                                                   }
                                               });

                                                }

                                                @Override
                                                public void onCancelled(DatabaseError databaseError) {
                                                    sp_loader.setVisibility(View.GONE);

                                                }
                                            });
                                        }else {


                                            // Curriculum path: units 1 to 10 are checked, each
                                            // read started without waiting for the previous one.
                                            for (int o = 1; o <= 10; o++) {
                                                String unitIndex = lessonKeyPath + "," + o;
                                                unitsRef.child(unitIndex).addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                        if (dataSnapshot.exists()) {
                                                            // For an existing unit, topics 1 to maxItemCount are
                                                            // read with key "<lessonKeyPath>,<unit>,<topic>", so
                                                            // unit 3 topic 12 ends in ",3,12"; a missing topic
                                                            // still rebuilds the adapter below.
                                                            for (int i = 1; i <= maxItemCount; i++) {
                                                                String answerVal = unitIndex + "," + i;
                                                                sp_loader.setVisibility(View.VISIBLE);

                                                                topicsRef.child(answerVal).addListenerForSingleValueEvent(new ValueEventListener() {
                                                                    @Override
                                                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                                                        if (dataSnapshot.exists()) {

                                                                            String konu = (String) dataSnapshot.getValue();
                                                                            // Duplicates are dropped; the order follows the
                                                                            // order in which replies arrive and is not sorted.
                                                                            if (!topicItems.contains(konu)) {
                                                                                topicItems.add(konu);
                                                                            }

                                                                        }
                                                                        // Every reply, found or not, replaces the topic
                                                                        // adapter and hides the loader, so the loader can
                                                                        // disappear while other reads are still pending.
                                                                        ArrayAdapter<String> alttiAdapter = new ArrayAdapter<String>(CyrovioOgretmenModuluDetay.this, R.layout.spinner_item, R.id.textViewSpin, topicItems);
                                                                        altDal.setAdapter(alttiAdapter);
                                                                        sp_loader.setVisibility(View.GONE);
                                                                        // Curriculum topics store the placeholder text
                                                                        // itself when chosen; the save check rejects it.
                                                                        altDal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                            @Override
                                                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                                                                String selectedTopicStr = parent.getItemAtPosition(position).toString();
                                                                                selectedTopic = selectedTopicStr;


                                                                            }

                                                                            @Override
                                                                            public void onNothingSelected(AdapterView<?> parent) {

                                                                            }
                                                                        });



                                                                    }
                                                                    @Override
                                                                    public void onCancelled(DatabaseError databaseError) {
                                                                        sp_loader.setVisibility(View.GONE);

                                                                    }
                                                                });

                                                            }



                                                        }

                                                        else {
                                                            // A missing unit hides the loader; reads already
                                                            // started for other units go on.
                                                            sp_loader.setVisibility(View.GONE);
                                                            return;
                                                        }

                                                    }

                                                    @Override
                                                    public void onCancelled(DatabaseError databaseError) {
                                                        sp_loader.setVisibility(View.GONE);
                                                        return;
                                                    }
                                                });

                                            }



                                        }

                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                        sp_loader.setVisibility(View.GONE);
                                        return;
                                    }
                                });

                            } else {


                                // No lesson code for the subject, so no topics are loaded.
                                pendingUnit = "";

                                sp_loader.setVisibility(View.GONE);

                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            sp_loader.setVisibility(View.GONE);
                        }
                    });

                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Hides the loader right away; it is shown again only while a category's reads run.
        sp_loader.setVisibility(View.GONE);



     ArrayAdapter<String> aktAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.textViewSpin, activityTypeItems);
        aktivite.setAdapter(aktAdapter);
        // Stores the chosen type text; the placeholder is rejected at save.
        aktivite.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedActivity = parent.getItemAtPosition(position).toString();
                activityType=selectedActivity;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // The dialog dates start at today.
        String tarihMetni = dateFormat.format(new Date());



        // These view fields are overwritten by each opening, so showDatePicker always updates the
        // latest dialog's date views.
        startDateView = (TextView)dialogEkran.findViewById(R.id.txt_button_start_date);
        endDateView = (TextView)dialogEkran.findViewById(R.id.txt_button_end_date);
        startDayView=(TextView)dialogEkran.findViewById(R.id.tv_start_day);
        endDayView=(TextView)dialogEkran.findViewById(R.id.tv_end_day);
        String startDayStr= getDayName(tarihMetni,dateFormat);

        startDateView.setText(tarihMetni);
        endDateView.setText(tarihMetni);
        startDayView.setText(startDayStr);
        endDayView.setText(startDayStr);

        RadioGroup grupBirRadio = (RadioGroup) dialogEkran.findViewById(R.id.radio_group_one);
        getResources();
        RadioButton btnBir = (RadioButton) dialogEkran.findViewById(R.id.radio_one_button);
        RadioButton btnIki = (RadioButton) dialogEkran.findViewById(R.id.radio_two_button);
        // The dialog opens on its checked single-record radio.
        recordMode = 1;

         // Radio one restores today as start and end; radio two shows this week's Monday as start
         // and hides the end date, whose text keeps its last value and is still compared with the
         // start at save.
         grupBirRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {

                String startDateStr = dateFormat.format(new Date());
                String endDateStr = startDateStr;
                if(checkedId== R.id.radio_one_button) {
                    layoutEndDate.setVisibility(View.VISIBLE);
                    recordMode = 1;
                    String startDayStr = getDayName(startDateStr,dateFormat);

                    startDateView.setText(startDateStr);
                    endDateView.setText(endDateStr);
                    startDayView.setText(startDayStr);
                    endDayView.setText(startDayStr);
                }else  if(checkedId== R.id.radio_two_button) {
                    recordMode = 2;
                    layoutEndDate.setVisibility(View.GONE);
                    String baslangicTarihi = getWeekStart(startDateStr,dateFormat);
                    startDateView.setText(baslangicTarihi);
                    startDayView.setText(getDayName(baslangicTarihi,dateFormat));

                }
                else {recordMode=0;};
            }
        });

        // Homework may be weekly; information keeps the weekly radio disabled and radio one
        // checked.
        if(recordType==1){
                btnIki.setEnabled(true);
        }else{

            btnBir.setChecked(true);
            btnIki.setEnabled(false);
        }

        LinearLayout btnKayitFaaliyet = (LinearLayout) dialogEkran.findViewById(R.id.btn_kayit_Girisi);
        layoutStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dates can be picked only in single mode; in weekly mode the start stays on
                // Monday.
                if (recordMode == 1) {
                    showDatePicker("1", recordType);
                }
            }
        });
        layoutEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordMode == 1) {
                    showDatePicker("2", recordType);
                }
            }
        });



        btnKayitFaaliyet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                    // Dates are read back from the views, so their texts must parse with
                    // dateFormat.
                    String startDateStr = String.valueOf(startDateView.getText());
                    String endDateStr = String.valueOf(endDateView.getText());
                    String description = String.valueOf(aciklamaDanisman.getText()).trim();
                    String resource= String.valueOf(onerilenKaynak.getText()).trim();

                    String totalEstimatedTime= String.valueOf(tahminiSaat.getText()).trim();
                    if (startDateStr.equals("") || endDateStr.equals("")) {
                        Toast.makeText(CyrovioOgretmenModuluDetay.this, "Faaliyet Başlangıç ve Bitiş Tarihlerini Giriniz", Toast.LENGTH_SHORT).show();

                        return;
                    }else if(!startDateStr.equals("")) {
                        try {
                            Date dateStart;
                            Date dateEnd;
                            dateStart = dateFormat.parse(startDateStr);
                            dateEnd = dateFormat.parse(endDateStr);
                            // A negative dateDifference from start to end is rejected; an
                            // unparsable date only prints the error and stops the save.
                            if (dateHelper.dateDifference(dateStart,dateEnd) < 0) {
                                Toast.makeText(CyrovioOgretmenModuluDetay.this, "Faaliyet Bitiş Tarihi Başlangıç Tarihinden  Küçük Olamaz", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return;
                        }
                    }

                    // The estimated-time field is saved as the target question count; "0" and
                    // empty text are rejected and any other text passes.
                    if(totalEstimatedTime.equals("0")){
                        Toast.makeText(getApplicationContext(),"Çalışma için hedeflenen soru miktarını girmelisiniz",Toast.LENGTH_SHORT).show();
                        return;

                    }else if(TextUtils.isEmpty(totalEstimatedTime)){
                        Toast.makeText(getApplicationContext(),"Çalışma için hedeflenen soru miktarını girmelisiniz",Toast.LENGTH_SHORT).show();
                        return;

                    }else if(activityType.equals("") || activityType.equals("Seçiniz...")){
                        Toast.makeText(CyrovioOgretmenModuluDetay.this, "Lütfen Faaliyet Türünüz Seçiniz", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if(selectedSubject.equals("") || selectedSubject.equals("Seçiniz...")){
                        Toast.makeText(CyrovioOgretmenModuluDetay.this, "Lütfen Ders Seçiniz", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if(selectedTopic.equals("") || selectedTopic.equals("Seçiniz...")){
                        Toast.makeText(CyrovioOgretmenModuluDetay.this, "Lütfen İlgili Konuyu Seçiniz", Toast.LENGTH_SHORT).show();
                        return;
                    }else
                        {



                            String mesaj="Faaliyet Kayıt İşlemi Yapılacaktır. İşlemi onaylıyor musunuz?";
                        // Any mode other than 1, including 0, shows the weekly message, though
                        // only mode 2 saves a week.
                        if(recordMode!=1)
                            mesaj="Pazartesi gününden itibaren, 1 Haftalık Faaliyet Kayıt İşlemi Yapılacaktır. İşlemi onaylıyor musunuz?";
                            AlertDialog.Builder dialog=new AlertDialog.Builder(CyrovioOgretmenModuluDetay.this);
                            dialog.setMessage(mesaj);
                            dialog.setCancelable(false);
                            dialog.setPositiveButton("Onayla", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // weekly mode writes one record per day for seven days
                                    if(recordMode==2){
                                        // The weekly save passes the Monday start text, and
                                        // saveActivity writes it and the next six days as both
                                        // start and end.
                                        saveActivity(activityType,description,startDateStr,endDateStr,selectedSubject,selectedTopic,7,resource,totalEstimatedTime,"","","","","",pendingStatus,"");
                                    }else{
                                        saveActivity(activityType,description,startDateStr,endDateStr,selectedSubject,selectedTopic,1,resource,totalEstimatedTime,"","","","","",pendingStatus,"");
                                    }



                                }
                            });
                            dialog.setNegativeButton("İptal Et", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(CyrovioOgretmenModuluDetay.this,"İşlem İptal Edildi",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            });
                            AlertDialog dialog2=dialog.create();
                            dialog2.show();
                        }
            }

        });

    // Saving does not close this form; only the confirmation dialog closes.
    faaliyetKayitDialog.setContentView(dialogView);
    faaliyetKayitDialog.show();





    }
   /**
    * Makes a grid item that is not a stored record, for the weekly view: faaliyetTuru carries the
    * viewType string ("1" for a day header, "2" for an empty-day row in the shown callers),
    * dosyaID carries the text, dosyaAdi is "gun", and index -1 can never equal a stored key, since
    * keys start at 1.
    */
   private ActivityDetail createPlaceholder(String day, final String viewType) {
    ActivityDetail placeholder = new ActivityDetail();
    placeholder.eslestirmeKodu = "";
    placeholder.faaliyetGonderen = "";
    placeholder.faaliyetTuru = viewType;
    placeholder.faaliyetAciklamaDanisman = "";
    placeholder.faaliyetAciklamaOgrenci = "";
    placeholder.faaliyetKayitZamani = "";
    placeholder.faaliyetBaslangicZamani = "";
    placeholder.faaliyetBitisZamani = "";
    placeholder.faaliyetSonlandirmaZamani = "";
    placeholder.dosyaID = day;
    placeholder.dosyaAdi = "gun";
    placeholder.faaliyetDers = "";
    placeholder.faaliyetKonu = "";
    placeholder.faaliyetKazanim = "";
    placeholder.dogruSayisi = "";
    placeholder.yanlisSayisi = "";
    placeholder.cozulenSoruSayisi = "";
    placeholder.onayDanisman = "";
    placeholder.goster = "";
    placeholder.viewType = 3;
    placeholder.index = -1;
    placeholder.hedefSoruSayisi = "";
    placeholder.onerilenKaynak = "";
    placeholder.flag = 0;
    placeholder.sinavAdi = "";
    placeholder.sinavTarihi = "";
    placeholder.sinavYayinEvi = "";
    placeholder.sinavToplamSuresi = "";
    placeholder.sinavGrupKodu = "";
    placeholder.islemSirasi = "";
    placeholder.sinavYanlisDogru = "";
    return placeholder;
}

    /**
     * Sets up the screen in the order the rest depends on: dateFormat first, then the intent
     * extras, week and filter buttons, title, auth listener, progressDialog and the add button,
     * and only at the end the first loadActivities, which needs both progressDialog and
     * dateFormat.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyrovio_ogretmen_modulu_detay);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        // Pattern dd/MM/yyyy with the default locale; every date string in this class goes through
        // it.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy");


        emptyView = (RelativeLayout)findViewById(R.id.cyrovio_detay_empty_view);

       emptyView.setVisibility(View.GONE);

        activityGrid=(GridView) findViewById(R.id.gridView_faaliyet);
      // A missing extra makes the field null, replacing the empty default from the initializer.
      studentId = intent.getStringExtra("OgrenciCyrovioID");
      studentName = intent.getStringExtra("OgrenciCyrovioOgrenciAdi");
    gradeLevel = intent.getStringExtra("OgrenciSinifSeviyesi");
        recordColor=intent.getStringExtra("KayitRenk");
       countView=(TextView) findViewById(R.id.tv_faaliyet_sayisi);
        filterLayout = (LinearLayout)findViewById(R.id.ll_faaliyet_filter_options);

        currentDate = dateFormat.format(new Date());
           // These starting values are not used by the buttons, which recompute them from
           // currentDate.
           weekStart = addDays(currentDate,dateFormat,-7);
        weekEnd = addDays(currentDate,dateFormat,7);

        prevWeekButton = (LinearLayout) findViewById(R.id.ll_btn_goPrevWeek);
        todayButton = (LinearLayout) findViewById(R.id.ll_btn_goCurrentDate);
        nextWeekButton = (LinearLayout) findViewById(R.id.ll_btn_goNextWeek);
        // Moves currentDate back seven days and reloads with the current filter, and
        // loadActivities snaps it to that week's Monday; each tap steps one week.
        prevWeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                weekStart = addDays(currentDate,dateFormat,-7);
                currentDate = weekStart;
                loadActivities(filterType,currentDate);

            }
        });
        // Returns to the week holding today.
        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDate = dateFormat.format(new Date());
                loadActivities(filterType,currentDate);
            }
        });
        nextWeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekEnd = addDays(currentDate,dateFormat,7);
                currentDate = weekEnd;
                loadActivities(filterType,currentDate);
            }
        });
        // The seven filter radios are unchecked by hand in each handler, leaving only the tapped
        // one checked.
        final RadioButton haftalikBtn = (RadioButton)findViewById(R.id.rb_filter_haftalik);
        final RadioButton odevBtn = (RadioButton)findViewById(R.id.rb_filter_odev);
        final RadioButton duyuruBtn = (RadioButton)findViewById(R.id.rb_filter_bilgilendirme);
        final RadioButton denemeBtn = (RadioButton)findViewById(R.id.rb_filter_deneme);
        final RadioButton tamamlandiBtn = (RadioButton)findViewById(R.id.rb_filter_tamamlandi);
        final RadioButton tumuBtn = (RadioButton)findViewById(R.id.rb_filter_tumu);
        final RadioButton bekleyenBtn = (RadioButton)findViewById(R.id.rb_filter_bekleyen);
        // Overdue list, filter 8; the layout used only by the weekly view is hidden.
        bekleyenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filterLayout.setVisibility(View.GONE);
                haftalikBtn.setChecked(false);
                odevBtn.setChecked(false);
                duyuruBtn.setChecked(false);
                denemeBtn.setChecked(false);
               tamamlandiBtn.setChecked(false);
                tumuBtn.setChecked(false);
                filterType=8;
                loadActivities(filterType,currentDate);


            }
        });
        // The weekly view, filter 1, is the only one that shows filterLayout.
        haftalikBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filterLayout.setVisibility(View.VISIBLE);
                duyuruBtn.setChecked(false);
                odevBtn.setChecked(false);
                denemeBtn.setChecked(false);
                tamamlandiBtn.setChecked(false);
                bekleyenBtn.setChecked(false);
                tumuBtn.setChecked(false);
                filterType=1;
                loadActivities(filterType,currentDate);


            }
        });

        // Open homework, filter 7.
        odevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filterLayout.setVisibility(View.GONE);
                haftalikBtn.setChecked(false);
                duyuruBtn.setChecked(false);
                denemeBtn.setChecked(false);
                tamamlandiBtn.setChecked(false);
                bekleyenBtn.setChecked(false);
                tumuBtn.setChecked(false);
                filterType=7;
                loadActivities(filterType,currentDate);


            }
        });
        // Information records, filter 3.
        duyuruBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                haftalikBtn.setChecked(false);
                filterLayout.setVisibility(View.GONE);
                odevBtn.setChecked(false);
                denemeBtn.setChecked(false);
                tamamlandiBtn.setChecked(false);
                tumuBtn.setChecked(false);
                bekleyenBtn.setChecked(false);
                filterType=3;
                loadActivities(filterType,currentDate);

            }
        });
        // Practice exams, filter 4.
        denemeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                haftalikBtn.setChecked(false);
                filterLayout.setVisibility(View.GONE);
                odevBtn.setChecked(false);
                duyuruBtn.setChecked(false);
                tamamlandiBtn.setChecked(false);
                bekleyenBtn.setChecked(false);
                tumuBtn.setChecked(false);
                filterType = 4;
                loadActivities(filterType,currentDate);

            }
        });
        // Completed homework, filter 5.
        tamamlandiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                haftalikBtn.setChecked(false);
                odevBtn.setChecked(false);
                filterLayout.setVisibility(View.GONE);
                duyuruBtn.setChecked(false);
                bekleyenBtn.setChecked(false);
                denemeBtn.setChecked(false);
                tumuBtn.setChecked(false);
                filterType=5;
                loadActivities(filterType,currentDate);

            }
        });
        // All shown records, filter 6, handled by the fallback branch in loadActivities.
        tumuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                haftalikBtn.setChecked(false);
                odevBtn.setChecked(false);
                duyuruBtn.setChecked(false);
                denemeBtn.setChecked(false);
                bekleyenBtn.setChecked(false);
                filterLayout.setVisibility(View.GONE);
                tamamlandiBtn.setChecked(false);
                filterType=6;
                loadActivities(filterType,currentDate);

            }
        });
        RelativeLayout loadingLayout = (RelativeLayout)findViewById(R.id.rl_progress_bar_cyrovio_detay);

        ((RelativeLayout)findViewById(R.id.rl_cyrovio_detay_content)).setVisibility(View.VISIBLE);

        // An empty click listener makes the loading overlay clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Teacher mode titles with name and grade, putting "S:" before any grade other than Mezun;
        // other modes title with the name and Danışmanlığı.
        if(recordColor.equals("3")){
            if(gradeLevel.equals("Mezun")){
                getSupportActionBar().setTitle(studentName+"-"+gradeLevel);
            }else{
                getSupportActionBar().setTitle(studentName+"- S:"+gradeLevel);
            }
        }else{
            getSupportActionBar().setTitle(studentName+" Danışmanlığı");

        }



        auth = FirebaseAuth.getInstance();
        // When sign-in ends, opens LoginActivity and finishes this screen; it is added in onStart
        // and removed in onStop, so it reacts only while the screen is started.
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                if (firebaseAuth.getCurrentUser() == null) {
                    startActivity(new Intent(CyrovioOgretmenModuluDetay.this, LoginActivity.class));
                    finish();
                }
            }
        };

        // One dialog serves loading and saving; it cannot be cancelled, so it stays until a
        // callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("İşlem yapılıyor");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz...\nBu işlem biraz zaman alablir.");




         fab = (FloatingActionButton) findViewById(R.id.fab_add_new_faaliyet);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding needs dateHelper.isOnline(); teacher mode goes straight to the homework
                // dialog, and other modes choose between an information record and a practice
                // exam.
                if(dateHelper.isOnline()) {
                    if (recordColor.equals("3")) {
                        showActivityDialog(1, "1");
                    }else {
                         final Dialog pickOption = new Dialog(CyrovioOgretmenModuluDetay.this);

                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = layoutInflater.inflate(R.layout.faaliyet_sinav_options_dialog, null);
                        LinearLayout dialog_layout = (LinearLayout) dialogView;
                        final FrameLayout btnFaaliyet = (FrameLayout) dialog_layout.findViewById(R.id.fl_layout_faaliyet_kayit);
                        final FrameLayout btnSinav = (FrameLayout) dialog_layout.findViewById(R.id.fl_layout_sinav_kayit);
                        FrameLayout btnCikis = (FrameLayout) dialog_layout.findViewById(R.id.fl_layout_sinav_faaliyet_options_cikis);

                        btnCikis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pickOption.dismiss();
                                return;
                            }
                        });

                        btnFaaliyet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The option dialog stays open behind the form that opens over it.
                                showActivityDialog(2, "1");
                            }
                        });
                        btnSinav.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                showExamDialog();

                            }
                        });
                        pickOption.setContentView(dialogView);
                        pickOption.show();
                    }


                    }else{
                    Toast.makeText(CyrovioOgretmenModuluDetay.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }



            }
        });

        // First load: weekly filter on the week holding today.
        loadActivities(filterType,currentDate);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The auth listener is attached only while the screen is started.
        auth.addAuthStateListener(authListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (authListener != null) {
            auth.removeAuthStateListener(authListener);
        }
    }


    }
