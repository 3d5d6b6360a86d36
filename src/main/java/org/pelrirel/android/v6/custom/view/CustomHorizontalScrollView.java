package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports every scroll change, with the new and old offsets, to two
 * optional listeners: the one the tutorial may take over, and one of the screen's own that the
 * tutorial leaves alone.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

	private OnScrollChangedListener onScrollChangedListener;
	private OnScrollChangedListener onScrollChangedListenerFreeOfTutorial;

	/**
	 * Told of each scroll change, programmatic ones included.
	 */
	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
		}
		if (onScrollChangedListenerFreeOfTutorial != null) {
			onScrollChangedListenerFreeOfTutorial.onScrollChanged(l, t, oldl, oldt);
		}
	}

	/**
	 * Replaces the listener; null removes it.
	 */
	public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
		this.onScrollChangedListener = onScrollChangedListener;
	}

	/**
	 * Replaces the screen's own listener, which setOnScrollChangedListener does not touch; null
	 * removes it.
	 */
	public void setOnScrollChangedListenerFreeOfTutorial(OnScrollChangedListener listener) {
		this.onScrollChangedListenerFreeOfTutorial = listener;
	}
}
