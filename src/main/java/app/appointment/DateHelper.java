package app.appointment;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenvoro.evraklarimyanimda.AyarlarActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.SatinAlmaActivity;
import com.zenvoro.evraklarimyanimda.CanliDestek.CanliDestekActivity;
import com.zenvoro.evraklarimyanimda.DosyaPaylasimModulu.DosyalarimActivity;
import com.zenvoro.evraklarimyanimda.Ekranlar.AramaActivity;
import com.zenvoro.evraklarimyanimda.Ekranlar.BanaOzel;
import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.zenvoro.evraklarimyanimda.Servisler.EtkinlikBildirimServisi;

import app.reminders.ReminderList;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * The app's shared helper: connectivity, today's date and week, input checks, referral codes,
 * permissions, the menu actions every screen hands over, and the reminder / workplace panels of
 * this package. It keeps the context it was built with (an activity, an adapter's context or a
 * service) and resolves the signed-in user only when a member needs it.
 */
public class DateHelper {

    /** The date text used everywhere in the app's data: "dd-MM-yyyy". */
    static final String DATE_PATTERN = "dd-MM-yyyy";

    private static final String[] DAY_NAMES = {"Pazar", "Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi"};

    private final Context context;
    /** Source of referral digits; package-private so a test can make it repeatable. */
    Random random = new Random();

    // Reminder dialog state
    private String selectedDate;
    private int notificationFlag;
    private int appointmentFlag;
    private ReminderList reminderList;
    // Workplace panel state: the chosen category, stored as the entry's "renk"
    private int category = 1;
    private RegistrationPanel registrationPanel;

    public DateHelper(Context context) {
        this.context = context;
    }

    // region accessors of the reminder / workplace listeners
    static Context getContext(DateHelper helper) {
        return helper.context;
    }

    static void setSelectedDate(DateHelper helper, String date) {
        helper.selectedDate = date;
    }

    static String getSelectedDateText(DateHelper helper) {
        return helper.selectedDate;
    }

    static void setNotificationFlag(DateHelper helper, int flag) {
        helper.notificationFlag = flag;
    }

    static int getNotificationFlag(DateHelper helper) {
        return helper.notificationFlag;
    }

    static void setAppointmentFlag(DateHelper helper, int flag) {
        helper.appointmentFlag = flag;
    }

    static int getAppointmentFlag(DateHelper helper) {
        return helper.appointmentFlag;
    }

    static void setReminderList(DateHelper helper, ReminderList list) {
        helper.reminderList = list;
    }

    static ReminderList getReminderList(DateHelper helper) {
        return helper.reminderList;
    }

    static void setCategory(DateHelper helper, int category) {
        helper.category = category;
    }

    static int getSelectedColor(DateHelper helper) {
        return helper.category;
    }

    /** Preset reminder slots: keys "1".."52", each "title,dd-MM-yyyy". */
    static DatabaseReference getSlotsRef(DateHelper helper) {
        return FirebaseDatabase.getInstance().getReference("hatirlatmaSablonlari");
    }

    static DatabaseReference getRemindersRef(DateHelper helper) {
        return FirebaseDatabase.getInstance().getReference("hatirlatmalar").child(uid());
    }

    /** The guidance appointments merged after the reminders: rehberlikrandevular/uid/group/n. */
    static DatabaseReference getNotificationsRef(DateHelper helper) {
        return FirebaseDatabase.getInstance().getReference("rehberlikrandevular").child(uid());
    }

    static DatabaseReference getRegistrationRef(DateHelper helper) {
        return FirebaseDatabase.getInstance().getReference("gorevyeri").child(uid());
    }

    private static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
    // endregion

    // region dates
    /**
     * 1 when the dd-MM-yyyy date is today or later (still to come), 0 when it has passed or can't
     * be read.
     */
    public int checkDate(String date) {
        Date day = parseDay(date);
        if (day == null) {
            return 0;
        }
        return day.before(today()) ? 0 : 1;
    }

