/*
 * Drives the home screen ProfilActivity against seeded database records. setUp signs up a teacher
 * and writes one guvenlik record per module in MODULES, two notices and a teacher user record.
 * Each test then changes some records and opens a fresh screen. Assertions read on-screen text and
 * visibility, the records the screen writes back (invite code, quota), toasts, dialogs, and the
 * intents started by panels, the menu and the reminder service. Because each open() reads the
 * records again, toggling a module between two opens changes what the second one shows.
 */
package com.zenvoro.evraklarimyanimda.Kullanici;

import static com.zenvoro.evraklarimyanimda.TestKit.get;
import static com.zenvoro.evraklarimyanimda.TestKit.idle;
import static com.zenvoro.evraklarimyanimda.TestKit.latestDialog;
import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.signUp;
import static com.zenvoro.evraklarimyanimda.TestKit.start;
import static com.zenvoro.evraklarimyanimda.TestKit.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zenvoro.evraklarimyanimda.AyarlarActivity;
import com.zenvoro.evraklarimyanimda.CanliDestek.CanliDestekActivity;
import com.zenvoro.evraklarimyanimda.CyrovioModulu.CyrovioOgretmenModulu;
import com.zenvoro.evraklarimyanimda.DosyaPaylasimModulu.DosyalarimActivity;
import com.zenvoro.evraklarimyanimda.Ekranlar.BanaOzel;
import com.zenvoro.evraklarimyanimda.Ekranlar.DersProgramiActivity;
import com.zenvoro.evraklarimyanimda.Ekranlar.OgrenciSinavTakvimi;
import com.zenvoro.evraklarimyanimda.Ekranlar.SinifimActivity;
import com.zenvoro.evraklarimyanimda.KitaplikModulu.KitaplikActivity;
import com.zenvoro.evraklarimyanimda.OdevTakipModulu.NotGirisiActivity;
import com.zenvoro.evraklarimyanimda.OgrenciModulleri.SinavKonuDagilimlari;
import com.zenvoro.evraklarimyanimda.OptikFormModulu.OptikFormActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.RehberlikModulu.GorusmeKayitActivity;
import com.zenvoro.evraklarimyanimda.SatinAlmaActivity;
import com.zenvoro.evraklarimyanimda.Servisler.EtkinlikBildirimServisi;
import com.zenvoro.evraklarimyanimda.SinifModulu.OturmaPlaniActivity;
import com.zenvoro.evraklarimyanimda.TestKit;
import com.zenvoro.evraklarimyanimda.YillikPlanModulu.YillikPlanActivity;

import app.appointment.DateHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The home screen: header, invite code, share counts, quota, module gating, panels, coaching, menu, service. */
@RunWith(RobolectricTestRunner.class)
public class ProfilActivityTest {

    /** "guvenlik" entries 1..26 by page name (20 is the announcement, kept off). */
    private static final List<String> MODULES = Arrays.asList(
            "dosyalarim", "paylasimistatistik", "gorusmekayit", "notgirisi", "sinifim", "kitaplik", "banaozel",
            "kazanimlar", "dersprogrami", "ucretlikocluk", "bos11", "optikform", "bos13", "bos14", "bos15", "bos16",
            "ogretmenduyuru", "yillikplan", "oturmaplani", "duyuru", "bos21", "bos22", "bos23", "bos24",
            "ogrenciduyuru", "cyrovio");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * app gives the test access to the application's service queue and to DateHelper, and uid is
     * the key of every per-user path.
     */
    private Application app;
    private String uid;

    @Before
    public void setUp() throws Exception {
        app = TestKit.setUp(tmp);
        uid = signUp("ogretmen@okul.com", "gizli123");
        // Every module is shown except duyuru and ucretlikocluk. With ucretlikocluk off, the
        // coaching panel skips the purchase prompt, as the coaching tests show.
        for (String module : MODULES) module(module, !module.equals("duyuru") && !module.equals("ucretlikocluk"));
        // Notices 17 and 25 are the teacher and student announcement texts, which the home screen
        // shows in quotes.
        put("guvenlik/17/mesaj", "Öğretmenlere duyuru");
        put("guvenlik/25/mesaj", "Öğrencilere duyuru");
        user("1");
    }

