/*
 * Carries the two alliances involved in starting a free war: one attacker and one defender, each
 * held as a nested serializable record. Both nested types expose the same alliance figures through
 * final IAllianceInfo getters, so code that takes IAllianceInfo can treat either side alike. Each
 * also keeps a second, private avatar field that only setAvatarUrl fills, alongside the public
 * avatarURL.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class StartFreeWarEntity extends BaseEntity {
	private static final long serialVersionUID = 1763443298403680867L;
	/**
	 * Null until setAttacker is called or the field is assigned; getAttacker hands back whatever
	 * is stored here.
	 */
	public Attacker attacker;
	public Defender defender;

	/**
	 * Its interface getters are final, so a subclass cannot change what IAllianceInfo callers see;
	 * they can still read and write the public fields directly.
	 */
	public static class Attacker implements Serializable, IAllianceInfo {
		private static final long serialVersionUID = -8554155766351530529L;
		public int id;
		public String name;
		public int members;
		public int points;
		public int militaryPoints;
		public String avatarURL;
		public int standings;

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final int getMembers() {
			return members;
		}

		@Override
		public final int getPoints() {
			return points;
		}

		@Override
		public final int getMilitaryPoints() {
			return militaryPoints;
		}

		@Override
		public final String getAvatarURL() {
			return avatarURL;
		}

		@Override
		public final int getStandings() {
			return standings;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setMembers(int members) {
			this.members = members;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public void setMilitaryPoints(int militaryPoints) {
			this.militaryPoints = militaryPoints;
		}

		/**
		 * Second avatar copy, separate from the public avatarURL. Only setAvatarUrl writes both,
		 * so assigning avatarURL directly to "a.png" leaves getAvatarURL returning "a.png" while
		 * getAvatarUrl still returns null.
		 */
		private String avatarUrl;

		public String getAvatarUrl() {
			return avatarUrl;
		}

		/**
		 * Use this setter rather than the field to keep getAvatarUrl and getAvatarURL returning
		 * the same value.
		 */
		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
			this.avatarURL = avatarUrl;
		}

		public void setStandings(int standings) {
			this.standings = standings;
		}
	}

	/**
	 * Same layout as Attacker with its own serialVersionUID; a field added to one side needs
	 * adding to the other for both to report the same figures.
	 */
	public static class Defender implements Serializable, IAllianceInfo {
		private static final long serialVersionUID = 1317059391401918453L;
		public int id;
		public String name;
		public int members;
		public int points;
		public int militaryPoints;
		public String avatarURL;
		public int standings;

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final int getMembers() {
			return members;
		}

		@Override
		public final int getPoints() {
			return points;
		}

		@Override
		public final int getMilitaryPoints() {
			return militaryPoints;
		}

		@Override
		public final String getAvatarURL() {
			return avatarURL;
		}

		@Override
		public final int getStandings() {
			return standings;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setMembers(int members) {
			this.members = members;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public void setMilitaryPoints(int militaryPoints) {
			this.militaryPoints = militaryPoints;
		}

		/**
		 * As in Attacker, only setAvatarUrl keeps this field equal to the public avatarURL.
		 */
		private String avatarUrl;

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
			this.avatarURL = avatarUrl;
		}

		public void setStandings(int standings) {
			this.standings = standings;
		}
	}

	/**
	 * May return null if neither the setter nor the public field was set; callers reading either
	 * side should check.
	 */
	public Attacker getAttacker() {
		return attacker;
	}

	public Defender getDefender() {
		return defender;
	}

	public void setAttacker(Attacker attacker) {
		this.attacker = attacker;
	}

	public void setDefender(Defender defender) {
		this.defender = defender;
	}
}
