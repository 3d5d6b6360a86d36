package org.pelrirel.android.v6.custom.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchInterceptingRelativeLayout extends RelativeLayout {
	public TouchInterceptingRelativeLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TouchInterceptingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		// With a listener set, every intercepted event goes to it and its answer decides; the
		// tutorial dialogs answer false, so children still receive the touch.
		if (interceptListener != null) {
			return interceptListener.shouldIntercept();
		}
		return super.onInterceptTouchEvent(ev);
	}

	public OnInterceptTouchEventListener interceptListener;

	// CALLBACKS

	public void setOnInterceptTouchEventListener(
			OnInterceptTouchEventListener interceptListener) {
		this.interceptListener = interceptListener;
	}
	/**
	 * Told of every touch the layout sees before its children do.
	 */
	public static interface OnInterceptTouchEventListener {
		/** Whether the layout takes the touch away from its children. */
		boolean shouldIntercept();
	}
}
