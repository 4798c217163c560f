/*
 * Covers the membership-type screen, which is opened with a GelenKayit_Turu extra. Choosing
 * teacher and entering a name stores the type, the trimmed name and a new member-count entry, then
 * opens the profile. A type already on the user record pre-selects and locks the checkboxes. An
 * extra of "1" skips the form and goes straight to ProfilActivity.
 */
package com.zenvoro.evraklarimyanimda.Kullanici;

import static com.zenvoro.evraklarimyanimda.TestKit.get;
import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.press;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.signUp;
import static com.zenvoro.evraklarimyanimda.TestKit.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.TestKit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Choosing teacher/student and the name. */
@RunWith(RobolectricTestRunner.class)
public class UyelikTurEkraniTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private String uid;

    @Before
    public void setUp() throws Exception {
        app = TestKit.setUp(tmp);
        uid = signUp("ogretmen@okul.com", "gizli123");
    }

    private UyelikTurEkrani open(String type) {
        // Passes the given type string as the GelenKayit_Turu extra.
        Intent intent = new Intent(app, UyelikTurEkrani.class);
        intent.putExtra("GelenKayit_Turu", type);
        return start(UyelikTurEkrani.class, intent);
    }

    @Test
    public void teacherWithNameIsStoredAndProfileOpens() {
        // The existing bildirim value must survive the save, as the later assertion checks, so the
        // form's write must keep fields it does not set.
        put("users/" + uid + "/bildirim", "1");
        // Entry 1 belongs to another user, so the new member is expected at uyeKayitSay/2.
        put("uyeKayitSay/1", map("kayitTuru", "2", "UUID", "baskaKullanici"));
        UyelikTurEkrani activity = open("0");

        ((CheckBox) activity.findViewById(R.id.teacherCheckBox_147)).setChecked(true);
        ((EditText) activity.findViewById(R.id.nameField_698)).setText(" Ayşe ");
        ((EditText) activity.findViewById(R.id.surnameField_699)).setText("Yılmaz");
        activity.findViewById(R.id.confirmButton_268).performClick();
        // Confirms the dialog that the confirm button raises.
        press(AlertDialog.BUTTON_POSITIVE);

        Map user = (Map) get("users/" + uid);
        assertEquals("1", user.get("kayitTuru"));
        // The name is stored trimmed: " Ayşe " becomes "Ayşe", and a ticked teacher box becomes
        // type "1".
        assertEquals("Ayşe", user.get("user_adi"));
        assertEquals("Yılmaz", user.get("user_soyadi"));
        assertEquals("1", user.get("bildirim"));
        Map member = (Map) get("uyeKayitSay/2");
        assertEquals("1", member.get("kayitTuru"));
        assertEquals(uid, member.get("UUID"));
        assertEquals(ProfilActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedTypeIsLockedAndKnownTypeGoesStraightToProfile() {
        put("users/" + uid + "/kayitTuru", "2");
        UyelikTurEkrani activity = open("0");
        // A stored type "2" pre-ticks the student box and disables the teacher box, while an extra
        // of "0" keeps the user on the form.
        assertTrue(((CheckBox) activity.findViewById(R.id.studentCheckBox_146)).isChecked());
        assertFalse(activity.findViewById(R.id.teacherCheckBox_147).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An extra of "1" counts as a known type and opens the profile without waiting for input.
        UyelikTurEkrani known = open("1");
        assertEquals(ProfilActivity.class.getName(), shadowOf(known).getNextStartedActivity().getComponent().getClassName());
    }
}
