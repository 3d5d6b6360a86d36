package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll view that holds the barracks trainings lists. A touch on the list set as the target
 * stays with that list while it can still scroll, so the opened list scrolls inside the screen.
 */
public class RVNestedScrollView extends NestedScrollView {

    private View target;
    private final Rect targetBounds = new Rect();

    public RVNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTarget(View target) {
        this.target = target;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (target != null && (target.canScrollVertically(1) || target.canScrollVertically(-1))) {
            target.getGlobalVisibleRect(targetBounds);
            if (targetBounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
