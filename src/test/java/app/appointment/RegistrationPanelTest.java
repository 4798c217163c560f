/*
 * Tests the workplace panel reached through the planning item of the settings menu. The panel
 * lists the user's gorevyeri records, registers a new one through a form, and soft-deletes one
 * from its detail dialog. Each step opens a new dialog on top, so the test reads latestDialog
 * after each action.
 */
package app.appointment;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zenvoro.evraklarimyanimda.AyarlarActivity;
import com.zenvoro.evraklarimyanimda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Workplaces from the settings menu: register, remove. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationPanelTest extends PanelTestBase {

    @Test
    public void workplaceIsRegisteredWithItsCategory() {
        put("gorevyeri/" + uid + "/1", map("gorevyeri", "ATATÜRK ORTAOKULU", "goster", "1", "renk", "1"));
        AyarlarActivity activity = openSettings();
        shadowOf(activity).clickMenuItem(R.id.menu_planlama);
        idle();
        ListView places = latestDialog().findViewById(R.id.placeList);
        // Only the one seeded workplace is listed.
        assertEquals(1, places.getAdapter().getCount());
        latestDialog().findViewById(R.id.btnAddPlace).performClick();
        Dialog form = latestDialog();
        ((EditText) form.findViewById(R.id.edtPlace)).setText("Okul");
        form.findViewById(R.id.btnRegister).performClick();
        idle();
        // "Okul" has four characters and is refused with the minimum-ten message. The form stays
        // open, so the same form is filled again below.
        assertEquals("Minimum 10 karekter girilmelidir.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edtPlace)).setText("  Cumhuriyet Anadolu Lisesi ");
        ((RadioButton) form.findViewById(R.id.rbInsani)).setChecked(true);
        // The stored name is trimmed and upper-cased, and the humanities choice is stored as renk
        // "2". The record takes id 2, the next after the existing 1.
        form.findViewById(R.id.btnRegister).performClick();
        confirm();
        assertEquals(map("gorevyeri", "Cumhuriyet Anadolu Lisesi".toUpperCase(), "goster", "1", "renk", "2"), get("gorevyeri/" + uid + "/2"));
        assertEquals("Kayıt Tamamlandı!", ShadowToast.getTextOfLatestToast());
        // The list opened before registering now counts the new record without being reopened.
        assertEquals(2, places.getAdapter().getCount());
    }

    @Test
    public void workplaceIsRemoved() {
        put("gorevyeri/" + uid + "/1", map("gorevyeri", "ATATÜRK ORTAOKULU", "goster", "1", "renk", "1"));
        put("gorevyeri/" + uid + "/2", map("gorevyeri", "FATİH LİSESİ", "goster", "1", "renk", "3"));
        AyarlarActivity activity = openSettings();
        shadowOf(activity).clickMenuItem(R.id.menu_planlama);
        idle();
        ListView places = latestDialog().findViewById(R.id.placeList);
        // Clicking row 0 opens the detail dialog of the first workplace, which carries the remove
        // button.
        places.performItemClick(null, 0, 0);
        idle();
        latestDialog().findViewById(R.id.btnRemovePlace).performClick();
        confirm();
        // Removal sets goster to "0" instead of deleting, and the still-open list drops to one
        // row.
        assertEquals("0", get("gorevyeri/" + uid + "/1/goster"));
        assertEquals("İşleminiz Gerçekleşti", ShadowToast.getTextOfLatestToast());
        assertEquals(1, places.getAdapter().getCount());
    }
}
