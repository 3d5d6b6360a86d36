package app.views;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import viewtree.GlobalLayoutRegistrar;

/**
 * Hands the first layout pass of a newly inflated view tree to a layout listener that the view
 * keeps weakly, then unregisters itself. A listener that is gone is skipped.
 */
public final class GlobalLayoutListenerForwarder implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> reference;
    public final GlobalLayoutRegistrar registrar;
    public final View root;

    public GlobalLayoutListenerForwarder(WeakReference<ViewTreeObserver.OnGlobalLayoutListener> reference,
                                         GlobalLayoutRegistrar registrar, View root) {
        this.reference = reference;
        this.registrar = registrar;
        this.root = root;
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver.OnGlobalLayoutListener listener = reference.get();
        if (listener != null) {
            listener.onGlobalLayout();
        }
        // The observer captured at registration may have died since; removing from a dead one
        // throws, so a live observer is taken from the root view instead.
        if (registrar.viewTreeObserver.isAlive()) {
            registrar.removeListener(this);
        } else {
            new GlobalLayoutRegistrar(root.getViewTreeObserver()).removeListener(this);
        }
    }
}
