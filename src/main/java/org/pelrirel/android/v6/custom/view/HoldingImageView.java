/*
 * Image button that paints one bold black text over its stretched image, placed and sized as
 * fractions of its padded area so the label scales with the view. The ratio fields and the text
 * are read on every onDraw, and each setter calls invalidate so a change is repainted.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageButton;

public class HoldingImageView extends AppCompatImageButton {

	public TextPaint paint;
	public String text;

	// Text position and size as fractions of the padded drawing area.
	public float textXRatio;
	public float textYRatio;
	public float textSizeRatio;

	public HoldingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public HoldingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public final void initPaint() {
		paint = new TextPaint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD));
		setScaleType(ScaleType.FIT_XY);
		setBackgroundColor(Color.TRANSPARENT);
		text = "";
		textXRatio = 0.655F;
		textYRatio = 0.33F;
		textSizeRatio = 0.21F;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Canvas sizes
		float canvasWidth = canvas.getWidth() - getPaddingLeft()
				- getPaddingRight();
		float canvasHeight = canvas.getHeight() - getPaddingTop()
				- getPaddingBottom();
		// Text size follows width only: a padded canvas width of 200 px with ratio 0.21 gives 42
		// px.
		float textSize = canvasWidth * textSizeRatio;
		paint.setTextSize(textSize);

		float textWidth = paint.measureText(text);
		// textXRatio marks the text's centre, not its left edge, because half the measured width
		// is taken off: at width 200 and ratio 0.655, a 40 px wide string starts 131 - 20 = 111 px
		// past the left padding.
		float textX = canvasWidth * textXRatio + getPaddingLeft() - textWidth
				/ 2;
		float textY = canvasHeight * textYRatio + getPaddingTop();
		canvas.drawText(text, textX, textY, paint);
	}

	public void setPositionByHoldingType(int holdingType) {
		// Types 7, 8, 21 and 22 get a slightly smaller text set further right and lower; any other
		// value restores the defaults from initPaint.
		switch (holdingType) {
		case 7:
		case 8:
		case 21:
		case 22:
			textXRatio = 0.68F;
			textYRatio = 0.34F;
			textSizeRatio = 0.19F;
			break;

		default:
			textXRatio = 0.655F;
			textYRatio = 0.33F;
			textSizeRatio = 0.21F;
			break;
		}
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setText(@StringRes int textRes) {
		this.text = getContext().getString(textRes);
		invalidate();
	}
}
