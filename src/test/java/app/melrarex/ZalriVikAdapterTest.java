package app.melrarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenvoro.evraklarimyanimda.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The week contents of a plan (jobs J133-J135). No screen of the app creates this adapter yet, so
 * it is shown in a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalriVikAdapterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String uid;
    private ZalriVikAdapter adapter;

    @Before
    public void setUp() throws Exception {
        System.setProperty("firebase.database.file", tmp.newFile("db.json").getPath());
        System.setProperty("firebase.auth.file", tmp.newFile("auth.json").getPath());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ogretmen@okul.com", "gizli123");
        idle();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        put("uniteler", record("MAT,5,1", "Doğal Sayılar"));
        put("konular", record("MAT,5,1,1", "Okuma"));
        put("kazanimlar", record("MAT,5,1,1,1", "Doğal sayıları okur", "MAT,5,1,1,2", "Doğal sayıları yazar"));
        put("yillikplanhafta/" + uid + "/1", record("MAT,5", "1", "MAT,5,1,1,1", "1,2-1,3"));
        put("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/1", record("veri", "1,Sayı okuma oyunu", "goster", "1"));
        ArrayList rows = new ArrayList();
        rows.add(new PlanItem("", "1. Dönem 2. Hafta", "1,2", 1, "MAT,5,1,1,1 Doğal sayıları okur", "MAT,5,1,1,1", 1, 1, 1, "1", "1"));
        rows.add(new PlanItem("1,1,1,Sayı okuma oyunu", "1. Dönem 2. Hafta", "1,2", 2, "", "MAT,5,1,1,1", 1, 1, 1, "1", "1"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new ZalriVikAdapter(activity, new PlanSource(rows));
    }

    // J133
    @Test
    public void showsOutcomeAndEntryRows() {
        View outcome = adapter.getView(0, null, null);
        assertEquals("MAT,5,1,1,1 Doğal sayıları okur", ((TextView) outcome.findViewById(R.id.label)).getText().toString());
        assertEquals("1. Dönem 2. Hafta\n   (Aktif Hafta)", ((TextView) outcome.findViewById(R.id.tvEvent)).getText().toString());
        View entry = adapter.getView(1, null, null);
        assertEquals("Etkinlikler", ((TextView) entry.findViewById(R.id.label)).getText().toString());
        assertEquals("Sayı okuma oyunu", ((TextView) entry.findViewById(R.id.tvEvent)).getText().toString());
    }

    // J134
    @Test
    public void addsAndRemovesOutcomeInWeek() {
        View outcome = adapter.getView(0, null, null);
        outcome.findViewById(R.id.list).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        select(dialog.findViewById(R.id.dersler), 1);
        select(dialog.findViewById(R.id.uniteler), 1);
        Spinner outcomes = dialog.findViewById(R.id.kazanimlar);
        select(outcomes, outcomes.getCount() - 1);
        assertEquals("MAT,5,1,1,2-Doğal sayıları yazar", outcomes.getSelectedItem());
        dialog.findViewById(R.id.btnKaydet).performClick();
        confirm();
        assertEquals("1,2", get("yillikplanhafta/" + uid + "/1/MAT,5,1,1,2"));
        dialog.findViewById(R.id.btnKaydet).performClick();
        confirm();
        assertEquals("Aynı Kazanım Zaten Mevvut", ShadowToast.getTextOfLatestToast());

        outcome.findViewById(R.id.delete).performClick();
        confirm();
        assertEquals("1,3", get("yillikplanhafta/" + uid + "/1/MAT,5,1,1,1"));
    }

    // J135
    @Test
    public void addsAndDeletesWeekEntry() {
        View outcome = adapter.getView(0, null, null);
        outcome.findViewById(R.id.add).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Kayıt Yapılacak Hafta : 1.Dönem 2.Hafta", ((TextView) dialog.findViewById(R.id.kayitlilabel)).getText().toString());
        ((RadioButton) dialog.findViewById(R.id.rbFaaliyet)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.input_units)).setText("Kısa sınav");
        dialog.findViewById(R.id.btnKaydet).performClick();
        idle();
        assertEquals("3,Kısa sınav", get("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/2/veri"));
        assertEquals("1", get("yillikplanhafta/" + uid + "/1/etkinlik"));

        adapter.getView(1, null, null).findViewById(R.id.delete).performClick();
        confirm();
        assertEquals("0", get("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/1/goster"));
    }

    // ---- helpers ----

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
