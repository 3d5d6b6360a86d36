/*
 * Holds espionage data for a user target and serves it through IEspionageEntity with the same
 * levels, flags, holdings and report availability as the alliance entity. The difference is which
 * target object it returns: getUser returns the stored SpyUser, while getSpyAlliance and
 * getAllianceInfo always return null.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageEntity extends BaseEntity implements IEspionageEntity {

	private static final long serialVersionUID = 2452538991002788023L;
	private boolean canMassInfiltrate;
	private boolean haveSpiesInfiltrated;
	private int espionageLevel;
	private int espionageLevelAlliance;
	private int espionageLevelEmperor;
	private int espionageLevelOwn;
	private HoldingItem holdings[];
	/**
	 * The only target object this entity holds. It is null until setUser runs, so getUser can
	 * return null too.
	 */
	private SpyUser user;
	private boolean isLastReportAvailable;

	@Override
	public final int getEspionageLevelEmperor() {
		return espionageLevelEmperor;
	}

	public final void setCanMassInfiltrate(boolean canMassInfiltrate) {
		this.canMassInfiltrate = canMassInfiltrate;
	}

	@Override
	public final int getEspionageLevelAlliance() {
		return espionageLevelAlliance;
	}

	@Override
	public final boolean getCanMassInfiltrate() {
		return canMassInfiltrate;
	}

	@Override
	public final int getEspionageLevelOwn() {
		return espionageLevelOwn;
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

	@Override
	public final SpyAlliance getSpyAlliance() {
		return null;
	}

	@Override
	public final SpyUser getUser() {
		return user;
	}

	public final void setHaveSpiesInfiltrated(boolean haveSpiesInfiltrated) {
		this.haveSpiesInfiltrated = haveSpiesInfiltrated;
	}

	public final void setHoldings(HoldingItem[] holdings) {
		this.holdings = holdings;
	}

	public final void setLastReportAvailable(boolean isLastReportAvailable) {
		this.isLastReportAvailable = isLastReportAvailable;
	}

	public final void setUser(SpyUser user) {
		this.user = user;
	}

	@Override
	public final HoldingItem[] getHoldings() {
		return holdings;
	}

	@Override
	public final boolean isLastReportAvailable() {
		return isLastReportAvailable;
	}

	/**
	 * Public with no setter. getShortestTravelTime returns it, so it reads 0 unless the field is
	 * assigned directly.
	 */
	public int shortestTravelTime;

	/**
	 * Separate from espionageLevel, which is the field that getLevel returns.
	 */
	public int level;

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

	@Override
	public final AllianceInfo getAllianceInfo() {
		return null;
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
