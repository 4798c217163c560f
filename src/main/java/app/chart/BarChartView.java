/*
 * Draws a grouped bar chart on a Canvas from a grid whose rows are series and whose columns are
 * categories, scaling bars against the grid's largest value. The constructor runs initPaints,
 * which fixes margins, bar width and gap before onMeasure or onDraw read them. onDraw paints axes,
 * value labels with grey grid lines, bars, legends, baseline strokes and category names, in that
 * order.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

public class BarChartView extends View {

    /**
     * Indexed as values[series][category]; colors has the same shape, and labels needs a row per
     * series since labels[j][0] names each legend entry.
     */
    private float[][] values;
    private String[][] labels;
    private int[][] colors;
    private Paint barPaint, textPaint, gridPaint;
    private float maxValue;
    private String[] categories;
    private int margin, bottomMargin, barWidth, groupGap, barGap, measuredWidth,labelSpacing;
    /**
     * Type 2 uses 20 px bars with a legend per series, type 3 uses 100 px bars with a legend per
     * series, and type 1 uses 100 px bars with a fixed two-entry legend.
     */
    private int chartType;
    private String title;
    /**
     * Must not be null, since onDraw and drawValueLabel call equals on it.
     */
    private String dataType;

    public BarChartView(Context context, float[][] values, String[][] labels, int[][] colors, String[] categories,String title,int chartType,String dataType) {
        super(context);
        this.values = values;
        this.labels = labels;
        this.colors = colors;
        this.categories = categories;
        this.chartType = chartType;
        this.title = title;
        this.dataType = dataType;
        initPaints();
    }

    /**
     * Both axes meet 80 px above the bottom with the fixed margins; the Y-axis runs to the top
     * edge and the X-axis to the full width.
     */
    private void drawAxes(Canvas canvas, int height, int width) {
        // Draw Y-axis
        canvas.drawLine(margin, height - margin - bottomMargin, margin, 0, textPaint);
        // Draw X-axis
        canvas.drawLine(margin, height - margin -bottomMargin, width, height - margin -bottomMargin , textPaint);
    }

    private void drawBars(Canvas canvas, int groupIndex, int barIndex, int chartHeight, int groupWidth) {
        // The span is the height minus 160 px but the baseline is only 80 px up, so the tallest
        // bar tops out at y = 80. Example: height 380 and half of maxValue give 110 px, so top =
        // 380 - 80 - 110 = 190.
        float barHeight = (values[groupIndex][barIndex] / maxValue) * (chartHeight - 2 * (margin + bottomMargin));
        barPaint.setColor(colors[groupIndex][barIndex]);
        // Each category column starts groupWidth further right and holds one bar per series.
        // Example for type 2 with three label rows: groupWidth = 105, so series 1 of category 2
        // starts at 40 + 20 + 35 + 210 = 305.
        float left = margin + 20 + (groupGap + barWidth) * groupIndex + barIndex * groupWidth;
        float top = chartHeight - margin - bottomMargin - barHeight;
        float right = left + barWidth;
        float bottom = chartHeight - margin - bottomMargin;

        canvas.drawRect(left, top, right, bottom, barPaint);
        gridPaint.setColor(Color.LTGRAY);
    }

    /**
     * Strokes the baseline under each bar's span in that bar's colour, using the same left edge as
     * drawBars.
     */
    private void drawLines(Canvas canvas, int groupIndex, int barIndex, int chartHeight, int groupWidth) {

        float value = values[groupIndex][barIndex];
        barPaint.setColor(colors[groupIndex][barIndex]);

        // The y-coordinate of the chart's baseline
        float top = chartHeight - margin - bottomMargin;

        // Calculate the x-coordinate of the left side of the bar based on its position in the group
        float left = margin + 20 + (groupGap + barWidth) * groupIndex + barIndex * groupWidth;

        // Draw a line along the baseline under the bar
        canvas.drawLine(left, top, left + barWidth, top, barPaint);
        gridPaint.setColor(Color.LTGRAY);

    }

    /**
     * Draws a 20 px swatch at x = i + 20, 50 px below the X-axis, with the label to its right; the
     * swatch uses whatever colour barPaint already holds.
     */
    private void drawLegend(Canvas canvas, Paint barPaint, String legendLabel, int i) {
        if(chartType==2){
            textPaint.setTextSize(23);
        } else if (chartType==3) {
            textPaint.setTextSize(25);
        } else {
            textPaint.setTextSize(23);
        }
        float startX = i + 20;
        float startY = getHeight() - bottomMargin+10; // Legend sits below the X-axis
        float endX = startX + 20; // Swatch width
        float endY = startY + 20; // Swatch height
        canvas.drawRect(startX, startY, endX, endY, barPaint);
        // Draw the legend text next to the swatch
        canvas.drawText(legendLabel, endX + 2, endY - 2, textPaint);
    }
    private void drawValueLabel(Canvas canvas, int groupIndex, int barIndex, int chartHeight, int groupWidth,int ty) {
        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        // The grid line end is inset by the fixed groupGap set in initPaints.
        float startX = getWidth() - margin * 2 -groupGap-30; // Right end of the grid line
        if (ty == 3) {
            textPaint.setTextSize(22);
        } else if (ty == 2) {
            textPaint.setTextSize(22);
        } else {
            textPaint.setTextSize(22);
        }
            textPaint.setTypeface(typeface);
            gridPaint.setColor(Color.LTGRAY);
        // For "DS" the float shows as is, for example 12.5; otherwise the cast truncates, so 12.9
        // prints as 12.
        if (dataType.equals("DS")) {
        String valueLabel = String.valueOf( values[groupIndex][barIndex]);
        // Labels are drawn at a fixed offset from the left edge
        float x = 5;
        // Calculate the y-coordinate of the label based on its value
        float y = chartHeight - margin - bottomMargin - (values[groupIndex][barIndex] / maxValue) * (chartHeight - 2 * (margin + bottomMargin));

        // Draw the label on the canvas
        canvas.drawText(valueLabel, x, y, textPaint);
        } else{
            String valueLabel = String.valueOf((int) values[groupIndex][barIndex]);
            // Labels are drawn at a fixed offset from the left edge
            float x = 5;
            // Calculate the y-coordinate of the label based on its value
            float y = chartHeight - margin - bottomMargin - (values[groupIndex][barIndex] / maxValue) * (chartHeight - 2 * (margin + bottomMargin));

            // Draw the label on the canvas
            canvas.drawText(valueLabel, x, y, textPaint);
        }
        float yAxisValue = values[groupIndex][barIndex];
        float yAxisPosition = chartHeight - margin - bottomMargin - (yAxisValue / maxValue) * (chartHeight - 2 * (margin + bottomMargin));

        // The grid line sits level with the bar top and ends at width - 125 with the fixed margins
        // and gap.
        canvas.drawLine(margin, yAxisPosition, startX, yAxisPosition, gridPaint);
    }
    private float findMax(float[][] values) {
        // An empty grid returns Integer.MIN_VALUE as a float rather than 0. Example: [[3, 7], [5]]
        // returns 7.
        float maxVal = Integer.MIN_VALUE;
        for (float[] row : values) {
            for (float val : row) {
                if (val > maxVal) {
                    maxVal = val;
                }
            }
        }
        return maxVal;
    }

    private void initPaints() {
        barPaint = new Paint();
        textPaint = new Paint();
        gridPaint = new Paint();

        maxValue = findMax(values);
        // Guards the divisions by maxValue in every height calculation, so all-zero data draws
        // flat bars.
        if (maxValue == 0) maxValue = 1;

        margin = 40;
        bottomMargin = 40;
        labelSpacing = 10 + barWidth;


        if (chartType==2) {
            groupGap = 15;
            barWidth = 20;
        }else if (chartType==1) {
            groupGap = 15;
            barWidth =100;
        }
        else{ groupGap = 15;
            barWidth = 100;
        }
        barGap = 10;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(20);
    }

    private int getRandomColor() {
        int r = (int) (Math.random() * 256);
        int g = (int) (Math.random() * 256);
        int b = (int) (Math.random() * 256);
        return Color.rgb(r, g, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();

        drawAxes(canvas, height, width);
        // groupWidth uses the groupGap set in initPaints, which stays fixed while drawing.
        int groupWidth = (barWidth + groupGap) * labels.length;

        // Drawn before the bars so that the bars cover the grid lines where they overlap.
        for (int j = 0; j < values.length; j++) {
            for (int i = 0; i < values[j].length; i++) {
                drawValueLabel(canvas, j, i, height, groupWidth,chartType);
            }
        }
        int iu =0;

        for (int j = 0; j < values.length; j++) {
            for (int i = 0; i < values[j].length; i++) {
                drawBars(canvas, j, i, height, groupWidth);
            }
             // Each swatch takes the series' first colour; type 2 entries start at 0, 150, 280,
             // then 100 px apart, and type 3 entries at 0, 100, 265, then 175 px apart.
             barPaint.setColor(colors[j][0]);
            if(chartType==2){
                drawLegend(canvas,barPaint,String.valueOf(labels[j][0]),iu);
                if(j==0)iu=iu+150;
                else if(j==1) iu=iu+130;
                else iu=iu+100;
            }
            if(chartType==3){
                drawLegend(canvas,barPaint,String.valueOf(labels[j][0]),iu);
                if(j==0)iu=iu+100;
                else if(j==1) iu=iu+165;
                else iu=iu+175;
            }
        }

        for (int j = 0; j < values.length; j++) {
            for (int i = 0; i < values[j].length; i++) {
                drawLines(canvas, j, i, height, groupWidth);
            }
        }

        if(chartType==1) {
            barPaint.setColor(Color.BLUE);
            drawLegend(canvas,barPaint,"Seçilen",0);
            barPaint.setColor(Color.RED);
            drawLegend(canvas, barPaint, "Diğerleri", 100);
        }
        // For type 1 each name takes colors[0][j], so the first series needs a colour per
        // category.
        for (int j = 0; j < categories.length; j++) {
            if(chartType==2)
                textPaint.setColor(Color.BLACK);
            else if (chartType==1)
                textPaint.setColor(colors[0][j]);
            else textPaint.setColor(Color.BLACK);

            if(dataType.equals("DS")) {
                // For "DS" only the text before the first comma is shown, at height - 40; other
                // names are drawn whole at height - 55.
                String cat=categories[j].split(",")[0];
                // Integer arithmetic; example with groupWidth 105, barWidth 20 and three series:
                // category 1 starts at 105 + 30 + 20 = 155.
                canvas.drawText(cat, j * groupWidth + barWidth * values.length/2 + margin / 2  , height - bottomMargin - margin/2+20, textPaint);
            }
            else
                canvas.drawText(categories[j], j * groupWidth + barWidth * values.length/2 + margin / 2  , height - bottomMargin - margin/2+5, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth;
        // Example with four categories, type 2 and three label rows: 4 * 60 + 3 * 30 + 40 + 300 =
        // 670; the height below is a fixed 380 px.
        desiredWidth = measuredWidth = categories.length * (barWidth * labels.length) + (categories.length - 1) * 30 + margin +300;

        int desiredHeight = margin + 300 + bottomMargin;

        int width = resolveSizeAndState(desiredWidth, widthMeasureSpec, 0);
        int height = resolveSizeAndState(desiredHeight, heightMeasureSpec, 0);

        setMeasuredDimension(width, height);
    }
}
