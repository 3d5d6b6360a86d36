/*
 * Draws a red line over the text after the normal text drawing, either horizontally across the
 * middle or diagonally. The paint is built in every constructor, and the strike is on by default;
 * setters switch it off or make it diagonal and request a redraw.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

/**
 * A text view that adds a strikethrough-red to the text.
 */
public class StrikeThroughRedTextView extends TextView {

	private Paint strikePaint;
	
	private boolean addStrike;
	
	private boolean isDiagonal;
	
	public StrikeThroughRedTextView(final  Context context, final  AttributeSet attrs) {
        super(context, attrs);
		initPaint();
    }

    public StrikeThroughRedTextView(final  Context context) {
        super(context);
        initPaint();
    }

    public StrikeThroughRedTextView(final Context context, final  AttributeSet attrs, final  int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
		strikePaint = new Paint();
		strikePaint.setColor(getResources().getColor(R.color.StrikeColorRed));
		// The width is 2.5 dp scaled by screen density, so at density 2.0 the line is 5 px thick.
		strikePaint.setStrokeWidth(2.5f * getResources().getDisplayMetrics().density);
		// On by default, so every instance shows the strike until setAddStrike(false) is called.
		addStrike = true;
	}

	@Override
    protected void onDraw(final Canvas canvas) {
        // The text is drawn first so that the line is painted on top of it.
        super.onDraw(canvas);
        if (addStrike) {
        	if (strikePaint == null) {
        		initPaint();
        	}
        	if (isDiagonal) {
        		// Runs from the bottom-left corner to the top-right corner.
        		canvas.drawLine(0, getHeight(), getWidth(), 0, strikePaint);
        	} else {
        		// Integer division puts the line at the pixel row height/2; a 41 px tall view gets
        		// it at y=20.
        		canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, strikePaint);
        	}
        }
    }
	
	public void setAddStrike(final boolean aStrike) {
		this.addStrike = aStrike;
		invalidate();
	}
	
	public void setIsDiagonal(final boolean aDiagonal) {
		this.isDiagonal = aDiagonal;
		invalidate();
	}
	
	public void setStrokeWidth(float size) {
		// The value is in pixels, and no redraw is requested, so the change shows at the next
		// draw.
		strikePaint.setStrokeWidth(size);
	}
}
