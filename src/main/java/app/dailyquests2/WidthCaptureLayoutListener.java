/*
 * Records the panel view's width after a layout pass and then unregisters itself, so the width is
 * captured once. If the panel view is still null, the width is left unchanged.
 */
package app.dailyquests2;

import android.view.ViewTreeObserver;

import app.util.ViewTreeObserverHelper;

public final class WidthCaptureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SpinPanel panel;
    public final ViewTreeObserverHelper observerHelper;

    public WidthCaptureLayoutListener(SpinPanel panel, ViewTreeObserverHelper observerHelper) {
        this.panel = panel;
        this.observerHelper = observerHelper;
    }

    @Override
    public final void onGlobalLayout() {
        if (panel.panelView != null) {
            panel.panelWidth = panel.panelView.getWidth();
        }
        // A ViewTreeObserver that is no longer alive throws on listener calls, hence the check.
        if (observerHelper.observer.isAlive()) {
            observerHelper.removeListener(this);
        }
    }
}
