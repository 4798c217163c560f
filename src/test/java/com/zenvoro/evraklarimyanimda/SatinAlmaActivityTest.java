/*
 * Checks that the purchase screen stays open with its toolbar while the active network reports
 * internet, and that it finishes with a connection toast once that network's capabilities are
 * cleared. Both launches share one application, so the second launch sees the connectivity change
 * made after the first.
 */
package com.zenvoro.evraklarimyanimda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The purchase options screen. */
@RunWith(RobolectricTestRunner.class)
public class SatinAlmaActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call builds a new instance and runs it through create, start and resume, so each launch
     * reads the connectivity state current at the time of the call.
     */
    private SatinAlmaActivity open(Application app) {
        Intent intent = new Intent(app, SatinAlmaActivity.class);
        intent.putExtra("fiyatlandirmaKayitTuru", "1");
        return Robolectric.buildActivity(SatinAlmaActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheToolbarOnlineAndClosesOffline() throws Exception {
        // TestKit.setUp gives the active network the internet capability, which the first launch
        // relies on.
        Application app = TestKit.setUp(tmp);
        SatinAlmaActivity online = open(app);
        assertNotNull(online.findViewById(R.id.satinal_kısmı_toolbar));
        assertFalse(online.isFinishing());

        // Setting null capabilities for the same active network drops the internet capability
        // added in setUp, so the next launch takes the offline path.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkCapabilities(
                app.getSystemService(ConnectivityManager.class).getActiveNetwork(), null);
        SatinAlmaActivity offline = open(app);
        assertTrue(offline.isFinishing());
        assertEquals("Lütfen İnternet Bağlantınızı Kontrol Ediniz", ShadowToast.getTextOfLatestToast());
    }
}
