/*
 * Robolectric tests for OgrenciSinavTakvimi. Exams are seeded with dates relative to now, and the
 * grid must list only upcoming ones, soonest first, followed by a trailing spacer item. A second
 * test checks that one menu item opens AyarlarActivity on page "1".
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.settle;
import static com.zenvoro.evraklarimyanimda.TestKit.signedIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.zenvoro.evraklarimyanimda.R;

import static org.robolectric.Shadows.shadowOf;
import com.zenvoro.evraklarimyanimda.AyarlarActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import model.ExamItem;

/** Student exam calendar. */
@RunWith(RobolectricTestRunner.class)
public class OgrenciSinavTakvimiTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String inDays(int days) {
        // Formats now plus the given days as dd/MM/yyyy HH:mm:ss with Locale.ROOT; the L keeps the
        // product long, since 90 * 86400000 = 7776000000 would overflow an int.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    private static Object exam(String name, int days) {
        // Each exam's last application date is 30 days before the exam date; negative days put the
        // exam in the past.
        return map("sinavAdi", name, "sinavKurum", "ÖSYM", "sinavTarihi", inDays(days),
                "sonBasvuruTarihi", inDays(days - 30), "goster", "1", "tur", "Ulusal");
    }

    @Test
    public void upcomingExamsShowSoonestFirst() throws Exception {
        signedIn(tmp, "ogrenci@okul.com");
        // Days 90, -10 and 20: the exam 10 days ago is dropped, leaving LGS (20) before YKS (90).
        put("sinavTakvimi", map("1", exam("YKS", 90), "2", exam("Eski Deneme", -10), "3", exam("LGS", 20)));
        OgrenciSinavTakvimi activity = Robolectric.buildActivity(OgrenciSinavTakvimi.class, new Intent().putExtra("SAYFA", "1")).setup().get();
        settle();
        GridView grid = activity.findViewById(R.id.examGrid);
        // Two upcoming exams and the closing spacer.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("LGS", ((ExamItem) grid.getAdapter().getItem(0)).name);
        assertEquals("YKS", ((ExamItem) grid.getAdapter().getItem(1)).name);
        // The empty-state layout stays hidden while any exam is listed.
        assertEquals(View.GONE, activity.findViewById(R.id.emptyLayout).getVisibility());
    }

    @Test
    public void menuOpensSettings() throws Exception {
        signedIn(tmp, "ogrenci@okul.com");
        OgrenciSinavTakvimi activity = Robolectric.buildActivity(OgrenciSinavTakvimi.class, new Intent().putExtra("SAYFA", "1")).setup().get();
        settle();
        // menu_privacy_policy opens AyarlarActivity with SA "1".
        shadowOf(activity).clickMenuItem(R.id.menu_privacy_policy);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AyarlarActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("1", settings.getStringExtra("SA"));
    }
}
