package org.pelrirel.android.v6.mvc.entity.alliance.tax;

/**
 * Common view of the pelno via data.
 */
public interface IPelnoVia {

	int getWoodPercent();

	int getIronPercent();

	int getStonePercent();

	int getGoldPercent();

	String getDateTime();
}
