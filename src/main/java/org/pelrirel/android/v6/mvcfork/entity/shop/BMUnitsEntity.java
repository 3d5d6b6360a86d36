/*
 * Holds the unit shop state: unit packs in five groups (infantry, cavalry, archers, siege and
 * spy), the diamonds the player can spend, a daily purchase limit with today's count and its text,
 * and the items the last purchase gave.
 */
package org.pelrirel.android.v6.mvcfork.entity.shop;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class BMUnitsEntity extends BaseEntity {

  private static final long serialVersionUID = 7089420896227201089L;

  public UnitPack[] infantry;
  public UnitPack[] cavalry;
  public UnitPack[] archers;
  public UnitPack[] siege;
  public UnitPack[] spy;

  /**
   * Only limitInfo and lastPurchase have accessors; every other field is read directly.
   */
  public int availableDiamonds;
  public int dailyLimitPurchasesCount;
  public int todayPurchasesCount;
  public String limitInfo;
  /** The items that the last purchase gave, shown to the player once; null when there are none. */
  private ArrayList<ImperialItem> lastPurchase;

  public ArrayList<ImperialItem> getLastPurchase() {
    return lastPurchase;
  }

  public void setLastPurchase(ArrayList<ImperialItem> lastPurchase) {
    this.lastPurchase = lastPurchase;
  }

  public String getLimitInfo() {
    return limitInfo;
  }
}
