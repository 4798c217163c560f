package com.zenvoro.evraklarimyanimda.OdevTakipModulu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.tracking.StudentEntry;
import app.tracking.StudentTrackingAdapter;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.zenvoro.evraklarimyanimda.Ekranlar.SinifimActivity;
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

/** Homework and performance marks (jobs J57-J62, J119-J122). */
@RunWith(RobolectricTestRunner.class)
public class NotGirisiActivityTest {

    private static final String CLASS = "1,5,A";
    private static final String[][] NAMES = {{"Ali", "Kaya"}, {"Can", "Ak"}, {"Ece", "Tan"}, {"Naz", "Er"}};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private String uid;

    @Before
    public void setUp() throws Exception {
        System.setProperty("firebase.database.file", tmp.newFile("db.json").getPath());
        System.setProperty("firebase.auth.file", tmp.newFile("auth.json").getPath());
        System.setProperty("firebase.storage.dir", tmp.newFolder("storage").getPath());
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        new File(Environment.getExternalStorageDirectory(), "download").mkdirs();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("not@okul.com", "gizli123");
        idle();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        for (int i = 0; i < NAMES.length; i++) {
            put("sinifim/" + uid + "/" + (i + 1), record("adi", NAMES[i][0], "soyadi", NAMES[i][1], "ogrenciNo", String.valueOf(100 + i),
                    "goster", "1", "resimKodu", "foto" + (i + 1), "sinifi", CLASS));
        }
        put("gorevyeri/" + uid + "/1", record("gorevyeri", "Ataturk Ortaokulu", "goster", "1"));
        put("users/" + uid, record("haftalikderssaati", "2"));
        Map<String, Object> week = new HashMap<>();
        for (int day = 1; day <= 7; day++)
            for (int hour = 1; hour <= 2; hour++) week.put(day + "," + hour, "1,0");
        week.put("1,1", "1,MAT");
        put("dersprogrami/" + uid, week);
        put("derskodu", record("Takip Alanını Seçiniz", "secim", "Ödev Kontrolü", "odev", "Genel", "genel",
                "Davranış Değerlendirme", "davranis", "Derse Katılım", "katilim", "Kılık Kıyafet", "kiyafet", "MAT", "mat"));
    }

    // J57, J58
    @Test
    public void chosenClassAndFieldListStudentsWithCounters() {
        put("odevtakip/" + uid + "/odev/2", record("arti", "3", "eksi", "1", "yarim", "2", "bos", "0"));
        NotGirisiActivity activity = openWithField("Ödev Kontrolü");
        ListView list = activity.findViewById(R.id.students_list);
        assertEquals(NAMES.length + 1, list.getAdapter().getCount());
        assertEquals("Ataturk Ortaokulu 5A-Ödev Kontrolü", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        View row = row(list, "Can Ak");
        assertEquals("Artı : 4.0", ((TextView) row.findViewById(R.id.list_item_artiscore)).getText().toString());
        assertEquals("Eksi : 1", ((TextView) row.findViewById(R.id.list_item_eksiscore)).getText().toString());
        assertEquals("5A/101", ((TextView) row.findViewById(R.id.class_info)).getText().toString());
    }

    // J59: arti by the row's count, eksi, yarim, and bos (skipped, nothing written)
    @Test
    public void marksAreAddedToTheCounters() {
        put("odevtakip/" + uid + "/odev/1", record("arti", "1", "eksi", "0", "yarim", "0", "bos", "0"));
        NotGirisiActivity activity = openWithField("Ödev Kontrolü");
        ListView list = activity.findViewById(R.id.students_list);
        View ali = row(list, "Ali Kaya");
        ali.findViewById(R.id.radio_button_option_a).performClick();
        Spinner quantity = ali.findViewById(R.id.quantity_spinner);
        quantity.getOnItemSelectedListener().onItemSelected(quantity, null, 1, 1);
        row(list, "Can Ak").findViewById(R.id.radio_button_option_b).performClick();
        row(list, "Ece Tan").findViewById(R.id.radio_button_option_c).performClick();
        row(list, "Naz Er").findViewById(R.id.radio_button_option_d).performClick();
        save(activity);
        assertEquals("3", get("odevtakip/" + uid + "/odev/1/arti"));
        assertEquals("0", get("odevtakip/" + uid + "/odev/1/eksi"));
        assertEquals("1", get("odevtakip/" + uid + "/odev/2/eksi"));
        assertEquals("0", get("odevtakip/" + uid + "/odev/2/arti"));
        assertEquals("1", get("odevtakip/" + uid + "/odev/3/yarim"));
        assertNull(get("odevtakip/" + uid + "/odev/4"));
        assertEquals("Not Ekleme İşlemi Tamamlanmıştır", dialogTitle());

        // all rows marked at once by the screen's radio: "+" for everyone
        activity.findViewById(R.id.radioGreen).performClick();
        idle();
        save(activity);
        assertEquals("4", get("odevtakip/" + uid + "/odev/1/arti"));
        assertEquals("1", get("odevtakip/" + uid + "/odev/4/arti"));
    }

    // J60
    @Test
    public void fieldResetSetsAllCountersToZero() {
        put("odevtakip/" + uid + "/odev/1", record("arti", "5", "eksi", "2", "yarim", "1", "bos", "1"));
        put("odevtakip/" + uid + "/odev/3", record("arti", "2", "eksi", "0", "yarim", "0", "bos", "0"));
        NotGirisiActivity activity = openWithField("Ödev Kontrolü");
        Dialog choice = exportChoice(activity);
        choice.findViewById(R.id.yes).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        for (int i = 1; i <= NAMES.length; i++) {
            for (String counter : new String[]{"arti", "eksi", "yarim", "bos"})
                assertEquals("0", get("odevtakip/" + uid + "/odev/" + i + "/" + counter));
        }
        assertEquals("Not Silme İşlemi Tamamlanmıştır", dialogTitle());
    }

    // J61
    @Test
    public void classReportPdfHoldsTheScores() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        put("odevtakip/" + uid + "/odev/1", record("arti", "4", "eksi", "1", "yarim", "3", "bos", "0"));
        NotGirisiActivity activity = openWithField("Ödev Kontrolü");
        Dialog choice = exportChoice(activity);
        choice.findViewById(R.id.no).performClick();
        idle();
        File pdf = new File(Environment.getExternalStorageDirectory(), "download/O12_Ogrenci_Takip_Sinif_Raporu.pdf");
        assertTrue(pdf.exists());
        String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(text, text.contains("100 Ali"));
        assertTrue(text, text.contains("Ataturk Ortaokulu 5A SINIFI"));
        assertTrue(text, text.contains("4.5"));
        assertTrue(text, text.contains("103 Naz Er"));

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertNotNull(view);
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
    }

