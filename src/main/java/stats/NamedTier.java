/*
 * Read-only view of a tier entry: tier, count and id numbers, plus a name and description.
 */
package stats;

public interface NamedTier {

    int getTier();

    String getDescription();

    int getCount();

    int getId();

    String getName();
}
