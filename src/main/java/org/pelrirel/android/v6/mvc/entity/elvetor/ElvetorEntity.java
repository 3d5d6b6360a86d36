package org.pelrirel.android.v6.mvc.entity.elvetor;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity;

/**
 * Server answer with the elvetor data: the fallen army that can be revived, and the free and paid
 * revival figures. Every block may be absent (null).
 */
public class ElvetorEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private final PelveTorArmyEntity.ArmyItem[] army;
	private final long availableDiamonds;
	private final boolean canCure;
	private final String selectedFilter;
	private final DescriptionInfo description;
	private final CalculationInfo calculation;
	private final TotalInfo total;
	private final String noArmyToHealMessage;

	public ElvetorEntity(PelveTorArmyEntity.ArmyItem[] army, long availableDiamonds, boolean canCure,
			String selectedFilter, DescriptionInfo description, CalculationInfo calculation, TotalInfo total,
			String noArmyToHealMessage) {
		this.army = army;
		this.availableDiamonds = availableDiamonds;
		this.canCure = canCure;
		this.selectedFilter = selectedFilter;
		this.description = description;
		this.calculation = calculation;
		this.total = total;
		this.noArmyToHealMessage = noArmyToHealMessage;
	}

	public PelveTorArmyEntity.ArmyItem[] getArmyItems() {
		return army;
	}

	public long getDiamonds() {
		return availableDiamonds;
	}

	/**
	 * Whether the units can be revived now (the server's canCure).
	 */
	public boolean isRevivable() {
		return canCure;
	}

	/**
	 * The unit type filter the answer was made for (a UnitsType value).
	 */
	public String getUnitTypeValue() {
		return selectedFilter;
	}

	public DescriptionInfo getDescriptionInfo() {
		return description;
	}

	public CalculationInfo getCalculationInfo() {
		return calculation;
	}

	public TotalInfo getTotalInfo() {
		return total;
	}

	/**
	 * The message shown when no unit can be revived.
	 */
	public String getNoUnitsMessage() {
		return noArmyToHealMessage;
	}
}
