/*
 * Global layout callback tied to a HorizontalScrollMenu. When a layout pass fires, it removes
 * itself through a GlobalLayoutRegistrar. It uses the stored registrar while its ViewTreeObserver
 * is alive, and otherwise wraps the menu's current observer.
 */
package app.ui.widget;

import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;

import viewtree.GlobalLayoutRegistrar;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HorizontalScrollMenu scrollMenu;
    public final GlobalLayoutRegistrar observer;

    public LayoutListener(HorizontalScrollMenu scrollMenu, GlobalLayoutRegistrar observer) {
        this.scrollMenu = scrollMenu;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        GlobalLayoutRegistrar globalLayoutRegistrar = observer;
        // A dead observer can no longer be used, so take a fresh one from the menu
        if (!globalLayoutRegistrar.viewTreeObserver.isAlive()) {
            globalLayoutRegistrar = new GlobalLayoutRegistrar(scrollMenu.getViewTreeObserver());
        }

        // The removal runs on every call, whichever registrar was picked above.
        globalLayoutRegistrar.removeListener(this);
    }
}
