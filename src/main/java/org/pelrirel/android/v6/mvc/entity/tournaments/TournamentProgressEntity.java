/*
 * Describes the player's standing in one tournament as sent by the server. It holds the
 * tournament, a ProgressHolder with one Progress per category, the total rewards, the rewards
 * waiting to be claimed, and the inactive state. Each Progress sets gained amounts and counts
 * against all of them, holds transition points, and keeps its last, current and next Reward. A
 * Reward can carry items, a Resource block of four long amounts and a Diamond block with an expiry
 * time. canClaim bases its answer only on whether rewardsForClaim was set.
 */
package org.pelrirel.android.v6.mvc.entity.tournaments;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity.Tournament;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tournament progress data.
 */
public class TournamentProgressEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One reward of the server data.
	 */
	public static class Reward implements Serializable {

		private static final long serialVersionUID = 1L;

		private String description;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		/**
		 * getIoItems and getItems both return this same array reference, so a change made to the
		 * array through one shows through the other.
		 */
		private ImperialItem[] ioItems;

		public ImperialItem[] getIoItems() {
			return ioItems;
		}

		public void setIoItems(ImperialItem[] ioItems) {
			this.ioItems = ioItems;
		}

		private String type;
		/** Resources won; null when the reward has none. */
		private Resource resources;
		/** Diamonds won; null when the reward has none. */
		private Diamond diamonds;

		public void setResources(Resource resources) {
			this.resources = resources;
		}

		/**
		 * Reads the field that setResources writes. Callers must check the result for null before
		 * reading wood, iron, stone or gold from it.
		 */
		public Resource getResourceReward() {
			return resources;
		}

		public void setDiamonds(Diamond diamonds) {
			this.diamonds = diamonds;
		}

		public Diamond getDiamonds() {
			return diamonds;
		}

		/** The item rewards (the server's "ioItems"). */
		public ImperialItem[] getItems() {
			return ioItems;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * One progress of the server data.
	 */
	public static class Progress implements Serializable {

		private static final long serialVersionUID = 1L;

		private boolean hasNextReward;

		/**
		 * Stored apart from nextReward: this class does not make nextReward null when this flag is
		 * false.
		 */
		public boolean isHasNextReward() {
			return hasNextReward;
		}

		public void setHasNextReward(boolean hasNextReward) {
			this.hasNextReward = hasNextReward;
		}

		/**
		 * Nothing in this class keeps gainedRewardsAmount at or below allRewardsAmount; both are
		 * stored as given.
		 */
		private int gainedRewardsAmount;

		public int getGainedRewardsAmount() {
			return gainedRewardsAmount;
		}

		public void setGainedRewardsAmount(int gainedRewardsAmount) {
			this.gainedRewardsAmount = gainedRewardsAmount;
		}

		private int allRewardsAmount;

		public int getAllRewardsAmount() {
			return allRewardsAmount;
		}

		public void setAllRewardsAmount(int allRewardsAmount) {
			this.allRewardsAmount = allRewardsAmount;
		}

		/**
		 * Counts are kept apart from amounts, so a gainedRewardsCount of 2 can sit beside a
		 * gainedRewardsAmount of any size. Neither is derived from the other here.
		 */
		private int gainedRewardsCount;

		public int getGainedRewardsCount() {
			return gainedRewardsCount;
		}

		public void setGainedRewardsCount(int gainedRewardsCount) {
			this.gainedRewardsCount = gainedRewardsCount;
		}

		private int allRewardsCount;

		public int getAllRewardsCount() {
			return allRewardsCount;
		}

		public void setAllRewardsCount(int allRewardsCount) {
			this.allRewardsCount = allRewardsCount;
		}

		/**
		 * transitionPoints and transitionGainedPoints form a second pair, stored apart from the
		 * reward totals. Both stay 0 until set.
		 */
		private int transitionPoints;

		public int getTransitionPoints() {
			return transitionPoints;
		}

		public void setTransitionPoints(int transitionPoints) {
			this.transitionPoints = transitionPoints;
		}

		private int transitionGainedPoints;

		public int getTransitionGainedPoints() {
			return transitionGainedPoints;
		}

		public void setTransitionGainedPoints(int transitionGainedPoints) {
			this.transitionGainedPoints = transitionGainedPoints;
		}

		/**
		 * currentReward, lastReward and nextReward are three separate references. One Reward
		 * object ends up shared by several of them if the setters are given the same instance.
		 */
		private Reward currentReward;

		public Reward getCurrentReward() {
			return currentReward;
		}

		public void setCurrentReward(Reward currentReward) {
			this.currentReward = currentReward;
		}

		private Reward lastReward;

		public Reward getLastReward() {
			return lastReward;
		}

		public void setLastReward(Reward lastReward) {
			this.lastReward = lastReward;
		}

		private Reward nextReward;

		public Reward getNextReward() {
			return nextReward;
		}

		public void setNextReward(Reward nextReward) {
			this.nextReward = nextReward;
		}
	}

	private Tournament tournament;

	public Tournament getTournament() {
		return tournament;
	}

	public void setTournament(Tournament tournament) {
		this.tournament = tournament;
	}

	/**
	 * totalRewards reuses Reward, so its getItems, getResourceReward and getDiamonds may each be
	 * null, just as in a single reward.
	 */
	private Reward totalRewards;

	public Reward getTotalRewards() {
		return totalRewards;
	}

	public void setTotalRewards(Reward totalRewards) {
		this.totalRewards = totalRewards;
	}

	/**
	 * The code and inactiveMessage are stored apart: nothing here ties a nonzero reason to a
	 * non-null message.
	 */
	private int inactiveReason;

	public int getInactiveReason() {
		return inactiveReason;
	}

	public void setInactiveReason(int inactiveReason) {
		this.inactiveReason = inactiveReason;
	}

	private String inactiveMessage;

	public String getInactiveMessage() {
		return inactiveMessage;
	}

	public void setInactiveMessage(String inactiveMessage) {
		this.inactiveMessage = inactiveMessage;
	}

	/**
	 * Stored apart from rewardsForClaim, so this can be true while canClaim returns false.
	 */
	private boolean haveAnyRewards;

	public boolean isHaveAnyRewards() {
		return haveAnyRewards;
	}

	public void setHaveAnyRewards(boolean haveAnyRewards) {
		this.haveAnyRewards = haveAnyRewards;
	}

	private boolean hasAlliance;

	public boolean isHasAlliance() {
		return hasAlliance;
	}

	public void setHasAlliance(boolean hasAlliance) {
		this.hasAlliance = hasAlliance;
	}

	private String additionalDescriptionInfo;

	public String getAdditionalDescriptionInfo() {
		return additionalDescriptionInfo;
	}

	public void setAdditionalDescriptionInfo(String additionalDescriptionInfo) {
		this.additionalDescriptionInfo = additionalDescriptionInfo;
	}

	/**
	 * Diamonds given for a limited time: the amount and the time until they expire.
	 */
	public static class Diamond implements Serializable {

		private static final long serialVersionUID = 1L;

		private int amount;
		private long expireTime;

		public int getAmount() {
			return amount;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public long getExpireTime() {
			return expireTime;
		}

		public void setExpireTime(long expireTime) {
			this.expireTime = expireTime;
		}
	}

	/**
	 * The player's progress in each tournament category.
	 */
	public static class ProgressHolder implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Each category is a separate Progress that stays null until its setter runs, so a holder
		 * can describe only some of the categories.
		 */
		private Progress diamonds;
		private Progress resources;
		private Progress experience;
		private Progress timeboost;
		private Progress battle;

		public Progress getDiamonds() {
			return diamonds;
		}

		public void setDiamonds(Progress diamonds) {
			this.diamonds = diamonds;
		}

		public Progress getResources() {
			return resources;
		}

		public void setResources(Progress resources) {
			this.resources = resources;
		}

		public Progress getExperience() {
			return experience;
		}

		public void setExperience(Progress experience) {
			this.experience = experience;
		}

		public Progress getTimeboost() {
			return timeboost;
		}

		public void setTimeboost(Progress timeboost) {
			this.timeboost = timeboost;
		}

		public Progress getBattle() {
			return battle;
		}

		public void setBattle(Progress battle) {
			this.battle = battle;
		}
	}

	/**
	 * The rewards waiting to be claimed: the milestone reward and the ranking reward.
	 */
	public static class ClaimRewards implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * milestone and ranking are independent, and either can be null while the other is set.
		 * canClaim still returns true as long as this holder exists.
		 */
		private Reward milestone;
		private Reward ranking;

		public Reward getMilestone() {
			return milestone;
		}

		public void setMilestone(Reward milestone) {
			this.milestone = milestone;
		}

		public Reward getRanking() {
			return ranking;
		}

		public void setRanking(Reward ranking) {
			this.ranking = ranking;
		}
	}

	/**
	 * Resource amounts of a reward.
	 */
	public static class Resource implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * All four amounts are long, so totals beyond the int range fit. Each stays 0 until set.
		 */
		private long wood;
		private long iron;
		private long stone;
		private long gold;

		public long getWood() {
			return wood;
		}

		public void setWood(long wood) {
			this.wood = wood;
		}

		public long getIron() {
			return iron;
		}

		public void setIron(long iron) {
			this.iron = iron;
		}

		public long getStone() {
			return stone;
		}

		public void setStone(long stone) {
			this.stone = stone;
		}

		public long getGold() {
			return gold;
		}

		public void setGold(long gold) {
			this.gold = gold;
		}
	}

	private ProgressHolder progress;
	private ClaimRewards rewardsForClaim;

	public ProgressHolder getProgress() {
		return progress;
	}

	public void setProgress(ProgressHolder progress) {
		this.progress = progress;
	}

	public ClaimRewards getRewardsForClaim() {
		return rewardsForClaim;
	}

	public void setRewardsForClaim(ClaimRewards rewardsForClaim) {
		this.rewardsForClaim = rewardsForClaim;
	}

	/** True when there are rewards to claim. */
	public boolean canClaim() {
		// Only whether the holder exists counts: a ClaimRewards whose milestone and ranking are
		// both null still makes this return true.
		return rewardsForClaim != null;
	}
}
