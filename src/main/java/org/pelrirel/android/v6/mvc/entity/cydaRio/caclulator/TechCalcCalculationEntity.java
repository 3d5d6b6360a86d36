/*
 * Holds a tech-calculator result in two forms: public per-level TechCalcPrice2 prices with a
 * total, and private per-level TechCalcPrice levels alongside ResourceTimes level costs and a
 * total cost.
 */
package org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator;

import app.model.stats.ResourceTimes;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tech calc calculation data.
 */
public class TechCalcCalculationEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public TechCalcPrice2[] prices;
	public TechCalcPrice2 total;
	private TechCalcPrice[] levels;
	/**
	 * Nothing here derives levelCosts from levels; each is stored as given.
	 */
	private ResourceTimes[] levelCosts;
	private ResourceTimes totalCost;

	public ResourceTimes[] getLevelCosts() {
		return levelCosts;
	}

	public ResourceTimes getTotalCost() {
		return totalCost;
	}

	public void setTotal(TechCalcPrice2 total) {
		this.total = total;
	}

	public void setLevels(TechCalcPrice[] levels) {
		this.levels = levels;
	}
}
