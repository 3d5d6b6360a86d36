/*
 * ViewPager whose swiping can be turned off entirely or blocked inside a horizontal band matching
 * a given view's on-screen rows. Both touch methods check the band first and the enabled flag
 * second. Returning false from both lets touches in the band, or all touches while paging is off,
 * go to child views. The band view is held through a WeakReference, so the pager does not keep it
 * alive.
 */
package org.pelrirel.android.v6.custom.view.viewPager;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

public class IOViewPager extends ViewPager {

    public boolean pagingEnabled = true;

    public WeakReference<View> disabledView;
    public Rect disabledRect;

    public IOViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Refreshes one reused Rect from the view's current global visible bounds on each call. If the
     * view has been collected, the last computed rect is returned unchanged, or null if none was
     * ever computed.
     */
    private Rect getDisAbledRect() {
        if (disabledView != null && disabledView.get() != null) {
            if (disabledRect == null)
                disabledRect = new Rect();

            disabledView.get().getGlobalVisibleRect(disabledRect);
        }
        return disabledRect;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (getDisAbledRect() != null) {
            // Only Y is compared, in raw screen coordinates to match the global rect. For example,
            // with top 200 and bottom 500, a touch at rawY 300 is refused at any X, while touches
            // at exactly 200 or 500 still page.
            if (event.getRawY() > disabledRect.top && event.getRawY() < disabledRect.bottom) {
                return false;
            }
        }

        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (getDisAbledRect() != null) {
            if (event.getRawY() > disabledRect.top && event.getRawY() < disabledRect.bottom) {
                return false;
            }
        }

        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public void setDisabledView(View view) {
        disabledView = new WeakReference<>(view);
    }
}
