/*
 * Describes one unit offer used by the shop entities: its type and name strings, description,
 * price, combat and movement stats, pillage strength, upkeep, carrying capacity, a purchase cap
 * and an int item type. It is a Serializable value with public fields and read-only getters.
 */
package org.pelrirel.android.v6.mvcfork.entity.shop;

import java.io.Serializable;

public class UnitPack implements Serializable {

  private static final long serialVersionUID = -2667103595764554657L;

  public String type;
  public String name;
  public String description;
  public float price;
  public int ge;
  public int attack;
  public int hitPoints;
  public double speed;
  public double pillageStrength;
  public double upkeep;
  public int carryingCapacity;
  /**
   * ge, maxToBuy and itemType have no getters and are read straight from their fields.
   */
  public int maxToBuy;

  public int itemType;

    public int getAttack() {
        return attack;
    }

    public int getCarryingCapacity() {
        return carryingCapacity;
    }

    public String getDescription() {
        return description;
    }

    public int getHitPoints() {
        return hitPoints;
    }

    public String getName() {
        return name;
    }

    public double getPillageStrength() {
        return pillageStrength;
    }

    public float getPrice() {
        return price;
    }

    public double getSpeed() {
        return speed;
    }

    public String getType() {
        return type;
    }

    public double getUpkeep() {
        return upkeep;
    }
}
