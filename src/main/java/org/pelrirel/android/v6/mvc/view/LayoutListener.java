/*
 * Runs the view's tutorial handling for an entity on the next global layout, then unregisters
 * itself so it fires once. If the stored observer is dead, removal goes through a new registrar on
 * the root view's current observer.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.ViewTreeObserver;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AbstractView view;
    final Serializable entity;
    final LayoutListenerRegistrar registrar;

    LayoutListener(AbstractView view, Serializable entity, LayoutListenerRegistrar registrar) {
        this.view = view;
        this.entity = entity;
        this.registrar = registrar;
    }

    @Override
    public final void onGlobalLayout() {
        view.handleTutorial(entity);
        (registrar.observer.isAlive() ? registrar : new LayoutListenerRegistrar(view.viewRoot.getViewTreeObserver())).removeListener(this);
    }
}
