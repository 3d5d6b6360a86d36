/*
 * Rankable item that exposes a name and a second description string.
 */
package app.template;

import app.model2.Rankable;

public interface NamedItem extends Rankable {
    String getDescription2();

    String getName();
}
