package org.pelrirel.android.v6.custom.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import dialog.ConfigurableDialog;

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
		// With a listener set, every intercepted event cancels the dialog's pending runnable and
		// marks it touched. Returning false still lets children receive the touch.
		if (interceptListener != null) {
			// The listener must be a ConfigurableDialog, or this cast throws ClassCastException.
			ConfigurableDialog dialog = (ConfigurableDialog) interceptListener;
			dialog.handler.removeCallbacks(dialog.pendingRunnable);
			dialog.touched = true;
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public InterceptListener interceptListener;

	// CALLBACKS

	public void setOnInterceptTouchEventListener(
			InterceptListener interceptListener) {
		this.interceptListener = interceptListener;
	}
	public static interface InterceptListener {
    }
}
