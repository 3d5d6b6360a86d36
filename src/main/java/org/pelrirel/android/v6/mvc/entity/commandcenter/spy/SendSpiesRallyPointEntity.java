/*
 * Stores the data for sending spies to a rally point and presents it through the ISendSpies
 * interface. Setters fill the fields one at a time, and the interface getters then read them. Some
 * getters read fields under other names: the distance is the espionage level, and the spies,
 * second mission id and shortest travel time come from the first holding. The user-related getters
 * return null. The alliance object is built once from the flat alliance fields and then reused.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SendSpiesRallyPointEntity extends BaseEntity implements ISendSpies {

	private static final long serialVersionUID = 2041832620085793493L;
	private HoldingItem[] holdings;
	private SpyAlliance alliance;
	private int allianceId;
	private String allianceName;
	private long alliancePoints;
	private int espionageLevel;
	private int espionageLevelAlliance;
	private int espionageLevelEmperor;
	private int espionageLevelOwn;
    private int spyCount;

	@Override
	public final SpyUser getSpyUser() {
		return null;
	}

	@Override
	public final int getEspionageLevelOwn() {
		return espionageLevelOwn;
	}

	@Override
	public final int getEspionageLevelAlliance() {
		return espionageLevelAlliance;
	}

	@Override
	public final int getEspionageLevelEmperor() {
		return espionageLevelEmperor;
	}

	@Override
	public final SpyAlliance getAlliance() {
		// Built on the first call from allianceId, allianceName and alliancePoints, then cached,
		// so setter calls made after that first call do not change the object returned.
		if (alliance == null) {
			alliance = new SpyAlliance(allianceId, allianceName, alliancePoints);
		}
		return alliance;
	}

    @Override
    public final int getSpyCount() {
        return spyCount;
    }

    @Override
	public final HoldingItem[] getHoldingItems() {
		return holdings;
	}

	/**
	 * The holdings are HoldingItems, read through getHoldingItems; none in the other form.
	 */
	@Override
	public final ISendSpiesHoldingsItem[] getHoldings() {
		return null;
	}

	/**
	 * The target is the alliance.
	 */
	@Override
	public final ISendSpies.TargetInfo getTargetInfo() {
		// A new TargetInfo is made on every call from the current alliance id and name, so unlike
		// getAlliance it follows later setter calls.
		return new ISendSpies.TargetInfo(allianceId, allianceName);
	}

	@Override
	public final SendSpiesProvinceEntity.User getUser() {
		return null;
	}

	@Override
	public final int getDistance() {
		// The interface's distance is answered with the espionageLevel field, which
		// setEspionageLevel writes.
		return espionageLevel;
	}

	@Override
	public final void setSpies(int spies) {
		// Writes the same field as setSpyCount, so getSpyCount returns whichever of the two was
		// called last.
		spyCount = spies;
	}

	/**
	 * Id, distance and level of the rally point come from its holding (0 without one).
	 */
	@Override
	public final int getSpies() {
		// With holdings null or empty this returns 0; otherwise only holdings[0] is read, so two
		// holdings with ids 7 and 9 give 7.
		return holdings != null && holdings.length > 0 ? holdings[0].getId() : 0;
	}

	@Override
	public final int getMissionId2() {
		return holdings != null && holdings.length > 0 ? holdings[0].getDistance() : 0;
	}

	@Override
	public final int getShortestTravelTime() {
		return holdings != null && holdings.length > 0 ? holdings[0].getLevel() : 0;
	}

	@SuppressWarnings("unused")
	public final void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	@SuppressWarnings("unused")
	public final void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	@SuppressWarnings("unused")
	public final void setAlliancePoints(long alliancePoints) {
		this.alliancePoints = alliancePoints;
	}

	@SuppressWarnings("unused")
	public final void setEspionageLevel(int espionageLevel) {
		this.espionageLevel = espionageLevel;
	}

	@SuppressWarnings("unused")
	public final void setEspionageLevelAlliance(int espionageLevelAlliance) {
		this.espionageLevelAlliance = espionageLevelAlliance;
	}

	@SuppressWarnings("unused")
	public final void setEspionageLevelEmperor(int espionageLevelEmperor) {
		this.espionageLevelEmperor = espionageLevelEmperor;
	}

	@SuppressWarnings("unused")
	public final void setEspionageLevelOwn(int espionageLevelOwn) {
		this.espionageLevelOwn = espionageLevelOwn;
	}

	@SuppressWarnings("unused")
	public final void setHoldings(HoldingItem[] holdings) {
		// Keeps the caller's array itself; getHoldingItems and the three first-holding getters
		// read it as stored.
		this.holdings = holdings;
	}

    public final void setSpyCount(int spyCount) {
        this.spyCount = spyCount;
    }
}
