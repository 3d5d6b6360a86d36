package app.dailyquests2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import viewtree.ViewTreeObserverHelper;

/**
 * Computes a spinner's offset once layout has run, from the container's bottom minus the heights
 * of a top and a bottom view, then unregisters itself so it runs only once.
 */
public final class BottomOffsetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View bottomView;
    public final ViewGroup container;
    public final ViewTreeObserverHelper observer;
    public final SpinListener.Spinner target;
    public final View topView;

    public BottomOffsetLayoutListener(SpinListener.Spinner spinner, ViewGroup viewGroup, View view, View view2, ViewTreeObserverHelper viewTreeObserverHelper) {
        this.target = spinner;
        this.container = viewGroup;
        this.topView = view;
        this.bottomView = view2;
        this.observer = viewTreeObserverHelper;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Example: container bottom 1800, top view height 200, bottom view height 300 gives an
        // offset of 1800 - 200 - 300 = 1300.
        this.target.offset = (this.container.getBottom() - this.topView.getHeight()) - this.bottomView.getHeight();
        // The listener is removed only while the tree observer is still alive, because a dead
        // observer cannot be modified.
        if (this.observer.viewTreeObserver.isAlive()) {
            this.observer.removeListener(this);
        }
    }
}
