package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class FortyEightHoursIncomeEntity extends BaseEntity {

	/**
	 * Reuses the flat TenHoursIncomeEntity.Resources type, not its nested Income type.
	 */
	public TenHoursIncomeEntity.Resources income;
	public String activeUntil;
	public boolean isTaken;
	public int availableDiamonds;
	public int price;

}
