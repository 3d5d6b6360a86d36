/*
 * Lists players with their id, military points, points, name, alliance and a per-player
 * taldarelPrice. It also holds the available diamonds and two hour durations that apply to the
 * whole list. Fields are public and read back unchanged through getters; nothing here compares a
 * price with availableDiamonds.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TaldarelEntity extends BaseEntity {

	private static final long serialVersionUID = 2233712201009908010L;

	/**
	 * Null until the public field is written, as there is no setter.
	 */
	public PlayersItem[] players;
	public int availableDiamonds;
	/**
	 * Both durations are whole hours. taldarelPrice belongs to each listed player, while
	 * availableDiamonds covers the whole entity.
	 */
	public int hoursCantCapitulate;
	public int hoursTaldarelLasts;

	public static class PlayersItem implements Serializable {
		private static final long serialVersionUID = 2993411426143666191L;
		public int id;
		public int militaryPoints;
		public String name;
		public String alliance;
		/**
		 * An int with no range check; comparing it with availableDiamonds is left to callers.
		 */
		public int taldarelPrice;
		public int points;

		public int getId() {
			return id;
		}

		public int getMilitaryPoints() {
			return militaryPoints;
		}

		public String getName() {
			return name;
		}

		public int getPoints() {
			return points;
		}

		public int getTaldarelPrice() {
			return taldarelPrice;
		}

		public String getAlliance() {
			return alliance;
		}
	}

	public PlayersItem[] getPlayers() {
		return players;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public int getHoursCantCapitulate() {
		return hoursCantCapitulate;
	}

	public int getHoursTaldarelLasts() {
		return hoursTaldarelLasts;
	}
}
