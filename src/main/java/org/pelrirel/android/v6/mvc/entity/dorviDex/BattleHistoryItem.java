package org.pelrirel.android.v6.mvc.entity.dorviDex;

import java.io.Serializable;

/**
 * One battle of the history: date, resources won, its report and whether the player won.
 */
public class BattleHistoryItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String date;
	private final Resources resources;
	private final int id;
	private final boolean winner;

	public BattleHistoryItem(String date, Resources resources, int reportId, boolean isWinner) {
		this.date = date;
		this.resources = resources;
		this.id = reportId;
		this.winner = isWinner;
	}

	public String getDate() {
		return date;
	}

	public Resources getResources() {
		return resources;
	}

	public int getId() {
		return id;
	}

	public boolean isWinner() {
		return winner;
	}
}
