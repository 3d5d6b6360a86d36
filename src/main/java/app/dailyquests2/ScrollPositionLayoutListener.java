package app.dailyquests2;

import android.view.ViewTreeObserver;

import viewtree.ViewTreeObserverHelper;

/**
 * Records a holder's view Y position as its offset after layout, clamping negative values to zero,
 * then unregisters itself.
 */
public final class ScrollPositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewTreeObserverHelper observer;
    public final SpinListener.Holder target;

    public ScrollPositionLayoutListener(SpinListener.Holder holder, ViewTreeObserverHelper viewTreeObserverHelper) {
        this.target = holder;
        this.observer = viewTreeObserverHelper;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // A missing holder or view leaves the offset unchanged, but the listener is still removed.
        if(this.target != null && this.target.view != null) {
            float y = this.target.view.getY();
            this.target.getClass();
            // Example: Y of -12 gives an offset of 0; Y of 240 gives 240.
            this.target.offset = y < 0.0f ? 0.0f : y;
        }
        if (this.observer.viewTreeObserver.isAlive()) {
            this.observer.removeListener(this);
        }
    }
}
