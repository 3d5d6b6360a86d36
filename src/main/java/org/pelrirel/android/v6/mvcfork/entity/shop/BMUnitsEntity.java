package org.pelrirel.android.v6.mvcfork.entity.shop;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Unit packs grouped by category, with the same daily purchase limit fields as BMResourceEntity.
 */
public class BMUnitsEntity extends BaseEntity {

  private static final long serialVersionUID = 7089420896227201089L;

  public UnitPack[] infantry;
  public UnitPack[] cavalry;
  public UnitPack[] archers;
  public UnitPack[] siege;
  public UnitPack[] spy;

  public int availableDiamonds;
  public int dailyLimitPurchasesCount;
  public int todayPurchasesCount;
  public String limitInfo;

}
