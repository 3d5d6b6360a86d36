/*
 * Adds to the mission contract the endpoint ids, unit count, diamond prices, booster warning,
 * attached items and flags for fast end, fast return and details.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;

public interface IMissionPersonalItem extends IMissionItem {

	boolean canFastEnd();

	int getDiamondPriceReturn();

	String getBoosterWarning();

	int getUnitCount();

	ImperialItem[] getIoItems();

	int getFromId();

	int getDiamondPrice();

	String getIdAsString();

	int getToId();

	boolean canFastReturn();

	boolean isDetailsAvailable();
}
