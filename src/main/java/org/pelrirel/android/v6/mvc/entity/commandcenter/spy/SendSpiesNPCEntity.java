/*
 * Presents an NPC target as both a send-spies target and its own single holding, by backing each
 * interface getter with one public field. Player-only data comes back fixed: null for user, target
 * info, name and alliance, false for the boxed, capital and pillaged flags, and 0 for the type.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SendSpiesNPCEntity extends BaseEntity implements ISendSpies,
		ISendSpiesHoldingsItem {

	private static final long serialVersionUID = -5359931781149722122L;
	public int id;
	public int spyCount;
	public int espionageLevel;
	public int spyMissionId;
	public int distance;
	public int population;
	public int terrainType;
	public int lastReportId;
	public int level;
	public int holdingType;
	public String barbarianCampId;

	/**
	 * Interface getters here map to fields under other names, for example getPosY gives
	 * lastReportId, getDistance gives espionageLevel and getMissionId gives population, so go by
	 * the returned field and not the method name.
	 */
	@Override
	public final int getPosY() {
		return lastReportId;
	}

	@Override
	public final int getSpies() {
		return id;
	}

	@Override
	public final int getDistance() {
		return espionageLevel;
	}

	@Override
	public final int getSpyCount() {
		return spyCount;
	}

	/**
	 * Writes the same spyCount field as setSpyCount below, so getSpyCount reflects whichever of
	 * the two ran last.
	 */
	@Override
	public final void setSpies(int spies) {
		spyCount = spies;
	}

	@Override
	public final int getMissionId2() {
		return distance;
	}

	@Override
	public final int getMissionId() {
		return population;
	}

	@Override
	public final int getShortestTravelTime() {
		return level;
	}

	/**
	 * Builds a new one-element array holding this entity on each call, so holding-level getters
	 * read the same fields as the target-level ones.
	 */
	@Override
	public final ISendSpiesHoldingsItem[] getHoldings() {
		return new ISendSpiesHoldingsItem[] { this };
	}

	@Override
	public final String getDescription() {
		return barbarianCampId;
	}

	@Override
	public final int getTravelTime() {
		return holdingType;
	}

	@Override
	public final ISendSpies.TargetInfo getTargetInfo() {
		return null;
	}

	@Override
	public final SendSpiesProvinceEntity.User getUser() {
		return null;
	}

	@Override
	public final int getSpyState() {
		return terrainType;
	}

	@Override
	public final boolean isBoxed() {
		return false;
	}

	@Override
	public final boolean isCapital() {
		return false;
	}

	@Override
	public final boolean isPillaged() {
		return false;
	}

	@Override
	public final int getType() {
		return 0;
	}

	@Override
	public final String getName() {
		return null;
	}

	@Override
	public final int getPosX() {
		return spyMissionId;
	}

	public void setEspionageLevel(int espionageLevel) {
		this.espionageLevel = espionageLevel;
	}

	public void setSpyCount(int spyCount) {
		this.spyCount = spyCount;
	}

	/**
	 * Separate from getHoldings(): only getHoldingItems returns this array, which is stored and
	 * returned as given and stays null until setHoldings runs.
	 */
	private HoldingItem[] holdings;

	public void setHoldings(HoldingItem[] holdings) {
		this.holdings = holdings;
	}

	/**
	 * The parsed holdings, as SendSpiesView reads them.
	 */
	@Override
	public HoldingItem[] getHoldingItems() {
		return holdings;
	}

	/**
	 * An NPC target has no user and no alliance.
	 */
	@Override
	public SpyUser getSpyUser() {
		return null;
	}

	@Override
	public SpyAlliance getAlliance() {
		return null;
	}

	/**
	 * The three level fields below are independent of the public espionageLevel field, and nothing
	 * here combines them.
	 */
	private int espionageLevelOwn;

	public int getEspionageLevelOwn() {
		return espionageLevelOwn;
	}

	public void setEspionageLevelOwn(int espionageLevelOwn) {
		this.espionageLevelOwn = espionageLevelOwn;
	}

	private int espionageLevelAlliance;

	public int getEspionageLevelAlliance() {
		return espionageLevelAlliance;
	}

	public void setEspionageLevelAlliance(int espionageLevelAlliance) {
		this.espionageLevelAlliance = espionageLevelAlliance;
	}

	private int espionageLevelEmperor;

	public int getEspionageLevelEmperor() {
		return espionageLevelEmperor;
	}

	public void setEspionageLevelEmperor(int espionageLevelEmperor) {
		this.espionageLevelEmperor = espionageLevelEmperor;
	}
}
