package org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * What the calculator screens read from the tech calculator answer: the items to pick from and
 * the buildings that speed them up (primary and secondary row).
 */
public abstract class TechCalcModel extends BaseEntity {

	public abstract TechCalcItem2[] getBuildings();

	public abstract TechCalcItem2[] getResearches();

	public abstract TechCalcItem2 getBuildingPrimaryItem();

	public abstract TechCalcItem2 getBuildingSecondaryItem();

	public abstract TechCalcItem2 getEconomicPrimaryItem();

	public abstract TechCalcItem2 getEconomicSecondaryItem();

	public abstract TechCalcItem2 getMilitaryPrimaryItem();

	public abstract TechCalcItem2 getMilitarySecondaryItem();
}
