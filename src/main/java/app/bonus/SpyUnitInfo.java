package app.bonus;

/**
 * getType picks the unit bitmap and getCount the label, in ZennoVoUnitAdapter.
 */
public interface SpyUnitInfo {
    int getCount();

    String getDescription();

    int getRank();

    double getAttackPower();

    double getDefensePower();

    double getSpeed();

    int getCapacity();

    int getUpkeep();

    String getName();

    String getType();
}
