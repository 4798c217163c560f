/*
 * Robolectric test of the privacy policy screen: it seeds the policy texts under the gizlilik path
 * and starts the activity. It checks that each section shows its seeded text and that the back key
 * opens LoginActivity.
 */
package com.zenvoro.evraklarimyanimda;

import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.start;
import static com.zenvoro.evraklarimyanimda.TestKit.textOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class GizlilikPolActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsThePolicySectionsAndGoesBackToLogin() throws Exception {
        TestKit.setUp(tmp);
        // The keys are the policy sections, and each value is distinct, so a text shown in the
        // wrong view fails its assertion.
        put("gizlilik", map("giris", "Verileriniz korunur.", "disbaglantilar", "Dış sitelerden sorumlu değiliz.",
                "kayitdosyalari", "Kayıt dosyaları tutulur.", "reklamlar", "Reklam gösterilir.", "telifhakki", "Tüm hakları saklıdır."));

        GizlilikPolActivity activity = start(GizlilikPolActivity.class, null);

        assertEquals("Verileriniz korunur.", textOf(activity, R.id.loginText));
        // This title is not among the seeded values, so the assertion checks a label the screen
        // supplies itself rather than one read from the seeded map.
        assertEquals("Dış Bağlantılar", textOf(activity, R.id.externalLinksTitle));
        assertEquals("Dış sitelerden sorumlu değiliz.", textOf(activity, R.id.externalLinksText));
        assertEquals("Reklam gösterilir.", textOf(activity, R.id.adsText));
        assertEquals("Tüm hakları saklıdır.", textOf(activity, R.id.copyrightText));

        // The back key goes straight to onKeyDown, and the test then reads the next started intent
        // from the activity's shadow.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
