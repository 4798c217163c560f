/*
 * Renders a chart with ChartRenderer, sends it to GrafikRaporModulu as PNG bytes in an Intent
 * together with a title, and checks that the activity shows that title and an image matching the
 * chart. hazirla runs before the test, so the activity starts on the fresh coaching data.
 */
package com.zenvoro.evraklarimyanimda.CyrovioModulu.Grafik;

import static com.zenvoro.evraklarimyanimda.CyrovioModulu.KoclukTestVerisi.*;
import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.chart.ChartRenderer;

import com.zenvoro.evraklarimyanimda.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

/** A chart shown full screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrafikRaporModuluTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        hazirla(tmp);
    }

    @Test
    public void chartImageIsShownWithItsTitle() {
        // The chart has one series with two values, 12.5 and 20. It has two labels, two colours,
        // and two axis labels, each made of a date and an exam name separated by a comma.
        Bitmap chart = new ChartRenderer(RuntimeEnvironment.getApplication()).createChart(RuntimeEnvironment.getApplication(), "Net Analiz (son 7 sınav)",
                new float[][]{{12.5f, 20f}}, new String[][]{{"Net", "Net"}}, new String[]{"01/03,DENEME 1", "08/03,DENEME 2"},
                new int[][]{{Color.RED, Color.BLUE}}, 1, "DS");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the bytes decoded by the activity can be compared pixel for pixel
        // with the rendered bitmap.
        chart.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrafikRaporModulu.class);
        intent.putExtra("image", png.toByteArray());
        intent.putExtra("baslik", "Deneme Sınavı Net Grafik Analizi");
        // setup() takes the activity through create, start and resume. settle() then runs any
        // queued work before the views are read.
        GrafikRaporModulu activity = Robolectric.buildActivity(GrafikRaporModulu.class, intent).setup().get();
        settle();
        assertEquals("Deneme Sınavı Net Grafik Analizi", textOf(activity, R.id.txtBaslik));
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgBaslik)).getDrawable()).getBitmap();
        assertEquals(chart.getWidth(), shown.getWidth());
        assertEquals(chart.getHeight(), shown.getHeight());
        // Equal size alone would not prove the image is the chart. This compares one pixel at mid
        // width, 60 rows above the bottom, on both bitmaps.
        assertEquals(chart.getPixel(chart.getWidth() / 2, chart.getHeight() - 60), shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 60));
    }
}
