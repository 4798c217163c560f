/*
 * Drives the option dialog that opens from a plan row of YillikPlanActivity against the TestKit
 * store. Each test seeds a signed-up user, the subject catalog, one plan and its share-code entry,
 * then opens the list and taps the first row. It then presses one option and checks store paths,
 * toasts, preferences, started intents or the exported PDF. Seeding happens in setUp before any
 * activity starts, because the list is filled from those paths when it opens. The helpers return
 * the newest dialog and make sure it is the options dialog, so a wrong dialog fails at once.
 */
package app.annualplan;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static com.zenvoro.evraklarimyanimda.YillikPlanModulu.YillikPlanActivityTest.plan;
import static com.zenvoro.evraklarimyanimda.YillikPlanModulu.YillikPlanActivityTest.seedCatalog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.TestKit;
import com.zenvoro.evraklarimyanimda.YillikPlanModulu.YillikPlanActivity;
import com.zenvoro.evraklarimyanimda.YillikPlanModulu.YillikPlanHaftaActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The option dialog of a plan row in the annual plan list. */
@RunWith(RobolectricTestRunner.class)
public class AnnualPlanAdapterTest {

    /**
     * Every test gets a fresh folder, which TestKit.setUp uses for its environment.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private String uid;

    @Before
    public void setUp() throws Exception {
        app = TestKit.setUp(tmp);
        // The uid returned here keys every per-user path that the tests seed and read.
        uid = signUp("ogretmen@okul.com", PASSWORD);
        seedCatalog(uid);
        // The plan is Mathematics, code MAT, grade 5, with share code 11111111. Its outcome key
        // "MAT,5" is built from the code and the grade, as the launch and edit tests show.
        put("yillikplanbilgileri/" + uid + "/1", plan("Matematik", "MAT", "5", "Plan A", "11111111", "1"));
        // This registry entry ties share code 11111111 to this user's plan 1. The join test adds a
        // second entry under id 2 for another owner.
        put("yillikplanpaylasimkodlari/1", map("goster", "1", "kullaniciUid", uid, "kullaniciPlanId", "1", "planpaylasimkodu", "11111111"));
    }

    @Test
    public void launchPreparesWeeksAndRemembersPlan() {
        Dialog options = openOptions();
        options.findViewById(R.id.lyt_baslat_ydpo).performClick();
        idle();
        assertEquals("SİSTEM HAZIRLANIYOR", ShadowToast.getTextOfLatestToast());
        // Launching marks the plan's week data with "1" under the key "MAT,5", built from the
        // subject code and grade.
        assertEquals("1", get("yillikplanhafta/" + uid + "/1/MAT,5"));
        // The remembered plan packs outcome key, subject name, grade and plan id into one string,
        // "MAT,5-Matematik-5-1", split by dashes.
        assertEquals("MAT,5-Matematik-5-1", app.getSharedPreferences("evraklarim_ayarlar", Context.MODE_PRIVATE).getString("sonplan_21", null));
        assertEquals(YillikPlanHaftaActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removesPlan() {
        YillikPlanActivity activity = open();
        openOptions(activity).findViewById(R.id.lyt_sil_ydpo).performClick();
        confirm();
        // Removal is soft: the record stays with goster "0", and the list count text drops to
        // zero.
        assertEquals("0", get("yillikplanbilgileri/" + uid + "/1/goster"));
        assertEquals("0 adet kayıt listelendi", textOf(activity, R.id.recordCountText));
    }

    @Test
    public void addsPlanToDailyPlan() {
        Dialog options = openOptions();
        assertEquals("GÜNLÜK PLANA", textOf(options, R.id.text_dp_ydpo));
        options.findViewById(R.id.lyt_dp_ydpo).performClick();
        confirm();
        // Adding to the daily plan sets the plan's varsayilan flag to "1".
        assertEquals("1", get("yillikplanbilgileri/" + uid + "/1/varsayilan"));
        assertEquals("Plan günlük plana aktarıldı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editChangesLevelAndResetsWeekEntries() {
        // This week entry under week key "1,2" is visible before the edit and must be hidden by
        // it.
        put("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/1", map("veri", "1,Okuma", "goster", "1"));
        put("yillikplanbilgileri/" + uid + "/1/idareci", "1,");
        Dialog options = openOptions();
        options.findViewById(R.id.lyt_duzenle_ydpo).performClick();
        idle();
        // The form is looked up among all shown dialogs by a view only the form has, not taken as
        // the latest dialog.
        Dialog form = shownDialogWith(R.id.name_text_ydpf);
        assertEquals("Plan A", ((EditText) form.findViewById(R.id.name_text_ydpf)).getText().toString());
        // a supervisor saved empty opens as an empty note
        assertEquals("", ((EditText) form.findViewById(R.id.note_text_ydpf)).getText().toString());
        Spinner lessons = form.findViewById(R.id.subjects_spin_ydpf);
        assertEquals("Matematik", lessons.getSelectedItem());
        Spinner grades = form.findViewById(R.id.grades_spin_ydpf);
        // Index 2 of the grade spinner holds "6,Sınıf". The saved grade is the part before the
        // comma, which turns the outcome key into "MAT,6".
        selectOnLayout(grades, 2);
        assertEquals("6,Sınıf", grades.getSelectedItem());
        ((EditText) form.findViewById(R.id.name_text_ydpf)).setText("Plan 6");
        form.findViewById(R.id.btn_kaydet_ydpf).performClick();
        confirm();
        // Changing the grade rewrites the outcome key, grade and name, marks weeks under the new
        // key, and hides every old week entry.
        assertEquals("MAT,6", get("yillikplanbilgileri/" + uid + "/1/kazanimkodu"));
        assertEquals("6", get("yillikplanbilgileri/" + uid + "/1/plansinifduzeyi"));
        assertEquals("Plan 6", get("yillikplanbilgileri/" + uid + "/1/planAdi"));
        assertEquals("1", get("yillikplanhafta/" + uid + "/1/MAT,6"));
        assertEquals("0", get("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/1/goster"));
        // The options dialog still open behind the form shows the new grade along with the
        // unchanged share code.
        assertEquals("Matematik 6 .Sınıf\n Paylaşım Kodu: 11111111", textOf(options, R.id.info_text_ydpo));
    }

    @Test
    public void importsSystemOutcomes() {
        // System weeks are keyed by subject, grade and more. Only the MAT,5 entry matches this
        // plan and is copied; the TUR entry is skipped.
        put("hafta", map("MAT,5,1,1", "1,1-1,2", "TUR,5,1,1", "1,3"));
        openOptions().findViewById(R.id.lyt_import_ydpo).performClick();
        confirm();
        assertEquals("1,1-1,2", get("yillikplanhafta/" + uid + "/1/MAT,5,1,1"));
        assertEquals("1", get("yillikplanhafta/" + uid + "/1/MAT,5"));
        assertNull(get("yillikplanhafta/" + uid + "/1/TUR,5,1,1"));
    }

    @Test
    public void sharesReferenceCode() {
        openOptions().findViewById(R.id.lyt_share_ydpo).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the grade, the subject and the plan's share code.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("5 . Sınıf Matematik dersi için hazırladığım yıllık plana '11111111'"));
    }

    @Test
    public void exportsPlanPdf() throws Exception {
        downloads();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The workplace name, the outcome text, the week mapping that outcome to week "1,2", and
        // that week's activity all have to reach page one of the PDF.
        put("gorevyeri/" + uid + "/1", map("gorevyeri", "Atatürk Ortaokulu", "goster", "1"));
        put("kazanimlar", map("MAT,5,1,1,1", "Doğal sayıları okur"));
        put("yillikplanhafta/" + uid + "/1", map("MAT,5", "1", "MAT,5,1,1,1", "1,2"));
        put("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/1", map("veri", "1,Sayı okuma oyunu", "goster", "1"));
        openOptions().findViewById(R.id.lyt_load_ydpo).performClick();
        idle();
        Dialog reference = latestDialog();
        // The reference dialog opens with the user's workplace already filled in.
        assertEquals("Atatürk Ortaokulu", textOf(reference, R.id.group0));
        ((EditText) reference.findViewById(R.id.enter_reference)).setText("Veli Öztürk");
        reference.findViewById(R.id.send_reference).performClick();
        idle();
        File pdf = downloaded("Öğretmen K12_yillik_plan.pdf");
        assertTrue(pdf.exists());
        // Each assertion passes the extracted page text as its message, so a failure shows what
        // the PDF contained.
        String text = pdfText(pdf, 1);
        assertTrue(text, text.contains("Atatürk Ortaokulu MÜDÜRLÜĞÜ"));
        assertTrue(text, text.contains("Doğal sayıları okur"));
        assertTrue(text, text.contains("Sayı okuma oyunu"));
        assertTrue(text, text.contains("Veli Öztürk"));
    }

    @Test
    public void joinsSharedPlanByCode() {
        // The owner is never signed up. Joining reads another user's records directly from the
        // store paths.
        String owner = "sahip";
        put("yillikplanbilgileri/" + owner + "/1", plan("Matematik", "MAT", "5", "Ortak Plan", "22222222", "1"));
        put("yillikplanpaylasimkodlari/2", map("goster", "1", "kullaniciUid", owner, "kullaniciPlanId", "1", "planpaylasimkodu", "22222222"));
        put("yillikplanhafta/" + owner + "/1", map("MAT,5", "1", "MAT,5,1,1,1", "1,2-1,3"));
        put("yillikplanhaftaEtkinlikler/" + owner + "/1/1,2/1", map("veri", "2,Açıklama", "goster", "1"));
        put("yillikplanhaftaEtkinlikler/" + owner + "/1/1,3/1", map("veri", "1,Okuma-yazma", "goster", "1"));
        // The owner's quota is 1048576 and max 52428800. After the join, max is 53477376, which is
        // the old max plus the quota value.
        put("kota/" + owner, map("kota", "1048576", "max", "52428800"));
        openOptions().findViewById(R.id.lyt_join_ydpo).performClick();
        idle();
        Dialog join = latestDialog();
        ((EditText) join.findViewById(R.id.editText_68a)).setText("22222222");
        join.findViewById(R.id.dialogButon_0ec).performClick();
        confirm();
        // Both the week mapping and each week's activity text are copied into the joining user's
        // plan 1 under the same keys.
        assertEquals("1,2-1,3", get("yillikplanhafta/" + uid + "/1/MAT,5,1,1,1"));
        assertEquals("2,Açıklama", get("yillikplanhaftaEtkinlikler/" + uid + "/1/1,2/1/veri"));
        assertEquals("1,Okuma-yazma", get("yillikplanhaftaEtkinlikler/" + uid + "/1/1,3/1/veri"));
        assertEquals(String.valueOf(52428800 + 1048576), get("kota/" + owner + "/max"));
        assertEquals("Kullanıcının Plan Verileri Başarıyla Aktarıldı, Sisteme Bağlanılıyor...", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private YillikPlanActivity open() {
        return start(YillikPlanActivity.class, new Intent(app, YillikPlanActivity.class));
    }

    private Dialog openOptions() {
        return openOptions(open());
    }

    /** Taps the first plan row of the list. */
    private static Dialog openOptions(YillikPlanActivity activity) {
        // The first child is the first plan row. The test then waits for idle, so the dialog the
        // click opens is already shown when latestDialog runs.
        ListView list = activity.findViewById(R.id.recordListView);
        list.getChildAt(0).performClick();
        idle();
        Dialog dialog = latestDialog();
        assertNotNull(dialog.findViewById(R.id.lyt_options_ydpo));
        return dialog;
    }

    private static Dialog shownDialogWith(int viewId) {
        // Dialogs are checked in the order Robolectric reports them, and the first one containing
        // the view wins. If none matches, the test fails with the id.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(viewId) != null) return dialog;
        }
        throw new AssertionError("no dialog shows view " + viewId);
    }
}
