/*
 * Describes one navigation target for PresenterCallback.openView: the view's canonical class name
 * as a string, the entity to show, and the arguments bundle. One constructor derives the name from
 * a view class; the other takes a ready name and an untyped result. The two flags are set by
 * callers after construction.
 */
package app.mvc.model;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.ViewContract;

public final class NavigationRequest<E extends Serializable> {
    public final String viewName;
    public final E entity;
    public final Bundle arguments;
    /**
     * Both flags start false; BasePresenter sets clearStack after building a request.
     */
    public boolean singleTop = false;
    public boolean clearStack = false;

    public NavigationRequest(Class<? extends ViewContract<E, ?>> viewClass, E object, Bundle arguments) {
        String viewClassName = null;
        // The ViewForked redirection applies only while a session is active; otherwise the class's
        // own name is used even if it is annotated.
        if (PelriRelV6App.sessionActive) {
            if (viewClass != null) {
                // a forked view is navigated to under the name of the class its annotation points at
                ViewForked annotation = viewClass.getAnnotation(ViewForked.class);
                if (annotation != null) {
                    viewClassName = annotation.value().getCanonicalName();
                } else {
                    viewClassName = viewClass.getCanonicalName();
                }
            }
        } else {
            if (viewClass != null) {
                viewClassName = viewClass.getCanonicalName();
            }
        }

        // A null viewClass leaves viewName null in both branches.
        viewName = viewClassName;
        entity = object;
        this.arguments = arguments;
    }

    public NavigationRequest(Bundle arguments, Serializable result, String viewClassName) {
        viewName = viewClassName;
        // The cast is unchecked, so a result of the wrong type only fails where entity is later
        // used as E.
        entity = (E) result;
        this.arguments = arguments;
    }
}
