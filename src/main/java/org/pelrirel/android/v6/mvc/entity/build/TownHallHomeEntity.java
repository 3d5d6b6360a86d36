/*
 * Carries a constructions count, a province lock flag and a discount of the type nested in
 * BuildScreenEntity; the discount is private and set only through its setter, while the two other
 * fields are public.
 */
package org.pelrirel.android.v6.mvc.entity.build;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TownHallHomeEntity extends BaseEntity {
	private static final long serialVersionUID = -4126548130684672427L;
	public int constructionsNumber;
	public boolean isProvinceLocked;

	private BuildScreenEntity.DiamondDiscount diamondDiscount;

	public BuildScreenEntity.DiamondDiscount getDiamondDiscount() {
		return diamondDiscount;
	}

	public void setDiamondDiscount(BuildScreenEntity.DiamondDiscount diamondDiscount) {
		this.diamondDiscount = diamondDiscount;
	}

	public int getConstructionsNumber() {
		return constructionsNumber;
	}
}
