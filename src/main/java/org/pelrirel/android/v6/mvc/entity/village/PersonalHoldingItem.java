package org.pelrirel.android.v6.mvc.entity.village;

/**
 * This adds no members. It tells personal holdings apart from alliance ones at the type level,
 * and makes them the IPersonalHolding the holdings grids show.
 */
public interface PersonalHoldingItem extends HoldingItem, IPersonalHolding {
}
