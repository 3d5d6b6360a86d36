/*
 * Holds a calculator price as int wood, iron, stone, gold and time with getters, so amounts above
 * 2,147,483,647 can't fit, unlike the long fields in TechCalcPrice.
 */
package org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator;

import java.io.Serializable;

/**
 * One tech calc price2 of the server data.
 */
public class TechCalcPrice2 implements Serializable {

	private int wood;
	private int iron;
	private int stone;
	private int gold;
	private int time;

	public int getWood() {
		return wood;
	}

	public int getIron() {
		return iron;
	}

	public int getStone() {
		return stone;
	}

	public int getGold() {
		return gold;
	}

	public int getTime() {
		return time;
	}
}
