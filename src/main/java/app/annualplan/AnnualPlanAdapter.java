/*
 * Lists yearly plan rows for a ListView and exports one plan as a PDF. getView turns each PlanItem
 * into a row whose tap opens PlanItemClickListener, except a "yok" row, which becomes a blank
 * spacer. The option listeners share this adapter's progress dialog, database references and
 * edit-form fields through the static accessors at the end, so those fields carry state from one
 * dialog to the next. An export runs three reads one after another, then builds a landscape A4
 * table of weeks, outcomes and entries and offers to open or share the file.
 */
package app.annualplan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.appointment.DateHelper;
import app.appointment.LocalCacheHelper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.zenvoro.evraklarimyanimda.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Rows of the yearly plan list in YillikPlanActivity; a tap on a plan row opens its option dialog
 * (PlanItemClickListener). The option listeners reach the adapter's state through the static
 * accessors below.
 */
public class AnnualPlanAdapter extends BaseAdapter {
    /**
     * All references are built in field initializers when the adapter is constructed, from one
     * database instance; each *Query one starts from the same root name as its *Ref twin, with
     * user.s() applied.
     */
    private FirebaseAuth auth = FirebaseAuth.getInstance();
    private FirebaseUser user = auth.f();
    private FirebaseDatabase database = FirebaseDatabase.b();
    private DatabaseReference planQuery = database.f("yillikplanbilgileri").h(user.s());
    private DatabaseReference planRef = database.f("yillikplanbilgileri");
    private DatabaseReference weekPlanQuery = database.f("yillikplanhafta").h(user.s());
    private DatabaseReference weekPlanRef = database.f("yillikplanhafta");
    private DatabaseReference activityQuery = database.f("yillikplanhaftaEtkinlikler").h(user.s());
    private DatabaseReference activityRef = database.f("yillikplanhaftaEtkinlikler");
    private DatabaseReference weekRef = database.f("hafta");
    private DatabaseReference quotaRef = database.f("kota");
    private DatabaseReference sharingCodeRef = database.f("yillikplanpaylasimkodlari");
    private DatabaseReference workplaceQuery = database.f("gorevyeri").h(user.s());
    private DatabaseReference lessonRef = database.f("dersler");
    private DatabaseReference codeRef = database.f("derskodu");
    private DatabaseReference classRef = database.f("siniflar");
    private DatabaseReference unitRef = database.f("uniteler");
    private DatabaseReference outcomeRef = database.f("kazanimlar");

    private Context context;
    private PlanItemList planItems;
    /**
     * One progress dialog serves this adapter and every option listener; since it is not
     * cancelable, each async path has to dismiss it itself.
     */
    private ProgressDialog processDialog;
    private DateHelper preferenceStore;
    private LocalCacheHelper localStore;

    // Edit form state: lesson names and spinner items, chosen lesson (classLabel), its code
    // (planTitle), chosen class level entry (courseName) and the class level entries found.
    private ArrayList itemNames = new ArrayList();
    private ArrayList itemKeys = new ArrayList();
    private ArrayList achievementNames = new ArrayList();
    private String planTitle = "";
    private String courseName = "";
    private String classLabel = "";
    // Administrator type of the edit form (1 or 2) and the workplace chosen for the export (1..4).
    private int pendingIndex = 1;
    private int weekIndex = 1;
    // Owner of the plan found by a sharing code: user uid and that user's plan id.
    private String ownerUid = "";
    private String ownerPlanId = "";

    /**
     * The shared progress dialog is configured once here; listeners only show and dismiss it.
     */
    public AnnualPlanAdapter(Context context, PlanItemList planItems) {
        this.context = context;
        this.planItems = planItems;
        this.preferenceStore = new DateHelper(context);
        this.localStore = new LocalCacheHelper(context);
        this.processDialog = new ProgressDialog(context);
        this.processDialog.setMax(100);
        this.processDialog.setMessage("İşlem Yapılıyor");
        this.processDialog.setCancelable(false);
        this.processDialog.setTitle("Lütfen bekleyiniz");
    }

