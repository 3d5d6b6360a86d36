package org.pelrirel.android.v6.mvc.entity.elvetor;

import java.io.Serializable;

/**
 * The figures the diamond price of a paid revival is worked out from: every step of units
 * (units / steps) costs price diamonds.
 */
public class CalculationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int optimalIncomeDivisor;
	private final int diamondsPriceMultiplier;
	private final long optimalIncome;

	public CalculationInfo(int optimalIncomeDivisor, int diamondsPriceMultiplier, long optimalIncome) {
		this.optimalIncomeDivisor = optimalIncomeDivisor;
		this.diamondsPriceMultiplier = diamondsPriceMultiplier;
		this.optimalIncome = optimalIncome;
	}

	/**
	 * The units the optimal income covers.
	 */
	public long getUnits() {
		return optimalIncome;
	}

	/**
	 * The number of steps the units are divided into.
	 */
	public int getSteps() {
		return optimalIncomeDivisor;
	}

	/**
	 * The diamond price of one step.
	 */
	public int getPrice() {
		return diamondsPriceMultiplier;
	}
}
