/*
 * Holds espionage data for an alliance target and serves it through IEspionageEntity: the target,
 * own, alliance and emperor espionage levels, the mass-infiltration and infiltration flags,
 * holdings and report availability. The alliance's id, name and points are kept as separate fields
 * and packed into a new SpyAlliance or AllianceInfo object on each call. getUser always returns
 * null, so through the interface this entity answers with alliance objects and no user.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageAllianceEntity extends BaseEntity implements
		IEspionageEntity {

	private static final long serialVersionUID = 383712187430586705L;
	private int allianceId;
	private String allianceName;
	/**
	 * A long, unlike the int id. getSpyAlliance passes it unchanged into SpyAlliance.
	 */
	private long alliancePoints;
	private boolean canMassInfiltrate;
	private boolean haveSpiesInfiltrated;
	private int espionageLevel;
	private int espionageLevelAlliance;
	private int espionageLevelEmperor;
	private int espionageLevelOwn;
	private HoldingItem holdings[];
	private boolean isLastReportAvailable;

	@Override
	public final int getEspionageLevelEmperor() {
		return espionageLevelEmperor;
	}

	public final void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}
	
	@Override
	public final boolean getCanMassInfiltrate() {
		return canMassInfiltrate;
	}

	@Override
	public final int getEspionageLevelOwn() {
		return espionageLevelOwn;
	}

	public final void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public final void setAlliancePoints(long alliancePoints) {
		this.alliancePoints = alliancePoints;
	}

	@Override
	public final int getEspionageLevelAlliance() {
		return espionageLevelAlliance;
	}

	public final void setCanMassInfiltrate(boolean canMassInfiltrate) {
		this.canMassInfiltrate = canMassInfiltrate;
	}

	@Override
	public final SpyUser getUser() {
		return null;
	}

	public final void setEspionageLevel(int espionageLevel) {
		this.espionageLevel = espionageLevel;
	}

	public final void setEspionageLevelAlliance(int espionageLevelAlliance) {
		this.espionageLevelAlliance = espionageLevelAlliance;
	}

	public final void setEspionageLevelEmperor(int espionageLevelEmperor) {
		this.espionageLevelEmperor = espionageLevelEmperor;
	}

	public final void setEspionageLevelOwn(int espionageLevelOwn) {
		this.espionageLevelOwn = espionageLevelOwn;
	}

	@Override
	public final boolean getHaveSpiesInfiltrated() {
		return haveSpiesInfiltrated;
	}

	/**
	 * Builds a new SpyAlliance from allianceId, allianceName and alliancePoints on every call, so
	 * two calls give distinct objects. Setter calls made afterwards do not change the values
	 * already passed to an earlier returned object.
	 */
	@Override
	public final SpyAlliance getSpyAlliance() {
		return new SpyAlliance(allianceId, allianceName, alliancePoints);
	}

	public final void setHaveSpiesInfiltrated(boolean haveSpiesInfiltrated) {
		this.haveSpiesInfiltrated = haveSpiesInfiltrated;
	}

	public final void setHoldings(HoldingItem[] holdings) {
		this.holdings = holdings;
	}

	@Override
	public final HoldingItem[] getHoldings() {
		return holdings;
	}

	public final void setLastReportAvailable(boolean isLastReportAvailable) {
		this.isLastReportAvailable = isLastReportAvailable;
	}

	@Override
	public final boolean isLastReportAvailable() {
		return isLastReportAvailable;
	}

	/**
	 * Public and without a setter, so it changes only by direct assignment. getShortestTravelTime
	 * returns it, and it reads 0 until assigned.
	 */
	public int shortestTravelTime;

	/**
	 * Returns the same field as getCanMassInfiltrate. haveSpiesInfiltrated below likewise mirrors
	 * getHaveSpiesInfiltrated.
	 */
	@Override
	public final boolean canMassInfiltrate() {
		return canMassInfiltrate;
	}

	@Override
	public final boolean haveSpiesInfiltrated() {
		return haveSpiesInfiltrated;
	}

	/**
	 * Like getSpyAlliance, this builds a fresh object per call, here from id and name only,
	 * leaving points out.
	 */
	@Override
	public final AllianceInfo getAllianceInfo() {
		return new AllianceInfo(allianceId, allianceName);
	}

	/** The target's espionage level. */
	@Override
	public final int getLevel() {
		return espionageLevel;
	}

	@Override
	public final int getShortestTravelTime() {
		return shortestTravelTime;
	}
}
