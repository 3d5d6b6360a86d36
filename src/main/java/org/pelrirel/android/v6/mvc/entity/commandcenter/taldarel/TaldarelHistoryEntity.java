/*
 * Holds two lists of capitulation entries: those capitulated to the player and the player's own
 * capitulations. Each entry has a player name, a user id and an end value. The two item classes
 * have the same fields and getters but are distinct types, so an array of one cannot be stored in
 * the field of the other.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TaldarelHistoryEntity extends BaseEntity  {
	private static final long serialVersionUID = -2282915926805742739L;
	/**
	 * Both arrays are null until their public fields are written, since the class has getters
	 * only.
	 */
	public CapitulatedToMeItem[] capitulatedToMe;
	public MyCapitulationsItem[] myCapitulations;

	public static class CapitulatedToMeItem implements Serializable {

		private static final long serialVersionUID = -7427962432567050408L;
		/**
		 * Kept as a String exactly as set, so any parsing into a time is left to callers.
		 */
		public String end;
		public int userId;
		public String player;

		public String getPlayer() {
			return player;
		}

		public String getEnd() {
			return end;
		}

		public int getUserId() {
			return userId;
		}
	}

	public static class MyCapitulationsItem implements Serializable {

		private static final long serialVersionUID = -5654492150935142414L;
		/**
		 * Same layout as CapitulatedToMeItem: end is a String and userId an int, both returned as
		 * set.
		 */
		public String end;
		public int userId;
		public String player;

		public String getPlayer() {
			return player;
		}

		public String getEnd() {
			return end;
		}

		public int getUserId() {
			return userId;
		}
	}

	public CapitulatedToMeItem[] getCapitulatedToMe() {
		return capitulatedToMe;
	}

	public MyCapitulationsItem[] getMyCapitulations() {
		return myCapitulations;
	}
}
