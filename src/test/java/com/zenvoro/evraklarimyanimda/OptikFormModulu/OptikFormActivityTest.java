/*
 * Opens the optical form screen and checks that pressing its floating button puts the text
 * "Replace with your own action" somewhere in the window's view tree.
 */
package com.zenvoro.evraklarimyanimda.OptikFormModulu;

import static com.zenvoro.evraklarimyanimda.TestKit.settle;
import static com.zenvoro.evraklarimyanimda.TestKit.text;
import static org.junit.Assert.assertNotNull;

import com.zenvoro.evraklarimyanimda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Optical form screen. */
@RunWith(RobolectricTestRunner.class)
public class OptikFormActivityTest {

    @Test
    public void buttonShowsItsMessage() {
        OptikFormActivity activity = Robolectric.buildActivity(OptikFormActivity.class).setup().get();
        activity.findViewById(R.id.fab_optik).performClick();
        settle();
        // The text is searched for across the whole decor view after settle(), not looked up by a
        // view id.
        assertNotNull(text(activity.getWindow().getDecorView(), "Replace with your own action"));
    }
}
