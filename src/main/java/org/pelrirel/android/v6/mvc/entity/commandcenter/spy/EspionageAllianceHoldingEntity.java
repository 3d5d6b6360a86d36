/*
 * Holds one alliance holding as a spy target and exposes it through UnitInfo, so code that works
 * on UnitInfo can list it. The UnitInfo getters return espionage fields under unit-stat names:
 * getCount gives spyState, getLevel gives distance, getAttack2 gives spyCount, getHitPoints2 gives
 * travelTime, getCarryingCapacity2 gives lastReportId, getPopulation gives posX and getNumber
 * gives posY. missionId and shortestTravelTime are reached only through their public fields,
 * because no UnitInfo getter here returns them.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageAllianceHoldingEntity extends BaseEntity implements
		UnitInfo {

	private static final long serialVersionUID = -2229985223538887268L;

	public int id;
	public String name;
	public int distance;
	public int spyCount;
	public int missionId;
	public int travelTime;
	public int shortestTravelTime;
	public int lastReportId;
	public int spyState;
	public int posX;
	public int posY;

	@Override
	public final int getId() {
		return id;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final int getCount() {
		return spyState;
	}

	@Override
	public final int getLevel() {
		return distance;
	}

	/**
	 * The selected, boxed, pillaged and broken-fortress flags are fixed to false, whatever the
	 * fields hold.
	 */
	@Override
	public final boolean isSelected() {
		return false;
	}

	@Override
	public final boolean isBoxed() {
		return false;
	}

	@Override
	public final boolean isPillaged() {
		return false;
	}

	@Override
	public final boolean isFortressBroken() {
		return false;
	}

	@Override
	public final int getUpkeep() {
		return 0;
	}

	@Override
	public final int getSpeed() {
		return 0;
	}

	@Override
	public final int getCarryingCapacity2() {
		return lastReportId;
	}

	@Override
	public final int getHitPoints2() {
		return travelTime;
	}

	@Override
	public final int getAttack2() {
		return spyCount;
	}

	/**
	 * Returns the constant -1, not a field, so every caller that reads pillage strength from this
	 * type gets -1.
	 */
	@Override
	public final int getPillageStrength() {
		return -1;
	}

	@Override
	public final int getPopulation() {
		return posX;
	}

	@Override
	public final int getNumber() {
		return posY;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public void setMissionId(int missionId) {
		this.missionId = missionId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setSpyCount(int spyCount) {
		this.spyCount = spyCount;
	}

	public void setSpyState(int spyState) {
		this.spyState = spyState;
	}

	public void setTravelTime(int travelTime) {
		this.travelTime = travelTime;
	}

	public void setLastReportId(int lastReportId) {
		this.lastReportId = lastReportId;
	}

	public void setShortestTravelTime(int shortestTravelTime) {
		this.shortestTravelTime = shortestTravelTime;
	}
}
