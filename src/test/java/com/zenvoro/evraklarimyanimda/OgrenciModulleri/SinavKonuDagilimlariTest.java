/*
 * Checks that the exam topic screen lists the topics of the chosen exam and subject, and that its
 * menu opens search. The seeded derskodu node maps a subject name to a code. Each konularCyrovio
 * key joins an exam, a subject code and a position, as in "SinavTYT,MAT,1". Choosing an exam and
 * then a subject fills the grid with the titles whose keys match both choices.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import static com.zenvoro.evraklarimyanimda.TestKit.map;
import static com.zenvoro.evraklarimyanimda.TestKit.put;
import static com.zenvoro.evraklarimyanimda.TestKit.select;
import static com.zenvoro.evraklarimyanimda.TestKit.settle;
import static com.zenvoro.evraklarimyanimda.TestKit.signedIn;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.zenvoro.evraklarimyanimda.R;

import static org.robolectric.Shadows.shadowOf;
import com.zenvoro.evraklarimyanimda.Ekranlar.AramaActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import topics.TopicItem;

/** Exam topic distribution. */
@RunWith(RobolectricTestRunner.class)
public class SinavKonuDagilimlariTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void examAndSubjectShowTheirTopics() throws Exception {
        signedIn(tmp, "ogrenci@okul.com");
        put("derskodu", map("Matematik", "MAT"));
        put("konularCyrovio", map("SinavTYT,MAT,1", "Temel Kavramlar", "SinavTYT,MAT,2", "Problemler",
                "SinavAYT,MAT,1", "Türev"));
        SinavKonuDagilimlari activity = Robolectric.buildActivity(SinavKonuDagilimlari.class, new Intent().putExtra("SAYFA", "1")).setup().get();
        settle();
        // Spinner position 2 holds the TYT entry; the next assertion ties that position to the
        // label.
        select(activity.findViewById(R.id.coachfilter_exam), 2);
        assertEquals("TYT", ((android.widget.Spinner) activity.findViewById(R.id.coachfilter_exam)).getSelectedItem());
        select(activity.findViewById(R.id.coachfilter_subject), 1);
        GridView grid = activity.findViewById(R.id.gridview);
        // Only the two SinavTYT,MAT keys match, so the AYT topic Türev stays out and the count is
        // 2. The titles appear in position order, 1 and then 2.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Temel Kavramlar", ((TopicItem) grid.getAdapter().getItem(0)).title);
        assertEquals("Problemler", ((TopicItem) grid.getAdapter().getItem(1)).title);
    }

    @Test
    public void menuOpensSearch() throws Exception {
        signedIn(tmp, "ogrenci@okul.com");
        SinavKonuDagilimlari activity = Robolectric.buildActivity(SinavKonuDagilimlari.class, new Intent().putExtra("SAYFA", "1")).setup().get();
        settle();
        shadowOf(activity).clickMenuItem(R.id.action_ara);
        assertEquals(AramaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
