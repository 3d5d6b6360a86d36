/*
 * Read-only contract; every value comes from the implementing class.
 */
package app.model.stats;

public interface Identifiable {

    int getId();

    String getName();

    String getDescription();

    int getCount();

    int getRank();
}
