/*
 * Gives read access to one calculator entry: its name, level, max level, purpose and id, through
 * getters only.
 */
package org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator;

import java.io.Serializable;

/**
 * One tech calc item2 of the server data.
 */
public class TechCalcItem2 implements Serializable {

	private String name;
	private int level;
	private int maxLevel;
	private String purpose;
	private int id;

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public String getPurpose() {
		return purpose;
	}

	public int getId() {
		return id;
	}
}
