/*
 * Calls the fragment's handleTutorial with the stored data on the first global layout, then
 * unregisters itself so that it runs once.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.ViewTreeObserver;

import java.io.Serializable;

import viewtree.GlobalLayoutRegistrar;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AbstractView fragment;
    public final Serializable data;
    public final GlobalLayoutRegistrar observerHelper;

    public LayoutReadyListener(AbstractView fragment, Serializable data, GlobalLayoutRegistrar observerHelper) {
        this.fragment = fragment;
        this.data = data;
        this.observerHelper = observerHelper;
    }

    @Override
    public final void onGlobalLayout() {
        fragment.handleTutorial(data);
        GlobalLayoutRegistrar observerHelper = this.observerHelper;
        // A ViewTreeObserver that is no longer alive throws when used, so a registrar for the view
        // root's current observer is built instead.
        GlobalLayoutRegistrar registrar = !observerHelper.viewTreeObserver.isAlive()
                ? new GlobalLayoutRegistrar(fragment.viewRoot.getViewTreeObserver()) : observerHelper;
        registrar.removeListener(this);
    }
}
