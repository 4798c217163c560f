package com.zenvoro.evraklarimyanimda.YillikPlanModulu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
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

import java.util.HashMap;
import java.util.Map;

/**
 * A plan's weeks (jobs J133-J135), opened as the app does: the plan list, a plan row's option
 * "launch", then the screen that launch starts.
 */
@RunWith(RobolectricTestRunner.class)
public class YillikPlanHaftaActivityTest {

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
        put("yillikplanbilgileri/" + uid + "/1", YillikPlanActivityTest.plan("Matematik", "MAT", "5", "Plan A", "11111111", "1"));
        String thisWeek = (String) new app.appointment.DateHelper(app).getDateInfo().get(1);
        put("takvim/1", record("1", "01,01,20", "2", thisWeek, "3", "02,01,20"));
        put("uniteler", record("MAT,5,1", "Doğal Sayılar"));
        put("konular", record("MAT,5,1,1", "Okuma"));
        put("kazanimlar", record("MAT,5,1,1,1", "Doğal sayıları okur", "MAT,5,1,1,2", "Doğal sayıları yazar"));
        put("yillikplanhafta/" + uid + "/1", record("MAT,5", "1", "MAT,5,1,1,1", "1,2-1,3"));
        put("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/1", record("veri", "1,Sayı okuma oyunu", "goster", "1"));
    }

    // J133
    @Test
    public void showsWeeksWithOutcomesAndEntries() {
        YillikPlanHaftaActivity activity = openWeeks();
        assertEquals("Matematik 5. Sınıf Yıllık Planı", ((TextView) activity.findViewById(R.id.planHaftaBaslik)).getText().toString());
        assertEquals(4, list(activity).getCount());
        assertEquals("1. Dönem 1. Hafta", text(row(activity, 0), R.id.tvEvent));
        assertEquals("MAT,5,1,1,1 Doğal sayıları okur", text(row(activity, 1), R.id.label));
        assertEquals("1. Dönem 2. Hafta\n   (Aktif Hafta)", text(row(activity, 1), R.id.tvEvent));
        assertEquals("Etkinlikler", text(row(activity, 2), R.id.label));
        assertEquals("Sayı okuma oyunu", text(row(activity, 2), R.id.tvEvent));
        assertEquals("1. Dönem 3. Hafta", text(row(activity, 3), R.id.tvEvent));
    }

    // J134
    @Test
    public void addsAndRemovesOutcomeInWeek() {
        YillikPlanHaftaActivity activity = openWeeks();
        row(activity, 0).findViewById(R.id.list).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        select(dialog.findViewById(R.id.dersler), 1);
        select(dialog.findViewById(R.id.uniteler), 1);
        Spinner outcomes = dialog.findViewById(R.id.kazanimlar);
        select(outcomes, outcomes.getCount() - 1);
        assertEquals("MAT,5,1,1,2-Doğal sayıları yazar", outcomes.getSelectedItem());
        dialog.findViewById(R.id.btnKaydet).performClick();
        confirm();
        assertEquals("1,1", YillikPlanActivityTest.get("yillikplanhafta/" + uid + "/1/MAT,5,1,1,2"));
        assertEquals("MAT,5,1,1,2 Doğal sayıları yazar", text(row(activity, 0), R.id.label));

        row(activity, 0).findViewById(R.id.delete).performClick();
        confirm();
        assertEquals("0,0", YillikPlanActivityTest.get("yillikplanhafta/" + uid + "/1/MAT,5,1,1,2"));
        assertEquals(4, list(activity).getCount());
    }

    // J135
    @Test
    public void addsAndDeletesWeekEntry() {
        YillikPlanHaftaActivity activity = openWeeks();
        row(activity, 1).findViewById(R.id.add).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Kayıt Yapılacak Hafta : 1.Dönem 2.Hafta", ((TextView) dialog.findViewById(R.id.kayitlilabel)).getText().toString());
        ((RadioButton) dialog.findViewById(R.id.rbFaaliyet)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.input_units)).setText("Kısa sınav");
        dialog.findViewById(R.id.btnKaydet).performClick();
        idle();
        assertEquals("3,Kısa sınav", YillikPlanActivityTest.get("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/2/veri"));
        assertEquals("Ölçme ve Değerlendirme", text(row(activity, 3), R.id.label));
        assertEquals("Kısa sınav", text(row(activity, 3), R.id.tvEvent));

        row(activity, 2).findViewById(R.id.delete).performClick();
        confirm();
        assertEquals("0", YillikPlanActivityTest.get("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/1/goster"));
        assertEquals("Ölçme ve Değerlendirme", text(row(activity, 2), R.id.label));
    }

    // ---- helpers ----

    /** The plan list, the first row's option "launch", then the screen it starts. */
    private YillikPlanHaftaActivity openWeeks() {
        YillikPlanActivity plans = Robolectric.buildActivity(YillikPlanActivity.class,
                new Intent(app, YillikPlanActivity.class)).setup().get();
        idle();
        ((ListView) plans.findViewById(R.id.recordListView)).getChildAt(0).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.lyt_baslat_ydpo).performClick();
        idle();
        Intent next = shadowOf(plans).getNextStartedActivity();
        assertEquals(YillikPlanHaftaActivity.class.getName(), next.getComponent().getClassName());
        YillikPlanHaftaActivity activity = Robolectric.buildActivity(YillikPlanHaftaActivity.class, next).setup().get();
        idle();
        return activity;
    }

    private static ListView list(YillikPlanHaftaActivity activity) {
        return activity.findViewById(R.id.planHaftaListesi);
    }

    /** The row as the list shows it now. */
    private static View row(YillikPlanHaftaActivity activity, int position) {
        return list(activity).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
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

    private static Map<String, Object> record(String... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    private static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
