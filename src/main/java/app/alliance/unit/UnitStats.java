/*
 * Read-only accessors for a unit's name, description, combat and upkeep figures, and its
 * sub-items.
 */
package app.alliance.unit;

import java.io.Serializable;

public interface UnitStats {
    int getAttack();

    double getCarryingCapacity();

    String getDescription();

    double getHitPoints();

    String getName();

    int getPillageStrength();

    int getSpeed();

    Serializable[] getSubItems();

    double getUpkeep();
}
