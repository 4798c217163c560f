package app.teacher.report;

import T5.B_2;
import T5.m_2;
import T5.p_2;
import T5.z_2;

import Y3.h_2;

import Z5.C0_2;
import Z5.G0_2;
import Z5.d1_2;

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
import com.google.firebase.auth.u_2;
import com.google.firebase.storage.j_2;

import helpers.DateHelper;
import helpers.LocalCacheHelper;
import charts.ChartRenderer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * List adapter for a teacher's view of coaching activities. It renders day headers, placeholders
 * and activity cards, writes approvals, notes and deletions under cyrovioFaaliyetler, and builds
 * PDF reports.
 */
public class TeacherActivityAdapter extends BaseAdapter {
    private String groupFilter;
    private String examFilter;
    private String subjectFilter;
    private ProgressDialog loadingDialog;
    private SimpleDateFormat dateFormat;
    private int totalSolved, totalCorrect, totalWrong, totalEmpty, subjectSolved, subjectCorrect, subjectWrong, subjectEmpty;
    private TextView totalSolvedView, totalCorrectView, totalWrongView, netView, totalEmptyView;
    private FirebaseAuth auth = FirebaseAuth.getInstance();
    private u_2 currentUser = auth.f();
    private com.google.firebase.database.c_2 database = com.google.firebase.database.c_2.b();
    private com.google.firebase.database.b_2 matchRef = database.f("cyrovioEslesme");
    private com.google.firebase.database.b_2 activityRef = database.f("cyrovioFaaliyetler");
    private com.google.firebase.database.b_2 securityRef = database.f("guvenlik");
    private String maintenanceMessage = "Sistem Bakımına Alınmıştır";
    private com.google.firebase.storage.d_2 storage = com.google.firebase.storage.d_2.f();
    /**
     * Overwritten by every activity row in getView. The mapping from scoring type is "1" to 4, "2"
     * to 3, and anything else to 1.
     */
    private int scoringMode = 4;
    private ArrayList aytSubjects = new ArrayList();
    private ArrayList lgsSubjects = new ArrayList();
    private ArrayList dsSubjectList = new ArrayList();
    private ArrayList dsChartSubjects = new ArrayList();
    /**
     * Several of these lists are cleared and refilled by the callbacks, so their contents belong
     * to whichever row was processed last.
     */
    private ArrayList activityRecords = new ArrayList();
    private ArrayList pendingRecords = new ArrayList();
    private ArrayList examEntries = new ArrayList();
    private ArrayList lgsSubjectNets = new ArrayList();
    private ArrayList aytSubjectNets = new ArrayList();
    private ArrayList tytChartSubjects = new ArrayList();
    private LocalCacheHelper prefs;
    private ArrayList tytSubjectNets;
    private ArrayList dsSubjectNets;
    private ArrayList tytSubjects;
    private ArrayList aytTopics;
    private ArrayList tytTopics;
    private ArrayList lgsTopics;
    private j_2 storageRef;
    private DateHelper scoreCalculator;
    private ChartRenderer chartGenerator;
    private int examCount;
    private Context context;
    private ActivityData dataSource;

    public TeacherActivityAdapter(Context context, ActivityData dataSource) {
        // the helpers are created before the context field is assigned
        prefs = new LocalCacheHelper(this.context);
        tytSubjectNets = new ArrayList();
        dsSubjectNets = new ArrayList();
        tytSubjects = new ArrayList();
        aytTopics = new ArrayList();
        tytTopics = new ArrayList();
        lgsTopics = new ArrayList();
        storageRef = storage.m();
        scoreCalculator = new DateHelper(this.context);
        chartGenerator = new ChartRenderer(this.context);
        examCount = 0;
        this.context = context;
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        return dataSource.getItems().size();
    }

    @Override
    public Object getItem(int i) {
        return dataSource.getItems().get(i);
    }

