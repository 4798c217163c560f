/*
 * Exercises the sign-up form. A valid address and password create an account and return to sign-in
 * with nobody signed in. A password under six characters, or an address that is already taken, is
 * refused with a toast and no navigation.
 */
package com.zenvoro.evraklarimyanimda.Kullanici;

import static com.zenvoro.evraklarimyanimda.TestKit.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.TestKit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-up. */
@RunWith(RobolectricTestRunner.class)
public class UyelikActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestKit.setUp(tmp);
    }

    /**
     * Builds a fresh form, fills in email and password, taps register, and lets the asynchronous
     * result land before returning.
     */
    private UyelikActivity register(String email, String password) {
        UyelikActivity activity = Robolectric.buildActivity(UyelikActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.register_button).performClick();
        idle();
        return activity;
    }

    @Test
    public void createsTheAccountAndGoesBackToSignIn() {
        UyelikActivity activity = register("yeni@okul.com", "gizli123");

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Sign-up leaves nobody signed in, yet the new credentials work on a later sign-in, which
        // shows the account exists.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Task<AuthResult> signIn = FirebaseAuth.getInstance().signInWithEmailAndPassword("yeni@okul.com", "gizli123");
        idle();
        assertTrue(signIn.isSuccessful());
    }

    @Test
    public void refusesAShortPasswordAndATakenEmail() {
        UyelikActivity activity = register("yeni@okul.com", "123");
        // Three characters fall under the six-character minimum that the toast names.
        assertEquals("Şifreniz en az 6 karakter olmalıdır", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registers the address for real. The returned intent is discarded: the call only takes
        // that success's started activity off the queue, so the assertNull below sees only what
        // the refused attempt started.
        shadowOf(register("yeni@okul.com", "gizli123")).getNextStartedActivity();
        // The same address with another password must fail because it is already registered.
        UyelikActivity again = register("yeni@okul.com", "baska123");
        assertEquals("Kayıt Yapılamadı!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
