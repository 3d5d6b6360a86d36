package components;

import java.util.Set;

/**
 * Hands the components registered with it to the factories that build other components.
 */
public interface ComponentContainer {
    /** The component registered under the given type, or null. */
    <T> T get(Class<T> type);

    /** Every component registered under the given type. */
    <T> Set<T> setOf(Class<T> type);
}
