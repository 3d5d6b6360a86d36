package app.views;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import viewtree.GlobalLayoutRegistrar;

/**
 * Forwards a layout callback to a weakly held listener and then unregisters itself.
 */
public final class WeakLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;
    public final GlobalLayoutRegistrar observerHolder;
    public final ViewGroup container;

    public WeakLayoutListener(WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef, GlobalLayoutRegistrar observerHolder, ViewGroup container) {
        this.listenerRef = listenerRef;
        this.observerHolder = observerHolder;
        this.container = container;
    }

    @Override
    public final void onGlobalLayout() {
        // Each registration forwards at most one layout pass, because the listener removes itself
        // afterwards. Holding the target weakly lets it be collected while still registered.
        ViewTreeObserver.OnGlobalLayoutListener listener = listenerRef.get();
        if (listener != null) {
            listener.onGlobalLayout();
        }

        GlobalLayoutRegistrar obs = observerHolder;
        // A dead observer can no longer be used, so fetch the current one
        if (!obs.viewTreeObserver.isAlive()) {
            obs = new GlobalLayoutRegistrar(container.getViewTreeObserver());
        }
        // Removing through a live observer keeps this listener from firing on later layouts.
        obs.removeListener(this);
    }
}
