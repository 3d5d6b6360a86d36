/*
 * Combines a generic declaration with access to its annotations and adds no members of its own.
 */
package app.reflect;

public interface ReflectiveDeclaration<T> extends Declaration, AnnotatedDeclaration {
}
