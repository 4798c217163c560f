package app.zalrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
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
import com.zenvoro.evraklarimyanimda.YillikPlanModulu.YillikPlanActivity;
import com.zenvoro.evraklarimyanimda.YillikPlanModulu.YillikPlanHaftaActivity;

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

/** The option dialog of a plan row in the annual plan list (jobs J80, J126-J132). */
@RunWith(RobolectricTestRunner.class)
public class ZalriVikAdapterTest {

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
        put("yillikplanbilgileri/" + uid + "/1", plan("Plan A", "11111111"));
        put("yillikplanpaylasimkodlari/1", record("goster", "1", "kullaniciUid", uid, "kullaniciPlanId", "1", "planpaylasimkodu", "11111111"));
    }

    // J80
    @Test
    public void launchPreparesWeeksAndRemembersPlan() {
        Dialog options = openOptions();
        options.findViewById(R.id.lyt_baslat_ydpo).performClick();
        idle();
        assertEquals("SİSTEM HAZIRLANIYOR", ShadowToast.getTextOfLatestToast());
        assertEquals("1", get("yillikplanhafta/" + uid + "/1/MAT,5"));
        assertEquals("MAT,5-Matematik-5-1", app.getSharedPreferences("evraklarim_ayarlar", Context.MODE_PRIVATE).getString("sonplan_21", null));
        assertEquals(YillikPlanHaftaActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // J126
    @Test
    public void removesPlan() {
        YillikPlanActivity activity = open();
        openOptions(activity).findViewById(R.id.lyt_sil_ydpo).performClick();
        confirm();
        assertEquals("0", get("yillikplanbilgileri/" + uid + "/1/goster"));
        assertEquals("0 adet kayıt listelendi", ((TextView) activity.findViewById(R.id.recordCountText)).getText().toString());
    }

    // J127
    @Test
    public void addsPlanToDailyPlan() {
        Dialog options = openOptions();
        assertEquals("GÜNLÜK PLANA", ((TextView) options.findViewById(R.id.text_dp_ydpo)).getText().toString());
        options.findViewById(R.id.lyt_dp_ydpo).performClick();
        confirm();
        assertEquals("1", get("yillikplanbilgileri/" + uid + "/1/varsayilan"));
        assertEquals("Plan günlük plana aktarıldı", ShadowToast.getTextOfLatestToast());
    }

    // J128
    @Test
    public void editChangesLevelAndResetsWeekEntries() {
        put("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/1", record("veri", "1,Okuma", "goster", "1"));
        Dialog options = openOptions();
        options.findViewById(R.id.lyt_duzenle_ydpo).performClick();
        idle();
        Dialog form = shownDialogWith(R.id.name_text_ydpf);
        assertEquals("Plan A", ((EditText) form.findViewById(R.id.name_text_ydpf)).getText().toString());
        Spinner lessons = form.findViewById(R.id.subjects_spin_ydpf);
        assertEquals("Matematik", lessons.getSelectedItem());
        Spinner grades = form.findViewById(R.id.grades_spin_ydpf);
        select(grades, 2);
        assertEquals("6,Sınıf", grades.getSelectedItem());
        ((EditText) form.findViewById(R.id.name_text_ydpf)).setText("Plan 6");
        form.findViewById(R.id.btn_kaydet_ydpf).performClick();
        confirm();
        assertEquals("MAT,6", get("yillikplanbilgileri/" + uid + "/1/kazanimkodu"));
        assertEquals("6", get("yillikplanbilgileri/" + uid + "/1/plansinifduzeyi"));
        assertEquals("Plan 6", get("yillikplanbilgileri/" + uid + "/1/planAdi"));
        assertEquals("1", get("yillikplanhafta/" + uid + "/1/MAT,6"));
        assertEquals("0", get("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/1/goster"));
        assertEquals("Matematik 6 .Sınıf\n Paylaşım Kodu: 11111111", ((TextView) options.findViewById(R.id.info_text_ydpo)).getText().toString());
    }

    // J129
    @Test
    public void importsSystemOutcomes() {
        put("hafta", record("MAT,5,1,1", "1,1-1,2", "TUR,5,1,1", "1,3"));
        openOptions().findViewById(R.id.lyt_import_ydpo).performClick();
        confirm();
        assertEquals("1,1-1,2", get("yillikplanhafta/" + uid + "/1/MAT,5,1,1"));
        assertEquals("1", get("yillikplanhafta/" + uid + "/1/MAT,5"));
        assertNull(get("yillikplanhafta/" + uid + "/1/TUR,5,1,1"));
    }

    // J130
    @Test
    public void sharesReferenceCode() {
        openOptions().findViewById(R.id.lyt_share_ydpo).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("5 . Sınıf Matematik dersi için hazırladığım yıllık plana '11111111'"));
    }

    // J131
    @Test
    public void exportsPlanPdf() throws Exception {
        new File(Environment.getExternalStorageDirectory(), "download").mkdirs();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        put("gorevyeri/" + uid + "/1", record("gorevyeri", "Atatürk Ortaokulu", "goster", "1"));
        put("kazanimlar", record("MAT,5,1,1,1", "Doğal sayıları okur"));
        put("yillikplanhafta/" + uid + "/1", record("MAT,5", "1", "MAT,5,1,1,1", "1,2"));
        put("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/1", record("veri", "1,Sayı okuma oyunu", "goster", "1"));
        openOptions().findViewById(R.id.lyt_load_ydpo).performClick();
        idle();
        Dialog reference = ShadowDialog.getLatestDialog();
        assertEquals("Atatürk Ortaokulu", ((TextView) reference.findViewById(R.id.group0)).getText().toString());
        ((EditText) reference.findViewById(R.id.enter_reference)).setText("Veli Öztürk");
        reference.findViewById(R.id.send_reference).performClick();
        idle();
        File pdf = new File(Environment.getExternalStorageDirectory(), "download/Öğretmen K12_yillik_plan.pdf");
        assertTrue(pdf.exists());
        String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(text, text.contains("Atatürk Ortaokulu MÜDÜRLÜĞÜ"));
        assertTrue(text, text.contains("Doğal sayıları okur"));
        assertTrue(text, text.contains("Sayı okuma oyunu"));
        assertTrue(text, text.contains("Veli Öztürk"));
    }

    // J132
    @Test
    public void joinsSharedPlanByCode() {
        String owner = "sahip";
        put("yillikplanbilgileri/" + owner + "/1", plan("Ortak Plan", "22222222"));
        put("yillikplanpaylasimkodlari/2", record("goster", "1", "kullaniciUid", owner, "kullaniciPlanId", "1", "planpaylasimkodu", "22222222"));
        put("yillikplanhafta/" + owner + "/1", record("MAT,5", "1", "MAT,5,1,1,1", "1,2-1,3"));
        put("yillikplanhaftaEtkinlikler/" + owner + "/1/1,2/1", record("veri", "2,Açıklama", "goster", "1"));
        put("kota/" + owner, record("kota", "1048576", "max", "52428800"));
        openOptions().findViewById(R.id.lyt_join_ydpo).performClick();
        idle();
        Dialog join = ShadowDialog.getLatestDialog();
        ((EditText) join.findViewById(R.id.editText_68a)).setText("22222222");
        join.findViewById(R.id.dialogButon_0ec).performClick();
        confirm();
        assertEquals("1,2-1,3", get("yillikplanhafta/" + uid + "/1/MAT,5,1,1,1"));
        assertEquals("2,Açıklama", get("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/1/veri"));
        assertEquals(String.valueOf(52428800 + 1048576), get("kota/" + owner + "/max"));
        assertEquals("Kullanıcının Plan Verileri Başarıyla Aktarıldı, Sisteme Bağlanılıyor...", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private YillikPlanActivity open() {
        YillikPlanActivity activity = Robolectric.buildActivity(YillikPlanActivity.class,
                new Intent(app, YillikPlanActivity.class)).setup().get();
        idle();
        return activity;
    }

    private Dialog openOptions() {
        return openOptions(open());
    }

    /** Taps the first plan row of the list. */
    private static Dialog openOptions(YillikPlanActivity activity) {
        ListView list = activity.findViewById(R.id.recordListView);
        list.getChildAt(0).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.lyt_options_ydpo));
        return dialog;
    }

    private static Dialog shownDialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(viewId) != null) return dialog;
        }
        throw new AssertionError("no dialog shows view " + viewId);
    }

    // The spinner calls its listener once, when it is laid out with the new selection (Robolectric's
    // setSelection would call it a second time at once).
    private static void select(Spinner spinner, int position) {
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(listener);
        idle();
    }

    private static void confirm() {
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static Map<String, Object> plan(String name, String share) {
        return record("goster", "1", "plandersadi", "Matematik", "planderskodu", "MAT", "plansinifduzeyi", "5",
                "kazanimkodu", "MAT,5", "planAdi", name, "varsayilan", "0", "paylasimKodu", share, "saat", "4", "idareci", "1,Ayşe Yılmaz");
    }

    private static Map<String, Object> record(String... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    private static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    private static Object get(String path) {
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
