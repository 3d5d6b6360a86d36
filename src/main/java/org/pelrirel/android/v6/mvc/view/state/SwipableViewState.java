/*
 * A three-page pager whose middle page holds the real content and whose side pages show swipe
 * prompts. Scrolling switches a prompt between arrow and "enough" form at the half-page mark.
 * Selecting a side page starts a task that waits VIEW_SWITCH_DELAY ms, tells the listener and
 * jumps back to the middle page. inflateView must run first because it creates the pager and
 * adapter, and the prompt fields are set only once the adapter builds the side pages.
 */
package org.pelrirel.android.v6.mvc.view.state;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.viewPager.IOViewPager;
import org.pelrirel.android.v6.mvc.view.IOView;

public class SwipableViewState implements ViewState, ViewPager.OnPageChangeListener {

	public static final String PAGE_CENTER = "center";
	/**
	 * Milliseconds each switch task sleeps before notifying the listener.
	 */
	public static final int VIEW_SWITCH_DELAY = 400;
	/**
	 * Tags on the prompt icons record their current form, so onPageScrolled only changes a prompt
	 * when the form actually flips.
	 */
	private static final String ARROW = "arrow";
	private static final String CIRCLE = "circle";
	private PagerAdapter pagerAdapter;
	private IOViewPager pager;
	private IOView<?, ?> view;
	private TextView leftMessageTextView;
	private ImageView leftMessageImageView;
	private TextView rightMessageTextView;
	private ImageView rightMessageImageView;
	/**
	 * Most recently started switch task; onPageSelected cancels it before replacing it.
	 */
	private AsyncTask<Void, Void, Void> task;
	private OnProvinceChangeListener onProvinceChangeListener;
	private boolean isItSwipableListView;

	public SwipableViewState(IOView<?, ?> view, OnProvinceChangeListener onProvinceChangeListener, boolean isItSwipableListView) {
		this.view = view;
		this.onProvinceChangeListener = onProvinceChangeListener;
		this.isItSwipableListView = isItSwipableListView;
	}

	@Override
	public View inflateView(LayoutInflater inflater, ViewGroup root, int viewLayoutId) {
		// The owning view must be a Fragment and root must be an IOViewPager, or these casts
		// throw.
		Context ctx = ((Fragment) view).getActivity();
		pager = (IOViewPager)root;

		pager.setOnPageChangeListener(this);

		pagerAdapter = new PagerAdapter(ctx, inflater, viewLayoutId);
		pager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
		// Starting on the middle page leaves one page on each side to swipe to.
		pager.setCurrentItem(1);

		return pager;
	}

	public void enablePaging() {
		pager.setPagingEnabled(true);
	}

	public void disablePaging() {
		pager.setPagingEnabled(false);
	}

	protected void resetLeftArrowState() {
		leftMessageImageView.setTag(ARROW);
		leftMessageImageView.setImageResource(R.drawable.img_swipe_left_arr);

		leftMessageTextView.setText(view.getRealString(R.string.ui_swipe_more) + " " + view.getRealString(R.string.swipe_to_previous));
	}

	protected void setLeftArrowStateEnough() {
		leftMessageImageView.setTag(CIRCLE);
		leftMessageImageView.setImageResource(R.drawable.img_swipe_reload_arr);

		leftMessageTextView.setText(view.getRealString(R.string.ui_swipe_enough) + " " + view.getRealString(R.string.swipe_to_previous));
	}

	protected void resetRightArrowState() {
		rightMessageImageView.setTag(ARROW);
		rightMessageImageView.setImageResource(R.drawable.img_swipe_right_arr);

		rightMessageTextView.setText(view.getRealString(R.string.ui_swipe_more) + " " + view.getRealString(R.string.swipe_to_next));
	}

