/*
 * Holds a single map coordinate pair from a player search result, stored and returned as plain
 * public ints that default to 0.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the search players data.
 */
public class SearchPlayersEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int x;
	public int y;

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
