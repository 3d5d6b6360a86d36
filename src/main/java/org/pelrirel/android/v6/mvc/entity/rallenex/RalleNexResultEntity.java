package org.pelrirel.android.v6.mvc.entity.rallenex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RalleNexResultEntity extends BaseEntity {

	private static final long serialVersionUID = -5235846976060136251L;

	public String battleType;
	public String time;
	public String jalraLiaLink;
	public boolean canSimulate;
	public String winner;
	public int chestCategoryId;
	public boolean canActivateProtection;
	public Defender defender;
	public Attacker attacker;
	public boolean isOutgoing;
	public boolean canCapitulate;
	public boolean showGeneralsTab;
	/**
	 * The isAttackerWinner, isWinner and winner fields are set independently. Nothing here keeps
	 * them consistent.
	 */
	public boolean isAttackerWinner;
	public boolean isWinner;

	/**
	 * Same RalleNexPlayerItem getters as Defender, plus the populationKilled and resources
	 * fields. The interface does not expose those two.
	 */
	public static class Attacker implements Serializable, RalleNexPlayerItem {

		private static final long serialVersionUID = -5138794978763541240L;

		@Override
		public final String getNomadAvatar() {
			return nomadAvatar;
		}

		@Override
		public final String getNomadCampName() {
			return nomadCampName;
		}

		@Override
		public final int getNomadType() {
			return nomadType;
		}

		@Override
		public final String getName() {
			return name;
		}

		/**
		 * Returns the field spelled avatarURL. The getter and field names differ only in case.
		 */
		@Override
		public final String getAvatarUrl() {
			return avatarURL;
		}

		@Override
		public final String getAlliance() {
			return alliance;
		}

		@Override
		public final String getLocation() {
			return location;
		}

		@Override
		public final int getHonor() {
			return honor;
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
		public final int getSupplyTrain() {
			return supplyTrain;
		}

		@Override
		public final int getUserId() {
			return userId;
		}

		@Override
		public final int getAllianceId() {
			return allianceId;
		}

		@Override
		public final int getProvinceType() {
			return provinceType;
		}

		public int userId;
		public String name;
		public String avatarURL;
		public String alliance;
		public int allianceId;
		public String location;
		public int honor;
		/**
		 * Has no getter on either side, so it is read from the field directly.
		 */
		public int bcType;
		public int populationKilled;
		public Resources resources;
		public int provinceType;
		public int points;
		public int militaryPoints;
		public int supplyTrain;
		public int nomadType;
		public String nomadCampName;
		public String nomadAvatar;

		/**
		 * Plunder totals per resource, stored as whole numbers. Only Attacker has this block.
		 */
		public static class Resources implements Serializable {

			private static final long serialVersionUID = -7000776229162756738L;

			public int gold;
			public int stone;
			public int iron;
			public int wood;
			public int population;
		}

	}

	/**
	 * Mirrors Attacker's getters over the same field names, so either side can be handled through
	 * RalleNexPlayerItem.
	 */
	public static class Defender implements Serializable, RalleNexPlayerItem {

		private static final long serialVersionUID = 1944896622329742378L;

		@Override
		public final String getNomadAvatar() {
			return nomadAvatar;
		}

		@Override
		public final String getNomadCampName() {
			return nomadCampName;
		}

		@Override
		public final int getNomadType() {
			return nomadType;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final String getAvatarUrl() {
			return avatarURL;
		}

		@Override
		public final String getAlliance() {
			return alliance;
		}

		@Override
		public final String getLocation() {
			return location;
		}

		@Override
		public final int getHonor() {
			return honor;
		}

		@Override
		public final int getProvinceType() {
			return provinceType;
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
		public final int getSupplyTrain() {
			return supplyTrain;
		}

		@Override
		public final int getAllianceId() {
			return allianceId;
		}

		@Override
		public final int getUserId() {
			return userId;
		}

		public int userId;
		public String name;
		public String avatarURL;
		public String alliance;
		public int allianceId;
		public String location;
		public int honor;
		public int bcType;
		public int provinceType;
		public int points;
		public int militaryPoints;
		public int supplyTrain;
		public int nomadType;
		public String nomadCampName;
		public String nomadAvatar;
	}

	public boolean getShowGeneralsTab() {
		return showGeneralsTab;
	}
}
