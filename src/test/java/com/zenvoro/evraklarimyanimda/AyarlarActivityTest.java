/*
 * Drives the settings screen (AyarlarActivity) under Robolectric against the data store prepared
 * by TestKit.setUp. Each test signs up a user, seeds branches, clubs and a profile, opens the
 * screen with a caller code in the "SA" extra, and acts on its views. It then reads back stored
 * records, toasts and started intents. The open, confirm and redeem helpers end with settle(), so
 * later reads see the screen's finished work. The tests cover profile editing, the role-dependent
 * layout, notification and photo switches, invite codes and quota rewards, sharing, export,
 * sign-out and back-key routing.
 */
package com.zenvoro.evraklarimyanimda;

import static com.zenvoro.evraklarimyanimda.TestKit.get;
import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.press;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.settle;
import static com.zenvoro.evraklarimyanimda.TestKit.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.zenvoro.evraklarimyanimda.CanliDestek.CanliDestekActivity;
import com.zenvoro.evraklarimyanimda.Ekranlar.BanaOzel;
import com.zenvoro.evraklarimyanimda.Ekranlar.DersProgramiActivity;
import com.zenvoro.evraklarimyanimda.KitaplikModulu.KitaplikActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.zenvoro.evraklarimyanimda.Servisler.EtkinlikBildirimServisi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Settings and the back key. */
@RunWith(RobolectricTestRunner.class)
public class AyarlarActivityTest {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards; setUp hands it to
     * TestKit.setUp.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    /**
     * Id returned by signUp; the per-user paths the tests read under users/, kota/, davet/,
     * dersprogrami/ and dersprogramiYedek/ are keyed by it.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // The environment must exist before signUp, and the branch and club lists are seeded
        // before any test opens the screen, whose spinners the edit test selects from.
        app = TestKit.setUp(tmp);
        uid = signUp("ogretmen@okul.com", "gizli123");
        put("branslar/1", "Matematik");
        put("branslar/2", "Fizik");
        put("kulupler/1", "Satranç");
        put("kulupler/2", "Müzik");
        // Every test starts with kayitTuru "1", the layout where the branch spinner, photo switch
        // and logout button are visible; studentSeesOnlyTheNameFields rewrites it as "2".
        user("1");
    }

    /**
     * Rewrites the profile record with fixed values and the given kayitTuru. The switch tests
     * start from known values: bildirim "0" before it is turned on, ogrenciFoto "1" before it is
     * turned off.
     */
    private void user(String type) {
        put("users/" + uid, map("brans", "0", "bildirim", "0", "ogrenciFoto", "1", "kayitTuru", type,
                "user_adi", "Ayşe", "user_soyadi", "Yılmaz", "haftalikderssaati", "30"));
    }

