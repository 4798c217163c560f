/*
 * Seeds a signed-in user's two reminders and one file notice addressed to that user, then runs the
 * reminder service. It checks that today's reminder and the notice are marked as shown and merged
 * into one notification, while the far-future reminder keeps goster at "1". The service works on
 * its own timer, so the test polls the database until the notice's goster reads "0" before
 * asserting.
 */
package com.zenvoro.evraklarimyanimda.Servisler;

import static com.zenvoro.evraklarimyanimda.TestKit.get;
import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.settle;
import static com.zenvoro.evraklarimyanimda.TestKit.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.appointment.DateHelper;

/** Reminder service. */
@RunWith(RobolectricTestRunner.class)
public class EtkinlikBildirimServisiTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void dueReminderAndFileNoticeBecomeOneNotification() throws Exception {
        String uid = signedIn(tmp, "ogretmen@okul.com");
        Application app = RuntimeEnvironment.getApplication();
        // The date comes from the same DateHelper the app uses, so the due reminder carries
        // today's date in the form that helper gives.
        String today = (String) new DateHelper(app).getDateInfo().get(0);
        // Reminder 2 is far in the future and must not be picked up; its goster stays "1" in the
        // assertions below.
        put("hatirlatmalar/" + uid, map("1", map("goster", "1", "veri", "Veli toplantısı", "tarih", today),
                "2", map("goster", "1", "veri", "Sonraki iş", "tarih", "01-01-2099")));
        // The alici field holds the signed-in uid, tying the notice to this user.
        put("dosyaBildirimi", map("1", map("alici", uid, "baslik", "Ders planı", "goster", "1")));

        ServiceController<EtkinlikBildirimServisi> service = Robolectric.buildService(EtkinlikBildirimServisi.class).create();
        // The first check runs 5 s after start, on the service's timer.
        for (int i = 0; i < 100 && !"0".equals(get("dosyaBildirimi/1/goster")); i++) {
            Thread.sleep(100);
            settle();
        }
        service.destroy();
        assertEquals("0", get("hatirlatmalar/" + uid + "/1/goster"));
        assertEquals("1", get("hatirlatmalar/" + uid + "/2/goster"));
        assertEquals("0", get("dosyaBildirimi/1/goster"));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // A single posted notification, with id 1, shows that the reminder and the notice were
        // combined rather than posted separately.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(1);
        String text = String.valueOf(shadowOf(notification).getBigText());
        assertTrue(text.contains("Veli toplantısı"));
        assertTrue(text.contains("Ders planı"));
        assertTrue(!text.contains("Sonraki iş"));
    }
}
