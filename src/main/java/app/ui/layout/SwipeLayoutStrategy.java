/*
 * Puts a screen's content in the middle page of a three-page ViewPager whose outer pages are swipe
 * hints. Scrolling past halfway toward an outer page switches its arrow to a reload icon and text,
 * and scrolling back restores it; the arrow's tag string records which state it is in. Selecting
 * page 0 or 2 starts a 400 ms background task, which then calls the SwipeListener and snaps back
 * to page 1. Visibility set before inflation is cached and applied when the content is built.
 */
package app.ui.layout;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.viewPager.IOViewPager;
import org.pelrirel.android.v6.mvc.view.BaseView;

public final class SwipeLayoutStrategy implements LayoutStrategy, ViewPager.OnPageChangeListener {
    /**
     * Chooses a FrameLayout holder instead of a ScrollView; false by default.
     */
    public boolean useFrame;

    public IOViewPager viewPager;
    public SwipeListener listener;

    public BaseView<?, ?> controller;
    public SwipePagerAdapter pagerAdapter;
    public FrameLayout contentLayout;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public TextView leftText;
    public TextView rightText;
    /**
     * Cached so that visibility set before inflateView still reaches the content. The default 0 is
     * View.VISIBLE.
     */
    public int visibility;

    /**
     * Custom texts for the reload and idle states. Null falls back to text built from the
     * controller's strings.
     */
    public String leftReloadText;
    public String rightReloadText;

    public String leftIdleText;
    public String rightIdleText;
    public AsyncTask<Void, Void, Void> pendingTask;

    @Override
    public View inflateView(int layoutId, LayoutInflater inflater, ViewGroup root) {
        // controller must be set and be a Fragment, and root must be an IOViewPager; both are cast
        // without checks.
        FragmentActivity activity = ((Fragment) controller).getActivity();
        viewPager = (IOViewPager) root;
        viewPager.setOnPageChangeListener(this);

        FrameLayout contentView;
        int visibility = this.visibility;
        if (useFrame) {
            contentView = new FrameLayout(activity);
            inflater.inflate(layoutId, contentView, true);
        } else {
            // The ScrollView fills the viewport, so short content still spans the whole page.
            ScrollView scrollView = new ScrollView(activity);
            scrollView.setFillViewport(true);
            contentView = scrollView;
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            inflater.inflate(layoutId, contentView, true);
        }
        // Applies any visibility that applyVisibility received before this point.
        contentView.setVisibility(visibility);
        contentLayout = contentView;
        pagerAdapter = new SwipePagerAdapter(activity, inflater, contentView);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        // Starts on the middle content page without animation, so the hints sit off-screen on
        // either side.
        viewPager.setCurrentItem(1, false);
        // Returns the holder, not the pager, so callers work with the content view.
        return contentLayout;
    }

    @Override
    public int getLayoutResId(boolean scrollView) {
        return scrollView ? R.layout.view_base_swipable_tabview : R.layout.view_base_swipable;
    }

    @Override
    public void applyVisibility(int visibility, View layout) {
        // Stored even when no content exists yet, so inflateView can apply it later.
        SwipeLayoutStrategy.this.visibility = visibility;
        if (contentLayout != null) {
            contentLayout.setVisibility(visibility);
        }
    }

    public void updateLeftArrow() {
        if (leftArrow != null && leftText != null) {
            // The "arrow" tag marks the idle state, which onPageScrolled checks before switching
            // to reload.
            leftArrow.setTag("arrow");
            leftArrow.setImageResource(R.drawable.img_swipe_left_arr);
            String message;
            if (leftIdleText == null) {
                // The default idle text is the swipe-more string, a space, then the direction
                // string.
                message = controller.getStringById(R.string.ui_swipe_more) + ' ' + controller.getStringById(R.string.swipe_to_previous);
                leftText.setText(message);
            } else {
                leftText.setText(leftIdleText);
            }
        }
    }

