/*
 * Robolectric tests for the sign-in screen: each test starts LoginActivity with a GelenKayit_Turu
 * extra and checks where it sends the user. Email and Google sign-in both run a bootstrap that
 * writes default fields under users and a timetable under dersprogrami, restoring values from
 * dersprogramiYedek when that path holds data, and then opens UyelikTurEkrani. The other tests
 * cover the help dialog, the links to the policy, sign-up and password reset, a user already
 * signed in going straight to the chooser, and one full path from sign-up to the profile screen.
 */
package com.zenvoro.evraklarimyanimda.Kullanici;

import static com.zenvoro.evraklarimyanimda.TestKit.get;
import static com.zenvoro.evraklarimyanimda.TestKit.idle;
import static com.zenvoro.evraklarimyanimda.TestKit.latestDialog;
import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.press;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.signUp;
import static com.zenvoro.evraklarimyanimda.TestKit.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.zenvoro.evraklarimyanimda.GizlilikPolActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.TestKit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestKit.setUp(tmp);
    }

    private LoginActivity open() {
        Intent intent = new Intent(app, LoginActivity.class);
        // The extra is 0 here; the tests that expect a different value on the next screen show
        // where the activity replaces it.
        intent.putExtra("GelenKayit_Turu", "0");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Fills both fields and presses the button, then runs idle() so the sign-in outcome has been
     * handled before the caller asserts.
     */
    private void signIn(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        idle();
    }

    @Test
    public void emailSignInFailsOnWrongPasswordThenRunsTheBootstrap() {
        String uid = signUp("ogretmen@okul.com", "gizli123");
        // signUp leaves the new user signed in, and a signed-in user skips the form, so the test
        // signs out before opening the screen.
        FirebaseAuth.getInstance().signOut();
        LoginActivity activity = open();

        signIn(activity, "ogretmen@okul.com", "yanlis99");
        assertTrue(ShadowToast.showedToast("Giriş Yapılamadı!"));
        // A failed sign-in shows a toast and starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        signIn(activity, "ogretmen@okul.com", "gizli123");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UyelikTurEkrani.class.getName(), next.getComponent().getClassName());
        // With no backup, the extra passed on stays the 0 the screen was opened with.
        assertEquals("0", next.getStringExtra("GelenKayit_Turu"));
        Map user = (Map) get("users/" + uid);
        assertEquals("1", user.get("bildirim"));
        assertEquals("1", user.get("baslangic_profil"));
        assertEquals("0", user.get("profilResmi"));
        // With no backup the bootstrap writes a timetable of 56 cells; compare this with the 84
        // cells after a restore below.
        assertEquals(56, ((Map) get("dersprogrami/" + uid)).size());
    }

    @Test
    public void googleSignInResetsTheNameAndRunsTheBootstrap() {
        // The property is set before the screen is opened and before the Google button click that
        // starts the flow.
        System.setProperty("google.signin.account", "ogrenci@gmail.com");
        LoginActivity activity = open();
        activity.findViewById(R.id.glogin_button).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // The Google button starts a request for a result with request code 9001. The test answers
        // it with RESULT_OK and an empty intent to let the flow finish.
        assertEquals(9001, signIn.requestCode);

        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        idle();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // After a Google sign-in the display name is reset to an empty string, and the bootstrap
        // writes ogrenciFoto 1 for this user.
        assertEquals("", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("1", ((Map) get("users/" + uid)).get("ogrenciFoto"));
        assertEquals(UyelikTurEkrani.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bootstrapRestoresTheTimetableBackup() {
        String uid = signUp("ogretmen@okul.com", "gizli123");
        put("users/" + uid + "/brans", "Matematik");
        // The backup holds one timetable cell plus the YEDEK fields that the bootstrap copies into
        // the user record.
        put("dersprogramiYedek/" + uid, map("3,5", "Matematik,5A", "DERSSAATIYEDEK", "30", "AdYEDEK", "Ayşe", "SoyadYEDEK", "Yılmaz",
                "KAYITTURUYEDEK", "1"));
        FirebaseAuth.getInstance().signOut();

        LoginActivity activity = open();
        signIn(activity, "ogretmen@okul.com", "gizli123");

        Map timetable = (Map) get("dersprogrami/" + uid);
        // After a restore the timetable has 84 cells. The backed-up cell 3,5 keeps its value, and
        // other cells, such as 7,12, are filled with 0,0.
        assertEquals(84, timetable.size());
        assertEquals("Matematik,5A", timetable.get("3,5"));
        assertEquals("0,0", timetable.get("7,12"));
        Map user = (Map) get("users/" + uid);
        // brans is reset to 0 even though it was set to Matematik before sign-in.
        assertEquals("0", user.get("brans"));
        // DERSSAATIYEDEK, KAYITTURUYEDEK, AdYEDEK and SoyadYEDEK land in haftalikderssaati,
        // kayitTuru, user_adi and user_soyadi.
        assertEquals("30", user.get("haftalikderssaati"));
        assertEquals("1", user.get("kayitTuru"));
        assertEquals("Ayşe", user.get("user_adi"));
        assertEquals("Yılmaz", user.get("user_soyadi"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UyelikTurEkrani.class.getName(), next.getComponent().getClassName());
        // The restored kayitTuru 1 replaces the 0 the screen was opened with in the extra passed
        // on.
        assertEquals("1", next.getStringExtra("GelenKayit_Turu"));
    }

    @Test
    public void helpOpensAndClosesTheHelpDialog() {
        LoginActivity activity = open();
        activity.findViewById(R.id.helpText).performClick();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.kapatButton).performClick();
        // The dialog's kapatButton dismisses it.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyOpensThePolicy() {
        LoginActivity activity = open();
        activity.findViewById(R.id.privacyText).performClick();
        assertEquals(GizlilikPolActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the policy also finishes the sign-in screen, and the policy screen's back key
        // starts LoginActivity anew.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerOpensSignUp() {
        LoginActivity activity = open();
        activity.findViewById(R.id.registerText).performClick();
        assertEquals(UyelikActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordOpensReset() {
        LoginActivity activity = open();
        activity.findViewById(R.id.forgotPasswordText).performClick();
        assertEquals(ParolaSifirlaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesStraightToTheTypeChooser() {
        // signUp leaves the user signed in, so opening the screen skips the form. It starts the
        // chooser during setup and passes the extra 1 through unchanged.
        signUp("ogretmen@okul.com", "gizli123");
        Intent intent = new Intent(app, LoginActivity.class);
        intent.putExtra("GelenKayit_Turu", "1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UyelikTurEkrani.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("GelenKayit_Turu"));
    }

    /** Issue check: sign up, sign in (one wrong password), bootstrap, choose teacher, then the home screen. */
    @Test
    public void signUpSignInChooseTeacherReachesProfile() {
        LoginActivity login = open();
        login.findViewById(R.id.registerText).performClick();
        // Each screen is built from the intent the previous one started, so extras travel as the
        // running app would pass them.
        UyelikActivity signUp = Robolectric.buildActivity(UyelikActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) signUp.findViewById(R.id.email)).setText("yeni@okul.com");
        ((EditText) signUp.findViewById(R.id.password)).setText("gizli123");
        signUp.findViewById(R.id.register_button).performClick();
        idle();

        // After a successful sign-up the sign-up screen starts LoginActivity, and that intent
        // builds the next sign-in screen.
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(signUp).getNextStartedActivity()).setup().get();
        signIn(login, "yeni@okul.com", "yanlis99");
        assertTrue(ShadowToast.showedToast("Giriş Yapılamadı!"));
        signIn(login, "yeni@okul.com", "gizli123");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        UyelikTurEkrani chooser = start(UyelikTurEkrani.class, shadowOf(login).getNextStartedActivity());
        ((CheckBox) chooser.findViewById(R.id.teacherCheckBox_147)).setChecked(true);
        ((EditText) chooser.findViewById(R.id.nameField_698)).setText("Ayşe");
        ((EditText) chooser.findViewById(R.id.surnameField_699)).setText("Yılmaz");
        chooser.findViewById(R.id.confirmButton_268).performClick();
        // The chooser asks for confirmation, and only the positive button of that alert leads to
        // the writes checked below.
        press(AlertDialog.BUTTON_POSITIVE);

        Map user = (Map) get("users/" + uid);
        // Ticking the teacher box stores kayitTuru 1 along with the typed names, and the bildirim
        // 1 written by the bootstrap is still present.
        assertEquals("1", user.get("kayitTuru"));
        assertEquals("Ayşe", user.get("user_adi"));
        assertEquals("Yılmaz", user.get("user_soyadi"));
        assertEquals("1", user.get("bildirim"));
        Intent home = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ProfilActivity.class.getName(), home.getComponent().getClassName());
        ProfilActivity profile = start(ProfilActivity.class, home);
        // The home screen reached from the chooser shows the files panel for this teacher.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.filesPanel_0c1).getVisibility());
    }
}
