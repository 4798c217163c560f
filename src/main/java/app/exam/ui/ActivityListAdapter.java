/*
 * Renders a list of coaching activity rows for one pairing and lets the user act on each row.
 * getView turns every ActivityItem from dataSource into one of three layouts: a day separator, a
 * no-activity placeholder, or an activity card whose colours, labels and buttons follow the item's
 * type, approval and process step. Cards hand ValueEventListener objects to queries on the
 * pairing's records in cyrovioFaaliyetler, and fill their counts and exam charts only when those
 * callbacks run, after getView has returned. Click handlers open dialogs that write student notes,
 * result counts, hide flags or new exam lesson rows back to the same records. The adapter's fields
 * are shared by all rows, so values such as degerlendirmeNotu, syncDatabase, dfDate and the dialog
 * selection strings hold whatever the most recent card or dialog set.
 */
package app.exam.ui;

import app.appointment.DateHelper;
import app.appointment.LocalCacheHelper;

import app.activitylist.DetailAdapter;

import app.chart.ChartRenderer;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import app.teacher.report.ActivityData;
import app.teacher.report.ActivityDetail;
import app.teacher.report.ActivityItem;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.CyrovioModulu.Grafik.GrafikRaporModulu;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ActivityListAdapter extends BaseAdapter {

    /**
     * Has to be an Activity: getView casts it to Activity to reach the layout inflater, and the
     * same context builds every dialog, toast and intent that the card handlers open.
     */
    private Context context;
    /**
     * Supplies the rows. getCount, getItem and getItemId read dataSource.getItems() on each call,
     * so the list shows whatever that list holds when the ListView asks.
     */
    private ActivityData dataSource;
    /**
     * Set to a fresh dd/MM/yyyy format each time an activity card is built. It formats the
     * send-date label and the faaliyetKayitZamani stamp on new exam lesson rows, so it stays null
     * until at least one activity card has been rendered.
     */
    private SimpleDateFormat dfDate;
    /**
     * Exam summary views for the DS card being filled. Each exam callback looks them up again from
     * its own card before writing, so between callbacks these fields point at the views of the
     * last card processed.
     */
    private TextView byDenemeSinavSoruSayisi, byDenemeSinavDogru, byDenemeSinavYanlisSayisi, byDenemeSinavNet, byDenemeSinavBosSayisi;
    private String dersKodu, seciliDers, seciliKonu, seciliKategori;
    private String cozulenSoruSayisi, dogruSayisi, yanlisSayisi;
    /**
     * Totals for the card's own exam. They are reset at the start of every exam callback and
     * summed only from visible rows whose group code equals the card's item index.
     */
    private int denemeSinavSoruSayisi, denemeSinavDogruSayisi, denemeSinavYanlisSayisi, denemeSinavBosSayisi;
    /**
     * Running sums for one exam header while its net is built. They are reset for every header, so
     * they never mix rows from two exams.
     */
    private int grupSoruSayisi, grupDogruSayisi, grupYanlisSayisi, grupBosSayisi;
    /**
     * Replaced by a new ActivityData every time the results dialog's data changes, and handed
     * straight to a new DetailAdapter.
     */
    private ActivityData detailData;
    private int SeciliKonuIndex = 0;
    private FirebaseAuth user = FirebaseAuth.getInstance();
    private FirebaseUser secondUser = FirebaseAuth.getInstance().f();
    private FirebaseDatabase databaseClient = FirebaseDatabase.b();
    private String sinavTurKey = "";
    private ArrayList<String> pendingList = new ArrayList<>();
    private ArrayList<String> cozulenlerList = new ArrayList<>();
    private ArrayList<String> denemeSinavlariList = new ArrayList<>();
    private ArrayList<String> dersSonucList = new ArrayList<>();
    private ArrayList<String> konuSonucList = new ArrayList<>();
    /**
     * Filled in each exam callback with one hyphen-joined string per lesson row of this card's
     * exam: exam prefix, lesson, topic, solved, correct, wrong and blank counts.
     */
    private ArrayList<String> denemeSinavIcerikList = new ArrayList<>();
    /**
     * Distinct lesson names across all visible exam groups, in first-seen order. Position i here
     * fixes the row of the per-lesson chart and picks clr[i] as its colour.
     */
    private ArrayList<String> denemeSinavDersleriList = new ArrayList<>();
    /**
     * Parallel to denemeSinavIcerikSonucList and rebuilt for each exam: the lesson at index i here
     * has its summed net at index i there, so both lists need to be cleared and grown together.
     */
    private ArrayList<String> sinavDersList = new ArrayList<>();
    private ArrayList<Float> denemeSinavIcerikSonucList = new ArrayList<>();
    /**
     * Its pageName is compared with the sayfaadi value of the maintenance record read by the
     * layoutSistem handler.
     */
    private LocalCacheHelper localStore = new LocalCacheHelper(context);
    private int denemeSinavSayisi = 0;
    /**
     * Exam prefix picked by the category spinner: "TYT", "AYT" or "LGS". Every topic loaded into
     * konuItems is named sinavDers plus a space plus the topic value, and the exam callback later
     * takes that first word back out of faaliyetKonu.
     */
    private String sinavDers = "";
    private DatabaseReference databaseSystemSecurity = databaseClient.f("guvenlik");
    private DatabaseReference databaseMatchingCoaching = databaseClient.f("cyrovioEslesme");
    /**
     * The record set that every card reads and writes. Calls always pass the item's matching code
     * first and, for a single record, a numeric key string such as the item index.
     */
    private DatabaseReference databaseCoachingActivities = databaseClient.f("cyrovioFaaliyetler");
    private DatabaseReference databaseCourses = databaseClient.f("dersler");
    private DatabaseReference databaseCoursesCoaching = databaseClient.f("derslerCyrovio");
    private DatabaseReference databaseTopicsCoaching = databaseClient.f("konularCyrovio");
    /**
     * Looked up by lesson name in the add-lesson dialog. The value it holds is compared with the
     * second comma-separated part of each konularCyrovio key to pick that lesson's topics.
     */
    private DatabaseReference databaseCyrovioDersKodu = databaseClient.f("derskodu");
    private DatabaseReference databaseTopicsNormal = databaseClient.f("konular");
    private DatabaseReference databaseUniteNormal = databaseClient.f("uniteler");
    private ArrayList<String> sinifList = new ArrayList<>();
    private ArrayList<String> ortakList = new ArrayList<>();
    private ArrayList<String> kategoriList = new ArrayList<>();
    private ArrayList<String> konuList = new ArrayList<>();
    private ArrayList<String> uniteList = new ArrayList<>();
    private ArrayList<String> konuSirali = new ArrayList<>();
    private DatabaseReference databaseCommon = databaseClient.f("ortak");
    private ArrayList<String> konuItems = new ArrayList<>();
    private FirebaseStorage storage = FirebaseStorage.f();
    /**
     * Default 4, but each activity card overwrites it from its scoring type. Exam callbacks run
     * later, after other cards may have changed it, which is why getView captures the value in a
     * final local for its own callback.
     */
    private int degerlendirmeNotu = 4;
    private StorageReference storageReference = storage.m();
    /**
     * calculateNet on this helper yields every coefficient-based net in the exam summary and both
     * exam charts. Its getDayLabel call adds the day text after the send date.
     */
    private DateHelper dateHelper = new DateHelper(context);
    /**
     * createChart turns the value, category, label and colour arrays built in the exam callback
     * into the bitmaps shown in byNetGrafik and byDersGrafik.
     */
    private ChartRenderer renderer = new ChartRenderer(context);
    /**
     * Spinner sources for the add-lesson dialog. Every time that dialog opens they are cleared,
     * and each list that feeds a spinner is refilled with "Seçiniz..." at index 0, which the
     * listeners read as no choice.
     */
    private ArrayList<String> sinavItems = new ArrayList<>();
    private ArrayList<String> dersItems = new ArrayList<>();
    private ArrayList<String> kategoriItems = new ArrayList<>();
    /**
     * Created again on every activity-card getView. Handlers from any card show and dismiss
     * whichever instance was created last, not necessarily the one made for their own card.
     */
    private ProgressDialog syncDatabase = null;
    /**
     * Toast text for the layoutSistem button. It starts with this maintenance notice and is
     * replaced by the mesaj value whenever the security entry exists, so later presses without an
     * entry repeat the last message read.
     */
    private String systemSecurityValues = "Sistem Bakıma Alınmıştır";
    private ArrayList<String> planItems = new ArrayList<>();
    private ArrayList<String> recordItems = new ArrayList<>();
    private ArrayList<String> detailItems = new ArrayList<>();
    private ArrayList<String> secondaryItems = new ArrayList<>();
    /**
     * Read and written only through the static accessors of this class.
     */
    private String examCode = "", examName = "", examSubject = "";

    /**
     * Stores only the context and the data source. Every other field gets its value from its
     * initializer, or later from getView and the dialog handlers.
     */
    public ActivityListAdapter(Context c, ActivityData dataSource) {
        this.context = c;
        this.dataSource = dataSource;
    }

    /**
     * Package-level static accessors give code outside this instance read access to private state
     * and write access to the exam strings. ReportDataListener receives this adapter when the
     * non-exam cards are built.
     */
    static Context getContext(ActivityListAdapter adapter) { return adapter.context; }
    static SimpleDateFormat getDateFormat(ActivityListAdapter adapter) { return adapter.dfDate; }
    static DateHelper getDateHelper(ActivityListAdapter adapter) { return adapter.dateHelper; }
    static ChartRenderer getChartBuilder(ActivityListAdapter adapter) { return adapter.renderer; }
    static ArrayList<String> getDetailItems(ActivityListAdapter adapter) { return adapter.detailItems; }
    static ArrayList<String> getPendingItems(ActivityListAdapter adapter) { return adapter.pendingList; }
    static ArrayList<String> getPlanItems(ActivityListAdapter adapter) { return adapter.planItems; }
    static ArrayList<String> getRecordItems(ActivityListAdapter adapter) { return adapter.recordItems; }
    static ArrayList<String> getSecondaryItems(ActivityListAdapter adapter) { return adapter.secondaryItems; }
    static String getExamCode(ActivityListAdapter adapter) { return adapter.examCode; }
    static void setExamCode(ActivityListAdapter adapter, String value) { adapter.examCode = value; }
    static String getExamName(ActivityListAdapter adapter) { return adapter.examName; }
    static void setExamName(ActivityListAdapter adapter, String value) { adapter.examName = value; }
    static String getExamSubject(ActivityListAdapter adapter) { return adapter.examSubject; }
    static void setExamSubject(ActivityListAdapter adapter, String value) { adapter.examSubject = value; }

    @Override
    public int getCount() {
        return dataSource.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getItems().get(position);
    }

    /**
     * Casts the row to ActivityItem for its id, so every element of dataSource's items has to be
     * an ActivityItem.
     */
    @Override
    public long getItemId(int position) {
        ActivityItem soru = (ActivityItem) getItem(position);
        return soru.getId();
    }

    /**
     * Inflates a new view on every call and never reuses convertView, so nothing from an earlier
     * row carries over. Any state that has to survive scrolling, such as the expanded panel, is
     * kept on the ActivityItem itself. Row types "gun" and "yok" return early. Any other row
     * becomes an activity card whose database callbacks fill in data after this method has
     * returned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ActivityItem item = (ActivityItem) getItem(position);

        if (item.getRowType().equals("gun")) { // gün ayracı ekleniyor
            LinearLayout cardView = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.kocluk_gun_satiri, null);
            LinearLayout layoutDogruMesaji = (LinearLayout) cardView.findViewById(R.id.layoutDogruMesaji_1f9);
            LinearLayout layoutYanlisMesaji = (LinearLayout) cardView.findViewById(R.id.layoutYanlisMesaji_1f8);
            TextView byDersBilgi = (TextView) cardView.findViewById(R.id.byDersBilgi_570);
            TextView byUyariMesaji = (TextView) cardView.findViewById(R.id.byUyariMesaji_571);

            // All four views are hidden first, and the branch below then reveals one pair, so
            // exactly one of the day text or the not-found warning is visible.
            layoutDogruMesaji.setVisibility(View.GONE);
            layoutYanlisMesaji.setVisibility(View.GONE);
            byDersBilgi.setVisibility(View.GONE);
            byUyariMesaji.setVisibility(View.GONE);

            if (item.getActivityType().equals("1")) { // eger gün için icerik var ise gun icerigi gösterilecek
                layoutDogruMesaji.setVisibility(View.VISIBLE);
                byDersBilgi.setVisibility(View.VISIBLE);
                layoutYanlisMesaji.setVisibility(View.GONE);
                byUyariMesaji.setVisibility(View.GONE);
                byDersBilgi.setText(item.getDayText());
            } else { // eger içerik yok ise uyarı mesajı gösterilecek
                layoutDogruMesaji.setVisibility(View.GONE);
                byDersBilgi.setVisibility(View.GONE);
                layoutYanlisMesaji.setVisibility(View.VISIBLE);
                byUyariMesaji.setVisibility(View.VISIBLE);
                byUyariMesaji.setText("Kayıt Bulunamadı!");
            }

            return cardView;
        }
        // A "yok" row gets the static no-activity layout with no data bound to it.
        if (item.getRowType().equals("yok")) {
            return (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.kocluk_faaliyet_yok, null);
        }

        // Colour palette. The per-lesson chart colours lesson i with clr[i], so it covers at most
        // nine distinct lessons; a tenth would index past the end, and the exam callback's catch
        // would leave that card's figures unset. The same array is also handed to
        // ReportDataListener.
        int[] clr = new int[] { Color.RED, Color.BLUE, Color.YELLOW, Color.GREEN, Color.GRAY, Color.LTGRAY, Color.CYAN, Color.MAGENTA, Color.DKGRAY };

        // Scoring type "1" gives 4, "2" gives 3 and anything else gives 1. The value is kept in a
        // field and copied into kartDegerlendirmeNotu for the exam listener's total net.
        if (item.getScoringType().equals("1")) { // lgs sinifi
            degerlendirmeNotu = 4;
        } else if (item.getScoringType().equals("2")) { // tyt sinifi
            degerlendirmeNotu = 3;
        } else { // ayt sınıfı
            degerlendirmeNotu = 1;
        }
        final int kartDegerlendirmeNotu = degerlendirmeNotu;

        // Progress dialog for this one card, captured by its note and delete handlers. It is not
        // cancelable, so only the write callbacks close it, on success or on failure alike.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMax(100);
        progressDialog.setMessage("Çalışılıyor..Bu işlem biraz zaman alabilir.");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz");
        dfDate = new SimpleDateFormat("dd/MM/yyyy");

        syncDatabase = new ProgressDialog(context);
        syncDatabase.setMax(100);
        syncDatabase.setMessage("İşlem yapılıyor");
        syncDatabase.setCancelable(false);
        syncDatabase.setTitle("Lütfen bekleyiniz...\nBu işlem biraz zaman alablir.");

        LinearLayout cardView = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.kocluk_faaliyet_karti, null);
        context.getResources();
        LinearLayout additionalOptionLayout = (LinearLayout) cardView.findViewById(R.id.additionalOptionLayout_1fa);
        LinearLayout cardDetails = (LinearLayout) cardView.findViewById(R.id.cardDetails_1fb);
        LinearLayout layoutFaaliyetBilgi = (LinearLayout) cardView.findViewById(R.id.layoutFaaliyetBilgi_2b1);
        LinearLayout layoutDenemeBilgi = (LinearLayout) cardView.findViewById(R.id.layoutDenemeBilgi_2b2);
        LinearLayout layoutNot = (LinearLayout) cardView.findViewById(R.id.layoutNot_2c5);
        LinearLayout expandCard = (LinearLayout) cardView.findViewById(R.id.expandCard_2bc);
        // Both info panels start hidden. The DS branch below reveals layoutDenemeBilgi, and the
        // other branch reveals layoutFaaliyetBilgi.
        layoutFaaliyetBilgi.setVisibility(View.GONE);
        layoutDenemeBilgi.setVisibility(View.GONE);

        // Restores the panel from the item: 0 means collapsed and any other value means expanded.
        // The cardDetails click handler writes the new state back to the item, so a rebuilt card
        // opens the same way.
        if (item.getExpandState() == 0) {
            additionalOptionLayout.setVisibility(View.GONE);
        } else {
            additionalOptionLayout.setVisibility(View.VISIBLE);
        }

        TextView byActivityCount = (TextView) cardView.findViewById(R.id.byActivityCount_574);
        TextView byTitle = (TextView) cardView.findViewById(R.id.byTitle_580);
        TextView byText = (TextView) cardView.findViewById(R.id.byText_581);
        TextView byStartAndFinishTime = (TextView) cardView.findViewById(R.id.byStartAndFinishTime_57f);
        TextView byGorevAciklamasi = (TextView) cardView.findViewById(R.id.byGorevAciklamasi_56a);
        TextView byGondermeTarihi = (TextView) cardView.findViewById(R.id.byGondermeTarihi_575);
        TextView byOnayIcerik = (TextView) cardView.findViewById(R.id.byOnayIcerik_56e);
        TextView byDersBilgi = (TextView) cardView.findViewById(R.id.byDersBilgi_56d);
        TextView byKonuBilgi = (TextView) cardView.findViewById(R.id.byKonuBilgi_576);
        TextView byKazanimBilgi = (TextView) cardView.findViewById(R.id.byKazanimBilgi_57b);
        TextView byToplamIcerik = (TextView) cardView.findViewById(R.id.byToplamIcerik_57a);
        TextView byDogruIcerik = (TextView) cardView.findViewById(R.id.byDogruIcerik_57c);
        TextView byYanlisIcerik = (TextView) cardView.findViewById(R.id.byYanlisIcerik_57e);
        TextView byNetIcerik = (TextView) cardView.findViewById(R.id.byNetIcerik_57d);
        TextView byKalanIcerik = (TextView) cardView.findViewById(R.id.byKalanIcerik_579);
        TextView byNot = (TextView) cardView.findViewById(R.id.byNot_577);

        ImageView byIcon = (ImageView) cardView.findViewById(R.id.byIcon_1a8);
        byIcon.setVisibility(View.GONE);
        ImageView byTurIcon = (ImageView) cardView.findViewById(R.id.byTurIcon_1a9);
        ImageView byOdevGrafik = (ImageView) cardView.findViewById(R.id.byOdevGrafik_246);
        ImageView byPerformansGrafik = (ImageView) cardView.findViewById(R.id.byPerformansGrafik_247);
        ImageView byNetGrafik = (ImageView) cardView.findViewById(R.id.byNetGrafik_241);
        ImageView byDersGrafik = (ImageView) cardView.findViewById(R.id.byDersGrafik_242);
        TextView byNetGrafikBaslik = (TextView) cardView.findViewById(R.id.byNetGrafikBaslik_533);
        TextView byNetGrafikAltBaslik = (TextView) cardView.findViewById(R.id.byNetGrafikAltBaslik_534);
        // Chart titles and icons stay hidden until a database callback has something to draw, so
        // an empty or failed load shows no chart chrome.
        byNetGrafikBaslik.setVisibility(View.GONE);
        byNetGrafikAltBaslik.setVisibility(View.GONE);
        ImageView byOdevGrafikIcon = (ImageView) cardView.findViewById(R.id.byOdevGrafikIcon_240);
        ImageView byPerformansGrafikIcon = (ImageView) cardView.findViewById(R.id.byPerformansGrafikIcon_244);
        ImageView byNetGrafikIcon = (ImageView) cardView.findViewById(R.id.byNetGrafikIcon_248);
        ImageView byDersGrafikIcon = (ImageView) cardView.findViewById(R.id.byDersGrafikIcon_243);
        byOdevGrafikIcon.setVisibility(View.GONE);
        byPerformansGrafikIcon.setVisibility(View.GONE);
        byNetGrafikIcon.setVisibility(View.GONE);
        byDersGrafikIcon.setVisibility(View.GONE);

        byNetGrafik.setOnClickListener(new View.OnClickListener() { // grafiği büyük ekranda açıyor

            // Expects byNetGrafik to already hold a BitmapDrawable, which the exam callback sets
            // with setImageBitmap once its data has loaded. The quality argument of 100 has no
            // effect for PNG, which is lossless. The bytes travel to GrafikRaporModulu in the
            // "image" extra, with the screen title in "baslik".
            @Override
            public void onClick(View view) {
                // ImageView'den bitmap al
                Bitmap bitmap = ((BitmapDrawable) byNetGrafik.getDrawable()).getBitmap();

                // Bitmap'i byte array'e dönüştür
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                Intent intent = new Intent(context, GrafikRaporModulu.class);
                intent.putExtra("image", byteArray);
                intent.putExtra("baslik", "Deneme Sınavı Net Grafik Analizi");
                context.startActivity(intent);
            }
        });
        byDersGrafik.setOnClickListener(new View.OnClickListener() {

            // Same bitmap-to-PNG hand-off as the net chart, for the per-lesson chart that the exam
            // callback also fills, under a per-lesson title.
            @Override
            public void onClick(View view) {
                Bitmap bitmap = ((BitmapDrawable) byDersGrafik.getDrawable()).getBitmap();

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                Intent intent = new Intent(context, GrafikRaporModulu.class);
                intent.putExtra("image", byteArray);
                intent.putExtra("baslik", "Deneme Sınavı Ders Bazlı Net Grafik Analizi");
                context.startActivity(intent);
            }
        });
        byOdevGrafik.setOnClickListener(new View.OnClickListener() {

            // byOdevGrafik is one of the views handed to ReportDataListener in the non-exam
            // branch. This handler sends whatever bitmap the view holds, under the homework
            // completion title.
            @Override
            public void onClick(View view) {
                Bitmap bitmap = ((BitmapDrawable) byOdevGrafik.getDrawable()).getBitmap();

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                Intent intent = new Intent(context, GrafikRaporModulu.class);
                intent.putExtra("image", byteArray);
                intent.putExtra("baslik", "Ödev Tamamlanma Grafiği");
                context.startActivity(intent);
            }
        });
        byPerformansGrafik.setOnClickListener(new View.OnClickListener() {

            // Same hand-off for byPerformansGrafik, which is also handed to ReportDataListener,
            // under the student performance title.
            @Override
            public void onClick(View view) {
                Bitmap bitmap = ((BitmapDrawable) byPerformansGrafik.getDrawable()).getBitmap();

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                Intent intent = new Intent(context, GrafikRaporModulu.class);
                intent.putExtra("image", byteArray);
                intent.putExtra("baslik", "Öğrenci Performans Göstergeleri");
                context.startActivity(intent);
            }
        });

        Spinner spinnerKonu = (Spinner) cardView.findViewById(R.id.spinnerKonu_497);
        Spinner spinnerUnite = (Spinner) cardView.findViewById(R.id.spinnerUnite_498);
        TextView byGrafikBilgi = (TextView) cardView.findViewById(R.id.byGrafikBilgi_56f);
        TextView byGrafikAciklama = (TextView) cardView.findViewById(R.id.byGrafikAciklama_58e);
        TextView bySinifBilgi = (TextView) cardView.findViewById(R.id.bySinifBilgi_532);
        TextView bySureBilgi = (TextView) cardView.findViewById(R.id.bySureBilgi_535);
        TextView byEkBilgi = (TextView) cardView.findViewById(R.id.byEkBilgi_53b);

        // classInfo is read as comma-separated text. The add-lesson dialog compares its first part
        // with grade values, and this label shows the second part. An empty value leaves the
        // layout's own text in place.
        if (!item.getClassInfo().equals("")) {
            bySinifBilgi.setText(item.getClassInfo().split(",")[1]);
        }
        // Shows elapsed over total minutes. For example, elapsed 25 and total 40 give "25 / 40
        // dk".
        bySureBilgi.setText(item.getElapsedTime() + " / " + item.getTotalTime() + " dk");
        byEkBilgi.setText(item.getExtraInfo());
        if (item.getNote().equals("")) {
            layoutNot.setVisibility(View.GONE);
        } else {
            layoutNot.setVisibility(View.VISIBLE);
            byNot.setText(item.getNote());
        }
        // The item index also serves as a record key: handlers write to the record numbered
        // getIndex(), and exam rows whose denemeSinavGrupKodu equals this index are counted as
        // this card's own exam.
        byActivityCount.setText(String.valueOf(item.getIndex()));

        if (item.getActivityType().equals("Ödev")) {
            // Ödev cards get the student avatar. Bilgilendirme and every other type get the
            // teacher avatar.
            byTurIcon.setImageResource(R.drawable.ikon_ogrenci_avatar);
        } else if (item.getActivityType().equals("Bilgilendirme")) {
            byTurIcon.setImageResource(R.drawable.ikon_ogretmen_avatar);
        } else {
            byTurIcon.setImageResource(R.drawable.ikon_ogretmen_avatar);
        }

        if (item.getActivityType().equals("DS")) { // eğer faaliyet deneme sınavıyla alakalı ise sınav grafikleri hazırlanacak

            layoutFaaliyetBilgi.setVisibility(View.GONE);
            layoutDenemeBilgi.setVisibility(View.VISIBLE);
            // White text on the exam card's summary labels, which sit on the green background set
            // further down for DS cards.
            byTitle.setTextColor(Color.WHITE);
            byText.setTextColor(Color.WHITE);
            byGondermeTarihi.setTextColor(Color.WHITE);

            // The listener receives the pairing's whole record set and rebuilds this card's totals
            // and both exam charts from it.
            Query query = databaseCoachingActivities.h(item.getMatchingCode());
            query.b(new ValueEventListener() {

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The summary views are looked up from this card's own view before anything is
                    // written, because the fields that hold them are shared with every other DS
                    // card.
                    byDenemeSinavSoruSayisi = (TextView) cardView.findViewById(R.id.byDenemeSinavSoruSayisi_539);
                    byDenemeSinavDogru = (TextView) cardView.findViewById(R.id.byDenemeSinavDogru_537);
                    byDenemeSinavYanlisSayisi = (TextView) cardView.findViewById(R.id.byDenemeSinavYanlisSayisi_53a);
                    byDenemeSinavNet = (TextView) cardView.findViewById(R.id.byDenemeSinavNet_538);
                    byDenemeSinavBosSayisi = (TextView) cardView.findViewById(R.id.byDenemeSinavBosSayisi_536);
                    try {
                        // kayitSayisi from the snapshot bounds every loop over the keys "1" to
                        // kayitSayisi, so records are expected under consecutive numeric keys. Any
                        // missing field, non-numeric count or short date throws, and the catch
                        // below leaves the card unfilled.
                        int kayitSayisi = (int) dataSnapshot.e();
                        // Each callback starts again from zero and empties the lists, so a
                        // repeated data change replaces the previous totals instead of adding to
                        // them.
                        denemeSinavSoruSayisi = 0;
                        denemeSinavDogruSayisi = 0;
                        denemeSinavYanlisSayisi = 0;
                        denemeSinavBosSayisi = 0;
                        denemeSinavIcerikList.clear();
                        denemeSinavDersleriList.clear();
                        denemeSinavSayisi = 0;

                        // deneme sınavları sayılıyor ve bu sınavlardaki dersler toplanıyor
                        for (int sira = 1; sira <= kayitSayisi; sira++) {
                            String goster = (String) dataSnapshot.b(String.valueOf(sira)).b("goster").h();
                            String faaliyetTuru = (String) dataSnapshot.b(String.valueOf(sira)).b("faaliyetTuru").h();
                            String sinavAdi = (String) dataSnapshot.b(String.valueOf(sira)).b("denemeSinavAdi").h();
                            String grupKodu = (String) dataSnapshot.b(String.valueOf(sira)).b("denemeSinavGrupKodu").h();
                            // An exam header is a visible DS record with a non-empty
                            // denemeSinavAdi. Lesson rows added from this card carry an empty exam
                            // name, so they add to group sums but never count as an exam of their
                            // own.
                            if (goster.equals("1") && faaliyetTuru.equals("DS") && !sinavAdi.equals("")) {
                                denemeSinavSayisi++;
                                // For each header, this inner scan collects every visible lesson
                                // whose group code equals the header's and skips names already
                                // listed. The result is the union of lessons over all exams, in
                                // first-seen order.
                                for (int dersSira = 1; dersSira <= kayitSayisi; dersSira++) {
                                    String ders = (String) dataSnapshot.b(String.valueOf(dersSira)).b("faaliyetDers").h();
                                    String dersGoster = (String) dataSnapshot.b(String.valueOf(dersSira)).b("goster").h();
                                    String dersGrupKodu = (String) dataSnapshot.b(String.valueOf(dersSira)).b("denemeSinavGrupKodu").h();
                                    if (dersGoster.equals("1") && dersGrupKodu.equals(grupKodu) && !ders.equals("")
                                            && !denemeSinavDersleriList.contains(ders)) {
                                        denemeSinavDersleriList.add(ders);
                                    }
                                }
                            }
                        }

                        // Sized by the header count from the first pass. sinavSira goes up by one
                        // per header in the second pass under the same condition, so it stays
                        // inside these arrays. The per-lesson arrays get one row per distinct
                        // lesson. With no headers every array is empty.
                        float[][] denemeSinavGrafik = new float[1][denemeSinavSayisi];
                        String[] denemeSinavTarihleri = new String[denemeSinavSayisi];
                        String[][] denemeSinavGrafikCategory = new String[1][denemeSinavSayisi];
                        int[][] denemeSinavGrafikRenk = new int[1][denemeSinavSayisi];
                        float[][] denemeSinavDerslerGrafik = new float[denemeSinavDersleriList.size()][denemeSinavSayisi];
                        String[][] denemeSinavDerslerGrafikCategory = new String[denemeSinavDersleriList.size()][denemeSinavSayisi];
                        int[][] denemeSinavDerslerGrafikRenk = new int[denemeSinavDersleriList.size()][denemeSinavSayisi];

                        int sinavSira = 0;
                        for (int sira = 1; sira <= kayitSayisi; sira++) {
                            String ders = (String) dataSnapshot.b(String.valueOf(sira)).b("faaliyetDers").h();
                            String konu = (String) dataSnapshot.b(String.valueOf(sira)).b("faaliyetKonu").h();
                            String cozulen = (String) dataSnapshot.b(String.valueOf(sira)).b("cozulenSoruSayisi").h();
                            String dogru = (String) dataSnapshot.b(String.valueOf(sira)).b("dogruSayisi").h();
                            String yanlis = (String) dataSnapshot.b(String.valueOf(sira)).b("yanlisSayisi").h();
                            String goster = (String) dataSnapshot.b(String.valueOf(sira)).b("goster").h();
                            String grupKodu = (String) dataSnapshot.b(String.valueOf(sira)).b("denemeSinavGrupKodu").h();
                            String sinavAdi = (String) dataSnapshot.b(String.valueOf(sira)).b("denemeSinavAdi").h();
                            String faaliyetTuru = (String) dataSnapshot.b(String.valueOf(sira)).b("faaliyetTuru").h();
                            String sinavTarihi = (String) dataSnapshot.b(String.valueOf(sira)).b("denemeSinavTarihi").h();
                            String sinavYanlisDogru = (String) dataSnapshot.b(String.valueOf(sira)).b("sinavYanlisDogru").h();

                            // bu kartın sınavına ait ders sonuçları
                            if (goster.equals("1") && grupKodu.equals(String.valueOf(item.getIndex())) && !ders.equals("")) {
                                denemeSinavSoruSayisi += Integer.valueOf(cozulen);
                                denemeSinavDogruSayisi += Integer.valueOf(dogru);
                                denemeSinavYanlisSayisi += Integer.valueOf(yanlis);
                                // The first word of the topic becomes the first field. Topics
                                // saved from the add-lesson dialog start with their exam prefix,
                                // so "TYT Türev" gives "TYT". For example, 20 solved, 12 correct
                                // and 5 wrong give bos 3 and "TYT-Matematik-TYT Türev-20-12-5-3".
                                String[] konuParcalari = konu.split(" ");
                                int bos = Integer.valueOf(cozulen) - (Integer.valueOf(dogru) + Integer.valueOf(yanlis));
                                denemeSinavIcerikList.add(konuParcalari[0] + "-" + ders + "-" + konu + "-" + cozulen + "-" + dogru + "-" + yanlis + "-" + bos);
                            }

                            // her deneme sınavı için net ve ders bazlı net hesaplanıyor
                            if (goster.equals("1") && (faaliyetTuru.equals("DS") && !sinavAdi.equals(""))) {
                                grupSoruSayisi = 0;
                                grupDogruSayisi = 0;
                                grupYanlisSayisi = 0;
                                grupBosSayisi = 0;
                                sinavDersList.clear();
                                denemeSinavIcerikSonucList.clear();
                                int katsayi;
                                // Each exam's own sinavYanlisDogru picks its coefficient, "1"
                                // giving 4, "2" giving 3 and anything else 1. That coefficient
                                // goes to calculateNet both for the exam's total net and for each
                                // lesson's net.
                                if (sinavYanlisDogru.equals("1")) {
                                    katsayi = 4;
                                } else if (sinavYanlisDogru.equals("2")) {
                                    katsayi = 3;
                                } else {
                                    katsayi = 1;
                                }
                                // Scans every record again for rows in this header's group, adding
                                // their counts to the group sums and their nets to the lesson
                                // lists.
                                for (int dersSira = 1; dersSira <= kayitSayisi; dersSira++) {
                                    String dersAdi = (String) dataSnapshot.b(String.valueOf(dersSira)).b("faaliyetDers").h();
                                    String dersKonu = (String) dataSnapshot.b(String.valueOf(dersSira)).b("faaliyetKonu").h();
                                    String dersCozulen = (String) dataSnapshot.b(String.valueOf(dersSira)).b("cozulenSoruSayisi").h();
                                    String dersDogru = (String) dataSnapshot.b(String.valueOf(dersSira)).b("dogruSayisi").h();
                                    String dersYanlis = (String) dataSnapshot.b(String.valueOf(dersSira)).b("yanlisSayisi").h();
                                    String dersGoster = (String) dataSnapshot.b(String.valueOf(dersSira)).b("goster").h();
                                    String dersGrupKodu = (String) dataSnapshot.b(String.valueOf(dersSira)).b("denemeSinavGrupKodu").h();
                                    if (dersGoster.equals("1") && (dersGrupKodu.equals(grupKodu) && !dersAdi.equals(""))) {
                                        grupSoruSayisi += Integer.valueOf(dersCozulen);
                                        grupDogruSayisi += Integer.valueOf(dersDogru);
                                        grupYanlisSayisi += Integer.valueOf(dersYanlis);
                                        float dersNet = dateHelper.calculateNet(Integer.valueOf(dersDogru), Integer.valueOf(dersYanlis), katsayi);
                                        // A lesson that appears in several rows of the same exam
                                        // gets its nets added into one entry. For example, two
                                        // Matematik rows with nets 8.0 and 4.5 become one entry of
                                        // 12.5.
                                        if (!sinavDersList.contains(dersAdi)) {
                                            sinavDersList.add(dersAdi);
                                            denemeSinavIcerikSonucList.add(Float.valueOf(dersNet));
                                        } else {
                                            int indexOf = sinavDersList.indexOf(dersAdi);
                                            float oncekiNet = denemeSinavIcerikSonucList.get(indexOf);
                                            denemeSinavIcerikSonucList.set(indexOf, oncekiNet + dersNet);
                                        }
                                    }
                                }
                                // Fills column sinavSira for every known lesson, in
                                // denemeSinavDersleriList order. A lesson this exam lacks gets
                                // 0.0, so every row of the per-lesson chart has a value for every
                                // exam.
                                for (int dersSira = 0; dersSira <= denemeSinavDersleriList.size() - 1; dersSira++) {
                                    if (sinavDersList.contains(denemeSinavDersleriList.get(dersSira))) {
                                        int indexOf = sinavDersList.indexOf(denemeSinavDersleriList.get(dersSira));
                                        denemeSinavDerslerGrafik[dersSira][sinavSira] = denemeSinavIcerikSonucList.get(indexOf);
                                    } else {
                                        denemeSinavDerslerGrafik[dersSira][sinavSira] = 0.0F;
                                    }
                                    // Category labels are cut to three characters, so "Matematik"
                                    // becomes "Mat". Names of three characters or fewer are kept
                                    // whole.
                                    if (denemeSinavDersleriList.get(dersSira).length() > 3) {
                                        denemeSinavDerslerGrafikCategory[dersSira][sinavSira] = denemeSinavDersleriList.get(dersSira).substring(0, 3);
                                    } else {
                                        denemeSinavDerslerGrafikCategory[dersSira][sinavSira] = denemeSinavDersleriList.get(dersSira);
                                    }
                                    denemeSinavDerslerGrafikRenk[dersSira][sinavSira] = clr[dersSira];
                                }
                                // The exam's total net uses its own coefficient. The card's
                                // summary net further down uses kartDegerlendirmeNotu instead.
                                denemeSinavGrafik[0][sinavSira] = dateHelper.calculateNet(grupDogruSayisi, grupYanlisSayisi, katsayi);
                                // The label takes the first five characters, which is the dd/MM
                                // part of a dd/MM/yyyy date, then a comma and the exam name. A
                                // date shorter than five characters throws and ends the callback
                                // in the catch.
                                denemeSinavTarihleri[sinavSira] = sinavTarihi.substring(0, 5) + "," + sinavAdi;
                                denemeSinavGrafikCategory[0][sinavSira] = "Net";
                                if (grupKodu.equals(String.valueOf(item.getIndex()))) { // bu kartın sınavı farklı renkte
                                    denemeSinavGrafikRenk[0][sinavSira] = Color.BLUE;
                                } else {
                                    denemeSinavGrafikRenk[0][sinavSira] = Color.RED;
                                }
                                sinavSira++;
                            }
                        }

                        // Blank answers are what remains of the questions after correct and wrong.
                        // For example, 40 questions, 28 correct and 8 wrong leave 4.
                        denemeSinavBosSayisi = denemeSinavSoruSayisi - (denemeSinavDogruSayisi + denemeSinavYanlisSayisi);
                        // If no question of this card's exam was counted, the summary shows zeros
                        // and the callback returns before any chart is built, so the chart views
                        // and icons stay hidden.
                        if (denemeSinavSoruSayisi == 0) {
                            byTitle.setText("Deneme Sınavı (Veri Yok)");
                            byDenemeSinavSoruSayisi.setText("0");
                            byDenemeSinavDogru.setText("0");
                            byDenemeSinavYanlisSayisi.setText("0");
                            byDenemeSinavNet.setText("0");
                            byDenemeSinavBosSayisi.setText("0");
                            byNetGrafikIcon.setVisibility(View.GONE);
                            byDersGrafikIcon.setVisibility(View.GONE);
                            byNetGrafikBaslik.setVisibility(View.GONE);
                            byNetGrafikAltBaslik.setVisibility(View.GONE);
                            return;
                        }
                        byTitle.setText("Deneme Sınavı");
                        byDenemeSinavSoruSayisi.setText(String.valueOf(denemeSinavSoruSayisi));
                        byDenemeSinavDogru.setText(String.valueOf(denemeSinavDogruSayisi));
                        byDenemeSinavYanlisSayisi.setText(String.valueOf(denemeSinavYanlisSayisi));
                        // The card's total net uses kartDegerlendirmeNotu from the card's scoring
                        // type. The per-exam chart instead uses each exam's own coefficient.
                        float net = dateHelper.calculateNet(denemeSinavDogruSayisi, denemeSinavYanlisSayisi, kartDegerlendirmeNotu);
                        byDenemeSinavNet.setText(String.valueOf(net));
                        byDenemeSinavBosSayisi.setText(String.valueOf(denemeSinavBosSayisi));
                        // The net chart gets a single-row array with mode argument 1, and the
                        // per-lesson chart gets one row per lesson with mode argument 2. Both
                        // charts take denemeSinavTarihleri as their labels, one per exam header in
                        // record order.
                        byNetGrafik.setImageBitmap(renderer.createChart(context, "Net Analiz (son 7 sınav)", denemeSinavGrafik, denemeSinavGrafikCategory, denemeSinavTarihleri, denemeSinavGrafikRenk, 1, "DS"));
                        byDersGrafik.setImageBitmap(renderer.createChart(context, "Net Analiz (son 7 sınav)", denemeSinavDerslerGrafik, denemeSinavDerslerGrafikCategory, denemeSinavTarihleri, denemeSinavDerslerGrafikRenk, 2, "DS"));
                        byNetGrafikIcon.setVisibility(View.VISIBLE);
                        byDersGrafikIcon.setVisibility(View.VISIBLE);
                        byNetGrafikBaslik.setVisibility(View.VISIBLE);
                        byNetGrafikAltBaslik.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        // eksik ya da hatalı kayıtlarda grafik oluşturulmaz
                    }
                }
            });
        } else { // eğer faaliyet deneme sınavıyla alakalı değilse faaliyet bilgileri gösterilecek
            // Non-exam cards show the activity panel, with the activity type as their title.
            layoutFaaliyetBilgi.setVisibility(View.VISIBLE);
            layoutDenemeBilgi.setVisibility(View.GONE);
            byTitle.setText(item.getActivityType());
            Query query = databaseCoachingActivities.h(item.getMatchingCode());
            query.b(new ValueEventListener() { // aynı türdeki faaliyetlerin özeti

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // Counts the visible records of the same type as this card, and how many
                        // of those have onayDanisman "1". For example, five visible Ödev records
                        // with three approved show 5 and 3. Because the constant comes first in
                        // the equals calls, a missing goster or onay value counts as not matching
                        // and does not throw.
                        int kayitSayisi = (int) dataSnapshot.e();
                        int toplam = 0;
                        int onaylanan = 0;
                        for (int sira = 1; sira <= kayitSayisi; sira++) {
                            DataSnapshot kayit = dataSnapshot.b(String.valueOf(sira));
                            String goster = (String) kayit.b("goster").h();
                            String faaliyetTuru = (String) kayit.b("faaliyetTuru").h();
                            String onay = (String) kayit.b("onayDanisman").h();
                            if ("1".equals(goster) && item.getActivityType().equals(faaliyetTuru)) {
                                toplam++;
                                if ("1".equals(onay)) {
                                    onaylanan++;
                                }
                            }
                        }
                        byGrafikBilgi.setText(String.valueOf(toplam));
                        byGrafikAciklama.setText(String.valueOf(onaylanan));
                        // With no record of this type, both chart icons stay hidden and the
                        // callback returns.
                        if (toplam == 0) {
                            byOdevGrafikIcon.setVisibility(View.GONE);
                            byPerformansGrafikIcon.setVisibility(View.GONE);
                            return;
                        }
                        byOdevGrafikIcon.setVisibility(View.VISIBLE);
                        byPerformansGrafikIcon.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        // eksik kayıtlarda özet gösterilmez
                    }
                }
            });
            // The charts' titles have views of their own: byGrafikBilgi and byGrafikAciklama show the counts above.
            query.b(new ReportDataListener(this, byTitle, (TextView) cardView.findViewById(R.id.kocluk_performans_baslik), spinnerKonu, spinnerUnite, clr, byPerformansGrafik, byPerformansGrafikIcon, item, (TextView) cardView.findViewById(R.id.kocluk_odev_baslik), byOdevGrafik, byOdevGrafikIcon));
        }

        cardDetails.setOnClickListener(new View.OnClickListener() { // ek seçenekler açılıp kapatılıyor

            @Override
            public void onClick(View view) {
                // Toggles on the panel's current visibility and writes the matching state, 0 or 1,
                // to the item, so getView restores it when the card is rebuilt.
                if (additionalOptionLayout.getVisibility() == View.VISIBLE) {
                    item.setExpandState(0);
                    additionalOptionLayout.setVisibility(View.GONE);
                } else {
                    item.setExpandState(1);
                    additionalOptionLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Start and end times are shown on two lines. The padding after "Bitiş" lines up the
        // colons in a monospaced font.
        byStartAndFinishTime.setText("Başlangıç : " + item.getStartTime() + "\nBitiş     : " + item.getEndTime());

        if (item.getCoachNote().equals("") && item.getStudentNote().equals("")) // kayıtta danışman ve öğrenci açıklaması varsa içerikleri yazılacaktır
        {
            expandCard.setVisibility(View.GONE);
        } else {
            expandCard.setVisibility(View.VISIBLE);
            byGorevAciklamasi.setText("Danışman : " + item.getCoachNote() + "\nÖğrenci : " + item.getStudentNote());
        }

        // The day label is built from the send date and dfDate, which was set to dd/MM/yyyy
        // earlier in this call, and is appended after the date.
        byGondermeTarihi.setText("Gönderim: " + item.getSendDate() + " " + DateHelper.getDayLabel(item.getSendDate(), dfDate)); // faaliyeti gönderme tarihini yazdırma

        LinearLayout layoutVeriGir = (LinearLayout) cardView.findViewById(R.id.layoutVeriGir_1b3);
        TextView byVeriGirText = (TextView) cardView.findViewById(R.id.byVeriGirText_1b4);
        LinearLayout layoutSil = (LinearLayout) cardView.findViewById(R.id.layoutSil_1af);

        ((LinearLayout) cardView.findViewById(R.id.layoutMessage_1aa)).setOnClickListener(new View.OnClickListener() { // öğrenci açıklaması ekleme

            // Opens a note editor prefilled with the current student note. Saving goes through a
            // yes/no confirmation before anything is written.
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.kocluk_not_dialog, null);
                LinearLayout dialogButon = (LinearLayout) dialogLayout.findViewById(R.id.dialogButon_0ed);
                EditText edtAciklama = (EditText) dialogLayout.findViewById(R.id.edtAciklama_50f);
                edtAciklama.setText(item.getStudentNote());

                dialogButon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder mesajDialog = new AlertDialog.Builder(context);
                        mesajDialog.setMessage("Mesaj eklenecektir. Onaylıyor musunuz?");
                        mesajDialog.setCancelable(false);
                        mesajDialog.setPositiveButton("Evet", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The text is read when Evet is pressed. Empty text is rejected
                                // with a toast and nothing is written.
                                String aciklama = String.valueOf(edtAciklama.getText());
                                if (TextUtils.isEmpty(aciklama)) {
                                    Toast.makeText(context, "Mesaj içeriği boş bırakılamaz", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The progress dialog is shared by this card's handlers, so it is dismissed before being
                                // shown again to avoid a second show on the same dialog.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                progressDialog.show();
                                // Only the faaliyetAciklamaOgrenci key is sent, for the record
                                // addressed by the item's matching code and index. Success and
                                // failure both dismiss the progress dialog before their toast.
                                Map<String, Object> yeniGonderi = new HashMap<>();
                                yeniGonderi.put("faaliyetAciklamaOgrenci", aciklama);
                                databaseCoachingActivities.h(String.valueOf(item.getMatchingCode())).h(String.valueOf(item.getIndex())).n(yeniGonderi).addOnSuccessListener(new OnSuccessListener<Void>() {

                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        progressDialog.dismiss();
                                        Toast.makeText(context, "Açıklama başarıyla eklendi", Toast.LENGTH_SHORT).show();
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        progressDialog.dismiss();
                                        Toast.makeText(context, "Açıklama ekleme işlemi sırasında bir hata oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                    }
                                }).addOnCompleteListener(new OnCompleteListener<Void>() {

                                    @Override
                                    public void onComplete(Task<Void> task) {
                                    }
                                });
                            }
                        });
                        mesajDialog.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                            }
                        });
                        mesajDialog.create().show();
                    }
                });
                dialog.setContentView(dialogLayout);
                dialog.show();
            }
        });

        LinearLayout layoutDenemeSonuclari = (LinearLayout) cardView.findViewById(R.id.layoutDenemeSonuclari_1b1);
        LinearLayout layoutSistem = (LinearLayout) cardView.findViewById(R.id.layoutSistem_1ad);
        layoutSistem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each press reads security entry 27 under guvenlik again, so the message always
                // reflects the latest stored value.
                databaseSystemSecurity.h(String.valueOf(27)).b(new ValueEventListener() {

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Whenever the entry exists, its mesaj value is stored in
                        // systemSecurityValues. Every outcome then shows a toast with that field,
                        // so a missing entry shows the default notice or the message from the last
                        // read.
                        if (dataSnapshot.c()) {
                            String durum = (String) dataSnapshot.b("goster").h();
                            String sayfaAdi = (String) dataSnapshot.b("sayfaadi").h();
                            systemSecurityValues = (String) dataSnapshot.b("mesaj").h();
                            if ("1".equals(durum) && sayfaAdi.equals(localStore.pageName)) {
                                Toast.makeText(context, systemSecurityValues, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, systemSecurityValues, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, systemSecurityValues, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        // All action buttons start hidden. The branches below reveal them by activity type,
        // approval state and sender.
        layoutVeriGir.setVisibility(View.GONE);
        layoutDenemeSonuclari.setVisibility(View.GONE);
        layoutSil.setVisibility(View.GONE);
        layoutSistem.setVisibility(View.GONE);
        // Exam cards are green and offer the results list, delete and the system button, but no
        // data entry.
        if (item.getActivityType().equals("DS")) {
            cardDetails.setBackgroundResource(R.drawable.kart_arka_yesil);
            layoutDenemeSonuclari.setVisibility(View.VISIBLE);
            layoutSil.setVisibility(View.VISIBLE);
            layoutSistem.setVisibility(View.VISIBLE);
            byIcon.setVisibility(View.GONE);
        } else {
            layoutDenemeSonuclari.setVisibility(View.GONE);
            byIcon.setVisibility(View.VISIBLE);
            if (item.getCoachApproval().equals("0")) { // danışman henüz onaylamadı
                layoutSistem.setVisibility(View.GONE);
                layoutVeriGir.setVisibility(View.VISIBLE);
                // Delete, and the "Veri Gir" label, appear only when getSenderId equals user.j(),
                // the same value written as faaliyetGonderen on new lesson rows. For anyone else
                // the data-entry button reads "Faaliyeti Yanıtla".
                if (item.getSenderId().equals(user.j())) {
                    layoutSil.setVisibility(View.VISIBLE);
                    byVeriGirText.setText("Veri Gir");
                } else {
                    layoutSil.setVisibility(View.GONE);
                    byVeriGirText.setText("Faaliyeti Yanıtla");
                }
                // Step "1" asks for data entry and step "2" waits for approval. The data-entry
                // dialog writes islemSirasi "2", so a saved card moves to the waiting text. Ödev
                // cards turn red at step 1 and orange at step 2, and other types are blue. Any
                // other step shows as approved without changing the background.
                if (item.getProcessStep().equals("1")) {
                    byOnayIcerik.setText("Veri Girişi Yapmalısınız...");
                    if (item.getActivityType().equals("Ödev")) {
                        cardDetails.setBackgroundResource(R.drawable.kart_arka_kirmizi);
                    } else {
                        cardDetails.setBackgroundResource(R.drawable.kart_arka_mavi);
                    }
                } else if (item.getProcessStep().equals("2")) {
                    if (item.getActivityType().equals("Ödev")) {
                        cardDetails.setBackgroundResource(R.drawable.kart_arka_turuncu);
                    } else {
                        cardDetails.setBackgroundResource(R.drawable.kart_arka_mavi);
                    }
                    byOnayIcerik.setText("Danışman Onayı Bekleniyor...");
                } else {
                    byOnayIcerik.setText("Danışman Onayladı");
                }
                byIcon.setImageResource(R.drawable.ikon_ogretmen);
            } else {
                // Approved cards lose delete and data entry, gain the system button, switch to
                // white text, and are grey for Ödev and blue otherwise.
                layoutSil.setVisibility(View.GONE);
                byTitle.setTextColor(Color.WHITE);
                byText.setTextColor(Color.WHITE);
                byGondermeTarihi.setTextColor(Color.WHITE);
                layoutSistem.setVisibility(View.VISIBLE);
                layoutVeriGir.setVisibility(View.GONE);
                byOnayIcerik.setText("Danışman Onayladı");
                byIcon.setImageResource(R.drawable.ikon_ogrenci);
                if (item.getActivityType().equals("Ödev")) {
                    cardDetails.setBackgroundResource(R.drawable.kart_arka_gri);
                } else {
                    cardDetails.setBackgroundResource(R.drawable.kart_arka_mavi);
                }
            }
        }

        layoutSil.setOnClickListener(new View.OnClickListener() { // faaliyet silme (gizleme)

            @Override
            public void onClick(View v) {
                AlertDialog.Builder silmeDialog = new AlertDialog.Builder(context);
                silmeDialog.setMessage("Kaydı silmek ister misin?");
                silmeDialog.setCancelable(false);
                silmeDialog.setPositiveButton("Evet", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progressDialog.show();
                        Map<String, Object> yeniGonderi = new HashMap<>();
                        // Deleting sets goster to "0". Each reader in this file requires goster
                        // "1", so the record drops out of totals, charts and the results list.
                        yeniGonderi.put("goster", "0");
                        databaseCoachingActivities.h(String.valueOf(item.getMatchingCode())).h(String.valueOf(item.getIndex())).n(yeniGonderi).addOnSuccessListener(new OnSuccessListener<Void>() {

                            @Override
                            public void onSuccess(Void aVoid) {
                                progressDialog.dismiss();
                                Toast.makeText(context, "Faaliyet silme işleminiz gerçekleştirildi", Toast.LENGTH_SHORT).show();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                progressDialog.dismiss();
                                Toast.makeText(context, "Faaliyet silme sırasında bir hata oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                            }
                        }).addOnCompleteListener(new OnCompleteListener<Void>() {

                            @Override
                            public void onComplete(Task<Void> task) {
                            }
                        });
                    }
                });
                silmeDialog.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                    }
                });
                silmeDialog.create().show();
            }
        });

        layoutVeriGir.setOnClickListener(new View.OnClickListener() { // faaliyet sonuçlarının girilmesi

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.kocluk_veri_giris_dialog, null);
                LinearLayout dialogButon = (LinearLayout) dialogLayout.findViewById(R.id.dialogButon_0ec);
                EditText edtSoruSayisi = (EditText) dialogLayout.findViewById(R.id.edtSoruSayisi_50d);
                EditText edtDogruSayisi = (EditText) dialogLayout.findViewById(R.id.edtDogruSayisi_50e);
                EditText edtYanlisSayisi = (EditText) dialogLayout.findViewById(R.id.edtYanlisSayisi_510);
                EditText edtAciklama = (EditText) dialogLayout.findViewById(R.id.edtAciklama_50f);
                // The fields are prefilled from the item, so the user edits the current counts and
                // note.
                edtSoruSayisi.setText(String.valueOf(item.getSolvedCount()));
                edtDogruSayisi.setText(String.valueOf(item.getCorrectCount()));
                edtYanlisSayisi.setText(String.valueOf(item.getWrongCount()));
                edtAciklama.setText(String.valueOf(item.getStudentNote()));

                dialogButon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String soruSayisi = edtSoruSayisi.getText().toString().trim();
                        String dogru = edtDogruSayisi.getText().toString().trim();
                        String yanlis = edtYanlisSayisi.getText().toString().trim();
                        String aciklama = edtAciklama.getText().toString().trim();
                        // Empty counts are rejected one at a time. After that, the question count
                        // has to cover correct plus wrong: 10 questions with 7 correct and 4 wrong
                        // is refused, because 11 is more than 10.
                        if (TextUtils.isEmpty(soruSayisi)) {
                            Toast.makeText(context, "Soru sayısı boş bırakılamaz", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(dogru)) {
                            Toast.makeText(context, "Doğru cevap sayısı boş bırakılamaz", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(yanlis)) {
                            Toast.makeText(context, "Yanlış cevap sayısı boş bırakılamaz", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Integer toplamSoru = Integer.valueOf(soruSayisi);
                        Integer toplamDogru = Integer.valueOf(dogru);
                        Integer toplamYanlis = Integer.valueOf(yanlis);
                        if (toplamSoru.intValue() < toplamDogru.intValue() + toplamYanlis.intValue()) {
                            Toast.makeText(context, "Lütfen geçerli soru miktarlarını giriniz...", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // syncDatabase is shown before the confirmation appears and stays up
                        // behind it. Hayır dismisses it, and Evet leaves it up until the write
                        // callback dismisses it.
                        if (syncDatabase.isShowing()) {
                            syncDatabase.dismiss();
                        }
                        syncDatabase.setMessage("İşlem yapılıyor");
                        syncDatabase.show();

                        AlertDialog.Builder guncellemeDialog = new AlertDialog.Builder(context);
                        guncellemeDialog.setMessage("Kaydı güncellemek istiyor musunuz?");
                        guncellemeDialog.setCancelable(false);
                        guncellemeDialog.setPositiveButton("Evet", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The counts are stored as the trimmed strings typed, together
                                // with the note. islemSirasi "2" moves the card to the
                                // awaiting-approval state.
                                Map<String, Object> yeniGonderi = new HashMap<>();
                                yeniGonderi.put("faaliyetAciklamaOgrenci", aciklama);
                                yeniGonderi.put("cozulenSoruSayisi", soruSayisi);
                                yeniGonderi.put("dogruSayisi", dogru);
                                yeniGonderi.put("yanlisSayisi", yanlis);
                                yeniGonderi.put("islemSirasi", "2");
                                databaseCoachingActivities.h(String.valueOf(item.getMatchingCode())).h(String.valueOf(item.getIndex())).n(yeniGonderi).addOnSuccessListener(new OnSuccessListener<Void>() {

                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        syncDatabase.dismiss();
                                        Toast.makeText(context, "Faaliyet kayıt düzenleme işlemi tamanlandı", Toast.LENGTH_SHORT).show();
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        syncDatabase.dismiss();
                                        Toast.makeText(context, "Bir hata oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                    }
                                }).addOnCompleteListener(new OnCompleteListener<Void>() {

                                    @Override
                                    public void onComplete(Task<Void> task) {
                                    }
                                });
                            }
                        });
                        guncellemeDialog.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // iptal ise dialog kapatılacak
                                syncDatabase.dismiss();
                                Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                            }
                        });
                        guncellemeDialog.create().show();
                    }
                });
                dialog.setContentView(dialogLayout);
                dialog.show();
            }
        });

        byDersBilgi.setText(item.getLesson());
        byKonuBilgi.setText(item.getTopic());
        byKazanimBilgi.setText(item.getOutcome());
        byToplamIcerik.setText(item.getSolvedCount());
        byDogruIcerik.setText(item.getCorrectCount());
        byYanlisIcerik.setText(item.getWrongCount());

        // Remaining is solved minus correct minus wrong, and net is correct minus wrong with no
        // coefficient, unlike the exam nets. For example, 20 solved, 12 correct and 5 wrong give
        // remaining 3 and net 7.0.
        int kalan = Integer.valueOf(item.getSolvedCount()) - Integer.valueOf(item.getCorrectCount()) - Integer.valueOf(item.getWrongCount());
        float netSoru = Float.valueOf(item.getCorrectCount()) - Float.valueOf(item.getWrongCount());
        byKalanIcerik.setText(String.valueOf(kalan));
        byNetIcerik.setText(String.valueOf(netSoru));

        layoutDenemeSonuclari.setOnClickListener(new View.OnClickListener() { // deneme sınavının ders sonuçları listeleniyor

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.kocluk_deneme_sonuclari_dialog, null);
                LinearLayout dialogEkleButon = (LinearLayout) dialogLayout.findViewById(R.id.dialogEkleButon_1b0);
                ListView listView = (ListView) dialogLayout.findViewById(R.id.listView_483);
                RelativeLayout layoutBos = (RelativeLayout) dialogLayout.findViewById(R.id.layoutBos_44d);
                layoutBos.setVisibility(View.GONE);

                // The listener instance is kept in resultsListener so the dismiss handler can pass
                // the same object back for the same matching code when the dialog closes.
                final ValueEventListener resultsListener = databaseCoachingActivities.h(item.getMatchingCode()).c(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        ArrayList<ActivityDetail> list = new ArrayList<>();
                        list.clear();
                        if (dataSnapshot.c()) {
                            // Walks the keys from kayitSayisi down to 1, so the newest records
                            // come first. It lists only visible DS rows of this card's exam group
                            // that have a lesson name, and each one keeps its key in index.
                            int sira = (int) dataSnapshot.e();
                            int bulunan = 0;
                            for (; sira >= 1; sira--) {
                                String grupKodu = (String) dataSnapshot.b(String.valueOf(sira)).b("denemeSinavGrupKodu").h();
                                String eslestirmeKodu = (String) dataSnapshot.b(String.valueOf(sira)).b("eslestirmeKodu").h();
                                String faaliyetTuru = (String) dataSnapshot.b(String.valueOf(sira)).b("faaliyetTuru").h();
                                String ders = (String) dataSnapshot.b(String.valueOf(sira)).b("faaliyetDers").h();
                                String konu = (String) dataSnapshot.b(String.valueOf(sira)).b("faaliyetKonu").h();
                                String cozulen = (String) dataSnapshot.b(String.valueOf(sira)).b("cozulenSoruSayisi").h();
                                String dogru = (String) dataSnapshot.b(String.valueOf(sira)).b("dogruSayisi").h();
                                String yanlis = (String) dataSnapshot.b(String.valueOf(sira)).b("yanlisSayisi").h();
                                String goster = (String) dataSnapshot.b(String.valueOf(sira)).b("goster").h();
                                String onayDanisman = (String) dataSnapshot.b(String.valueOf(sira)).b("onayDanisman").h();
                                if (goster.equals("1") && grupKodu.equals(String.valueOf(item.getIndex())) && !ders.equals("")) {
                                    ActivityDetail detay = new ActivityDetail();
                                    detay.eslestirmeKodu = eslestirmeKodu;
                                    detay.faaliyetTuru = faaliyetTuru;
                                    detay.faaliyetDers = ders;
                                    detay.faaliyetKonu = konu;
                                    detay.cozulenSoruSayisi = cozulen;
                                    detay.dogruSayisi = dogru;
                                    detay.yanlisSayisi = yanlis;
                                    detay.onayDanisman = onayDanisman;
                                    detay.index = sira;
                                    detay.goster = goster;
                                    if (faaliyetTuru.equals("DS")) {
                                        list.add(detay);
                                        bulunan++;
                                    }
                                }
                            }
                            // A new DetailAdapter replaces the list's adapter on every change.
                            // With zero matches, no data or a cancelled read, the empty layout is
                            // shown instead.
                            detailData = new ActivityData(list);
                            DetailAdapter adapter = new DetailAdapter(context, detailData);
                            listView.setAdapter(adapter);
                            if (bulunan == 0) {
                                layoutBos.setVisibility(View.VISIBLE);
                            } else {
                                layoutBos.setVisibility(View.GONE);
                            }
                        } else {
                            layoutBos.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        layoutBos.setVisibility(View.VISIBLE);
                    }
                });
                // Closing the results dialog hands resultsListener back for the same matching code
                // it was created with.
                dialog.setOnDismissListener(d -> databaseCoachingActivities.h(item.getMatchingCode()).f(resultsListener));

                dialogEkleButon.setOnClickListener(new View.OnClickListener() { // deneme sınavına yeni ders sonucu ekleme

                    @Override
                    public void onClick(View v) {
                        // Opens the add-lesson form. The shared selection strings and spinner
                        // lists are reset first, because the same fields serve every card's
                        // dialog.
                        final Dialog dialog1 = new Dialog(context);
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                        LinearLayout dialogLayout1 = (LinearLayout) inflater.inflate(R.layout.kocluk_deneme_ders_ekle, null);
                        sinavItems.clear();
                        dersItems.clear();
                        dersItems.add("Seçiniz...");
                        kategoriItems.clear();
                        kategoriItems.add("Seçiniz...");
                        String[] sinifBilgisi = item.getClassInfo().split(",");
                        // Grades 5 to 8 get LGS lessons. Grades 9 to 12 and "Mezun" get TYT/AYT
                        // lessons. Any other value leaves only "Seçiniz..." in both lists.
                        if (!sinifBilgisi[0].equals("5") && !sinifBilgisi[0].equals("6") && !sinifBilgisi[0].equals("7") && !sinifBilgisi[0].equals("8")) {
                            if (sinifBilgisi[0].equals("9") || sinifBilgisi[0].equals("10") || sinifBilgisi[0].equals("11") || sinifBilgisi[0].equals("12")
                                    || sinifBilgisi[0].equals("Mezun")) {
                                kategoriItems.add("TYT Sınav Konuları");
                                kategoriItems.add("AYT Sınav Konuları");
                                dersItems.add("Matematik");
                                dersItems.add("Türk Dili ve Edebiyatı");
                                dersItems.add("Fizik");
                                dersItems.add("Kimya");
                                dersItems.add("Biyoloji");
                                dersItems.add("Coğrafya 2 Ders Saatli");
                                dersItems.add("Coğrafya 4 Ders Saatli");
                                dersItems.add("Tarih");
                                dersItems.add("Felsefe");
                            }
                        } else { // lgs sınıfları
                            kategoriItems.add("LGS Sınav Konuları");
                            dersItems.add("Matematik");
                            dersItems.add("Fen Bilimleri");
                            dersItems.add("Sosyal Bilgiler");
                            dersItems.add("Din Kültürü ve Ahlak Bilgisi");
                            dersItems.add("TC İnkılap Tarihi ve Atatürkçülük");
                            dersItems.add("İngilizce");
                        }
                        // Topic, category, lesson and code selections all start empty, so the save
                        // button refuses to write until a lesson and a topic have been picked in
                        // this dialog.
                        konuItems.clear();
                        konuItems.add("Seçiniz...");
                        SeciliKonuIndex = 0;
                        seciliKategori = "";
                        seciliDers = "";
                        seciliKonu = "";
                        dersKodu = "";

                        ProgressBar bKonular = (ProgressBar) dialogLayout1.findViewById(R.id.bKonular_3cb);
                        LinearLayout dialogButon = (LinearLayout) dialogLayout1.findViewById(R.id.dialogButon_0ec);
                        Spinner spinnerDerslerC = (Spinner) dialogLayout1.findViewById(R.id.spinnerDerslerC_2e4);
                        Spinner spinnerKategoriC = (Spinner) dialogLayout1.findViewById(R.id.spinnerKategoriC_2f5);
                        Spinner spinnerKonularC = (Spinner) dialogLayout1.findViewById(R.id.spinnerKonularC_2f4);
                        EditText edtSoruSayisi = (EditText) dialogLayout1.findViewById(R.id.edtSoruSayisi_652);
                        EditText edtDogruSayisi = (EditText) dialogLayout1.findViewById(R.id.edtDogruSayisi_549);
                        EditText edtYanlisSayisi = (EditText) dialogLayout1.findViewById(R.id.edtYanlisSayisi_682);
                        // Counts default to "0". The save check rejects a question count of
                        // exactly "0", so the user has to enter one.
                        edtSoruSayisi.setText("0");
                        edtDogruSayisi.setText("0");
                        edtYanlisSayisi.setText("0");
                        spinnerDerslerC.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_item, R.id.view_499, dersItems));
                        bKonular.setVisibility(View.VISIBLE);

                        spinnerDerslerC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Choosing a lesson resets category and topic, reattaches the
                                // category list and empties the topics. A topic can then be chosen
                                // only after a category is picked for the current lesson.
                                Object itemAtPosition = adapterView.getItemAtPosition(i);
                                if (itemAtPosition.toString().equals("Seçiniz...")) {
                                    seciliDers = "";
                                } else {
                                    seciliDers = itemAtPosition.toString();
                                }
                                SeciliKonuIndex = 0;
                                seciliKategori = "";
                                seciliKonu = "";
                                ArrayAdapter<String> adapterKategori = new ArrayAdapter<>(context, R.layout.spinner_item, R.id.view_499, kategoriItems);
                                spinnerKategoriC.setAdapter(adapterKategori);
                                konuItems.clear();
                                konuItems.add("Seçiniz...");
                                ArrayAdapter<String> adapterKonu = new ArrayAdapter<>(context, R.layout.spinner_item, R.id.view_499, konuItems);
                                spinnerKonularC.setAdapter(adapterKonu);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });

                        // Prefix state is cleared for each new dialog, so a topic list cannot
                        // inherit the previous dialog's exam prefix.
                        sinavTurKey = "";
                        sinavDers = "";

                        spinnerKategoriC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Object itemAtPosition = adapterView.getItemAtPosition(i);
                                // The topic list is emptied on every category change. Picking
                                // "Seçiniz..." also clears the category and topic and returns
                                // without loading anything.
                                konuItems.clear();
                                konuItems.add("Seçiniz...");
                                if (itemAtPosition.toString().equals("Seçiniz...")) {
                                    seciliKategori = "";
                                    seciliKonu = "";
                                    SeciliKonuIndex = 0;
                                    ArrayAdapter<String> adapterKonu = new ArrayAdapter<>(context, R.layout.spinner_item, R.id.view_499, konuItems);
                                    spinnerKonularC.setAdapter(adapterKonu);
                                    return;
                                }
                                seciliKategori = itemAtPosition.toString();
                                // Only the three known categories set a prefix. TYT gives "TYT",
                                // so its topics load as "TYT <name>". Any other text leaves the
                                // prefix empty.
                                if (seciliKategori.equals("TYT Sınav Konuları")) {
                                    sinavTurKey = "SinavTYT";
                                    sinavDers = "TYT";
                                    SeciliKonuIndex = 1;
                                } else if (seciliKategori.equals("AYT Sınav Konuları")) {
                                    sinavTurKey = "SinavAYT";
                                    sinavDers = "AYT";
                                    SeciliKonuIndex = 1;
                                } else if (seciliKategori.equals("LGS Sınav Konuları")) {
                                    sinavTurKey = "SinavLGS";
                                    sinavDers = "LGS";
                                    SeciliKonuIndex = 1;
                                } else {
                                    SeciliKonuIndex = 0;
                                    sinavTurKey = "";
                                    sinavDers = "";
                                }

                                // Topics load only once a lesson is chosen. With no lesson, the
                                // topic list stays at "Seçiniz..." alone.
                                if (!seciliDers.equals("")) {
                                    bKonular.setVisibility(View.VISIBLE);
                                    // önce dersin kodu, sonra bu koda ait konular okunuyor
                                    databaseCyrovioDersKodu.h(seciliDers).b(new ValueEventListener() {

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            bKonular.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // The lesson's derskodu value is its code. All of
                                            // konularCyrovio is then read, each key is split on
                                            // its comma into topic code and lesson code, and only
                                            // entries whose lesson code matches are kept.
                                            if (dataSnapshot.c()) {
                                                String kod = (String) dataSnapshot.h();
                                                databaseTopicsCoaching.b(new ValueEventListener() {

                                                    @Override
                                                    public void onCancelled(DatabaseError databaseError) {
                                                        bKonular.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                        for (DataSnapshot snapshot : dataSnapshot.d()) {
                                                            String adresKey = snapshot.f();
                                                            String deger = (String) snapshot.h();
                                                            String[] str = adresKey.split(",");
                                                            String konuDersKodu = str[1];
                                                            String konuKodu = str[0];
                                                            if (konuDersKodu.equals(kod)) {
                                                                String konuAdi = sinavDers + " " + deger;
                                                                // Duplicate names are skipped. Sorting only the
                                                                // sublist from index 1 keeps "Seçiniz..." first, so
                                                                // ["Seçiniz...", "TYT Türev", "TYT Limit"] becomes
                                                                // ["Seçiniz...", "TYT Limit", "TYT Türev"].
                                                                if (!konuItems.contains(konuAdi)) {
                                                                    konuItems.add(konuAdi);
                                                                }
                                                                Collections.sort(konuItems.subList(1, konuItems.size()));
                                                            }
                                                        }
                                                        ArrayAdapter<String> adapterKonu = new ArrayAdapter<>(context, R.layout.spinner_item, R.id.view_499, konuItems);
                                                        spinnerKonularC.setAdapter(adapterKonu);
                                                        bKonular.setVisibility(View.GONE);
                                                        // The topic listener is attached only after the
                                                        // topic list is loaded. Picking "Seçiniz..." clears
                                                        // seciliKonu, so the save button asks for a topic.
                                                        spinnerKonularC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                                            @Override
                                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                                Object itemAtPosition = adapterView.getItemAtPosition(i);
                                                                if (itemAtPosition.toString().equals("Seçiniz...")) {
                                                                    seciliKonu = "";
                                                                    return;
                                                                }
                                                                seciliKonu = itemAtPosition.toString();
                                                            }

                                                            @Override
                                                            public void onNothingSelected(AdapterView<?> adapterView) {
                                                            }
                                                        });
                                                    }
                                                });
                                                return;
                                            }
                                            // With no code stored for the lesson, dersKodu is
                                            // cleared and the topic list stays at its placeholder.
                                            dersKodu = "";
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                        bKonular.setVisibility(View.GONE);

                        dialogButon.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The same count checks as the data-entry dialog, plus a refusal
                                // of the literal question count "0". A lesson, then a topic, has
                                // to be chosen before the confirmation is shown, and each missing
                                // choice gets its own toast.
                                String soruSayisi = String.valueOf(edtSoruSayisi.getText()).trim();
                                String dogru = String.valueOf(edtDogruSayisi.getText()).trim();
                                String yanlis = String.valueOf(edtYanlisSayisi.getText()).trim();
                                if (TextUtils.isEmpty(soruSayisi)) {
                                    Toast.makeText(context, "Soru sayısı boş bırakılamaz", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (soruSayisi.equals("0")) {
                                    Toast.makeText(context, "Soru sayısı 0 olamaz", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (TextUtils.isEmpty(dogru)) {
                                    Toast.makeText(context, "Doğru sayısı boş bırakılamaz", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (TextUtils.isEmpty(yanlis)) {
                                    Toast.makeText(context, "Yanlış sayısı boş bırakılamaz", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Integer toplamSoru = Integer.valueOf(soruSayisi);
                                Integer toplamDogru = Integer.valueOf(dogru);
                                Integer toplamYanlis = Integer.valueOf(yanlis);
                                if (toplamSoru.intValue() < toplamDogru.intValue() + toplamYanlis.intValue()) {
                                    Toast.makeText(context, "Lütfen geçerli soru miktarlarını giriniz...", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (!seciliDers.equals("") && !seciliDers.equals("Seçiniz...")) {
                                    if (!seciliKonu.equals("") && !seciliKonu.equals("Seçiniz...")) {
                                        if (syncDatabase.isShowing()) {
                                            syncDatabase.dismiss();
                                        }
                                        syncDatabase.setMessage("İşlem yapılıyor");
                                        syncDatabase.show();

                                        AlertDialog.Builder guncellemeDialog = new AlertDialog.Builder(context);
                                        guncellemeDialog.setMessage("Kaydı güncellemek istiyor musunuz?");
                                        guncellemeDialog.setCancelable(false);
                                        guncellemeDialog.setPositiveButton("Evet", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                                // On Evet, the record set is read once more to count
                                                // its records, and the new row goes under the next
                                                // key: with 12 records it becomes "13". This relies
                                                // on keys running from 1 without gaps.
                                                databaseCoachingActivities.h(String.valueOf(item.getMatchingCode())).b(new ValueEventListener() {

                                                    @Override
                                                    public void onCancelled(DatabaseError databaseError) {
                                                        syncDatabase.dismiss();
                                                    }

                                                    @Override
                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                        int kayitSayisi = (int) dataSnapshot.e();
                                                        // The new row's registration time is today's date in
                                                        // dd/MM/yyyy.
                                                        String sdf = dfDate.format(new Date());

                                                        // The new row is a DS lesson row: visible,
                                                        // unapproved and at step "1". It is tied to the exam
                                                        // through denemeSinavGrupKodu from
                                                        // getExamGroupCode(), and its empty exam name makes
                                                        // the exam callback treat it as a lesson rather than
                                                        // a header.
                                                        Map<String, Object> yeniGonderi = new HashMap<>();
                                                        yeniGonderi.put("goster", "1");
                                                        yeniGonderi.put("faaliyetGonderen", user.j());
                                                        yeniGonderi.put("eslestirmeKodu", item.getMatchingCode());
                                                        yeniGonderi.put("faaliyetTuru", "DS");
                                                        yeniGonderi.put("faaliyetAciklamaDanisman", "");
                                                        yeniGonderi.put("faaliyetAciklamaOgrenci", "");
                                                        yeniGonderi.put("faaliyetKayitZamani", sdf);
                                                        yeniGonderi.put("faaliyetBaslangicZamani", "");
                                                        yeniGonderi.put("faaliyetBitisZamani", "");
                                                        yeniGonderi.put("faaliyetSonlandirmaZamani", "");
                                                        yeniGonderi.put("faaliyetDers", seciliDers);
                                                        yeniGonderi.put("faaliyetKonu", seciliKonu);
                                                        yeniGonderi.put("dosyaID", "");
                                                        yeniGonderi.put("dosyaAdi", "");
                                                        yeniGonderi.put("faaliyetKazanim", "");
                                                        yeniGonderi.put("cozulenSoruSayisi", soruSayisi);
                                                        yeniGonderi.put("dogruSayisi", dogru);
                                                        yeniGonderi.put("yanlisSayisi", yanlis);
                                                        yeniGonderi.put("onayDanisman", "0");
                                                        yeniGonderi.put("hedefSoruSayisi", "0");
                                                        yeniGonderi.put("onerilenKaynak", "");
                                                        yeniGonderi.put("denemeSinavAdi", "");
                                                        yeniGonderi.put("denemeSinavTarihi", "");
                                                        yeniGonderi.put("denemeSinavYayinEvi", "");
                                                        yeniGonderi.put("denemeSinavToplamSuresi", "");
                                                        yeniGonderi.put("denemeSinavGrupKodu", item.getExamGroupCode());
                                                        yeniGonderi.put("islemSirasi", "1");

                                                        databaseCoachingActivities.h(String.valueOf(item.getMatchingCode())).h(String.valueOf(kayitSayisi + 1)).n(yeniGonderi).addOnSuccessListener(new OnSuccessListener<Void>() {

                                                            @Override
                                                            public void onSuccess(Void aVoid) {
                                                                syncDatabase.dismiss();
                                                                Toast.makeText(context, "Faaliyet kayıt düzenleme işlemi tamanlandı", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }).addOnFailureListener(new OnFailureListener() {
                                                            @Override
                                                            public void onFailure(Exception e) {
                                                                syncDatabase.dismiss();
                                                                Toast.makeText(context, "Bir hata oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }).addOnCompleteListener(new OnCompleteListener<Void>() {

                                                            @Override
                                                            public void onComplete(Task<Void> task) {
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                        guncellemeDialog.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // iptal ise dialog kapatılacak
                                                syncDatabase.dismiss();
                                                Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        guncellemeDialog.create().show();
                                        return;
                                    }
                                    Toast.makeText(context, "Konu seçimini yapınız", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(context, "Ders seçimini yapınız", Toast.LENGTH_SHORT).show();
                            }
                        });
                        dialog1.setContentView(dialogLayout1);
                        dialog1.show();
                    }
                });
                dialog.setContentView(dialogLayout);
                dialog.show();
            }
        });

        // The returned card is complete except for what the pending database callbacks fill in
        // later.
        return cardView;
    }
}
