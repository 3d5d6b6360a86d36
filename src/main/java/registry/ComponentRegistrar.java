package registry;

/**
 * Creates the array that holds the given number of registered components.
 */
public interface ComponentRegistrar {
    Object get(int size);
}
