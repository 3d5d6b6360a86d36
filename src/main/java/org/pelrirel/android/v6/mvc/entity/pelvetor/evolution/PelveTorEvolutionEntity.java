package org.pelrirel.android.v6.mvc.entity.pelvetor.evolution;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Holds twelve charts of the same shape. Any field left unassigned stays null, so check each one
 * before use.
 */
public class PelveTorEvolutionEntity extends BaseEntity {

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

}
