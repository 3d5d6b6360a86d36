/*
 * Groups twelve charts, each a PelveTorEvolutionChartEntity, into one object. It has a setter per
 * chart and no getters, so readers use the public fields directly. Any chart stays null until set,
 * and nothing here requires all twelve to be present.
 */
package org.pelrirel.android.v6.mvc.entity.pelvetor.evolution;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PelveTorEvolutionEntity extends BaseEntity {

	/**
	 * The fields are independent references, so one chart object may be set into several fields; a
	 * change made through one then shows through the others.
	 */
	public PelveTorEvolutionChartEntity userEvolution;
	public PelveTorEvolutionChartEntity development;
	public PelveTorEvolutionChartEntity activity;
	public PelveTorEvolutionChartEntity income;
	public PelveTorEvolutionChartEntity holdings;
	public PelveTorEvolutionChartEntity army;
	public PelveTorEvolutionChartEntity battles;
	public PelveTorEvolutionChartEntity casualties;
	public PelveTorEvolutionChartEntity chests;
	public PelveTorEvolutionChartEntity sale;
	public PelveTorEvolutionChartEntity donate;
	public PelveTorEvolutionChartEntity meldeNor;

	/**
	 * Each setter stores the reference as given, with no copy and no null check.
	 */
	public void setIncome(PelveTorEvolutionChartEntity income) {
		this.income = income;
	}

	public void setHoldings(PelveTorEvolutionChartEntity holdings) {
		this.holdings = holdings;
	}

	public void setUserEvolution(PelveTorEvolutionChartEntity userEvolution) {
		this.userEvolution = userEvolution;
	}

	public void setDevelopment(PelveTorEvolutionChartEntity development) {
		this.development = development;
	}

	public void setBattles(PelveTorEvolutionChartEntity battles) {
		this.battles = battles;
	}

	public void setArmy(PelveTorEvolutionChartEntity army) {
		this.army = army;
	}

	public void setCasualties(PelveTorEvolutionChartEntity casualties) {
		this.casualties = casualties;
	}

	public void setSale(PelveTorEvolutionChartEntity sale) {
		this.sale = sale;
	}

	public void setDonate(PelveTorEvolutionChartEntity donate) {
		this.donate = donate;
	}

	public void setMeldeNor(PelveTorEvolutionChartEntity meldeNor) {
		this.meldeNor = meldeNor;
	}

	public void setActivity(PelveTorEvolutionChartEntity activity) {
		this.activity = activity;
	}

	public void setChests(PelveTorEvolutionChartEntity chests) {
		this.chests = chests;
	}
}
