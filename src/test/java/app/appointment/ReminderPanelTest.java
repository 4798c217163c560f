/*
 * Tests two dialogs reached from the settings menu. One adds a reminder from a preset template;
 * the other lists upcoming reminders together with guidance appointments and completes them.
 * Records are seeded under hatirlatmalar, hatirlatmaSablonlari and rehberlikrandevular, keyed by
 * the user's uid, before the settings screen opens.
 */
package app.appointment;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.zenvoro.evraklarimyanimda.AyarlarActivity;
import com.zenvoro.evraklarimyanimda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reminders from the settings menu: add, list, complete. */
@RunWith(RobolectricTestRunner.class)
public class ReminderPanelTest extends PanelTestBase {

    @Test
    public void reminderIsAddedFromAPresetSlot() {
        // Fifty-two template slots are seeded, and only slot 2 has a future date. The spinner ends
        // with two entries, index 1 being that slot, so past-dated templates are left out.
        for (int i = 1; i <= 52; i++) {
            put("hatirlatmaSablonlari/" + i, (i == 2 ? "Veli Toplantısı" : "Geçmiş " + i) + "," + (i == 2 ? day(10) : day(-3)));
        }
        // An existing reminder with id 1 makes the new one take id 2.
        put("hatirlatmalar/" + uid + "/1", map("veri", "ESKI", "tarih", day(5), "goster", "1"));
        AyarlarActivity activity = openSettings();
        shadowOf(activity).clickMenuItem(R.id.menu_notlar);
        idle();
        Dialog dialog = latestDialog();
        // The date button starts at tomorrow.
        assertEquals(day(1), textOf(dialog, R.id.bntDatePicker));
        Spinner slots = dialog.findViewById(R.id.spinner);
        assertEquals(2, slots.getCount());
        pick(slots, 1);
        assertEquals("Veli Toplantısı", textOf(dialog, R.id.edtTitle));
        dialog.findViewById(R.id.rel2).performClick();
        idle();
        // The saved reminder takes the upper-cased template title and the template's own date ten
        // days ahead, not the default tomorrow.
        assertEquals(map("veri", "Veli Toplantısı".toUpperCase(), "tarih", day(10), "goster", "1"), get("hatirlatmalar/" + uid + "/2"));
        assertEquals("Hatırlatma Kaydınız Eklendi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upcomingRemindersAndAppointmentsAreListedAndCompleted() {
        // The three reminders are one upcoming and visible, one past, and one upcoming but hidden.
        // With the appointment under record 7/1, the list shows two rows: the visible upcoming
        // reminder and the appointment.
        put("hatirlatmalar/" + uid + "/1", map("veri", "ZUMRE", "tarih", day(3), "goster", "1"));
        put("hatirlatmalar/" + uid + "/2", map("veri", "GECTI", "tarih", day(-2), "goster", "1"));
        put("hatirlatmalar/" + uid + "/3", map("veri", "SILINDI", "tarih", day(4), "goster", "0"));
        put("rehberlikrandevular/" + uid + "/7/1", map("goster", "1", "randevutarihi", day(1),
                "randevusaati", "10:30", "randevukonusu", "Devamsızlık", "ogrenci", "Ali Kaya"));
        AyarlarActivity activity = openSettings();
        shadowOf(activity).clickMenuItem(R.id.menu_hatiralar);
        idle();
        ListView list = latestDialog().findViewById(R.id.reminderList);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Etkinlik", textOf(first, R.id.reminderType));
        assertEquals(day(3) + " tarihli ZUMRE etkinliğiniz bulunmaktadır", textOf(first, R.id.reminderTitle));
        View second = list.getAdapter().getView(1, null, list);
        // The type label tells a reminder row ("Etkinlik") from an appointment row ("Rehberlik").
        assertEquals("Rehberlik", textOf(second, R.id.reminderType));

        // Completing the appointment row soft-deletes it at its own path, and the open list drops
        // to one row.
        second.findViewById(R.id.reminderDelete).performClick();
        confirm();
        assertEquals("0", get("rehberlikrandevular/" + uid + "/7/1/goster"));
        assertEquals(1, list.getAdapter().getCount());
    }
}
