package org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator;

/**
 * One tech calc price of the server data; the fields and accessors are those of TechCalcPrice2.
 */
public class TechCalcPrice extends TechCalcPrice2 {

	public long goldPrice;
	public long woodPrice;
	public long stonePrice;
	public long ironPrice;
}
