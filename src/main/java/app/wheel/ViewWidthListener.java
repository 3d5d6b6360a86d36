/*
 * A one-shot layout listener: after layout it copies the progress bar's width into the tab's
 * currentProgress and then unregisters itself.
 */
package app.wheel;

import android.view.View;
import android.view.ViewTreeObserver;

import viewtree.GlobalLayoutRegistrar;

public final class ViewWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WheelOfFortuneFragment.SpinPointsTab holder;
    public final GlobalLayoutRegistrar observer;

    public ViewWidthListener(WheelOfFortuneFragment.SpinPointsTab holder, GlobalLayoutRegistrar observer) {
        this.holder = holder;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        WheelOfFortuneFragment.SpinPointsTab tab = holder;
        View progressBar = tab.progressBar;
        if (progressBar != null) {
            tab.currentProgress = progressBar.getWidth();
        }
        // Removing a listener from an observer that is no longer alive throws, so the progress
        // bar's current live observer is used instead.
        if (observer.viewTreeObserver.isAlive()) {
            observer.removeListener(this);
        } else if (progressBar != null && progressBar.getViewTreeObserver().isAlive()) {
            progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
