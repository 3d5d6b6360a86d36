package org.pelrirel.android.v6.mvc.entity.map.annex;

/**
 * Common view of the required resources data.
 */
public interface IRequiredResources {

	int getWood();

	int getIron();

	int getStone();

	int getGold();
}
