/*
 * Describes a mode that costs diamonds: the available diamonds, the cost, whether it can be
 * activated and a minimum hours value.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class VacantionModEntity extends BaseEntity {

	private static final long serialVersionUID = 1266908127914733540L;

	public int availableDiamonds;
	public int diamondsCost;
	public boolean canActivate;

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setDiamondsCost(int diamondsCost) {
		this.diamondsCost = diamondsCost;
	}

	public void setCanActivate(boolean canActivate) {
		this.canActivate = canActivate;
	}

	/**
	 * Private with its own accessor pair, unlike the public fields above; stored as given with no
	 * range check.
	 */
	private int minimumHours;

	public int getMinimumHours() {
		return minimumHours;
	}

	public void setMinimumHours(int minimumHours) {
		this.minimumHours = minimumHours;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public int getDiamondsCost() {
		return diamondsCost;
	}
}
