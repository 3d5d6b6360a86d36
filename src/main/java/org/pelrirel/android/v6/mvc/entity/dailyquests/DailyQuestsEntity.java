/*
 * Holds the daily quests answer: the military and economic quest lists, the point-progress
 * rewards, the weekly progress with its chests, the claim-all flag, diamonds and imperial items.
 * The deserializer fills it through the setters and the screens read it through the getters,
 * several of which read a field with another name, such as getDiamonds reading availableDiamonds.
 * The nested types mirror the answer's sub-objects. ProgressItem and QuestItem keep a public and a
 * private copy of some flags, and their setters write both together, so either name reads the same
 * value.
 */
package org.pelrirel.android.v6.mvc.entity.dailyquests;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity.ProgressItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Server answer with the daily quests data.
 */
public class DailyQuestsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public WeeklyProgress weeklyProgress;
	public QuestItem[] military;
	public QuestItem[] economic;
	public ProgressItem[] progress;
	public boolean canClaimAll;
	private ImperialItem[] ioItems;
	private int availableDiamonds;
	private int generationCost;
	private boolean canGenerate;
	private QuestItem[] economicQuests;
	private QuestItem[] militaryQuests;
	private ImperialItem[] items;
	private ProgressItem[] progressItems;
	private boolean claimAllEnabled;
	private int diamonds;
	private ImperialItem[] imperialItems;

	/**
	 * Reads the economic field that setEconomic fills, so callers get the array exactly as the
	 * deserializer stored it, or null if it was never set.
	 */
	public QuestItem[] getEconomicQuests() {
		return economic;
	}

	public QuestItem[] getMilitaryQuests() {
		return military;
	}

	/**
	 * Prefers the array from setImperialItems and falls back to the one from setIoItems, so an
	 * answer carrying either key yields items. The result is null only when neither setter stored
	 * a non-null array.
	 */
	public ImperialItem[] getItems() {
		return imperialItems != null ? imperialItems : ioItems;
	}

	/**
	 * Reads progress, which setProgress fills; each entry's flags come from that entry's own
	 * setters.
	 */
	public ProgressItem[] getProgressItems() {
		return progress;
	}

	public boolean isClaimAllEnabled() {
		return canClaimAll;
	}

	public WeeklyProgress getWeeklyProgress() {
		return weeklyProgress;
	}

	/**
	 * Reads availableDiamonds as stored by setAvailableDiamonds.
	 */
	public int getDiamonds() {
		return availableDiamonds;
	}

	public void setCanClaimAll(boolean canClaimAll) {
		this.canClaimAll = canClaimAll;
	}

	public void setProgress(ProgressItem[] progress) {
		this.progress = progress;
	}

	public void setIoItems(ImperialItem[] ioItems) {
		this.ioItems = ioItems;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setGenerationCost(int generationCost) {
		this.generationCost = generationCost;
	}

	public void setCanGenerate(boolean canGenerate) {
		this.canGenerate = canGenerate;
	}

	public void setEconomic(QuestItem[] economic) {
		this.economic = economic;
	}

	public void setMilitary(QuestItem[] military) {
		this.military = military;
	}

	public void setWeeklyProgress(WeeklyProgress weeklyProgress) {
		this.weeklyProgress = weeklyProgress;
	}

	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	/**
	 * One daily quest reward chest of the server data.
	 */
	public static class DailyQuestRewardChest implements Serializable {

		private static final long serialVersionUID = 1L;

		private int bonusId;
		private int categoryId;
		private int hours;
		private boolean open;
		private boolean empty;
		private int points;
		private boolean tier;
		private boolean variant;

		/** The chest's hours (the answer's "hours"). */
		public int getAmount() {
			return hours;
		}

		/** The chest category (the answer's "categoryId"). */
		public int getType() {
			return categoryId;
		}

		public boolean getTier() {
			return tier;
		}

		public boolean getVariant() {
			return variant;
		}

		/** Reached and claimable (the answer's "isOpen"). */
		public boolean isUnlocked() {
			return open;
		}

		/** Already claimed (the answer's "isEmpty"). */
		public boolean isOpened() {
			return empty;
		}

		public int getPoints() {
			return points;
		}

		public void setBonusId(int bonusId) {
			this.bonusId = bonusId;
		}

		public void setCategoryId(int categoryId) {
			this.categoryId = categoryId;
		}

		public void setHours(int hours) {
			this.hours = hours;
		}

		public void setOpen(boolean open) {
			this.open = open;
		}

		public void setEmpty(boolean empty) {
			this.empty = empty;
		}

		public void setPoints(int points) {
			this.points = points;
		}
	}

	/**
	 * One progress item of the server data.
	 */
	public static class ProgressItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The public is* flags and the private claimed, locked and bonus fields are written
		 * together by setClaimed, setLocked and setBonus; the getters read the public ones.
		 */
		public boolean isBonus;
		public boolean isLocked;
		public boolean isClaimed;
		public boolean canClaim;
		public long id;
		public int points;
		public int amount;
		public RewardType rewardType;
		private boolean claimed;
		private boolean locked;
		private boolean bonus;
		private boolean claimable;
		private int reward;

		public boolean isLocked() {
			return isLocked;
		}

		public boolean isBonus() {
			return isBonus;
		}

		public boolean isClaimed() {
			return isClaimed;
		}

		public long getId() {
			return id;
		}

		/**
		 * Reads canClaim, the field setCanClaim writes, so claimability comes straight from the
		 * answer and is not derived from the locked or claimed flags.
		 */
		public boolean isClaimable() {
			return canClaim;
		}

		public int getPoints() {
			return points;
		}

		public int getReward() {
			return reward;
		}

		public RewardType getRewardType() {
			return rewardType;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public void setClaimed(boolean claimed) {
			// The chained assignment stores the value in both claimed and isClaimed, keeping the
			// two in step; isClaimed is the one the getter returns.
			this.claimed = isClaimed = claimed;
		}

		public void setCanClaim(boolean canClaim) {
			this.canClaim = canClaim;
		}

		public void setLocked(boolean locked) {
			this.locked = isLocked = locked;
		}

		public void setBonus(boolean bonus) {
			this.bonus = isBonus = bonus;
		}

		public void setRewardType(RewardType rewardType) {
			this.rewardType = rewardType;
		}

		/**
		 * One reward type of the server data.
		 */
		public enum RewardType {

			/**
			 * Each constant carries the exact name the server sends, and fromName matches it
			 * case-sensitively, so "gold" maps to GOLD while "Gold" maps to null.
			 */
			WHEEL_SPIN("wheelSpin"),
			ALL_RESOURCES("allResources"),
			GOLD("gold"),
			IRON("iron"),
			WOOD("wood"),
			STONE("stone");

			/**
			 * The name the server sends in "rewardType".
			 */
			private final String serverName;

			RewardType(String serverName) {
				this.serverName = serverName;
			}

			/**
			 * The type of the given server name, or null for an unknown or missing name.
			 */
			public static RewardType fromName(String name) {
				// Scans the constants in declaration order. Because equals is called on the
				// constant's name, a null argument fails every comparison and yields null instead
				// of throwing.
				for (RewardType type : values()) {
					if (type.serverName.equals(name)) {
						return type;
					}
				}
				return null;
			}
		}

		public int getAmount() {
			return amount;
		}
	}

	/**
	 * One quest item of the server data.
	 */
	public static class QuestItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * isFinished and finished hold the same value once setFinished runs. isCompleted ors them,
		 * so the quest counts as done if either of them is true.
		 */
		public boolean isFinished;
		public boolean isLocked;
		public String text;
		public int progressPercent;
		private boolean locked;
		private boolean finished;
		private int id;
		private int points;

		public void setLocked(boolean locked) {
			// The chained assignment writes locked and the public isLocked together.
			this.locked = isLocked = locked;
		}

		public void setFinished(boolean finished) {
			this.finished = isFinished = finished;
		}

		/** Whether the quest is done (the parsers set either isFinished or finished). */
		public boolean isCompleted() {
			return isFinished || finished;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setProgressPercent(int progressPercent) {
			this.progressPercent = progressPercent;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setPoints(int points) {
			this.points = points;
		}
	}

	/**
	 * One weekly progress of the server data.
	 */
	public static class WeeklyProgress implements Serializable {

		private static final long serialVersionUID = 1L;

		public int points;
		public int pointsGoal;
		public Reward currentReward;
		public Reward reward;
		private int nextResetIn;
		/**
		 * The chests along the weekly progress bar (the answer's "progressbar").
		 */
		private DailyQuestRewardChest[] chests;

		public int getPoints() {
			return points;
		}

		/** The points the next reward needs (the answer's "pointsGoal"). */
		public int getPointsToReach() {
			return pointsGoal;
		}

		public Reward getCurrentReward() {
			return currentReward;
		}

		/** The next reward (the answer's "reward"). */
		public DailyQuestsEntity.WeeklyProgress.Reward getNextReward() {
			return reward;
		}

		/** Seconds until the weekly progress resets (the answer's "nextResetIn"). */
		public int getTimeLeft() {
			return nextResetIn;
		}

		public DailyQuestRewardChest[] getChests() {
			return chests;
		}

		public void setPoints(int points) {
			this.points = points;
		}

		public void setPointsGoal(int pointsGoal) {
			this.pointsGoal = pointsGoal;
		}

		public void setReward(Reward reward) {
			this.reward = reward;
		}

		public void setCurrentReward(Reward currentReward) {
			this.currentReward = currentReward;
		}

		public void setNextResetIn(int nextResetIn) {
			this.nextResetIn = nextResetIn;
		}

		/**
		 * The answer's key is "progressbar", but the array is stored in chests, which getChests
		 * returns.
		 */
		public void setProgressbar(DailyQuestRewardChest[] progressbar) {
			this.chests = progressbar;
		}

		/**
		 * One reward of the server data.
		 */
		public static class Reward implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * Public, and read through getAmount; setHours writes it.
			 */
			public int hours;
			public int categoryId;

			/** The reward's hours (what the weekly progress shows as its amount). */
			public int getAmount() {
				return hours;
			}

			/** The chest category (the answer's "categoryId"). */
			public int getType() {
				return categoryId;
			}

			public void setCategoryId(int categoryId) {
				this.categoryId = categoryId;
			}

			public void setHours(int hours) {
				this.hours = hours;
			}
		}
	}
}
