package org.pelrirel.android.v6.mvc.entity.village;

/**
 * This adds no members. It only tells personal holdings apart from alliance ones at the type
 * level.
 */
public interface PersonalHoldingItem extends HoldingItem {
}
