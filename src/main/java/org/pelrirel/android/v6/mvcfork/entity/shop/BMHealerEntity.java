package org.pelrirel.android.v6.mvcfork.entity.shop;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Heal offer split into defence and attack unit packs, with a message for when there is no army to
 * heal.
 */
public class BMHealerEntity extends BaseEntity {

  private static final long serialVersionUID = -8262881940962639214L;

  public int availableDiamonds;

  public UnitPack[] defenceUnits;
  public UnitPack[] attackUnits;

  public String noArmyToHealMessage;
  public String healInfoDefence;
  public String healInfoAttack;

}
