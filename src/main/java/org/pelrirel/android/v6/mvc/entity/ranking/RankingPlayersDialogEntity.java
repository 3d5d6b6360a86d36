/*
 * Carries the data behind a ranking player dialog: one Player record with profile, alliance, score
 * and level fields, plus entity flags for invite, palace, chat reporting, a nomads invasion and
 * restriction. All methods only assign or return fields, and nothing validates or derives a value.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingPlayersDialogEntity extends BaseEntity {

	private static final long serialVersionUID = -8298343197198058670L;

	/**
	 * points is a long but militaryPoints and honor are int, so only points can hold values above
	 * 2147483647 without overflow.
	 */
	public static class Player implements Serializable {

		private static final long serialVersionUID = -1649005970349222309L;

		public String avatarUrl;

		public String name;

		public String allianceName;

		public int allianceId;

		public long points;

		public int militaryPoints;

		public int honor;

		/**
		 * A reference to a LevelInfo object that stays null until set; no method here fills it in.
		 */
		public LevelInfo levelInfo;

		public int x;

		public int y;

		public int getAllianceId() {
			return allianceId;
		}

		public String getAllianceName() {
			return allianceName;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public int getHonor() {
			return honor;
		}

		public LevelInfo getLevelInfo() {
			return levelInfo;
		}

		public int getMilitaryPoints() {
			return militaryPoints;
		}

		public String getName() {
			return name;
		}

		public long getPoints() {
			return points;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setAllianceName(String allianceName) {
			this.allianceName = allianceName;
		}

		public void setAllianceId(int allianceId) {
			this.allianceId = allianceId;
		}

		public void setPoints(long points) {
			this.points = points;
		}

		public void setMilitaryPoints(int militaryPoints) {
			this.militaryPoints = militaryPoints;
		}

		public void setHonor(int honor) {
			this.honor = honor;
		}

		public void setLevelInfo(LevelInfo levelInfo) {
			this.levelInfo = levelInfo;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public void setX(int x) {
			this.x = x;
		}

		public void setY(int y) {
			this.y = y;
		}
	}

	public Player player;

	public boolean canInvite;

	public boolean hasPalace;

	public Player getPlayer() {
		return player;
	}

	public void setCanInvite(boolean canInvite) {
		this.canInvite = canInvite;
	}

	/**
	 * canInvite() and the canInvite field share a name; the method just returns the field.
	 */
	public boolean canInvite() {
		return canInvite;
	}

	public void setHasPalace(boolean hasPalace) {
		this.hasPalace = hasPalace;
	}

	public boolean hasPalace() {
		return hasPalace;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	private boolean canChatReport;

	public void setCanChatReport(boolean canChatReport) {
		this.canChatReport = canChatReport;
	}

	/**
	 * canChatReport() and isCanChatReport() return the same private field, so either can be used.
	 */
	public boolean canChatReport() {
		return canChatReport;
	}

	/**
	 * Private like canChatReport, so it can be reached only through setNomadsInvasion and
	 * isNomadsInvasion.
	 */
	private boolean nomadsInvasion;

	public void setNomadsInvasion(boolean nomadsInvasion) {
		this.nomadsInvasion = nomadsInvasion;
	}

	public boolean isNomadsInvasion() {
		return nomadsInvasion;
	}

	public boolean isCanChatReport() {
		return canChatReport;
	}

	/** Whether the player is restricted (message and great-people buttons hidden). */
	public boolean restricted;

	public boolean isRestricted() {
		return restricted;
	}

	/**
	 * Plain assignment; restricted is also public, so it can be changed without going through this
	 * setter.
	 */
	public void setRestricted(boolean restricted) {
		this.restricted = restricted;
	}
}
