/*
 * Holds one EvlaVia state as plain mutable fields, written through setters and read back unchanged
 * through final getters. Several nested Serializable holders give it structure. AllianceRanking
 * and UserRanking each carry one page of AllianceItem or UserItem rows plus page counters. Reward
 * carries two arrays of BossRewardItem tiers, and each tier holds its own Item array. CustomInfo,
 * AllianceRankingInfo and UserRankInfo are single records hung off the outer object. Nothing here
 * computes, validates or copies data, so no call order is required; values arrive through setters,
 * through the BossRewardItem constructor or through three public CustomInfo fields.
 */
package org.pelrirel.android.v6.mvc.entity.evlavia;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EvlaViaEntity extends BaseEntity {

	/**
	 * Java serialization compares this value with the one in a stream; changing it makes earlier
	 * serialized instances fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -2795998526975732211L;

	/**
	 * The int and long fields default to 0 when never set, so a getter cannot tell an absent value
	 * from a real zero; String, array and nested-object fields read as null until set.
	 */
	private String sylaTraFragmentsInfo;
	private AllianceRanking allianceRanking;
	/**
	 * Kept as text, unlike the int userRankingCount, so a caller needing a number must parse it
	 * and handle null or non-numeric content.
	 */
	private String allianceRankingCount;
	private AllianceRankingInfo allianceRankingInfo;
	private String allianceTimeReduce;
	private int bossHeight;
	private String bossName;
	private int bossWidth;
	private EvlaViaEntity.CustomInfo customInfo;
	/**
	 * The setter stores the caller's array reference and getDescription returns that same array,
	 * so editing the returned array changes this entity.
	 */
	private String[] description;
	private String finishReason;
	/**
	 * Boxed Long, so getInitialPoints and getPoints return null until set; unboxing them into a
	 * long then throws NullPointerException.
	 */
	private Long initialPoints;
	private int mapX;
	private int mapY;
	private Long points;
	private EvlaViaEntity.Reward reward;
	private String rewardsState;
	private long timeLeft;
	private int timeStatus;
	private int type;
	private String typeName;
	private EvlaViaEntity.UserRankInfo userRankInfo;
	private EvlaViaEntity.UserRanking userRanking;
	private int userRankingCount;

	/**
	 * Accessors are final, so subclasses cannot override them; any value derived from these fields
	 * has to be computed outside this class.
	 */
	public final long getTimeLeft() {
		return timeLeft;
	}

	public final int getTimeStatus() {
		return timeStatus;
	}

	public final EvlaViaEntity.UserRankInfo getUserRankInfo() {
		return userRankInfo;
	}

	public final EvlaViaEntity.UserRanking getUserRanking() {
		return userRanking;
	}

	public final int getUserRankingCount() {
		return userRankingCount;
	}

	public final void setSylaTraFragmentsInfo(
			String sylaTraFragmentsInfo) {
		this.sylaTraFragmentsInfo = sylaTraFragmentsInfo;
	}

	public final void setAllianceRanking(
			EvlaViaEntity.AllianceRanking allianceRanking) {
		this.allianceRanking = allianceRanking;
	}

	public final void setAllianceRankingCount(String allianceRankingCount) {
		this.allianceRankingCount = allianceRankingCount;
	}

	public final void setAllianceRankingInfo(
			EvlaViaEntity.AllianceRankingInfo allianceRankingInfo) {
		this.allianceRankingInfo = allianceRankingInfo;
	}

	public final void setAllianceTimeReduce(String allianceTimeReduce) {
		this.allianceTimeReduce = allianceTimeReduce;
	}

	public final void setBossHeight(int bossHeight) {
		this.bossHeight = bossHeight;
	}

	public final void setBossName(String bossName) {
		this.bossName = bossName;
	}

	public final void setBossWidth(int bossWidth) {
		this.bossWidth = bossWidth;
	}

	public final void setCustomInfo(EvlaViaEntity.CustomInfo customInfo) {
		this.customInfo = customInfo;
	}

	public final void setDescription(String[] description) {
		this.description = description;
	}

	public final String getSylaTraFragmentsInfo() {
		return sylaTraFragmentsInfo;
	}

	public final void setFinishReason(String finishReason) {
		this.finishReason = finishReason;
	}

	public final void setInitialPoints(Long initialPoints) {
		this.initialPoints = initialPoints;
	}

	public final EvlaViaEntity.AllianceRanking getAllianceRanking() {
		return allianceRanking;
	}

	public final void setMapX(int mapX) {
		this.mapX = mapX;
	}

	public final EvlaViaEntity.AllianceRankingInfo getAllianceRankingInfo() {
		return allianceRankingInfo;
	}

	public final void setMapY(int mapY) {
		this.mapY = mapY;
	}

	public final String getAllianceTimeReduce() {
		return allianceTimeReduce;
	}

	public final void setPoints(Long points) {
		this.points = points;
	}

	public final void setReward(EvlaViaEntity.Reward reward) {
		this.reward = reward;
	}

	public final String getBossName() {
		return bossName;
	}

	public final void setRewardsState(String rewardsState) {
		this.rewardsState = rewardsState;
	}

	public final void setTimeLeft(long timeLeft) {
		this.timeLeft = timeLeft;
	}

	public final int getType() {
		return type;
	}

	public final EvlaViaEntity.CustomInfo getCustomInfo() {
		return customInfo;
	}

	public final void setTimeStatus(int timeStatus) {
		this.timeStatus = timeStatus;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String[] getDescription() {
		return description;
	}

	public final void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public final String getFinishReason() {
		return finishReason;
	}

	public final void setUserRankInfo(
			EvlaViaEntity.UserRankInfo userRankInfo) {
		this.userRankInfo = userRankInfo;
	}

	public final void setUserRanking(
			EvlaViaEntity.UserRanking userRanking) {
		this.userRanking = userRanking;
	}

	public final void setUserRankingCount(int userRankingCount) {
		this.userRankingCount = userRankingCount;
	}

	public final Long getInitialPoints() {
		return initialPoints;
	}

	public final int getMapX() {
		return mapX;
	}

	public final int getMapY() {
		return mapY;
	}

	public final Long getPoints() {
		return points;
	}

	public final EvlaViaEntity.Reward getReward() {
		return reward;
	}

	public final String getRewardsState() {
		return rewardsState;
	}

	/**
	 * One row of an alliance ranking page, stored in AllianceRanking.allianceItems: alliance id
	 * and name with its rank and points.
	 */
	public static class AllianceItem implements Serializable {

		/**
		 * Each nested type pins its own serialVersionUID, because Java serialization checks
		 * versions per class, and the outer object's fields can only be serialized if these types
		 * are Serializable too.
		 */
		private static final long serialVersionUID = -97727825480844441L;

		private int allianceId;
		private String allianceName;
		private long points;
		private int rank;

		public final int getRank() {
			return rank;
		}

		public final int getAllianceId() {
			return allianceId;
		}

		public final String getAllianceName() {
			return allianceName;
		}

		public final long getPoints() {
			return points;
		}

		public final void setAllianceId(int allianceId) {
			this.allianceId = allianceId;
		}

		public final void setAllianceName(String allianceName) {
			this.allianceName = allianceName;
		}

		public final void setPoints(long points) {
			this.points = points;
		}

		public final void setRank(int rank) {
			this.rank = rank;
		}

	}

	/**
	 * One page of alliance rows: page is the current page index and totalPages the page count, so
	 * a caller paging further compares the two; nothing here fixes whether page counts from 0 or
	 * 1.
	 */
	public static class AllianceRanking implements Serializable {

		private static final long serialVersionUID = -9145096596071165508L;

		/**
		 * May be null or empty when the page has no rows; the getter returns the stored array
		 * itself rather than a copy.
		 */
		private EvlaViaEntity.AllianceItem[] allianceItems;
		private int page;
		private int pageSize;
		private int totalPages;
		private String type;

		public final EvlaViaEntity.AllianceItem[] getAllianceItems() {
			return allianceItems;
		}

		public final int getPage() {
			return page;
		}

		public final int getTotalPages() {
			return totalPages;
		}

		public final void setAllianceItems(
				EvlaViaEntity.AllianceItem[] allianceItems) {
			this.allianceItems = allianceItems;
		}

		public final void setPage(int page) {
			this.page = page;
		}

		public final void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public final void setTotalPages(int totalPages) {
			this.totalPages = totalPages;
		}

		public final void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * Carries the same fields as AllianceItem plus totalHits, but as one record set directly on
	 * the outer entity rather than as a page row.
	 */
	public static class AllianceRankingInfo implements Serializable {

		private static final long serialVersionUID = 9152631592462827491L;

		private int allianceId;
		private String allianceName;
		private long points;
		private int rank;
		private int totalHits;

		public final int getRank() {
			return rank;
		}

		public final int getAllianceId() {
			return allianceId;
		}

		public final long getPoints() {
			return points;
		}

		public final int getTotalHits() {
			return totalHits;
		}

		public final void setAllianceId(int allianceId) {
			this.allianceId = allianceId;
		}

		public final void setAllianceName(String allianceName) {
			this.allianceName = allianceName;
		}

		public final void setPoints(long points) {
			this.points = points;
		}

		public final void setRank(int rank) {
			this.rank = rank;
		}

		public final void setTotalHits(int totalHits) {
			this.totalHits = totalHits;
		}

	}

	/**
	 * One reward tier covering ranks fromRank through toRank, with the Items granted for that tier
	 * and a text. Both title flags are set only through the constructor and have no setters, so
	 * they stay fixed for the object's life. There is no no-argument constructor, so every creator
	 * must supply both flags.
	 */
	public static class BossRewardItem implements Serializable {

		private static final long serialVersionUID = -8707225339420863362L;

		private int fromRank;
		private EvlaViaEntity.Item[] items;
		private String text;
		private int toRank;
		private int type;
		private boolean isPlayerTitle;
		private boolean isAllianceTitle;
		/**
		 * Starts false and is changed only by setSpecial.
		 */
		private boolean isSpecial;

		public BossRewardItem(boolean isPlayerTitle, boolean isAllianceTitle) {
			this.isPlayerTitle = isPlayerTitle;
			this.isAllianceTitle = isAllianceTitle;
		}

		public final int getFromRank() {
			return fromRank;
		}

		public final EvlaViaEntity.Item[] getItems() {
			return items;
		}

		public final int getToRank() {
			return toRank;
		}

		public final boolean isAllianceTitle() {
			return isAllianceTitle;
		}

		public final boolean isPlayerTitle() {
			return isPlayerTitle;
		}

		public final boolean isSpecial() {
			return isSpecial;
		}

		public final void setFromRank(int fromRank) {
			this.fromRank = fromRank;
		}

		public final int getType() {
			return type;
		}

		/**
		 * Takes no argument and can only set true; no method clears it, so a tier once marked
		 * special stays special.
		 */
		public final void setSpecial() {
			isSpecial = true;
		}

		public final void setItems(EvlaViaEntity.Item[] items) {
			this.items = items;
		}

		public final void setText(String text) {
			this.text = text;
		}

		public final void setToRank(int toRank) {
			this.toRank = toRank;
		}

		public final void setType(int type) {
			this.type = type;
		}

	}

	/**
	 * Groups the special-action state: whether the action may be used, its name, its resource cost
	 * and the amount of that resource currently held.
	 */
	public static class CustomInfo implements Serializable {

		private static final long serialVersionUID = 1404462303088277217L;
		private boolean canUseSpecialAction;
		private int currentSpecialResourceAmount;
		private String specialActionName;
		private int specialActionResourceCost;

		public final boolean getCanUseSpecialAction() {
			return canUseSpecialAction;
		}

		public final int getCurrentSpecialResourceAmount() {
			return currentSpecialResourceAmount;
		}

		public final String getSpecialActionName() {
			return specialActionName;
		}

		public final int getSpecialActionResourceCost() {
			return specialActionResourceCost;
		}

		public final void setCanUseSpecialAction(boolean canUseSpecialAction) {
			this.canUseSpecialAction = canUseSpecialAction;
		}

		public final void setCurrentSpecialResourceAmount(
				int currentSpecialResourceAmount) {
			this.currentSpecialResourceAmount = currentSpecialResourceAmount;
		}

		public final void setSpecialActionName(String specialActionName) {
			this.specialActionName = specialActionName;
		}

		public final void setSpecialActionResourceCost(
				int specialActionResourceCost) {
			this.specialActionResourceCost = specialActionResourceCost;
		}

		/**
		 * These three fields are public and have no accessors, so callers read and write them
		 * directly; they default to 0 or false and are serialized along with the private fields
		 * because they are not transient.
		 */
		public int currentPearls;

		public boolean canCutShort;

		public int cutShortPearls;
	}

	/**
	 * One granted reward entry; amount and quantity are stored as strings, so numeric use needs
	 * parsing, while chestCategoryId and type read 0 when unset.
	 */
	public static class Item implements Serializable {

		private static final long serialVersionUID = -6499877121803945072L;

		private String amount;
		private int chestCategoryId;
		private String image;
		private String quantity;
		private String text;
		private int type;

		public final String getAmount() {
			return amount;
		}

		public final int getChestCategoryId() {
			return chestCategoryId;
		}

		public final String getImage() {
			return image;
		}

		public final String getQuantity() {
			return quantity;
		}

		public final void setAmount(String amount) {
			this.amount = amount;
		}

		public final void setChestCategoryId(int chestCategoryId) {
			this.chestCategoryId = chestCategoryId;
		}

		public final void setImage(String image) {
			this.image = image;
		}

		public final String getText() {
			return text;
		}

		public final int getType() {
			return type;
		}

		public final void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public final void setText(String text) {
			this.text = text;
		}

		public final void setType(int type) {
			this.type = type;
		}

	}

	/**
	 * Splits the tiers into alliance and user arrays; either array is null until its setter runs.
	 */
	public static class Reward implements Serializable {

		private static final long serialVersionUID = -1182176251153020715L;

		private EvlaViaEntity.BossRewardItem[] allianceRewards;
		private EvlaViaEntity.BossRewardItem[] userRewards;

		public final EvlaViaEntity.BossRewardItem[] getAllianceRewards() {
			return allianceRewards;
		}

		public final EvlaViaEntity.BossRewardItem[] getUserRewards() {
			return userRewards;
		}

		public final void setAllianceRewards(
				EvlaViaEntity.BossRewardItem[] allianceRewards) {
			this.allianceRewards = allianceRewards;
		}

		public final void setUserRewards(
				EvlaViaEntity.BossRewardItem[] userRewards) {
			this.userRewards = userRewards;
		}
	}

	/**
	 * One row of a user ranking page, stored in UserRanking.userItems, with the user's id, name,
	 * rank, points, hit count and a last-hitter flag.
	 */
	public static class UserItem implements Serializable {

		private static final long serialVersionUID = 8193834237563135581L;

		private boolean lastHitter;
		private long points;
		private int rank;
		private int totalHits;
		private int userId;
		private String userName;

		public final int getRank() {
			return rank;
		}

		public final long getPoints() {
			return points;
		}

		public final int getUserId() {
			return userId;
		}

		public final String getUserName() {
			return userName;
		}

		public final void setLastHitter(boolean lastHitter) {
			this.lastHitter = lastHitter;
		}

		public final void setPoints(long points) {
			this.points = points;
		}

		public final void setRank(int rank) {
			this.rank = rank;
		}

		public final void setTotalHits(int totalHits) {
			this.totalHits = totalHits;
		}

		public final void setUserId(int userId) {
			this.userId = userId;
		}

		public final void setUserName(String userName) {
			this.userName = userName;
		}

	}

	/**
	 * Pages user rows exactly as AllianceRanking pages alliance rows: same page, pageSize,
	 * totalPages and type fields, with a UserItem array in place of AllianceItem.
	 */
	public static class UserRanking implements Serializable {

		private static final long serialVersionUID = -6196003173938235458L;

		private int page;
		private int pageSize;
		private int totalPages;
		private String type;
		private EvlaViaEntity.UserItem[] userItems;

		public final int getPage() {
			return page;
		}

		public final int getTotalPages() {
			return totalPages;
		}

		public final EvlaViaEntity.UserItem[] getUserItems() {
			return userItems;
		}

		public final void setPage(int page) {
			this.page = page;
		}

		public final void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public final void setTotalPages(int totalPages) {
			this.totalPages = totalPages;
		}

		public final void setType(String type) {
			this.type = type;
		}

		public final void setUserItems(EvlaViaEntity.UserItem[] userItems) {
			this.userItems = userItems;
		}

	}

	/**
	 * Has the same fields as UserItem, but as a single record set on the outer entity; its flag
	 * field is named isLastHitter, while setLastHitter takes a parameter named lastHitter.
	 */
	public static class UserRankInfo implements Serializable {

		private static final long serialVersionUID = 4725908273389241692L;

		private boolean isLastHitter;
		private long points;
		private int rank;
		private int totalHits;
		private int userId;
		private String userName;

		public final int getRank() {
			return rank;
		}

		public final long getPoints() {
			return points;
		}

		public final int getTotalHits() {
			return totalHits;
		}

		public final int getUserId() {
			return userId;
		}

		public final void setLastHitter(boolean lastHitter) {
			this.isLastHitter = lastHitter;
		}

		public final void setPoints(long points) {
			this.points = points;
		}

		public final void setRank(int rank) {
			this.rank = rank;
		}

		public final void setTotalHits(int totalHits) {
			this.totalHits = totalHits;
		}

		public final void setUserId(int userId) {
			this.userId = userId;
		}

		public final void setUserName(String userName) {
			this.userName = userName;
		}
	}

}