    // J62
    @Test
    public void sortIconOrdersByName() {
        NotGirisiActivity activity = openWithField("Ödev Kontrolü");
        ListView list = activity.findViewById(R.id.students_list);
        activity.findViewById(R.id.imageView19).performClick();
        idle();
        assertEquals("Sıralama Başarılı", ShadowToast.getTextOfLatestToast());
        list = activity.findViewById(R.id.students_list);
        assertEquals("Ali Kaya", entry(list, 0).getFullName());
        assertEquals("Naz Er", entry(list, 3).getFullName());
        activity.findViewById(R.id.imageView19).performClick();
        idle();
        assertEquals("Naz Er", entry(list = activity.findViewById(R.id.students_list), 0).getFullName());
        assertEquals("Ali Kaya", entry(list, 3).getFullName());
    }

    // J119
    @Test
    public void studentSummaryShowsScoresPerCategory() {
        put("odevtakip/" + uid + "/mat/2", record("arti", "6", "eksi", "2", "yarim", "1", "bos", "0"));
        NotGirisiActivity activity = openWithField("MAT");
        row(activity.findViewById(R.id.students_list), "Can Ak").findViewById(R.id.tracking_click).performClick();
        idle();
        LinearLayout scores = ShadowDialog.getLatestDialog().findViewById(R.id.layout_numara_veri);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < scores.getChildCount(); i++) all.append(((TextView) scores.getChildAt(i)).getText()).append('|');
        assertTrue(all.toString(), all.toString().contains("• MAT|Artı : 6\nEksi : 2\nYarım : 1\n|"));
        assertTrue(all.toString(), all.toString().contains("• Genel|Öğrenci takip verileri girilmemiş\n|"));
    }

    // J120
    @Test
    public void studentResetZeroesTheField() {
        put("odevtakip/" + uid + "/odev/3", record("arti", "6", "eksi", "2", "yarim", "1", "bos", "1"));
        NotGirisiActivity activity = openWithField("Ödev Kontrolü");
        row(activity.findViewById(R.id.students_list), "Ece Tan").findViewById(R.id.delete_tracking).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(record("arti", "0", "eksi", "0", "yarim", "0", "bos", "0"), get("odevtakip/" + uid + "/odev/3"));
        assertEquals("İşlem Tamamlandı", ShadowToast.getTextOfLatestToast());
    }

    // J121
    @Test
    public void studentReportPdfHoldsTheCategories() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        put("odevtakip/" + uid + "/mat/1", record("arti", "4", "eksi", "1", "yarim", "2", "bos", "0"));
        NotGirisiActivity activity = openWithField("MAT");
        row(activity.findViewById(R.id.students_list), "Ali Kaya").findViewById(R.id.report_click).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        File pdf = new File(Environment.getExternalStorageDirectory(), "download/Öğretmen K12ogrenci_ogrenci_raporu.pdf");
        assertTrue(pdf.exists());
        String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(text, text.contains("MAT"));
        assertTrue(text, text.contains("4.0"));
        assertTrue(text, text.contains("Genel Toplam : 4.0"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }

    // J122
    @Test
    public void menuOpensTheClassScreen() {
        NotGirisiActivity activity = Robolectric.buildActivity(NotGirisiActivity.class, new Intent(app, NotGirisiActivity.class)).setup().get();
        idle();
        shadowOf(activity).clickMenuItem(R.id.action_sinif);
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SinifimActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- helpers ----

    /** Starts the screen as the home screen does, and picks the class and the field. */
    private NotGirisiActivity openWithField(String field) {
        NotGirisiActivity activity = Robolectric.buildActivity(NotGirisiActivity.class, new Intent(app, NotGirisiActivity.class)).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        select(dialog.findViewById(R.id.classspinner), "Ataturk Ortaokulu 5A");
        select(dialog.findViewById(R.id.fieldspinner), field);
        dialog.findViewById(R.id.takipAlanıPanel).performClick();
        idle();
        return activity;
    }

    private static void select(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (label.equals(spinner.getAdapter().getItem(i))) {
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                return;
            }
        }
        throw new AssertionError(label + " not offered");
    }

    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            if (entry(list, i).getFullName().equals(name)) return list.getAdapter().getView(i, null, list);
        }
        throw new AssertionError(name + " not listed");
    }

    private static StudentEntry entry(ListView list, int position) {
        return (StudentEntry) ((StudentTrackingAdapter) list.getAdapter()).getItem(position);
    }

    /** KAYDET, confirmed at once (no looper turn between marking and saving). */
    private static void save(NotGirisiActivity activity) {
        activity.findViewById(R.id.SaveBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static Dialog exportChoice(NotGirisiActivity activity) {
        activity.findViewById(R.id.ExportExcelBtn).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.baslik)).getText().toString();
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
