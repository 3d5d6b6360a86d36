package meldenor;

/**
 * A general or governor as a holding's portrait shows it in the generals and governors grids: its
 * state flags, level, bonuses and description.
 */
public interface GreatPerson {

    String getStyle();

    boolean isLocked();

    boolean isVisible();

    boolean isSelectable();

    boolean isAvailable();

    boolean isTrainable();

    boolean isUpgradable();

    boolean isDisabled();

    String[] getBonuses();

    boolean hasBonuses();

    int getLevel();

    boolean isBoosted();

    boolean isSpecial();

    int getId();

    String getDescription();

    boolean isHired();

    boolean isRemovable();
}
