package com.zenvoro.evraklarimyanimda;

import static com.zenvoro.evraklarimyanimda.HesapTestKit.idle;
import static com.zenvoro.evraklarimyanimda.HesapTestKit.put;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The privacy policy (job J19). */
@RunWith(RobolectricTestRunner.class)
public class GizlilikPolActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsThePolicySectionsAndGoesBackToLogin() throws Exception {
        HesapTestKit.setUp(tmp);
        Map<String, Object> policy = new HashMap<>();
        policy.put("giris", "Verileriniz korunur.");
        policy.put("disbaglantilar", "Dış sitelerden sorumlu değiliz.");
        policy.put("kayitdosyalari", "Kayıt dosyaları tutulur.");
        policy.put("reklamlar", "Reklam gösterilir.");
        policy.put("telifhakki", "Tüm hakları saklıdır.");
        put("gizlilik", policy);

        GizlilikPolActivity activity = Robolectric.buildActivity(GizlilikPolActivity.class).setup().get();
        idle();

        assertEquals("Verileriniz korunur.", ((TextView) activity.findViewById(R.id.loginText)).getText().toString());
        assertEquals("Dış Bağlantılar", ((TextView) activity.findViewById(R.id.externalLinksTitle)).getText().toString());
        assertEquals("Dış sitelerden sorumlu değiliz.", ((TextView) activity.findViewById(R.id.externalLinksText)).getText().toString());
        assertEquals("Reklam gösterilir.", ((TextView) activity.findViewById(R.id.adsText)).getText().toString());
        assertEquals("Tüm hakları saklıdır.", ((TextView) activity.findViewById(R.id.copyrightText)).getText().toString());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