    private void module(String name, boolean shown) {
        // The record number is the position in MODULES plus one, so dosyalarim is guvenlik/1 and
        // cyrovio is guvenlik/26. The mesaj "<name> kapalı" is the toast a hidden module shows. A
        // name that is not in MODULES would be written to guvenlik/0.
        put("guvenlik/" + (MODULES.indexOf(name) + 1), map("sayfaadi", name, "goster", shown ? "1" : "0", "mesaj", name + " kapalı"));
    }

    /** The record LoginActivity and UyelikTurEkrani leave for a user of the given type. */
    private void user(String type) {
        // In these tests kayitTuru "1" is a teacher and "2" is a student. bildirim "0" keeps the
        // reminder service off, nobetgunum "3" is shown as Çarşamba, and rumuz is shown
        // upper-cased.
        Map<String, Object> user = map("bildirim", "0", "ogrenciFoto", "1", "rumuz", "ayse", "kayitTuru", type,
                "user_adi", "Ayşe", "user_soyadi", "Yılmaz", "nobetgunum", "3");
        // The remaining profile fields are all written as "0".
        for (String key : new String[]{"profilResmi", "brans", "sinif", "sube", "oturmaPlani"}) user.put(key, "0");
        // The whole record is replaced, so calling user() again resets any field a test has
        // changed.
        put("users/" + uid, user);
    }

    private ProfilActivity open() {
        return start(ProfilActivity.class, null);
    }

