package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A drawer with a handle and a content: its first child is the handle, which opens and closes the
 * drawer on a tap; the other children are the content, shown only while the drawer is open.
 * Listeners hear when it opens or closes, and a move from one state to the other is reported as a
 * scroll from start to end.
 */
public class MultiDirectionSlidingDrawer extends FrameLayout {

	/** Told when the drawer has opened. */
	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	/** Told when the drawer has closed. */
	public interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	/** Told when the drawer starts and ends moving between closed and open. */
	public interface OnDrawerScrollListener {
		void onScrollStarted();

		void onScrollEnded();
	}

	private boolean opened;
	private OnDrawerOpenListener openListener;
	private OnDrawerCloseListener closeListener;
	private OnDrawerScrollListener scrollListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View handle = getChildAt(0);
		if (handle != null) {
			handle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle();
				}
			});
		}
		showContent(opened);
	}

	public boolean isOpened() {
		return opened;
	}

	public void toggle() {
		if (opened) {
			close();
		} else {
			open();
		}
	}

	public void open() {
		if (!opened) {
			move(true);
			if (openListener != null) {
				openListener.onDrawerOpened();
			}
		}
	}

	public void close() {
		if (opened) {
			move(false);
			if (closeListener != null) {
				closeListener.onDrawerClosed();
			}
		}
	}

	private void move(boolean open) {
		if (scrollListener != null) {
			scrollListener.onScrollStarted();
		}
		opened = open;
		showContent(open);
		if (scrollListener != null) {
			scrollListener.onScrollEnded();
		}
	}

	private void showContent(boolean show) {
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(show ? VISIBLE : GONE);
		}
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		openListener = listener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
		closeListener = listener;
	}

	public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
		scrollListener = listener;
	}
}
