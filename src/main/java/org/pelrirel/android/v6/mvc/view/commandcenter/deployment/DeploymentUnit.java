/*
 * Read-only unit data for the deployment list: type key, display texts, level, size, and the stats
 * the unit info dialog shows.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.deployment;

public interface DeploymentUnit {
    String getType();

    String getTitle();

    int getLevel();

    int getSize();

    String getDescription();

    int getAttack();

    int getHitPoints();

    double getSpeed();

    int getCarryingCapacity();

    double getPillageStrength();

    double getUpkeep();
}