    @Override
    public long getItemId(int i) {
        ActivityItem resStu = (ActivityItem) getItem(i);
        return resStu.getId();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ActivityItem data = (ActivityItem) getItem(position);
        // Nine colours, indexed by lesson position in the per-lesson exam chart.
        final int[] colorPalette = new int[]{Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN, Color.GRAY, Color.LTGRAY, Color.CYAN, Color.MAGENTA, Color.DKGRAY};
        // Row types: "gun" is a day header, "yok" is an empty placeholder, and anything else is an
        // activity card.
        if (data.getRowType().equals("gun")) {
            Activity activity = (Activity) context;
            LinearLayout rowView = (LinearLayout) activity.getLayoutInflater().inflate(2131493023, null);
            LinearLayout linResultDay = (LinearLayout) rowView.findViewById(2131296761);
            LinearLayout linNoResultDay = (LinearLayout) rowView.findViewById(2131296760);
            TextView txtResultDay = (TextView) rowView.findViewById(2131297648);
            TextView txtNoResultDay = (TextView) rowView.findViewById(2131297649);
            linResultDay.setVisibility(View.GONE);
            linNoResultDay.setVisibility(View.GONE);
            txtResultDay.setVisibility(View.GONE);
            txtNoResultDay.setVisibility(View.GONE);
            // On a day row, activity type "1" shows the day text. Any other value shows the "no
            // record" message.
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
            LinearLayout noActivityRowView = (LinearLayout) activity.getLayoutInflater().inflate(2131493050, null);
            return noActivityRowView;
        } else {
            // scoringMode is a field on the adapter, not a local, and every activity row
            // overwrites it here. The database callbacks and the PDF code read it later, when they
            // run, so they see the value left by the most recent getView call rather than
            // necessarily this row's value.
            if (data.getScoringType().equals("1")) {
                scoringMode = 4;
            } else if (data.getScoringType().equals("2")) {
                scoringMode = 3;
            } else {
                scoringMode = 1;
            }
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMax(100);
            loadingDialog.setMessage("Çalışılıyor..Bu işlem biraz zaman alabilir.");
            loadingDialog.setCancelable(false);
            loadingDialog.setTitle("Lütfen bekleyiniz");
            // The format is dd/MM/yyyy, matching the expected form of the send date.
            dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Activity activity = (Activity) context;
            final LinearLayout rowView = (LinearLayout) activity.getLayoutInflater().inflate(2131492994, null);
            final Resources res = context.getResources();
            final LinearLayout hideLayout = (LinearLayout) rowView.findViewById(2131296762);
            LinearLayout titleLayout = (LinearLayout) rowView.findViewById(2131296763);
            // A detail state of 0 starts the card collapsed. The title click at 499 toggles it
            // afterwards.
            if (data.getDetailState() == 0) {
                hideLayout.setVisibility(View.GONE);
            } else {
                hideLayout.setVisibility(View.VISIBLE);
            }
            TextView itemID = (TextView) rowView.findViewById(2131297652);
            final TextView itemTitle = (TextView) rowView.findViewById(2131297664);
            TextView activityStatus = (TextView) rowView.findViewById(2131297665);
            TextView activityDates = (TextView) rowView.findViewById(2131297663);
            TextView txtadvi = (TextView) rowView.findViewById(2131297642);
            TextView sendTime = (TextView) rowView.findViewById(2131297653);
            TextView txtStatus = (TextView) rowView.findViewById(2131297646);
            TextView activitySource = (TextView) rowView.findViewById(2131297645);
            TextView activityTopic = (TextView) rowView.findViewById(2131297654);
            final ImageView imgHedef = (ImageView) rowView.findViewById(2131296838);
            final ImageView imgok = (ImageView) rowView.findViewById(2131296839);
            final ImageView imgnet = (ImageView) rowView.findViewById(2131296833);
            final ImageView imgderslernet = (ImageView) rowView.findViewById(2131296834);
            final TextView txtyuzdedogru1 = (TextView) rowView.findViewById(2131297587);
            final TextView txtyuzdedogru3 = (TextView) rowView.findViewById(2131297588);
            txtyuzdedogru1.setVisibility(View.GONE);
            txtyuzdedogru3.setVisibility(View.GONE);
            final ImageView imgdogru1 = (ImageView) rowView.findViewById(2131296832);
            final ImageView imgdogru3 = (ImageView) rowView.findViewById(2131296836);
            final ImageView imgdogruacc1 = (ImageView) rowView.findViewById(2131296840);
            final ImageView imgdogruacc3 = (ImageView) rowView.findViewById(2131296835);
            imgdogru1.setVisibility(View.GONE);
            imgdogru3.setVisibility(View.GONE);
            imgdogruacc1.setVisibility(View.GONE);
            imgdogruacc3.setVisibility(View.GONE);
            imgnet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each chart click assumes the ImageView holds a BitmapDrawable, sends the
                    // bitmap as PNG bytes in the "image" extra, and sends a title in "baslik".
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
            final Spinner spinner = (Spinner) rowView.findViewById(2131297431);
            final Spinner subjectSpinner = (Spinner) rowView.findViewById(2131297432);
            final TextView txtBaslik = (TextView) rowView.findViewById(2131297647);
            final TextView txtSinavTarihi = (TextView) rowView.findViewById(2131297678);
            final TextView txtDerskonu = (TextView) rowView.findViewById(2131297586);
            final TextView txtDuration = (TextView) rowView.findViewById(2131297589);
            final TextView txtDenemenetleri = (TextView) rowView.findViewById(2131297595);
            final TextView txtTargetCount = (TextView) rowView.findViewById(2131297659);
            final TextView txtSolvedCount = (TextView) rowView.findViewById(2131297658);
            final TextView txtCorrectCount = (TextView) rowView.findViewById(2131297660);
            final TextView txtWrongCount = (TextView) rowView.findViewById(2131297662);
            final TextView txtNet = (TextView) rowView.findViewById(2131297661);
            final TextView txtEmptyCount = (TextView) rowView.findViewById(2131297657);
            final TextView txtSource = (TextView) rowView.findViewById(2131297655);
            ImageView imgCheck = (ImageView) rowView.findViewById(2131296680);
            imgCheck.setVisibility(View.GONE);
            ImageView imgActivityType = (ImageView) rowView.findViewById(2131296681);
            final LinearLayout layoutImgRes = (LinearLayout) rowView.findViewById(2131296945);
            final LinearLayout layoutImgRes3 = (LinearLayout) rowView.findViewById(2131296946);
            LinearLayout layoutWillDoneAdvisor = (LinearLayout) rowView.findViewById(2131296965);
            LinearLayout layoutAdviStu = (LinearLayout) rowView.findViewById(2131296956);
            layoutImgRes.setVisibility(View.GONE);
            layoutImgRes3.setVisibility(View.GONE);
            if (!data.getExamInfo().equals("")) {
                // examInfo must contain at least one comma whenever it is non-empty, because field
                // 1 is read directly.
                txtDerskonu.setText(data.getExamInfo().split(",")[1]);
            }
            txtDuration.setText(data.getExamDate() + " / " + data.getDuration() + " dk");
            txtDenemenetleri.setText(data.getDetailText());
            if (data.getSource().equals("")) {
                layoutWillDoneAdvisor.setVisibility(View.GONE);
            } else {
                layoutWillDoneAdvisor.setVisibility(View.VISIBLE);
                txtSource.setText(data.getSource());
            }
            itemID.setText(String.valueOf(data.getActivityNo()));
            // Exam ("DS") rows compute their totals and charts from every record under the match
            // id. Other rows hand the snapshot to ActivityStatsListener.
            if (data.getActivityType().equals("DS")) {
                layoutImgRes.setVisibility(View.GONE);
                layoutImgRes3.setVisibility(View.VISIBLE);
                itemTitle.setTextColor(Color.WHITE);
                activityStatus.setTextColor(Color.WHITE);
                sendTime.setTextColor(Color.WHITE);
                activityRef.h(data.getMatchId()).c(new h_2() {
                    @Override
                    public void a(Y3.a_2 error) {
                    }

                    @Override
                    public void b(com.google.firebase.database.a_2 dataSnapshot) {
                        // The summary views are looked up inside the callback and stored in
                        // adapter fields, which means the last row to get its data owns these
                        // fields.
                        totalSolvedView = (TextView) rowView.findViewById(2131297593);
                        totalCorrectView = (TextView) rowView.findViewById(2131297591);
                        totalWrongView = (TextView) rowView.findViewById(2131297594);
                        netView = (TextView) rowView.findViewById(2131297592);
                        totalEmptyView = (TextView) rowView.findViewById(2131297590);
                        try {
                            // Any exception thrown during parsing or chart building is swallowed
                            // by the catch below, so a malformed record leaves this row with its
                            // layout defaults and gives no message.
                            int allCards = (int) dataSnapshot.e();
                            totalSolved = 0;
                            totalCorrect = 0;
                            totalWrong = 0;
                            totalEmpty = 0;
                            dsSubjectList.clear();
                            dsChartSubjects.clear();
                            examCount = 0;
                            // Children of the snapshot are read by the string keys "1" through
                            // allCards, so this depends on the records being numbered
                            // consecutively from 1. Every record is examined, and each one that
                            // qualifies as a visible DS exam adds one to examCount and then
                            // rescans all records for that exam's lessons.
                            for (int i = 1; i <= allCards; i++) {
                                String denemeAdi = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();
                                String denemeTur = (String) dataSnapshot.b(String.valueOf(i)).b("faaliyetTuru").h();
                                String denemeName = (String) dataSnapshot.b(String.valueOf(i)).b("denemeSinavAdi").h();
                                String groupCode = (String) dataSnapshot.b(String.valueOf(i)).b("denemeSinavGrupKodu").h();
                                if (denemeAdi.equals("1") && denemeTur.equals("DS") && !denemeName.equals("")) {
                                    examCount += 1;
                                    // The lessons of every visible exam are collected into
                                    // dsChartSubjects with no duplicates. That list fixes the row
                                    // count of the per-lesson chart arrays and the order of the
                                    // rows, so index b of dsChartSubjects is the same lesson in
                                    // datas12, subjectNames and subjectcolorResource.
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
                            float[][] datas11 = new float[1][examCount];
                            String[] denemeSinavGroup = new String[examCount];
                            String[][] denemeDersAdlari = new String[1][examCount];
                            int[][] colorResource = new int[1][examCount];
                            float[][] datas12 = new float[dsChartSubjects.size()][examCount];
                            String[][] subjectNames = new String[dsChartSubjects.size()][examCount];
                            int[][] subjectcolorResource = new int[dsChartSubjects.size()][examCount];
                            int f = 0;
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
                                // Only visible records whose group code equals this row's activity
                                // number go into the totals and into dsSubjectList. The chart loop
                                // that follows covers every visible DS exam, not just this one.
                                if (denemeAdi.equals("1") && denemeKoCode.equals(String.valueOf(data.getActivityNo())) && !dersAdi.equals("")) {
                                    totalSolved += Integer.valueOf(solved);
                                    totalCorrect += Integer.valueOf(correct);
                                    totalWrong += Integer.valueOf(wrong);
                                    // The first space-separated word of the topic becomes the
                                    // exam-type prefix of the entry. The PDF code sorts on that
                                    // prefix and compares it with "AYT", "TYT" or "LGS". For
                                    // example, a topic of "TYT Paragraf" gives the prefix "TYT".
                                    String[] arrid = konuAdi.split(" ");
                                    // Blank answers are whatever was neither correct nor wrong.
                                    // For example, solved 40, correct 30 and wrong 6 give 40 - 36
                                    // = 4 blank.
                                    int bos = Integer.valueOf(solved) - (Integer.valueOf(correct) + Integer.valueOf(wrong));
                                    // entry: exam prefix-lesson-topic-solved-correct-wrong-empty
                                    dsSubjectList.add(arrid[0] + "-" + dersAdi + "-" + konuAdi + "-" + solved + "-" + correct + "-" + wrong + "-" + bos);
                                }
                                if (denemeAdi.equals("1") && denemeTur.equals("DS") && !denemeGroup.equals("")) {
                                    subjectSolved = 0;
                                    subjectCorrect = 0;
                                    subjectWrong = 0;
                                    subjectEmpty = 0;
                                    tytChartSubjects.clear();
                                    tytSubjectNets.clear();
                                    int secDogYanlis;
                                    // The per-exam value passed to calculateNet uses the same
                                    // mapping that getView applies to the row's scoring type: "1"
                                    // gives 4, "2" gives 3, and anything else gives 1.
                                    if (sinavyanlisDogru.equals("1")) {
                                        secDogYanlis = 4;
                                    } else if (sinavyanlisDogru.equals("2")) {
                                        secDogYanlis = 3;
                                    } else {
                                        secDogYanlis = 1;
                                    }
                                    // This inner scan sums every visible record of the same group
                                    // code as the current exam record, so each exam column adds up
                                    // all of its lessons.
                                    for (int a = 1; a <= allCards; a++) {
                                        String dersAdi1 = (String) dataSnapshot.b(String.valueOf(a)).b("faaliyetDers").h();
                                        String konuAdi1 = (String) dataSnapshot.b(String.valueOf(a)).b("faaliyetKonu").h();
                                        String solved1 = (String) dataSnapshot.b(String.valueOf(a)).b("cozulenSoruSayisi").h();
                                        String correct1 = (String) dataSnapshot.b(String.valueOf(a)).b("dogruSayisi").h();
                                        String wrong1 = (String) dataSnapshot.b(String.valueOf(a)).b("yanlisSayisi").h();
                                        String denemeAdi1 = (String) dataSnapshot.b(String.valueOf(a)).b("goster").h();
                                        String denemeKoCode1 = (String) dataSnapshot.b(String.valueOf(a)).b("denemeSinavGrupKodu").h();
                                        // Per-lesson nets for the current exam are kept in two
                                        // parallel lists: tytChartSubjects holds lesson names and
                                        // tytSubjectNets holds Float sums at the same index. Both
                                        // lists are cleared for each exam at 391 and 392.
                                        if (denemeAdi1.equals("1") && denemeKoCode1.equals(denemeKoCode) && !dersAdi1.equals("")) {
                                            subjectSolved += Integer.valueOf(solved1);
                                            subjectCorrect += Integer.valueOf(correct1);
                                            subjectWrong += Integer.valueOf(wrong1);
                                            float net = scoreCalculator.calculateNet(Integer.valueOf(correct1), Integer.valueOf(wrong1), secDogYanlis);
                                            if (!tytChartSubjects.contains(dersAdi1)) {
                                                tytChartSubjects.add(dersAdi1);
                                                tytSubjectNets.add(net);
                                            } else {
                                                // A repeated lesson inside one exam adds its net to
                                                // the sum it already has instead of adding a new
                                                // entry. For example, two "Fizik" records with nets
                                                // 3.5 and 2.0 leave 5.5 at that lesson's index.
                                                int index = tytChartSubjects.indexOf(dersAdi1);
                                                float mevcutNet = (Float) tytSubjectNets.get(index);
                                                tytSubjectNets.set(index, mevcutNet + net);
                                            }
                                        }
                                    }
                                    // This fills column f of the per-lesson chart. A lesson that
                                    // does not appear in this exam gets 0 rather than being left
                                    // out, so every row keeps one value per exam column.
                                    for (int b = 0; b <= dsChartSubjects.size() - 1; b++) {
                                        if (tytChartSubjects.contains(dsChartSubjects.get(b))) {
                                            int index = tytChartSubjects.indexOf(dsChartSubjects.get(b));
                                            datas12[b][f] = (Float) tytSubjectNets.get(index);
                                        } else {
                                            datas12[b][f] = 0f;
                                        }
                                        // Lesson labels on the chart are cut to their first three
                                        // characters. For example, "Matematik" becomes "Mat",
                                        // while names of three characters or fewer stay as they
                                        // are.
                                        if (((String) dsChartSubjects.get(b)).length() > 3) {
                                            subjectNames[b][f] = ((String) dsChartSubjects.get(b)).substring(0, 3);
                                        } else {
                                            subjectNames[b][f] = (String) dsChartSubjects.get(b);
                                        }
                                        // The colour is picked by lesson position b from
                                        // colorPalette, which has nine entries, so each lesson
                                        // keeps the same colour across all exam columns.
                                        subjectcolorResource[b][f] = colorPalette[b];
                                    }
                                    // The exam-level net uses that exam's own scoring value
                                    // secDogYanlis and the sums over all its lessons.
                                    datas11[0][f] = scoreCalculator.calculateNet(subjectCorrect, subjectWrong, secDogYanlis);
                                    // The column label is the first five characters of the exam
                                    // date, which is the day and month part of a dd/MM/yyyy
                                    // string, followed by a comma and the exam name.
                                    denemeSinavGroup[f] = denemeTarih.substring(0, 5) + "," + denemeGroup;
                                    denemeDersAdlari[0][f] = "Net";
                                    // The column for the exam this row belongs to is drawn blue,
                                    // and every other exam column is drawn red.
                                    if (denemeKoCode.equals(String.valueOf(data.getActivityNo()))) {
                                        colorResource[0][f] = Color.BLUE;
                                    } else {
                                        colorResource[0][f] = Color.RED;
                                    }
                                    f += 1;
                                }
                            }
                            // Computed after the loop so that it covers every entry counted for
                            // this exam. For example, 120 solved, 80 correct and 25 wrong give 15
                            // blank.
                            totalEmpty = totalSolved - (totalCorrect + totalWrong);
                            // totalSolved of zero means no visible records were found for this
                            // exam. In that case the counters show zeros and no chart bitmaps are
                            // set, so imgnet and imgderslernet keep whatever drawable the layout
                            // gives them.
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
                                // The headline net uses the scoringMode field and not the per-exam
                                // value used in the charts. The two can differ when the stored
                                // sinavYanlisDogru differs from the row's scoring type.
                                float net = scoreCalculator.calculateNet(totalCorrect, totalWrong, scoringMode);
                                netView.setText(String.valueOf(net));
                                totalEmptyView.setText(String.valueOf(totalEmpty));
                                txtyuzdedogru1.setVisibility(View.VISIBLE);
                                txtyuzdedogru3.setVisibility(View.VISIBLE);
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
                itemTitle.setText(data.getActivityType());
                // Non-exam rows get the views that the listener fills, including the charts the
                // PDF later captures.
                activityRef.h(data.getMatchId()).c(new ActivityStatsListener(this,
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
            if (data.getAdvisorNote().equals("") && data.getStudentNote().equals("")) {
                layoutAdviStu.setVisibility(View.GONE);
            } else {
                layoutAdviStu.setVisibility(View.VISIBLE);
                txtadvi.setText("Danışman : " + data.getAdvisorNote() + "\nÖğrenci : " + data.getStudentNote());
            }
            // The label is built from the send date parsed with the dd/MM/yyyy format set at 185.
            sendTime.setText("Gönderim : " + data.getSendDate() + " " + DateHelper.getDayLabel(data.getSendDate(), dateFormat));
            final LinearLayout layoutDelete = (LinearLayout) rowView.findViewById(2131296687);
            final LinearLayout layoutMessage = (LinearLayout) rowView.findViewById(2131296682);
            final LinearLayout layoutOnay = (LinearLayout) rowView.findViewById(2131296684);
            final LinearLayout layoutDetail = (LinearLayout) rowView.findViewById(2131296685);
            final LinearLayout layoutReval = (LinearLayout) rowView.findViewById(2131296683);
            layoutOnay.setVisibility(View.GONE);
            layoutDelete.setVisibility(View.GONE);
            layoutReval.setVisibility(View.GONE);
            layoutDetail.setVisibility(View.GONE);
            if (data.getActivityType().equals("Ödev")) {
                imgActivityType.setImageResource(2131231219);
            } else if (data.getActivityType().equals("Bilgilendirme")) {
                imgActivityType.setImageResource(2131231218);
            } else {
                imgActivityType.setImageResource(2131231218);
            }
            // Exam rows always offer the detail and delete actions and never show the approval
            // flow.
            if (data.getActivityType().equals("DS")) {
                imgCheck.setVisibility(View.GONE);
                titleLayout.setBackgroundResource(2131230930);
                layoutDetail.setVisibility(View.VISIBLE);
                layoutDelete.setVisibility(View.VISIBLE);
            } else {
                imgCheck.setVisibility(View.VISIBLE);
                // For non-exam rows, advisor approval "0" means not yet approved. Then islemSirasi
                // "1" waits for student input, "2" waits for the advisor, and any other value
                // shows as approved.
                if (data.getAdvisorApproval().equals("0")) {
                    layoutDetail.setVisibility(View.GONE);
                    layoutReval.setVisibility(View.GONE);
                    layoutDelete.setVisibility(View.VISIBLE);
                    if (data.getProcessStep().equals("1")) {
                        txtStatus.setText("Öğrencinin Veri Girişi Bekleniyor");
                        layoutOnay.setVisibility(View.GONE);
                        if (data.getActivityType().equals("Ödev")) {
                            titleLayout.setBackgroundResource(2131230934);
                        } else {
                            titleLayout.setBackgroundResource(2131230929);
                        }
                    } else if (data.getProcessStep().equals("2")) {
                        if (data.getActivityType().equals("Ödev")) {
                            titleLayout.setBackgroundResource(2131230932);
                        } else {
                            titleLayout.setBackgroundResource(2131230929);
                        }
                        txtStatus.setText("Danışman Onayı Bekleniyor");
                        layoutOnay.setVisibility(View.VISIBLE);
                    } else {
                        layoutOnay.setVisibility(View.GONE);
                        txtStatus.setText("Onayladınız");
                    }
                    imgCheck.setImageResource(2131230855);
                } else {
                    // An approved row offers detail and revoke, but not delete or approve.
                    layoutDetail.setVisibility(View.VISIBLE);
                    layoutReval.setVisibility(View.VISIBLE);
                    layoutDelete.setVisibility(View.GONE);
                    layoutOnay.setVisibility(View.GONE);
                    txtStatus.setText("Danışman Onayladı");
                    itemTitle.setTextColor(Color.WHITE);
                    activityStatus.setTextColor(Color.WHITE);
                    sendTime.setTextColor(Color.WHITE);
                    imgCheck.setImageResource(2131230940);
                    if (data.getActivityType().equals("Ödev")) {
                        titleLayout.setBackgroundResource(2131230926);
                    } else {
                        titleLayout.setBackgroundResource(2131230929);
                    }
                }
            }
            activitySource.setText(data.getLesson());
            activityTopic.setText(data.getTopic());
            txtTargetCount.setText(data.getTargetCount());
            txtSolvedCount.setText(data.getSolvedCount());
            txtCorrectCount.setText(data.getCorrectCount());
            txtWrongCount.setText(data.getWrongCount());
            // Counts arrive as strings. Integer.valueOf throws NumberFormatException on empty or
            // non-numeric text, and nothing in getView catches it.
            int toplamBos = Integer.valueOf(data.getSolvedCount()) - Integer.valueOf(data.getCorrectCount()) - Integer.valueOf(data.getWrongCount());
            // The on-screen net here is correct minus wrong, with no scoring mode applied. For
            // example, 30 correct and 6 wrong give 24.0.
            float topplamNet = Float.valueOf(data.getCorrectCount()) - Float.valueOf(data.getWrongCount());
            txtEmptyCount.setText(String.valueOf(toplamBos));
            txtNet.setText(String.valueOf(topplamNet));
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
                                    // call. It is dismissed before it is shown so that it is never
                                    // shown twice.
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    loadingDialog.show();
                                    Map<String, Object> o_child = new HashMap<>();
                                    // Approving sets onayDanisman to "1" and islemSirasi to "3".
                                    // The status branches at 540 and 544 read these fields back,
                                    // so "3" shows as approved.
                                    o_child.put("onayDanisman", "1");
                                    o_child.put("islemSirasi", "3");
                                    // The update goes to the activity's child under its match id,
                                    // with the activity number as the key. The same addressing is
                                    // used for revoke, delete and note.
                                    activityRef.h(String.valueOf(data.getMatchId())).h(String.valueOf(data.getActivityNo())).n(o_child).addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            loadingDialog.dismiss();
                                            Toast.makeText(context, "Faaliyet Onaylandı", Toast.LENGTH_SHORT).show();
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
                                    // Revoking restores islemSirasi "2", which is the step that
                                    // shows the approve button again at 552.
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
                                    // Deleting only sets goster to "0". The loops that build rows
                                    // and charts skip any record whose goster is not "1".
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
            layoutMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(context);
                    final LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View advisorAsk = (LinearLayout) layoutInflaterAndroid.inflate(2131493025, null);
                    final LinearLayout saveLayout = (LinearLayout) advisorAsk.findViewById(2131296493);
                    final EditText txtSoru = (EditText) advisorAsk.findViewById(2131297551);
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
                                            // An empty note is rejected before the loading dialog
                                            // is shown, so no write happens.
                                            if (TextUtils.isEmpty(advisorNote)) {
                                                Toast.makeText(context, "Mesaj içeriği boş bırakılamaz", Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            if (loadingDialog.isShowing()) {
                                                loadingDialog.dismiss();
                                            }
                                            loadingDialog.show();
                                            Map<String, Object> o_child = new HashMap<>();
                                            // Only the advisor note field is written. The student
                                            // note is left unchanged.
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
            layoutDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The report is built only if node "27" under guvenlik exists, its goster is
                    // "1", and its sayfaadi equals prefs.pageName. In every other case the user
                    // gets maintenanceMessage.
                    securityRef.h(String.valueOf(27)).b(new h_2() {
                        @Override
                        public void a(Y3.a_2 error) {
                        }

                        @Override
                        public void b(com.google.firebase.database.a_2 dataSnapshot) {
                            if (dataSnapshot.c()) {
                                String siteDurum = (String) dataSnapshot.b("goster").h();
                                String sayfa = (String) dataSnapshot.b("sayfaadi").h();
                                // When the node exists, its mesaj field replaces the default
                                // maintenance text, and the replacement is kept for later clicks.
                                maintenanceMessage = (String) dataSnapshot.b("mesaj").h();
                                if ("1".equals(siteDurum) && sayfa.equals(prefs.pageName)) {
                                    matchRef.h(String.valueOf(data.getMatchId())).b(new h_2() {
                                        @Override
                                        public void a(Y3.a_2 error) {
                                            Toast.makeText(context, "Bir hata oluştu, Lütfen Tekrar Deneyiniz", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void b(com.google.firebase.database.a_2 dataSnapshot) {
                                            String name = (String) dataSnapshot.b("ogrenciAdi").h();
                                            String surname = (String) dataSnapshot.b("ogrenciSoyadi").h();
                                            String referansid = (String) dataSnapshot.b("ogretmenAdSoyad").h();
                                            // Rows that are not exams get the short two-column
                                            // activity report. DS rows get the multi-table exam
                                            // report.
                                            if (!data.getActivityType().equals("DS")) {
                                                T5.h_2 page = new T5.h_2();
                                                page.k("tr-TR");
                                                // The file goes to a fixed name under download/, so
                                                // each report overwrites the previous one of the
                                                // same kind.
                                                String pdfPath = Environment.getExternalStorageDirectory() + "/download/ÖğretmenK12_Koçluk_Modülü.pdf";
                                                try {
                                                    Z5.c_2 baseFont = Z5.c_2.d("Courier", "CP1254", false);
                                                    Z5.c_2.d("Helvetica", "iso-8859-9", false);
                                                    T5.d_2 fontColor = T5.d_2.f;
                                                    new m_2(baseFont, 12.0F, 0, fontColor);
                                                    m_2 titleFont = new m_2(baseFont, 14.0F, 1, fontColor);
                                                    m_2 textFont = new m_2(baseFont, 12.0F, 0, fontColor);
                                                    d1_2.d0(page, new FileOutputStream(pdfPath));
                                                    page.a();
                                                    G0_2 docWill = new G0_2(2);
                                                    // Two equal columns. Cells with span 2 fill a whole
                                                    // row.
                                                    docWill.z0(new float[]{50.0F, 50.0F});
                                                    docWill.y0(100.0F);
                                                    docWill.p0(1);
                                                    C0_2 cellWill = new C0_2(new B_2(name + " " + surname + " " + data.getActivityType() + " Raporu", titleFont));
                                                    cellWill.B0(2);
                                                    cellWill.U(0.0F);
                                                    cellWill.E0(1);
                                                    docWill.b(cellWill).G0(5.0F);
                                                    C0_2 cellTargetTitle = new C0_2(new B_2("FAALİYET AÇIKLAMA", titleFont));
                                                    T5.d_2 boxColor = T5.d_2.c;
                                                    cellTargetTitle.R(boxColor);
                                                    docWill.b(cellTargetTitle).G0(5.0F);
                                                    docWill.b(new C0_2(new B_2(data.getAdvisorNote() + "\n" + data.getStudentNote(), textFont))).G0(5.0F);
                                                    C0_2 cellWillTitle = new C0_2(new B_2("FAALİYET KAYIT TARİHİ", titleFont));
                                                    cellWillTitle.R(boxColor);
                                                    docWill.b(cellWillTitle).G0(5.0F);
                                                    docWill.b(new C0_2(new B_2(data.getSendDate(), textFont))).G0(5.0F);
                                                    C0_2 cellLessonTitle = new C0_2(new B_2("FAALİYET DERS", titleFont));
                                                    cellLessonTitle.R(boxColor);
                                                    docWill.b(cellLessonTitle).G0(5.0F);
                                                    docWill.b(new C0_2(new B_2(data.getLesson(), textFont))).G0(5.0F);
                                                    C0_2 cellTitleTitle = new C0_2(new B_2("FAALİYET KONU", titleFont));
                                                    cellTitleTitle.R(boxColor);
                                                    docWill.b(cellTitleTitle).G0(5.0F);
                                                    docWill.b(new C0_2(new B_2(data.getTopic(), textFont))).G0(5.0F);
                                                    C0_2 cellRef = new C0_2(new B_2("YARARLANILAN KAYNAK", titleFont));
                                                    cellRef.R(boxColor);
                                                    docWill.b(cellRef).G0(5.0F);
                                                    docWill.b(new C0_2(new B_2(data.getSource(), textFont))).G0(5.0F);
                                                    C0_2 cellDate = new C0_2(new B_2("BAŞLANGIÇ ZAMANI \nBİTİŞ ZAMANI", titleFont));
                                                    cellDate.R(boxColor);
                                                    cellDate.D0(50.0F);
                                                    docWill.b(cellDate).G0(5.0F);
                                                    docWill.b(new C0_2(new B_2(data.getStartTime() + "\n" + data.getEndTime(), textFont))).G0(5.0F);
                                                    C0_2 cellWillSubjectTitle = new C0_2(new B_2("SORU DAĞILIM", titleFont));
                                                    cellWillSubjectTitle.R(boxColor);
                                                    docWill.b(cellWillSubjectTitle).G0(5.0F);
                                                    // Blank and net are computed the same way as on
                                                    // screen at 588 and 589: the net is plain correct
                                                    // minus wrong, with no scoring mode.
                                                    int bos = Integer.valueOf(data.getSolvedCount()) - Integer.valueOf(data.getCorrectCount()) - Integer.valueOf(data.getWrongCount());
                                                    float topplamNet = Float.valueOf(data.getCorrectCount()) - Float.valueOf(data.getWrongCount());
                                                    docWill.b(new C0_2(new B_2("Hedeflenen Soru : " + data.getTargetCount()
                                                            + "\n\nÇözülen Soru Sayısı : " + data.getSolvedCount()
                                                            + "\n\nDoğru Sayısı : " + data.getCorrectCount()
                                                            + "\n\nYanlış Sayısı :" + data.getWrongCount()
                                                            + "\n\nBoş : " + bos + "\n\nNet : " + topplamNet, textFont))).G0(5.0F);
                                                    // Only homework ("Ödev") rows include the completion
                                                    // chart. Every non-exam row includes the imgok
                                                    // chart.
                                                    if (data.getActivityType().equals("Ödev")) {
                                                        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                        // The drawing cache captures the ImageView as
                                                        // currently rendered, so the PDF contains whatever
                                                        // chart the row's listener drew.
                                                        imgHedef.setDrawingCacheEnabled(true);
                                                        imgHedef.buildDrawingCache();
                                                        imgHedef.getDrawingCache().compress(Bitmap.CompressFormat.PNG, 100, stream);
                                                        p_2 image = p_2.u0(stream.toByteArray());
                                                        C0_2 cellGraph = new C0_2(image, true);
                                                        cellGraph.D0(100.0F);
                                                        cellGraph.B0(2);
                                                        cellGraph.G0(5.0F);
                                                        docWill.b(new C0_2(new B_2("Ödev Tamamlanma Grafiği", textFont))).G0(5.0F);
                                                        docWill.b(new C0_2(new B_2("", textFont))).G0(5.0F);
                                                        docWill.b(cellGraph);
                                                    }
                                                    final ByteArrayOutputStream streamOk = new ByteArrayOutputStream();
                                                    imgok.setDrawingCacheEnabled(true);
                                                    imgok.buildDrawingCache();
                                                    imgok.getDrawingCache().compress(Bitmap.CompressFormat.PNG, 100, streamOk);
                                                    p_2 imageOk = p_2.u0(streamOk.toByteArray());
                                                    C0_2 cellOkGraph = new C0_2(imageOk, true);
                                                    cellOkGraph.D0(100.0F);
                                                    cellOkGraph.G0(5.0F);
                                                    cellOkGraph.B0(2);
                                                    docWill.b(new C0_2(new B_2(txtBaslik.getText().toString(), textFont))).G0(5.0F);
                                                    docWill.b(new C0_2(new B_2("", textFont))).G0(5.0F);
                                                    docWill.b(cellOkGraph);
                                                    C0_2 cellRefernceStytle = new C0_2(new B_2("Danışman Öğretmen\n" + referansid, titleFont));
                                                    cellRefernceStytle.B0(2);
                                                    cellRefernceStytle.U(0.0F);
                                                    cellRefernceStytle.E0(2);
                                                    docWill.b(cellRefernceStytle).G0(5.0F);
                                                    page.f(docWill);
                                                    page.g("@string/uygulama_adi");
                                                    page.close();
                                                    // This rebuilds the same path that was written at
                                                    // 834.
                                                    final File filePdf = new File(Environment.getExternalStorageDirectory() + "/download/ÖğretmenK12_Koçluk_Modülü.pdf");
                                                    final androidx.appcompat.app.b_2.a_2 builder12 = new androidx.appcompat.app.b_2.a_2(context);
                                                    View inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131493162, null);
                                                    TextView header = (TextView) ((LinearLayout) inflater).findViewById(2131297559);
                                                    final TextView message = (TextView) ((LinearLayout) inflater).findViewById(2131297553);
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
                                                                        ".pdf");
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
                                                                sendIntent.putExtra(Intent.EXTRA_TEXT, "@string/uygulama_adi");
                                                                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePdf.getAbsolutePath()));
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
                                                T5.h_2 page = new T5.h_2(z_2.k, 20.0F, 20.0F, 20.0F, 20.0F);
                                                page.h();
                                                page.g("Öğretmen K12");
                                                page.k("tr-TR");
                                                page.e(2);
                                                String pdfPath = Environment.getExternalStorageDirectory() + "/download/ÖğretmenK12_Sınav_Raporu.pdf";
                                                try {
                                                    Z5.c_2 baseFont = Z5.c_2.d("Courier", "CP1254", false);
                                                    Z5.c_2.d("Helvetica", "iso-8859-9", false);
                                                    T5.d_2 fontColor = T5.d_2.f;
                                                    new m_2(baseFont, 12.0F, 0, fontColor);
                                                    m_2 titleFont = new m_2(baseFont, 12.0F, 0, fontColor);
                                                    m_2 textFont1 = new m_2(baseFont, 10.0F, 0, fontColor);
                                                    new m_2(baseFont, 14.0F, 1, T5.d_2.b);
                                                    m_2 textFont = new m_2(baseFont, 12.0F, 0, fontColor);
                                                    d1_2.d0(page, new FileOutputStream(pdfPath));
                                                    page.a();
                                                    G0_2 docReport = new G0_2(1);
                                                    docReport.y0(100.0F);
                                                    docReport.p0(1);
                                                    final G0_2 docIlkTablo = new G0_2(3);
                                                    docIlkTablo.z0(new float[]{50.0F, 50.0F, 50.0F});
                                                    docIlkTablo.y0(100.0F);
                                                    docIlkTablo.p0(1);
                                                    // The exam info is a comma-separated string. Field 0
                                                    // chooses the layout: "8" gives the single-column
                                                    // LGS layout, and any other value gives the TYT and
                                                    // AYT layout. Field 1 is the text shown at 301.
                                                    String[] classArray = data.getExamInfo().split(",");
                                                    int count1Up;
                                                    // classArray[0] must exist. An exam info string
                                                    // without a comma still yields one element, the
                                                    // whole string.
                                                    if (classArray[0].equals("8")) {
                                                        count1Up = 1;
                                                    } else {
                                                        count1Up = 3;
                                                    }
                                                    // The result table has one column for LGS. Otherwise
                                                    // it has three: TYT, a narrow 5-wide spacer, and
                                                    // AYT. That is why an empty cell is added between
                                                    // the two nested tables at 1116 and 1381.
                                                    final G0_2 docSonuc = new G0_2(count1Up);
                                                    if (count1Up != 1) {
                                                        docSonuc.z0(new float[]{150.0F, 5.0F, 150.0F});
                                                    }
                                                    docSonuc.y0(100.0F);
                                                    docSonuc.p0(1);
                                                    final G0_2 docGenel = new G0_2(4);
                                                    docGenel.z0(new float[]{50.0F, 50.0F, 50.0F, 50.0F});
                                                    docGenel.y0(100.0F);
                                                    docGenel.p0(1);
                                                    final G0_2 docsonuc = new G0_2(4);
                                                    docsonuc.z0(new float[]{10.0F, 50.0F, 150.0F, 50.0F});
                                                    docsonuc.y0(100.0F);
                                                    docsonuc.p0(1);
                                                    final G0_2 docKonuAnaliz = new G0_2(1);
                                                    docKonuAnaliz.y0(100.0F);
                                                    docKonuAnaliz.p0(1);
                                                    final G0_2 docGrafik = new G0_2(1);
                                                    docGrafik.y0(100.0F);
                                                    docGrafik.p0(1);
                                                    C0_2 cellGrafikHeader = new C0_2(new B_2("Grafik Analizleri", titleFont));
                                                    cellGrafikHeader.B0(1);
                                                    cellGrafikHeader.U(1.0F);
                                                    T5.d_2 colorBoxTxt = T5.d_2.h;
                                                    cellGrafikHeader.R(colorBoxTxt);
                                                    cellGrafikHeader.E0(1);
                                                    docGrafik.b(cellGrafikHeader).G0(5.0F);
                                                    final G0_2 docTytNet = new G0_2(6);
                                                    float[] columntabloWidth = new float[]{150.0F, 50.0F, 20.0F, 20.0F, 20.0F, 20.0F};
                                                    docTytNet.z0(columntabloWidth);
                                                    docTytNet.y0(100.0F);
                                                    docTytNet.p0(1);
                                                    final G0_2 docAytNet = new G0_2(6);
                                                    docAytNet.z0(columntabloWidth);
                                                    docAytNet.y0(100.0F);
                                                    docAytNet.p0(1);
                                                    final G0_2 docLgsNet = new G0_2(6);
                                                    docLgsNet.z0(new float[]{100.0F, 50.0F, 50.0F, 50.0F, 50.0F, 50.0F});
                                                    docLgsNet.y0(100.0F);
                                                    docLgsNet.p0(1);
                                                    final G0_2 docKonuAnaliTablo = new G0_2(6);
                                                    docKonuAnaliTablo.z0(new float[]{300.0F, 50.0F, 30.0F, 30.0F, 30.0F, 30.0F});
                                                    docKonuAnaliTablo.y0(100.0F);
                                                    docKonuAnaliTablo.p0(1);
                                                    C0_2 cellHeader = new C0_2(new B_2("Öğretmen K12 Öğrenci Deneme Sınav Sonuç Raporu", titleFont));
                                                    cellHeader.B0(3);
                                                    cellHeader.U(1.0F);
                                                    cellHeader.R(colorBoxTxt);
                                                    cellHeader.E0(1);
                                                    docIlkTablo.b(cellHeader).G0(5.0F);
                                                    // The header logo is re-encoded as JPEG at quality
                                                    // 100 before it is embedded.
                                                    Bitmap bitmap = ((BitmapDrawable) res.getDrawable(2131231137)).getBitmap();
                                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                                    p_2 image = p_2.u0(stream.toByteArray());
                                                    C0_2 cellImage = new C0_2(image, true);
                                                    cellImage.D0(30.0F);
                                                    cellImage.B0(1);
                                                    cellImage.I0(3);
                                                    C0_2 cellBlank = new C0_2(new B_2("", titleFont));
                                                    cellBlank.B0(1);
                                                    cellBlank.E0(1);
                                                    cellBlank.L0(1);
                                                    cellBlank.I0(3);
                                                    docIlkTablo.b(cellImage).G0(5.0F);
                                                    C0_2 cellNameTitle = new C0_2(new B_2("Ad Soyad :", titleFont));
                                                    cellNameTitle.B0(1);
                                                    cellBlank.L0(1);
                                                    cellNameTitle.I0(1);
                                                    docIlkTablo.b(cellNameTitle);
                                                    C0_2 cellName = new C0_2(new B_2(name + " " + surname, titleFont));
                                                    cellName.B0(2);
                                                    cellBlank.L0(1);
                                                    cellName.I0(1);
                                                    docIlkTablo.b(cellName);
                                                    C0_2 cellExamNameTitle = new C0_2(new B_2("Sınav Adı :", titleFont));
                                                    cellExamNameTitle.B0(1);
                                                    cellBlank.L0(1);
                                                    cellExamNameTitle.I0(1);
                                                    docIlkTablo.b(cellExamNameTitle);
                                                    C0_2 cellExamName = new C0_2(new B_2(data.getExamInfo(), titleFont));
                                                    cellExamName.B0(2);
                                                    cellExamName.I0(1);
                                                    cellBlank.L0(1);
                                                    docIlkTablo.b(cellExamName);
                                                    C0_2 cellExamDateTitle = new C0_2(new B_2("Sınav Tarihi :", titleFont));
                                                    cellExamDateTitle.B0(1);
                                                    cellExamDateTitle.I0(1);
                                                    cellBlank.L0(1);
                                                    docIlkTablo.b(cellExamDateTitle);
                                                    C0_2 cellExamDate = new C0_2(new B_2(data.getExamDate(), titleFont));
                                                    cellExamDate.B0(2);
                                                    cellBlank.L0(1);
                                                    cellExamDate.I0(1);
                                                    docIlkTablo.b(cellExamDate);
                                                    C0_2 cellblanktablo = new C0_2(new B_2("", titleFont));
                                                    cellblanktablo.B0(3);
                                                    cellblanktablo.U(0.0F);
                                                    cellblanktablo.D0(10.0F);
                                                    docIlkTablo.b(cellblanktablo);
                                                    if (classArray[0].equals("8")) {
                                                        C0_2 cellLgsTitle = new C0_2(new B_2("LGS DERS ANALİZİ", titleFont));
                                                        cellLgsTitle.B0(1);
                                                        cellLgsTitle.U(1.0F);
                                                        cellLgsTitle.R(colorBoxTxt);
                                                        cellLgsTitle.E0(1);
                                                        docSonuc.b(cellLgsTitle);
                                                    } else {
                                                        C0_2 cellTytTitle = new C0_2(new B_2("TYT DERS ANALİZİ", titleFont));
                                                        cellTytTitle.B0(1);
                                                        cellTytTitle.U(1.0F);
                                                        cellTytTitle.R(colorBoxTxt);
                                                        cellTytTitle.E0(1);
                                                        docSonuc.b(cellTytTitle);
                                                        // This empty cell fills the middle spacer column
                                                        // between the TYT and AYT headers.
                                                        docSonuc.b(new C0_2(new B_2("", textFont))).G0(5.0F);
                                                        C0_2 cellAytTitle = new C0_2(new B_2("AYT DERS ANALİZİ", titleFont));
                                                        cellAytTitle.B0(1);
                                                        cellAytTitle.U(1.0F);
                                                        cellAytTitle.R(colorBoxTxt);
                                                        cellAytTitle.E0(1);
                                                        docSonuc.b(cellAytTitle);
                                                    }
                                                    docTytNet.b(new C0_2(new B_2("Ders", textFont1)));
                                                    docTytNet.b(new C0_2(new B_2("Soru", textFont1)));
                                                    docTytNet.b(new C0_2(new B_2("D", textFont1)));
                                                    docTytNet.b(new C0_2(new B_2("Y", textFont1)));
                                                    docTytNet.b(new C0_2(new B_2("B", textFont1)));
                                                    docTytNet.b(new C0_2(new B_2("N", textFont1)));
                                                    docAytNet.b(new C0_2(new B_2("Ders", textFont1)));
                                                    docAytNet.b(new C0_2(new B_2("Soru", textFont1)));
                                                    docAytNet.b(new C0_2(new B_2("D", textFont1)));
                                                    docAytNet.b(new C0_2(new B_2("Y", textFont1)));
                                                    docAytNet.b(new C0_2(new B_2("B", textFont1)));
                                                    docAytNet.b(new C0_2(new B_2("N", textFont1)));
                                                    docLgsNet.b(new C0_2(new B_2("Ders", textFont1)));
                                                    docLgsNet.b(new C0_2(new B_2("Soru", textFont1)));
                                                    docLgsNet.b(new C0_2(new B_2("Doğru", textFont1)));
                                                    docLgsNet.b(new C0_2(new B_2("Yanlış", textFont1)));
                                                    docLgsNet.b(new C0_2(new B_2("Boş", textFont1)));
                                                    docLgsNet.b(new C0_2(new B_2("Net", textFont1)));
                                                    // Sorting puts entries in order by prefix, then
                                                    // lesson, then topic, because each entry string
                                                    // starts with those fields. The loop below relies on
                                                    // this grouping so that each lesson header comes
                                                    // directly before that lesson's topic rows.
                                                    Collections.sort(dsSubjectList);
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
                                                    for (int s = 0; s <= dsSubjectList.size() - 1; s++) {
                                                        String[] gelenDers = ((String) dsSubjectList.get(s)).split("-");
                                                        if (gelenDers[0].equals("AYT")) {
                                                            // The first entry seen for a lesson adds its header
                                                            // row to the topic table and its summary row to the
                                                            // net table. The inner loop then totals every entry
                                                            // of that lesson, so later entries of the same
                                                            // lesson only add topic rows.
                                                            if (!aytSubjects.contains(gelenDers[1])) {
                                                                aytSubjects.add(gelenDers[1]);
                                                                C0_2 cellTopicHeader = new C0_2(new B_2(gelenDers[1], textFont1));
                                                                cellTopicHeader.B0(1);
                                                                cellTopicHeader.R(T5.d_2.c);
                                                                cellTopicHeader.E0(0);
                                                                docKonuAnaliTablo.b(cellTopicHeader);
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("Soru", textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("D", textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("Y", textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("B", textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("N", textFont1)));
                                                                C0_2 cellLesson = new C0_2(new B_2(gelenDers[1], textFont1));
                                                                cellLesson.B0(1);
                                                                cellLesson.U(1.0F);
                                                                cellLesson.E0(0);
                                                                docAytNet.b(cellLesson);
                                                                int sumDogru = 0;
                                                                int sumYanlis = 0;
                                                                int sumBos = 0;
                                                                int sumSoru = 0;
                                                                for (int o = 0; o <= dsSubjectList.size() - 1; o++) {
                                                                    String[] gelenDers2 = ((String) dsSubjectList.get(o)).split("-");
                                                                    // The aytSubjects.contains check is always true here
                                                                    // because the lesson was just added. The match rests
                                                                    // on the prefix and the lesson name.
                                                                    if (gelenDers2[0].equals("AYT") && gelenDers2[1].equals(gelenDers[1])
                                                                            && aytSubjects.contains(gelenDers2[1])) {
                                                                        sumSoru += Integer.valueOf(gelenDers2[3]);
                                                                        sumDogru += Integer.valueOf(gelenDers2[4]);
                                                                        sumYanlis += Integer.valueOf(gelenDers2[5]);
                                                                        sumBos += Integer.valueOf(gelenDers2[6]);
                                                                    }
                                                                }
                                                                docAytNet.b(new C0_2(new B_2(String.valueOf(sumSoru), textFont1)));
                                                                docAytNet.b(new C0_2(new B_2(String.valueOf(sumDogru), textFont1)));
                                                                docAytNet.b(new C0_2(new B_2(String.valueOf(sumYanlis), textFont1)));
                                                                docAytNet.b(new C0_2(new B_2(String.valueOf(sumBos), textFont1)));
                                                                // AYT and TYT lesson rows leave the N column empty.
                                                                // Only the LGS rows and the "Toplam" rows compute a
                                                                // net.
                                                                docAytNet.b(new C0_2(new B_2("", textFont1)));
                                                                aytTotalSoru += sumSoru;
                                                                aytTotalDogru += sumDogru;
                                                                aytTotalYanlis += sumYanlis;
                                                                aytTotalBos += sumBos;
                                                            }
                                                            // Topics are deduplicated by name within each exam
                                                            // type. A topic that appears again keeps only the
                                                            // counts of its first entry in sorted order.
                                                            if (!aytTopics.contains(gelenDers[2])) {
                                                                aytTopics.add(gelenDers[2]);
                                                                C0_2 konuAdi = new C0_2(new B_2(gelenDers[2], textFont1));
                                                                konuAdi.B0(1);
                                                                konuAdi.U(1.0F);
                                                                konuAdi.E0(0);
                                                                docKonuAnaliTablo.b(konuAdi);
                                                                docKonuAnaliTablo.b(new C0_2(new B_2(gelenDers[3], textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2(gelenDers[4], textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2(gelenDers[5], textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2(gelenDers[6], textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("", textFont1)));
                                                            }
                                                        }
                                                        if (gelenDers[0].equals("TYT")) {
                                                            if (!tytSubjects.contains(gelenDers[1])) {
                                                                tytSubjects.add(gelenDers[1]);
                                                                C0_2 cellTopicHeader = new C0_2(new B_2(gelenDers[1], textFont1));
                                                                cellTopicHeader.B0(1);
                                                                cellTopicHeader.U(1.0F);
                                                                cellTopicHeader.R(T5.d_2.c);
                                                                cellTopicHeader.E0(0);
                                                                docKonuAnaliTablo.b(cellTopicHeader);
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("Soru", textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("D", textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("Y", textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("B", textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("N", textFont1)));
                                                                C0_2 cellLesson = new C0_2(new B_2(gelenDers[1], textFont1));
                                                                cellLesson.B0(1);
                                                                cellLesson.U(1.0F);
                                                                cellLesson.E0(0);
                                                                docTytNet.b(cellLesson);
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
                                                                docTytNet.b(new C0_2(new B_2(String.valueOf(sumSoru), textFont1)));
                                                                docTytNet.b(new C0_2(new B_2(String.valueOf(sumDogru), textFont1)));
                                                                docTytNet.b(new C0_2(new B_2(String.valueOf(sumYanlis), textFont1)));
                                                                docTytNet.b(new C0_2(new B_2(String.valueOf(sumBos), textFont1)));
                                                                docTytNet.b(new C0_2(new B_2("", textFont1)));
                                                                tytTotalBos += sumBos;
                                                                tytTotalSoru += sumSoru;
                                                                tytTotalDogru += sumDogru;
                                                                tytTotalYanlis += sumYanlis;
                                                            }
                                                            if (!tytTopics.contains(gelenDers[2])) {
                                                                tytTopics.add(gelenDers[2]);
                                                                C0_2 konuAdi = new C0_2(new B_2(gelenDers[2], textFont1));
                                                                konuAdi.B0(1);
                                                                konuAdi.U(1.0F);
                                                                konuAdi.E0(0);
                                                                docKonuAnaliTablo.b(konuAdi);
                                                                docKonuAnaliTablo.b(new C0_2(new B_2(gelenDers[3], textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2(gelenDers[4], textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2(gelenDers[5], textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2(gelenDers[6], textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("", textFont1)));
                                                            }
                                                        }
                                                        if (gelenDers[0].equals("LGS")) {
                                                            if (!lgsSubjects.contains(gelenDers[1])) {
                                                                lgsSubjects.add(gelenDers[1]);
                                                                C0_2 cellTopicHeader = new C0_2(new B_2(gelenDers[1], textFont1));
                                                                cellTopicHeader.B0(1);
                                                                cellTopicHeader.U(1.0F);
                                                                cellTopicHeader.R(T5.d_2.c);
                                                                cellTopicHeader.E0(0);
                                                                docKonuAnaliTablo.b(cellTopicHeader);
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("Soru", textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("D", textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("Y", textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("B", textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("N", textFont1)));
                                                                C0_2 cellLesson = new C0_2(new B_2(gelenDers[1], textFont1));
                                                                cellLesson.B0(1);
                                                                cellLesson.U(1.0F);
                                                                cellLesson.E0(0);
                                                                docLgsNet.b(cellLesson);
                                                                int sumSoru = 0;
                                                                int sumBos = 0;
                                                                int sumDogru = 0;
                                                                int sumYanlis = 0;
                                                                for (int o = 0; o <= dsSubjectList.size() - 1; o++) {
                                                                    String[] gelenDers2 = ((String) dsSubjectList.get(o)).split("-");
                                                                    if (gelenDers2[0].equals("LGS") && gelenDers2[1].equals(gelenDers[1])
                                                                            && lgsSubjects.contains(gelenDers2[1])) {
                                                                        // Float.valueOf results are added into int sums.
                                                                        // Compound assignment narrows the result back to
                                                                        // int, so fractional parts are dropped.
                                                                        sumSoru += Float.valueOf(gelenDers2[3]);
                                                                        sumDogru += Float.valueOf(gelenDers2[4]);
                                                                        sumYanlis += Float.valueOf(gelenDers2[5]);
                                                                        sumBos += Float.valueOf(gelenDers2[6]);
                                                                    }
                                                                }
                                                                // The LGS per-lesson net uses the scoringMode field
                                                                // at the time the PDF is built.
                                                                float lgsDenemeSubjectsNet = scoreCalculator.calculateNet(sumDogru, sumYanlis, scoringMode);
                                                                docLgsNet.b(new C0_2(new B_2(String.valueOf(sumSoru), textFont1)));
                                                                docLgsNet.b(new C0_2(new B_2(String.valueOf(sumDogru), textFont1)));
                                                                docLgsNet.b(new C0_2(new B_2(String.valueOf(sumYanlis), textFont1)));
                                                                docLgsNet.b(new C0_2(new B_2(String.valueOf(sumBos), textFont1)));
                                                                docLgsNet.b(new C0_2(new B_2(String.valueOf(lgsDenemeSubjectsNet), textFont1)));
                                                                lgsTotalSoru += sumSoru;
                                                                lgsTotalDogru += sumDogru;
                                                                lgsTotalYanlis += sumYanlis;
                                                                lgsTotalBos += sumBos;
                                                            }
                                                            if (!lgsTopics.contains(gelenDers[2])) {
                                                                lgsTopics.add(gelenDers[2]);
                                                                C0_2 konuAdi = new C0_2(new B_2(gelenDers[2], textFont1));
                                                                konuAdi.B0(1);
                                                                konuAdi.U(1.0F);
                                                                konuAdi.E0(0);
                                                                docKonuAnaliTablo.b(konuAdi);
                                                                docKonuAnaliTablo.b(new C0_2(new B_2(gelenDers[3], textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2(gelenDers[4], textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2(gelenDers[5], textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2(gelenDers[6], textFont1)));
                                                                docKonuAnaliTablo.b(new C0_2(new B_2("", textFont1)));
                                                            }
                                                        }
                                                    }
                                                    C0_2 cellTytToplam = new C0_2(new B_2("Toplam", textFont1));
                                                    cellTytToplam.B0(1);
                                                    cellTytToplam.U(1.0F);
                                                    T5.d_2 boxColor = T5.d_2.c;
                                                    cellTytToplam.R(boxColor);
                                                    cellTytToplam.E0(0);
                                                    docTytNet.b(cellTytToplam);
                                                    docTytNet.b(new C0_2(new B_2(String.valueOf(tytTotalSoru), textFont1)));
                                                    docTytNet.b(new C0_2(new B_2(String.valueOf(tytTotalDogru), textFont1)));
                                                    docTytNet.b(new C0_2(new B_2(String.valueOf(tytTotalYanlis), textFont1)));
                                                    docTytNet.b(new C0_2(new B_2(String.valueOf(tytTotalBos), textFont1)));
                                                    // Each exam type's total net is computed from its
                                                    // summed correct and wrong counts rather than by
                                                    // adding per-lesson nets.
                                                    float tytNetInfo = scoreCalculator.calculateNet(tytTotalDogru, tytTotalYanlis, scoringMode);
                                                    docTytNet.b(new C0_2(new B_2(String.valueOf(tytNetInfo), textFont1)));
                                                    C0_2 cellAytToplam = new C0_2(new B_2("Toplam", textFont1));
                                                    cellAytToplam.B0(1);
                                                    cellAytToplam.U(1.0F);
                                                    cellAytToplam.R(boxColor);
                                                    cellAytToplam.E0(0);
                                                    docAytNet.b(cellAytToplam);
                                                    docAytNet.b(new C0_2(new B_2(String.valueOf(aytTotalSoru), textFont1)));
                                                    docAytNet.b(new C0_2(new B_2(String.valueOf(aytTotalDogru), textFont1)));
                                                    docAytNet.b(new C0_2(new B_2(String.valueOf(aytTotalYanlis), textFont1)));
                                                    docAytNet.b(new C0_2(new B_2(String.valueOf(aytTotalBos), textFont1)));
                                                    float aytNetInfo = scoreCalculator.calculateNet(aytTotalDogru, aytTotalYanlis, scoringMode);
                                                    docAytNet.b(new C0_2(new B_2(String.valueOf(aytNetInfo), textFont1)));
                                                    C0_2 cellToplamLgs = new C0_2(new B_2("Toplam", textFont1));
                                                    cellToplamLgs.B0(1);
                                                    cellToplamLgs.U(1.0F);
                                                    cellToplamLgs.R(boxColor);
                                                    cellToplamLgs.E0(0);
                                                    docLgsNet.b(cellToplamLgs);
                                                    docLgsNet.b(new C0_2(new B_2(String.valueOf(lgsTotalSoru), textFont1)));
                                                    docLgsNet.b(new C0_2(new B_2(String.valueOf(lgsTotalDogru), textFont1)));
                                                    docLgsNet.b(new C0_2(new B_2(String.valueOf(lgsTotalYanlis), textFont1)));
                                                    docLgsNet.b(new C0_2(new B_2(String.valueOf(lgsTotalBos), textFont1)));
                                                    float lgsNetInfo = scoreCalculator.calculateNet(lgsTotalDogru, lgsTotalYanlis, scoringMode);
                                                    docLgsNet.b(new C0_2(new B_2(String.valueOf(lgsNetInfo), textFont1)));
                                                    if (classArray[0].equals("8")) {
                                                        docSonuc.e(docLgsNet);
                                                        C0_2 cellBos5 = new C0_2(new B_2("", titleFont));
                                                        cellBos5.B0(1);
                                                        cellBos5.U(0.0F);
                                                        cellBos5.D0(10.0F);
                                                        docSonuc.b(cellBos5).G0(5.0F);
                                                    } else {
                                                        docSonuc.e(docTytNet);
                                                        docSonuc.b(new C0_2(new B_2("", textFont1)));
                                                        docSonuc.e(docAytNet);
                                                        C0_2 cellBos5 = new C0_2(new B_2("", titleFont));
                                                        // The spacer spans 3 columns here to match the
                                                        // three-column TYT and AYT layout. The LGS branch at
                                                        // 1375 uses 1.
                                                        cellBos5.B0(3);
                                                        cellBos5.U(0.0F);
                                                        cellBos5.D0(10.0F);
                                                        docSonuc.b(cellBos5).G0(5.0F);
                                                    }
                                                    C0_2 celllgsSonuc = new C0_2(new B_2("Puan ve Sıralamalar", titleFont));
                                                    // This header spans all 4 columns of docGenel. The
                                                    // same holds for the other 4-wide headers and
                                                    // spacers below.
                                                    celllgsSonuc.B0(4);
                                                    celllgsSonuc.U(1.0F);
                                                    T5.d_2 headerColor = T5.d_2.h;
                                                    celllgsSonuc.R(headerColor);
                                                    celllgsSonuc.E0(1);
                                                    docGenel.b(celllgsSonuc).G0(5.0F);
                                                    docGenel.b(new C0_2(new B_2("Puan Türü", textFont1)));
                                                    docGenel.b(new C0_2(new B_2("Puan", textFont1)));
                                                    docGenel.b(new C0_2(new B_2("Genel", textFont1)));
                                                    docGenel.b(new C0_2(new B_2("", textFont1)));
                                                    C0_2 cellBos3 = new C0_2(new B_2("", titleFont));
                                                    cellBos3.B0(4);
                                                    cellBos3.U(0.0F);
                                                    cellBos3.D0(10.0F);
                                                    docGenel.b(cellBos3).G0(5.0F);
                                                    C0_2 cellLastExamsHeader = new C0_2(new B_2("Son 3 Sınavın Sonuçları", titleFont));
                                                    cellLastExamsHeader.B0(4);
                                                    cellLastExamsHeader.U(1.0F);
                                                    cellLastExamsHeader.R(headerColor);
                                                    cellLastExamsHeader.E0(1);
                                                    docsonuc.b(cellLastExamsHeader).G0(5.0F);
                                                    docsonuc.b(new C0_2(new B_2("S.No", textFont1)));
                                                    docsonuc.b(new C0_2(new B_2("Tarihi", textFont1)));
                                                    docsonuc.b(new C0_2(new B_2("Sınav Adı", textFont1)));
                                                    docsonuc.b(new C0_2(new B_2("T.Net", textFont1)));
                                                    C0_2 cellBos2 = new C0_2(new B_2("", titleFont));
                                                    cellBos2.B0(4);
                                                    cellBos2.U(0.0F);
                                                    cellBos2.D0(10.0F);
                                                    docsonuc.b(cellBos2).G0(5.0F);
                                                    C0_2 celllgsKonu = new C0_2(new B_2("Konu Analizi", titleFont));
                                                    celllgsKonu.B0(1);
                                                    celllgsKonu.U(1.0F);
                                                    celllgsKonu.R(headerColor);
                                                    celllgsKonu.E0(1);
                                                    docKonuAnaliz.b(celllgsKonu).G0(5.0F);
                                                    // The topic analysis table is placed after the
                                                    // summary tables in the document.
                                                    docKonuAnaliz.e(docKonuAnaliTablo);
                                                    docReport.e(docIlkTablo);
                                                    docReport.e(docSonuc);
                                                    docReport.e(docGenel);
                                                    docReport.e(docsonuc);
                                                    page.f(docReport);
                                                    page.b();
                                                    page.f(docKonuAnaliz);
                                                    G0_2 docNetTables = new G0_2(1);
                                                    docNetTables.z0(new float[]{300.0F});
                                                    docNetTables.y0(100.0F);
                                                    docNetTables.p0(1);
                                                    final ByteArrayOutputStream streamAytNet = new ByteArrayOutputStream();
                                                    imgnet.setDrawingCacheEnabled(true);
                                                    imgnet.buildDrawingCache();
                                                    // Both chart images are taken from the views'
                                                    // drawing caches, so the PDF shows what the row
                                                    // currently displays. That is the last chart this
                                                    // row's database callback drew, if it has run.
                                                    final Bitmap bitmapAytNet = imgnet.getDrawingCache();
                                                    final ByteArrayOutputStream streamTytNet = new ByteArrayOutputStream();
                                                    imgderslernet.setDrawingCacheEnabled(true);
                                                    imgderslernet.buildDrawingCache();
                                                    final Bitmap bitmapTytNet = imgderslernet.getDrawingCache();
                                                    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                                                    bitmapAytNet.compress(format, 100, streamAytNet);
                                                    p_2 imageAytNet = p_2.u0(streamAytNet.toByteArray());
                                                    bitmapTytNet.compress(format, 100, streamTytNet);
                                                    p_2 image2TytNet = p_2.u0(streamTytNet.toByteArray());
                                                    C0_2 imgAytNet = new C0_2(imageAytNet, true);
                                                    imgAytNet.D0(100.0F);
                                                    imgAytNet.I0(3);
                                                    C0_2 cellImgTyt = new C0_2(image2TytNet, true);
                                                    cellImgTyt.D0(100.0F);
                                                    cellImgTyt.I0(3);
                                                    // Each chart image is preceded by its caption row.
                                                    docNetTables.b(new C0_2(new B_2("Deneme Sınavları Net Analizleri", textFont1)));
                                                    docNetTables.b(imgAytNet).G0(5.0F);
                                                    docNetTables.b(new C0_2(new B_2("Deneme Sınavları Ders Bazında Net Analizleri", textFont1)));
                                                    docNetTables.b(cellImgTyt).G0(5.0F);
                                                    docGrafik.e(docNetTables);
                                                    page.f(docGrafik);
                                                    page.g("Öğretmen K12");
                                                    page.close();
                                                    final File filePdf = new File(Environment.getExternalStorageDirectory() + "/download/ÖğretmenK12_Sınav_Raporu.pdf");
                                                    final androidx.appcompat.app.b_2.a_2 builder12 = new androidx.appcompat.app.b_2.a_2(context);
                                                    View inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131493162, null);
                                                    TextView header = (TextView) ((LinearLayout) inflater).findViewById(2131297559);
                                                    final TextView message = (TextView) ((LinearLayout) inflater).findViewById(2131297553);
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
                                                                        ".pdf");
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
                                                                sendIntent.putExtra(Intent.EXTRA_TEXT, "@string/uygulama_adi");
                                                                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePdf.getAbsolutePath()));
                                                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                context.startActivity(Intent.createChooser(sendIntent, "Paylaşım Yeri Seçiniz"));
                                                            } catch (Exception ignored) {
                                                                Toast.makeText(context, "Paylaşım sırasında hata oluştu", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    });
                                                    builder12.p();
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }
                                    });

                                } else {
                                    Toast.makeText(context, maintenanceMessage, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, maintenanceMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            });
            // This click handler does nothing.
            hideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return rowView;
        }
    }
}
