package components;

/**
 * Builds one component from the components that a container holds.
 */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
