package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RatingBar;

import org.pelrirel.android.v6.util.LanguageUtils;

/**
 * Rating bar that fills, and takes touches, from the right while the game language is a
 * right-to-left one and the platform does not mirror layouts itself.
 */
public class RTLRatingBar extends RatingBar {

	public RTLRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		if (LanguageUtils.isRightToLeft()) {
			int saveCount = canvas.save();
			canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
			super.onDraw(canvas);
			canvas.restoreToCount(saveCount);
		} else {
			super.onDraw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (LanguageUtils.isRightToLeft()) {
			event.setLocation(getWidth() - event.getX(), event.getY());
		}
		return super.onTouchEvent(event);
	}
}
