package app.tutorial;

import android.view.View;

import org.pelrirel.android.v6.custom.view.IOButton;

/**
 * Removes the button's layout listener and itself when the tutorial button
 * is detached from the window.
 */
public final class ButtonDetachListener implements View.OnAttachStateChangeListener {

	public final IOButton button;
	public final ButtonLayoutListener layoutListener;

	public ButtonDetachListener(IOButton button, ButtonLayoutListener layoutListener) {
		this.button = button;
		this.layoutListener = layoutListener;
	}

	@Override
	public final void onViewAttachedToWindow(View v) {
		// no-op
	}

	@Override
	public final void onViewDetachedFromWindow(View v) {
		// Without this, the layout listener would stay registered on the button's observer after
		// the button detaches.
		button.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		// It also removes itself, so this cleanup runs at most once.
		button.removeOnAttachStateChangeListener(this);
	}
}
