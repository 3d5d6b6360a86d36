package org.pelrirel.android.v6.mvc.entity.dorviDex;

import java.io.Serializable;

/**
 * One battle history item of the server data.
 */
public class BattleHistoryItem implements Serializable {

	private int id;

	public int getId() {
		return id;
	}
}
