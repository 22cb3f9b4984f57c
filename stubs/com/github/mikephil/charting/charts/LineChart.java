// Stand-in for MPAndroidChart's LineChart: a view that draws the line through its entries, scaled to
// fill the view. It draws no axes, grid, borders, markers, legend or caption.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Strokes the data set's entries as one path, scaled into the padded view, in the set's colour and
 * dp width; the axis, legend and caption objects the getters return are never read by onDraw.
 */
public class LineChart extends View {

    private final Description description = new Description();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDrawMarkers(boolean enabled) {
    }

    public Description getDescription() {
        return description;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data, or fewer than two entries, nothing is drawn, whereas MPAndroidChart shows
        // its no-data text when no data is set.
        if (data == null || data.getDataSet() == null) {
            return;
        }
        LineDataSet set = data.getDataSet();
        List<Entry> entries = set.getEntries();
        if (entries == null || entries.size() < 2) {
            return;
        }

        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Entry entry : entries) {
            minX = Math.min(minX, entry.getX());
            maxX = Math.max(maxX, entry.getX());
            minY = Math.min(minY, entry.getY());
            maxY = Math.max(maxY, entry.getY());
        }

        float strokeWidth = set.getLineWidth() * getResources().getDisplayMetrics().density;
        paint.setColor(set.getColor());
        paint.setStrokeWidth(strokeWidth);

        // Keep half a stroke free at each edge so the line is not cut off.
        float left = getPaddingLeft() + strokeWidth / 2;
        float top = getPaddingTop() + strokeWidth / 2;
        float width = getWidth() - getPaddingRight() - strokeWidth / 2 - left;
        float height = getHeight() - getPaddingBottom() - strokeWidth / 2 - top;
        float rangeX = maxX - minX;
        float rangeY = maxY - minY;

        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float x = left + (rangeX == 0 ? width / 2 : (entry.getX() - minX) / rangeX * width);
            // Higher values are drawn higher up; a flat line runs through the middle.
            float y = top + (rangeY == 0 ? height / 2 : (maxY - entry.getY()) / rangeY * height);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
