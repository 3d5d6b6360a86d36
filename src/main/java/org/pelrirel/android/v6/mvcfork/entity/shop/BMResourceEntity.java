/*
 * Holds the resource shop state: the diamonds the player can spend, a daily purchase limit with
 * today's count and a limit text, four arrays of ResourcePack offers split by wood, stone, iron
 * and gold, and the items the last purchase gave. Each pack carries an int type, a quantity, a
 * second quantity for display and a diamond cost. The getters only expose fields; nothing here
 * computes how many purchases remain.
 */
package org.pelrirel.android.v6.mvcfork.entity.shop;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import java.util.ArrayList;

public class BMResourceEntity extends BaseEntity {

  private static final long serialVersionUID = -5249051662515453585L;
  public int dailyLimitPurchasesCount;
  /**
   * Stored beside dailyLimitPurchasesCount as received; the remaining count, for example a limit
   * of 5 with 3 bought leaving 2, is not derived in this class.
   */
  public int todayPurchasesCount;
  public int availableDiamonds;
  public String limitInfo;
  public ResourcePack[] woodPacks;
  public ResourcePack[] stonePacks;
  public ResourcePack[] ironPacks;
  public ResourcePack[] goldPacks;

  public static class ResourcePack implements Serializable {

    private static final long serialVersionUID = -7197698721988424395L;

    public int type; // for pack type
    public int itemQuantity;
    /**
     * A second quantity held beside itemQuantity; unlike itemQuantity it has a setter but no
     * getter.
     */
    public int quantityVisual;
    public int diamondsCost;

      public void setQuantityVisual(int quantityVisual) {
          this.quantityVisual = quantityVisual;
      }

      public int getDiamondsCost() {
          return diamondsCost;
      }

      public int getItemQuantity() {
          return itemQuantity;
      }
  }

    public ResourcePack[] getGoldPacks() {
        return goldPacks;
    }

    public ResourcePack[] getIronPacks() {
        return ironPacks;
    }

    public ResourcePack[] getStonePacks() {
        return stonePacks;
    }

    public ResourcePack[] getWoodPacks() {
        return woodPacks;
    }

    public int getAvailableDiamonds() {
        return availableDiamonds;
    }

    public String getLimitInfo() {
        return limitInfo;
    }

    public int getTodayPurchasesCount() {
        return todayPurchasesCount;
    }

    public int getDailyLimitPurchasesCount() {
        return dailyLimitPurchasesCount;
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
