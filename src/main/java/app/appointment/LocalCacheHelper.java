package app.appointment;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags the app keeps on the device (SharedPreferences "evraklarim_ayarlar": no_ads,
 * cyrovio_modulu ...), the page names ("sayfaadi") under which the modules are listed in the
 * "guvenlik" data, and the extra names DateHelper's module members use.
 */
public class LocalCacheHelper {

    static final String PREFS = "evraklarim_ayarlar";

    // Module page names, as the "guvenlik" entries list them
    public final String filesModule = "dosyalarim";
    public final String classModule = "sinifim";
    public final String personalModule = "banaozel";
    public final String meetingModule = "gorusmekayit";
    public final String seatingModule = "oturmaplani";
    public final String shareStatsModule = "paylasimistatistik";
    public final String teacherNoticeModule = "ogretmenduyuru";
    public final String studentNoticeModule = "ogrenciduyuru";
    public final String scheduleModule = "dersprogrami";
    public final String paidCoachingModule = "ucretlikocluk";
    public final String coachingModule = "cyrovio";
    public final String opticalFormModule = "optikform";
    public final String libraryModule = "kitaplik";
    public final String goalsModule = "kazanimlar";
    public final String annualPlanModule = "yillikplan";
    public final String gradesModule = "notgirisi";
    /** The coaching report page, which the report screens check before they open. */
    public final String pageName = "koclukrapor";
    /** Extra naming the class the roster opens on (module 5, from a shared file's class link). */
    public final String moduleKey = "SeciliSinif";
    /** Extra naming where the outcomes screen was opened from (module 8, from the personal view). */
    public final String moduleCode = "SK";
    public final String announcementKey = "duyuru";
    /** The export of the user's data from settings (entry 28). */
    public final String cachedData = "bilgidisariaktar";
    /** The upload of a shared file (entry 2). */
    public static final String storedCode = "dosyayukle";
    /** The last annual plan opened (achievement-lesson-class-plan id). */
    public final String storeKey = "sonplan";
    /** 1: only the module entries with goster "1" are allowed; otherwise every listed one. */
    public final int visibilityFilter = 1;

    /** The flags are read and written through the context each call passes. */
    public LocalCacheHelper(Context context) {
    }

    /**
     * Reads or writes a flag: mode 1 stores value under key (and returns it), any other mode
     * returns the stored value, value when none is stored.
     */
    public boolean getBoolean(Context context, String key, boolean value, int mode) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (mode == 1) {
            preferences.edit().putBoolean(key, value).apply();
            return value;
        }
        return preferences.getBoolean(key, value);
    }
}
