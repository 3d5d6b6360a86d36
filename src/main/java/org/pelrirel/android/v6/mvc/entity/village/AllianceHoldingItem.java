/*
 * Adds name, army, distance and fortress queries to a holding that also carries the VillageMarker
 * type.
 */
package org.pelrirel.android.v6.mvc.entity.village;

public interface AllianceHoldingItem extends HoldingItem, VillageMarker {

	String getName();

	int getArmy();

	int getDistance();

	boolean hasFortress();
}
