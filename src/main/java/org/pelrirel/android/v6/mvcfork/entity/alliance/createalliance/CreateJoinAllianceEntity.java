/*
 * Holds what a create-or-join alliance screen reads: whether open alliances exist, a gold price
 * and a list of Alliance records with name, id, current and maximum player counts. Every accessor
 * here is a getter, so values arrive only through the public fields.
 */
package org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CreateJoinAllianceEntity extends BaseEntity {

  private static final long serialVersionUID = -5848831618293746322L;
  public boolean hasOpenedAlliances;
  public int goldPrice;
  public Alliance[] alliancesList;

  public static class Alliance implements Serializable {

    private static final long serialVersionUID = -8105056170463338888L;
    public String name;
    public int maxPlayers;
    public int players;
    public int id;

      public int getId() {
          return id;
      }

      public String getName() {
          return name;
      }

      public int getPlayers() {
          return players;
      }

      public int getMaxPlayers() {
          return maxPlayers;
      }
  }

    public int getGoldPrice() {
        return goldPrice;
    }

    /**
     * Keeps the field's has prefix after the usual is of a boolean getter.
     */
    public boolean isHasOpenedAlliances() {
        return hasOpenedAlliances;
    }

    public Alliance[] getAlliancesList() {
        return alliancesList;
    }
}
