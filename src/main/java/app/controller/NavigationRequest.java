package app.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.ViewContract;

/**
 * Holds the name of the view to open, the entity to show in it and its extras bundle.
 *
 * @param <E> The type of the entity.
 */
public final class NavigationRequest<E extends Serializable> {
    public final E entity;

    public final Bundle bundle;

    public final String viewName;

    public boolean hasTransition = false;

    /**
     * Defaults to false. Callers set it to true after construction when Back should return to the
     * previous screen.
     */
    public boolean addToBackStack = false;

    /**
     * When logged in, a ViewForked annotation on klass redirects the view name to the annotated
     * target class. When logged out, the class's own name is always used. A null klass gives a
     * null viewName.
     */
    public NavigationRequest(final Class<? extends ViewContract<E, ?>> klass, final E entity, final Bundle bundle) {
        String name = null;
        if (PelriRelV6App.isLoggedIn) {
            if (klass != null) {
                ViewForked annotation = klass.getAnnotation(ViewForked.class);
                if (annotation != null) {
                    name = annotation.value().getCanonicalName();
                } else {
                    name = klass.getCanonicalName();
                }
            }
        } else if (klass != null) {
            name = klass.getCanonicalName();
        }
        this.viewName = name;
        this.entity = entity;
        this.bundle = bundle;
    }

    /**
     * Constructs a new NavigationRequest with the given view name.
     */
    public NavigationRequest(Bundle bundle, Serializable entity, String tag) {
        // The tag becomes the view name directly. The entity cast is unchecked, so a wrong type
        // only fails where entity is read as E.
        viewName = tag;
        this.entity = (E) entity;
        this.bundle = bundle;
    }

}
