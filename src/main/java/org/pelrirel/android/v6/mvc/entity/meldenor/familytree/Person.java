package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

import java.io.Serializable;

/**
 * One person of the server data.
 */
public class Person implements Serializable {

	private boolean onMission;
	private int id;
	private String name;
	private boolean living;
	private boolean marriageable;
	private boolean topLevel;
	private boolean married;
	private boolean ornamentHidden;
	private boolean canMarry;

	public boolean isOnMission() {
		return onMission;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isLiving() {
		return living;
	}

	public boolean isMarriageable() {
		return marriageable;
	}

	public boolean isTopLevel() {
		return topLevel;
	}

	public boolean isMarried() {
		return married;
	}

	public boolean isOrnamentHidden() {
		return ornamentHidden;
	}

	public boolean canMarry() {
		return canMarry;
	}
}
