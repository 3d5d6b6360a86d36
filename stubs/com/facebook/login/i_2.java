/*
 * Stand-in for a class of the shrunk Facebook SDK build under its short name com.facebook.login.i_2 (the SDK is
 * not served by the registry), in the form that app/version/LibraryVersionRegistrar calls: the factory of a
 * component that always yields one fixed value.
 */
package com.facebook.login;

import components.ComponentContainer;
import components.ComponentFactory;

/**
 * Builds a component whose value was fixed when the factory was made.
 */
public final class i_2 implements ComponentFactory {
    private final Object value;

    public i_2(Object value) {
        this.value = value;
    }

    @Override
    public Object create(ComponentContainer container) {
        return value;
    }
}
