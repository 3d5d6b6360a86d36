package org.pelrirel.android.v6.mvc.entity.map.annex;

/**
 * Common view of the special terrain bonus data.
 */
public interface ISpecialTerrainBonus {

	String getValue();

	boolean getIsContributing();

	int getText();

	int getId();
}
