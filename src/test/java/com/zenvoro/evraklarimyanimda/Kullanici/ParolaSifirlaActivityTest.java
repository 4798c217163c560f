/*
 * Drives the password-reset screen end to end. A teacher account is created and then signed out.
 * The reset form is submitted first with an address that has no account and then with the
 * registered one, and each time the test checks the toast and whether the screen hands over to
 * sign-in.
 */
package com.zenvoro.evraklarimyanimda.Kullanici;

import static com.zenvoro.evraklarimyanimda.TestKit.idle;
import static com.zenvoro.evraklarimyanimda.TestKit.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.TestKit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password reset. */
@RunWith(RobolectricTestRunner.class)
public class ParolaSifirlaActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a fresh screen on every call, so each check sees only what that submission started.
     * idle() runs after the click so the outcome of the reset request has landed before the caller
     * reads toasts.
     */
    private ParolaSifirlaActivity reset(String email) {
        ParolaSifirlaActivity activity = Robolectric.buildActivity(ParolaSifirlaActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        activity.findViewById(R.id.reset_button).performClick();
        idle();
        return activity;
    }

    @Test
    public void sendsTheResetMailForAKnownEmailOnly() throws Exception {
        TestKit.setUp(tmp);
        signUp("ogretmen@okul.com", "gizli123");
        FirebaseAuth.getInstance().signOut();

        // An address with no account gets the failure toast, and the user stays on the reset
        // screen because nothing is started.
        ParolaSifirlaActivity unknown = reset("kimse@okul.com");
        assertEquals("Şifre sıfırlama e-postası gönderilemedi!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unknown).getNextStartedActivity());

        ParolaSifirlaActivity known = reset("ogretmen@okul.com");
        // The registered address gets the success toast, and the screen moves on to LoginActivity.
        assertEquals("Şifre sıfırlama bağlantısı e-posta adresinize gönderildi", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(known).getNextStartedActivity().getComponent().getClassName());
    }
}