	protected void setRightArrowStateEnough() {
		rightMessageImageView.setTag(CIRCLE);
		rightMessageImageView.setImageResource(R.drawable.img_swipe_reload_arr);

		rightMessageTextView.setText(view.getRealString(R.string.ui_swipe_enough) + " " + view.getRealString(R.string.swipe_to_next));
	}

	public void disableSwipeForViews(final View[] views) {
		// Bands are measured once, here, so the views should already be laid out; getHeight is 0
		// before layout.
		final float[] viewsPddingTop = new float[views.length];
		final float[] viewsPaddingBottom = new float[views.length];
		for (int i = 0; i < views.length; i++) {
			int marginTop = 0;
			int marginBottom = 0;
			ViewGroup.LayoutParams layoutParams = views[i].getLayoutParams();
			if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
				marginTop = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
				marginBottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
			}
			viewsPddingTop[i] = views[i].getPaddingTop() + marginTop;
			// Example: view at screen y 500 with paddingTop 10, topMargin 5, height 100,
			// paddingBottom 8 and bottomMargin 2 gives a band from 485 to 610, so a touch at
			// screen y 600 falls inside it.
			viewsPaddingBottom[i] = views[i].getHeight() + views[i].getPaddingBottom() + marginBottom;
		}
		// Replaces any earlier touch listener on the pager and always returns false, so the pager
		// still gets every event.
		pager.setOnTouchListener(new View.OnTouchListener() {
			// Remembers whether this listener turned paging off, so it only re-enables what it
			// disabled itself.
			boolean pagingDisabled = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean shouldEnable = true;
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {

					for (int i = 0; i < views.length; i++) {
						View view = views[i];
						if (view.isEnabled()) {

							int[] pagerLocation = new int[2];
							pager.getLocationOnScreen(pagerLocation);

							int[] viewLocation = new int[2];
							view.getLocationOnScreen(viewLocation);

							double bottom = viewLocation[1] - viewsPddingTop[i];
							double top = viewLocation[1] + viewsPaddingBottom[i];
							// getY is relative to the pager, so adding the pager's screen y puts
							// the touch in the same screen coordinates as the band.
							double point = event.getY() + pagerLocation[1];
							if (point > bottom && point < top) {
								disablePaging();
								shouldEnable = false;
								pagingDisabled = true;
							}
						}
					}
					// A down outside every band re-enables paging if an earlier gesture left it
					// off.
					if (shouldEnable && pagingDisabled) {
						enablePaging();
						pagingDisabled = false;
					}

					return false;
				}
				// Only an up re-enables paging; a cancelled gesture leaves it off until the next
				// down outside the bands.
				if (pagingDisabled && action == MotionEvent.ACTION_UP) {
					enablePaging();
					pagingDisabled = false;
				}
				return false;
			}
		});
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Dragging left reports position 0 with the offset falling from 1 toward 0, while dragging
		// right reports position 1 with it rising from 0. Inverting the offset for position 1
		// means a value below 0.5 on either side says more than half the side page is showing,
		// e.g. 0.7 toward the right becomes 0.3.
		if (position == 1) {
			positionOffset = 1.0f - positionOffset;
		}
		if (positionOffset < 0.5f) {
			if (position == 0 && leftMessageImageView.getTag().equals(ARROW)) {
				setLeftArrowStateEnough();
			} else if (position == 1 && rightMessageImageView.getTag().equals(ARROW)) {
				setRightArrowStateEnough();
			}
		} else {
			if (position == 0 && leftMessageImageView.getTag().equals(CIRCLE)) {
				resetLeftArrowState();
			} else if (position == 1 && rightMessageImageView.getTag().equals(CIRCLE)) {
				resetRightArrowState();
			}
		}
	}

	@Override
	public void onPageSelected(int page) {
		// A cancelled task skips onPostExecute, so a pending switch is dropped. The jump back to
		// page 1 also lands here and only cancels.
		cancelSwipe(false);
		if (page == 0) {
			task = new DoPreviousTask();
			task.execute();
		} else if (page == 2) {
			task = new DoNextTask();
			task.execute();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public int getViewBaseLayoutId() {
		return R.layout.view_base_swipable;
	}

	public boolean isSwipingProvince() {
		// Stays true until the task has finished, which includes the whole delay.
		return task != null && task.getStatus() == AsyncTask.Status.RUNNING;
	}

	/**
	 * With false the sleeping thread is not interrupted, but the cancelled task still never
	 * notifies the listener.
	 */
	public void cancelSwipe(boolean mayInterruptIfRunning) {
		if (task != null) {
			task.cancel(mayInterruptIfRunning);
		}
	}

	/**
	 * Pages are keyed by the strings "page0" to "page2" instead of by views. The same tag string
	 * is set on each page view so destroyItem and isViewFromObject can find the page again.
	 */
	private class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

		private LayoutInflater inflater;
		private Context ctx;
		private int viewLayoutId;

		public PagerAdapter(Context ctx, LayoutInflater inflater, int viewLayoutId) {
			this.ctx = ctx;
			this.inflater = inflater;
			this.viewLayoutId = viewLayoutId;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			String tag = "page" + position;
			ViewGroup innerView;
			// Only the middle page gets the real layout: a vertical LinearLayout for list content,
			// otherwise a ScrollView whose content fills the viewport.
			if (position == 1) {
				ViewGroup view = (ViewGroup) inflater.inflate(viewLayoutId, container, false);

				ViewGroup wrapperView; 
				if (isItSwipableListView) {
					wrapperView = new LinearLayout(ctx);
					((LinearLayout) wrapperView).setOrientation(LinearLayout.VERTICAL);
				} else {
					wrapperView = new ScrollView(ctx);
					((ScrollView) wrapperView).setFillViewport(true);
				}

				wrapperView.addView(view);
				wrapperView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				innerView = wrapperView;
			} else {
				innerView = new FrameLayout(ctx);
			}

			container.addView(innerView);
			innerView.setTag(tag);

			switch (position) {
			case 0:
				inflater.inflate(R.layout.view_swipe_switch_province_left, innerView);

				// Each time a side page is rebuilt, the shared prompt fields are pointed at its
				// new views and the prompt is reset.
				leftMessageTextView = (TextView) innerView.findViewById(R.id.swipe_text_view);
				leftMessageImageView = (ImageView) innerView.findViewById(R.id.swipe_icon);
				resetLeftArrowState();
				break;
			case 2:
				inflater.inflate(R.layout.view_swipe_switch_province_right, innerView);

				rightMessageTextView = (TextView) innerView.findViewById(R.id.swipe_text_view);
				rightMessageImageView = (ImageView) innerView.findViewById(R.id.swipe_icon);
				resetRightArrowState();
				break;
			default:
				break;
			}
			return tag;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View v = container.findViewWithTag(object);
			container.removeView(v);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// False whenever the view, the object or the view's tag is null.
			return view != null && object != null && view.getTag() != null ? view.getTag().equals(object) : false;
		}

		@Override
		public int getCount() {
			return 3;
		}
	}

	private class DoNextTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			SystemClock.sleep(VIEW_SWITCH_DELAY);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (onProvinceChangeListener != null) {
				onProvinceChangeListener.onNextProvince();
			}
			// Jumps without animation. Both prompts are then reset because the side page last
			// showed its "enough" form.
			pager.setCurrentItem(1, false);
			resetLeftArrowState();
			resetRightArrowState();
		}
	}

	private class DoPreviousTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			SystemClock.sleep(VIEW_SWITCH_DELAY);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (onProvinceChangeListener != null) {
				onProvinceChangeListener.onPreviousProvince();
			}
			pager.setCurrentItem(1, false);
			resetLeftArrowState();
			resetRightArrowState();
		}
	}

	public interface OnProvinceChangeListener {
		void onNextProvince();

		void onPreviousProvince();
	}
}
