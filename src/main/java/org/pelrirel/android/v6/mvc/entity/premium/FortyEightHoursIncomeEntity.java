/*
 * Describes a forty-eight hour income offer: its resource income, an active-until string, whether
 * it is taken, the available diamonds and the price.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class FortyEightHoursIncomeEntity extends BaseEntity {

	/**
	 * Uses the flat Resources type of the ten hour entity, one int per resource, and not its
	 * Income class with one object per resource.
	 */
	public TenHoursIncomeEntity.Resources income;
	public String activeUntil;
	public boolean isTaken;
	public int availableDiamonds;
	public int price;

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setTaken(boolean isTaken) {
		this.isTaken = isTaken;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setIncome(TenHoursIncomeEntity.Resources income) {
		this.income = income;
	}

	public void setActiveUntil(String activeUntil) {
		this.activeUntil = activeUntil;
	}

	public boolean getIsTaken() {
		return isTaken;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public TenHoursIncomeEntity.Resources getIncome() {
		return income;
	}
}
