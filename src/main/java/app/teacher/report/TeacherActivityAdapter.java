/*
 * Each ActivityItem from dataSource becomes one of three row layouts, chosen by its row type, and
 * the layout is inflated anew on every getView call. Activity cards attach a ValueEventListener to
 * the cyrovioFaaliyetler data for the item's match id. Exam ("DS") cards total the matching
 * records and draw two net charts; other cards pass their views and item to ReportDataListener.
 * The card buttons confirm first, then show loadingDialog and update the same numbered record. The
 * report button checks the guvenlik entry for 27 against prefs.pageName, then reads the
 * cyrovioEslesme match record before writing the PDF. Many adapter fields, such as loadingDialog,
 * scoringMode, the running totals and the subject lists, are shared by all rows and overwritten by
 * each row or callback.
 */
package app.teacher.report;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import com.google.firebase.database.ValueEventListener;


import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zenvoro.evraklarimyanimda.CyrovioModulu.Grafik.GrafikRaporModulu;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageReference;

import app.appointment.DateHelper;
import app.appointment.LocalCacheHelper;
import app.chart.ChartRenderer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.zenvoro.evraklarimyanimda.R;

/**
 * List adapter for a teacher's view of coaching activities. It renders day headers, placeholders
 * and activity cards, writes approvals, notes and deletions under cyrovioFaaliyetler, and builds
 * PDF reports.
 */
public class TeacherActivityAdapter extends BaseAdapter {
    /**
     * Within this file the three filter strings are only read and written through the static
     * accessors below; nothing in getView consults them.
     */
    private String groupFilter;
    private String examFilter;
    private String subjectFilter;
    /**
     * Every activity-row pass of getView replaces this dialog, so the click handlers that read the
     * field at click time get the instance made for the row built most recently, not necessarily
     * their own row's.
     */
    private ProgressDialog loadingDialog;
    /**
     * Stays null until the first activity row is built, where it is set to dd/MM/yyyy; the
     * send-date label of every later card is produced with it.
     */
    private SimpleDateFormat dateFormat;
    /**
     * The total* counters are reset at the start of each DS onDataChange and accumulate this
     * card's exam records. The subject* counters are reset for each exam inside that callback and
     * hold one exam's sums while its overall net is computed.
     */
    private int totalSolved, totalCorrect, totalWrong, totalEmpty, subjectSolved, subjectCorrect, subjectWrong, subjectEmpty;
    /**
     * These view references are looked up again in every DS onDataChange, so after several DS rows
     * report back they point at the row whose callback ran last.
     */
    private TextView totalSolvedView, totalCorrectView, totalWrongView, netView, totalEmptyView;
    private FirebaseAuth auth = FirebaseAuth.getInstance();
    /**
     * The user is taken once, when the adapter is built, and is not refreshed afterwards.
     */
    private FirebaseUser currentUser = auth.f();
    private com.google.firebase.database.FirebaseDatabase database = com.google.firebase.database.FirebaseDatabase.b();
    /**
     * Match records hold ogrenciAdi, ogrenciSoyadi and ogretmenAdSoyad, which head and sign the
     * PDF reports.
     */
    private com.google.firebase.database.DatabaseReference matchRef = database.f("cyrovioEslesme");
    /**
     * Numbered activity records for each match id live here; all approvals, revocations, deletions
     * and notes in this file update one of them.
     */
    private com.google.firebase.database.DatabaseReference activityRef = database.f("cyrovioFaaliyetler");
    /**
     * Read when a report is requested. Its goster, sayfaadi and mesaj values decide whether a
     * report may be built and what message to show otherwise.
     */
    private com.google.firebase.database.DatabaseReference securityRef = database.f("guvenlik");
    /**
     * Shown as a toast when report building is refused; the report check overwrites it with the
     * mesaj value each time the security entry is read.
     */
    private String maintenanceMessage = "Sistem Bakımına Alınmıştır";
    private com.google.firebase.storage.FirebaseStorage storage = com.google.firebase.storage.FirebaseStorage.f();
    /**
     * Holds 4, 3 or 1, derived from the item's scoring type ("1", "2" or anything else), and is
     * passed as the last argument to calculateNet. Starts at 4 until a row sets it.
     */
    private int scoringMode = 4;
    /**
     * The aytSubjects, lgsSubjects, tytSubjects lists and the matching *Topics lists are cleared
     * at the start of each exam PDF. There they record which lesson or topic already has a row, so
     * each is written once per report.
     */
    private ArrayList aytSubjects = new ArrayList();
    private ArrayList lgsSubjects = new ArrayList();
    /**
     * Entries of this card's exam records in the form
     * prefix-lesson-topic-solved-correct-wrong-empty; the DS listener fills it, and the exam PDF
     * refills it from the row's own copy before sorting.
     */
    private ArrayList dsSubjectList = new ArrayList();
    /**
     * Union of lesson names over all visible exams of the match; its order fixes the rows of
     * datas12 and the colour of each lesson in the per-lesson chart.
     */
    private ArrayList dsChartSubjects = new ArrayList();
    private ArrayList activityRecords = new ArrayList();
    private ArrayList pendingRecords = new ArrayList();
    private ArrayList examEntries = new ArrayList();
    private ArrayList lgsSubjectNets = new ArrayList();
    private ArrayList aytSubjectNets = new ArrayList();
    private ArrayList tytChartSubjects = new ArrayList();
    /**
     * Its pageName must equal the sayfaadi value of the security entry before any report is built.
     */
    private LocalCacheHelper prefs;
    private ArrayList tytSubjectNets;
    private ArrayList dsSubjectNets;
    private ArrayList tytSubjects;
    private ArrayList aytTopics;
    private ArrayList tytTopics;
    private ArrayList lgsTopics;
    private StorageReference storageRef;
    /**
     * Supplies calculateNet for every net on the cards and in the exam PDF, while getDayLabel,
     * used for the send date, is called statically on the class.
     */
    private DateHelper scoreCalculator;
    /**
     * Turns the per-exam net arrays into the two bitmaps shown on DS cards.
     */
    private ChartRenderer chartGenerator;
    /**
     * Count of visible DS exam records found in the first pass of the DS listener; it sizes the
     * chart arrays for the second pass.
     */
    private int examCount;
    private Context context;
    /**
     * Supplies the items list; getCount, getItem and getItemId read it on every call, so changes
     * to it show on the next layout pass.
     */
    private ActivityData dataSource;

    public TeacherActivityAdapter(Context context, ActivityData dataSource) {
        // the helpers are created from the context parameter, before the context field is assigned
        prefs = new LocalCacheHelper(context);
        // The remaining lists start empty; the PDF code clears them again before each use.
        tytSubjectNets = new ArrayList();
        dsSubjectNets = new ArrayList();
        tytSubjects = new ArrayList();
        aytTopics = new ArrayList();
        tytTopics = new ArrayList();
        lgsTopics = new ArrayList();
        storageRef = storage.m();
        // Net calculation and chart drawing both get the constructor's context.
        scoreCalculator = new DateHelper(context);
        chartGenerator = new ChartRenderer(context);
        examCount = 0;
        // From here on, every view, dialog, toast and intent in getView is created from this
        // context, and the rows cast it to Activity, so it must be an Activity.
        this.context = context;
        this.dataSource = dataSource;
    }

    /**
     * These package-private static accessors expose private state to other classes in the package.
     * The list getters return the adapter's own lists, so whatever a caller changes in them
     * appears in the adapter too.
     */
    static Context getContext(TeacherActivityAdapter adapter) { return adapter.context; }
    static ChartRenderer getChartGenerator(TeacherActivityAdapter adapter) { return adapter.chartGenerator; }
    static SimpleDateFormat getDateFormat(TeacherActivityAdapter adapter) { return adapter.dateFormat; }
    static DateHelper getScoreCalculator(TeacherActivityAdapter adapter) { return adapter.scoreCalculator; }
    static ArrayList<String> getExamEntries(TeacherActivityAdapter adapter) { return adapter.examEntries; }
    static ArrayList<String> getTytChartSubjects(TeacherActivityAdapter adapter) { return adapter.tytChartSubjects; }
    static ArrayList<String> getTytSubjectNets(TeacherActivityAdapter adapter) { return adapter.tytSubjectNets; }
    static ArrayList<String> getAytSubjectNets(TeacherActivityAdapter adapter) { return adapter.aytSubjectNets; }
    static ArrayList<String> getLgsSubjectNets(TeacherActivityAdapter adapter) { return adapter.lgsSubjectNets; }
    static String getExamFilter(TeacherActivityAdapter adapter) { return adapter.examFilter; }
    /**
     * The setters replace the filter string held by the given adapter; nothing in this file acts
     * on the new value.
     */
    static void setExamFilter(TeacherActivityAdapter adapter, String value) { adapter.examFilter = value; }
    static String getGroupFilter(TeacherActivityAdapter adapter) { return adapter.groupFilter; }
    static void setGroupFilter(TeacherActivityAdapter adapter, String value) { adapter.groupFilter = value; }
    static String getSubjectFilter(TeacherActivityAdapter adapter) { return adapter.subjectFilter; }
    static void setSubjectFilter(TeacherActivityAdapter adapter, String value) { adapter.subjectFilter = value; }

    /**
     * The copy of the cell that goes into the table, with the given padding (the PDF tables pad
     * the cell they add).
     */
    private static PdfPCell padded(PdfPCell cell, float padding) {
        // The copy constructor leaves the caller's cell untouched, so a template cell keeps its
        // own padding; cells added without this helper, such as the graph cells, set their padding
        // directly.
        PdfPCell added = new PdfPCell(cell);
        added.setPadding(padding);
        return added;
    }

    @Override
    public int getCount() {
        // Recomputed from dataSource on every call, so the list size follows the current items.
        return dataSource.getItems().size();
    }

