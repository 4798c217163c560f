/*
 * Checks the support form (CanliDestekActivity) for a signed-in user. send() builds a fresh
 * activity for each attempt, fills name, e-mail and message, taps send and calls idle() before the
 * caller reads toasts, dialogs or stored destek records. Invalid fields are refused before
 * anything is written. Once a message is stored, a further send shows a failure dialog and writes
 * nothing.
 */
package com.zenvoro.evraklarimyanimda.CanliDestek;

import static com.zenvoro.evraklarimyanimda.TestKit.get;
import static com.zenvoro.evraklarimyanimda.TestKit.idle;
import static com.zenvoro.evraklarimyanimda.TestKit.latestDialog;
import static com.zenvoro.evraklarimyanimda.TestKit.signedIn;
import static com.zenvoro.evraklarimyanimda.TestKit.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.zenvoro.evraklarimyanimda.AyarlarActivity;
import com.zenvoro.evraklarimyanimda.R;

import app.appointment.DateHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The support form. */
@RunWith(RobolectricTestRunner.class)
public class CanliDestekActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String uid;

    @Before
    public void setUp() throws Exception {
        // signedIn returns the uid that the stored message must carry as gonderenUuid.
        uid = signedIn(tmp, "ogretmen@okul.com");
    }

    /**
     * Each call creates a new activity, so attempts share no field state; only the stored data
     * links them.
     */
    private CanliDestekActivity send(String name, String email, String message) {
        CanliDestekActivity activity = Robolectric.buildActivity(CanliDestekActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.nameEdit_21c)).setText(name);
        ((EditText) activity.findViewById(R.id.emailEdit_21d)).setText(email);
        ((EditText) activity.findViewById(R.id.messageEdit_21e)).setText(message);
        activity.findViewById(R.id.sendButton_0d7).performClick();
        idle();
        return activity;
    }

    @Test
    public void sendsOneOpenMessageAndRefusesTheNextAndEmptyFields() {
        // An empty name and an e-mail without a domain are each rejected with a toast, and nothing
        // appears under destek.
        send("", "ogretmen@okul.com", "Merhaba");
        assertEquals("Lütfen isminizi giriniz", ShadowToast.getTextOfLatestToast());
        send("Ayşe Yılmaz", "ogretmen@", "Merhaba");
        assertEquals("Lütfen geçerli bir e-posta adresi giriniz", ShadowToast.getTextOfLatestToast());
        assertNull(get("destek"));

        // The first valid message is stored at destek/1 with goster "1". Its expected send date is
        // computed with the same DateHelper.getDateInfo() call, taking the first element.
        send("Ayşe Yılmaz", "ogretmen@okul.com", "Dosya yükleyemiyorum");
        assertEquals("Mesajınız gönderildi, en kısa sürede sizinle iletişime geçilecektir", ShadowToast.getTextOfLatestToast());
        Map message = (Map) get("destek/1");
        assertEquals("Ayşe Yılmaz", message.get("ad"));
        assertEquals("ogretmen@okul.com", message.get("email"));
        assertEquals("Dosya yükleyemiyorum", message.get("mesaj"));
        assertEquals(uid, message.get("gonderenUuid"));
        assertEquals("1", message.get("goster"));
        assertEquals(new DateHelper(RuntimeEnvironment.getApplication()).getDateInfo().get(0), message.get("gonderimTarihi"));

        // A second send by the same user opens a dialog whose title starts with "Mesajınız
        // gönderilemedi!" and leaves destek/2 empty.
        send("Ayşe Yılmaz", "ogretmen@okul.com", "Bir daha");
        Dialog dialog = latestDialog();
        assertTrue(textOf(dialog, R.id.baslik_511).startsWith("Mesajınız gönderilemedi!"));
        assertNull(get("destek/2"));
    }

    @Test
    public void menuOpensSettingsWithTheSupportCode() {
        CanliDestekActivity activity = Robolectric.buildActivity(CanliDestekActivity.class).setup().get();
        // The menu item is given by its raw resource number. Settings receives "11vv" in "SA", the
        // code AyarlarActivity routes back to this screen on the back key.
        shadowOf(activity).clickMenuItem(2131296333);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AyarlarActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("11vv", settings.getStringExtra("SA"));
    }
}
