/*
 * Describes holiday protection: an active-until string, the diamond cost, the available diamonds
 * and whether activation is allowed.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class HolidayProtectionEntity extends BaseEntity {

	private static final long serialVersionUID = 1149221677590249682L;
	public String activeUntil;
	public int diamondsCost;
	public int availableDiamonds;
	/**
	 * Stored as given; this class does not compare diamondsCost with availableDiamonds to derive
	 * it.
	 */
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

	public void setActiveUntil(String activeUntil) {
		this.activeUntil = activeUntil;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public String getActiveUntil() {
		return activeUntil;
	}
}
