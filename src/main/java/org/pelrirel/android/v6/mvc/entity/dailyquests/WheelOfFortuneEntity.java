package org.pelrirel.android.v6.mvc.entity.dailyquests;

import org.pelrirel.android.v6.util.CodedValue;
import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.util.ResourceType;

/**
 * Server answer with the wheel of fortune data.
 */
public class WheelOfFortuneEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int currentSector;
	public int wheelPrizes;
	public int spinsLeft;
	public ClaimBonus claimBonus;
	public boolean canClaim;
	public Chest[] chests;
	public int spinPoints;
	public int dailyBonus;
	public long timeLeft;
	public boolean canSpin;
	public boolean canRespin;
	public boolean canGenerate;
	public int generateCost;
	public int respinCost;
	public int spinPointsPerDay;
	public long diamondsLeft;
	private boolean canClaimDouble;
	private int claimDoubleCost;
	private boolean canDiscardCustom;
	private Integer[] discardCustomCost;
	private String description;
	private int spinCount;
	private int maxSpins;
	private int cost;
	private WheelPrize[] wheel;
	private ClaimBonus videoBonus;

	public int getSpinCount() {
		return spinCount;
	}

	public int getMaxSpins() {
		return maxSpins;
	}

	public int getCost() {
		return cost;
	}

	/** The sector the wheel stops on: the current prize's sector. */
	public int getReward() {
		return currentSector;
	}

	/** Whether a won prize waits to be claimed (the server's "canClaim"). */
	public boolean hasReward() {
		return canClaim;
	}

	/** Sets whether a won prize waits to be claimed (after a spin: the spin answer has a bonus). */
	public void setHasBonus(boolean hasBonus) {
		this.canClaim = hasBonus;
	}

	/** The sector of the current prize (the parser passes the wheel length minus "current"). */
	public void setCurrent(int current) {
		this.currentSector = current;
	}

	public void setSpinLeft(int spinLeft) {
		this.spinsLeft = spinLeft;
	}

	/**
	 * Takes a spin answer into the wheel: the won sector (counted like "current", from the far end
	 * of the wheel), the spin points, respin / generate flags, diamonds left and the video bonus.
	 */
	public void applySpin(WheelOfFortuneSpinEntity spin) {
		if (wheel != null) {
			currentSector = wheel.length - spin.win;
		}
		spinPoints = spin.spinPoints;
		canRespin = spin.canRespin;
		canGenerate = spin.canGenerate;
		diamondsLeft = spin.diamondsLeft;
		videoBonus = spin.getClaimBonus();
	}

	public void setSpinPoints(int spinPoints) {
		this.spinPoints = spinPoints;
	}

	public void setDailyBonus(int dailyBonus) {
		this.dailyBonus = dailyBonus;
	}

	public void setTimeLeft(long timeLeft) {
		this.timeLeft = timeLeft;
	}

	public void setCanSpin(boolean canSpin) {
		this.canSpin = canSpin;
	}

	public void setCanRespin(boolean canRespin) {
		this.canRespin = canRespin;
	}

	public void setCanGenerate(boolean canGenerate) {
		this.canGenerate = canGenerate;
	}

	public void setCanClaim(boolean canClaim) {
		this.canClaim = canClaim;
	}

	public void setGenerateCost(int generateCost) {
		this.generateCost = generateCost;
	}

	public void setRespinCost(int respinCost) {
		this.respinCost = respinCost;
	}

	public void setSpinPointsPerDay(int spinPointsPerDay) {
		this.spinPointsPerDay = spinPointsPerDay;
	}

	public void setDiamondsLeft(long diamondsLeft) {
		this.diamondsLeft = diamondsLeft;
	}

	public void setCanClaimDouble(boolean canClaimDouble) {
		this.canClaimDouble = canClaimDouble;
	}

	public void setClaimDoubleCost(int claimDoubleCost) {
		this.claimDoubleCost = claimDoubleCost;
	}

	public void setCanDiscardCustom(boolean canDiscardCustom) {
		this.canDiscardCustom = canDiscardCustom;
	}

	public void setDiscardCustomCost(Integer[] discardCustomCost) {
		this.discardCustomCost = discardCustomCost;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setWheel(WheelPrize[] wheel) {
		this.wheel = wheel;
	}

	public void setChests(Chest[] chests) {
		this.chests = chests;
	}

	public void setVideoBonus(ClaimBonus videoBonus) {
		this.videoBonus = videoBonus;
	}

	/**
	 * One chest of the server data.
	 */
	public static class Chest implements Serializable {

		private static final long serialVersionUID = 1L;

		public int hours;
		public int bonusId;
		public int categoryId;

		public void setHours(int hours) {
			this.hours = hours;
		}

		public void setBonusId(int bonusId) {
			this.bonusId = bonusId;
		}

		public void setCategoryId(int categoryId) {
			this.categoryId = categoryId;
		}

		public int getCategoryId() {
			return categoryId;
		}
	}

	/**
	 * One wheel prize of the server data.
	 */
	public static class WheelPrize implements Serializable {

		private static final long serialVersionUID = 1L;

		public float hours;
		public PrizeType type;
		/**
		 * The unit (army prizes) or the resource type (resource and diamond prizes) won.
		 */
		public CodedValue reward;
		public long amount;
		public String description;
		private boolean disabled;

		public void setType(PrizeType type) {
			this.type = type;
		}

		public void setReward(CodedValue reward) {
			this.reward = reward;
		}

		public void setAmount(long amount) {
			this.amount = amount;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setHours(float hours) {
			this.hours = hours;
		}

		public void setDisabled(boolean disabled) {
			this.disabled = disabled;
		}

		public long getAmount() {
			return amount;
		}

		public CodedValue getReward() {
			return reward;
		}

		public String getDescription() {
			return description;
		}

		public PrizeType getType() {
			return type;
		}

		public boolean isDisabled() {
			return disabled;
		}
	}

	/**
	 * One claim bonus of the server data.
	 */
	public static class ClaimBonus implements Serializable {

		private static final long serialVersionUID = 1L;

		public boolean isAvailable;
		public int multiplier;

		public void setAvailable(boolean available) {
			this.isAvailable = available;
		}

		public boolean isAvailable() {
			return isAvailable;
		}

		public void setMultiplier(int multiplier) {
			this.multiplier = multiplier;
		}
	}

	/**
	 * The kind of a wheel prize; the answer names it (any case).
	 */
	public enum PrizeType {
		ARMY, RESOURCES, DIAMONDS;

		/**
		 * The type the answer names, ignoring case; null for an unknown or missing name.
		 */
		public static PrizeType fromName(String name) {
			for (PrizeType type : values()) {
				if (type.name().equalsIgnoreCase(name)) {
					return type;
				}
			}
			return null;
		}
	}

	/**
	 * One primitive of the server data.
	 */
	public static class primitive implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One description of the server data.
	 */
	public static class description implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	public Chest[] getChests() {
		return chests;
	}

	public int getSpinPoints() {
		return spinPoints;
	}

	public boolean canRespin() {
		return canRespin;
	}

	public boolean canSpin() {
		return canSpin;
	}

	public int getCurrentSector() {
		return currentSector;
	}

	public int getDailyBonus() {
		return dailyBonus;
	}

	public int getRespinCost() {
		return respinCost;
	}

	public long getDiamondsLeft() {
		return diamondsLeft;
	}

	public boolean isCanGenerate() {
		return canGenerate;
	}

	public int getGenerateCost() {
		return generateCost;
	}

	public int getSpinsLeft() {
		return spinsLeft;
	}

	public long getTimeLeft() {
		return timeLeft;
	}

	public WheelPrize[] getWheel() {
		return wheel;
	}

	public int getSpinPointsPerDay() {
		return spinPointsPerDay;
	}

	public ClaimBonus getVideoBonus() {
		return videoBonus;
	}
}
