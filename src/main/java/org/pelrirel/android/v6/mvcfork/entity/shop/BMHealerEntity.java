/*
 * Holds the healer shop state: the diamonds the player can spend, unit packs to heal for defence
 * and attack, the text shown when there is no army to heal, heal info for each side and the items
 * the last purchase gave. Public fields and private fields with accessors sit side by side.
 */
package org.pelrirel.android.v6.mvcfork.entity.shop;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import java.util.ArrayList;

public class BMHealerEntity extends BaseEntity {

  private static final long serialVersionUID = -8262881940962639214L;

  public int availableDiamonds;

  public UnitPack[] defenceUnits;
  public UnitPack[] attackUnits;

  public String noArmyToHealMessage;
  public String healInfoDefence;
  public String healInfoAttack;

	/**
	 * A separate private field from the public healInfoAttack; its getter and setter touch only
	 * this one, so a value set on either is not seen through the other.
	 */
	private String attackHealInfo;

	public void setAttackHealInfo(String attackHealInfo) {
		this.attackHealInfo = attackHealInfo;
	}

	public String getAttackHealInfo() {
		return attackHealInfo;
	}

	private String defenceHealInfo;

	public void setDefenceHealInfo(String defenceHealInfo) {
		this.defenceHealInfo = defenceHealInfo;
	}

	public String getDefenceHealInfo() {
		return defenceHealInfo;
	}

	/**
	 * Kept apart from the public attackUnits array in the same way; getAttackGroup never reads
	 * attackUnits.
	 */
	private UnitPack[] attackGroup;

	public void setAttackGroup(UnitPack[] attackGroup) {
		this.attackGroup = attackGroup;
	}

	public UnitPack[] getAttackGroup() {
		return attackGroup;
	}

	private UnitPack[] defenceGroup;

	public void setDefenceGroup(UnitPack[] defenceGroup) {
		this.defenceGroup = defenceGroup;
	}

	public UnitPack[] getDefenceGroup() {
		return defenceGroup;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public String getNoArmyToHealMessage() {
		return noArmyToHealMessage;
	}

  /** The items that the last purchase gave, shown to the player once; null when there are none. */
  private ArrayList<ImperialItem> lastPurchase;

  public ArrayList<ImperialItem> getLastPurchase() {
    return lastPurchase;
  }

  public void setLastPurchase(ArrayList<ImperialItem> lastPurchase) {
    this.lastPurchase = lastPurchase;
  }
}
