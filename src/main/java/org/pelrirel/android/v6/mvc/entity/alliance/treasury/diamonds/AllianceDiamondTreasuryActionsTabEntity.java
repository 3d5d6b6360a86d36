/*
 * Holds the diamond treasury actions tab answer: alliance diamonds, a quota, diamonds left to
 * draw, available diamonds, a rights flag, a delay and an hours value. The public fields have
 * setters, and some also have getters. The private delay is read only through getDelay, and the
 * private hours value is written only through its setter.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the alliance diamond treasury actions tab data.
 */
public class AllianceDiamondTreasuryActionsTabEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * All counts are int and default to 0; nothing in this class relates them to one another.
	 */
	public int allianceDiamonds;
	public int diamondsQuota;
	public int diamondsLeftToDraw;
	public int availableDiamonds;
	/**
	 * Shares its name with the hasRights() method, which returns it unchanged; it is false until
	 * set.
	 */
	public boolean hasRights;
	private int delay;
	private int timedAllianceDiamondsHours;

	public int getDelay() {
		return delay;
	}

	public boolean hasRights() {
		return hasRights;
	}

	public void setAllianceDiamonds(int allianceDiamonds) {
		this.allianceDiamonds = allianceDiamonds;
	}

	public void setDiamondsQuota(int diamondsQuota) {
		this.diamondsQuota = diamondsQuota;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setDiamondsLeftToDraw(int diamondsLeftToDraw) {
		this.diamondsLeftToDraw = diamondsLeftToDraw;
	}

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	public void setTimedAllianceDiamondsHours(int timedAllianceDiamondsHours) {
		this.timedAllianceDiamondsHours = timedAllianceDiamondsHours;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public int getDiamondsQuota() {
		return diamondsQuota;
	}

	public int getDiamondsLeftToDraw() {
		return diamondsLeftToDraw;
	}
}
