package components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A component that a container registers: the type it is provided as, the components it needs,
 * its kind and the factory that builds it.
 */
public final class Component<T> {
    private final Class<T> providedType;
    private final Set<Dependency> dependencies;
    private final int type;
    private final ComponentFactory factory;

    private Component(Class<T> providedType, Set<Dependency> dependencies, int type, ComponentFactory factory) {
        this.providedType = providedType;
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.type = type;
        this.factory = factory;
    }

    /** A builder of a component provided as the given type. */
    public static <T> Builder<T> builder(Class<T> providedType) {
        return new Builder<T>(providedType);
    }

    public Class<T> getProvidedType() {
        return providedType;
    }

    public Set<Dependency> getDependencies() {
        return dependencies;
    }

    /** 0 for a single value, 1 for one member of the set of components of its type. */
    public int getType() {
        return type;
    }

    public ComponentFactory getFactory() {
        return factory;
    }

    /**
     * Collects a component's dependencies, kind and factory.
     */
    public static final class Builder<T> {
        private final Class<T> providedType;
        private final Set<Dependency> dependencies = new HashSet<>();
        /** 0 for a single value, 1 for one member of a set. */
        public int type;
        /** Builds the component's value from the container. */
        public ComponentFactory factory;

        private Builder(Class<T> providedType) {
            this.providedType = providedType;
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<T>(providedType, dependencies, type, factory);
        }
    }
}
