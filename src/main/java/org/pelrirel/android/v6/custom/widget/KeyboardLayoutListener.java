/*
 * Reacts to each global layout pass by measuring the visible window frame of a weakly held view
 * and, from changes in its height, deciding whether an on-screen keyboard has appeared or gone.
 * When the hidden part of the root view exceeds a quarter of its height, the view's bottom padding
 * becomes that height, the window's soft input mode is set to adjust nothing, and the adjuster's
 * listener hears that the keyboard is visible. Otherwise the original padding or soft input mode
 * is restored. State kept between passes lives in the shared KeyboardPaddingAdjuster.
 */
package org.pelrirel.android.v6.custom.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public final class KeyboardLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	final KeyboardPaddingAdjuster adjuster;

	/**
	 * Weak, so this listener does not keep the view alive; once it is cleared, every callback
	 * returns at once.
	 */
	final java.lang.ref.WeakReference viewRef;

	public KeyboardLayoutListener(
			KeyboardPaddingAdjuster adjuster,
			java.lang.ref.WeakReference viewRef) {
		this.adjuster = adjuster;
		this.viewRef = viewRef;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public void onGlobalLayout() {
		if (this.viewRef == null || this.viewRef.get() == null) {
			return;
		}
		KeyboardPaddingAdjuster adjuster = this.adjuster;
		// Its context is later cast to Activity, so the view must belong to an Activity.
		View view = (View) this.viewRef.get();
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		int newHeight = rect.bottom - rect.top;
		// -1 means no baseline yet, so the first pass only records the height.
		if (adjuster.lastVisibleHeight == -1) {
			adjuster.lastVisibleHeight = newHeight;
		} else if (newHeight != adjuster.lastVisibleHeight) {
			int rootViewHeight = view.getRootView().getHeight();
			int keyboardHeight = rootViewHeight - newHeight;
			// Example: a root of 1920 and a visible height of 1100 give 820, above 480, so 820
			// becomes the bottom padding; a visible height of 1920 gives 0 and falls to the
			// restore branches.
			if ((keyboardHeight > rootViewHeight / 4)
					&& (view.getPaddingBottom() != keyboardHeight)) {
				adjuster.keyboardVisible = true;
				adjuster.softInputPending = true;
				view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
						view.getPaddingRight(), keyboardHeight);
				view.invalidate();
				adjuster.lastVisibleHeight = newHeight;
				((Activity) view.getContext())
						.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
										| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				view.forceLayout();
				if ((adjuster.listenerRef != null)
						&& (adjuster.listenerRef.get() != null)) {
					adjuster.listenerRef.get().onKeyboardVisible();
				}
			} else if (view.getPaddingBottom() != adjuster.originalPaddingBottom) {
				// While softInputPending is set, the adjuster's restoreSoftInputMode handles the
				// change instead of resetting the padding here.
				if (adjuster.softInputPending) {
					adjuster.restoreSoftInputMode(view);
				} else {
					adjuster.keyboardVisible = false;
					view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
							view.getPaddingRight(),
							adjuster.originalPaddingBottom);
					view.invalidate();
					adjuster.lastVisibleHeight = newHeight;
					view.forceLayout();
					if ((adjuster.listenerRef != null)
							&& (adjuster.listenerRef.get() != null)) {
						adjuster.listenerRef.get();
					}
				}
			} else if (adjuster.keyboardVisible) {
				adjuster.restoreSoftInputMode(view);
			}
		} else if (adjuster.keyboardVisible) {
			adjuster.restoreSoftInputMode(view);
		}
	}
}
