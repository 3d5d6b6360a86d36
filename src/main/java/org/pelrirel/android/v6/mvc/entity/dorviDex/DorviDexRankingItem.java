/*
 * Holds one ranking row: the player's name and id, the alliance name and id, the dungeon level and
 * the rank, all final and set once by the constructor.
 */
package org.pelrirel.android.v6.mvc.entity.dorviDex;

import java.io.Serializable;

/**
 * One player of the dorvi dex ranking.
 */
public class DorviDexRankingItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String userName;
	private final int playerId;
	private final String allianceName;
	private final int allianceId;
	private final int dungeonLevel;
	/**
	 * Stored as given; the class does not tie it to the row's position in the list.
	 */
	private final int rank;

	public DorviDexRankingItem(String userName, int userId, String allianceName, int allianceId,
			int dungeonLevel, int rank) {
		this.userName = userName;
		// The constructor's userId parameter is stored as playerId and read back with getPlayerId.
		this.playerId = userId;
		this.allianceName = allianceName;
		this.allianceId = allianceId;
		this.dungeonLevel = dungeonLevel;
		this.rank = rank;
	}

	public String getUserName() {
		return userName;
	}

	public int getPlayerId() {
		return playerId;
	}

	public String getAllianceName() {
		return allianceName;
	}

	public int getAllianceId() {
		return allianceId;
	}

	public int getDungeonLevel() {
		return dungeonLevel;
	}

	public int getRank() {
		return rank;
	}
}
