package org.pelrirel.android.v6.mvc.entity.village;

/**
 * Common view of the alliance holding data.
 */
public interface IAllianceHolding extends HoldingListItem {

	String getName();

	int getArmy();

	int getDistance();

	int getId();

	int getHasFortress();
}