    /**
     * Launches the screen as if called from the screen that code identifies;
     * backKeyReturnsToTheCallingScreen shows which codes lead where. setup() runs create, start
     * and resume before settle().
     */
    private AyarlarActivity open(String code) {
        Intent intent = new Intent(app, AyarlarActivity.class);
        intent.putExtra("SA", code);
        AyarlarActivity activity = Robolectric.buildActivity(AyarlarActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Accepts the confirmation dialog raised by the save and Excel sign-out buttons, then settles
     * so the write it triggers is stored before any assertion.
     */
    private static void confirm() {
        press(AlertDialog.BUTTON_POSITIVE);
        settle();
    }

    @Test
    public void editProfileSavesNameBranchAndClub() {
        // Spinner positions are checked against the seeded lists: branch position 2 must save
        // "Fizik" and club position 1 must save "Müzik".
        AyarlarActivity activity = open("1");
        ((EditText) activity.findViewById(R.id.AyarlarCB_AdAcılır_LnrLyt)).setText("Fatma");
        ((EditText) activity.findViewById(R.id.AyarlarCB_SoyadAcılır_LnrLyt)).setText("Kaya");
        ((Spinner) activity.findViewById(R.id.AyarlarSpnrSecici_ctrVw)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.AyarlarSpnrSecici_ClupVw)).setSelection(1);
        settle();
        activity.findViewById(R.id.AyarlarKaydet_ctrVw).performClick();
        // The new name, surname, brans and kulup are expected in the profile only after confirm(),
        // together with the "Kayıt Başarılı" toast.
        confirm();

        Map user = (Map) get("users/" + uid);
        assertEquals("Fatma", user.get("user_adi"));
        assertEquals("Kaya", user.get("user_soyadi"));
        assertEquals("Fizik", user.get("brans"));
        assertEquals("Müzik", user.get("kulup"));
        assertEquals("Kayıt Başarılı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentSeesOnlyTheNameFields() {
        // Rewriting the profile as kayitTuru "2" before open gives the reduced layout: branch
        // spinner, photo switch and logout hidden, with save still shown.
        user("2");
        AyarlarActivity activity = open("1");
        assertEquals(View.GONE, activity.findViewById(R.id.AyarlarSpnrSecici_ctrVw).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Ayarlar_ZoomSwt_Switch).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.AyarlarKaydet_ctrVw).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.AyarlarCikisYap_ctrVw).getVisibility());
    }

    @Test
    public void notificationSwitchStoresTheChoiceAndRunsTheService() {
        AyarlarActivity activity = open("1");
        Switch notifications = activity.findViewById(R.id.Ayarlar_BildirimSwt_Switch);
        // Each change of the switch writes bildirim as "1" or "0" and starts or stops
        // EtkinlikBildirimServisi. getNextStartedService and getNextStoppedService read what the
        // shadow application recorded.
        notifications.setChecked(true);
        settle();
        assertEquals("1", get("users/" + uid + "/bildirim"));
        assertEquals(EtkinlikBildirimServisi.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        notifications.setChecked(false);
        settle();
        assertEquals("0", get("users/" + uid + "/bildirim"));
        assertEquals(EtkinlikBildirimServisi.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void studentPhotoSwitchStoresTheChoice() {
        AyarlarActivity activity = open("1");
        Switch photos = activity.findViewById(R.id.Ayarlar_ZoomSwt_Switch);
        assertEquals(View.VISIBLE, photos.getVisibility());
        // Turning the switch off must store "0" over the seeded "1".
        photos.setChecked(false);
        settle();
        assertEquals("0", get("users/" + uid + "/ogrenciFoto"));
    }

    @Test
    public void ownInviteCodeIsCreatedAndDrawnAsQr() {
        AyarlarActivity activity = open("1");
        // With no davetkodu entries, opening the screen creates one at index 1 for this user. Its
        // 10-character code is shown in 3-3-3-1 groups, e.g. "1112223334" as "111-222-333-4", and
        // drawn as a QR image.
        Map entry = (Map) get("davetkodu/1");
        assertEquals(uid, entry.get("refuid"));
        String code = (String) entry.get("refkodu");
        assertEquals(10, code.length());
        assertEquals(code.substring(0, 3) + "-" + code.substring(3, 6) + "-" + code.substring(6, 9) + "-" + code.substring(9),
                ((TextView) activity.findViewById(R.id.AyarlarCB_DavetKoduGoster_TextVw)).getText().toString());
        ImageView qr = activity.findViewById(R.id.AyarlarCB_DavetQRKodu_imgVw);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertNotNull(qr.getDrawable());
        // One open creates a single entry, so index 2 stays empty.
        assertNull(get("davetkodu/2"));
    }

    private void redeem(AyarlarActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.AyarlarCB_DavetKoduKullan_LnrLyt)).setText(code);
        activity.findViewById(R.id.AyarlarCB_DavetKoduKullan_btn).performClick();
        settle();
    }

    @Test
    public void friendsCodeGivesTheFriend5MbOnceAndOwnCodeIsRefused() {
        // Index 1 belongs to another user here, so this user's own code is created at index 2.
        // arkadas starts with max 52428800 bytes (50 MB) and kota 40000000.
        put("davetkodu/1/refuid", "arkadas");
        put("davetkodu/1/refkodu", "1112223334");
        put("kota/arkadas/max", "52428800");
        put("kota/arkadas/kota", "40000000");
        AyarlarActivity activity = open("1");
        String own = (String) get("davetkodu/2/refkodu");

        // Redeeming one's own code and redeeming an unknown code are each refused with their own
        // toast.
        redeem(activity, own);
        assertEquals("Referans Kodu Sana Ait", ShadowToast.getTextOfLatestToast());
        redeem(activity, "9998887776");
        assertEquals("Hatalı Referans Kodu", ShadowToast.getTextOfLatestToast());

        // the code as the profile shows it, with dashes
        redeem(activity, "111-222-333-4");
        // The dashed form is accepted and the used code is recorded under davet/uid. Both max and
        // kota of the code's owner grow by 5242880 bytes: 52428800 + 5242880 = 57671680 and
        // 40000000 + 5242880 = 45242880.
        assertEquals("Kayıt Yapıldı", ShadowToast.getTextOfLatestToast());
        assertEquals("1112223334", get("davet/" + uid + "/refkodu"));
        assertEquals("57671680", get("kota/arkadas/max"));
        assertEquals("45242880", get("kota/arkadas/kota"));

        // A second redemption by the same user is refused, so the owner's max stays at 57671680
        // and is not raised again.
        redeem(activity, "1112223334");
        assertEquals("Referans Kodunu Daha Önce Kullandınız!", ShadowToast.getTextOfLatestToast());
        assertEquals("57671680", get("kota/arkadas/max"));
    }

    @Test
    public void referralRewardStopsAtThe500MbCap() {
        put("davetkodu/1/refuid", "arkadas");
        put("davetkodu/1/refkodu", "1112223334");
        // The owner is already at 524288000 bytes (500 MB), so a valid redemption must leave max
        // and kota unchanged rather than raising max to 529530880.
        put("kota/arkadas/max", "524288000");
        put("kota/arkadas/kota", "500000000");
        redeem(open("1"), "1112223334");
        assertEquals("524288000", get("kota/arkadas/max"));
        assertEquals("500000000", get("kota/arkadas/kota"));
    }

    @Test
    public void shareSendsTheOwnCode() {
        AyarlarActivity activity = open("1");
        // The code created on open at davetkodu/1 must appear in dashed form in the shared text.
        // The click starts a chooser whose EXTRA_INTENT holds the actual send intent.
        String code = (String) get("davetkodu/1/refkodu");
        activity.findViewById(R.id.AyarlarUygulamaPaylas_ctrVw).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(code.substring(0, 3) + "-" + code.substring(3, 6)));
    }

    @Test
    public void rateOpensTheStorePage() {
        AyarlarActivity activity = open("1");
        activity.findViewById(R.id.AyarlarAppPuanla_ctrVw).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.evraklarimyanimda", market.getDataString());
    }

    @Test
    public void exportSharesTheUserRecordWhenAllowed() {
        // Seeding guvenlik/28 with goster "1" and sayfaadi "bilgidisariaktar" lets the export run.
        // The shared text lists profile fields as "key: value" entries such as "user_adi: Ayşe".
        put("guvenlik/28/goster", "1");
        put("guvenlik/28/sayfaadi", "bilgidisariaktar");
        AyarlarActivity activity = open("1");
        activity.findViewById(R.id.Ayarlar_BilgiDisariAktar_ctrVw).performClick();
        settle();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("user_adi: Ayşe"));
    }

    @Test
    public void signOutBacksUpTheTimetableAndOpensLogin() {
        // One timetable cell, key "2,3", is filled before opening, so the backup can be checked
        // for a real lesson next to empty cells.
        put("dersprogrami/" + uid + "/2,3", "Fizik,9B");
        AyarlarActivity activity = open("1");
        // The Excel sign-out asks for confirmation, then copies the timetable to
        // dersprogramiYedek/uid along with lesson hours, kayitTuru, name and surname, signs out
        // and opens LoginActivity.
        activity.findViewById(R.id.AyarlarCikisYap_Excel_ctrVw).performClick();
        confirm();

        Map backup = (Map) get("dersprogramiYedek/" + uid);
        // The backup holds 88 entries, the four YEDEK fields included; cells without a lesson,
        // such as "7,12", are written as "0,0".
        assertEquals(88, backup.size());
        assertEquals("Fizik,9B", backup.get("2,3"));
        assertEquals("0,0", backup.get("7,12"));
        assertEquals("30", backup.get("DERSSAATIYEDEK"));
        assertEquals("1", backup.get("KAYITTURUYEDEK"));
        assertEquals("Ayşe", backup.get("AdYEDEK"));
        assertEquals("Yılmaz", backup.get("SoyadYEDEK"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void plainLogoutSignsOut() {
        AyarlarActivity activity = open("1");
        // Unlike the Excel variant, this button signs out and opens login with no confirmation
        // dialog.
        activity.findViewById(R.id.AyarlarCikisYap_ctrVw).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingQuotaIsCreatedWith50Mb() {
        // A user without kota/uid gets one created on open, with max and kota both 52428800 bytes
        // (50 × 1024 × 1024).
        open("1");
        assertEquals("52428800", get("kota/" + uid + "/max"));
        assertEquals("52428800", get("kota/" + uid + "/kota"));
    }

    @Test
    public void backKeyReturnsToTheCallingScreen() {
        // Each pair is a caller code and the screen the back key must open. "11vv" is the code
        // CanliDestekActivity sends, and "77" leads to ProfilActivity just as "1" does.
        String[][] routes = {{"1", ProfilActivity.class.getName()}, {"5", DersProgramiActivity.class.getName()},
                {"9", KitaplikActivity.class.getName()}, {"11vv", CanliDestekActivity.class.getName()}, {"77", ProfilActivity.class.getName()}};
        for (String[] route : routes) {
            AyarlarActivity activity = open(route[0]);
            // onKeyDown is called directly with a back-key down event; the next started intent
            // shows which screen was opened.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(route[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuOpensThePersonalView() {
        AyarlarActivity activity = open("1");
        // The akilli asistan item opens BanaOzel and passes "1" in the "SB" extra.
        shadowOf(activity).clickMenuItem(R.id.menu_akilli_asistan);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BanaOzel.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("SB"));
    }
}
