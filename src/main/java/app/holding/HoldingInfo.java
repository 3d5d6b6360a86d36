/*
 * Read-only view of a map holding: its name, title and timestamp, its type and position, owner and
 * alliance tag, four resource amounts, population, status and icon.
 */
package app.holding;

public interface HoldingInfo {
    String getName();

    String getTitle();

    Long getTimestamp();

    int getType();

    int getX();

    int getY();

    String getOwner();

    String getAllianceTag();

    int getFood();

    int getWood();

    int getStone();

    int getIron();

    int getPopulation();

    String getStatus();

    String getIcon();
}
