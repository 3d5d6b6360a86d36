/*
 * Source that supplies its named items as an array.
 */
package app.template;

public interface NamedItemProvider {
    NamedItem[] getItems();
}