    /**
     * Today as the app's data keys it: [0] today "dd-MM-yyyy", [1] the Monday of this week
     * "dd-MM-yyyy" (the value the "takvim" weeks hold), [2] the day of the week "1" (Sunday) ..
     * "7" (Saturday).
     */
    public ArrayList getDateInfo() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.ROOT);
        ArrayList info = new ArrayList();
        info.add(format.format(now.getTime()));
        info.add(weekStart(now));
        info.add(String.valueOf(now.get(Calendar.DAY_OF_WEEK)));
        return info;
    }

    /** The Monday of the given day's week, "dd,MM,yy" as the takvim weeks are stored. */
    static String weekStart(Calendar day) {
        Calendar monday = (Calendar) day.clone();
        int back = (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        monday.add(Calendar.DATE, -back);
        return new SimpleDateFormat("dd,MM,yy", Locale.ROOT).format(monday.getTime());
    }

    /** [0] the time now, "HH:mm". */
    public ArrayList getCurrentTime() {
        ArrayList time = new ArrayList();
        time.add(new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date()));
        return time;
    }

    /** to minus from, in milliseconds (negative when to is earlier). */
    public static long dateDifference(Date from, Date to) {
        return to.getTime() - from.getTime();
    }

    /** The Turkish day name of a date text read with the given format, "" when unreadable. */
    public static String getDayLabel(Object date, SimpleDateFormat format) {
        try {
            Calendar day = Calendar.getInstance();
            day.setTime(format.parse(String.valueOf(date)));
            return DAY_NAMES[day.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    private static Date parseDay(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.ROOT);
        format.setLenient(false);
        try {
            return format.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date today() {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        return now.getTime();
    }
    // endregion

    // region checks and formatting
    /** Whether the device has a connected network with internet. */
    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Checks typed text by kind, in the masks the forms use: 1 date "dd-MM-yyyy" (a real day),
     * 2 phone "0(5xx) xxx xx xx", 3 TC identity number (11 digits, not starting with 0),
     * 4 e-mail, 5 time "HH:mm".
     */
    public boolean isValid(String text, int kind) {
        if (text == null) {
            return false;
        }
        String value = text.trim();
        switch (kind) {
            case 1:
                return value.matches("\\d{2}-\\d{2}-\\d{4}") && parseDay(value) != null;
            case 2:
                return value.matches("\\d\\(\\d{3}\\) \\d{3} \\d{2} \\d{2}");
            case 3:
                return value.matches("[1-9]\\d{10}");
            case 4:
                return Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}").matcher(value).matches();
            case 5:
                return value.matches("([01]\\d|2[0-3]):[0-5]\\d");
            default:
                return false;
        }
    }

    /** Groups the text's characters by size with the separator: ("1234567", 3, "-") is "123-456-7". */
    public String formatWithSeparator(Object text, int size, String separator) {
        String value = String.valueOf(text);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i += size) {
            if (i > 0) {
                out.append(separator);
            }
            out.append(value, i, Math.min(value.length(), i + size));
        }
        return out.toString();
    }

    /** A new 10-digit referral code that is not in the given list of codes in use. */
    public String generateUniqueCode(ArrayList codes) {
        String code;
        do {
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < 10; i++) {
                digits.append(random.nextInt(10));
            }
            code = digits.toString();
        } while (codes != null && codes.contains(code));
        return code;
    }

    /** A count for display: below 1000 as is, then "1,2B" (bin) and "3,4M" (milyon). */
    public String formatCount(String count) {
        long value;
        try {
            value = Long.parseLong(count.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return String.valueOf(count);
        }
        if (Math.abs(value) < 1000) {
            return String.valueOf(value);
        }
        if (Math.abs(value) < 1000000) {
            return shortNumber(value / 1000.0) + "B";
        }
        return shortNumber(value / 1000000.0) + "M";
    }

    private static String shortNumber(double value) {
        double rounded = Math.floor(value * 10) / 10;
        String text = rounded == Math.floor(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
        return text.replace('.', ',');
    }

    /** A school / workplace name as a label: trimmed, at most 25 characters. */
    public String formatPlaceName(String place) {
        if (place == null) {
            return "";
        }
        String value = place.trim();
        return value.length() > 25 ? value.substring(0, 25) + "..." : value;
    }

    /** Upper-cases a letter the Turkish way (i to İ). */
    public String normalizeLetter(String letter) {
        return letter == null ? null : letter.toUpperCase(new Locale("tr", "TR"));
    }

    /**
     * Net score: correct minus wrong divided by the scoring rule (3: three wrongs cancel one
     * right, 4: four wrongs; 0 or less: wrongs don't count).
     */
    public float calculateNet(int correct, int wrong, int rule) {
        if (rule <= 0) {
            return correct;
        }
        return correct - (float) wrong / rule;
    }

    /** An anchored adaptive banner size for the screen's full width. */
    public AdSize getAdSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels / metrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width);
    }

    /** Whether a photo / file named so was saved to the download folder (name + ".jpg"). */
    public boolean fileExists(Context context, Object name) {
        return new File(Environment.getExternalStorageDirectory() + "/download/" + name + ".jpg").exists();
    }

    /** Whether the notification service (EtkinlikBildirimServisi) is running. */
    public boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (EtkinlikBildirimServisi.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    // endregion

    // region permissions
    public boolean hasStoragePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasCameraPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the camera and storage permissions that are still missing, under requestCode. */
    public void requestPermission(Context context, int requestCode) {
        ArrayList<String> missing = new ArrayList<>();
        if (!hasCameraPermission(context)) {
            missing.add(Manifest.permission.CAMERA);
        }
        if (!hasStoragePermission(context)) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!missing.isEmpty() && context instanceof Activity) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    /** Explains which access is missing (1 camera, 2 storage) and offers to ask for it. */
    public void showAccessInfo(Context context, int kind) {
        new AlertDialog.Builder(context)
                .setTitle("İzin Gerekli")
                .setMessage(kind == 1 ? "Fotoğraf çekebilmek için kamera izni vermelisiniz."
                        : "Fotoğrafı kaydedebilmek için depolama izni vermelisiniz.")
                .setPositiveButton("İzin Ver", (dialog, which) -> requestPermission(context, kind))
                .setNegativeButton("İptal", (dialog, which) -> dialog.cancel())
                .show();
    }
    // endregion

    // region menu actions
    /**
     * Opens the settings screen. code is the calling screen's code, which AyarlarActivity reads as
     * "SA" to reopen that screen on back; the caller is finished so settings is the task root.
     */
    public void openSettings(Context context, String code) {
        Intent intent = new Intent(context, AyarlarActivity.class);
        intent.putExtra("SA", code);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Settings from a screen without a code of its own: back then goes to the profile ("1"). */
    public void openSettings(Activity activity) {
        openSettings(activity, "1");
    }

    /** The live support screen. */
    public void openSupport(Activity activity) {
        activity.startActivity(new Intent(activity, CanliDestekActivity.class));
    }

    /** The home screen (profile); the caller is closed. */
    public void openProfile(Activity activity) {
        activity.startActivity(new Intent(activity, ProfilActivity.class));
        activity.finish();
    }

    public void openSearch(Activity activity) {
        activity.startActivity(new Intent(activity, AramaActivity.class));
    }

    /** Favourites live in the shared files module. */
    public void openFavorites(Activity activity) {
        activity.startActivity(new Intent(activity, DosyalarimActivity.class));
    }

    /** All lessons' files: the search screen. */
    public void openAllLessons(Activity activity) {
        openSearch(activity);
    }

    /** The class roster (classes and students are kept there). */
    public void openClassSettings(Activity activity) {
        Intent intent = new Intent(activity, com.zenvoro.evraklarimyanimda.Ekranlar.SinifimActivity.class);
        intent.putExtra("RAPOR_RUMUZ", "");
        activity.startActivity(intent);
    }

    /** The personal weekly view (BanaOzel), started as from the profile. */
    public void openSmartAssistant(Activity activity) {
        Intent intent = new Intent(activity, BanaOzel.class);
        intent.putExtra("SB", "1");
        activity.startActivity(intent);
    }

    /** The personal weekly view, which shows the calendar week from "takvim" / "ozeltakvim". */
    public void openCustomCalendar(Activity activity) {
        openSmartAssistant(activity);
    }

    /** The purchase screen (no-ads / pro). */
    public void removeAds(Activity activity) {
        activity.startActivity(new Intent(activity, SatinAlmaActivity.class));
    }

    public void removeAds() {
        removeAds((Activity) context);
    }

    /** The store page of the app. */
    public void rateApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /** The store page, from a screen that passes its code. */
    public void rateApp(Activity activity, String code) {
        rateApp(activity);
    }

    /** Shares the app's store link. */
    public void shareApp(Activity activity) {
        share(activity, "Öğretmen K12 uygulamasını deneyin: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    public void shareApp() {
        shareApp((Activity) context);
    }

    /** Shares the user's invite code with the app's store link. */
    public void shareReferenceCode(Activity activity, String code) {
        share(activity, "Davet kodum: " + formatWithSeparator(code, 3, "-")
                + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    private static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Paylaş"));
    }

    /** A feedback e-mail: the mail app opens with the subject set. */
    public void sendFeedbackEmail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Öğretmen K12 Görüş ve Öneri");
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(activity, "E-posta uygulaması bulunamadı", Toast.LENGTH_SHORT).show();
        }
    }

    public void sendFeedbackEmail() {
        sendFeedbackEmail((Activity) context);
    }

    /** The app's name and version. */
    public void openInfoPage(Activity activity) {
        String version = "";
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage("Sürüm " + version)
                .setPositiveButton("Tamam", (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void openInfoPage() {
        openInfoPage((Activity) context);
    }

    /** Signs out and opens the login screen. */
    public void logout(Activity activity) {
        FirebaseAuth.getInstance().signOut();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("GelenKayit_Turu", "0");
        activity.startActivity(intent);
        activity.finish();
    }

    public void logout() {
        logout((Activity) context);
    }

    /** Closes every screen of the app. */
    public void exitApp() {
        ((Activity) context).finishAffinity();
    }

    /** Drops what this device keeps for the signed-out user (preferences and cached photos). */
    public void clearLocalData(Activity activity) {
        activity.getSharedPreferences(LocalCacheHelper.PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** A signed-out user can't stay on a signed-in screen: send them to login. */
    public void applyScreenChecks(Activity activity) {
        if (FirebaseAuth.getInstance().getCurrentUser() == null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("GelenKayit_Turu", "0");
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public void warnNoStudentSelected() {
        Toast.makeText(context, "Lütfen önce öğrenci seçiniz", Toast.LENGTH_SHORT).show();
    }

    /** Full screen on / off for the study timetable. */
    public void toggleCarsaf(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if ((params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Switches the app between night and day mode. */
    public void toggleNightMode(Activity activity) {
        UiModeManager manager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        boolean night = manager.getNightMode() == UiModeManager.MODE_NIGHT_YES;
        manager.setApplicationNightMode(night ? UiModeManager.MODE_NIGHT_NO : UiModeManager.MODE_NIGHT_YES);
        activity.recreate();
    }

    /** Upload: lets the user pick the file to share (result under requestCode). */
    public void startUpload(Activity activity, int requestCode, Object key, String extra) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "Dosya Seçiniz"), requestCode);
    }
    // endregion

    // region modules and the "guvenlik" entries (n -> goster, sayfaadi, mesaj)
    /**
     * Opens a module screen with one extra (name -> value): 5 the class roster (the class to show
     * under the name LocalCacheHelper.moduleKey), 8 the curriculum outcomes (SK "2": back returns
     * to the personal view).
     */
    public void openModule(Context context, int module, Object extraName, String extraValue) {
        Intent intent;
        if (module == 5) {
            intent = new Intent(context, com.zenvoro.evraklarimyanimda.Ekranlar.SinifimActivity.class);
            intent.putExtra("RAPOR_RUMUZ", "");
        } else if (module == 8) {
            intent = new Intent(context, com.zenvoro.evraklarimyanimda.Ekranlar.KazanimlarActivity.class);
        } else {
            return;
        }
        intent.putExtra(String.valueOf(extraName), extraValue);
        context.startActivity(intent);
    }

    /** Shows the announcement kept in "guvenlik" entry n when it is switched on (goster "1"). */
    public void showAnnouncement(Activity activity, int entry, Object pageName, String extra) {
        moduleEntry(entry).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if ("1".equals(snapshot.child("goster").getValue()) && snapshot.child("mesaj").getValue() != null && !activity.isFinishing()) {
                    new AlertDialog.Builder(activity)
                            .setTitle("Duyuru")
                            .setMessage(String.valueOf(snapshot.child("mesaj").getValue()))
                            .setPositiveButton("Tamam", (dialog, which) -> dialog.dismiss())
                            .show();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /** Shares the user's own record ("users/uid") as text. */
    public void exportData(Activity activity, int entry, Object pageName, String userKind) {
        FirebaseDatabase.getInstance().getReference("users").child(uid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        StringBuilder text = new StringBuilder();
                        for (DataSnapshot field : snapshot.getChildren()) {
                            text.append(field.getKey()).append(": ").append(field.getValue()).append('\n');
                        }
                        share(activity, text.toString());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
    }

    /** Keeps a value on the device under the key (entry 21: the last annual plan opened). */
    public void saveEntry(Context context, int entry, Object key, String value) {
        context.getSharedPreferences(LocalCacheHelper.PREFS, Context.MODE_PRIVATE).edit()
                .putString(key + "_" + entry, value).apply();
    }

    private static DatabaseReference moduleEntry(int entry) {
        return FirebaseDatabase.getInstance().getReference("guvenlik").child(String.valueOf(entry));
    }

    // endregion

    // region panels of this package
    /** The add-reminder dialog. */
    public void openNotes() {
        new AddReminderListener(this).onClick(null);
    }

    /**
     * The reminders still to come and the guidance appointments, with an add button;
     * the list follows the data, so a completed row disappears.
     */
    public void openMemories(Activity activity) {
        Dialog dialog = new Dialog(activity);
        View panel = LayoutInflater.from(activity).inflate(R.layout.reminder_panel, null);
        ListView listView = panel.findViewById(R.id.reminderList);
        RelativeLayout emptyLayout = panel.findViewById(R.id.reminderEmpty);
        ProgressBar progressBar = panel.findViewById(R.id.reminderProgress);
        panel.findViewById(R.id.reminderAdd).setOnClickListener(new AddReminderListener(this));
        panel.findViewById(R.id.reminderClose).setOnClickListener(v -> dialog.dismiss());
        NotificationLoadListener listener = new NotificationLoadListener(this, new ArrayList(), new ArrayList(), new ArrayList(),
                new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(),
                emptyLayout, progressBar, listView);
        DatabaseReference reminders = getRemindersRef(this);
        reminders.addValueEventListener(listener);
        dialog.setOnDismissListener(d -> reminders.removeEventListener(listener));
        dialog.setContentView(panel);
        dialog.show();
    }

    /** The workplaces (at most 4) with the form to add one. */
    public void openWorkplaceSettings(Activity activity) {
        registrationPanel = new RegistrationPanel(activity, this);
        registrationPanel.show();
    }

    /** From the settings menu: the workplace panel. */
    public void openPlanning(Activity activity, String code) {
        openWorkplaceSettings(activity);
    }

    /** Reloads the open workplace panel after a change. */
    public void refresh(Context context) {
        if (registrationPanel != null) {
            registrationPanel.load();
        }
    }
    // endregion

    /** The value saveEntry kept for the entry (entry 21: the last annual plan opened), null when none. */
    public String readEntry(Context context, int entry, Object key) {
        return context.getSharedPreferences(LocalCacheHelper.PREFS, Context.MODE_PRIVATE).getString(key + "_" + entry, null);
    }
}
