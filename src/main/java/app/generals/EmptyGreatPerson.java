/*
 * Placeholder GreatPerson for holdings with nobody assigned. It reports level 0 and id 0, has no
 * bonuses, and returns a null description and bonus array with the "normal" style. It is visible
 * but not locked, selectable, available, hired or disabled. HoldingAdapter keeps one instance per
 * adapter and compares against it by reference to decide when to draw the empty state.
 */
package app.generals;

import meldenor.GreatPerson;

public final class EmptyGreatPerson implements GreatPerson {
    @Override
    public final String getStyle() {
        return "normal";
    }

    @Override
    public final boolean isLocked() {
        return false;
    }

    @Override
    public final boolean isVisible() {
        return true;
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final boolean isTrainable() {
        return false;
    }

    @Override
    public final boolean isUpgradable() {
        return false;
    }

    @Override
    public final boolean isDisabled() {
        return false;
    }

    @Override
    public final String[] getBonuses() {
        return null;
    }

    @Override
    public final boolean hasBonuses() {
        return false;
    }

    @Override
    public final int getLevel() {
        return 0;
    }

    @Override
    public final boolean isBoosted() {
        return false;
    }

    @Override
    public final boolean isSpecial() {
        return false;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final String getDescription() {
        return null;
    }

    @Override
    public final boolean isHired() {
        return false;
    }

    @Override
    public final boolean isRemovable() {
        return false;
    }
}
