package com.zenvoro.evraklarimyanimda.YillikPlanModulu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.zenvoro.evraklarimyanimda.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The annual plan list (jobs J77-J79, J81, J82, J136). */
@RunWith(RobolectricTestRunner.class)
public class YillikPlanActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private String uid;

    @Before
    public void setUp() throws Exception {
        System.setProperty("firebase.database.file", tmp.newFile("db.json").getPath());
        System.setProperty("firebase.auth.file", tmp.newFile("auth.json").getPath());
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ogretmen@okul.com", "gizli123");
        idle();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        put("kota/" + uid, record("kota", "52428800", "max", "52428800"));
        put("dersler", record("1", "Matematik", "2", "Türkçe"));
        put("derskodu", record("Matematik", "MAT", "Türkçe", "TUR"));
        put("siniflar", record("1", "5,Sınıf", "2", "6,Sınıf"));
        put("uniteler", record("MAT,5,1", "Doğal Sayılar", "MAT,6,1", "Kesirler"));
    }

    // J77
    @Test
    public void listsVisiblePlans() {
        put("yillikplanbilgileri/" + uid + "/1", plan("Matematik", "MAT", "5", "Plan A", "11111111", "1"));
        put("yillikplanbilgileri/" + uid + "/2", plan("Türkçe", "TUR", "6", "Plan B", "22222222", "0"));
        put("yillikplanbilgileri/" + uid + "/3", plan("Matematik", "MAT", "6", "Plan C", "33333333", "1"));
        YillikPlanActivity activity = open();
        assertEquals("2 adet kayıt listelendi", text(activity, R.id.recordCountText));
        ListView list = activity.findViewById(R.id.recordListView);
        assertEquals(3, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.plan_name_ydpr);
        assertEquals("Plan A", name.getText().toString());
    }

    // J78
    @Test
    public void addsOnePlanPerLessonAndLevel() {
        YillikPlanActivity activity = open();
        addPlan(activity, "Plan A");
        assertEquals("1", get("yillikplanbilgileri/" + uid + "/1/goster"));
        assertEquals("MAT,5", get("yillikplanbilgileri/" + uid + "/1/kazanimkodu"));
        assertEquals("Plan A", get("yillikplanbilgileri/" + uid + "/1/planAdi"));
        assertEquals("1,Ayşe Yılmaz", get("yillikplanbilgileri/" + uid + "/1/idareci"));
        assertEquals(get("yillikplanbilgileri/" + uid + "/1/paylasimKodu"), get("yillikplanpaylasimkodlari/1/planpaylasimkodu"));
        assertEquals(String.valueOf(52428800 - 1048576), get("kota/" + uid + "/kota"));
        assertEquals("1 adet kayıt listelendi", text(activity, R.id.recordCountText));

        addPlan(activity, "Plan B");
        assertEquals("Aynı ders ve sınıf düzeyinden 1(bir) plan hazırlanabilir", ShadowToast.getTextOfLatestToast());
        assertNull(get("yillikplanbilgileri/" + uid + "/2"));
    }

    // J79
    @Test
    public void deletesAllPlans() {
        put("yillikplanbilgileri/" + uid + "/1", plan("Matematik", "MAT", "5", "Plan A", "11111111", "1"));
        put("yillikplanbilgileri/" + uid + "/2", plan("Türkçe", "TUR", "6", "Plan B", "22222222", "1"));
        YillikPlanActivity activity = open();
        activity.findViewById(R.id.fabEvent).performClick();
        confirm();
        assertEquals("0", get("yillikplanbilgileri/" + uid + "/1/goster"));
        assertEquals("0", get("yillikplanbilgileri/" + uid + "/2/goster"));
        assertEquals("Plan silme işlemi tamamlandı", ShadowToast.getTextOfLatestToast());
    }

    // J82
    @Test
    public void preparesQuotaAndGreets() {
        put("kota/" + uid, null);
        put("takvim/1", record("1", "2026-50"));
        YillikPlanActivity activity = open();
        assertEquals("52428800", get("kota/" + uid + "/kota"));
        assertEquals("52428800", get("kota/" + uid + "/max"));
        assertEquals("Depolama %0 kullanıldı - 50 MB boş", text(activity, R.id.storageText));
        assertTrue(text(activity, R.id.academicLabel).startsWith((String) new app.appointment.DateHelper(activity).getDateInfo().get(0)));
    }

    // J136
    @Test
    public void menuSharesTheApp() {
        YillikPlanActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_paylas);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
    }

    // J81
    @Test
    public void makesBepPdfWithStudentAndOutcomes() throws Exception {
        new File(Environment.getExternalStorageDirectory(), "download").mkdirs();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        put("gorevyeri/" + uid + "/1", record("gorevyeri", "Atatürk Ortaokulu", "goster", "1"));
        put("sinifim/" + uid + "/1", record("adi", "Ali", "soyadi", "Kaya", "ogrenciNo", "12", "goster", "1", "sinifi", "Atatürk Ortaokulu,5,A", "bepdurumu", "1"));
        put("sinifim/" + uid + "/2", record("adi", "Can", "soyadi", "Ak", "ogrenciNo", "13", "goster", "1", "sinifi", "Atatürk Ortaokulu,5,A", "bepdurumu", "0"));
        put("kazanimlar", record("MAT,5,1,1,1", "Doğal sayıları okur ve yazar"));
        put("konular", record("MAT,5,1,1", "Doğal Sayılar"));
        YillikPlanActivity activity = open();
        activity.findViewById(R.id.fabTask).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Dialog places = latestDialog();
        select(places.findViewById(R.id.spin0), 1);
        select(places.findViewById(R.id.spin1), 1);
        Spinner students = places.findViewById(R.id.spin2);
        assertEquals(2, students.getCount());
        select(students, 1);
        places.findViewById(R.id.ekle_dokum).performClick();
        idle();
        GridLayout units = latestDialog().findViewById(R.id.ekleme_alani);
        ((CheckBox) units.getChildAt(0)).setChecked(true);
        latestDialog().findViewById(R.id.ekle_dokum).performClick();
        idle();
        Dialog preview = latestDialog();
        LinearLayout unit = (LinearLayout) ((GridLayout) preview.findViewById(R.id.ekleme_alani)).getChildAt(0);
        ((CheckBox) ((LinearLayout) unit.getChildAt(1)).getChildAt(0)).performClick();
        preview.findViewById(R.id.ekle_dokum).performClick();
        idle();
        File pdf = new File(Environment.getExternalStorageDirectory(), "download/Öğretmen K12_bep_plan_raporu.pdf");
        assertTrue(pdf.exists());
        PdfReader reader = new PdfReader(pdf.getPath());
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        assertTrue(text, text.contains("12 Ali Kaya"));
        assertTrue(text, text.contains("MAT,5,1,1,1 Doğal sayıları okur"));
    }

    // ---- helpers ----

    private void addPlan(YillikPlanActivity activity, String name) {
        activity.findViewById(R.id.fabTask).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Dialog dialog = latestDialog();
        select(dialog.findViewById(R.id.ogretmenspinneri), 1);
        Spinner level = dialog.findViewById(R.id.plan_duzeyi_spinner);
        assertEquals("5,Sınıf", level.getItemAtPosition(1));
        select(level, 1);
        ((EditText) dialog.findViewById(R.id.planNameInput)).setText(name);
        ((EditText) dialog.findViewById(R.id.planTimeInput)).setText("4");
        ((EditText) dialog.findViewById(R.id.administratorInput)).setText("Ayşe Yılmaz");
        dialog.findViewById(R.id.ekle_plan).performClick();
        idle();
    }

    private YillikPlanActivity open() {
        YillikPlanActivity activity = Robolectric.buildActivity(YillikPlanActivity.class,
                new Intent(app, YillikPlanActivity.class)).setup().get();
        idle();
        return activity;
    }

    private static String text(YillikPlanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The spinner calls its listener once, when it is laid out with the new selection (Robolectric's
    // setSelection would call it a second time at once).
    static void select(Spinner spinner, int position) {
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(listener);
        idle();
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private static void confirm() {
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static Map<String, Object> plan(String lesson, String code, String level, String name, String share, String visible) {
        return record("goster", visible, "plandersadi", lesson, "planderskodu", code, "plansinifduzeyi", level,
                "kazanimkodu", code + "," + level, "planAdi", name, "varsayilan", "0", "paylasimKodu", share, "saat", "4", "idareci", "1,Ayşe Yılmaz");
    }

    static Map<String, Object> record(String... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    static Object get(String path) {
        Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) { out[0] = snapshot.getValue(); }

            @Override
            public void onCancelled(DatabaseError error) { }
        });
        idle();
        return out[0];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
