package org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator;

import java.io.Serializable;

/**
 * One item (building or research) of the tech calculator, as the deserializer fills it and the
 * calculator views read it.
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

	public void setName(String name) {
		this.name = name;
	}

	public void setId(int id) {
		this.id = id;
	}

	/** The server's "currentLevel", read back through getLevel. */
	public void setCurrentLevel(int currentLevel) {
		this.level = currentLevel;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	/** The server's "purposeType", read back through getPurpose. */
	public void setPurposeType(String purposeType) {
		this.purpose = purposeType;
	}
}
