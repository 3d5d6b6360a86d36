/*
 * Holds at most one ViewAndModel in a lazily created single instance, keyed by viewClassName. A
 * model is stored and returned only when its class name matches that field, so the field must be
 * set first, and clear() empties both.
 */
package org.pelrirel.android.v6.activity;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;

final class ViewModelCache {
    private static ViewModelCache instance;
    private ViewAndModel<? extends Serializable> viewAndModel;
    String viewClassName;

    private ViewModelCache() {
    }

    static ViewModelCache getInstance() {
        if (instance == null) {
            instance = new ViewModelCache();
        }
        return instance;
    }

    final <E extends Serializable> void cacheViewAndModel(ViewAndModel<E> viewModel) {
        if (viewModel.viewClassName.equals(viewClassName)) {
            this.viewAndModel = viewModel;
        }
    }

    @SuppressWarnings("unchecked")
    final <E extends Serializable> ViewAndModel<E> getCachedViewAndModel(String viewClassName) {
        // The argument must not be null; a name that does not match returns null.
        if (viewClassName.equals(this.viewClassName)) {
            return (ViewAndModel<E>) viewAndModel;
        }
        return null;
    }

    final void clear() {
        viewAndModel = null;
        viewClassName = null;
    }
}
