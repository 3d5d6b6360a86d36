/*
 * Base for tutorial dialogs that automatically scroll their content to the end 3.5 seconds after
 * the first layout, unless the user touches the dialog first. Subclasses supply the
 * touch-intercepting root view through createContentView. The base attaches the intercept
 * listener, a sound effects component and an optional close button that calls onClose and then
 * dismisses. A handler created in onCreate schedules the scroll runnable, and both the first touch
 * and onDestroyView remove it. An optional listener is told when the dialog resumes and when it is
 * dismissed.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOListView;
import org.pelrirel.android.v6.custom.view.SoundFxComponent;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public abstract class BaseTutorialDialog extends DialogFragment implements
		TouchInterceptingRelativeLayout.OnInterceptTouchEventListener {

	public static String titleKey = "arg_title";

	public interface TutorialListener {
		void onResumed();
		void onDismissed();
	}

	public TutorialListener listener;

	public SoundFxComponent soundFx;

	public CustomScrollView scrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because onCreateView and shouldIntercept use it later.
		handler = new Handler();
	}

	@Override
	public void setupDialog(final Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		if (DeviceUtils.isImmersiveSupported()) {
			// Keep the window unfocusable until shown so the activity's system UI state can be copied first
			Window w = dialog.getWindow();
			w.setFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialogInterface) {
					Window w = dialog.getWindow();
					if (w != null) {
						// Copies the activity's system UI visibility flags onto the dialog's
						// window so its system bars match the activity. Focus is restored only
						// after that.
						w.getDecorView().setSystemUiVisibility(
								getActivity().getWindow().getDecorView()
										.getSystemUiVisibility());
						w.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
					}
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		TouchInterceptingRelativeLayout v = createContentView(inflater);
		v.setOnInterceptTouchEventListener(this);
		soundFx = new SoundFxComponent(getActivity(), null);

		ViewUtils.addOnceGlobalLayoutListener(v, new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The listener runs once. A touch before the first layout means the auto-scroll is
				// never scheduled.
				if (!dismissed) {
					handler.postDelayed(scrollRunnable, 3500);
				}
			}

		});
		ImageButton closeImageButton = (ImageButton) v
				.findViewById(R.id.close_ib);
		// The close button is optional, because a subclass layout may not contain close_ib.
		if (closeImageButton != null) {
			closeImageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onClose();
					dismiss();
				}

			});
		}
        return v;
    }

	/**
	 * The root must be a TouchInterceptingRelativeLayout so that any touch can cancel the pending
	 * auto-scroll.
	 */
	protected abstract TouchInterceptingRelativeLayout createContentView(LayoutInflater inflater);

	@Override
	public void onResume() {
		super.onResume();
		if (listener != null) {
			listener.onResumed();
		}
	}

	@Override
	public void onDestroyView() {
		// Removes the pending scroll so it cannot run against a destroyed view.
		handler.removeCallbacks(scrollRunnable);
		super.onDestroyView();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) {
			listener.onDismissed();
		}
	}

	/**
	 * Hook for subclasses. It runs only from the close button, before dismiss.
	 */
	protected void onClose() {
	}

	private Handler handler;

	private IOListView listView;

	// Scrolls the content down to its end
	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (scrollView != null) {
				scrollView.scrollToBottom(130);
			}

			if (listView != null) {
				final int FLING_STRENGTH = 5000;

				int listViewHeight = listView.getHeight()
						- listView.getPaddingBottom()
						- listView.getPaddingTop();
				// This is the maximum scroll offset, clamped to 0 when the content fits.
				int listViewTotalHeight = Math.max(0, listView.getChildAt(0)
						.getHeight() - listViewHeight);
				if (listViewTotalHeight != 0) {
					int scrollAmount = listViewTotalHeight - listView.getScrollY();
					// Example: with a view height of 500, a child height of 1500 and scrollY of 0,
					// the total is 1000 and the amount is 1000, giving a time of
					// 5000*(1000/500)*(1000/1000) = 10000 ms.
					int scrollTime = FLING_STRENGTH * (listViewTotalHeight / listViewHeight) * (scrollAmount / listViewTotalHeight);
					listView.smoothScrollBy(scrollAmount, scrollTime);
				}
			}
		}
	};

	private boolean dismissed = false;

	@Override
	public final boolean shouldIntercept() {
		// Any touch cancels the auto-scroll and blocks later scheduling. Returning false lets the
		// touch reach the children.
		handler.removeCallbacks(scrollRunnable);
		dismissed = true;
		return false;
	}

}