    @Override
    public Object getItem(int i) {
        return dataSource.getItems().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The cast expects every item to be an ActivityItem; the row id is its getId value.
        ActivityItem resStu = (ActivityItem) getItem(i);
        return resStu.getId();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ActivityItem data = (ActivityItem) getItem(position);
        // Nine colours are used in order, cycling on index modulo 9, so the tenth lesson in the
        // per-lesson chart (index 9) shows red again like the first.
        final int[] colorPalette = new int[]{Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN, Color.GRAY, Color.LTGRAY, Color.CYAN, Color.MAGENTA, Color.DKGRAY};
        // A "gun" row is a day header, "yok" is the no-activity placeholder, and any other row
        // type is a full activity card.
        if (data.getRowType().equals("gun")) {
            Activity activity = (Activity) context;
            LinearLayout rowView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.kocluk_gun_satiri, null);
            LinearLayout linResultDay = (LinearLayout) rowView.findViewById(R.id.layoutDogruMesaji_1f9);
            LinearLayout linNoResultDay = (LinearLayout) rowView.findViewById(R.id.layoutYanlisMesaji_1f8);
            TextView txtResultDay = (TextView) rowView.findViewById(R.id.byDersBilgi_570);
            TextView txtNoResultDay = (TextView) rowView.findViewById(R.id.byUyariMesaji_571);
            // All four parts start hidden so that exactly one pair is shown below.
            linResultDay.setVisibility(View.GONE);
            linNoResultDay.setVisibility(View.GONE);
            txtResultDay.setVisibility(View.GONE);
            txtNoResultDay.setVisibility(View.GONE);
            // For day headers an activity type of "1" means the day has records and shows its day
            // text; any other value shows the fixed "Kayıt Bulunamadı!" message.
            if (data.getActivityType().equals("1")) {
                linResultDay.setVisibility(View.VISIBLE);
                txtResultDay.setVisibility(View.VISIBLE);
                linNoResultDay.setVisibility(View.GONE);
                txtNoResultDay.setVisibility(View.GONE);
                txtResultDay.setText(data.getDayText());
            } else {
                linResultDay.setVisibility(View.GONE);
                txtResultDay.setVisibility(View.GONE);
                linNoResultDay.setVisibility(View.VISIBLE);
                txtNoResultDay.setVisibility(View.VISIBLE);
                txtNoResultDay.setText("Kayıt Bulunamadı!");
            }
            return rowView;
        } else if (data.getRowType().equals("yok")) {
            Activity activity = (Activity) context;
            LinearLayout noActivityRowView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.kocluk_faaliyet_yok, null);
            return noActivityRowView;
        } else {
            // scoringMode is a field on the adapter, not a local, and every activity row
            // overwrites it here. The database callbacks read it later, when they run, so they
            // see the value left by the most recent getView call rather than necessarily this
            // row's value. The PDF code reads this row's copy, rowScoringMode.
            if (data.getScoringType().equals("1")) {
                // For example scoring type "1" gives 4, "2" gives 3, and "", "3" or any other text
                // falls through to 1.
                scoringMode = 4;
            } else if (data.getScoringType().equals("2")) {
                scoringMode = 3;
            } else {
                scoringMode = 1;
            }
            // A final copy is needed for the report's anonymous classes, which read the mode for
            // this row once they run.
            final int rowScoringMode = scoringMode;
            // Modal and not cancelable, so the user waits for the database write to finish; the
            // handlers show and dismiss it around each update.
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMax(100);
            loadingDialog.setMessage("Çalışılıyor..Bu işlem biraz zaman alabilir.");
            loadingDialog.setCancelable(false);
            loadingDialog.setTitle("Lütfen bekleyiniz");
            // Replaced for every activity row and used below to label the send date.
            dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Activity activity = (Activity) context;
            // The card is inflated without a parent; the remaining lookups all search inside this
            // rowView.
            final LinearLayout rowView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.kocluk_ogretmen_faaliyet_satiri, null);
            final Resources res = context.getResources();
            // Row-local copy of the DS entries: the DS listener fills it after each update, and
            // the exam PDF of this same card reads it, unaffected by other rows that later change
            // the adapter's dsSubjectList.
            final ArrayList rowSubjectList = new ArrayList();
            final LinearLayout hideLayout = (LinearLayout) rowView.findViewById(R.id.additionalOptionLayout_1fa);
            LinearLayout titleLayout = (LinearLayout) rowView.findViewById(R.id.cardDetails_1fb);
            // A detail state of 0 starts the extra section collapsed; any other value starts it
            // open, and tapping the title toggles it.
            if (data.getDetailState() == 0) {
                hideLayout.setVisibility(View.GONE);
            } else {
                hideLayout.setVisibility(View.VISIBLE);
            }
            TextView itemID = (TextView) rowView.findViewById(R.id.byActivityCount_574);
            final TextView itemTitle = (TextView) rowView.findViewById(R.id.byTitle_580);
            TextView activityStatus = (TextView) rowView.findViewById(R.id.byText_581);
            TextView activityDates = (TextView) rowView.findViewById(R.id.byStartAndFinishTime_57f);
            TextView txtadvi = (TextView) rowView.findViewById(R.id.byGorevAciklamasi_56a);
            TextView sendTime = (TextView) rowView.findViewById(R.id.byGondermeTarihi_575);
            TextView txtStatus = (TextView) rowView.findViewById(R.id.byOnayIcerik_56e);
            TextView activitySource = (TextView) rowView.findViewById(R.id.byDersBilgi_56d);
            TextView activityTopic = (TextView) rowView.findViewById(R.id.byKonuBilgi_576);
            final ImageView imgHedef = (ImageView) rowView.findViewById(R.id.byOdevGrafik_246);
            final ImageView imgok = (ImageView) rowView.findViewById(R.id.byPerformansGrafik_247);
            final ImageView imgnet = (ImageView) rowView.findViewById(R.id.byNetGrafik_241);
            final ImageView imgderslernet = (ImageView) rowView.findViewById(R.id.byDersGrafik_242);
            final TextView txtyuzdedogru1 = (TextView) rowView.findViewById(R.id.byNetGrafikBaslik_533);
            final TextView txtyuzdedogru3 = (TextView) rowView.findViewById(R.id.byNetGrafikAltBaslik_534);
            // Chart headings and icons stay hidden until the DS listener finds data; non-DS rows
            // hand these views to ReportDataListener instead.
            txtyuzdedogru1.setVisibility(View.GONE);
            txtyuzdedogru3.setVisibility(View.GONE);
            final ImageView imgdogru1 = (ImageView) rowView.findViewById(R.id.byOdevGrafikIcon_240);
            final ImageView imgdogru3 = (ImageView) rowView.findViewById(R.id.byPerformansGrafikIcon_244);
            final ImageView imgdogruacc1 = (ImageView) rowView.findViewById(R.id.byNetGrafikIcon_248);
            final ImageView imgdogruacc3 = (ImageView) rowView.findViewById(R.id.byDersGrafikIcon_243);
            imgdogru1.setVisibility(View.GONE);
            imgdogru3.setVisibility(View.GONE);
            imgdogruacc1.setVisibility(View.GONE);
            imgdogruacc3.setVisibility(View.GONE);
            // Tapping a chart sends its current bitmap as PNG bytes under "image", with a title
            // under "baslik", to GrafikRaporModulu. The cast assumes the ImageView holds a
            // BitmapDrawable, which is what setImageBitmap leaves behind once a chart has been
            // drawn.
            imgnet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BitmapDrawable drawable = (BitmapDrawable) imgnet.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    Intent notlar = new Intent(context, GrafikRaporModulu.class);
                    notlar.putExtra("image", byteArray);
                    notlar.putExtra("baslik", "Deneme Sınavı Net Grafik Analizi");
                    context.startActivity(notlar);
                }
            });
            // Same hand-off for the per-lesson net chart, with its own title.
            imgderslernet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BitmapDrawable drawable = (BitmapDrawable) imgderslernet.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    Intent notlar = new Intent(context, GrafikRaporModulu.class);
                    notlar.putExtra("image", byteArray);
                    notlar.putExtra("baslik", "Deneme Sınavı Ders Bazlı Net Grafik Analizi");
                    context.startActivity(notlar);
                }
            });
            // Same hand-off for the homework completion chart held in imgHedef.
            imgHedef.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BitmapDrawable drawable = (BitmapDrawable) imgHedef.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    Intent notlar = new Intent(context, GrafikRaporModulu.class);
                    notlar.putExtra("image", byteArray);
                    notlar.putExtra("baslik", "Ödev Tamamlanma Grafiği");
                    context.startActivity(notlar);
                }
            });
            // Same hand-off for the performance chart held in imgok.
            imgok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BitmapDrawable drawable = (BitmapDrawable) imgok.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    Intent notlar = new Intent(context, GrafikRaporModulu.class);
                    notlar.putExtra("image", byteArray);
                    notlar.putExtra("baslik", "Öğrenci Performans Göstergeleri");
                    context.startActivity(notlar);
                }
            });
            // Both spinners and txtBaslik are only passed on to ReportDataListener; txtBaslik's
            // text is later used as the caption of the performance graph in the activity PDF.
            final Spinner spinner = (Spinner) rowView.findViewById(R.id.spinnerKonu_497);
            final Spinner subjectSpinner = (Spinner) rowView.findViewById(R.id.spinnerUnite_498);
            final TextView txtBaslik = (TextView) rowView.findViewById(R.id.byGrafikBilgi_56f);
            final TextView txtSinavTarihi = (TextView) rowView.findViewById(R.id.byGrafikAciklama_58e);
            final TextView txtDerskonu = (TextView) rowView.findViewById(R.id.bySinifBilgi_532);
            final TextView txtDuration = (TextView) rowView.findViewById(R.id.bySureBilgi_535);
            final TextView txtDenemenetleri = (TextView) rowView.findViewById(R.id.byEkBilgi_53b);
            final TextView txtTargetCount = (TextView) rowView.findViewById(R.id.byKazanimBilgi_57b);
            final TextView txtSolvedCount = (TextView) rowView.findViewById(R.id.byToplamIcerik_57a);
            final TextView txtCorrectCount = (TextView) rowView.findViewById(R.id.byDogruIcerik_57c);
            final TextView txtWrongCount = (TextView) rowView.findViewById(R.id.byYanlisIcerik_57e);
            final TextView txtNet = (TextView) rowView.findViewById(R.id.byNetIcerik_57d);
            final TextView txtEmptyCount = (TextView) rowView.findViewById(R.id.byKalanIcerik_579);
            final TextView txtSource = (TextView) rowView.findViewById(R.id.byNot_577);
            // The approval icon stays hidden for DS rows and is made visible for all other rows
            // further down.
            ImageView imgCheck = (ImageView) rowView.findViewById(R.id.byIcon_1a8);
            imgCheck.setVisibility(View.GONE);
            ImageView imgActivityType = (ImageView) rowView.findViewById(R.id.byTurIcon_1a9);
            final LinearLayout layoutImgRes = (LinearLayout) rowView.findViewById(R.id.layoutFaaliyetBilgi_2b1);
            final LinearLayout layoutImgRes3 = (LinearLayout) rowView.findViewById(R.id.layoutDenemeBilgi_2b2);
            LinearLayout layoutWillDoneAdvisor = (LinearLayout) rowView.findViewById(R.id.layoutNot_2c5);
            LinearLayout layoutAdviStu = (LinearLayout) rowView.findViewById(R.id.expandCard_2bc);
            // Both info blocks start hidden; the activity-type branch below shows the one that
            // matches.
            layoutImgRes.setVisibility(View.GONE);
            layoutImgRes3.setVisibility(View.GONE);
            // Exam info is comma-separated and its second part is shown; for example "12,TYT
            // Deneme" shows "TYT Deneme". A non-empty value needs at least one comma, and the exam
            // PDF reads the first part as the class.
            if (!data.getExamInfo().equals("")) {
                txtDerskonu.setText(data.getExamInfo().split(",")[1]);
            }
            // Shows the exam date, a slash and the duration in minutes, for example a duration of
            // 135 appears as "... / 135 dk".
            txtDuration.setText(data.getExamDate() + " / " + data.getDuration() + " dk");
            txtDenemenetleri.setText(data.getDetailText());
            // The note area appears only when the source text is non-empty.
            if (data.getSource().equals("")) {
                layoutWillDoneAdvisor.setVisibility(View.GONE);
            } else {
                layoutWillDoneAdvisor.setVisibility(View.VISIBLE);
                txtSource.setText(data.getSource());
            }
            // The activity number shown here is also the key of this card's record and, for DS
            // cards, the group code that links exam records to it.
            itemID.setText(String.valueOf(data.getActivityNo()));
            // Exam ("DS") rows compute their totals and charts from every record under the match
            // id. Other rows hand the snapshot to ReportDataListener.
            if (data.getActivityType().equals("DS")) {
                // DS cards use the exam block and white header text on the green background set
                // further down.
                layoutImgRes.setVisibility(View.GONE);
                layoutImgRes3.setVisibility(View.VISIBLE);
                itemTitle.setTextColor(Color.WHITE);
                activityStatus.setTextColor(Color.WHITE);
                sendTime.setTextColor(Color.WHITE);
                // The listener receives the snapshot for the match id and recomputes the card
                // whenever it fires; the view lookups and counter resets at its start make
                // repeated deliveries start from zero.
                activityRef.h(data.getMatchId()).b(new ValueEventListener() {
                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    }

                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                        // The results go to adapter fields rather than locals, so these lookups
                        // must run before any setText below.
                        totalSolvedView = (TextView) rowView.findViewById(R.id.byDenemeSinavSoruSayisi_539);
                        totalCorrectView = (TextView) rowView.findViewById(R.id.byDenemeSinavDogru_537);
                        totalWrongView = (TextView) rowView.findViewById(R.id.byDenemeSinavYanlisSayisi_53a);
                        netView = (TextView) rowView.findViewById(R.id.byDenemeSinavNet_538);
                        totalEmptyView = (TextView) rowView.findViewById(R.id.byDenemeSinavBosSayisi_536);
                        try {
                            // Records are read under the string keys "1" to allCards, so only
                            // consecutively numbered records inside that range are visited.
                            int allCards = (int) dataSnapshot.e();
                            // Without these resets a second delivery would add the same records
                            // again on top of the previous totals and lesson lists.
                            totalSolved = 0;
                            totalCorrect = 0;
                            totalWrong = 0;
                            totalEmpty = 0;
                            dsSubjectList.clear();
                            dsChartSubjects.clear();
                            examCount = 0;
                            // First pass: each visible record of type DS with a non-empty exam
                            // name counts as one exam, and the inner loop collects the lessons of
                            // visible records sharing that exam's group code. For example, exam
                            // records with group codes 7 and 9 whose lesson records are Matematik,
                            // Fizik and Matematik, Kimya give dsChartSubjects [Matematik, Fizik,
                            // Kimya]. The nested loops read the snapshot allCards × allCards
                            // times.
                            for (int i = 1; i <= allCards; i++) {
                                String denemeAdi = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();
                                String denemeTur = (String) dataSnapshot.b(String.valueOf(i)).b("faaliyetTuru").h();
                                String denemeName = (String) dataSnapshot.b(String.valueOf(i)).b("denemeSinavAdi").h();
                                String groupCode = (String) dataSnapshot.b(String.valueOf(i)).b("denemeSinavGrupKodu").h();
                                if (denemeAdi.equals("1") && denemeTur.equals("DS") && !denemeName.equals("")) {
                                    examCount += 1;
                                    for (int c = 1; c <= allCards; c++) {
                                        String dersAdi = (String) dataSnapshot.b(String.valueOf(c)).b("faaliyetDers").h();
                                        String gosterDers = (String) dataSnapshot.b(String.valueOf(c)).b("goster").h();
                                        String denemeKoCode = (String) dataSnapshot.b(String.valueOf(c)).b("denemeSinavGrupKodu").h();
                                        if (gosterDers.equals("1") && denemeKoCode.equals(groupCode) && !dersAdi.equals("")
                                                && !dsChartSubjects.contains(dersAdi)) {
                                            dsChartSubjects.add(dersAdi);
                                        }
                                    }
                                }
                            }
                            // The four chart arrays are sized by examCount from the first pass,
                            // and the second pass below advances f under the same test (goster
                            // "1", faaliyetTuru "DS", non-empty denemeSinavAdi), so f runs from 0
                            // to examCount - 1. For example, three matching exam records give
                            // arrays of length 3 filled at f = 0, 1 and 2. If either test changes
                            // without the other, the counts no longer match and the writes into
                            // these arrays go out of bounds or leave trailing slots unfilled.
                            // The per-lesson nets of each exam stay in this listener: the
                            // adapter's lists of the same names feed the homework card's spinner.
                            ArrayList tytChartSubjects = new ArrayList();
                            ArrayList tytSubjectNets = new ArrayList();
                            // datas11 holds one overall net per exam. datas12, subjectNames and
                            // subjectcolorResource have one row per lesson of dsChartSubjects and
                            // one column per exam.
                            float[][] datas11 = new float[1][examCount];
                            String[] denemeSinavGroup = new String[examCount];
                            String[][] denemeDersAdlari = new String[1][examCount];
                            int[][] colorResource = new int[1][examCount];
                            float[][] datas12 = new float[dsChartSubjects.size()][examCount];
                            String[][] subjectNames = new String[dsChartSubjects.size()][examCount];
                            int[][] subjectcolorResource = new int[dsChartSubjects.size()][examCount];
                            int f = 0;
                            // Second pass: every record is checked once for this card's totals and
                            // once for the exam-chart columns.
                            for (int i = 1; i <= allCards; i++) {
                                String dersAdi = (String) dataSnapshot.b(String.valueOf(i)).b("faaliyetDers").h();
                                String konuAdi = (String) dataSnapshot.b(String.valueOf(i)).b("faaliyetKonu").h();
                                String solved = (String) dataSnapshot.b(String.valueOf(i)).b("cozulenSoruSayisi").h();
                                String correct = (String) dataSnapshot.b(String.valueOf(i)).b("dogruSayisi").h();
                                String wrong = (String) dataSnapshot.b(String.valueOf(i)).b("yanlisSayisi").h();
                                String denemeAdi = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();
                                String denemeKoCode = (String) dataSnapshot.b(String.valueOf(i)).b("denemeSinavGrupKodu").h();
                                String denemeGroup = (String) dataSnapshot.b(String.valueOf(i)).b("denemeSinavAdi").h();
                                String denemeTur = (String) dataSnapshot.b(String.valueOf(i)).b("faaliyetTuru").h();
                                String denemeTarih = (String) dataSnapshot.b(String.valueOf(i)).b("denemeSinavTarihi").h();
                                String sinavyanlisDogru = (String) dataSnapshot.b(String.valueOf(i)).b("sinavYanlisDogru").h();
                                // A record belongs to this card when it is visible, carries a
                                // lesson, and its group code equals the card's activity number.
                                // Its counts must parse as integers, or the exception ends the
                                // whole update.
                                if (denemeAdi.equals("1") && denemeKoCode.equals(String.valueOf(data.getActivityNo())) && !dersAdi.equals("")) {
                                    totalSolved += Integer.valueOf(solved);
                                    totalCorrect += Integer.valueOf(correct);
                                    totalWrong += Integer.valueOf(wrong);
                                    // The first space-separated word of the topic becomes the
                                    // entry's prefix, and the exam PDF files the entry under AYT,
                                    // TYT or LGS by that prefix. For example, topic "TYT
                                    // Problemler" gives prefix "TYT".
                                    String[] arrid = konuAdi.split(" ");
                                    // For example 40 solved, 30 correct and 6 wrong gives 4 empty,
                                    // and the entry "TYT-Matematik-TYT Problemler-40-30-6-4".
                                    // Because the PDF splits on "-", a lesson or topic containing
                                    // a hyphen shifts all later fields.
                                    int bos = Integer.valueOf(solved) - (Integer.valueOf(correct) + Integer.valueOf(wrong));
                                    // entry: exam prefix-lesson-topic-solved-correct-wrong-empty
                                    dsSubjectList.add(arrid[0] + "-" + dersAdi + "-" + konuAdi + "-" + solved + "-" + correct + "-" + wrong + "-" + bos);
                                }
                                // Each exam record adds one column f to the chart arrays; its
                                // columns come in record-key order, not date order.
                                if (denemeAdi.equals("1") && denemeTur.equals("DS") && !denemeGroup.equals("")) {
                                    subjectSolved = 0;
                                    subjectCorrect = 0;
                                    subjectWrong = 0;
                                    subjectEmpty = 0;
                                    tytChartSubjects.clear();
                                    tytSubjectNets.clear();
                                    // Each exam uses its own sinavYanlisDogru with the same
                                    // mapping as the card's scoring type, so exams scored
                                    // differently keep their own nets in the charts.
                                    int secDogYanlis;
                                    if (sinavyanlisDogru.equals("1")) {
                                        secDogYanlis = 4;
                                    } else if (sinavyanlisDogru.equals("2")) {
                                        secDogYanlis = 3;
                                    } else {
                                        secDogYanlis = 1;
                                    }
                                    // Sums the records of this exam's group code and accumulates
                                    // one net per lesson. For example, two Matematik records with
                                    // nets 10.5 and 4.25 leave 14.75 for Matematik in this exam.
                                    for (int a = 1; a <= allCards; a++) {
                                        String dersAdi1 = (String) dataSnapshot.b(String.valueOf(a)).b("faaliyetDers").h();
                                        String konuAdi1 = (String) dataSnapshot.b(String.valueOf(a)).b("faaliyetKonu").h();
                                        String solved1 = (String) dataSnapshot.b(String.valueOf(a)).b("cozulenSoruSayisi").h();
                                        String correct1 = (String) dataSnapshot.b(String.valueOf(a)).b("dogruSayisi").h();
                                        String wrong1 = (String) dataSnapshot.b(String.valueOf(a)).b("yanlisSayisi").h();
                                        String denemeAdi1 = (String) dataSnapshot.b(String.valueOf(a)).b("goster").h();
                                        String denemeKoCode1 = (String) dataSnapshot.b(String.valueOf(a)).b("denemeSinavGrupKodu").h();
                                        if (denemeAdi1.equals("1") && denemeKoCode1.equals(denemeKoCode) && !dersAdi1.equals("")) {
                                            subjectSolved += Integer.valueOf(solved1);
                                            subjectCorrect += Integer.valueOf(correct1);
                                            subjectWrong += Integer.valueOf(wrong1);
                                            float net = scoreCalculator.calculateNet(Integer.valueOf(correct1), Integer.valueOf(wrong1), secDogYanlis);
                                            if (!tytChartSubjects.contains(dersAdi1)) {
                                                tytChartSubjects.add(dersAdi1);
                                                tytSubjectNets.add(net);
                                            } else {
                                                int index = tytChartSubjects.indexOf(dersAdi1);
                                                float mevcutNet = (Float) tytSubjectNets.get(index);
                                                tytSubjectNets.set(index, mevcutNet + net);
                                            }
                                        }
                                    }
                                    // Fills this exam's column for every known lesson, writing 0
                                    // for lessons the exam lacks so every column has the same
                                    // rows. Labels keep at most three characters, so "Matematik"
                                    // becomes "Mat" while "Fen" stays "Fen".
                                    for (int b = 0; b <= dsChartSubjects.size() - 1; b++) {
                                        if (tytChartSubjects.contains(dsChartSubjects.get(b))) {
                                            int index = tytChartSubjects.indexOf(dsChartSubjects.get(b));
                                            datas12[b][f] = (Float) tytSubjectNets.get(index);
                                        } else {
                                            datas12[b][f] = 0f;
                                        }
                                        if (((String) dsChartSubjects.get(b)).length() > 3) {
                                            subjectNames[b][f] = ((String) dsChartSubjects.get(b)).substring(0, 3);
                                        } else {
                                            subjectNames[b][f] = (String) dsChartSubjects.get(b);
                                        }
                                        subjectcolorResource[b][f] = colorPalette[b % colorPalette.length];
                                    }
                                    // The exam's overall net comes from its summed correct and
                                    // wrong counts, not from adding the per-lesson nets.
                                    datas11[0][f] = scoreCalculator.calculateNet(subjectCorrect, subjectWrong, secDogYanlis);
                                    // The axis label joins the first five characters of the exam
                                    // date with the exam name; a date in dd/MM/yyyy form
                                    // contributes its dd/MM part. A date shorter than five
                                    // characters throws and ends the update.
                                    denemeSinavGroup[f] = denemeTarih.substring(0, 5) + "," + denemeGroup;
                                    denemeDersAdlari[0][f] = "Net";
                                    // The card's own exam is drawn blue and the other exams of the
                                    // match red, so it stands out in the net chart.
                                    if (denemeKoCode.equals(String.valueOf(data.getActivityNo()))) {
                                        colorResource[0][f] = Color.BLUE;
                                    } else {
                                        colorResource[0][f] = Color.RED;
                                    }
                                    f += 1;
                                }
                            }
                            // Empty answers are derived, not read: for example 120 solved with 80
                            // correct and 25 wrong leaves 15.
                            totalEmpty = totalSolved - (totalCorrect + totalWrong);
                            // The copy is what this card's exam PDF reads later.
                            rowSubjectList.clear();
                            rowSubjectList.addAll(dsSubjectList);
                            // With nothing solved the card shows zeros and keeps charts and
                            // headings hidden, so tapping a chart before data arrives finds no
                            // bitmap from this listener.
                            if (totalSolved == 0) {
                                itemTitle.setText("Deneme Sınavı (Veri Yok)");
                                totalSolvedView.setText("0");
                                totalCorrectView.setText("0");
                                totalWrongView.setText("0");
                                netView.setText("0");
                                totalEmptyView.setText("0");
                                imgdogruacc1.setVisibility(View.GONE);
                                imgdogruacc3.setVisibility(View.GONE);
                                txtyuzdedogru1.setVisibility(View.GONE);
                                txtyuzdedogru3.setVisibility(View.GONE);
                            } else {
                                itemTitle.setText("Deneme Sınavı");
                                totalSolvedView.setText(String.valueOf(totalSolved));
                                totalCorrectView.setText(String.valueOf(totalCorrect));
                                totalWrongView.setText(String.valueOf(totalWrong));
                                float net = scoreCalculator.calculateNet(totalCorrect, totalWrong, scoringMode);
                                netView.setText(String.valueOf(net));
                                totalEmptyView.setText(String.valueOf(totalEmpty));
                                txtyuzdedogru1.setVisibility(View.VISIBLE);
                                txtyuzdedogru3.setVisibility(View.VISIBLE);
                                // Chart type 1 draws the single overall-net series coloured per
                                // exam, while type 2 draws the per-lesson matrix; both share the
                                // same exam labels.
                                imgnet.setImageBitmap(chartGenerator.createChart(context, "Net Analiz (son 7 sınav)", datas11, denemeDersAdlari, denemeSinavGroup, colorResource, 1, "DS"));
                                imgderslernet.setImageBitmap(chartGenerator.createChart(context, "Net Analiz (son 7 sınav)", datas12, subjectNames, denemeSinavGroup, subjectcolorResource, 2, "DS"));
                                imgdogruacc1.setVisibility(View.VISIBLE);
                                imgdogruacc3.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
            } else {
                layoutImgRes.setVisibility(View.VISIBLE);
                layoutImgRes3.setVisibility(View.GONE);
                // Non-DS cards show their activity type as the title.
                itemTitle.setText(data.getActivityType());
                // ReportDataListener gets the adapter, this row's item and the views it may fill,
                // including imgok, imgHedef and txtBaslik, which the activity PDF below reads back
                // from this same row.
                activityRef.h(data.getMatchId()).b(new ReportDataListener(this,
                        itemTitle,
                        txtBaslik,
                        spinner,
                        subjectSpinner,
                        colorPalette,
                        imgok,
                        imgdogru3,
                        data,
                        txtSinavTarihi,
                        imgHedef,
                        imgdogru1));
            }

            // Tapping the title only flips the extra section; the detail state of the item is not
            // updated.
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hideLayout.getVisibility() == View.VISIBLE) {
                        hideLayout.setVisibility(View.GONE);
                    } else {
                        hideLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            activityDates.setText("Başlangıç-Bitiş Süreleri : " + data.getStartTime() + "-" + data.getEndTime());
            // The note block hides only when both notes are empty; otherwise both lines are shown,
            // even if one is blank.
            if (data.getAdvisorNote().equals("") && data.getStudentNote().equals("")) {
                layoutAdviStu.setVisibility(View.GONE);
            } else {
                layoutAdviStu.setVisibility(View.VISIBLE);
                txtadvi.setText("Danışman : " + data.getAdvisorNote() + "\nÖğrenci : " + data.getStudentNote());
            }
            // The send date is followed by the label that getDayLabel returns for it, parsed with
            // the dd/MM/yyyy format set above.
            sendTime.setText("Gönderim : " + data.getSendDate() + " " + DateHelper.getDayLabel(data.getSendDate(), dateFormat));
            final LinearLayout layoutDelete = (LinearLayout) rowView.findViewById(R.id.layoutSil_1af);
            final LinearLayout layoutMessage = (LinearLayout) rowView.findViewById(R.id.layoutMessage_1aa);
            final LinearLayout layoutOnay = (LinearLayout) rowView.findViewById(R.id.layoutOnay_1ac);
            final LinearLayout layoutDetail = (LinearLayout) rowView.findViewById(R.id.layoutSistem_1ad);
            final LinearLayout layoutReval = (LinearLayout) rowView.findViewById(R.id.layoutReval_1ab);
            // All action buttons start hidden and the branches below show only those that apply.
            layoutOnay.setVisibility(View.GONE);
            layoutDelete.setVisibility(View.GONE);
            layoutReval.setVisibility(View.GONE);
            layoutDetail.setVisibility(View.GONE);
            // Ödev items get the student avatar; every other type, including Bilgilendirme, gets
            // the teacher avatar.
            if (data.getActivityType().equals("Ödev")) {
                imgActivityType.setImageResource(R.drawable.ikon_ogrenci_avatar);
            } else if (data.getActivityType().equals("Bilgilendirme")) {
                imgActivityType.setImageResource(R.drawable.ikon_ogretmen_avatar);
            } else {
                imgActivityType.setImageResource(R.drawable.ikon_ogretmen_avatar);
            }
            // DS cards can always be deleted or reported, but have no approve or revoke actions.
            if (data.getActivityType().equals("DS")) {
                imgCheck.setVisibility(View.GONE);
                titleLayout.setBackgroundResource(R.drawable.kart_arka_yesil);
                layoutDetail.setVisibility(View.VISIBLE);
                layoutDelete.setVisibility(View.VISIBLE);
            } else {
                imgCheck.setVisibility(View.VISIBLE);
                // Unapproved items can be deleted; process step "1" waits for the student, step
                // "2" waits for the advisor and offers approval, and any other step reads
                // "Onayladınız".
                if (data.getAdvisorApproval().equals("0")) {
                    layoutDetail.setVisibility(View.GONE);
                    layoutReval.setVisibility(View.GONE);
                    layoutDelete.setVisibility(View.VISIBLE);
                    if (data.getProcessStep().equals("1")) {
                        txtStatus.setText("Öğrencinin Veri Girişi Bekleniyor");
                        layoutOnay.setVisibility(View.GONE);
                        if (data.getActivityType().equals("Ödev")) {
                            titleLayout.setBackgroundResource(R.drawable.kart_arka_kirmizi);
                        } else {
                            titleLayout.setBackgroundResource(R.drawable.kart_arka_mavi);
                        }
                    } else if (data.getProcessStep().equals("2")) {
                        if (data.getActivityType().equals("Ödev")) {
                            titleLayout.setBackgroundResource(R.drawable.kart_arka_turuncu);
                        } else {
                            titleLayout.setBackgroundResource(R.drawable.kart_arka_mavi);
                        }
                        txtStatus.setText("Danışman Onayı Bekleniyor");
                        layoutOnay.setVisibility(View.VISIBLE);
                    } else {
                        layoutOnay.setVisibility(View.GONE);
                        txtStatus.setText("Onayladınız");
                    }
                    imgCheck.setImageResource(R.drawable.ikon_ogretmen);
                } else {
                    // Once approved, an item can be reported or have its approval revoked, but not
                    // deleted.
                    layoutDetail.setVisibility(View.VISIBLE);
                    layoutReval.setVisibility(View.VISIBLE);
                    layoutDelete.setVisibility(View.GONE);
                    layoutOnay.setVisibility(View.GONE);
                    txtStatus.setText("Danışman Onayladı");
                    itemTitle.setTextColor(Color.WHITE);
                    activityStatus.setTextColor(Color.WHITE);
                    sendTime.setTextColor(Color.WHITE);
                    imgCheck.setImageResource(R.drawable.ikon_ogrenci);
                    if (data.getActivityType().equals("Ödev")) {
                        titleLayout.setBackgroundResource(R.drawable.kart_arka_gri);
                    } else {
                        titleLayout.setBackgroundResource(R.drawable.kart_arka_mavi);
                    }
                }
            }
            activitySource.setText(data.getLesson());
            activityTopic.setText(data.getTopic());
            txtTargetCount.setText(data.getTargetCount());
            txtSolvedCount.setText(data.getSolvedCount());
            txtCorrectCount.setText(data.getCorrectCount());
            txtWrongCount.setText(data.getWrongCount());
            // The card derives empty and net from the item's strings: for example 50 solved, 35
            // correct and 10 wrong give 5 empty and a net of 25.0, with no scoring mode applied.
            // Empty or non-numeric counts make Integer.valueOf throw out of getView.
            int toplamBos = Integer.valueOf(data.getSolvedCount()) - Integer.valueOf(data.getCorrectCount()) - Integer.valueOf(data.getWrongCount());
            float topplamNet = Float.valueOf(data.getCorrectCount()) - Float.valueOf(data.getWrongCount());
            txtEmptyCount.setText(String.valueOf(toplamBos));
            txtNet.setText(String.valueOf(topplamNet));
            // Approval asks for confirmation before touching the database, and declining only
            // shows a toast.
            layoutOnay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Faaliyeti onaylamak istiyor musunuz?");
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "Evet",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // loadingDialog is an adapter field recreated by every getView
                                    // call, so the instance shown here is kept in approvalDialog.
                                    // It is dismissed before it is shown so that it is never
                                    // shown twice.
                                    final ProgressDialog approvalDialog = loadingDialog;
                                    if (approvalDialog.isShowing()) {
                                        approvalDialog.dismiss();
                                    }
                                    approvalDialog.show();
                                    // Approval sets onayDanisman to "1" and moves islemSirasi from
                                    // "2" to "3"; revoking writes back "0" and "2", so the card
                                    // returns to the "Danışman Onayı Bekleniyor" state.
                                    Map<String, Object> o_child = new HashMap<>();
                                    o_child.put("onayDanisman", "1");
                                    o_child.put("islemSirasi", "3");
                                    // The record key is the match id followed by this card's
                                    // activity number, the same record the card was built from.
                                    activityRef.h(String.valueOf(data.getMatchId())).h(String.valueOf(data.getActivityNo())).n(o_child).addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            // Success and failure both dismiss the kept instance,
                                            // so the dialog closes whichever way the write ends.
                                            approvalDialog.dismiss();
                                            Toast.makeText(context, "Faaliyet Onaylandı", Toast.LENGTH_SHORT).show();
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            approvalDialog.dismiss();
                                            Toast.makeText(context, "Bir hata oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                        }
                                    }).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        // Nothing happens on completion; success and failure are
                                        // handled separately above.
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                        }
                                    });
                                }
                            });
                    // Declining leaves the record unchanged.
                    builder.setNegativeButton(
                            "Hayır",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            // Revoking reads the loadingDialog field each time it is used, so the dialog it shows
            // and the one it dismisses are whichever instance the field holds at those moments.
            layoutReval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Faaliyet onayını kaldırmak istiyor musunuz?");
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "Evet",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    loadingDialog.show();
                                    Map<String, Object> o_child = new HashMap<>();
                                    // These values restore the awaiting-advisor state checked when
                                    // the card is built.
                                    o_child.put("onayDanisman", "0");
                                    o_child.put("islemSirasi", "2");
                                    activityRef.h(String.valueOf(data.getMatchId())).h(String.valueOf(data.getActivityNo())).n(o_child).addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            loadingDialog.dismiss();
                                            Toast.makeText(context, "Faaliyet onayı kaldırıldı", Toast.LENGTH_SHORT).show();
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            loadingDialog.dismiss();
                                            Toast.makeText(context, "Bir hata oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                        }
                                    }).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                        }
                                    });
                                }
                            });
                    builder.setNegativeButton(
                            "Hayır",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            // Deletion hides the record by setting goster to "0" rather than removing it; the DS
            // listener counts only records whose goster is "1", so a hidden record drops out of
            // totals and charts.
            layoutDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Kaydı silmek ister misin?");
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "Evet",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    loadingDialog.show();
                                    Map<String, Object> o_child = new HashMap<>();
                                    o_child.put("goster", "0");
                                    activityRef.h(String.valueOf(data.getMatchId())).h(String.valueOf(data.getActivityNo())).n(o_child).addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            loadingDialog.dismiss();
                                            Toast.makeText(context, "Faaliyet silme işleminiz gerçekleştirildi", Toast.LENGTH_SHORT).show();
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            loadingDialog.dismiss();
                                            Toast.makeText(context, "Faaliyet silme sırasında bir hata oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                        }
                                    }).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                        }
                                    });
                                }
                            });
                    builder.setNegativeButton(
                            "Hayır",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            // The note dialog opens with the current advisor note filled in; saving asks for
            // confirmation and then updates faaliyetAciklamaDanisman on this card's record. The
            // note dialog itself stays open after saving.
            layoutMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(context);
                    final LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View advisorAsk = (LinearLayout) layoutInflaterAndroid.inflate(R.layout.kocluk_not_dialog, null);
                    final LinearLayout saveLayout = (LinearLayout) advisorAsk.findViewById(R.id.dialogButon_0ed);
                    final EditText txtSoru = (EditText) advisorAsk.findViewById(R.id.edtAciklama_50f);
                    txtSoru.setText(data.getAdvisorNote());
                    saveLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Mesaj eklenecektir. Onaylıyor musunuz?");
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    "Evet",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            final String advisorNote = String.valueOf(txtSoru.getText());
                                            // An empty note is rejected before the progress dialog
                                            // appears, though whitespace-only text passes
                                            // TextUtils.isEmpty and is saved.
                                            if (TextUtils.isEmpty(advisorNote)) {
                                                Toast.makeText(context, "Mesaj içeriği boş bırakılamaz", Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            if (loadingDialog.isShowing()) {
                                                loadingDialog.dismiss();
                                            }
                                            loadingDialog.show();
                                            Map<String, Object> o_child = new HashMap<>();
                                            o_child.put("faaliyetAciklamaDanisman", advisorNote);
                                            activityRef.h(String.valueOf(data.getMatchId())).h(String.valueOf(data.getActivityNo())).n(o_child).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    loadingDialog.dismiss();
                                                    Toast.makeText(context, "Açıklama başarıyla eklendi", Toast.LENGTH_SHORT).show();
                                                }
                                            }).addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(Exception e) {
                                                    loadingDialog.dismiss();
                                                    Toast.makeText(context, "Açıklama ekleme işlemi sırasında bir hata oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                }
                                            }).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(Task<Void> task) {
                                                }
                                            });
                                        }
                                    });
                            builder.setNegativeButton(
                                    "Hayır",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });
                    dialog.setContentView(advisorAsk);
                    dialog.show();
                }
            });
            // Reports are gated by the security entry for "27": the match record is loaded only
            // when its goster is "1" and its sayfaadi equals prefs.pageName; otherwise the
            // maintenance message is shown.
            layoutDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    securityRef.h(String.valueOf(27)).b(new ValueEventListener() {
                        @Override
                        public void onCancelled(com.google.firebase.database.DatabaseError error) {
                        }

                        @Override
                        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                            // The stored message is replaced with mesaj before the check, so the
                            // refusal toasts show the latest value read.
                            if (dataSnapshot.c()) {
                                String siteDurum = (String) dataSnapshot.b("goster").h();
                                String sayfa = (String) dataSnapshot.b("sayfaadi").h();
                                maintenanceMessage = (String) dataSnapshot.b("mesaj").h();
                                // "1".equals tolerates a missing goster value, but sayfaadi must
                                // be present because equals is called on it.
                                if ("1".equals(siteDurum) && sayfa.equals(prefs.pageName)) {
                                    // Student name, surname and teacher name come from the match
                                    // record and appear in the PDF title and signature.
                                    matchRef.h(String.valueOf(data.getMatchId())).b(new ValueEventListener() {
                                        @Override
                                        public void onCancelled(com.google.firebase.database.DatabaseError error) {
                                            Toast.makeText(context, "Bir hata oluştu, Lütfen Tekrar Deneyiniz", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                                            String name = (String) dataSnapshot.b("ogrenciAdi").h();
                                            String surname = (String) dataSnapshot.b("ogrenciSoyadi").h();
                                            String referansid = (String) dataSnapshot.b("ogretmenAdSoyad").h();
                                            // The item type picks the report: every non-DS type
                                            // gets the two-column activity report, and DS items
                                            // get the exam report.
                                            if (!data.getActivityType().equals("DS")) {
                                                Document page = new Document();
                                                page.setDocumentLanguage("tr-TR");
                                                // The file name is fixed, so each activity report
                                                // replaces the previous one in the download folder
                                                // of external storage.
                                                String pdfPath = Environment.getExternalStorageDirectory() + "/download/ÖğretmenK12_Koçluk_Modülü.pdf";
                                                try {
                                                    // Courier with the CP1254 encoding is used for all
                                                    // text, which covers the Turkish letters in the
                                                    // labels.
                                                    BaseFont baseFont = BaseFont.createFont("Courier", "CP1254", false);
                                                    BaseFont.createFont("Helvetica", "iso-8859-9", false);
                                                    java.awt.Color fontColor = java.awt.Color.BLACK;
                                                    new Font(baseFont, 12.0F, 0, fontColor);
                                                    Font titleFont = new Font(baseFont, 14.0F, 1, fontColor);
                                                    Font textFont = new Font(baseFont, 12.0F, 0, fontColor);
                                                    // The writer must be attached before open, and
                                                    // content is written between open and close; close
                                                    // finishes the file that the dialog below opens or
                                                    // shares.
                                                    PdfWriter.getInstance(page, new FileOutputStream(pdfPath));
                                                    page.open();
                                                    // Two equal columns: the title spans both, then each
                                                    // label cell is followed by its value, so adding or
                                                    // removing one cell shifts every later pair to the
                                                    // other column.
                                                    PdfPTable docWill = new PdfPTable(2);
                                                    docWill.setWidths(new float[]{50.0F, 50.0F});
                                                    docWill.setWidthPercentage(100.0F);
                                                    docWill.setHorizontalAlignment(1);
                                                    PdfPCell cellWill = new PdfPCell(new Phrase(name + " " + surname + " " + data.getActivityType() + " Raporu", titleFont));
                                                    cellWill.setColspan(2);
                                                    cellWill.setBorderWidth(0.0F);
                                                    cellWill.setHorizontalAlignment(1);
                                                    docWill.addCell(padded(cellWill, 5.0F));
                                                    PdfPCell cellTargetTitle = new PdfPCell(new Phrase("FAALİYET AÇIKLAMA", titleFont));
                                                    java.awt.Color boxColor = java.awt.Color.LIGHT_GRAY;
                                                    cellTargetTitle.setBackgroundColor(boxColor);
                                                    docWill.addCell(padded(cellTargetTitle, 5.0F));
                                                    // The description value shows the advisor note and
                                                    // the student note on separate lines.
                                                    docWill.addCell(padded(new PdfPCell(new Phrase(data.getAdvisorNote() + "\n" + data.getStudentNote(), textFont)), 5.0F));
                                                    PdfPCell cellWillTitle = new PdfPCell(new Phrase("FAALİYET KAYIT TARİHİ", titleFont));
                                                    cellWillTitle.setBackgroundColor(boxColor);
                                                    docWill.addCell(padded(cellWillTitle, 5.0F));
                                                    docWill.addCell(padded(new PdfPCell(new Phrase(data.getSendDate(), textFont)), 5.0F));
                                                    PdfPCell cellLessonTitle = new PdfPCell(new Phrase("FAALİYET DERS", titleFont));
                                                    cellLessonTitle.setBackgroundColor(boxColor);
                                                    docWill.addCell(padded(cellLessonTitle, 5.0F));
                                                    docWill.addCell(padded(new PdfPCell(new Phrase(data.getLesson(), textFont)), 5.0F));
                                                    PdfPCell cellTitleTitle = new PdfPCell(new Phrase("FAALİYET KONU", titleFont));
                                                    cellTitleTitle.setBackgroundColor(boxColor);
                                                    docWill.addCell(padded(cellTitleTitle, 5.0F));
                                                    docWill.addCell(padded(new PdfPCell(new Phrase(data.getTopic(), textFont)), 5.0F));
                                                    PdfPCell cellRef = new PdfPCell(new Phrase("YARARLANILAN KAYNAK", titleFont));
                                                    cellRef.setBackgroundColor(boxColor);
                                                    docWill.addCell(padded(cellRef, 5.0F));
                                                    docWill.addCell(padded(new PdfPCell(new Phrase(data.getSource(), textFont)), 5.0F));
                                                    PdfPCell cellDate = new PdfPCell(new Phrase("BAŞLANGIÇ ZAMANI \nBİTİŞ ZAMANI", titleFont));
                                                    cellDate.setBackgroundColor(boxColor);
                                                    // The fixed 50-point height leaves room for the
                                                    // two-line start and end label.
                                                    cellDate.setFixedHeight(50.0F);
                                                    docWill.addCell(padded(cellDate, 5.0F));
                                                    docWill.addCell(padded(new PdfPCell(new Phrase(data.getStartTime() + "\n" + data.getEndTime(), textFont)), 5.0F));
                                                    PdfPCell cellWillSubjectTitle = new PdfPCell(new Phrase("SORU DAĞILIM", titleFont));
                                                    cellWillSubjectTitle.setBackgroundColor(boxColor);
                                                    docWill.addCell(padded(cellWillSubjectTitle, 5.0F));
                                                    // Empty and net are derived the same way as on the
                                                    // card, e.g. 20 solved, 14 correct and 4 wrong give
                                                    // 2 empty and a net of 10.0.
                                                    int bos = Integer.valueOf(data.getSolvedCount()) - Integer.valueOf(data.getCorrectCount()) - Integer.valueOf(data.getWrongCount());
                                                    float topplamNet = Float.valueOf(data.getCorrectCount()) - Float.valueOf(data.getWrongCount());
                                                    docWill.addCell(padded(new PdfPCell(new Phrase("Hedeflenen Soru : " + data.getTargetCount()
                                                            + "\n\nÇözülen Soru Sayısı : " + data.getSolvedCount()
                                                            + "\n\nDoğru Sayısı : " + data.getCorrectCount()
                                                            + "\n\nYanlış Sayısı :" + data.getWrongCount()
                                                            + "\n\nBoş : " + bos + "\n\nNet : " + topplamNet, textFont)), 5.0F));
                                                    // Only Ödev items add the homework graph: a caption
                                                    // cell and a blank cell complete one row, then the
                                                    // graph spans both columns.
                                                    if (data.getActivityType().equals("Ödev")) {
                                                        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                        imgHedef.setDrawingCacheEnabled(true);
                                                        imgHedef.buildDrawingCache();
                                                        // The drawing cache captures what imgHedef shows on
                                                        // this card at the moment of the request, so the PDF
                                                        // holds the graph as currently drawn.
                                                        imgHedef.getDrawingCache().compress(Bitmap.CompressFormat.PNG, 100, stream);
                                                        Image image = Image.getInstance(stream.toByteArray());
                                                        PdfPCell cellGraph = new PdfPCell(image, true);
                                                        cellGraph.setFixedHeight(100.0F);
                                                        cellGraph.setColspan(2);
                                                        cellGraph.setPadding(5.0F);
                                                        docWill.addCell(padded(new PdfPCell(new Phrase("Ödev Tamamlanma Grafiği", textFont)), 5.0F));
                                                        docWill.addCell(padded(new PdfPCell(new Phrase("", textFont)), 5.0F));
                                                        docWill.addCell(cellGraph);
                                                    }
                                                    // Every activity report adds the performance graph
                                                    // from imgok, captioned with txtBaslik's current
                                                    // text.
                                                    final ByteArrayOutputStream streamOk = new ByteArrayOutputStream();
                                                    imgok.setDrawingCacheEnabled(true);
                                                    imgok.buildDrawingCache();
                                                    imgok.getDrawingCache().compress(Bitmap.CompressFormat.PNG, 100, streamOk);
                                                    Image imageOk = Image.getInstance(streamOk.toByteArray());
                                                    PdfPCell cellOkGraph = new PdfPCell(imageOk, true);
                                                    cellOkGraph.setFixedHeight(100.0F);
                                                    cellOkGraph.setPadding(5.0F);
                                                    cellOkGraph.setColspan(2);
                                                    docWill.addCell(padded(new PdfPCell(new Phrase(txtBaslik.getText().toString(), textFont)), 5.0F));
                                                    docWill.addCell(padded(new PdfPCell(new Phrase("", textFont)), 5.0F));
                                                    docWill.addCell(cellOkGraph);
                                                    // Alignment 2 right-aligns the signature, which
                                                    // spans both columns and shows the teacher name from
                                                    // the match record.
                                                    PdfPCell cellRefernceStytle = new PdfPCell(new Phrase("Danışman Öğretmen\n" + referansid, titleFont));
                                                    cellRefernceStytle.setColspan(2);
                                                    cellRefernceStytle.setBorderWidth(0.0F);
                                                    cellRefernceStytle.setHorizontalAlignment(2);
                                                    docWill.addCell(padded(cellRefernceStytle, 5.0F));
                                                    // The table is added as a whole, and close finishes
                                                    // writing the file at pdfPath.
                                                    page.add(docWill);
                                                    page.addCreator("@string/uygulama_adi");
                                                    page.close();
                                                    // The File points at the same path just written, for
                                                    // the open and share actions.
                                                    final File filePdf = new File(Environment.getExternalStorageDirectory() + "/download/ÖğretmenK12_Koçluk_Modülü.pdf");
                                                    final androidx.appcompat.app.AlertDialog.Builder builder12 = new androidx.appcompat.app.AlertDialog.Builder(context);
                                                    // The dialog body comes from bilgi_penceresi with a
                                                    // fixed header and a question asking whether to open
                                                    // the file.
                                                    View inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bilgi_penceresi, null);
                                                    TextView header = (TextView) ((LinearLayout) inflater).findViewById(R.id.popupbaslik_517);
                                                    final TextView message = (TextView) ((LinearLayout) inflater).findViewById(R.id.baslik_511);
                                                    header.setText("Koçluk Raporu");
                                                    message.setText("İşlem Tamamlandı. Dosyayı açmak ister misiniz?");
                                                    builder12.o(inflater);
                                                    // The Aç listener turns filePdf into a Uri with
                                                    // FileProvider.h under the authority package name
                                                    // plus ".provider", tags it application/pdf with a
                                                    // read grant and starts it; a missing viewer shows a
                                                    // toast.
                                                    builder12.l("Aç", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            try {
                                                                dialog.cancel();
                                                                final Uri filePath = FileProvider.h(context, context.getPackageName() + ".provider", filePdf);
                                                                Intent pdfIntent = new Intent();
                                                                pdfIntent.setDataAndType(filePath,
                                                                        "application/pdf");
                                                                pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                context.startActivity(pdfIntent);
                                                            } catch (ActivityNotFoundException ignored) {
                                                                Toast.makeText(context, "Dosya açma işleminde hata oluştu", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    });
                                                    // The İptal listener only closes the dialog.
                                                    builder12.h("İptal", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                                    // The Paylaş listener sends the file with
                                                    // ACTION_SEND, the app label as text and the same
                                                    // provider Uri with a read grant, through a chooser;
                                                    // any exception shows a toast instead.
                                                    builder12.i("Paylaş", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            try {
                                                                dialog.cancel();
                                                                final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                                                sendIntent.setType("*/*");
                                                                sendIntent.putExtra(Intent.EXTRA_TEXT, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
                                                                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.h(context, context.getPackageName() + ".provider", filePdf));
                                                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                context.startActivity(Intent.createChooser(sendIntent, "Paylaşım Yeri Seçiniz"));
                                                            } catch (Exception ignored) {
                                                                Toast.makeText(context, "Paylaşım sırasında hata oluştu", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    });
                                                    builder12.p();

                                                } catch (Exception error) {
                                                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                // The exam report uses A4 pages with 20-point
                                                // margins on every side.
                                                Document page = new Document(PageSize.A4, 20.0F, 20.0F, 20.0F, 20.0F);
                                                page.addCreationDate();
                                                page.addCreator("Öğretmen K12");
                                                page.setDocumentLanguage("tr-TR");
                                                page.setPageCount(2);
                                                // Exam reports also use a fixed name, so each one
                                                // replaces the previous exam report.
                                                String pdfPath = Environment.getExternalStorageDirectory() + "/download/ÖğretmenK12_Sınav_Raporu.pdf";
                                                // Declared outside the try so the catch block can
                                                // close a stream that was already opened.
                                                FileOutputStream pdfStream = null;
                                                try {
                                                    BaseFont baseFont = BaseFont.createFont("Courier", "CP1254", false);
                                                    BaseFont.createFont("Helvetica", "iso-8859-9", false);
                                                    java.awt.Color fontColor = java.awt.Color.BLACK;
                                                    new Font(baseFont, 12.0F, 0, fontColor);
                                                    // Titles use 12-point text and table bodies 10-point
                                                    // textFont1, so the many six-column tables fit the
                                                    // page.
                                                    Font titleFont = new Font(baseFont, 12.0F, 0, fontColor);
                                                    Font textFont1 = new Font(baseFont, 10.0F, 0, fontColor);
                                                    new Font(baseFont, 14.0F, 1, java.awt.Color.WHITE);
                                                    Font textFont = new Font(baseFont, 12.0F, 0, fontColor);
                                                    pdfStream = new FileOutputStream(pdfPath);
                                                    PdfWriter.getInstance(page, pdfStream);
                                                    page.open();
                                                    // A one-column wrapper holds the page-one tables in
                                                    // order: header, lesson results, scores and recent
                                                    // exams; the topic analysis and the graphs follow on
                                                    // later pages.
                                                    PdfPTable docReport = new PdfPTable(1);
                                                    docReport.setWidthPercentage(100.0F);
                                                    docReport.setHorizontalAlignment(1);
                                                    final PdfPTable docIlkTablo = new PdfPTable(3);
                                                    docIlkTablo.setWidths(new float[]{50.0F, 50.0F, 50.0F});
                                                    docIlkTablo.setWidthPercentage(100.0F);
                                                    docIlkTablo.setHorizontalAlignment(1);
                                                    // The first part of the exam info selects the
                                                    // layout: "8" gives one LGS column, anything else
                                                    // three columns for TYT, a 5-wide spacer and AYT.
                                                    // For example "8,LGS Deneme" gives count1Up 1.
                                                    String[] classArray = data.getExamInfo().split(",");
                                                    int count1Up;
                                                    if (classArray[0].equals("8")) {
                                                        count1Up = 1;
                                                    } else {
                                                        count1Up = 3;
                                                    }
                                                    final PdfPTable docSonuc = new PdfPTable(count1Up);
                                                    // Widths are set only for three columns; the
                                                    // single-column LGS table keeps its default width
                                                    // split.
                                                    if (count1Up != 1) {
                                                        docSonuc.setWidths(new float[]{150.0F, 5.0F, 150.0F});
                                                    }
                                                    docSonuc.setWidthPercentage(100.0F);
                                                    docSonuc.setHorizontalAlignment(1);
                                                    // docGenel and docsonuc each have four columns;
                                                    // their headers and spacers below span all four.
                                                    final PdfPTable docGenel = new PdfPTable(4);
                                                    docGenel.setWidths(new float[]{50.0F, 50.0F, 50.0F, 50.0F});
                                                    docGenel.setWidthPercentage(100.0F);
                                                    docGenel.setHorizontalAlignment(1);
                                                    final PdfPTable docsonuc = new PdfPTable(4);
                                                    docsonuc.setWidths(new float[]{10.0F, 50.0F, 150.0F, 50.0F});
                                                    docsonuc.setWidthPercentage(100.0F);
                                                    docsonuc.setHorizontalAlignment(1);
                                                    final PdfPTable docKonuAnaliz = new PdfPTable(1);
                                                    docKonuAnaliz.setWidthPercentage(100.0F);
                                                    docKonuAnaliz.setHorizontalAlignment(1);
                                                    final PdfPTable docGrafik = new PdfPTable(1);
                                                    docGrafik.setWidthPercentage(100.0F);
                                                    docGrafik.setHorizontalAlignment(1);
                                                    PdfPCell cellGrafikHeader = new PdfPCell(new Phrase("Grafik Analizleri", titleFont));
                                                    cellGrafikHeader.setColspan(1);
                                                    cellGrafikHeader.setBorderWidth(1.0F);
                                                    java.awt.Color colorBoxTxt = java.awt.Color.PINK;
                                                    cellGrafikHeader.setBackgroundColor(colorBoxTxt);
                                                    cellGrafikHeader.setHorizontalAlignment(1);
                                                    docGrafik.addCell(padded(cellGrafikHeader, 5.0F));
                                                    // TYT and AYT share one width array, giving the
                                                    // lesson name most of the row and four narrow count
                                                    // columns.
                                                    final PdfPTable docTytNet = new PdfPTable(6);
                                                    float[] columntabloWidth = new float[]{150.0F, 50.0F, 20.0F, 20.0F, 20.0F, 20.0F};
                                                    docTytNet.setWidths(columntabloWidth);
                                                    docTytNet.setWidthPercentage(100.0F);
                                                    docTytNet.setHorizontalAlignment(1);
                                                    final PdfPTable docAytNet = new PdfPTable(6);
                                                    docAytNet.setWidths(columntabloWidth);
                                                    docAytNet.setWidthPercentage(100.0F);
                                                    docAytNet.setHorizontalAlignment(1);
                                                    final PdfPTable docLgsNet = new PdfPTable(6);
                                                    docLgsNet.setWidths(new float[]{100.0F, 50.0F, 50.0F, 50.0F, 50.0F, 50.0F});
                                                    docLgsNet.setWidthPercentage(100.0F);
                                                    docLgsNet.setHorizontalAlignment(1);
                                                    // The topic table gives the topic name a wide 300
                                                    // column next to five narrow count columns.
                                                    final PdfPTable docKonuAnaliTablo = new PdfPTable(6);
                                                    docKonuAnaliTablo.setWidths(new float[]{300.0F, 50.0F, 30.0F, 30.0F, 30.0F, 30.0F});
                                                    docKonuAnaliTablo.setWidthPercentage(100.0F);
                                                    docKonuAnaliTablo.setHorizontalAlignment(1);
                                                    // The report header spans all three columns of the
                                                    // first table.
                                                    PdfPCell cellHeader = new PdfPCell(new Phrase("Öğretmen K12 Öğrenci Deneme Sınav Sonuç Raporu", titleFont));
                                                    cellHeader.setColspan(3);
                                                    cellHeader.setBorderWidth(1.0F);
                                                    cellHeader.setBackgroundColor(colorBoxTxt);
                                                    cellHeader.setHorizontalAlignment(1);
                                                    docIlkTablo.addCell(padded(cellHeader, 5.0F));
                                                    // The logo comes from app resources, compressed to
                                                    // JPEG for the PDF image.
                                                    Bitmap bitmap = ((BitmapDrawable) res.getDrawable(R.drawable.rapor_logo)).getBitmap();
                                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                                    Image image = Image.getInstance(stream.toByteArray());
                                                    // The logo cell spans three rows; the name, exam
                                                    // name and exam date labels and values follow it.
                                                    PdfPCell cellImage = new PdfPCell(image, true);
                                                    cellImage.setFixedHeight(30.0F);
                                                    cellImage.setColspan(1);
                                                    cellImage.setRowspan(3);
                                                    PdfPCell cellBlank = new PdfPCell(new Phrase("", titleFont));
                                                    cellBlank.setColspan(1);
                                                    cellBlank.setHorizontalAlignment(1);
                                                    cellBlank.setVerticalAlignment(1);
                                                    cellBlank.setRowspan(3);
                                                    docIlkTablo.addCell(padded(cellImage, 5.0F));
                                                    PdfPCell cellNameTitle = new PdfPCell(new Phrase("Ad Soyad :", titleFont));
                                                    cellNameTitle.setColspan(1);
                                                    cellBlank.setVerticalAlignment(1);
                                                    cellNameTitle.setRowspan(1);
                                                    docIlkTablo.addCell(cellNameTitle);
                                                    PdfPCell cellName = new PdfPCell(new Phrase(name + " " + surname, titleFont));
                                                    cellName.setColspan(2);
                                                    cellBlank.setVerticalAlignment(1);
                                                    cellName.setRowspan(1);
                                                    docIlkTablo.addCell(cellName);
                                                    PdfPCell cellExamNameTitle = new PdfPCell(new Phrase("Sınav Adı :", titleFont));
                                                    cellExamNameTitle.setColspan(1);
                                                    cellBlank.setVerticalAlignment(1);
                                                    cellExamNameTitle.setRowspan(1);
                                                    docIlkTablo.addCell(cellExamNameTitle);
                                                    PdfPCell cellExamName = new PdfPCell(new Phrase(data.getExamInfo(), titleFont));
                                                    cellExamName.setColspan(2);
                                                    cellExamName.setRowspan(1);
                                                    cellBlank.setVerticalAlignment(1);
                                                    docIlkTablo.addCell(cellExamName);
                                                    PdfPCell cellExamDateTitle = new PdfPCell(new Phrase("Sınav Tarihi :", titleFont));
                                                    cellExamDateTitle.setColspan(1);
                                                    cellExamDateTitle.setRowspan(1);
                                                    cellBlank.setVerticalAlignment(1);
                                                    docIlkTablo.addCell(cellExamDateTitle);
                                                    PdfPCell cellExamDate = new PdfPCell(new Phrase(data.getExamDate(), titleFont));
                                                    cellExamDate.setColspan(2);
                                                    cellBlank.setVerticalAlignment(1);
                                                    cellExamDate.setRowspan(1);
                                                    docIlkTablo.addCell(cellExamDate);
                                                    // A 10-point borderless cell spanning all three
                                                    // columns separates the header from the results.
                                                    PdfPCell cellblanktablo = new PdfPCell(new Phrase("", titleFont));
                                                    cellblanktablo.setColspan(3);
                                                    cellblanktablo.setBorderWidth(0.0F);
                                                    cellblanktablo.setFixedHeight(10.0F);
                                                    docIlkTablo.addCell(cellblanktablo);
                                                    // The section titles must fill the row of docSonuc:
                                                    // one title for LGS, or TYT, an empty spacer and AYT
                                                    // for the three-column layout.
                                                    if (classArray[0].equals("8")) {
                                                        PdfPCell cellLgsTitle = new PdfPCell(new Phrase("LGS DERS ANALİZİ", titleFont));
                                                        cellLgsTitle.setColspan(1);
                                                        cellLgsTitle.setBorderWidth(1.0F);
                                                        cellLgsTitle.setBackgroundColor(colorBoxTxt);
                                                        cellLgsTitle.setHorizontalAlignment(1);
                                                        docSonuc.addCell(cellLgsTitle);
                                                    } else {
                                                        PdfPCell cellTytTitle = new PdfPCell(new Phrase("TYT DERS ANALİZİ", titleFont));
                                                        cellTytTitle.setColspan(1);
                                                        cellTytTitle.setBorderWidth(1.0F);
                                                        cellTytTitle.setBackgroundColor(colorBoxTxt);
                                                        cellTytTitle.setHorizontalAlignment(1);
                                                        docSonuc.addCell(cellTytTitle);
                                                        docSonuc.addCell(padded(new PdfPCell(new Phrase("", textFont)), 5.0F));
                                                        PdfPCell cellAytTitle = new PdfPCell(new Phrase("AYT DERS ANALİZİ", titleFont));
                                                        cellAytTitle.setColspan(1);
                                                        cellAytTitle.setBorderWidth(1.0F);
                                                        cellAytTitle.setBackgroundColor(colorBoxTxt);
                                                        cellAytTitle.setHorizontalAlignment(1);
                                                        docSonuc.addCell(cellAytTitle);
                                                    }
                                                    // Each net table starts with a header row of six
                                                    // cells, one per column, before any lesson rows.
                                                    docTytNet.addCell(new PdfPCell(new Phrase("Ders", textFont1)));
                                                    docTytNet.addCell(new PdfPCell(new Phrase("Soru", textFont1)));
                                                    docTytNet.addCell(new PdfPCell(new Phrase("D", textFont1)));
                                                    docTytNet.addCell(new PdfPCell(new Phrase("Y", textFont1)));
                                                    docTytNet.addCell(new PdfPCell(new Phrase("B", textFont1)));
                                                    docTytNet.addCell(new PdfPCell(new Phrase("N", textFont1)));
                                                    docAytNet.addCell(new PdfPCell(new Phrase("Ders", textFont1)));
                                                    docAytNet.addCell(new PdfPCell(new Phrase("Soru", textFont1)));
                                                    docAytNet.addCell(new PdfPCell(new Phrase("D", textFont1)));
                                                    docAytNet.addCell(new PdfPCell(new Phrase("Y", textFont1)));
                                                    docAytNet.addCell(new PdfPCell(new Phrase("B", textFont1)));
                                                    docAytNet.addCell(new PdfPCell(new Phrase("N", textFont1)));
                                                    docLgsNet.addCell(new PdfPCell(new Phrase("Ders", textFont1)));
                                                    docLgsNet.addCell(new PdfPCell(new Phrase("Soru", textFont1)));
                                                    docLgsNet.addCell(new PdfPCell(new Phrase("Doğru", textFont1)));
                                                    docLgsNet.addCell(new PdfPCell(new Phrase("Yanlış", textFont1)));
                                                    docLgsNet.addCell(new PdfPCell(new Phrase("Boş", textFont1)));
                                                    docLgsNet.addCell(new PdfPCell(new Phrase("Net", textFont1)));
                                                    // The adapter list is refilled from this row's own
                                                    // entries and sorted as strings, so entries group by
                                                    // prefix (AYT, LGS, TYT), then by lesson, then by
                                                    // topic.
                                                    dsSubjectList.clear();
                                                    dsSubjectList.addAll(rowSubjectList);
                                                    Collections.sort(dsSubjectList);
                                                    // Clearing the seen-lists makes each report start
                                                    // with no lesson or topic yet written.
                                                    aytSubjects.clear();
                                                    aytTopics.clear();
                                                    tytSubjects.clear();
                                                    tytTopics.clear();
                                                    lgsSubjects.clear();
                                                    lgsTopics.clear();
                                                    int tytTotalYanlis = 0;
                                                    int tytTotalDogru = 0;
                                                    int aytTotalDogru = 0;
                                                    int tytTotalSoru = 0;
                                                    int tytTotalBos = 0;
                                                    int aytTotalSoru = 0;
                                                    int aytTotalBos = 0;
                                                    int lgsTotalSoru = 0;
                                                    int aytTotalYanlis = 0;
                                                    int lgsTotalDogru = 0;
                                                    int lgsTotalBos = 0;
                                                    int lgsTotalYanlis = 0;
                                                    // Each entry splits on "-" into prefix, lesson,
                                                    // topic, solved, correct, wrong and empty (indexes 0
                                                    // to 6), and the prefix picks which block below
                                                    // handles it.
                                                    for (int s = 0; s <= dsSubjectList.size() - 1; s++) {
                                                        String[] gelenDers = ((String) dsSubjectList.get(s)).split("-");
                                                        if (gelenDers[0].equals("AYT")) {
                                                            // The first entry of an AYT lesson writes the lesson
                                                            // header into the topic table and one summed row
                                                            // into the AYT table. For example entries 10/6/2/2
                                                            // and 8/5/1/2 give Soru 18, D 11, Y 3, B 4; the N
                                                            // cell stays blank.
                                                            if (!aytSubjects.contains(gelenDers[1])) {
                                                                aytSubjects.add(gelenDers[1]);
                                                                PdfPCell cellTopicHeader = new PdfPCell(new Phrase(gelenDers[1], textFont1));
                                                                cellTopicHeader.setColspan(1);
                                                                cellTopicHeader.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                                                cellTopicHeader.setHorizontalAlignment(0);
                                                                docKonuAnaliTablo.addCell(cellTopicHeader);
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("Soru", textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("D", textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("Y", textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("B", textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("N", textFont1)));
                                                                PdfPCell cellLesson = new PdfPCell(new Phrase(gelenDers[1], textFont1));
                                                                cellLesson.setColspan(1);
                                                                cellLesson.setBorderWidth(1.0F);
                                                                cellLesson.setHorizontalAlignment(0);
                                                                docAytNet.addCell(cellLesson);
                                                                int sumDogru = 0;
                                                                int sumYanlis = 0;
                                                                int sumBos = 0;
                                                                int sumSoru = 0;
                                                                for (int o = 0; o <= dsSubjectList.size() - 1; o++) {
                                                                    String[] gelenDers2 = ((String) dsSubjectList.get(o)).split("-");
                                                                    if (gelenDers2[0].equals("AYT") && gelenDers2[1].equals(gelenDers[1])
                                                                            && aytSubjects.contains(gelenDers2[1])) {
                                                                        sumSoru += Integer.valueOf(gelenDers2[3]);
                                                                        sumDogru += Integer.valueOf(gelenDers2[4]);
                                                                        sumYanlis += Integer.valueOf(gelenDers2[5]);
                                                                        sumBos += Integer.valueOf(gelenDers2[6]);
                                                                    }
                                                                }
                                                                docAytNet.addCell(new PdfPCell(new Phrase(String.valueOf(sumSoru), textFont1)));
                                                                docAytNet.addCell(new PdfPCell(new Phrase(String.valueOf(sumDogru), textFont1)));
                                                                docAytNet.addCell(new PdfPCell(new Phrase(String.valueOf(sumYanlis), textFont1)));
                                                                docAytNet.addCell(new PdfPCell(new Phrase(String.valueOf(sumBos), textFont1)));
                                                                docAytNet.addCell(new PdfPCell(new Phrase("", textFont1)));
                                                                // Lesson sums also roll into the AYT totals row
                                                                // written after the loop.
                                                                aytTotalSoru += sumSoru;
                                                                aytTotalDogru += sumDogru;
                                                                aytTotalYanlis += sumYanlis;
                                                                aytTotalBos += sumBos;
                                                            }
                                                            // A topic gets one row the first time its text
                                                            // appears under this prefix, using that entry's
                                                            // counts; later entries with the same topic text are
                                                            // not added to it.
                                                            if (!aytTopics.contains(gelenDers[2])) {
                                                                aytTopics.add(gelenDers[2]);
                                                                PdfPCell konuAdi = new PdfPCell(new Phrase(gelenDers[2], textFont1));
                                                                konuAdi.setColspan(1);
                                                                konuAdi.setBorderWidth(1.0F);
                                                                konuAdi.setHorizontalAlignment(0);
                                                                docKonuAnaliTablo.addCell(konuAdi);
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase(gelenDers[3], textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase(gelenDers[4], textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase(gelenDers[5], textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase(gelenDers[6], textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("", textFont1)));
                                                            }
                                                        }
                                                        // TYT entries follow the same rules as AYT: one
                                                        // summed lesson row with a blank net, and one row
                                                        // per topic text.
                                                        if (gelenDers[0].equals("TYT")) {
                                                            if (!tytSubjects.contains(gelenDers[1])) {
                                                                tytSubjects.add(gelenDers[1]);
                                                                PdfPCell cellTopicHeader = new PdfPCell(new Phrase(gelenDers[1], textFont1));
                                                                cellTopicHeader.setColspan(1);
                                                                cellTopicHeader.setBorderWidth(1.0F);
                                                                cellTopicHeader.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                                                cellTopicHeader.setHorizontalAlignment(0);
                                                                docKonuAnaliTablo.addCell(cellTopicHeader);
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("Soru", textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("D", textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("Y", textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("B", textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("N", textFont1)));
                                                                PdfPCell cellLesson = new PdfPCell(new Phrase(gelenDers[1], textFont1));
                                                                cellLesson.setColspan(1);
                                                                cellLesson.setBorderWidth(1.0F);
                                                                cellLesson.setHorizontalAlignment(0);
                                                                docTytNet.addCell(cellLesson);
                                                                int sumDogru = 0;
                                                                int sumYanlis = 0;
                                                                int sumBos = 0;
                                                                int sumSoru = 0;
                                                                for (int o = 0; o <= dsSubjectList.size() - 1; o++) {
                                                                    String[] gelenDers2 = ((String) dsSubjectList.get(o)).split("-");
                                                                    if (gelenDers2[0].equals("TYT") && gelenDers2[1].equals(gelenDers[1])
                                                                            && tytSubjects.contains(gelenDers2[1])) {
                                                                        sumSoru += Integer.valueOf(gelenDers2[3]);
                                                                        sumDogru += Integer.valueOf(gelenDers2[4]);
                                                                        sumYanlis += Integer.valueOf(gelenDers2[5]);
                                                                        sumBos += Integer.valueOf(gelenDers2[6]);
                                                                    }
                                                                }
                                                                docTytNet.addCell(new PdfPCell(new Phrase(String.valueOf(sumSoru), textFont1)));
                                                                docTytNet.addCell(new PdfPCell(new Phrase(String.valueOf(sumDogru), textFont1)));
                                                                docTytNet.addCell(new PdfPCell(new Phrase(String.valueOf(sumYanlis), textFont1)));
                                                                docTytNet.addCell(new PdfPCell(new Phrase(String.valueOf(sumBos), textFont1)));
                                                                docTytNet.addCell(new PdfPCell(new Phrase("", textFont1)));
                                                                tytTotalBos += sumBos;
                                                                tytTotalSoru += sumSoru;
                                                                tytTotalDogru += sumDogru;
                                                                tytTotalYanlis += sumYanlis;
                                                            }
                                                            if (!tytTopics.contains(gelenDers[2])) {
                                                                tytTopics.add(gelenDers[2]);
                                                                PdfPCell konuAdi = new PdfPCell(new Phrase(gelenDers[2], textFont1));
                                                                konuAdi.setColspan(1);
                                                                konuAdi.setBorderWidth(1.0F);
                                                                konuAdi.setHorizontalAlignment(0);
                                                                docKonuAnaliTablo.addCell(konuAdi);
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase(gelenDers[3], textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase(gelenDers[4], textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase(gelenDers[5], textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase(gelenDers[6], textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("", textFont1)));
                                                            }
                                                        }
                                                        // LGS lesson rows also get a net. The counts are
                                                        // parsed as floats, and the compound += narrows each
                                                        // sum back to int.
                                                        if (gelenDers[0].equals("LGS")) {
                                                            if (!lgsSubjects.contains(gelenDers[1])) {
                                                                lgsSubjects.add(gelenDers[1]);
                                                                PdfPCell cellTopicHeader = new PdfPCell(new Phrase(gelenDers[1], textFont1));
                                                                cellTopicHeader.setColspan(1);
                                                                cellTopicHeader.setBorderWidth(1.0F);
                                                                cellTopicHeader.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                                                                cellTopicHeader.setHorizontalAlignment(0);
                                                                docKonuAnaliTablo.addCell(cellTopicHeader);
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("Soru", textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("D", textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("Y", textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("B", textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("N", textFont1)));
                                                                PdfPCell cellLesson = new PdfPCell(new Phrase(gelenDers[1], textFont1));
                                                                cellLesson.setColspan(1);
                                                                cellLesson.setBorderWidth(1.0F);
                                                                cellLesson.setHorizontalAlignment(0);
                                                                docLgsNet.addCell(cellLesson);
                                                                int sumSoru = 0;
                                                                int sumBos = 0;
                                                                int sumDogru = 0;
                                                                int sumYanlis = 0;
                                                                for (int o = 0; o <= dsSubjectList.size() - 1; o++) {
                                                                    String[] gelenDers2 = ((String) dsSubjectList.get(o)).split("-");
                                                                    if (gelenDers2[0].equals("LGS") && gelenDers2[1].equals(gelenDers[1])
                                                                            && lgsSubjects.contains(gelenDers2[1])) {
                                                                        sumSoru += Float.valueOf(gelenDers2[3]);
                                                                        sumDogru += Float.valueOf(gelenDers2[4]);
                                                                        sumYanlis += Float.valueOf(gelenDers2[5]);
                                                                        sumBos += Float.valueOf(gelenDers2[6]);
                                                                    }
                                                                }
                                                                // The LGS per-lesson net uses this row's scoring
                                                                // mode.
                                                                float lgsDenemeSubjectsNet = scoreCalculator.calculateNet(sumDogru, sumYanlis, rowScoringMode);
                                                                docLgsNet.addCell(new PdfPCell(new Phrase(String.valueOf(sumSoru), textFont1)));
                                                                docLgsNet.addCell(new PdfPCell(new Phrase(String.valueOf(sumDogru), textFont1)));
                                                                docLgsNet.addCell(new PdfPCell(new Phrase(String.valueOf(sumYanlis), textFont1)));
                                                                docLgsNet.addCell(new PdfPCell(new Phrase(String.valueOf(sumBos), textFont1)));
                                                                docLgsNet.addCell(new PdfPCell(new Phrase(String.valueOf(lgsDenemeSubjectsNet), textFont1)));
                                                                lgsTotalSoru += sumSoru;
                                                                lgsTotalDogru += sumDogru;
                                                                lgsTotalYanlis += sumYanlis;
                                                                lgsTotalBos += sumBos;
                                                            }
                                                            if (!lgsTopics.contains(gelenDers[2])) {
                                                                lgsTopics.add(gelenDers[2]);
                                                                PdfPCell konuAdi = new PdfPCell(new Phrase(gelenDers[2], textFont1));
                                                                konuAdi.setColspan(1);
                                                                konuAdi.setBorderWidth(1.0F);
                                                                konuAdi.setHorizontalAlignment(0);
                                                                docKonuAnaliTablo.addCell(konuAdi);
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase(gelenDers[3], textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase(gelenDers[4], textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase(gelenDers[5], textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase(gelenDers[6], textFont1)));
                                                                docKonuAnaliTablo.addCell(new PdfPCell(new Phrase("", textFont1)));
                                                            }
                                                        }
                                                    }
                                                    // Each section ends with a Toplam row; its net is
                                                    // computed from the section's summed correct and
                                                    // wrong counts with this row's scoring mode.
                                                    PdfPCell cellTytToplam = new PdfPCell(new Phrase("Toplam", textFont1));
                                                    cellTytToplam.setColspan(1);
                                                    cellTytToplam.setBorderWidth(1.0F);
                                                    java.awt.Color boxColor = java.awt.Color.LIGHT_GRAY;
                                                    cellTytToplam.setBackgroundColor(boxColor);
                                                    cellTytToplam.setHorizontalAlignment(0);
                                                    docTytNet.addCell(cellTytToplam);
                                                    docTytNet.addCell(new PdfPCell(new Phrase(String.valueOf(tytTotalSoru), textFont1)));
                                                    docTytNet.addCell(new PdfPCell(new Phrase(String.valueOf(tytTotalDogru), textFont1)));
                                                    docTytNet.addCell(new PdfPCell(new Phrase(String.valueOf(tytTotalYanlis), textFont1)));
                                                    docTytNet.addCell(new PdfPCell(new Phrase(String.valueOf(tytTotalBos), textFont1)));
                                                    float tytNetInfo = scoreCalculator.calculateNet(tytTotalDogru, tytTotalYanlis, rowScoringMode);
                                                    docTytNet.addCell(new PdfPCell(new Phrase(String.valueOf(tytNetInfo), textFont1)));
                                                    PdfPCell cellAytToplam = new PdfPCell(new Phrase("Toplam", textFont1));
                                                    cellAytToplam.setColspan(1);
                                                    cellAytToplam.setBorderWidth(1.0F);
                                                    cellAytToplam.setBackgroundColor(boxColor);
                                                    cellAytToplam.setHorizontalAlignment(0);
                                                    docAytNet.addCell(cellAytToplam);
                                                    docAytNet.addCell(new PdfPCell(new Phrase(String.valueOf(aytTotalSoru), textFont1)));
                                                    docAytNet.addCell(new PdfPCell(new Phrase(String.valueOf(aytTotalDogru), textFont1)));
                                                    docAytNet.addCell(new PdfPCell(new Phrase(String.valueOf(aytTotalYanlis), textFont1)));
                                                    docAytNet.addCell(new PdfPCell(new Phrase(String.valueOf(aytTotalBos), textFont1)));
                                                    float aytNetInfo = scoreCalculator.calculateNet(aytTotalDogru, aytTotalYanlis, rowScoringMode);
                                                    docAytNet.addCell(new PdfPCell(new Phrase(String.valueOf(aytNetInfo), textFont1)));
                                                    PdfPCell cellToplamLgs = new PdfPCell(new Phrase("Toplam", textFont1));
                                                    cellToplamLgs.setColspan(1);
                                                    cellToplamLgs.setBorderWidth(1.0F);
                                                    cellToplamLgs.setBackgroundColor(boxColor);
                                                    cellToplamLgs.setHorizontalAlignment(0);
                                                    docLgsNet.addCell(cellToplamLgs);
                                                    docLgsNet.addCell(new PdfPCell(new Phrase(String.valueOf(lgsTotalSoru), textFont1)));
                                                    docLgsNet.addCell(new PdfPCell(new Phrase(String.valueOf(lgsTotalDogru), textFont1)));
                                                    docLgsNet.addCell(new PdfPCell(new Phrase(String.valueOf(lgsTotalYanlis), textFont1)));
                                                    docLgsNet.addCell(new PdfPCell(new Phrase(String.valueOf(lgsTotalBos), textFont1)));
                                                    float lgsNetInfo = scoreCalculator.calculateNet(lgsTotalDogru, lgsTotalYanlis, rowScoringMode);
                                                    docLgsNet.addCell(new PdfPCell(new Phrase(String.valueOf(lgsNetInfo), textFont1)));
                                                    // Only the tables for the chosen layout go into
                                                    // docSonuc, but the topic table still lists entries
                                                    // of every prefix.
                                                    if (classArray[0].equals("8")) {
                                                        docSonuc.addCell(docLgsNet);
                                                        PdfPCell cellBos5 = new PdfPCell(new Phrase("", titleFont));
                                                        cellBos5.setColspan(1);
                                                        cellBos5.setBorderWidth(0.0F);
                                                        cellBos5.setFixedHeight(10.0F);
                                                        docSonuc.addCell(padded(cellBos5, 5.0F));
                                                    } else {
                                                        docSonuc.addCell(docTytNet);
                                                        docSonuc.addCell(new PdfPCell(new Phrase("", textFont1)));
                                                        docSonuc.addCell(docAytNet);
                                                        PdfPCell cellBos5 = new PdfPCell(new Phrase("", titleFont));
                                                        cellBos5.setColspan(3);
                                                        cellBos5.setBorderWidth(0.0F);
                                                        cellBos5.setFixedHeight(10.0F);
                                                        docSonuc.addCell(padded(cellBos5, 5.0F));
                                                    }
                                                    // The scores table has a pink heading spanning four
                                                    // columns, a row of column headings and a spacer.
                                                    PdfPCell celllgsSonuc = new PdfPCell(new Phrase("Puan ve Sıralamalar", titleFont));
                                                    celllgsSonuc.setColspan(4);
                                                    celllgsSonuc.setBorderWidth(1.0F);
                                                    java.awt.Color headerColor = java.awt.Color.PINK;
                                                    celllgsSonuc.setBackgroundColor(headerColor);
                                                    celllgsSonuc.setHorizontalAlignment(1);
                                                    docGenel.addCell(padded(celllgsSonuc, 5.0F));
                                                    docGenel.addCell(new PdfPCell(new Phrase("Puan Türü", textFont1)));
                                                    docGenel.addCell(new PdfPCell(new Phrase("Puan", textFont1)));
                                                    docGenel.addCell(new PdfPCell(new Phrase("Genel", textFont1)));
                                                    docGenel.addCell(new PdfPCell(new Phrase("", textFont1)));
                                                    PdfPCell cellBos3 = new PdfPCell(new Phrase("", titleFont));
                                                    cellBos3.setColspan(4);
                                                    cellBos3.setBorderWidth(0.0F);
                                                    cellBos3.setFixedHeight(10.0F);
                                                    docGenel.addCell(padded(cellBos3, 5.0F));
                                                    // The recent-exams table has its heading, four
                                                    // column headings and a spacer.
                                                    PdfPCell cellLastExamsHeader = new PdfPCell(new Phrase("Son 3 Sınavın Sonuçları", titleFont));
                                                    cellLastExamsHeader.setColspan(4);
                                                    cellLastExamsHeader.setBorderWidth(1.0F);
                                                    cellLastExamsHeader.setBackgroundColor(headerColor);
                                                    cellLastExamsHeader.setHorizontalAlignment(1);
                                                    docsonuc.addCell(padded(cellLastExamsHeader, 5.0F));
                                                    docsonuc.addCell(new PdfPCell(new Phrase("S.No", textFont1)));
                                                    docsonuc.addCell(new PdfPCell(new Phrase("Tarihi", textFont1)));
                                                    docsonuc.addCell(new PdfPCell(new Phrase("Sınav Adı", textFont1)));
                                                    docsonuc.addCell(new PdfPCell(new Phrase("T.Net", textFont1)));
                                                    PdfPCell cellBos2 = new PdfPCell(new Phrase("", titleFont));
                                                    cellBos2.setColspan(4);
                                                    cellBos2.setBorderWidth(0.0F);
                                                    cellBos2.setFixedHeight(10.0F);
                                                    docsonuc.addCell(padded(cellBos2, 5.0F));
                                                    // The topic analysis is a one-column table: a
                                                    // heading cell, then the whole six-column topic
                                                    // table nested as one cell.
                                                    PdfPCell celllgsKonu = new PdfPCell(new Phrase("Konu Analizi", titleFont));
                                                    celllgsKonu.setColspan(1);
                                                    celllgsKonu.setBorderWidth(1.0F);
                                                    celllgsKonu.setBackgroundColor(headerColor);
                                                    celllgsKonu.setHorizontalAlignment(1);
                                                    docKonuAnaliz.addCell(padded(celllgsKonu, 5.0F));
                                                    docKonuAnaliz.addCell(docKonuAnaliTablo);
                                                    // Page one gets the header, results, scores and
                                                    // recent-exam tables; newPage then puts the topic
                                                    // analysis on a new page.
                                                    docReport.addCell(docIlkTablo);
                                                    docReport.addCell(docSonuc);
                                                    docReport.addCell(docGenel);
                                                    docReport.addCell(docsonuc);
                                                    page.add(docReport);
                                                    page.newPage();
                                                    page.add(docKonuAnaliz);
                                                    // The graphs section captures the two net charts
                                                    // currently drawn on this card by the DS listener.
                                                    PdfPTable docNetTables = new PdfPTable(1);
                                                    docNetTables.setWidths(new float[]{300.0F});
                                                    docNetTables.setWidthPercentage(100.0F);
                                                    docNetTables.setHorizontalAlignment(1);
                                                    final ByteArrayOutputStream streamAytNet = new ByteArrayOutputStream();
                                                    imgnet.setDrawingCacheEnabled(true);
                                                    imgnet.buildDrawingCache();
                                                    final Bitmap bitmapAytNet = imgnet.getDrawingCache();
                                                    final ByteArrayOutputStream streamTytNet = new ByteArrayOutputStream();
                                                    imgderslernet.setDrawingCacheEnabled(true);
                                                    imgderslernet.buildDrawingCache();
                                                    final Bitmap bitmapTytNet = imgderslernet.getDrawingCache();
                                                    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                                                    bitmapAytNet.compress(format, 100, streamAytNet);
                                                    Image imageAytNet = Image.getInstance(streamAytNet.toByteArray());
                                                    bitmapTytNet.compress(format, 100, streamTytNet);
                                                    Image image2TytNet = Image.getInstance(streamTytNet.toByteArray());
                                                    PdfPCell imgAytNet = new PdfPCell(imageAytNet, true);
                                                    imgAytNet.setFixedHeight(100.0F);
                                                    // Each chart cell is 100 points high and padded
                                                    // before being added under its caption.
                                                    imgAytNet.setRowspan(3);
                                                    PdfPCell cellImgTyt = new PdfPCell(image2TytNet, true);
                                                    cellImgTyt.setFixedHeight(100.0F);
                                                    cellImgTyt.setRowspan(3);
                                                    docNetTables.addCell(new PdfPCell(new Phrase("Deneme Sınavları Net Analizleri", textFont1)));
                                                    docNetTables.addCell(padded(imgAytNet, 5.0F));
                                                    docNetTables.addCell(new PdfPCell(new Phrase("Deneme Sınavları Ders Bazında Net Analizleri", textFont1)));
                                                    docNetTables.addCell(padded(cellImgTyt, 5.0F));
                                                    docGrafik.addCell(docNetTables);
                                                    // The graphs table is added after the topic
                                                    // analysis, and close finishes the exam report file.
                                                    page.add(docGrafik);
                                                    page.addCreator("Öğretmen K12");
                                                    page.close();
                                                    // The completion dialog and its open and share
                                                    // handlers work as in the activity report, using the
                                                    // exam report file.
                                                    final File filePdf = new File(Environment.getExternalStorageDirectory() + "/download/ÖğretmenK12_Sınav_Raporu.pdf");
                                                    final androidx.appcompat.app.AlertDialog.Builder builder12 = new androidx.appcompat.app.AlertDialog.Builder(context);
                                                    View inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bilgi_penceresi, null);
                                                    TextView header = (TextView) ((LinearLayout) inflater).findViewById(R.id.popupbaslik_517);
                                                    final TextView message = (TextView) ((LinearLayout) inflater).findViewById(R.id.baslik_511);
                                                    header.setText("Koçluk Raporu");
                                                    message.setText("İşlem Tamamlandı. Dosyayı açmak ister misiniz?");
                                                    builder12.o(inflater);
                                                    builder12.l("Aç", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            try {
                                                                dialog.cancel();
                                                                final Uri filePath = FileProvider.h(context, context.getPackageName() + ".provider", filePdf);
                                                                Intent pdfIntent = new Intent();
                                                                pdfIntent.setDataAndType(filePath,
                                                                        "application/pdf");
                                                                pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                context.startActivity(pdfIntent);
                                                            } catch (ActivityNotFoundException ignored) {
                                                                Toast.makeText(context, "Dosya açma işleminde hata oluştu", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    });
                                                    builder12.h("İptal", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                                    builder12.i("Paylaş", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            try {
                                                                dialog.cancel();
                                                                final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                                                sendIntent.setType("*/*");
                                                                sendIntent.putExtra(Intent.EXTRA_TEXT, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
                                                                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.h(context, context.getPackageName() + ".provider", filePdf));
                                                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                context.startActivity(Intent.createChooser(sendIntent, "Paylaşım Yeri Seçiniz"));
                                                            } catch (Exception ignored) {
                                                                Toast.makeText(context, "Paylaşım sırasında hata oluştu", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    });
                                                    builder12.p();
                                                } catch (Exception error) {
                                                    // A stream already opened is closed before a generic
                                                    // error toast is shown.
                                                    if (pdfStream != null) {
                                                        try {
                                                            pdfStream.close();
                                                        } catch (java.io.IOException ignored) {
                                                        }
                                                    }
                                                    Toast.makeText(context, "Bir hata oluştu, Lütfen Tekrar Deneyiniz", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                    });

                                } else {
                                    // The page name does not match or the entry is not enabled, so
                                    // the maintenance message is shown.
                                    Toast.makeText(context, maintenanceMessage, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Reached when the check on the security snapshot fails.
                                Toast.makeText(context, maintenanceMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            });
            // Setting a listener makes the section clickable, so taps inside the expanded area are
            // consumed and do nothing.
            hideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The card is returned at once; the database callbacks registered above update it
            // later.
            return rowView;
        }
    }
}
