/*
 * Provides a three-page swiping layout. The middle page holds the real content, and the outer
 * pages show an arrow with a hint label. Dragging more than halfway toward an outer page swaps its
 * arrow for a reload icon and "enough" text, and dragging back restores it. Landing on page 0 or 2
 * starts a 400 ms AsyncTask, which then reports the previous or next page through SwipeCallback,
 * snaps back to page 1 and resets both arrows. The arrow and label fields are filled when
 * SwipeAdapter creates the outer pages, and the tag "arrow" or "circle" records which icon each
 * arrow shows.
 */
package ui.paging;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.concurrent.futures.ConcatHelpers;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.viewPager.IOViewPager;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class SwipePageView implements LayoutProvider, ViewPager.OnPageChangeListener {
    /**
     * A null text in any of these four fields falls back to a hint built from string resources.
     */
    public String previousText;
    public String nextText;
    public String previousEnoughText;
    public String nextEnoughText;
    /**
     * Must implement SwipeCallback, because onPageSelected casts it.
     */
    public AbstractView callback;
    /**
     * Chooses a plain FrameLayout page instead of a ScrollView page for the content.
     */
    public boolean nonScrollable;
    /**
     * Kept so a visibility set before inflateLayout is applied once the page exists.
     */
    public int visibility;
    public AbstractView fragment;
    public IOViewPager pager;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public TextView leftLabel;
    public TextView rightLabel;

    /**
     * Holds the most recently started page task.
     */
    public AsyncTask<Void, Void, Void> pendingTask;
    public FrameLayout pageLayout;
    public SwipeAdapter pagerAdapter;

    @Override
    public final int getLayoutId(boolean hasPlaceFeatureForKingdoms) {
        return hasPlaceFeatureForKingdoms ? R.layout.view_base_swipable_tabview : R.layout.view_base_swipable;
    }

    @Override
    public final void applyVisibility(int visibility, View view) {
        this.visibility = visibility;

        // Before inflateLayout the page is null, so only the stored value changes; inflateLayout
        // applies it later.
        if (pageLayout != null) {
            pageLayout.setVisibility(this.visibility);
        }
    }

    @Override
    public final View inflateLayout(int layoutId, LayoutInflater inflater, ViewGroup parent) {
        // The fragment field must be set before this call.
        FragmentActivity context = fragment.getActivity();

        // The parent must be an IOViewPager; a different type throws ClassCastException.
        pager = (IOViewPager) parent;
        pager.setOnPageChangeListener(this);

        FrameLayout child;
        if (nonScrollable) {
            child = new FrameLayout(context);
            inflater.inflate(layoutId, child, true);
        } else {
            // ScrollView extends FrameLayout, so both branches fit the same variable. The -1 sizes
            // mean MATCH_PARENT, and fillViewport stretches short content to the full height.
            ScrollView scrollView = new ScrollView(context);
            scrollView.setFillViewport(true);
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            child = scrollView;

            inflater.inflate(layoutId, child, true);
        }
        child.setVisibility(visibility);
        pageLayout = child;

        pagerAdapter = new SwipeAdapter(context, inflater, pageLayout);
        pager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Starts on the content page without animation, so the user can swipe either way.
        pager.setCurrentItem(1, false);
        return pageLayout;
    }

    public final void updateLeftArrow() {
        if (leftArrow != null && leftLabel != null) {
            // The "arrow" tag marks the normal state that onPageScrolled looks for before
            // switching icons.
            leftArrow.setTag("arrow");
            leftArrow.setImageResource(R.drawable.img_swipe_left_arr);
            if (previousText == null) {
                String hint = ConcatHelpers.concat(fragment.getStringRes(R.string.ui_swipe_more),
                        " ", fragment.getStringRes(R.string.swipe_to_previous));
                leftLabel.setText(hint);
            } else {
                leftLabel.setText(previousText);
            }
        }
    }

    public final void updateRightArrow() {
        if (rightArrow != null && rightLabel != null) {
            rightArrow.setTag("arrow");
            rightArrow.setImageResource(R.drawable.img_swipe_right_arr);
            if (nextText == null) {
                String hint = ConcatHelpers.concat(fragment.getStringRes(R.string.ui_swipe_more), " ",
                        fragment.getStringRes(R.string.swipe_to_next));
                rightLabel.setText(hint);
            } else {
                rightLabel.setText(nextText);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the left page of the pair being shown, so relative is the share of
        // page 1 still on screen. For example, dragging toward page 2 gives position 1 and offset
        // 0.7, so relative is 0.3. Dragging toward page 0 gives position 0 and offset 0.3, so
        // relative is also 0.3.
        float relative = position == 1 ? 1.0f - positionOffset : positionOffset;
        // Below 0.5 the outer page fills most of the screen and its arrow switches to the reload
        // icon. The tag check makes the switch happen once rather than on every scroll frame.
        if (relative < 0.5f) {
            if (position == 0 && leftArrow != null && leftArrow.getTag().equals("arrow")) {
                if (leftArrow != null && leftLabel != null) {
                    leftArrow.setTag("circle");
                    leftArrow.setImageResource(R.drawable.img_swipe_reload_arr);
                    if (previousEnoughText == null) {
                        String hint = ConcatHelpers.concat(fragment.getStringRes(R.string.ui_swipe_enough),
                                " ", fragment.getStringRes(R.string.swipe_to_previous));
                        leftLabel.setText(hint);
                    } else {
                        leftLabel.setText(previousEnoughText);
                    }
                }
            } else if (position == 1 && rightArrow != null && rightArrow.getTag().equals("arrow")) {
                if (rightArrow != null && rightLabel != null) {
                    rightArrow.setTag("circle");
                    rightArrow.setImageResource(R.drawable.img_swipe_reload_arr);
                    if (nextEnoughText == null) {
                        String hint = ConcatHelpers.concat(fragment.getStringRes(R.string.ui_swipe_enough),
                                " ", fragment.getStringRes(R.string.swipe_to_next));
                        rightLabel.setText(hint);
                    } else {
                        rightLabel.setText(nextEnoughText);
                    }
                }
            }
        } else if (position == 0 && leftArrow != null && leftArrow.getTag().equals("circle")) {
            updateLeftArrow();
        } else if (position == 1 && rightArrow != null && rightArrow.getTag().equals("circle")) {
            updateRightArrow();
        }
    }

    @Override
    public final void onPageSelected(int position) {
        SwipeCallback callback = (SwipeCallback) this.callback;
        // Only the outer pages start a task. The snap back to page 1 also calls this method but
        // starts nothing.
        if (position == 0) {
            PreviousPageTask previousPageTask = new PreviousPageTask();
            // Weak references let the task finish harmlessly if the view or callback has already
            // been collected.
            previousPageTask.pagerRef = new WeakReference<>(this);
            previousPageTask.callbackRef = new WeakReference<>(callback);
            pendingTask = previousPageTask;
            previousPageTask.execute();
        } else if (position == 2) {
            NextPageTask nextPageTask = new NextPageTask();
            nextPageTask.pagerRef = new WeakReference<>(this);
            nextPageTask.callbackRef = new WeakReference<>(callback);
            pendingTask = nextPageTask;
            nextPageTask.execute();
        }
    }

    // Always throws; instances are created with SwipePageView(int).
    public SwipePageView() {
        throw null;
    }

    /**
     * The argument is not used.
     */
    public SwipePageView(int ignored) {
    }

    public interface SwipeCallback {
        void onPreviousPageLoaded();

        void onNextPageLoaded();
    }

    public static final class PreviousPageTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<SwipePageView> pagerRef;
        public WeakReference<SwipeCallback> callbackRef;

        @Override
        public final Void doInBackground(Void... voids) {
            // Runs off the main thread purely as a delay. onPostExecute then runs on the main
            // thread.
            SystemClock.sleep(400L);
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            // The callback runs first so it can update the content, and only then does the pager
            // return to the middle page.
            if (callbackRef != null) {
                SwipeCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onPreviousPageLoaded();
                }
            }

            if (pagerRef != null) {
                SwipePageView pager = pagerRef.get();
                if (pager != null) {
                    if (pager.pager != null) {
                        pager.pager.setCurrentItem(1, false);
                    }
                    // Resets both arrows to their normal icon and text, undoing any switch made
                    // during the drag.
                    pager.updateLeftArrow();
                    pager.updateRightArrow();
                }
            }
        }
    }

    public static final class NextPageTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<SwipePageView> pagerRef;
        public WeakReference<SwipeCallback> callbackRef;

        @Override
        public final Void doInBackground(Void... voids) {
            SystemClock.sleep(400L);
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            if (callbackRef != null) {
                SwipeCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onNextPageLoaded();
                }
            }

            if (pagerRef != null) {
                SwipePageView pager = pagerRef.get();
                if (pager != null) {
                    if (pager.pager != null) {
                        pager.pager.setCurrentItem(1, false);
                    }
                    pager.updateLeftArrow();
                    pager.updateRightArrow();
                }
            }
        }
    }

    public final class SwipeAdapter extends PagerAdapter {
        public final Context context;
        public final FrameLayout swipeLayout;
        public final LayoutInflater inflater;

        public SwipeAdapter(FragmentActivity context, LayoutInflater layoutInflater, FrameLayout baseLayout) {
            this.context = context;
            inflater = layoutInflater;
            swipeLayout = baseLayout;
        }

        @Override
        public final int getCount() {
            // Always three pages: previous hint, content and next hint.
            return 3;
        }

        @Override
        public final boolean isViewFromObject(View view, Object o) {
            // Each page object is its own view, so an identity check is enough.
            return view == o;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (position == 1) {
                // Page 1 always reuses the single content layout. destroyItem removes it from the
                // container so it can be added again later.
                view = swipeLayout;
                container.addView(view);
            } else {
                // Outer pages are rebuilt on each call, so the arrow and label fields always point
                // at the views currently in the pager.
                view = new FrameLayout(context);
                switch (position) {
                    case 0:
                        inflater.inflate(R.layout.view_swipe_switch_province_left, (FrameLayout) view, true);
                        leftLabel = (TextView) view.findViewById(R.id.swipe_text_view);
                        leftArrow = (ImageView) view.findViewById(R.id.swipe_icon);
                        updateLeftArrow();
                        break;
                    case 2:
                        inflater.inflate(R.layout.view_swipe_switch_province_right, (FrameLayout) view, true);
                        rightLabel = (TextView) view.findViewById(R.id.swipe_text_view);
                        rightArrow = (ImageView) view.findViewById(R.id.swipe_icon);
                        updateRightArrow();
                }
                container.addView(view);
            }
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
