/*
 * Tests the search screen. A query submitted through the SearchView fills eventList with matching
 * shared files or the user's students, and shows or hides empty_view. setUp signs in and seeds two
 * files by another user, one by the searcher, one workplace and one student. The second test taps
 * the found student and checks the started activity and its class extra.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.zenvoro.evraklarimyanimda.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.content.FileItem;

/** Searching shared files and the user's own students, and a found student's class. */
@RunWith(RobolectricTestRunner.class)
public class AramaActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String uid;

    @Before
    public void setUp() throws Exception {
        uid = signedIn(tmp, "arama@okul.com");
        put("dosyalarK/1", sharedFile("ÜSLÜ SAYILAR", "ogretmen2"));
        put("dosyalarK/2", sharedFile("KUVVET VE HAREKET", "ogretmen2"));
        // This file also contains "üslü" but is the searcher's own upload.
        put("dosyalarK/3", sharedFile("ÜSLÜ İFADELER", uid));
        put("gorevyeri/" + uid + "/1", map("gorevyeri", "Atatürk Lisesi", "goster", "1"));
        // sinifi "1,9,A" holds the workplace key, the grade and the section; the class extra is
        // built from these.
        put("sinifim/" + uid + "/1", map("adi", "Ayşe", "soyadi", "Yılmaz", "ogrenciNo", "12", "resimKodu", "foto1", "sinifi", "1,9,A", "goster", "1"));
    }

    @Test
    public void searchListsMatchingFilesOnly() {
        AramaActivity activity = Robolectric.buildActivity(AramaActivity.class, new Intent()).setup().get();
        search(activity, "üslü");
        ListAdapter found = ((ListView) activity.findViewById(R.id.eventList)).getAdapter();
        // The "üslü" query matches both ÜSLÜ files regardless of case. Only ÜSLÜ SAYILAR is listed
        // because the searcher's own ÜSLÜ İFADELER is left out.
        assertEquals(1, found.getCount());
        assertEquals("ÜSLÜ SAYILAR", ((FileItem) found.getItem(0)).getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        // A query with no match empties the list and shows empty_view.
        search(activity, "trigonometri");
        assertEquals(0, ((ListView) activity.findViewById(R.id.eventList)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void foundStudentOpensClassModule() {
        // Only this test adds the guvenlik record for the sinifim page, and it does so before the
        // screen opens.
        put("guvenlik/5", map("goster", "1", "sayfaadi", "sinifim"));
        AramaActivity activity = Robolectric.buildActivity(AramaActivity.class, new Intent()).setup().get();
        search(activity, "ayşe");
        ListView list = activity.findViewById(R.id.eventList);
        assertEquals("Ayşe Yılmaz", ((FileItem) list.getAdapter().getItem(0)).getName());
        // The row is built from the adapter, and its filelayout is tapped after idle() has run.
        View row = list.getAdapter().getView(0, null, list);
        idle();
        row.findViewById(R.id.filelayout).performClick();
        confirm();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zenvoro.evraklarimyanimda.Ekranlar.SinifimActivity", next.getComponent().getClassName());
        // The extra joins workplace 1's name with grade 9 and section A: Atatürk Lisesi 9A.
        assertEquals("Atatürk Lisesi 9A", next.getStringExtra("SeciliSinif"));
    }

    private static void search(AramaActivity activity, String text) {
        ((SearchView) activity.findViewById(R.id.searchview)).setQuery(text, true);
        idle();
    }
}
