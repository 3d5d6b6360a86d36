/*
 * Stand-in for a class that the shrunk build placed in the Facebook SDK's package (the SDK is not served by
 * the registry), in the form that app/version/LibraryVersionRegistrar calls: the factory of a component that
 * always yields one fixed value.
 */
package com.facebook.login;

import components.ComponentContainer;
import components.ComponentFactory;

/**
 * Builds a component whose value was fixed when the factory was made.
 */
public final class FixedValueFactory implements ComponentFactory {
    private final Object value;

    public FixedValueFactory(Object value) {
        this.value = value;
    }

    @Override
    public Object create(ComponentContainer container) {
        return value;
    }
}
