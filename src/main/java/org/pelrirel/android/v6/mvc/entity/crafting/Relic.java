package org.pelrirel.android.v6.mvc.entity.crafting;

import java.io.Serializable;

/**
 * One relic of the server data.
 */
public class Relic implements Serializable {

	private int type;
	private int level;
	private int count;
	private int scrapValue;

	public int getType() {
		return type;
	}

	public int getLevel() {
		return level;
	}

	public int getCount() {
		return count;
	}

	public int getScrapValue() {
		return scrapValue;
	}
}