    @Override
    public int getCount() {
        // The count includes any "yok" spacer row.
        return planItems.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return planItems.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's timestamp serves as the row id.
        return ((PlanItem) getItem(position)).getTimestamp();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlanItem planItem = (PlanItem) getItem(position);

        // The "yok" row closes the list and only keeps the last plan clear of the buttons.
        if (planItem.getShareCode().equals("yok")) {
            LinearLayout space = new LinearLayout(context);
            // The height of 200 is in pixels and leaves room below the last real plan.
            space.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200));
            return space;
        }

        // The context must be an Activity for this cast to succeed.
        LinearLayout row = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.ydp_row, null);
        TextView planName = row.findViewById(R.id.plan_name_ydpr);
        TextView planInfo = row.findViewById(R.id.plan_info_ydpr);
        TextView planDaily = row.findViewById(R.id.plan_daily_ydpr);

        planName.setText(planItem.getSubject());
        planInfo.setText(planItem.getLessonName() + " " + planItem.getGrade() + " .Sınıf - Paylaşım Kodu: " + planItem.getShareCode());
        // The daily label shows only for plans that are in the daily plan.
        planDaily.setVisibility(planItem.isDaily() ? View.VISIBLE : View.GONE);

        // Each row gets its own listener holding this adapter, the row's item and the resources.
        row.setOnClickListener(new PlanItemClickListener(this, planItem, context.getResources()));
        return row;
    }

    // Writes the plan's weeks (outcomes and week entries) as a PDF under the download folder and
    // offers to open or share it. workplace is "" when no workplace is registered.
    private void exportPlan(final PlanItem planItem, final String workplace, final String referenceWord) {
        // Shown before the first read; every onCancelled below and writePlanPdf dismiss it.
        processDialog.show();
        // The reads are nested so writePlanPdf receives all three snapshots together; a cancelled
        // read at any step ends the chain.
        weekPlanQuery.h(planItem.getPlanId()).b(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                processDialog.dismiss();
            }

            @Override
            public void onDataChange(final DataSnapshot weeks) {
                outcomeRef.b(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        processDialog.dismiss();
                    }

                    @Override
                    public void onDataChange(final DataSnapshot outcomes) {
                        activityQuery.h(planItem.getPlanId()).b(new ValueEventListener() {
                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                processDialog.dismiss();
                            }

                            @Override
                            public void onDataChange(DataSnapshot activities) {
                                // Runs in the callback of the last read.
                                writePlanPdf(planItem, workplace, referenceWord, weeks, outcomes, activities);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Builds the PDF from the three snapshots; a week gets a row only if it has at least one
     * outcome or one entry.
     */
    private void writePlanPdf(PlanItem planItem, String workplace, String referenceWord, DataSnapshot weeks, DataSnapshot outcomes, DataSnapshot activities) {
        // week "period,week" -> outcomes and entries of that week, in week order
        TreeMap<String, String> weekOutcomes = new TreeMap<>();
        TreeMap<String, String> weekEntries = new TreeMap<>();
        // Each value taken here is split on "-" into "period,week" pieces; for example "1,3-1,4"
        // adds the outcome to weeks "01,03" and "01,04".
        for (DataSnapshot outcome : weeks.d()) {
            // Non-string values, and the key equal to the plan's achievement code, are left out of
            // the table.
            if (!(outcome.h() instanceof String) || outcome.f().equals(planItem.getAchievementCode())) {
                continue;
            }
            for (String week : ((String) outcome.h()).split("-")) {
                // "0,0" and malformed pieces are skipped, so weekKey always gets two digit groups.
                if (week.equals("0,0") || !week.matches("\\d+,\\d+")) {
                    continue;
                }
                String text = outcomes.b(outcome.f()).c() ? outcome.f() + " " + outcomes.b(outcome.f()).h() : outcome.f();
                // Several outcomes in one week are joined with newlines in the same cell.
                weekOutcomes.put(weekKey(week), (weekOutcomes.containsKey(weekKey(week)) ? weekOutcomes.get(weekKey(week)) + "\n" : "") + text);
            }
        }
        // Index 0 is never used; the type digits 1 to 3 pick a label.
        String[] types = {"", "Etkinlikler", "Açıklamalar", "Ölçme ve Değerlendirme"};
        for (DataSnapshot week : activities.d()) {
            // Week keys that are not "period,week" are skipped before weekKey parses them.
            if (!week.f().matches("\\d+,\\d+")) {
                continue;
            }
            for (DataSnapshot entry : week.d()) {
                // An entry is printed only when its "goster" check yields "1" and its "veri" value
                // is present.
                if (!"1".equals(entry.b("goster").h()) || entry.b("veri").h() == null) {
                    continue;
                }
                String[] veri = ((String) entry.b("veri").h()).split(",", 2);
                // A first part outside 1 to 3 falls back to type 1; for example "2,Read chapter"
                // gives "Açıklamalar: Read chapter" and "7,x" gives "Etkinlikler: x".
                int type = veri[0].matches("[1-3]") ? Integer.valueOf(veri[0]) : 1;
                String text = types[type] + ": " + (veri.length > 1 ? veri[1] : "");
                weekEntries.put(weekKey(week.f()), (weekEntries.containsKey(weekKey(week.f())) ? weekEntries.get(weekKey(week.f())) + "\n" : "") + text);
            }
        }
        // The union of both key sets; the values here are never read. For example, outcomes in
        // "01,03" and entries in "01,05" give two rows, each with one empty column.
        TreeMap<String, String> allWeeks = new TreeMap<>(weekOutcomes);
        for (String key : weekEntries.keySet()) {
            allWeeks.put(key, "");
        }

        // The file name is fixed, so each export overwrites the previous file.
        String path = Environment.getExternalStorageDirectory() + "/download/Öğretmen K12_yillik_plan.pdf";
        Document doc = new Document();
        // Landscape A4 gives room for the three wide columns.
        doc.setPageSize(PageSize.A4.rotate());
        try {
            // Cp1254 is the Windows Turkish code page, needed for letters such as ğ and ş in the
            // text.
            BaseFont baseFont = BaseFont.createFont("Helvetica", "Cp1254", false);
            Font bold = new Font(baseFont, 12, Font.BOLD, java.awt.Color.BLACK);
            Font normal = new Font(baseFont, 10, Font.NORMAL, java.awt.Color.BLACK);
            PdfWriter.getInstance(doc, new FileOutputStream(path));
            doc.open();

            // Three columns: week, outcomes and entries.
            PdfPTable table = new PdfPTable(3);
            table.setWidthPercentage(100);
            // These are relative widths, so the week column gets 30 of 250 parts.
            table.setWidths(new float[]{30, 120, 100});
            // An empty workplace leaves out the directorate line; colspan 3 lets the title span
            // the whole table.
            PdfPCell title = new PdfPCell(new Phrase((workplace.equals("") ? "" : workplace + " MÜDÜRLÜĞÜ\n\n") + planItem.getLessonName() + " Dersi " + planItem.getGrade() + ". Sınıf Yıllık Planı\n" + planItem.getSubject(), bold));
            title.setColspan(3);
            // Alignment 1 centers the text.
            title.setHorizontalAlignment(1);
            title.setPadding(10);
            table.addCell(title);
            for (String header : new String[]{"HAFTA", "KAZANIMLAR", "ETKİNLİKLER"}) {
                PdfPCell cell = new PdfPCell(new Phrase(header, bold));
                cell.setHorizontalAlignment(1);
                cell.setPadding(5);
                table.addCell(cell);
            }
            for (String key : allWeeks.keySet()) {
                String[] week = key.split(",");
                // Integer.valueOf drops the padding weekKey added, so "01,03" prints "1. Dönem"
                // and "3. Hafta".
                table.addCell(new PdfPCell(new Phrase(Integer.valueOf(week[0]) + ". Dönem\n" + Integer.valueOf(week[1]) + ". Hafta", normal)));
                table.addCell(new PdfPCell(new Phrase(weekOutcomes.containsKey(key) ? weekOutcomes.get(key) : "", normal)));
                table.addCell(new PdfPCell(new Phrase(weekEntries.containsKey(key) ? weekEntries.get(key) : "", normal)));
            }
            doc.add(table);

            // Signatures: the teacher (the reference word typed in the dialog) and the
            // administrator stored with the plan ("<type>,<name>").
            PdfPTable signs = new PdfPTable(2);
            signs.setWidthPercentage(100);
            // A note with no comma, including an empty note, gives no administrator name;
            // "2,School Head" gives "School Head".
            String[] administrator = planItem.getNote().split(",", 2);
            PdfPCell teacher = new PdfPCell(new Phrase("\n\nDers Öğretmeni\n\n" + referenceWord, normal));
            PdfPCell approval = new PdfPCell(new Phrase("\n\nUYGUNDUR\n\n" + (administrator.length > 1 ? administrator[1] : ""), normal));
            // Border 0 leaves the signature cells unframed.
            teacher.setBorder(0);
            approval.setBorder(0);
            teacher.setHorizontalAlignment(1);
            approval.setHorizontalAlignment(1);
            signs.addCell(teacher);
            signs.addCell(approval);
            doc.add(signs);
            // Closing the document finishes writing the file before it is offered.
            doc.close();
        } catch (Exception e) {
            processDialog.dismiss();
            Toast.makeText(context, "Dosya oluşturulurken hata oluştu", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when the file was written.
        processDialog.dismiss();

        final File file = new File(path);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Yıllık Planınız Hazırlanmıştır. Dosyayı açmak ister misiniz?");
        builder.setPositiveButton("Aç", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The file is exposed through FileProvider under the "<package>.provider"
                    // authority, and the viewer is granted read permission.
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "application/pdf");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Dosya açma işleminde hata oluştu", Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNeutralButton("Paylaş", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Any type is accepted, so the chooser lists every share target.
                intent.setType("*/*");
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(intent, "Paylaşım Yeri Seçiniz"));
            }
        });
        // A null listener only closes the dialog.
        builder.setNegativeButton("İptal", null);
        builder.create().show();
    }

    // "1,10" -> "01,10", so weeks sort by period and week number
    private static String weekKey(String week) {
        // Callers pass only strings matching "\d+,\d+", so both parts parse. The zero padding
        // makes TreeMap string order match numeric order, since unpadded "1,10" would sort before
        // "1,2".
        String[] parts = week.split(",");
        return String.format("%02d,%02d", Integer.valueOf(parts[0]), Integer.valueOf(parts[1]));
    }

    // Accessors used by the option listeners (both spellings are in use).
    static Context getContext(AnnualPlanAdapter adapter) { return adapter.context; }
    static Context GetContext(AnnualPlanAdapter adapter) { return adapter.context; }
    static ProgressDialog getProcessDialog(AnnualPlanAdapter adapter) { return adapter.processDialog; }
    static ProgressDialog GetProcessDialog(AnnualPlanAdapter adapter) { return adapter.processDialog; }
    static DatabaseReference getPlanQuery(AnnualPlanAdapter adapter) { return adapter.planQuery; }
    static DatabaseReference GetPlanQuery(AnnualPlanAdapter adapter) { return adapter.planQuery; }
    static DatabaseReference getPlanRef(AnnualPlanAdapter adapter) { return adapter.planRef; }
    static DatabaseReference getWeekPlanQuery(AnnualPlanAdapter adapter) { return adapter.weekPlanQuery; }
    static DatabaseReference getWeekPlanRef(AnnualPlanAdapter adapter) { return adapter.weekPlanRef; }
    static DatabaseReference getActivityQuery(AnnualPlanAdapter adapter) { return adapter.activityQuery; }
    static DatabaseReference getActivityRef(AnnualPlanAdapter adapter) { return adapter.activityRef; }
    static DatabaseReference getWeekRef(AnnualPlanAdapter adapter) { return adapter.weekRef; }
    static DatabaseReference getQuotaRef(AnnualPlanAdapter adapter) { return adapter.quotaRef; }
    static DatabaseReference getSharingCodeRef(AnnualPlanAdapter adapter) { return adapter.sharingCodeRef; }
    static DatabaseReference getWorkplaceQuery(AnnualPlanAdapter adapter) { return adapter.workplaceQuery; }
    static DatabaseReference GetLessonRef(AnnualPlanAdapter adapter) { return adapter.lessonRef; }
    static DatabaseReference getCodeRef(AnnualPlanAdapter adapter) { return adapter.codeRef; }
    static DatabaseReference getClassRef(AnnualPlanAdapter adapter) { return adapter.classRef; }
    static DatabaseReference getUnitRef(AnnualPlanAdapter adapter) { return adapter.unitRef; }
    static FirebaseAuth getAuth(AnnualPlanAdapter adapter) { return adapter.auth; }
    static DateHelper getPreferenceStore(AnnualPlanAdapter adapter) { return adapter.preferenceStore; }
    static LocalCacheHelper getLocalStore(AnnualPlanAdapter adapter) { return adapter.localStore; }
    static ArrayList getItemNames(AnnualPlanAdapter adapter) { return adapter.itemNames; }
    static ArrayList GetItemNames(AnnualPlanAdapter adapter) { return adapter.itemNames; }
    static ArrayList getItemKeys(AnnualPlanAdapter adapter) { return adapter.itemKeys; }
    static ArrayList GetItemKeys(AnnualPlanAdapter adapter) { return adapter.itemKeys; }
    static ArrayList getAchievementNames(AnnualPlanAdapter adapter) { return adapter.achievementNames; }
    static String getPlanTitle(AnnualPlanAdapter adapter) { return adapter.planTitle; }
    static void setPlanTitle(AnnualPlanAdapter adapter, String value) { adapter.planTitle = value; }
    static void SetPlanTitle(AnnualPlanAdapter adapter, String value) { adapter.planTitle = value; }
    static String getCourseName(AnnualPlanAdapter adapter) { return adapter.courseName; }
    static void setCourseName(AnnualPlanAdapter adapter, String value) { adapter.courseName = value; }
    static void SetCourseName(AnnualPlanAdapter adapter, String value) { adapter.courseName = value; }
    static String getClassLabel(AnnualPlanAdapter adapter) { return adapter.classLabel; }
    static void setClassLabel(AnnualPlanAdapter adapter, String value) { adapter.classLabel = value; }
    static void SetClassLabel(AnnualPlanAdapter adapter, String value) { adapter.classLabel = value; }
    static int getPendingIndex(AnnualPlanAdapter adapter) { return adapter.pendingIndex; }
    static void setPendingIndex(AnnualPlanAdapter adapter, int value) { adapter.pendingIndex = value; }
    static void SetPendingIndex(AnnualPlanAdapter adapter, int value) { adapter.pendingIndex = value; }
    static int getWeekIndex(AnnualPlanAdapter adapter) { return adapter.weekIndex; }
    static void setWeekIndex(AnnualPlanAdapter adapter, int value) { adapter.weekIndex = value; }
    /**
     * Returns ownerUid, the field that setOwnerUid writes.
     */
    static String getSharingCode(AnnualPlanAdapter adapter) { return adapter.ownerUid; }
    static void setOwnerUid(AnnualPlanAdapter adapter, String value) { adapter.ownerUid = value; }
    /**
     * Returns ownerPlanId, the field that setOwnerPlanId writes.
     */
    static String getSchoolName(AnnualPlanAdapter adapter) { return adapter.ownerPlanId; }
    static void setOwnerPlanId(AnnualPlanAdapter adapter, String value) { adapter.ownerPlanId = value; }
    /**
     * Lets listeners start an export; a workplace of "" leaves out the directorate line.
     */
    static void exportPlan(AnnualPlanAdapter adapter, PlanItem planItem, String workplace, String referenceWord) { adapter.exportPlan(planItem, workplace, referenceWord); }
}
