/*
 * Holds the values for a scouting attack as plain fields, each set and read through final
 * accessors. The data are available diamonds, whether and at what diamond cost the attack can end
 * early, gold, an ImperialItem array, a minimum spy count and the spies as an ArmyItem. Nothing
 * here is computed or checked.
 */
package org.pelrirel.android.v6.mvc.entity.evlavia;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class ScoutingAttackEntity extends BaseEntity {

	private static final long serialVersionUID = -2486063908999973292L;

	private int availableDiamonds;
	private boolean canFastEnd;
	/**
	 * Stored independently of canFastEnd and availableDiamonds; no code here derives one from the
	 * others.
	 */
	private int fastEndDiamondCost;
	private long gold;
	private ImperialItem[] ioItems;
	private int minSpiesCount;
	private ArmyItem spies;

	public final int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public final int getFastEndDiamondCost() {
		return fastEndDiamondCost;
	}

	public final long getGold() {
		return gold;
	}

	/**
	 * Returns the stored array itself, so edits by a caller change this entity.
	 */
	public final ImperialItem[] getIoItems() {
		return ioItems;
	}

	public final ArmyItem getSpies() {
		return spies;
	}

	public final boolean getCanFastEnd() {
		return canFastEnd;
	}

	public final void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public final void setCanFastEnd(boolean canFastEnd) {
		this.canFastEnd = canFastEnd;
	}

	public final void setFastEndDiamondCost(int fastEndDiamondCost) {
		this.fastEndDiamondCost = fastEndDiamondCost;
	}

	public final void setGold(long gold) {
		this.gold = gold;
	}

	public final void setIoItems(ImperialItem[] ioItems) {
		this.ioItems = ioItems;
	}

	public final void setMinSpiesCount(int minSpiesCount) {
		this.minSpiesCount = minSpiesCount;
	}

	public final void setSpies(ArmyItem spies) {
		this.spies = spies;
	}
}
