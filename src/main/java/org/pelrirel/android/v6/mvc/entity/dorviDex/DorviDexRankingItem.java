package org.pelrirel.android.v6.mvc.entity.dorviDex;

import java.io.Serializable;

/**
 * One dorvi dex ranking item of the server data.
 */
public class DorviDexRankingItem implements Serializable {

	private int allianceId;
	private int playerId;

	public int getAllianceId() {
		return allianceId;
	}

	public int getPlayerId() {
		return playerId;
	}
}
