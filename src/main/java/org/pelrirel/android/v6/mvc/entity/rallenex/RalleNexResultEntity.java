/*
 * Holds one battle result: its type, time, link and action flags, who won, and the attacker and
 * defender. Attacker and Defender each carry a player's name, alliance, location, scores and
 * nomad-camp values, and expose them through RalleNexPlayerItem so either side can be shown
 * through that type. Only Attacker also holds resources and populationKilled. The winner string
 * and the isWinner, isAttackerWinner and isOutgoing flags are separate fields, and nothing here
 * derives one from another. Every top-level field is public and also has a setter, so the entity
 * can be filled either way.
 */
package org.pelrirel.android.v6.mvc.entity.rallenex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RalleNexResultEntity extends BaseEntity {

	private static final long serialVersionUID = -5235846976060136251L;

	public String battleType;
	/**
	 * time and jalraLiaLink are stored as the strings given; nothing here parses or checks them.
	 */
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
	public boolean isAttackerWinner;
	/**
	 * isWinner is independent of isAttackerWinner. It is written through setIsWinner and read
	 * through getIsWinner, while isAttackerWinner has a setter here but is read only from the
	 * public field.
	 */
	public boolean isWinner;

	/**
	 * Same RalleNexPlayerItem getters as Defender, plus the populationKilled and resources
	 * fields. The interface does not expose those two.
	 */
	public static class Attacker implements Serializable, RalleNexPlayerItem {

		/**
		 * The nested types are Serializable so that a Java-serialized result can write its
		 * attacker, defender and resources. A field value that is not Serializable would make
		 * writing throw NotSerializableException.
		 */
		private static final long serialVersionUID = -5138794978763541240L;

		/**
		 * Each getter is final and returns its field directly, so an int field never set reports
		 * its default. For example, getHonor on a fresh Attacker returns 0, and getNomadCampName
		 * returns null.
		 */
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
		 * Reads the upper-case avatarURL field, the same one setAvatarUrl writes, so the setter
		 * and getter round-trip. The same pairing holds in Defender.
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
		 * bcType is written by setBcType but has no getter here; it is read from the public field.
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
		 * Five counts with setters only, so readers use the public fields. Until setResources is
		 * called or the field is assigned, attacker.resources is null, so reading resources.gold
		 * needs a null check first.
		 */
		public static class Resources implements Serializable {

			private static final long serialVersionUID = -7000776229162756738L;

			public int gold;
			public int stone;
			public int iron;
			public int wood;
			public int population;

			public void setWood(int wood) {
				this.wood = wood;
			}

			public void setIron(int iron) {
				this.iron = iron;
			}

			public void setStone(int stone) {
				this.stone = stone;
			}

			public void setGold(int gold) {
				this.gold = gold;
			}

			public void setPopulation(int population) {
				this.population = population;
			}
		}

		/**
		 * Each setter writes the same public field that an overriding getter reads, so a value set
		 * either way shows through RalleNexPlayerItem.
		 */
		public void setName(String name) {
			this.name = name;
		}

		private String avatarUrl;

		public void setAvatarUrl(String avatarUrl) {
			this.avatarURL = avatarUrl;
		}

		public void setAlliance(String alliance) {
			this.alliance = alliance;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public void setHonor(int honor) {
			this.honor = honor;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public void setMilitaryPoints(int militaryPoints) {
			this.militaryPoints = militaryPoints;
		}

		/**
		 * Unlike the other player values, battleRating is a private field reached only through
		 * getBattleRating and setBattleRating.
		 */
		private int battleRating;

		public int getBattleRating() {
			return battleRating;
		}

		public void setBattleRating(int battleRating) {
			this.battleRating = battleRating;
		}

		public void setResources(Resources resources) {
			this.resources = resources;
		}

		public void setPopulationKilled(int populationKilled) {
			this.populationKilled = populationKilled;
		}

		public void setSupplyTrain(int supplyTrain) {
			this.supplyTrain = supplyTrain;
		}

		public void setAllianceId(int allianceId) {
			this.allianceId = allianceId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setProvinceType(int provinceType) {
			this.provinceType = provinceType;
		}

		public void setBcType(int bcType) {
			this.bcType = bcType;
		}

		public void setNomadCampName(String nomadCampName) {
			this.nomadCampName = nomadCampName;
		}

		public void setNomadType(int nomadType) {
			this.nomadType = nomadType;
		}

		public void setNomadAvatar(String nomadAvatar) {
			this.nomadAvatar = nomadAvatar;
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

		public void setName(String name) {
			this.name = name;
		}

		private String avatarUrl;

		public void setAvatarUrl(String avatarUrl) {
			this.avatarURL = avatarUrl;
		}

		public void setAlliance(String alliance) {
			this.alliance = alliance;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public void setHonor(int honor) {
			this.honor = honor;
		}

		public void setProvinceType(int provinceType) {
			this.provinceType = provinceType;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public void setMilitaryPoints(int militaryPoints) {
			this.militaryPoints = militaryPoints;
		}

		private int battleRating;

		public int getBattleRating() {
			return battleRating;
		}

		public void setBattleRating(int battleRating) {
			this.battleRating = battleRating;
		}

		public void setSupplyTrain(int supplyTrain) {
			this.supplyTrain = supplyTrain;
		}

		public void setAllianceId(int allianceId) {
			this.allianceId = allianceId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setNomadType(int nomadType) {
			this.nomadType = nomadType;
		}

		public void setNomadCampName(String nomadCampName) {
			this.nomadCampName = nomadCampName;
		}

		/**
		 * nomadTypeId is separate from nomadType. getNomadType returns nomadType, which
		 * setNomadType sets, while setNomadTypeId changes only what getNomadTypeId returns.
		 * Attacker has no such field.
		 */
		private int nomadTypeId;

		public int getNomadTypeId() {
			return nomadTypeId;
		}

		public void setNomadTypeId(int nomadTypeId) {
			this.nomadTypeId = nomadTypeId;
		}

		public void setNomadAvatar(String nomadAvatar) {
			this.nomadAvatar = nomadAvatar;
		}
	}

	/**
	 * Both getShowGeneralsTab and isShowGeneralsTab further down return showGeneralsTab, so either
	 * name reads the same value.
	 */
	public boolean getShowGeneralsTab() {
		return showGeneralsTab;
	}

	public void setWinner(String winner) {
		this.winner = winner;
	}

	public void setCanActivateProtection(boolean canActivateProtection) {
		this.canActivateProtection = canActivateProtection;
	}

	public void setCanCapitulate(boolean canCapitulate) {
		this.canCapitulate = canCapitulate;
	}

	public void setShowGeneralsTab(boolean showGeneralsTab) {
		this.showGeneralsTab = showGeneralsTab;
	}

	public void setAttackerWinner(boolean isAttackerWinner) {
		this.isAttackerWinner = isAttackerWinner;
	}

	public void setAttacker(Attacker attacker) {
		this.attacker = attacker;
	}

	public void setDefender(Defender defender) {
		this.defender = defender;
	}

	public void setCanSimulate(boolean canSimulate) {
		this.canSimulate = canSimulate;
	}

	public void setBattleType(String battleType) {
		this.battleType = battleType;
	}

	public void setJalraLiaLink(String jalraLiaLink) {
		this.jalraLiaLink = jalraLiaLink;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setOutgoing(boolean isOutgoing) {
		this.isOutgoing = isOutgoing;
	}

	public void setIsWinner(boolean isWinner) {
		this.isWinner = isWinner;
	}

	public void setChestCategoryId(int chestCategoryId) {
		this.chestCategoryId = chestCategoryId;
	}

	public boolean getIsWinner() {
		return isWinner;
	}

	public boolean isShowGeneralsTab() {
		return showGeneralsTab;
	}
}
