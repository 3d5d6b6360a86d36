/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (MPAndroidChart is not served
 * by the registry), with the short names the game calls. It draws the lines of its data scaled into the
 * view, with an optional border and the x labels along the bottom.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * A line chart view.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description = "";
    private boolean logEnabled;
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private int borderColor;
    private boolean touchEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /**
     * The flag is only stored: this view handles no touch, unlike MPAndroidChart, which pans,
     * zooms and highlights on touch when it is enabled.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Forgets any zoom or highlight; here only a redraw. */
    public void q() {
        invalidate();
    }

    /** The data changed: redraw. */
    public void h() {
        invalidate();
    }

    /**
     * Draws only the border, the shown lines as plain strokes and the x labels; unlike
     * MPAndroidChart, it draws no legend, description, grid background, y axes, point circles,
     * value texts or fill under the lines, although their switches are stored.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRect(left, top, left + width, top + height, paint);
        }
        if (data == null || width <= 0 || height <= 0) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        int maxX = 1;
        for (LineDataSet set : data.h()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.a);
                max = Math.max(max, e.a);
                maxX = Math.max(maxX, e.b);
            }
        }
        if (min > max) {
            return;
        }
        float range = max > min ? max - min : 1f;
        for (LineDataSet set : data.h()) {
            if (!set.r) {
                continue;
            }
            List<Entry> entries = set.getEntries();
            Path path = new Path();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = left + width * e.b / maxX;
                float y = top + height - height * (e.a - min) / range;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.color);
            canvas.drawPath(path, paint);
        }
        if (xAxis.j) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.e);
            paint.setTextSize(xAxis.c);
            List<String> labels = data.getXValues().isEmpty() ? xAxis.k : data.getXValues();
            for (int i = 0; i < labels.size(); i++) {
                float x = left + width * i / Math.max(1, labels.size() - 1);
                canvas.drawText(labels.get(i), x, top + height, paint);
            }
        }
    }
}
