/*
 * Draws one dashed vertical line down the horizontal centre of the view, using a stroke paint
 * built once in the constructor and reused by every onDraw call.
 */
package org.pelrirel.android.v6.custom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import org.pelrirel.android.v6.R;

public class DashedView extends View {
    private Paint paint;

    public DashedView(Context context) {
        super(context);
        initPaint();
    }

    public DashedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DashedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DashedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        // Forces software rendering for this view, so the dash effect set on the paint is drawn
        // through the software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(R.color.TextColorInDefaultBackground));
        // Dashes of 30 px alternate with gaps of 15 px at phase 0, so the pattern repeats every 45
        // px and starts with a dash at the top.
        PathEffect pe = new DashPathEffect(new float[] { 30, 15 }, 0);
        paint.setPathEffect(pe);
        paint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division picks the centre column, e.g. a width of 101 gives x = 50.
        canvas.drawLine(canvas.getWidth() / 2, 0, canvas.getWidth() / 2,
                canvas.getHeight(), paint);
    }
}
