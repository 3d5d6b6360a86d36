/*
 * Extends the evderix entity with purchase figures: the available diamonds, the current and
 * stored-beside token cost, a diamond discount and the newly bought token. Every field has a plain
 * setter and getter. The inherited reward flag, description, success flag and tokens are filled
 * the same way, through the parent's setters.
 */
package org.pelrirel.android.v6.mvc.entity.evderix;

import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.DiamondDiscount;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the evderix purchase data.
 */
public class EvderixPurchaseEntity extends EvderixEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as int here, while ElvetorEntity and UserDungeonInfo hold their available diamonds as
	 * long, so copying a value between them needs a cast.
	 */
	private int availableDiamonds;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	private int buyRandomTokenCost;

	public int getBuyRandomTokenCost() {
		return buyRandomTokenCost;
	}

	public void setBuyRandomTokenCost(int buyRandomTokenCost) {
		this.buyRandomTokenCost = buyRandomTokenCost;
	}

	/**
	 * Set separately from buyRandomTokenCost. Nothing in this class keeps the two consistent or
	 * computes a discount from them.
	 */
	private int buyRandomTokenCostOrg;

	public int getBuyRandomTokenCostOrg() {
		return buyRandomTokenCostOrg;
	}

	public void setBuyRandomTokenCostOrg(int buyRandomTokenCostOrg) {
		this.buyRandomTokenCostOrg = buyRandomTokenCostOrg;
	}

	/**
	 * The discount type comes from the build screen entity. It stays null until it is set.
	 */
	private DiamondDiscount diamondDiscount;

	public DiamondDiscount getDiamondDiscount() {
		return diamondDiscount;
	}

	public void setDiamondDiscount(DiamondDiscount diamondDiscount) {
		this.diamondDiscount = diamondDiscount;
	}

	private ImperialItem newToken;

	public ImperialItem getNewToken() {
		return newToken;
	}

	public void setNewToken(ImperialItem newToken) {
		this.newToken = newToken;
	}
}
