package com.zenvoro.evraklarimyanimda;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Shared helpers of the Robolectric tests: fresh stand-ins, accounts, the database tree, the looper, dialogs, spinners, texts, PDFs. */
public final class TestKit {

    public static final String PASSWORD = "gizli123";

    private TestKit() {
    }

    // ---- stand-ins and accounts ----

    /** Fresh database, accounts and storage in the folder, no Google account or scan result; the active network has internet. */
    public static Application setUp(TemporaryFolder tmp) throws Exception {
        System.setProperty("firebase.database.file", tmp.newFile("db.json").getPath());
        System.setProperty("firebase.auth.file", tmp.newFile("auth.json").getPath());
        System.setProperty("firebase.storage.dir", tmp.newFolder("storage").getPath());
        System.clearProperty("google.signin.account");
        System.clearProperty("qr.scan.result");
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return app;
    }

    /** setUp, then a new account (password PASSWORD) that stays signed in; gives its uid. */
    public static String signedIn(TemporaryFolder tmp, String email) throws Exception {
        setUp(tmp);
        return signUp(email, PASSWORD);
    }

    /** Creates an e-mail account (it is then signed in) and gives its uid. */
    public static String signUp(String email, String password) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    public static void signIn(String email, String password) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        idle();
    }

    /** The storage stand-in's folder. */
    public static File storage() {
        return new File(System.getProperty("firebase.storage.dir"));
    }

    /** Creates the external download folder the app writes its reports into. */
    public static void downloads() {
        new File(Environment.getExternalStorageDirectory(), "download").mkdirs();
    }

    /** A file in the external download folder. */
    public static File downloaded(String name) {
        return new File(Environment.getExternalStorageDirectory(), "download/" + name);
    }

    // ---- database ----

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** A roster record (sinifim/<uid>/<n>) of a shown student without a seat. */
    public static Map<String, Object> student(String first, String last, String number, String photo, String classKey) {
        return map("adi", first, "soyadi", last, "ogrenciNo", number, "goster", "1", "resimKodu", photo, "oturmaYeri", "0", "sinifi", classKey);
    }

    /** A shown, approved shared file record (dosyalarK/<n>): a pdf of lesson MAT01, kind 1, no downloads or marks yet. */
    public static Map<String, Object> sharedFile(String title, String sender) {
        return map("baslik", title, "gonderen", sender, "goster", "1", "onay", "1", "paylasim", "1", "tur", "1", "bolum", "MAT01",
                "type", "pdf", "dosyaadi", "dosya.pdf", "boyut", "2048", "date", "01-09-2024", "indirmeSayisi", "0", "favSayisi", "0",
                "uygunsuzsayisi", "0");
    }

    public static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    /** The value at the path (a Map for a node, null when absent). */
    public static Object get(String path) {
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

    // ---- looper, screens, dialogs ----

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with the clock moving on, frames and short delays included. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /** Creates, starts and resumes the activity with the intent, then runs the looper. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** Presses a button of the latest alert dialog, then runs the looper. */
    public static void press(int button) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        alert.getButton(button).performClick();
        idle();
    }

    /** Runs the looper and presses the positive button of the latest alert dialog. */
    public static void confirm() {
        idle();
        press(AlertDialog.BUTTON_POSITIVE);
    }

    // ---- spinners ----

    /** Picks a row the way a tap does: the selection, then the layout pass that reports it. */
    public static void select(AdapterView<?> spinner, int position) {
        spinner.setSelection(position);
        settle();
    }

    /** Selects a row with the listener held back, so that only the layout pass reports it (once). */
    public static void selectOnLayout(Spinner spinner, int position) {
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(listener);
        idle();
    }

    /** Selects a row and reports it to the listener at once. */
    public static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), position, position);
        idle();
    }

    /** pick() of the row that shows the label. */
    public static void pick(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (label.equals(spinner.getAdapter().getItem(i))) {
                pick(spinner, i);
                return;
            }
        }
        throw new AssertionError(label + " not offered");
    }

    // ---- texts ----

    public static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String textOf(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The visible views of the type under root (depth first), in order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, out);
        }
    }

    /** The first visible TextView under root whose text starts with the given text. */
    public static TextView text(View root, String start) {
        for (TextView view : views(root, TextView.class)) {
            if (view.getText().toString().startsWith(start)) return view;
        }
        return null;
    }

    /** The first visible TextView under root whose text contains the given part. */
    public static TextView textContaining(View root, String part) {
        for (TextView view : views(root, TextView.class)) {
            if (view.getText().toString().contains(part)) return view;
        }
        return null;
    }

    /** The text of one page of the PDF. */
    public static String pdfText(File pdf, int page) throws Exception {
        return new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(page);
    }

    /** The text of every page of the PDF, in order. */
    public static String pdfText(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        for (int p = 1; p <= reader.getNumberOfPages(); p++) text.append(new PdfTextExtractor(reader).getTextFromPage(p));
        return text.toString();
    }

    /** dd-MM-yyyy of today plus the given days. */
    public static String day(int offset) {
        return day(offset, "dd-MM-yyyy");
    }

    /** Today plus the given days, in the pattern. */
    public static String day(int offset, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        return new SimpleDateFormat(pattern, Locale.ROOT).format(day.getTime());
    }
}
