package org.pelrirel.android.v6.mvc.view.swipe;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.viewPager.IOViewPager;
import org.pelrirel.android.v6.mvc.view.ScreenContract;

/**
 * Provides functionality for views that support swiping
 * 
 */
public final class SwipeableProvinceView implements ViewPager.OnPageChangeListener,
		BaseViewBuilder {

	/**
	 * View pager implementing the swipe mechanism
	 */
	public IOViewPager viewPager;
	/**
	 * Pager adapter
	 */
	private ProvincePagerAdapter pagerAdapter;
	/**
	 * Host view
	 */
	private ScreenContract<?, ?> hostView;
	/**
	 * Text indicating swipe functionality for left side
	 */
	TextView leftHintText;
	/**
	 * Text indicating swipe functionality for right side
	 */
	TextView rightHintText;
	/**
	 * Icon indicating swipe functionality for left side
	 */
	ImageView leftArrowIcon;
	/**
	 * Icon indicating swipe functionality for right side
	 */
	ImageView rightArrowIcon;
	/**
	 * Main view
	 */
	private ViewGroup mainView;
	/**
	 * Interface for callback when switching provinces
	 */
	ProvinceChangeListener listener;
	/**
	 * flag indicating if the view is swipable
	 */
	private boolean swipable;
	/**
	 * Asynchronous province switching task
	 */
	public AsyncTask<Void, Void, Void> loadTask;
	/**
	 * Current visibility status of the view
	 */
	private int visibility;

	/**
	 * Create provider with specified settings
	 * 
	 * @param view
	 *            Host view
	 * @param onProvinceChangeListener
	 *            Callback interface
	 * @param isItSwipableListView
	 *            Flag indicating if the view should be swipable
	 */
	public SwipeableProvinceView(ScreenContract<?, ?> view,
			ProvinceChangeListener onProvinceChangeListener,
			boolean isItSwipableListView) {
		hostView = view;
		listener = onProvinceChangeListener;
		swipable = isItSwipableListView;
		// Starts hidden; the value is kept so it can be applied to mainView once inflateView
		// creates it.
		visibility = View.INVISIBLE;
	}

	@Override
	public final View inflateView(LayoutInflater inflater, ViewGroup root,
			int viewLayoutId) {
		// hostView must be a Fragment, or this cast throws ClassCastException.
		Context ctx = ((Fragment) hostView).getActivity();
		// The root passed in must be an IOViewPager.
		viewPager = (IOViewPager) root;
		viewPager.setOnPageChangeListener(this);
		if (swipable) {
			mainView = new FrameLayout(ctx);
			inflater.inflate(viewLayoutId, mainView, true);
		} else {
			// Non-swipable content goes in a ScrollView; fillViewport lets short content still
			// stretch to the full height.
			mainView = new ScrollView(ctx);
			((ScrollView) mainView).setFillViewport(true);
			mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			inflater.inflate(viewLayoutId, mainView, true);
		}
		// Applies any visibility set through setVisibility before mainView existed.
		mainView.setVisibility(visibility);
		pagerAdapter = new ProvincePagerAdapter(ctx, inflater, mainView);
		viewPager.setAdapter(pagerAdapter);
		// notify the pager and the adapter observers that the data changed
		pagerAdapter.notifyDataSetChanged();
		// Position 1 is the page holding mainView in ProvincePagerAdapter; 0 and 2 are the left
		// and right hint pages.
		viewPager.setCurrentItem(1, false);

		return mainView;
	}

	@Override
	public final int getLayoutId(boolean isTab) {
		return isTab ? R.layout.view_base_swipable_tabview : R.layout.view_base_swipable;
	}

	@Override
	public final void setVisibility(View viewChild, int visibility) {
		// Stored even when mainView is still null, so inflateView can apply it later.
		this.visibility = visibility;
		if (mainView != null) {
			mainView.setVisibility(visibility);
		}
	}

	/**
	 * Implementation of the pager adapter for provinces
	 * 
	 */
	private final class ProvincePagerAdapter extends PagerAdapter {

		/**
		 * Context
		 */
		private Context context;
		/**
		 * Layout inflater used for view rendering
		 */
		private LayoutInflater inflater;
		/**
		 * Base of the view to switch
		 */
		private ViewGroup mainView;

		/**
		 * Create adapter implementation, with specific settings
		 * 
		 * @param ctx
		 *            Context to be used
		 * @param inflater
		 *            view inflater to utilize
		 * @param mainView
		 *            base view of the province
		 */
		public ProvincePagerAdapter(Context ctx, LayoutInflater inflater,
				ViewGroup mainView) {
			context = ctx;
			this.inflater = inflater;
			this.mainView = mainView;
		}

		/**
		 * Create the page for the given position and add it to the
		 * container.
		 * 
		 * @param position
		 *            position of the view in the data set
		 * @param container
		 *            The containing View in which the page will be shown.
		 * @return Returns an Object representing the new page.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ViewGroup curView;
			// The same mainView instance is reused every time. Android refuses to add a view that
			// already has a parent, so the page must be removed before it is added again.
			if (position == 1) {
				curView = mainView;
				container.addView(mainView);
			} else {
				// Hint pages are rebuilt on every call, and the hint fields are overwritten to
				// point at the newest instance.
				curView = new FrameLayout(context);
				switch (position) {
				case 0:
					inflater.inflate(R.layout.view_swipe_switch_province_left,
							curView, true);
					leftHintText = (TextView) curView
							.findViewById(R.id.swipe_text_view);
					leftArrowIcon = (ImageView) curView
							.findViewById(R.id.swipe_icon);
					showLeftHint();
					break;
				case 2:
					inflater.inflate(R.layout.view_swipe_switch_province_right,
							curView, true);
					rightHintText = (TextView) curView
							.findViewById(R.id.swipe_text_view);
					rightArrowIcon = (ImageView) curView
							.findViewById(R.id.swipe_icon);
					showRightHint();
					break;
				// Any other position gets an empty FrameLayout.
				default:
					break;
				}
				container.addView(curView);
			}

			return curView;
		}

		/**
		 * Remove a page from its container.
		 * 
		 * @param container
		 *            The containing View from which the page will be removed.
		 * @param position
		 *            The page position to be removed.
		 * @param object
		 *            The page view to remove.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);

		}

		/**
		 * Determines whether a page View is associated with a specific key
		 * object.
		 * 
		 * @param view
		 *            Page View to check for association with
		 *            <code>object</code>
		 * @param object
		 *            Object to check for association with <code>view</code>
		 * @return true if <code>view</code> is associated with the key object
		 *         <code>object</code>
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is keyed by its own view object.
			return view == object;
		}

		/**
		 * The left hint page, the province and the right hint page.
		 */
		@Override
		public int getCount() {
			return 3;
		}
	}

	/**
	 * Asynchronous task for switching to previous province
	 * 
	 */
	private final class PreviousProvinceTask extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Waits 400 ms off the UI thread; onPostExecute then runs on the UI thread.
			SystemClock.sleep(400);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// With no listener the province stays the same, but the page and hints are still
			// reset.
			if (listener != null) {
				listener.onPreviousProvince();
			} 
			viewPager.setCurrentItem(1, false);
			// Both hints go back to the arrow state, whichever side was swiped.
			showLeftHint();
			showRightHint();
		}
	}

	/**
	 * Show the arrow hint on the left page
	 */
	protected final void showLeftHint() {
		if (leftArrowIcon != null && leftHintText != null) {
			leftArrowIcon.setTag("arrow");
			leftArrowIcon.setImageResource(R.drawable.img_swipe_left_arr);
			leftHintText.setText(hostView.getStringRes(R.string.ui_swipe_more) + " "
					+ hostView.getStringRes(R.string.swipe_to_previous));
		}

	}

	/**
	 * Show the arrow hint on the right page
	 */
	protected final void showRightHint() {
		if (rightArrowIcon != null && rightHintText != null) {
			rightArrowIcon.setTag("arrow");
			rightArrowIcon.setImageResource(R.drawable.img_swipe_right_arr);
			rightHintText.setText(hostView.getStringRes(R.string.ui_swipe_more) + " "
					+ hostView.getStringRes(R.string.swipe_to_next));
		}

	}

	/**
	 * Asynchronous task for switching to next province
	 * 
	 */
	private final class NextProvinceTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			SystemClock.sleep(400);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (listener != null) {
				listener.onNextProvince();
			} 
			viewPager.setCurrentItem(1, false);
			showLeftHint();
			showRightHint();
		}
	}

	/**
	 * Called when a new page has been selected.
	 * 
	 * @param position
	 *            the new page number
	 */
	@Override
	public void onPageSelected(int position) {
		// Only the two hint pages start a task. Any page change cancels a task still waiting, so
		// it neither switches the province nor snaps back.
		if (loadTask != null) {
			loadTask.cancel(false);
		}
		if (position == 0) {
			loadTask = new PreviousProvinceTask();
			loadTask.execute();
		} else if (position == 2) {
			loadTask = new NextProvinceTask();
			loadTask.execute();
		}
	}

	/**
	 * Called when the current page is scrolled.
	 * 
	 * @param positionOffset
	 *            the offset of the current page
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Arrow switch to refresh

		float offset = position == 1 ? 1f - positionOffset : positionOffset;

		// offset is the distance still left to the hint page. For example, position 1 with
		// positionOffset 0.7 gives 0.3, so the right hint switches. Position 0 with positionOffset
		// 0.3 also gives 0.3, so the left hint switches.
		if (offset < 0.5f) {
			// The tag check lets the image and text change only once each time the halfway point
			// is crossed.
			if (position == 0 && leftArrowIcon != null
					&& leftArrowIcon.getTag().equals("arrow")) {
				if (leftArrowIcon != null && leftHintText != null) {
					leftArrowIcon.setTag("circle");
					leftArrowIcon.setImageResource(R.drawable.img_swipe_reload_arr);
					leftHintText.setText(hostView
							.getStringRes(R.string.ui_swipe_enough)
							+ " "
							+ hostView.getStringRes(R.string.swipe_to_previous));
				}

			} else if (position == 1 && rightArrowIcon != null
					&& rightArrowIcon.getTag().equals("arrow")) {
				if (rightArrowIcon != null && rightHintText != null) {
					rightArrowIcon.setTag("circle");
					rightArrowIcon.setImageResource(R.drawable.img_swipe_reload_arr);
					rightHintText.setText(hostView.getStringRes(R.string.ui_swipe_enough)
							+ " " + hostView.getStringRes(R.string.swipe_to_next));
				}

			}
		} else {
			// Past halfway the hint goes back to the arrow, but only if it had switched.
			if (position == 0 && leftArrowIcon != null
					&& leftArrowIcon.getTag().equals("circle")) {
				showLeftHint();
			} else if (position == 1 && rightArrowIcon != null
					&& rightArrowIcon.getTag().equals("circle")) {
				showRightHint();
			}
		}

	}

	/**
	 * Called when the scroll state changes.
	 * 
	 * @param state
	 *            The new scroll state.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		// Required by the page change listener interface
	}

	/**
	 * Interface containing functionality for going through the provinces
	 * 
	 */
	public interface ProvinceChangeListener {
		/**
		 * Switch the view to the next province
		 */
		void onNextProvince();

		/**
		 * Switch the view to the previous province
		 */
		void onPreviousProvince();
	}

	/**
	 * Get status of the loading task flag
	 * 
	 * @return True if loading is in progress
	 */
	public final boolean isLoading() {
		// False before any swipe and while the task is pending or finished.
		return loadTask != null
				&& loadTask.getStatus() == AsyncTask.Status.RUNNING;
	}
}