    public void updateRightArrow() {
        if (rightArrow != null && rightText != null) {
            rightArrow.setTag("arrow");
            rightArrow.setImageResource(R.drawable.img_swipe_right_arr);
            String message;
            if (rightIdleText == null) {
                message = controller.getStringById(R.string.ui_swipe_more) + ' ' + controller.getStringById(R.string.swipe_to_next);
                rightText.setText(message);
            } else {
                rightText.setText(rightIdleText);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Normalises the offset so that a smaller value means closer to the outer page. At
        // position 1 the raw offset measures progress toward page 2, so it is inverted. For
        // example, position 1 with offset 0.7 becomes 0.3 and turns the right hint to reload,
        // while position 0 with offset 0.3 stays 0.3 and turns the left hint to reload.
        positionOffset = 1.0f == position ? 1.0f - positionOffset : positionOffset;
        if (positionOffset < 0.5f) {
            // Each switch happens only from the "arrow" state, so repeated scroll callbacks do not
            // reset the views.
            if (position == 0 && leftArrow != null && leftArrow.getTag().equals("arrow")) {
                if (leftArrow != null && leftText != null) {
                    leftArrow.setTag("circle");
                    leftArrow.setImageResource(R.drawable.img_swipe_reload_arr);
                    String message;
                    if (leftReloadText == null) {
                        message = controller.getStringById(R.string.ui_swipe_enough) + ' ' + controller.getStringById(R.string.swipe_to_previous);
                        leftText.setText(message);
                    } else {
                        leftText.setText(leftReloadText);
                    }
                }
            } else if (position == 1 && rightArrow != null && rightArrow.getTag().equals("arrow")) {
                if (rightArrow != null && rightText != null) {
                    rightArrow.setTag("circle");
                    rightArrow.setImageResource(R.drawable.img_swipe_reload_arr);
                    String message;
                    if (rightReloadText == null) {
                        message = controller.getStringById(R.string.ui_swipe_enough) + ' ' + controller.getStringById(R.string.swipe_to_next);
                        rightText.setText(message);
                    } else {
                        rightText.setText(rightReloadText);
                    }
                }
            }
        } else {
            // Once past halfway back toward the content, a hint in the "circle" state is returned
            // to idle.
            if (position == 0 && leftArrow != null && leftArrow.getTag().equals("circle")) {
                updateLeftArrow();
            }
            if (position == 1 && rightArrow != null && rightArrow.getTag().equals("circle")) {
                updateRightArrow();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        SwipeListener listener = this.listener;
        if (0 == position) {
            // Only pages 0 and 2 start a task; selecting page 1 does nothing. Weak references let
            // the strategy and listener be collected while the task sleeps.
            PreviousPageTask swipeTask = new PreviousPageTask();
            swipeTask.swipeRef = new WeakReference<>(this);
            swipeTask.listenerRef = new WeakReference<>(listener);
            pendingTask = swipeTask;
            swipeTask.execute();
        } else if (2 == position) {
            NextPageTask swipeTask = new NextPageTask();
            swipeTask.swipeRef = new WeakReference<>(this);
            swipeTask.listenerRef = new WeakReference<>(listener);
            pendingTask = swipeTask;
            swipeTask.execute();
        }
    }

    // This constructor cannot be used; it always throws.
    public SwipeLayoutStrategy() {
        throw null;
    }

    /**
     * Leaves every field at its default: useFrame false and visibility 0.
     */
    public SwipeLayoutStrategy(int i) {
    }

    public interface SwipeListener {
        void onPreviousLoaded();

        void onNextLoaded();
    }

    public final class SwipePagerAdapter extends PagerAdapter {
        public final Context context;
        public final LayoutInflater inflater;
        public final ViewGroup container;

        public SwipePagerAdapter(FragmentActivity activity, LayoutInflater inflater, FrameLayout container) {
            context = activity;
            this.inflater = inflater;
            this.container = container;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Always three pages: left hint, content, right hint.
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup viewGroup;
            if (1 == position) {
                // Page 1 reuses the content holder built in inflateView instead of creating a new
                // view.
                container.addView(this.container);
                viewGroup = this.container;
            } else {
                FrameLayout frameLayout = new FrameLayout(context);
                LayoutInflater inflater = this.inflater;
                SwipeLayoutStrategy swipeLayoutStrategy = SwipeLayoutStrategy.this;
                if (0 == position) {
                    inflater.inflate(R.layout.view_swipe_switch_province_left, frameLayout, true);
                    // Hint views are captured here because the arrow methods and scroll handling
                    // act only once these are non-null.
                    swipeLayoutStrategy.leftText = (TextView) frameLayout.findViewById(R.id.swipe_text_view);
                    swipeLayoutStrategy.leftArrow = (ImageView) frameLayout.findViewById(R.id.swipe_icon);
                    swipeLayoutStrategy.updateLeftArrow();
                } else if (2 == position) {
                    inflater.inflate(R.layout.view_swipe_switch_province_right, frameLayout, true);
                    swipeLayoutStrategy.rightText = (TextView) frameLayout.findViewById(R.id.swipe_text_view);
                    swipeLayoutStrategy.rightArrow = (ImageView) frameLayout.findViewById(R.id.swipe_icon);
                    swipeLayoutStrategy.updateRightArrow();
                }
                container.addView(frameLayout);
                viewGroup = frameLayout;
            }
            return viewGroup;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check is the match.
            return view == object;
        }
    }

    public static final class PreviousPageTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<SwipeListener> listenerRef;
        public WeakReference<SwipeLayoutStrategy> swipeRef;

        @Override
        public Void doInBackground(Void... voids) {
            // Sleeps 400 ms off the main thread; onPostExecute then runs on the main thread.
            SystemClock.sleep(400L);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Calls the listener first, then snaps back to page 1 without animation and resets
            // both hints to idle. A collected reference is skipped.
            if (listenerRef != null) {
                SwipeListener swipeListener = listenerRef.get();
                if (swipeListener != null) {
                    swipeListener.onPreviousLoaded();
                }
            }
            if (swipeRef != null) {
                SwipeLayoutStrategy swipeLayoutStrategy = swipeRef.get();
                if (swipeLayoutStrategy != null) {
                    if (swipeLayoutStrategy.viewPager != null) {
                        swipeLayoutStrategy.viewPager.setCurrentItem(1, false);
                    }
                    swipeLayoutStrategy.updateLeftArrow();
                    swipeLayoutStrategy.updateRightArrow();
                }
            }
        }
    }

    public static final class NextPageTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<SwipeListener> listenerRef;
        public WeakReference<SwipeLayoutStrategy> swipeRef;

        @Override
        public Void doInBackground(Void... voids) {
            // Same delay as PreviousPageTask.
            SystemClock.sleep(400L);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Mirrors PreviousPageTask but calls onNextLoaded.
            if (listenerRef != null) {
                SwipeListener swipeListener = listenerRef.get();
                if (swipeListener != null) {
                    swipeListener.onNextLoaded();
                }
            }
            if (swipeRef != null) {
                SwipeLayoutStrategy swipeLayoutStrategy = swipeRef.get();
                if (swipeLayoutStrategy != null) {
                    if (swipeLayoutStrategy.viewPager != null) {
                        swipeLayoutStrategy.viewPager.setCurrentItem(1, false);
                    }
                    swipeLayoutStrategy.updateLeftArrow();
                    swipeLayoutStrategy.updateRightArrow();
                }
            }
        }
    }
}
