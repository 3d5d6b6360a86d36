/*
 * Gives int get and set access to four resource amounts: wood, stone, iron and gold.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

public interface ResourceAmounts {

	int getWood();

	void setWood(int wood);

	int getStone();

	void setStone(int stone);

	int getIron();

	void setIron(int iron);

	int getGold();

	void setGold(int gold);

}
