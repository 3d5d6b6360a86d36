/*
 * Holds the data for one profile tab as a mutable holder. Each field is written by its own setter
 * and read back by a getter, with no checks, copying or derived values. Nested static classes give
 * structure to the parts that have their own shape: reward pairs, level history entries with info
 * items, level bonuses with per-level values, the newborn bonus and the avatar. The outer class
 * keeps arrays or single instances of these. Until a setter runs, numeric fields read 0, booleans
 * false, and object and array fields null, so readers must handle null for every reference field.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.util.SerializablePair;

public class MyProfileTabEntity extends BaseEntity {

	private int userId;
	private String userName;
	private int status;
	private String militaryRank;
	private String realm;
	/**
	 * Stored as a long, unlike the int counters around it, so totals past the int range are kept
	 * whole through both setter and getter.
	 */
	private long points;
	private int ranking;
	/**
	 * posX and posY are stored and returned as given. No range is checked, so negative or very
	 * large coordinates are accepted unchanged.
	 */
	private int posX;
	private int posY;
	private int allianceId;
	private String allianceName;
	private boolean isMyAlly;
	private int betterThan;
	private boolean hasPalace;
    private boolean isOwnProfile;
	private boolean canInvite;
	private int honor;
	private int militaryPoints;
	private int offensiveVictories;
	private int offensiveDefeats;
	private int defensiveVictories;
	private int defensiveDefeats;
	private int soldiersKilled;
    private int soldiersLost;
	/**
	 * Each element pairs two DigitalReward values. The array is held by reference, so the getter
	 * hands back the same array the setter received.
	 */
	private SerializablePair<DigitalReward, DigitalReward>[] digitalRewards;
	private ProfileBadgesMedalsEntity$Medals medals;
	private ProfileBadgesMedalsEntity$Badges badges;
	private MyProfileDescriptionEntity description;
	/**
	 * Kept as text rather than a number, so whatever string is set comes back unchanged, with no
	 * parsing or formatting.
	 */
	private String pillagedPopulation;
	private NewbornBonus newbornBonus;
	private LevelInfo levelInfo;
	/**
	 * A separate field from levelHistory further down, with its own accessors. Setting one leaves
	 * the other as it was.
	 */
	private LevelHistoryItem[] levelHistoryItems;
	private LevelBonusInfoItem[] levelBonuses;
	/**
	 * Defaults to false until setNomadsInvasion(true) is called; isNomadsInvasion() returns it
	 * directly.
	 */
	private boolean isNomadsInvasion;
	
	public void setMilitaryRank(String militaryRank) {
		this.militaryRank = militaryRank;
	}

	public void setNewbornBonus(NewbornBonus newbornBonus) {
		this.newbornBonus = newbornBonus;
	}
	
	public ProfileBadgesMedalsEntity$Medals getMedals() {
		return medals;
	}
	
	public void setNomadsInvasion(boolean isNomadsInvasion) {
		this.isNomadsInvasion = isNomadsInvasion;
	}
	
	public int getMilitaryPoints() {
		return militaryPoints;
	}

	public void setOffensiveDefeats(int offensiveDefeats) {
		this.offensiveDefeats = offensiveDefeats;
	}

	public String getMilitaryRank() {
		return militaryRank;
	}

	public void setOffensiveVictories(int offensiveVictories) {
		this.offensiveVictories = offensiveVictories;
	}

	public void setPillagedPopulation(String pillagedPopulation) {
		this.pillagedPopulation = pillagedPopulation;
	}

	public NewbornBonus getNewbornBonus() {
		return newbornBonus;
	}

	public int getOffensiveDefeats() {
		return offensiveDefeats;
	}

	public void setPoints(long points) {
		this.points = points;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public int getOffensiveVictories() {
		return offensiveVictories;
	}

	public void setPosY(int posY) {
		this.posY = posY;

	}

	public String getPillagedPopulation() {
		return pillagedPopulation;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public long getPoints() {
		return points;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}

	public int getPosX() {
		return posX;
	}

	public void setSoldiersKilled(int soldiersKilled) {
		this.soldiersKilled = soldiersKilled;
	}

	public int getPosY() {
		return posY;
	}

	public void setSoldiersLost(int soldiersLost) {
		this.soldiersLost = soldiersLost;
	}

	public int getRanking() {
		return ranking;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRealm() {
		return realm;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getSoldiersKilled() {
		return soldiersKilled;
	}

	public int getSoldiersLost() {
		return soldiersLost;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getStatus() {
		return status;
	}

	public int getAllianceId() {
		return allianceId;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isNomadsInvasion() {
		return isNomadsInvasion;
	}
	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public String getAllianceName() {
		return allianceName;
	}

	public ProfileBadgesMedalsEntity$Badges getBadges() {
		return badges;
	}

	public int getBetterThan() {
		return betterThan;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public void setBadges(ProfileBadgesMedalsEntity$Badges badges) {
		this.badges = badges;
	}

	/**
	 * Reads the same canInvite field as canInvite() further down, so both methods always agree.
	 */
	public boolean isCanInvite() {
		return canInvite;
	}

	public void setBetterThan(int betterThan) {
		this.betterThan = betterThan;
	}

	public int getDefensiveDefeats() {
		return defensiveDefeats;
	}

	public void setCanInvite(boolean canInvite) {
		this.canInvite = canInvite;
	}

	public void setDefensiveDefeats(int defensiveDefeats) {
		this.defensiveDefeats = defensiveDefeats;
	}

	public int getDefensiveVictories() {
		return defensiveVictories;
	}

	public void setDefensiveVictories(int defensiveVictories) {
		this.defensiveVictories = defensiveVictories;
	}

	public MyProfileDescriptionEntity getDescription() {
		return description;
	}

	public void setDescription(MyProfileDescriptionEntity description) {
		this.description = description;
	}

	/**
	 * Stores the caller's array itself, not a copy. Later changes to its elements through the
	 * caller's reference show up through getDigitalRewards().
	 */
	public void setDigitalRewards(SerializablePair<DigitalReward, DigitalReward>[] digitalRewards) {
		this.digitalRewards = digitalRewards;
	}

	public void setHasPalace(boolean hasPalace) {
		this.hasPalace = hasPalace;
	}

	public void setHonor(int honor) {
		this.honor = honor;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this entity's rewards in place.
	 */
	public SerializablePair<DigitalReward, DigitalReward>[] getDigitalRewards() {
		return digitalRewards;
	}

	public void setMyAlly(boolean isMyAlly) {
		this.isMyAlly = isMyAlly;
	}

	/**
	 * The parameter name differs from the field, which is why no this qualifier is needed here.
	 */
	public void setOwnProfile(boolean ownProfile) {
		isOwnProfile = ownProfile;
	}

	public void setLevelBonuses(LevelBonusInfoItem[] levelBonuses) {
		this.levelBonuses = levelBonuses;
	}

	/**
	 * Same value as hasPalace() further down; both read the one hasPalace field.
	 */
	public boolean isHasPalace() {
		return this.hasPalace;
	}

	public void setLevelHistoryItems(LevelHistoryItem[] levelHistoryItems) {
		this.levelHistoryItems = levelHistoryItems;
	}

	public int getHonor() {
		return honor;
	}

	/**
	 * Same value as getIsOwnProfile(); both return the isOwnProfile field.
	 */
	public boolean isOwnProfile() {
		return isOwnProfile;
	}

	public void setLevelInfo(LevelInfo levelInfo) {
		this.levelInfo = levelInfo;
	}

	public LevelBonusInfoItem[] getLevelBonuses() {
		return levelBonuses;
	}

	public LevelHistoryItem[] getLevelHistoryItems() {
		return levelHistoryItems;
	}

	public LevelInfo getLevelInfo() {
		return levelInfo;
	}

	public void setMedals(ProfileBadgesMedalsEntity$Medals medals) {
		this.medals = medals;
	}

	public void setMilitaryPoints(int militaryPoints) {
		this.militaryPoints = militaryPoints;
	}

	/**
	 * A reward with plain string fields (name, notAvailable, sampleUrl, url and hdUrl). Each is
	 * null until its setter runs, and none is checked.
	 */
	public static class DigitalReward implements Serializable {

		private String notAvailable;
		private String name;
		private String sampleUrl;
		private String url;

		public String getNotAvailable() {
			return notAvailable;
		}

		public String getSampleUrl() {
			return sampleUrl;
		}

		public String getUrl() {
			return url;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNotAvailable(String notAvailable) {
			this.notAvailable = notAvailable;
		}

		public void setSampleUrl(String sampleUrl) {
			this.sampleUrl = sampleUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}
		
		public String getName() {
			return name;
		}

		/**
		 * Declared after the methods but a normal field of DigitalReward like the others; it is
		 * null until setHdUrl is called.
		 */
		private String hdUrl;

		public String getHdUrl() {
			return hdUrl;
		}

		public void setHdUrl(String hdUrl) {
			this.hdUrl = hdUrl;
		}
	}

	/**
	 * A text entry with a string id, title and description. LevelBonusInfoItem extends it, so
	 * those three fields and their accessors are shared with bonus items.
	 */
	public static class LevelInfoItem implements Serializable {

		private String id;
		private String title;
		private String description;

		public String getDescription() {
			return description;
		}

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}

	/**
	 * One entry of level history. The level is an int and experience a long, so experience totals
	 * beyond the int range are kept whole.
	 */
	public static class LevelHistoryItem implements Serializable {

		private int level;
		private long experience;
		private boolean isLocked;
		/**
		 * Held apart from the info array declared below. Each has its own getter and setter, and
		 * neither is filled from the other.
		 */
		private LevelInfoItem[] infoItems;

		public long getExperience() {
			return experience;
		}

		public LevelInfoItem[] getInfoItems() {
			return infoItems;
		}

		/**
		 * Reads false, meaning unlocked, for any item where setLocked(true) was never called.
		 */
		public boolean isLocked() {
			return isLocked;
		}

		public void setExperience(long experience) {
			this.experience = experience;
		}

		public void setInfoItems(LevelInfoItem[] infoItems) {
			this.infoItems = infoItems;
		}

		public void setLocked(boolean isLocked) {
			this.isLocked = isLocked;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public int getLevel() {
			return level;
		}

		private LevelInfoItem[] info;

		public LevelInfoItem[] getInfo() {
			return info;
		}

		public void setInfo(LevelInfoItem[] info) {
			this.info = info;
		}
	}

	/**
	 * Inherits id, title and description from LevelInfoItem. It adds the current level and two
	 * arrays of LevelItem values.
	 */
	public static class LevelBonusInfoItem extends LevelInfoItem {
		private int currentLevel;
		/**
		 * Separate from the levels array below. The two are set and read independently, so a
		 * caller must use the pair of accessors that matches the field it filled.
		 */
		private LevelItem[] levelItems;

		public int getCurrentLevel() {
			return currentLevel;
		}

		public LevelItem[] getLevelItems() {
			return levelItems;
		}

		public void setCurrentLevel(int currentLevel) {
			this.currentLevel = currentLevel;
		}

		public void setLevelItems(LevelItem[] levelItems) {
			this.levelItems = levelItems;
		}

		/**
		 * One step of a bonus: an int level with a text label and a value. The value is kept as a
		 * string, so no number formatting happens here.
		 */
		public static class LevelItem implements Serializable {

			private int level;
			private String text;
			private String value;

			public void setLevel(int level) {
				this.level = level;
			}

			public void setText(String text) {
				this.text = text;
			}

			public void setValue(String value) {
				this.value = value;
			}

			public int getLevel() {
				return level;
			}

			public String getText() {
				return text;
			}

			public String getValue() {
				return value;
			}

		}

		private LevelItem[] levels;

		public LevelItem[] getLevels() {
			return levels;
		}

		public void setLevels(LevelItem[] levels) {
			this.levels = levels;
		}
	}

	/**
	 * timeLeft is stored and returned exactly as set. No clock is read here, so the value does not
	 * count down by itself.
	 */
	public static class NewbornBonus implements Serializable {

		private String description;
		private long timeLeft;

		public String getDescription() {
			return description;
		}

		public long getTimeLeft() {
			return timeLeft;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setTimeLeft(long timeLeft) {
			this.timeLeft = timeLeft;
		}

	}

	/**
	 * Distinct from levelHistoryItems above; this array is reached only through getLevelHistory
	 * and setLevelHistory.
	 */
	private LevelHistoryItem[] levelHistory;

	public LevelHistoryItem[] getLevelHistory() {
		return levelHistory;
	}

	public void setLevelHistory(LevelHistoryItem[] levelHistory) {
		this.levelHistory = levelHistory;
	}

	/**
	 * Returns the same canInvite field as isCanInvite().
	 */
	public boolean canInvite() {
		return canInvite;
	}

	public boolean getIsOwnProfile() {
		return isOwnProfile;
	}

	/**
	 * Returns the same hasPalace field as isHasPalace().
	 */
	public boolean hasPalace() {
		return hasPalace;
	}

	/**
	 * Public, so code can assign it directly without the setter. Reads 0 until one of the two
	 * writes happens.
	 */
	public int battlesOfTheDayCount;

	public void setBattlesOfTheDayCount(int battlesOfTheDayCount) {
		this.battlesOfTheDayCount = battlesOfTheDayCount;
	}

	public int getBattlesOfTheDayCount() {
		return battlesOfTheDayCount;
	}

	/**
	 * The profile's avatar: its id, image and whether the player may remove it.
	 */
	public static class Avatar implements Serializable {

		/**
		 * Reads 0 until setId is called, and img is null until setImg runs.
		 */
		private int id;
		private String img;
		private boolean removable;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public boolean isRemovable() {
			return removable;
		}

		public void setRemovable(boolean removable) {
			this.removable = removable;
		}
	}

	private Avatar avatar;
	/**
	 * Defaults to false, so a profile reads as unrestricted until setRestricted(true) is called.
	 */
	private boolean restricted;

	public Avatar getAvatar() {
		return avatar;
	}

	public void setAvatar(Avatar avatar) {
		this.avatar = avatar;
	}

	/** Restricted profiles cannot change the avatar. */
	public boolean isRestricted() {
		return restricted;
	}

	public void setRestricted(boolean restricted) {
		this.restricted = restricted;
	}
}
