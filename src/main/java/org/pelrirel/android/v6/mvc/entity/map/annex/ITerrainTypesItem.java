package org.pelrirel.android.v6.mvc.entity.map.annex;

/**
 * Common view of the terrain types item data.
 */
public interface ITerrainTypesItem {

	int getName();

	int getId();

	int getBonuses();

	boolean getHasModifiers();
}
