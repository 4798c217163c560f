/*
 * Robolectric tests for KazanimlarActivity, which browses curriculum outcomes through a chain of
 * spinners and shows the chosen one in a details dialog. setUp seeds every level with keys that
 * extend each other (unit MAT,9,1, topic MAT,9,1,1, outcome MAT,9,1,1,1), makes the user a
 * moderator, and waits until the first spinner has loaded. drillDown() makes the picks and returns
 * the details dialog. From there the tests check the shown fields, the moderator's week range,
 * one-time error reports, duplicate-proof quick access saves and the options menu's targets.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import static com.zenvoro.evraklarimyanimda.TestKit.get;
import static com.zenvoro.evraklarimyanimda.TestKit.latestDialog;
import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.select;
import static com.zenvoro.evraklarimyanimda.TestKit.settle;
import static com.zenvoro.evraklarimyanimda.TestKit.signedIn;
import static com.zenvoro.evraklarimyanimda.TestKit.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.zenvoro.evraklarimyanimda.R;

import static org.robolectric.Shadows.shadowOf;
import com.zenvoro.evraklarimyanimda.AyarlarActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Curriculum outcomes. */
@RunWith(RobolectricTestRunner.class)
public class KazanimlarActivityTest {

    /**
     * Outcome key shared by the kazanimlar, aciklamalar and hafta seeds and by the asserted
     * database paths.
     */
    private static final String OUTCOME = "MAT,9,1,1,1";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String uid;
    /**
     * Built anew in setUp for each test; the tests drive it only through its views and menu.
     */
    private KazanimlarActivity activity;

    @Before
    public void setUp() throws Exception {
        uid = signedIn(tmp, "ogretmen@okul.com");
        put("derskodu", map("Matematik", "MAT"));
        put("siniflar", map("1", "9,9.Sınıf"));
        put("uniteler", map("MAT,9,1", "Sayılar"));
        // unitelerDetay gives the unit a Sure of 4, shown later as "4 Saat".
        put("unitelerDetay", map("MAT,9,1", map("Sure", "4")));
        put("konular", map("MAT,9,1,1", "Doğal Sayılar"));
        put("kazanimlar", map(OUTCOME, "Doğal sayıları okur."));
        put("aciklamalar", map(OUTCOME, "Basamak değeri"));
        put("hafta", map(OUTCOME, "1,4-2,3"));
        // A moderator entry for this uid; with it the details dialog shows txtModerator.
        put("moderator", map("1", map("uidKodu", uid, "goster", "1", "yetki", "1")));
        put("users/" + uid, map("menuhizlierisimgorunum", "0"));
        activity = Robolectric.buildActivity(KazanimlarActivity.class, new Intent().putExtra("SK", "1")).setup().get();
        Spinner classes = activity.findViewById(R.id.spinnerClass);
        // The list fills asynchronously, so this polls up to 50 times, settling and sleeping 20 ms
        // each round, until it holds more than its first item.
        for (int i = 0; i < 50 && classes.getCount() < 2; i++) {
            settle();
            Thread.sleep(20);
        }
    }

    /** Class -> subject -> unit -> topic -> outcome, as a user picks them. */
    private Dialog drillDown() {
        // Each spinner is set to position 1, its first entry after position 0; the last pick opens
        // the details dialog that latestDialog returns.
        select(activity.findViewById(R.id.spinnerClass), 1);
        select(activity.findViewById(R.id.spinnerSubject), 1);
        select(activity.findViewById(R.id.spinnerTopic), 1);
        select(activity.findViewById(R.id.spinnerUnit), 1);
        select(activity.findViewById(R.id.spinnerOutcome), 1);
        return latestDialog();
    }

    @Test
    public void browsingReachesTheOutcome() {
        Spinner classes = activity.findViewById(R.id.spinnerClass);
        // spinnerClass holds subject names from derskodu: position 1 is "Matematik".
        assertEquals("Matematik", classes.getItemAtPosition(1));
        Dialog details = drillDown();
        // The title joins the outcome key and its text with a hyphen.
        assertEquals(OUTCOME + "-Doğal sayıları okur.", textOf(details, R.id.txtKazanimAdi));
        assertEquals("Basamak değeri", textOf(details, R.id.txtAciklama));
        assertEquals("4 Saat", textOf(details, R.id.txtKazanimSaat));
        assertTrue(textOf(details, R.id.txtSpinnerTitle).endsWith("Haftalar: 4,22"));
    }

    @Test
    public void submitShowsTheDetailsAfterTheAd() {
        Dialog first = drillDown();
        // Dismissing first means the assertNotSame below proves that submit opens a new dialog.
        first.dismiss();
        Button submit = activity.findViewById(R.id.btnSubmit);
        assertTrue(submit.isEnabled());
        submit.performClick();
        settle();
        Dialog again = latestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertEquals(OUTCOME + "-Doğal sayıları okur.", textOf(again, R.id.txtKazanimAdi));
    }

    @Test
    public void moderatorSetsTheWeekRange() {
        Dialog details = drillDown();
        View moderator = details.findViewById(R.id.txtModerator);
        assertEquals(View.VISIBLE, moderator.getVisibility());
        moderator.performClick();
        settle();
        Dialog weeks = latestDialog();
        // Positions 1 and 2 are saved as "2,3": each week is the position plus one.
        select(weeks.findViewById(R.id.spinnerStart), 1);
        select(weeks.findViewById(R.id.spinnerEnd), 2);
        weeks.findViewById(R.id.button).performClick();
        settle();
        assertEquals("2,3", get("hafta/" + OUTCOME));
    }

    @Test
    public void oneErrorReportIsSent() {
        Dialog details = drillDown();
        details.findViewById(R.id.rprtLyt).performClick();
        settle();
        // Confirming writes support record destek/1 with the source tag, the sender uid and goster
        // "1".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("kazanimlarModulundenGeldi", get("destek/1/ad"));
        assertEquals(uid, get("destek/1/gonderenUuid"));
        assertEquals("1", get("destek/1/goster"));
        // A second report from the same dialog is refused: no destek/2 is written and a failure
        // dialog appears.
        details.findViewById(R.id.rprtLyt).performClick();
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(get("destek/2"));
        assertTrue(textOf(latestDialog(), R.id.txtSubtitle).startsWith("Bildiriminiz gönderilemedi!"));
    }

    @Test
    public void quickAccessRefusesDuplicates() {
        // The details dialog is closed so the activity's save button can be clicked.
        drillDown().dismiss();
        Button save = activity.findViewById(R.id.btnSave);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        settle();
        // The quick access entry stores the subject name and class as "Matematik,9".
        assertEquals("Matematik,9", get("banaozel/" + uid + "/1/kazanim"));
        assertEquals("1", get("banaozel/" + uid + "/1/goster"));
        // Saving the same selection again only toasts; no second entry is written.
        save.performClick();
        settle();
        assertEquals("Aynı Kayıttan Mevcut", ShadowToast.getTextOfLatestToast());
        assertNull(get("banaozel/" + uid + "/2"));
    }

    @Test
    public void menuOpensHomeAndQuickAccessSettings() {
        // menuA opens ProfilActivity, and menuHizliErisim opens AyarlarActivity with SA "6".
        shadowOf(activity).clickMenuItem(R.id.menuA);
        assertEquals(ProfilActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menuHizliErisim);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AyarlarActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("6", settings.getStringExtra("SA"));
        // clickMenuItem does not expose titles, so a PopupMenu's empty Menu is filled by
        // onCreateOptionsMenu to read menuD's title.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals("Puan Ver", menu.findItem(R.id.menuD).getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.menuD);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details"));
    }
}
