/*
 * Lets the user pick a class and a tracking field, lists that class's students with their stored
 * arti, eksi, yarim and bos counters, and lets the user mark students and then add the marks to
 * the counters or reset the counters. It can also export a PDF class report. onCreate builds the
 * database references and opens the selection dialog of setCurrentScreenData. Confirming that
 * dialog resolves the field through derskodu and calls loadStudents, which hands the work to
 * StudentLoadListener and GradeLoadListener through the package-level static accessors. The shown
 * list always ends in one placeholder row, so every loop over students stops at getCount() - 2.
 * Saving and clearing both go through CalculateandWrite, which writes one student at a time in a
 * chain of success callbacks.
 */
package com.zenvoro.evraklarimyanimda.OdevTakipModulu;

import app.appointment.DateHelper;
import app.appointment.LocalCacheHelper;

import com.lowagie.text.Document;
import com.lowagie.text.Phrase;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;

import app.tracking.TrackingSource;
import app.tracking.StudentEntry;
import app.tracking.StudentRow;
import app.tracking.StudentTrackingAdapter;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NotGirisiActivity extends AppCompatActivity {


    private FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener authListener;

    private FirebaseUser user;
    private FirebaseDatabase database ;
    /**
     * Built during field initialisation with this activity. It supplies the online check, the
     * report date, the first-letter normalisation used for sorting, the permission helpers and the
     * settings screens opened from the menu and the class panel.
     */
    private DateHelper helper = new DateHelper(NotGirisiActivity.this);


    /**
     * Assigned in onCreate before setCurrentScreenData runs, since that method uses them at once.
     * All except derskoduref are keyed by user.s(). notlarref holds the counters under a lesson
     * key and then a student key, and derskoduref maps a field name to that lesson key.
     */
    private DatabaseReference notlarref;
    private DatabaseReference userreff ;
    private DatabaseReference sinifreff;
    private DatabaseReference derskoduref;
    private DatabaseReference dersprogramref;
    private DatabaseReference gorevyeriref;
    private ProgressDialog Kontrol=null;

    private LocalCacheHelper localCacheHelper = new LocalCacheHelper(this);
    /**
     * Number of grade reads that have reached GradeLoadListener.b in the current load.
     * StudentLoadListener resets it to 0 before starting the reads, and each arrival compares it
     * with loadedStudentCount to know when the whole class is in.
     */
    private int SayacSatir=0;
    /**
     * BranslarList holds the distinct second parts found in the lesson schedule, sorted.
     * TakipAlanList is the field spinner content: the prompt, five fixed fields, then those
     * entries. BranslarListExcel is a copy of TakipAlanList kept for the report, with the prompt
     * still at index 0.
     */
    private ArrayList<String> BranslarList=new ArrayList<String>();
    private ArrayList<String> TakipAlanList=new ArrayList<String>();
    private ArrayList<String> BranslarListExcel=new ArrayList<String>();
    /**
     * Parallel lists in which position i of SinifList is the label shown in the class spinner and
     * position i of SinifListExcel is its key. Index 0 pairs the prompt with "0".
     * ExcelExportMethod declares local lists with the same names, which hide these inside it.
     */
    private ArrayList<String> SinifList=new ArrayList<String>();
    private ArrayList<String> SinifListExcel=new ArrayList<String>();
    /**
     * Key of the chosen class in the form part0,part1,part2, or empty while the spinner prompt is
     * selected. StudentLoadListener matches each student's sinifi against it.
     */
    private String SelectedField="";
    private ProgressDialog progressDialog = null;
    private TrackingSource gradeModel;
    /**
     * Sort mode read by SortStudentList: 0 and 2 sort ascending and 1 sorts descending.
     * GradeLoadListener sets it back to 0 after every load.
     */
    private int sirala = 0;
    /**
     * Set to 0 in onCreate and to 1 when the sort container reopens the selection dialog. Only at
     * 0 does cancelling that dialog without a chosen field open it again.
     */
    private int durum=0;
    private LinearLayout islemLayout;
    /**
     * Static so that the static getLoadingDialog can return it. onCreate creates a new instance
     * each time the activity is created.
     */
    private static ProgressDialog loadingDialog1;
    private ProgressDialog processingDialog;
    private Spinner branslarspinner;
    private String selectedClassName;
    private int selectedClassIndex;
    private TextView textView;
    private FrameLayout siralakontrol;
    private ImageView resimkontrol;
    private Button ExportBtn;
    private Button UndoBtn;
    private Button SaveBtn;
    private ListView itemsList;
    /**
     * Number of hours per day scanned in the lesson schedule. It comes from haftalikderssaati, or
     * is 8 when that value is absent.
     */
    private int  Derssaati=0;
    /**
     * Written by the listeners during a load. visibleCount becomes 1 once any grade row arrives,
     * activeStudentCount becomes 1 once any grade read is started, and loadedStudentCount is the
     * number of students matching the chosen class.
     */
    private int visibleCount;
    private int activeStudentCount;
    private int loadedStudentCount;
    /**
     * Name of the chosen tracking field, or empty while the spinner prompt is selected. onCreate
     * sets it to empty before any dialog exists because the cancel listener and the panel call
     * equals on it.
     */
    private String AlanSecimi;

    private RadioGroup radioGroup;
    private RadioButton radioBlack;
    private RadioButton radioGreen;
    private RadioButton radioRed;
    private RadioButton radioGray;

    /**
     * Returns the static dialog so the nested listeners inside ExcelExportMethod dismiss the same
     * instance that was shown when the export started.
     */
    private static ProgressDialog getLoadingDialog() {
        return loadingDialog1;
    }

    /**
     * Package-level static accessors that let StudentLoadListener and GradeLoadListener read and
     * change this activity's private state during a load. They only get or set and do no checks.
     */
    static void setLoadedCount(NotGirisiActivity activity, int count) {
        activity.SayacSatir = count;
    }

    static int getLoadedCount(NotGirisiActivity activity) {
        return activity.SayacSatir;
    }

    static void setLoadedStudentCount(NotGirisiActivity activity, int count) {
        activity.loadedStudentCount = count;
    }

    static int getLoadedStudentCount(NotGirisiActivity activity) {
        return activity.loadedStudentCount;
    }

    static void setVisibleCount(NotGirisiActivity activity, int count) {
        activity.visibleCount = count;
    }

    static int getVisibleCount(NotGirisiActivity activity) {
        return activity.visibleCount;
    }

    static void setActiveStudentCount(NotGirisiActivity activity, int count) {
        activity.activeStudentCount = count;
    }

    static int getActiveStudentCount(NotGirisiActivity activity) {
        return activity.activeStudentCount;
    }

    static DatabaseReference getGradesRef(NotGirisiActivity activity) {
        return activity.notlarref;
    }

    static ProgressDialog getProgressDialog(NotGirisiActivity activity) {
        return activity.progressDialog;
    }

    static LinearLayout getActionLayout(NotGirisiActivity activity) {
        return activity.islemLayout;
    }

    static FrameLayout getSortContainer(NotGirisiActivity activity) {
        return activity.siralakontrol;
    }

    static ImageView getSortIcon(NotGirisiActivity activity) {
        return activity.resimkontrol;
    }

    static void setGradeModel(NotGirisiActivity activity, TrackingSource model) {
        activity.gradeModel = model;
    }

    static TrackingSource getGradeModel(NotGirisiActivity activity) {
        return activity.gradeModel;
    }

    static ListView getStudentList(NotGirisiActivity activity) {
        return activity.itemsList;
    }

    static void setSortMode(NotGirisiActivity activity, int mode) {
        activity.sirala = mode;
    }

    /**
     * The copy of the cell that goes into the table, with the given padding (the report pads the
     * cell it adds).
     */
    private static PdfPCell padded(PdfPCell cell, float padding) {
        PdfPCell added = new PdfPCell(cell);
        added.setPadding(padding);
        return added;
    }

    // Handles the student after index i and calls itself again once that write succeeds.
    // a==1 adds the selected marks to the counters, any other value resets them to zero.
    private void CalculateandWrite(ArrayList<StudentEntry> studentItemArray, int i, int a) {

        // Only the first call of a chain passes -1. Dismissing and then showing again restarts
        // processingDialog, closing any instance left over from an earlier chain.
        if(i==-1){
            if(processingDialog.isShowing())
                processingDialog.dismiss();

            processingDialog.show();
        }
        // Moves on to the student this call handles. Each success callback passes its own index
        // back in, so the chain walks 0, 1, 2 and so on up to size - 1.
        i=i+1;

        // Once the index passes the last student, the final else branch closes the chain. With an
        // empty list this happens on the very first call.
        if(studentItemArray.size()>i) {
            if (a==1) {

                // In add mode a student with the bos mark selected is skipped without any write,
                // and the else branch moves on to the next index at once.
                if(studentItemArray.get(i).isBosSelected()==false)
                {
                    // Counters are stored as strings and parsed here, so a non-numeric value
                    // throws NumberFormatException. Example: arti "3", the arti mark selected and
                    // getNoteCount() of 2 give a new arti of "5".
                    int GrafikArti=Integer.valueOf(studentItemArray.get(i).getArti());
                    int GrafikEksi=Integer.valueOf(studentItemArray.get(i).getEksi());
                    int GrafikYarim=Integer.valueOf(studentItemArray.get(i).getYarim());
                    int GrafikBos=Integer.valueOf(studentItemArray.get(i).getBos());
                    int NotAdet =studentItemArray.get(i).getNoteCount();

                    if(studentItemArray.get(i).isArtiSelected()==true)
                    {
                        GrafikArti = GrafikArti+NotAdet;
                    }
                    if(studentItemArray.get(i).isEksiSelected()==true)
                    {
                        GrafikEksi =GrafikEksi+NotAdet;
                    }
                    if(studentItemArray.get(i).isYarimSelected()==true)
                    {
                        GrafikYarim = GrafikYarim+NotAdet;
                    }
                    if(studentItemArray.get(i).isBosSelected()==true)
                    {
                        GrafikBos=GrafikBos+NotAdet;
                    }

                    // Final copies for the anonymous listeners below, because i is reassigned in
                    // this method.
                    final int finalI = i;
                    final ArrayList<StudentEntry> finalStudentItemArray = studentItemArray;
                    final int finalA = a;
                    Map<String, Object> update = new HashMap<String, Object>();
                    update.put("arti",String.valueOf(GrafikArti));
                    update.put("eksi",String.valueOf(GrafikEksi));
                    update.put("yarim",String.valueOf(GrafikYarim));
                    update.put("bos",String.valueOf(GrafikBos));
                    // The item is updated before the write is confirmed, so the list shows the new
                    // totals even while the write is pending.
                    studentItemArray.get(i).setArti(String.valueOf(GrafikArti));
                    studentItemArray.get(i).setEksi(String.valueOf(GrafikEksi));
                    studentItemArray.get(i).setYarim(String.valueOf(GrafikYarim));
                    studentItemArray.get(i).setBos(String.valueOf(GrafikBos));

                    // updateChildren changes only the four counters under the lesson key and the
                    // student's index. The next student is started only from onSuccess, so at most
                    // one write of the chain is in flight at a time.
                    notlarref.child(studentItemArray.get(i).getLessonKey()).child(String.valueOf(studentItemArray.get(i).getIndex())).updateChildren(update).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                            CalculateandWrite(finalStudentItemArray,finalI,finalA);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        // Nothing happens on failure, so a failed write ends the chain at this
                        // student. No later student is written and the completion branch is not
                        // reached.
                        @Override
                        public void onFailure(Exception e) {

                        }
                    }).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {

                            // Percentage of students handled so far. Example: the third of eight
                            // students gives 3 * 100 / 8 = 37.5, shown as 37%. The word after it
                            // shows the mode, Ekleniyor for 1 and Siliniyor otherwise.
                            double dRatio = ((finalI +1) * (double) 100 / (double) finalStudentItemArray.size());
                            if(finalA ==1) {
                                processingDialog.setMessage((int) dRatio + "%  Ekleniyor " + (finalI+1) + "/" + finalStudentItemArray.size());
                            }else{
                                processingDialog.setMessage((int) dRatio + "%  Siliniyor " + (finalI+1)  + "/" + finalStudentItemArray.size());
                            }
                        }
                    });


                }else{

                    // A skipped student moves straight on to the next index, in the same call
                    // stack rather than from a callback.
                    CalculateandWrite(studentItemArray,i,a);
                }
            }else{

                // Any mode other than 1 sets all four counters of every student to "0", whatever
                // marks are selected. Unlike the add path, the local item is changed only after
                // the write succeeds.
                final int finalI1 = i;
                final int finalA1 = a;
                final ArrayList<StudentEntry> finalStudentItemArray1 = studentItemArray;
                Map<String, Object> update = new HashMap<String, Object>();
                update.put("arti","0");
                update.put("eksi","0");
                update.put("yarim","0");
                update.put("bos","0");
                notlarref.child(studentItemArray.get(i).getLessonKey()).child(String.valueOf(studentItemArray.get(i).getIndex())).updateChildren(update).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        studentItemArray.get(finalI1).setArti("0");
                        studentItemArray.get(finalI1).setEksi("0");
                        studentItemArray.get(finalI1).setYarim("0");
                        studentItemArray.get(finalI1).setBos("0");
                        CalculateandWrite(finalStudentItemArray1,finalI1,finalA1);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                    }
                }).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {

                        double dRatio = ((finalI1 +1) * (double) 100 / (double) finalStudentItemArray1.size());
                        if(finalA1 ==1) {
                            processingDialog.setMessage((int) dRatio + "%  Ekleniyor " + (finalI1+1) + "/" + finalStudentItemArray1.size());
                        }else{
                            processingDialog.setMessage((int) dRatio + "%  Siliniyor " + (finalI1+1)  + "/" + finalStudentItemArray1.size());
                        }
                    }
                });

            }
        }else {


            // End of the chain: the dialog closes, every mark is set back to the default bos
            // selection, and a completion dialog is shown.
            processingDialog.dismiss();
            // Checking radioBlack lets its group listener run ApplyGradeType(4) if it was not
            // already checked. The loop below sets the same flags directly for the case where it
            // was.
            radioBlack.setChecked(true);

            // Stops at getCount() - 2 so the trailing placeholder row is not cast or changed.
            for(int a1=0;a1<=itemsList.getCount()-2;a1++) {
                StudentTrackingAdapter adapter = (StudentTrackingAdapter) itemsList.getAdapter();
                StudentEntry studentLessonData = (StudentEntry) adapter.getItem(a1);
                studentLessonData.setArtiSelected(false);
                studentLessonData.setEksiSelected(false);
                studentLessonData.setYarimSelected(false);
                studentLessonData.setBosSelected(true);
                adapter.notifyDataSetChanged();
            }

            // Not cancelable, so only the close view dismisses it. The title depends on the mode:
            // the adding text for 1 and the clearing text for anything else.
            final Dialog alert = new Dialog(NotGirisiActivity.this);
            alert.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(NotGirisiActivity.this.LAYOUT_INFLATER_SERVICE);

            View layout=inflater.inflate(R.layout.alert_message, null);
            LinearLayout LL = (LinearLayout) layout;
            TextView textBaslik =LL.findViewById(R.id.baslik);
            RelativeLayout Close = LL.findViewById(R.id.close);
            Close.setVisibility(View.VISIBLE);

            if(a==1) {
                textBaslik.setText("Not Ekleme İşlemi Tamamlanmıştır");
            }else{
                textBaslik.setText("Not Silme İşlemi Tamamlanmıştır");
            }

            Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();
                }
            });

            alert.setContentView(layout);
            alert.show();
        }
    }

    /**
     * Builds a PDF report of the shown class with a score column for each tracking field and saves
     * it as download/O12_Ogrenci_Takip_Sinif_Raporu.pdf under external storage. All work runs
     * inside the b callback of the listener passed to notlarref, which in turn nests a listener
     * for derskoduref, so both DataSnapshots are at hand when the rows are scored.
     */
    private void ExcelExportMethod() {

        // The shared loading dialog is closed if it is still up and then shown for this export.
        // The nested callbacks dismiss it when they finish.
        if(loadingDialog1.isShowing())
            loadingDialog1.dismiss();

        loadingDialog1.show();

        // These locals hide the fields of the same names. SinifListExcel receives each derskodu
        // child's key and SinifList what ds.h() returns for that child, in the same order, so one
        // index links a field name to its lesson key.
        final ArrayList<String> SinifList=new ArrayList<String>();
        final ArrayList<String> SinifListExcel=new ArrayList<String>();

        SinifList.clear();
        SinifListExcel.clear();
        notlarref.b(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

                getLoadingDialog().dismiss();

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When c() is false on the notlarref snapshot, no report is built and only the
                // dialog is dismissed.
                if (dataSnapshot.c()) {

                    derskoduref.b(new ValueEventListener() {
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            getLoadingDialog().dismiss();
                        }

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot1) {

                            for (DataSnapshot ds: dataSnapshot1.getChildren()) {
                                String uidNot = ds.getKey();
                                String uidNotagent = (String) ds.h();
                                SinifList.add(uidNotagent);
                                SinifListExcel.add(uidNot);
                            }

                            Document document = new Document();
                            document.setPageSize(PageSize.A4.rotate());
                            document.setDocumentLanguage("tr-TR");
                            // The same fixed path is used every time, so opening a
                            // FileOutputStream on it overwrites the previous report.
                            String outPath = Environment.getExternalStorageDirectory()+"/download/O12_Ogrenci_Takip_Sinif_Raporu.pdf";

                            // The report date is the first entry of helper.getDateList(). The
                            // class name is the part of textView before the first "-", which
                            // loadStudents wrote as class-field.
                            String date_n = helper.getDateInfo().get(0).toString();
                            String[]Array=textView.getText().toString().split("-");
                            try {
                                // Setup font
                                BaseFont bfTimesRoman = BaseFont.createFont("Courier", "CP1254", false);
                                BaseFont bfHelvetica = BaseFont.createFont("Helvetica", "iso-8859-9", false);
                                Font timesFont = new Font(bfTimesRoman, 12f, 0, java.awt.Color.BLACK);
                                Font boldTimesFont = new Font(bfTimesRoman, 14f, 1, java.awt.Color.BLACK);
                                Font tableFont = new Font(bfTimesRoman, 12f, 0, java.awt.Color.BLACK) ;
                                // Create Document

                                FileOutputStream outstr = new FileOutputStream(outPath);

                                PdfWriter.getInstance(document, outstr);

                                document.open();


                                // Create Report Table and Table Header
                                // Report Header
                                PdfPTable table = new PdfPTable(BranslarListExcel.size() + 2);

                                // The table is sized BranslarListExcel.size() + 2 to match the
                                // header row: S.NO, AD SOYAD, one cell per entry from index 1, and
                                // TOPLAM PUAN. Example: 8 entries give 2 + 7 + 1 = 10 cells, which
                                // is 8 + 2.
                                table.setWidthPercentage(100f);
                                table.setHorizontalAlignment(1);

                                PdfPCell c_1=null;


                                c_1 = new PdfPCell(new Phrase("Öğrenci Takip Modülü Sınıf Raporu"+'\n'+'\n'+"Rapor Tarihi : " +date_n + '\n'+'\n'+Array[0] + " SINIFI\n", boldTimesFont));
                                if(c_1!=null)
                                {
                                    c_1.setVerticalAlignment(1);
                                    c_1.setColspan(BranslarListExcel.size() + 2);
                                    c_1.setBorderWidth(0.0f);
                                    c_1.setHorizontalAlignment(1);
                                    table.addCell(padded(c_1, 5.0f));
                                }

                                c_1 = new PdfPCell(new Phrase("S.NO", boldTimesFont));
                                if(c_1!=null)
                                {
                                    c_1.setVerticalAlignment(1);
                                    c_1.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                    c_1.setFixedHeight(60.0f);
                                    c_1.setHorizontalAlignment(1);
                                    table.addCell(padded(c_1, 5.0f));
                                }

                                c_1 = new PdfPCell(new Phrase("AD SOYAD", boldTimesFont));
                                if(c_1!=null)
                                {
                                    c_1.setVerticalAlignment(1);
                                    c_1.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                    c_1.setFixedHeight(60.0f);
                                    c_1.setHorizontalAlignment(1);
                                    table.addCell(padded(c_1, 5.0f));
                                }


                                // Starts at 1 to leave out the spinner prompt, which
                                // setCurrentScreenData places at index 0 of BranslarListExcel.
                                for(int a=1;a<=BranslarListExcel.size()-1;a++)
                                {
                                    c_1 = new PdfPCell(new Phrase(BranslarListExcel.get(a), boldTimesFont));
                                    if(c_1!=null)
                                    {
                                        c_1.setVerticalAlignment(1);
                                        c_1.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                        c_1.setFixedHeight(60.0f);
                                        c_1.setHorizontalAlignment(1);
                                        table.addCell(padded(c_1, 5.0f));
                                    }
                                }

                                c_1 = new PdfPCell(new Phrase("TOPLAM PUAN", boldTimesFont));

                                if(c_1!=null)
                                {
                                    c_1.setVerticalAlignment(1);
                                    c_1.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                    c_1.setFixedHeight(60.0f);
                                    c_1.setHorizontalAlignment(1);
                                    table.addCell(padded(c_1, 5.0f));
                                }

                                // Report Data
                                int sinifNo=0;
                                // One row per student in the current list order, skipping the
                                // placeholder row. The S.NO cell is the running row count, not the
                                // student's stored index.
                                for(int a=0;a<=itemsList.getCount()-2;a++) {
                                    StudentTrackingAdapter adapter = (StudentTrackingAdapter) itemsList.getAdapter();
                                    StudentEntry studentLessonData = (StudentEntry) adapter.getItem(a);

                                    sinifNo=sinifNo+1;
                                    c_1 = new PdfPCell(new Phrase(String.valueOf(sinifNo), timesFont));
                                    table.addCell(padded(c_1, 5.0f));

                                    c_1 = new PdfPCell(new Phrase(studentLessonData.getStudentNo()+" "+studentLessonData.getFullName(), timesFont));
                                    table.addCell(padded(c_1, 5.0f));
                                    double DersLoginSonuc=0;
                                    // A field gets a cell only when its name has a derskodu entry.
                                    // Its score is read from the notlarref snapshot under that
                                    // lesson key and the student's index, and a student without
                                    // arti there gets "0" and adds nothing to the total.
                                    for(int b=0;b<=BranslarListExcel.size()-1;b++)
                                    {
                                        String BransKoduCoz=BranslarListExcel.get(b);
                                        if(SinifListExcel.contains(BransKoduCoz))
                                        {
                                            int fPosition = SinifListExcel.indexOf(BransKoduCoz);
                                            String LessonKey=SinifList.get(fPosition);
                                            if(dataSnapshot.child(LessonKey).child(String.valueOf(studentLessonData.getIndex())).child("arti").h()!=null) {

                                                String arti = (String) dataSnapshot.child(LessonKey).child(String.valueOf(studentLessonData.getIndex())).child("arti").h();
                                                String eksi = (String) dataSnapshot.child(LessonKey).child(String.valueOf(studentLessonData.getIndex())).child("eksi").h();
                                                String yarim = (String) dataSnapshot.child(LessonKey).child(String.valueOf(studentLessonData.getIndex())).child("yarim").h();
                                                // The score is arti plus half of yarim minus eksi,
                                                // and bos is not counted. Example: arti 4, yarim 3
                                                // and eksi 1 give 4 + 1.5 - 1 = 4.5, which is also
                                                // added to the student's TOPLAM PUAN cell.
                                                double dersSonuc = (Double.valueOf(arti) + (Double.valueOf(yarim) / 2)) - Double.valueOf(eksi);
                                                DersLoginSonuc = DersLoginSonuc + dersSonuc;
                                                c_1 = new PdfPCell(new Phrase(String.valueOf(dersSonuc), timesFont));
                                                table.addCell(padded(c_1, 5.0f));
                                            }else{
                                                c_1 = new PdfPCell(new Phrase("0", timesFont));
                                                table.addCell(padded(c_1, 5.0f));
                                            }
                                        }
                                    }

                                    c_1 = new PdfPCell(new Phrase(String.valueOf( DersLoginSonuc), timesFont));
                                    table.addCell(padded(c_1, 5.0f));

                                }

                                document.add(table);
                                document.addCreator("@string/uygulama_adi");
                                document.close();


                                // Points at the same path as the stream. FileProvider later turns
                                // it into a content URI using the authority formed from the
                                // package name plus ".provider".
                                final File f = new File(Environment.getExternalStorageDirectory()+"/download/O12_Ogrenci_Takip_Sinif_Raporu.pdf");

                                getLoadingDialog().dismiss();


                                final AlertDialog.Builder builder = new AlertDialog.Builder(NotGirisiActivity.this);
                                LayoutInflater inflater = (LayoutInflater) NotGirisiActivity.this.getSystemService(NotGirisiActivity.this.LAYOUT_INFLATER_SERVICE);
                                View layout = inflater.inflate(R.layout.alert_message, null);
                                LinearLayout LL = (LinearLayout) layout;
                                TextView textMesaj = LL.findViewById(R.id.mesaj);
                                TextView textBaslik = LL.findViewById(R.id.baslik);


                                textMesaj.setText(Array[0]+" Sınıfı ile ilgili rapor cihazınıza indirilmiştir, yapmak istediğiniz işlemi seçiniz");
                                textBaslik.setText("İşlem Tamamlandı.Dosyayı açmak ister misiniz?");

                                builder.setView(layout);
                                // Aç opens the report through a content URI and grants the viewer
                                // read permission. If no app handles application/pdf, the
                                // ActivityNotFoundException is caught and a toast is shown.
                                builder.setPositiveButton("Aç", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int whichButton) {
                                        try {
                                            dialog.cancel();
                                            Uri path = FileProvider.getUriForFile(NotGirisiActivity.this, NotGirisiActivity.this.getPackageName() + ".provider", f);

                                            Intent showPdf = new Intent();

                                            showPdf.setDataAndType(path, "application/pdf");
                                            showPdf.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            NotGirisiActivity.this.startActivity(showPdf);
                                        } catch (ActivityNotFoundException ex) {

                                            Toast.makeText(NotGirisiActivity.this, "Dosya açma işleminde hata oluştu", Toast.LENGTH_LONG).show();

                                        }
                                    }
                                });
                                builder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int whichButton) {
                                        dialog.cancel();
                                    }
                                });

                                // Paylaş sends the same content URI through an ACTION_SEND chooser
                                // with read permission. Any exception while building or starting
                                // the chooser ends in a toast.
                                builder.setNeutralButton("Paylaş", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int whichButton) {

                                        try {
                                            dialog.cancel();
                                            Intent i = new Intent(Intent.ACTION_SEND);
                                            i.setType("*/*");
                                            i.putExtra(Intent.EXTRA_TEXT, getApplicationInfo().loadLabel(getPackageManager()).toString());
                                            i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(NotGirisiActivity.this, NotGirisiActivity.this.getPackageName() + ".provider", f));
                                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                            NotGirisiActivity.this.startActivity(Intent.createChooser(i, "Paylaşım Yeri Seçiniz"));
                                        } catch (Exception e) {
                                            Toast.makeText(NotGirisiActivity.this, "Paylaşım sırasında hata oluştu", Toast.LENGTH_LONG).show();
                                        }

                                    }

                                });

                                builder.show();

                            } catch (Exception dfex) {
                            }

                        }
                    });
                } else {
                    getLoadingDialog().dismiss();
                }
            }
        });


    }

    /**
     * Reorders the shown students by name and rebuilds the list from new StudentRow objects. Each
     * sort key is the normalised first letter plus the name from its second to its next-to-last
     * character, followed by the stored index and the list position after commas. Equal names
     * therefore fall back to comparing those numbers as text, and the position is read back after
     * sorting to find the item.
     */
    private void SortStudentList() {

        ArrayList<StudentRow> participantList = new ArrayList<StudentRow>();
        participantList.clear();

        final Resources resources =getResources();
        StudentTrackingAdapter adapter = (StudentTrackingAdapter) itemsList.getAdapter();
        ArrayList<String> SortObject=new ArrayList<String>();
        SortObject.clear();


        int SortSize1=itemsList.getCount()-2;
        for(int a=0;a<=SortSize1;a++)
        {

            StudentEntry studentLessonData1 = (StudentEntry) adapter.getItem(a);
            // Needs a fullName of at least two characters. With one character, substring(1, 0)
            // throws StringIndexOutOfBoundsException.
            String Isim=studentLessonData1.getFullName().substring(0, 1);
            String Soyisim=studentLessonData1.getFullName().substring(1, studentLessonData1.getFullName().length()-1);

            Isim=helper.normalizeLetter(Isim);
            Isim=Isim+Soyisim;


            SortObject.add(Isim+","+String.valueOf(studentLessonData1.getIndex())+","+a);

        }

        // Modes 0 and 2 sort ascending, and mode 1 sorts and then reverses. The icon id set in the
        // descending branch is the same one GradeLoadListener sets after a load.
        if(sirala==0)
        {
            Collections.sort(SortObject);
            resimkontrol.setImageResource(R.drawable.kontrol_ikon);

        }else if(sirala==1) {
            Collections.sort(SortObject);
            Collections.reverse(SortObject);
            resimkontrol.setImageResource(R.drawable.siralama_ikon);

        }
        else {
            Collections.sort(SortObject);
            resimkontrol.setImageResource(R.drawable.kontrol_ikon);
        }

        for(int b=0;b<=SortObject.size()-1;b++)
        {

            String[] Deger = SortObject.get(b).split(",");
            String Recalled=Deger[2];
            StudentEntry studentLessonData2 = (StudentEntry) adapter.getItem(Integer.valueOf(Recalled));

            StudentRow studentRowObj = new StudentRow();
            // rowType comes from the stored index % 2, not from the new position. Only the stored
            // fields are copied, and the items' selected-mark flags are not carried into the new
            // rows.
            studentRowObj.rowType = studentLessonData2.getIndex() % 2;
            studentRowObj.studentNo =studentLessonData2.getStudentNo();
            studentRowObj.fullName =studentLessonData2.getFullName();
            studentRowObj.lessonKey=studentLessonData2.getLessonKey();
            studentRowObj.index =studentLessonData2.getIndex();
            studentRowObj.imageCode =studentLessonData2.getImageCode();
            studentRowObj.icon=studentLessonData2.getIcon();
            studentRowObj.arti =studentLessonData2.getArti();
            studentRowObj.eksi=studentLessonData2.getEksi();
            studentRowObj.yarim=studentLessonData2.getYarim();
            studentRowObj.bos=studentLessonData2.getBos();
            studentRowObj.classKey=studentLessonData2.getClassKey();
            participantList.add(studentRowObj);

            adapter.notifyDataSetChanged();
        }

        // trailing placeholder row of the list
        StudentRow studentRowObj = new StudentRow();
        // Built the same way, with rowType 3 and studentNo "yok", as the placeholder made in
        // GradeLoadListener, so loops that stop at getCount() - 2 still skip it.
        studentRowObj.rowType = 3;
        studentRowObj.studentNo ="yok";
        studentRowObj.fullName ="";
        studentRowObj.index=0;
        studentRowObj.lessonKey="";
        studentRowObj.arti="";
        studentRowObj.eksi="";
        studentRowObj.yarim="";
        studentRowObj.imageCode="";
        studentRowObj.icon=resources.getDrawable(R.drawable.adult_bold_btn_flat_green_light_100);
        studentRowObj.bos="";
        studentRowObj.classKey="";
        participantList.add(studentRowObj);

        // A new model and adapter replace the previous ones, so later loops read the reordered
        // items.
        gradeModel = new TrackingSource(participantList);
        StudentTrackingAdapter myadapter = new StudentTrackingAdapter(NotGirisiActivity.this, gradeModel);
        itemsList.setAdapter(myadapter);
        Toast.makeText(NotGirisiActivity.this,"Sıralama Başarılı",Toast.LENGTH_SHORT).show();
        // Advances the mode 0 to 1, 1 to 2 and 2 to 1. After the first ascending sort, each tap
        // therefore alternates between descending and ascending.
        if(sirala==0)
        {
            sirala=1;
        }else if(sirala==1)
        {
            sirala=2;
        }else{
            sirala=1;
        }

    }

    /**
     * Opens the class and tracking-field dialog and fills its two spinners from nested reads:
     * classes from sinifreff with labels from gorevyeriref, and fields from userreff followed by
     * dersprogramref. All lists are cleared first, so the repeat calls from the panel and the
     * cancel listener start from scratch. The progress dialog shown here is dismissed only on the
     * userreff path.
     */
    private void setCurrentScreenData() {

        progressDialog = new ProgressDialog(NotGirisiActivity.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Veri hazırlanıyor");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz");
        progressDialog.show();

        BranslarList.clear();
        TakipAlanList.clear();
        BranslarListExcel.clear();
        SinifList.clear();
        SinifListExcel.clear();

        // The prompt sits at index 0 of both class lists, so a spinner position can be used
        // directly as an index into SinifListExcel.
        SinifList.add("Sınıf Seçiniz...");
        SinifListExcel.add("0");
        selectedClassName="";
        selectedClassIndex=0;
        Dialog alert = new Dialog(NotGirisiActivity.this);
        View alertPopupView = getLayoutInflater().inflate(R.layout.alert_spinnerv2, null);
        Spinner FieldSpinner =  alertPopupView.findViewById(R.id.fieldspinner);
        TextView TakipAlaniPanel =  alertPopupView.findViewById(R.id.takipAlanıPanel);
        // Both panels stay hidden until the lesson schedule has been processed, which keeps the
        // dialog from being confirmed before the field list exists.
        TakipAlaniPanel.setVisibility(View.GONE);
        Spinner ClassSpinner =  alertPopupView.findViewById(R.id.classspinner);
        TextView SinifPanel =  alertPopupView.findViewById(R.id.sinifPanel);

        SinifPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    helper.openClassSettings(NotGirisiActivity.this);
            }
        });
        SinifPanel.setVisibility(View.GONE);

        sinifreff.b(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {


            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.c()) {
                    int sayac = (int) dataSnapshot.getChildrenCount();


                    // Classes are read from keys "1" up to the child count. For each class with
                    // goster "1", sinifi holds three comma-separated parts, and the first part
                    // keys its gorevyeri entry.
                    for (int i = 1; i <= sayac; i++) {

                        String SinifGoster = (String) dataSnapshot.child(String.valueOf(i)).child("goster").h();

                        if(SinifGoster.equals("1")) {
                            String SinifName = (String) dataSnapshot.child(String.valueOf(i)).child("sinifi").h();
                            if (SinifName != null) {

                                final String finalSinifName = SinifName;
                                final String[] Brans = SinifName.split(",");
                                gorevyeriref.child(String.valueOf(Brans[0])).b(new ValueEventListener() {
                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }

                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                        if (dataSnapshot.c()) {
                                        String SinifName2=(String) dataSnapshot.child("gorevyeri").h();

                                            String SinifGoster1=(String) dataSnapshot.child("goster").h();
                                            if (SinifGoster1.equals("1")) {
                                                // Skips a class that is already listed. The key
                                                // added below equals sinifi when sinifi has exactly
                                                // three parts.
                                                if (!SinifListExcel.contains(finalSinifName)) {
                                                    // The label depends on the second part. Examples:
                                                    // "5,0,A" gives the gorevyeri name + " Anasınıfı A",
                                                    // "5,13,B" gives the name + " Özel Eğitim B", and
                                                    // "5,7,C" gives the name + " 7C".
                                                    if ("0".equals(Brans[1])) {

                                                        SinifList.add(SinifName2 + " Anasınıfı " + Brans[2]);

                                                    }
                                                    else if ("13".equals(Brans[1])) {

                                                        SinifList.add(SinifName2 + " Özel Eğitim " + Brans[2]);

                                                    }


                                                    else {

                                                        SinifList.add(SinifName2+ " " + Brans[1] + Brans[2]);

                                                    }
                                                    SinifListExcel.add(Brans[0] + "," + Brans[1] + "," + Brans[2]);
                                                }
                                            }
                                        }

                                    }
                                });
                            }
                        }
                    }


                    // The adapter is built on SinifList itself, while the nested gorevyeri
                    // listeners may still be adding entries to it.
                    final ArrayAdapter<String> FieldAdapter1 = new ArrayAdapter<String>(NotGirisiActivity.this, R.layout.spinner_item, R.id.textspinner, SinifList);
                    ClassSpinner.setAdapter(FieldAdapter1);



                    ClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {



                        public void onItemSelected(AdapterView<?> adapterView,
                                                   View view,
                                                   int i,
                                                   long l) {


                            Object item = adapterView.getItemAtPosition(i);
                           selectedClassName=item.toString();
                           selectedClassIndex=i;
                            // Position 0 is the prompt and clears SelectedField. Any other
                            // position reads the key at the same index, which works because both
                            // lists share the prompt at index 0.
                            int a = i;
                            if (a != 0) {
                                SelectedField = SinifListExcel.get(selectedClassIndex);

                            } else {
                                SelectedField="";
                            }


                        }

                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });



                } else {


                    // When c() is false, only the prompt is listed, so SelectedField stays empty
                    // and the confirm panel reports a missing selection.
                    final ArrayAdapter<String> FieldAdapter1 = new ArrayAdapter<String>(NotGirisiActivity.this, R.layout.spinner_item, R.id.textspinner, SinifList);
                    ClassSpinner.setAdapter(FieldAdapter1);



                    ClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {



                        public void onItemSelected(AdapterView<?> adapterView,
                                                   View view,
                                                   int i,
                                                   long l) {


                            Object item = adapterView.getItemAtPosition(i);
                            selectedClassName=item.toString();
                            selectedClassIndex=i;
                            int a = i;
                            if (a != 0) {
                                SelectedField = SinifListExcel.get(selectedClassIndex);

                            } else {
                                SelectedField="";
                            }


                        }

                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                }

            }
        });

        userreff.b(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.c()) {

                    //Derssaati
                    if (dataSnapshot.child("haftalikderssaati").h() != null) {
                        // Parsed with Integer.valueOf, so a non-numeric value throws here before
                        // the schedule is read.
                        String OgretmenKoduLocal = (String) dataSnapshot.child("haftalikderssaati").h();
                        Derssaati = Integer.valueOf(OgretmenKoduLocal);
                    } else {
                        Derssaati = 8;
                    }


                    //Ders Saati Açılması

                    dersprogramref.b(new ValueEventListener() {

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // The schedule is handled only after Derssaati is known, because that
                            // value bounds the hours scanned.
                            if (dataSnapshot.c()) {
                                int ArliSayac = (int) dataSnapshot.getChildrenCount();


                                // Scans keys "day,hour" for days 1 to 7 and hours 1 to Derssaati.
                                // Each value is split on commas, and a second part other than "0"
                                // is added once. Example: key "2,3" holding "4,MAT" adds MAT
                                // unless it is already listed.
                                for (int a = 1; a <= 7; a++) {
                                    for (int b = 1; b <= Derssaati; b++) {
                                        String Kontrol = (String) dataSnapshot.child(String.valueOf(a) + "," + String.valueOf(b)).h();
                                        String KontrolSplit[] = Kontrol.split(",");

                                        if (!KontrolSplit[1].equals("0")) {
                                            int SayacBrans = 0;
                                            for (int c = 0; c <= BranslarList.size() - 1; c++) {
                                                if (BranslarList.get(c).equals(KontrolSplit[1])) {
                                                    SayacBrans = 1;
                                                }
                                            }
                                            if (SayacBrans == 0) {
                                                BranslarList.add(KontrolSplit[1]);
                                            }

                                        }
                                    }
                                }

                                // The five fixed fields follow the prompt, then the sorted
                                // schedule entries. BranslarListExcel copies the whole list,
                                // prompt included, for the report header.
                                Collections.sort(BranslarList);
                                TakipAlanList.add("Takip Alanını Seçiniz...");
                                TakipAlanList.add("Ödev Kontrolü");
                                TakipAlanList.add("Genel");
                                TakipAlanList.add("Davranış Değerlendirme");
                                TakipAlanList.add("Derse Katılım");
                                TakipAlanList.add("Kılık Kıyafet");
                                for (int z = 0; z <= BranslarList.size()-1 ; z++) {
                                    TakipAlanList.add(BranslarList.get(z));
                                }

                                for(int b=0;b<=TakipAlanList.size()-1;b++)
                                {
                                    BranslarListExcel.add(TakipAlanList.get(b));
                                }

                                final ArrayAdapter<String> FieldAdapter1 = new ArrayAdapter<String>(NotGirisiActivity.this, R.layout.spinner_item, R.id.textspinner, TakipAlanList);
                                FieldSpinner.setAdapter(FieldAdapter1);
                                TakipAlaniPanel.setVisibility(View.VISIBLE);
                                SinifPanel.setVisibility(View.VISIBLE);

                                FieldSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        Object item = parent.getItemAtPosition(position);
                                        int a = position;
                                        // Position 0 is the prompt and leaves AlanSecimi empty,
                                        // which the confirm panel and the cancel listener treat as
                                        // no field chosen.
                                        if (a != 0) {
                                            AlanSecimi = item.toString();


                                        } else {
                                            AlanSecimi = "";
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });



                                progressDialog.dismiss();
                            } else {


                                TakipAlaniPanel.setVisibility(View.GONE);
                                SinifPanel.setVisibility(View.GONE);

                                progressDialog.dismiss();
                            }
                        }
                    });

                } else {


                    TakipAlaniPanel.setVisibility(View.GONE);
                    SinifPanel.setVisibility(View.GONE);

                    progressDialog.dismiss();
                }
            }
        });




        // Confirm action. It first resets the list to the placeholder row alone and hides the
        // action buttons. It then either reopens the dialog when a class or field is missing, or
        // resolves the field through derskodu and loads the students.
        TakipAlaniPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(helper.isOnline())
                {

                    Resources resources =getResources();

                    islemLayout.setVisibility(View.GONE);
                    islemLayout.setEnabled(false);

                    ArrayList<StudentRow> participantList = new ArrayList<StudentRow>();
                    participantList.clear();

                    StudentRow studentRowObj = new StudentRow();
                    studentRowObj.rowType = 3;
                    studentRowObj.studentNo ="yok";
                    studentRowObj.fullName ="";
                    studentRowObj.index=0;
                    studentRowObj.imageCode="";
                    studentRowObj.icon=null;
                    participantList.add(studentRowObj);

                    gradeModel = new TrackingSource(participantList);
                    StudentTrackingAdapter adapter = new StudentTrackingAdapter(NotGirisiActivity.this, gradeModel);
                    itemsList.setAdapter(adapter);

                    // SelectedField is checked before AlanSecimi. If either is empty, the dialog
                    // is dismissed and setCurrentScreenData is called again, which opens a fresh
                    // dialog with reloaded lists.
                    if (SelectedField.equals("")) {
                        alert.dismiss();
                        Toast.makeText(NotGirisiActivity.this, "Takip Alanı ve Sınıf Seçimini Yapmalısınız!", Toast.LENGTH_SHORT).show();
                        islemLayout.setVisibility(View.GONE);
                        islemLayout.setEnabled(false);


                        textView.setText("Takip Alanı ve Sınıf Seçimi Yapınız");

                        setCurrentScreenData();

                    } else if (AlanSecimi.equals("")) {
                        alert.dismiss();
                        Toast.makeText(NotGirisiActivity.this, "Takip Alanı ve Sınıf Seçimini Yapmalısınız!", Toast.LENGTH_SHORT).show();
                        islemLayout.setVisibility(View.GONE);
                        islemLayout.setEnabled(false);


                        textView.setText("Takip Alanı ve Sınıf Seçimi Yapınız");

                        setCurrentScreenData();

                    } else {
                        alert.dismiss();




                        // The field name is the child key under derskodu, and the String from h()
                        // there becomes dersKodu, the lesson key for notlarref. When c() is false,
                        // nothing is loaded and the list keeps only the placeholder.
                        derskoduref.child(AlanSecimi).b(new ValueEventListener() {
                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }

                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                if(dataSnapshot.c())
                                {
                                    String DersKodu= (String) dataSnapshot.h();
                                    loadStudents(DersKodu,SelectedField,selectedClassName);
                                }

                            }
                        });
                    }
                }else{
                    Toast.makeText(NotGirisiActivity.this, "İnternet bağlantısını kontrol ediniz", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Cancelling with no field chosen reopens the dialog only when it was opened from onCreate
        // (durum 0). After the sort container has reopened it, cancelling just closes it.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {


                if(durum==0) {
                    if (AlanSecimi.equals("")) {
                        alert.dismiss();
                        Toast.makeText(NotGirisiActivity.this, "Takip Alanı Seçimini Yapmalısınız", Toast.LENGTH_SHORT).show();
                        setCurrentScreenData();
                    }
                }
            }
        });


        alert.setContentView(alertPopupView);
        alert.show();

    }

    /**
     * Sets exactly one mark flag on every student for i from 1 to 4: 1 arti, 2 eksi, 3 yarim and 4
     * bos, matching the green, red, gray and black radios. Any other value leaves the flags
     * unchanged but still notifies the adapter.
     */
    private void ApplyGradeType(int i) {

        for (int x = 0; x <= itemsList.getCount() - 2; x++) {
            StudentTrackingAdapter adapter = (StudentTrackingAdapter) itemsList.getAdapter();
            StudentEntry studentLessonData = (StudentEntry) adapter.getItem(x);

            if(i==1)
            {
                studentLessonData.setArtiSelected(true);
                studentLessonData.setEksiSelected(false);
                studentLessonData.setYarimSelected(false);
                studentLessonData.setBosSelected(false);
            }else if(i==2)
            {
                studentLessonData.setArtiSelected(false);
                studentLessonData.setEksiSelected(true);
                studentLessonData.setYarimSelected(false);
                studentLessonData.setBosSelected(false);
            }else if(i==3)
            {
                studentLessonData.setArtiSelected(false);
                studentLessonData.setEksiSelected(false);
                studentLessonData.setYarimSelected(true);
                studentLessonData.setBosSelected(false);
            }else if(i==4)
            {
                studentLessonData.setArtiSelected(false);
                studentLessonData.setEksiSelected(false);
                studentLessonData.setYarimSelected(false);
                studentLessonData.setBosSelected(true);
            }
            adapter.notifyDataSetChanged();
        }




    }

    /**
     * Starts loading the chosen class. It hides the action and sort controls until
     * GradeLoadListener shows them, and passes dersKodu and SelectedField to a StudentLoadListener
     * for the sinifreff snapshot.
     */
    public void loadStudents(final String dersKodu,final String SelectedField, final String selectedClassName) {

        final Resources resources =getResources();

        // Stored in the field so that StudentLoadListener, through getProgressDialog, dismisses
        // this instance.
        progressDialog = new ProgressDialog(NotGirisiActivity.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Veri hazırlanıyor");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz");
        progressDialog.show();
        islemLayout.setVisibility(View.GONE);
        islemLayout.setEnabled(false);

        siralakontrol.setVisibility(View.GONE);
        resimkontrol.setVisibility(View.GONE);
        String[] Brans = SelectedField.split(",");

        // Writes class-field into textView. The export button and the report later split this text
        // on "-" to get the class name and the field name.
        textView.setText(selectedClassName+"-"+AlanSecimi);


        sinifreff.b(new StudentLoadListener(this,SelectedField,dersKodu,resources));

    }









    /**
     * Sets up the dialogs, buttons, radio tints and database references, then opens the selection
     * dialog. The references must be assigned before setCurrentScreenData is called at the end,
     * because it uses them at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_takip);

        Toolbar toolbar =  findViewById(R.id.toolbarDers);
        setSupportActionBar(toolbar);

        // Neither dialog is cancelable, so each stays up until the code dismisses it.
        loadingDialog1 = new ProgressDialog(NotGirisiActivity.this);
        loadingDialog1.setMax(100);
        loadingDialog1.setMessage("Veri hazırlanıyor");
        loadingDialog1.setCancelable(false);
        loadingDialog1.setTitle("Lütfen bekleyiniz");

        processingDialog = new ProgressDialog(NotGirisiActivity.this);
        processingDialog.setMax(100);
        processingDialog.setMessage("Çalışılıyor..Bu işlem biraz zaman alabilir.");
        processingDialog.setCancelable(false);
        processingDialog.setTitle("Lütfen bekleyiniz");


        AlanSecimi="";
        islemLayout =  findViewById(R.id.AlanBtnSinifBtn);
        islemLayout.setVisibility(View.GONE);
        islemLayout.setEnabled(false);

        branslarspinner =  findViewById(R.id.fieldspinner);
        itemsList =  findViewById(R.id.students_list);
        durum=0;
        siralakontrol= findViewById(R.id.SortBtn);
        // The sort container reopens the selection dialog with durum set to 1. The icon,
        // resimkontrol, sorts the loaded list.
        siralakontrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(helper.isOnline())
                {

                    durum=1;
                    setCurrentScreenData();
                }else{
                    Toast.makeText(NotGirisiActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }


            }
        });
        siralakontrol.setVisibility(View.GONE);
        resimkontrol= findViewById(R.id.imageView19);
        resimkontrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SortStudentList();
            }
        });
        resimkontrol.setVisibility(View.GONE);

        ExportBtn = (Button) findViewById(R.id.ExportExcelBtn);
        ExportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(helper.isOnline())
                {

                    // After loadStudents, textView holds class-field, so index 0 names the class
                    // and index 1 the field in the button texts.
                    final String [] Brans = textView.getText().toString().split("-");
                    final Dialog alert = new Dialog(NotGirisiActivity.this);
                    LayoutInflater inflater = (LayoutInflater) NotGirisiActivity.this.getSystemService(NotGirisiActivity.this.LAYOUT_INFLATER_SERVICE);

                    View layout=inflater.inflate(R.layout.alert_message_buttonv2, null);
                    LinearLayout LL = (LinearLayout) layout;
                    TextView textMesaj = LL.findViewById(R.id.mesaj);
                    textMesaj.setText("Lütfen yapmak istediğiniz işlemi seçiniz");

                    ImageView IMGlayout = LL.findViewById(R.id.image);
                    IMGlayout.setImageResource(R.drawable.bitcoin_bg);

                    FrameLayout FrTop = LL.findViewById(R.id.frameTop);
                    FrameLayout FrMid = (FrameLayout) LL.findViewById(R.id.frameMid);
                    FrameLayout FrBot = (FrameLayout) LL.findViewById(R.id.frameBot);

                    Button btnyes = LL.findViewById(R.id.yes);
                    Button btno = LL.findViewById(R.id.no);
                    Button btnthird =  LL.findViewById(R.id.third);

                    Resources resources =getResources();
                    FrTop.setVisibility(View.VISIBLE);
                    FrMid.setVisibility(View.VISIBLE);
                    FrBot.setVisibility(View.GONE);

                    btnyes.setText("Seçilen  [" + Brans[1]+"]  Alanı Notlarını Sil");
                    btnyes.setTextColor(resources.getColor(R.color.colorRed));

                    btno.setText("Seçilen  ["+ Brans[0]+"]  Sınıf Raporunu Al");


                    btnthird.setText("");
                    btnyes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {




                            // Clearing is confirmed twice: this dialog closes and an AlertDialog
                            // asks again before CalculateandWrite runs in reset mode 2.
                            alert.dismiss();


                            final AlertDialog.Builder builder = new AlertDialog.Builder(NotGirisiActivity.this);
                            LayoutInflater inflater = (LayoutInflater) NotGirisiActivity.this.getSystemService(NotGirisiActivity.this.LAYOUT_INFLATER_SERVICE);
                            View layout=inflater.inflate(R.layout.alert_message, null);
                            LinearLayout LL = (LinearLayout) layout;
                            TextView textMesaj = LL.findViewById(R.id.mesaj);
                            TextView textBaslik = LL.findViewById(R.id.baslik);

                            textMesaj.setText("Dikkat");
                            textBaslik.setText(textView.getText() + " alanına ait tüm not bilgileri silinecektir.! " + '\n' + "ONAYLIYOR MUSUNUZ?");

                            builder.setView(layout);
                            builder.setPositiveButton("EVET", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int whichButton) {
                                    dialog.cancel();


                                    final ArrayList<StudentEntry> participantList = new ArrayList<StudentEntry>();
                                    participantList.clear();
                                    // Collects every student except the placeholder. Passing -1
                                    // makes the chain show its dialog and start at index 0.
                                    for(int a=0;a<=itemsList.getCount()-2;a++) {
                                        StudentTrackingAdapter adapter = (StudentTrackingAdapter) itemsList.getAdapter();
                                        StudentEntry studentLessonData = (StudentEntry) adapter.getItem(a);
                                        participantList.add(studentLessonData);
                                    }
                                    CalculateandWrite(participantList,-1, 2);

                                }
                            });
                            builder.setNegativeButton("İPTAL", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();

                        }
                    });

                    btno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            alert.dismiss();
                            // The report is written only when storage permission is already held.
                            // Otherwise permission is requested with request code 1, and the
                            // export does not start from this click.
                            if (helper.hasStoragePermission(NotGirisiActivity.this)) {
                                ExcelExportMethod();
                            } else {
                                helper.requestPermission(NotGirisiActivity.this, 1);
                            }


                        }
                    });



                    alert.setContentView(layout);
                    alert.show();


                }else{
                    Toast.makeText(NotGirisiActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }


            }
        });
        UndoBtn = (Button) findViewById(R.id.UndoBtn);
        UndoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sets every student back to the bos selection. Nothing is written to the
                // database.
                progressDialog = new ProgressDialog(NotGirisiActivity.this);
                progressDialog.setMax(100);
                progressDialog.setMessage("İşlem Gerçekleştiriliyor");
                progressDialog.setCancelable(false);
                progressDialog.setTitle("Lütfen bekleyiniz");
                progressDialog.show();


                radioBlack.setChecked(true);

                for(int a=0;a<=itemsList.getCount()-2;a++) {
                    StudentTrackingAdapter adapter = (StudentTrackingAdapter) itemsList.getAdapter();
                    StudentEntry studentLessonData = (StudentEntry) adapter.getItem(a);
                    studentLessonData.setArtiSelected(false);
                    studentLessonData.setEksiSelected(false);
                    studentLessonData.setYarimSelected(false);
                    studentLessonData.setBosSelected(true);
                    adapter.notifyDataSetChanged();
                }
                progressDialog.dismiss();
            }
        });

        SaveBtn = (Button) findViewById(R.id.SaveBtn);
        // After confirmation, adds the selected marks of every student to the stored counters
        // through CalculateandWrite in mode 1. Choosing İPTAL clears the marks instead.
        SaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(helper.isOnline())
                {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(NotGirisiActivity.this);
                    LayoutInflater inflater = (LayoutInflater) NotGirisiActivity.this.getSystemService(NotGirisiActivity.this.LAYOUT_INFLATER_SERVICE);
                    View layout=inflater.inflate(R.layout.alert_message, null);
                    LinearLayout LL = (LinearLayout) layout;
                    TextView textMesaj = LL.findViewById(R.id.mesaj);
                    TextView textBaslik = LL.findViewById(R.id.baslik);

                    textMesaj.setText("Dikkat");
                    textBaslik.setText("Sınıftaki öğrenciler için not kaydı yapılacaktır. Onaylıyor musunuz?");

                    builder.setView(layout);
                    builder.setPositiveButton("KAYDET", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int whichButton) {
                            dialog.cancel();

                            final ArrayList<StudentEntry> participantList = new ArrayList<StudentEntry>();
                            for(int a=0;a<=itemsList.getCount()-2;a++) {
                                StudentTrackingAdapter adapter = (StudentTrackingAdapter) itemsList.getAdapter();
                                StudentEntry studentLessonData = (StudentEntry) adapter.getItem(a);
                                participantList.add(studentLessonData);

                            }

                            CalculateandWrite(participantList,-1, 1);

                        }
                    });
                    builder.setNegativeButton("İPTAL", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int whichButton) {
                            dialog.cancel();

                            radioBlack.setChecked(true);

                            for(int a=0;a<=itemsList.getCount()-2;a++) {
                                StudentTrackingAdapter adapter = (StudentTrackingAdapter) itemsList.getAdapter();
                                StudentEntry studentLessonData = (StudentEntry) adapter.getItem(a);
                                studentLessonData.setArtiSelected(false);
                                studentLessonData.setEksiSelected(false);
                                studentLessonData.setYarimSelected(false);
                                studentLessonData.setBosSelected(true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    builder.show();

                }else{
                    Toast.makeText(NotGirisiActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Every per-user reference is keyed by user.s(), so a signed-in user must exist when the
        // activity is created.
        user = FirebaseAuth.getInstance().getCurrentUser();
        database = FirebaseDatabase.getInstance();
        notlarref = database.getReference("odevtakip").child(user.s());
        userreff = database.getReference("users").child(user.s());
        sinifreff= database.getReference("sinifim").child(user.s());
        derskoduref = database.getReference("derskodu");
        dersprogramref = database.getReference("dersprogrami").child(user.s());
        gorevyeriref = database.getReference("gorevyeri").child(user.s());

        textView =  findViewById(R.id.textView);



        radioGroup = (RadioGroup) findViewById(R.id.radioColor);
        radioBlack = (RadioButton) findViewById(R.id.radioBlack);
        radioGreen = (RadioButton) findViewById(R.id.radioGreen);
        radioRed = (RadioButton) findViewById(R.id.radioRed);
        radioGray = (RadioButton) findViewById(R.id.radioGray);


        // Each change of the checked radio applies its mark to all students at once, replacing any
        // marks already set on single rows.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.radioGreen)
                {
                    ApplyGradeType(1);
                }else if(checkedId==R.id.radioRed)
                {
                    ApplyGradeType(2);
                }else if(checkedId==R.id.radioGray)
                {
                    ApplyGradeType(3);
                }else if(checkedId==R.id.radioBlack)
                {
                    ApplyGradeType(4);
                }
            }
        });

        // Each radio is tinted black when unchecked and its own colour when checked. radioBlack is
        // black in both states.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked}, // unchecked
                new int[] {  android.R.attr.state_checked}  // checked
        };

        //Yeşil renk için koşul

        int[] colors = new int[] {
                Color.BLACK,
                Color.GREEN
        };
        ColorStateList myList = new ColorStateList(states, colors);
        radioGreen.setButtonTintList(myList);
        radioGreen.invalidate();



// Kırmızı renk için koşul

        int[] colors2 = new int[] {
                Color.BLACK,
                Color.RED
        };
        ColorStateList myList2 = new ColorStateList(states, colors2);
        radioRed.setButtonTintList(myList2);
        radioRed.invalidate();



// Gri renk için koşul

        int[] colors3 = new int[] {
                Color.BLACK,
                Color.GRAY
        };
        ColorStateList myList3 = new ColorStateList(states, colors3);
        radioGray.setButtonTintList(myList3);
        radioGray.invalidate();

// Siyah renk için koşul

        int[] colors4 = new int[] {
                Color.BLACK,
                Color.BLACK
        };
        ColorStateList myList4 = new ColorStateList(states, colors4);
        radioBlack.setButtonTintList(myList4);
        radioBlack.invalidate();


        auth = FirebaseAuth.getInstance();
        // When this callback finds no current user, it starts LoginActivity and closes this
        // screen.
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {

                if (firebaseAuth.getCurrentUser() == null) {
                    // launch login activity
                    startActivity(new Intent(NotGirisiActivity.this, LoginActivity.class));
                    finish();
                }
            }
        };



        // When offline, a toast is shown and finish() is requested.
        if(!helper.isOnline())
        {
            Toast.makeText(NotGirisiActivity.this, "Lütfen İnternet Bağlantınızı Kontrol Ediniz", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setCurrentScreenData();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actions, menu);
        return true;
    }



    /**
     * Back on the root activity of the task goes to ProfilActivity when online and is consumed
     * either way. In all other cases the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTaskRoot()) {
                // if it is the last activity on the stack

                if (helper.isOnline()) {
                    startActivity(new Intent(NotGirisiActivity.this, ProfilActivity.class));
                    finish();
                    overridePendingTransition(R.anim.activty_animation_enter, R.anim.activity_animation_exit);
                } else {
                    Toast.makeText(NotGirisiActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    /**
     * Each menu entry opens its settings screen through helper and reports the event as handled.
     * Unknown items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case R.id.action_sinif:
                helper.openClassSettings(NotGirisiActivity.this);
                return true;
            case R.id.action_gorevyeri:
                helper.openWorkplaceSettings(NotGirisiActivity.this);
                return true;
            case R.id.action_ogrenci:
                helper.openClassSettings(NotGirisiActivity.this);
                return true;

            case R.id.action_derssaati:
                helper.openSettings(NotGirisiActivity.this, "1");
                return true;
            case R.id.action_kuralgiris:
                helper.openInfoPage();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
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
