/*
 * Measures the space left in the container after layout. It stores the container's bottom minus
 * the heights of the top and bottom views into the tab manager's restY, then unregisters itself
 * while the observer is still alive.
 */
package app.wheel;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import viewtree.GlobalLayoutRegistrar;

public final class ChestHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WheelOfFortuneFragment.TabManager holder;
    public final ViewGroup container;
    public final View top;
    public final View bottom;
    public final GlobalLayoutRegistrar observer;

    public ChestHeightListener(WheelOfFortuneFragment.TabManager holder, ViewGroup container,
                        View top, View bottom, GlobalLayoutRegistrar observer) {
        this.holder = holder;
        this.container = container;
        this.top = top;
        this.bottom = bottom;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        // Example: a container bottom of 1000, a top height of 200 and a bottom height of 150 give
        // a restY of 650.
        holder.restY = container.getBottom() - top.getHeight() - bottom.getHeight();
        if (observer.viewTreeObserver.isAlive()) {
            observer.removeListener(this);
        }
    }
}
