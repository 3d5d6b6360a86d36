/*
 * Single-method contract that decides whether a string value matches a given pattern.
 */
package app.core;

public interface StringMatcher {

    boolean matches(String value, String pattern);
}
