package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text view that shrinks its text, one pixel at a time down to a minimum size, until the text fits
 * the view's width on one line; it starts from the size set in the layout or by setTextSizeInSp.
 */
public class AutoResizeTextView extends TextView {

	/** The size, in pixels, that fitting starts from. */
	private float maxTextSize;

	/** The smallest size, in pixels, that fitting goes down to. */
	private float minTextSize;

	public AutoResizeTextView(Context context) {
		super(context);
		maxTextSize = getTextSize();
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
	}

	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxTextSize = getTextSize();
	}

	/**
	 * Sets the smallest size, in sp, that the text may shrink to.
	 */
	public void setMinTextSize(float minTextSizeSp) {
		minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSizeSp,
				getResources().getDisplayMetrics());
		fitText(getWidth());
	}

	/**
	 * Sets the size, in sp, that the text starts from before shrinking to fit.
	 */
	public void setTextSizeInSp(int textSizeSp) {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
		maxTextSize = getTextSize();
		fitText(getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			fitText(w);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		fitText(getWidth());
	}

	private void fitText(int width) {
		// Before the first layout the width is unknown, so there is nothing to fit yet.
		int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (available <= 0 || maxTextSize <= 0) {
			return;
		}
		String text = getText().toString();
		TextPaint paint = new TextPaint(getPaint());
		float size = maxTextSize;
		paint.setTextSize(size);
		while (size > minTextSize && paint.measureText(text) > available) {
			size -= 1;
			paint.setTextSize(size);
		}
		size = Math.max(size, minTextSize);
		if (size != getTextSize()) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
}