    /** Taps a panel on a fresh home screen and gives the screen it opened (null when none). */
    private Intent tap(int panel) {
        // A fresh screen per tap keeps the intent started by one panel from leaking into the next
        // check.
        ProfilActivity activity = open();
        activity.findViewById(panel).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Returns null for a null intent, so a panel that starts nothing can be compared to null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void headerShowsWeekDutyDayGuidanceClassAndNickname() {
        // Uses the same DateHelper week value the screen reads, so the seeded calendar covers the
        // current week whatever day the test runs.
        String week = (String) new DateHelper(app).getDateInfo().get(1);
        // The current week is stored under key 2 of term 1, between the start and end dates, so
        // the header reads "1. Dönem 2. Hafta".
        put("takvim/1", map("1", "01-09-2000", "2", week, "3", "15-09-2000"));
        put("takvim/2/1", "01-02-2001");
        put("takvim/2/2", "08-02-2001");
        // A guidance class "1,5,A" at the named school makes the assignment line read "Atatürk
        // İlkokulu 5A".
        put("users/" + uid + "/sinif", "1,5,A");
        put("gorevyeri/" + uid + "/1/gorevyeri", "Atatürk İlkokulu");
        put("gorevyeri/" + uid + "/1/goster", "1");
        put("sinifim/" + uid + "/1/goster", "1");
        put("sinifim/" + uid + "/1/sinifi", "1,5,A");

        ProfilActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.weekGrid_1e3).getVisibility());
        assertTrue(textOf(activity, R.id.shareCountText_685).endsWith("1. Dönem 2. Hafta"));
        // weekLabel4 shows the current week, 2, and weekLabel1 shows week 4.
        assertEquals("2.\nHafta", textOf(activity, R.id.weekLabel4_657));
        assertEquals("4.\nHafta", textOf(activity, R.id.weekLabel1_654));
        assertEquals("Nöbet Günüm : Çarşamba", textOf(activity, R.id.dutyDayText_5b3));
        assertEquals("Rehberlik Sınıfım\nAtatürk İlkokulu 5A", textOf(activity, R.id.assignmentText_63f));
        assertTrue(textOf(activity, R.id.classText_5d2).startsWith("AYSE\n"));
    }

    @Test
    public void holidayWeekShowsTheNoteOrIyiTatiller() {
        // Only the term start is stored, so the current week has no calendar entry. The week grid
        // hides and the default holiday text appears.
        put("takvim/1/1", "01-09-2000");
        ProfilActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.weekGrid_1e3).getVisibility());
        assertTrue(textOf(activity, R.id.shareCountText_685).endsWith("\nİyi Tatiller Öğretmenim"));
        assertEquals("İyi Tatiller", textOf(activity, R.id.downloadCountText_686));

        String week = (String) new DateHelper(app).getDateInfo().get(1);
        // An ozeltakvim entry for the current week replaces the default holiday text with its own
        // text.
        put("ozeltakvim/" + week, "Ara Tatil");
        assertTrue(textOf(open(), R.id.shareCountText_685).endsWith("\nAra Tatil"));
    }

    @Test
    public void inviteCodeIsCreatedOnceAndShownUnderTheNickname() {
        // Slot 1 belongs to another user, so the screen must add this user's code at slot 2 rather
        // than overwrite slot 1.
        put("davetkodu/1/refuid", "baskaKullanici");
        put("davetkodu/1/refkodu", "1112223334");
        ProfilActivity activity = open();

        Map entry = (Map) get("davetkodu/2");
        assertEquals(uid, entry.get("refuid"));
        assertEquals("ogretmen@okul.com", entry.get("refemail"));
        assertEquals("Ayşe", entry.get("user_adi"));
        assertEquals("Yılmaz", entry.get("user_soyadi"));
        assertEquals("1", entry.get("kayitTuru"));
        String code = (String) entry.get("refkodu");
        assertEquals(10, code.length());
        // The ten-digit code is shown in groups of 3-3-3-1 under the upper-cased nickname. For
        // example, 1112223334 is shown as 111-222-333-4.
        assertEquals("AYSE\n" + code.substring(0, 3) + "-" + code.substring(3, 6) + "-" + code.substring(6, 9) + "-" + code.substring(9),
                textOf(activity, R.id.classText_5d2));

        // A second open must reuse the existing code and not add slot 3.
        open();
        assertNull(get("davetkodu/3"));
    }

    @Test
    public void shareStatisticsCountFilesDownloadsAndOwnPending() {
        // An approved file sent by another user, with 5 downloads.
        Map<String, Object> approved = map("goster", "1", "onay", "1", "gonderen", "baskaKullanici", "indirmeSayisi", "5");
        put("dosyalarK/1", approved);
        // A copy turned into this user's own pending file, with 2 downloads.
        Map<String, Object> pending = new HashMap<>(approved);
        pending.put("onay", "0");
        pending.put("gonderen", uid);
        pending.put("indirmeSayisi", "2");
        put("dosyalarK/2", pending);

        ProfilActivity activity = open();
        // Only the approved file counts as a share. Downloads add up over both files, 5 + 2 = 7,
        // and the user's own unapproved file counts as one pending.
        assertEquals("1 Paylaşım 7 İndirme \nOnay Bekleyen : 1", textOf(activity, R.id.fileCountText_55f));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fileCountText_55f).getVisibility());

        // Hiding the statistics module hides this line on the next open.
        module("paylasimistatistik", false);
        assertEquals(View.GONE, open().findViewById(R.id.fileCountText_55f).getVisibility());
    }

    @Test
    public void newUserGets50MbQuotaAndTheBadgeDialogShowsIt() {
        ProfilActivity activity = open();
        Map quota = (Map) get("kota/" + uid);
        // 52428800 bytes is 50 × 1048576, the 50MB the toast names. A new user starts with kota
        // equal to max, and the usage bar reads %0.
        assertEquals("52428800", quota.get("max"));
        assertEquals("52428800", quota.get("kota"));
        assertTrue(ShadowToast.showedToast("Dosya yükleme için 50MB lık alanınız aktifleştirilmiştir."));
        assertEquals("%0", textOf(activity, R.id.usagePercentText_527));

        // Tapping the quota area opens the dialog that describes the quota.
        activity.findViewById(R.id.adContainer_1d3).performClick();
        Dialog dialog = latestDialog();
        assertEquals("Öğretmen K12 uygulaması için kullanabileceğiniz 50 MB alanınız mevcuttur.",
                textOf(dialog, R.id.detailText_5a4));
    }

    @Test
    public void usageBarShowsTheUsedShareOfTheQuota() {
        // With half of max left as kota the bar reads %50, which fits usage as (max − kota) / max:
        // (52428800 − 26214400) / 52428800.
        put("kota/" + uid, map("max", "52428800", "kota", "26214400"));
        ProfilActivity activity = open();
        assertEquals("%50", textOf(activity, R.id.usagePercentText_527));
    }

    /** Opens the quota dialog, takes the offer and watches the rewarded ad. */
    private void watchRewardedAd() {
        ProfilActivity activity = open();
        activity.findViewById(R.id.adContainer_1d3).performClick();
        // latestDialog() is read again after this click because the take button opens a second
        // dialog that holds the ad container.
        latestDialog().findViewById(R.id.takeButton_0ca).performClick();
        idle();
        latestDialog().findViewById(R.id.ad_container).performClick();
        idle();
    }

    @Test
    public void rewardedAdAddsStorage() {
        put("kota/" + uid + "/max", "52428800");
        put("kota/" + uid + "/kota", "41943040");
        watchRewardedAd();
        Map quota = (Map) get("kota/" + uid);
        // The reward can be any of 1, 5, 10, 20 or 50 MB. The test works out the granted amount
        // from the new max and checks that kota grew by the same amount.
        long added = Long.parseLong((String) quota.get("max")) - 52428800L;
        assertTrue(Arrays.asList(1048576L, 5242880L, 10485760L, 20971520L, 52428800L).contains(added));
        assertEquals(41943040L + added, Long.parseLong((String) quota.get("kota")));
    }

    @Test
    public void rewardedAdStopsAtThe500MbCap() {
        // 524288000 is 500 × 1048576, the 500 MB cap. At the cap neither max nor kota changes, and
        // only the cap toast appears.
        put("kota/" + uid + "/max", "524288000");
        put("kota/" + uid + "/kota", "500000000");
        watchRewardedAd();
        assertEquals("524288000", ((Map) get("kota/" + uid)).get("max"));
        assertEquals("500000000", ((Map) get("kota/" + uid)).get("kota"));
        assertTrue(ShadowToast.showedToast("Harika maksimum depolama miktarına ulaştın"));
    }

    @Test
    public void hiddenModuleShowsItsRefusalAndNotices() {
        module("dosyalarim", false);
        ProfilActivity activity = open();
        // Announcement 17 appears in quotes on rehberlikLabel_5c1.
        assertEquals("\"Öğretmenlere duyuru\"", textOf(activity, R.id.rehberlikLabel_5c1));
        activity.findViewById(R.id.filesPanel_0c1).performClick();
        // A tap on a hidden module shows that module's mesaj as a toast and opens no screen.
        assertEquals("dosyalarim kapalı", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Showing the module again takes effect on the fresh screen that tap() opens.
        module("dosyalarim", true);
        assertEquals(DosyalarimActivity.class.getName(), screen(tap(R.id.filesPanel_0c1)));
    }

    @Test
    public void teacherPanelsOpenTheirScreens() {
        // Teachers do not see the shared-files panel.
        assertEquals(View.GONE, open().findViewById(R.id.sharedFilesPanel_0c2).getVisibility());
        assertEquals(BanaOzel.class.getName(), screen(tap(R.id.personalPanel_0d5)));
        Intent roster = tap(R.id.classPanel_114);
        assertEquals(SinifimActivity.class.getName(), screen(roster));
        // The class screen receives the nickname upper-cased.
        assertEquals("AYSE", roster.getStringExtra("RAPOR_RUMUZ"));
        assertEquals(GorusmeKayitActivity.class.getName(), screen(tap(R.id.meetingPanel_0d1)));
        assertEquals(OptikFormActivity.class.getName(), screen(tap(R.id.opticalFormPanel_100)));
        assertEquals(NotGirisiActivity.class.getName(), screen(tap(R.id.gradesPanel_0fa)));
        Intent timetable = tap(R.id.schedulePanel_0af);
        assertEquals(DersProgramiActivity.class.getName(), screen(timetable));
        assertEquals("1", timetable.getStringExtra("SAYFA"));
        assertEquals("1", timetable.getStringExtra("GELEN_KAYIT_TURU"));
        // The goals panel must pass SK "1". Only the extra is checked, not the target screen.
        assertEquals("1", tap(R.id.goalsPanel_09d).getStringExtra("SK"));
        assertEquals(YillikPlanActivity.class.getName(), screen(tap(R.id.annualPlanPanel_124)));
        assertEquals(KitaplikActivity.class.getName(), screen(tap(R.id.libraryPanel_0ef)));
    }

    @Test
    public void seatingPanelOpensThePlanOfTheGuidanceClass() {
        put("users/" + uid + "/sinif", "1,5,A");
        put("gorevyeri/" + uid + "/1/gorevyeri", "Atatürk İlkokulu");
        put("gorevyeri/" + uid + "/1/goster", "1");
        // Two guidance-class rows carry seat numbers 3 and 1. The expected ToplamOgrenci is "3",
        // which is neither their sum, 4, nor the row count, 2.
        for (String[] row : new String[][]{{"1", "3"}, {"2", "1"}}) {
            put("sinifim/" + uid + "/" + row[0] + "/goster", "1");
            put("sinifim/" + uid + "/" + row[0] + "/sinifi", "1,5,A");
            put("sinifim/" + uid + "/" + row[0] + "/oturmaYeri", row[1]);
        }
        Intent plan = tap(R.id.seatingPanel_103);
        assertEquals(OturmaPlaniActivity.class.getName(), screen(plan));
        assertEquals("3", plan.getStringExtra("ToplamOgrenci"));
        assertEquals("Atatürk İlkokulu", plan.getStringExtra("SeciliSinifAdi"));
        assertEquals("1,5,A", plan.getStringExtra("SeciliSinif"));
    }

    @Test
    public void studentPanelsOpenTheirScreens() {
        // Rewrites the stored record as a student before opening the screen.
        user("2");
        ProfilActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.filesPanel_0c1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sharedFilesPanel_0c2).getVisibility());
        assertEquals("\"Öğrencilere duyuru\"", textOf(activity, R.id.guestPanelText_5c2));
        assertEquals(DosyalarimActivity.class.getName(), screen(tap(R.id.sharedFilesPanel_0c2)));
        assertEquals(SinavKonuDagilimlari.class.getName(), screen(tap(R.id.subjectPanel_112)));
        assertEquals(OgrenciSinavTakvimi.class.getName(), screen(tap(R.id.examCalendarPanel_113)));
        assertEquals(DersProgramiActivity.class.getName(), screen(tap(R.id.lessonPlanPanel_0fe)));
        // The empty panel starts nothing.
        assertNull(tap(R.id.emptyPanel_0b0));
    }

    @Test
    public void paidCoachingAsksForThePurchase() {
        // With ucretlikocluk shown, the coaching panel asks for a purchase instead of opening the
        // module.
        module("ucretlikocluk", true);
        ProfilActivity activity = open();
        activity.findViewById(R.id.subPanelA_0fc).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Modül Satın Alımı Gerekiyor", textOf(dialog, R.id.popupbaslik_517));
        // Accepting the dialog opens SatinAlmaActivity with the user's type passed as
        // fiyatlandirmaKayitTuru.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(SatinAlmaActivity.class.getName(), screen(purchase));
        assertEquals("1", purchase.getStringExtra("fiyatlandirmaKayitTuru"));
    }

    @Test
    public void coachingOpensWithTheReferralCodeOrShowsItsRefusal() {
        // An invite record already owned by this user supplies the referral code that is handed to
        // the coaching module.
        put("davetkodu/1/refuid", uid);
        put("davetkodu/1/refkodu", "5556667778");
        Intent coaching = tap(R.id.subPanelA_0fc);
        assertEquals(CyrovioOgretmenModulu.class.getName(), screen(coaching));
        assertEquals("1", coaching.getStringExtra("GelenKayit_Turu"));
        assertEquals("5556667778", coaching.getStringExtra("GelenReferansKodu"));
        assertEquals("Ayşe Yılmaz", coaching.getStringExtra("GelenAdSoyad"));

        // With cyrovio hidden, the same panel only shows its mesaj as a toast.
        module("cyrovio", false);
        assertNull(tap(R.id.subPanelA_0fc));
        assertEquals("cyrovio kapalı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensSupportAndSettings() {
        ProfilActivity activity = open();
        // The menu items are clicked by raw id. The first must start the support screen, and the
        // second the settings screen with SA "1".
        shadowOf(activity).clickMenuItem(2131296313);
        assertEquals(CanliDestekActivity.class.getName(), screen(shadowOf(activity).getNextStartedActivity()));
        shadowOf(activity).clickMenuItem(2131296333);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AyarlarActivity.class.getName(), screen(settings));
        assertEquals("1", settings.getStringExtra("SA"));
    }

    @Test
    public void reminderServiceStartsWhenNotificationsAreOn() {
        open();
        // With bildirim "0" from user(), opening the screen starts no service.
        assertNull(shadowOf(app).getNextStartedService());
        // Turning bildirim on makes the next open start EtkinlikBildirimServisi, which is read
        // from the application's service queue.
        put("users/" + uid + "/bildirim", "1");
        open();
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(EtkinlikBildirimServisi.class.getName(), service.getComponent().getClassName());
    }
}
