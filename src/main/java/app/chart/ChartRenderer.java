package app.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Draws a BarChartView off screen at its own measured size and returns the picture as a Bitmap,
 * for the activity cards' chart ImageViews.
 */
public class ChartRenderer {
    private Context context;

    public ChartRenderer(Context context) {
        this.context = context;
    }

    public Bitmap createChart(Context context, String title, float[][] values, String[][] labels, String[] categories, int[][] colors, int chartType, String dataType) {
        BarChartView chart = new BarChartView(context, values, labels, colors, categories, title, chartType, dataType);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        chart.measure(unspecified, unspecified);
        chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, chart.getMeasuredWidth()), Math.max(1, chart.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        chart.draw(canvas);
        return bitmap;
    }
}
