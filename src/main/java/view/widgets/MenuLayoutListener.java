/*
 * Layout listener that, on a global layout pass, asks a GlobalLayoutRegistrar to detach it from
 * the menu's view tree observer.
 */
package view.widgets;

import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;

import viewtree.GlobalLayoutRegistrar;

/**
 * Holds the menu so that a fresh observer can be fetched from it if the original has died.
 */
public final class MenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GlobalLayoutRegistrar observer;
    public final HorizontalScrollMenu menu;

    public MenuLayoutListener(HorizontalScrollMenu scrollMenu, GlobalLayoutRegistrar observerHelper) {
        menu = scrollMenu;
        observer = observerHelper;
    }

    @Override
    public final void onGlobalLayout() {
        // A ViewTreeObserver that is no longer alive throws IllegalStateException when used, so
        // the menu's current observer is wrapped instead.
        GlobalLayoutRegistrar helper = observer;
        // A dead observer is replaced by the menu's current one before removing this listener
        (!helper.viewTreeObserver.isAlive() ? new GlobalLayoutRegistrar(menu.getViewTreeObserver()) : helper)
                .removeListener(this);
    }
}
