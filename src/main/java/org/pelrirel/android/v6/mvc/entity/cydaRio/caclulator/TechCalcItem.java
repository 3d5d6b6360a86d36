/*
 * Describes one calculator entry with a name, an id, current and max levels and a purpose type,
 * all private and set through setters; the public purpose field is separate from purposeType.
 */
package org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator;

import java.io.Serializable;

/**
 * One tech calc item of the server data.
 */
public class TechCalcItem implements Serializable {

	private String name;
	private int id;
	private int currentLevel;
	private int maxLevel;
	private String purposeType;

	public void setName(String name) {
		this.name = name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public void setPurposeType(String purposeType) {
		this.purposeType = purposeType;
	}

	public String purpose;
}
