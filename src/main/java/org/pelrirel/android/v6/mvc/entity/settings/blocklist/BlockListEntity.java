/*
 * Holds blocked players in two arrays. players is an Object array, so its entries must be cast
 * before PlayersItem getters apply, and playersChat is a typed PlayersItem array. Each PlayersItem
 * has public playerId and playerName with accessors, plus private name and id that are read by
 * getName and getId.
 */
package org.pelrirel.android.v6.mvc.entity.settings.blocklist;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the block list data.
 */
public class BlockListEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public Object[] players;

	/**
	 * One players item of the server data.
	 */
	public static class PlayersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String playerName;
		public int playerId;
		private String name;
		private int id;

		public String getName() {
			return name;
		}

		public int getId() {
			return id;
		}

		public int getPlayerId() {
			return playerId;
		}

		public String getPlayerName() {
			return playerName;
		}

		public void setPlayerId(int playerId) {
			this.playerId = playerId;
		}

		public void setPlayerName(String playerName) {
			this.playerName = playerName;
		}
	}

	public void setPlayers(Object[] players) {
		this.players = players;
	}

	/**
	 * playersChat is independent of players, so setting one leaves the other unchanged.
	 */
	private PlayersItem[] playersChat;

	public PlayersItem[] getPlayersChat() {
		return playersChat;
	}

	public void setPlayersChat(PlayersItem[] playersChat) {
		this.playersChat = playersChat;
	}

	public Object[] getPlayers() {
		return players;
	}
}
