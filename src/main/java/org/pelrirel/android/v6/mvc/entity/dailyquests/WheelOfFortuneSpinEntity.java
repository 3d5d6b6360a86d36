/*
 * Holds one spin answer filled through the setters. WheelOfFortuneEntity.applySpin copies win,
 * spinPoints, canRespin, canGenerate, diamondsLeft and the video bonus into the wheel state.
 */
package org.pelrirel.android.v6.mvc.entity.dailyquests;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the wheel of fortune spin data.
 */
public class WheelOfFortuneSpinEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled by setVideoBonus, so the answer's video bonus reaches the wheel through
	 * getClaimBonus; it is null when that setter never ran.
	 */
	public WheelOfFortuneEntity.ClaimBonus claimBonus;
	public WheelOfFortuneEntity.WheelPrize reward;
	/**
	 * applySpin turns this into a sector as the wheel length minus win; for example, 8 sectors and
	 * win 3 give sector 5. When no wheel is stored, applySpin leaves the sector as it was.
	 */
	public int win;
	public int spinCount;
	public int spinPoints;
	public boolean canRespin;
	public boolean canGenerate;
	public long diamondsLeft;
	private boolean canClaimDouble;
	private int claimDoubleCost;
	private boolean canDiscardCustom;
	private Integer[] discardCustomCost;

	public void setWin(int win) {
		this.win = win;
	}

	public void setSpinCount(int spinCount) {
		this.spinCount = spinCount;
	}

	public void setSpinPoints(int spinPoints) {
		this.spinPoints = spinPoints;
	}

	public void setCanRespin(boolean canRespin) {
		this.canRespin = canRespin;
	}

	public void setCanGenerate(boolean canGenerate) {
		this.canGenerate = canGenerate;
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

	public void setReward(WheelOfFortuneEntity.WheelPrize reward) {
		this.reward = reward;
	}

	/** The answer's "videoBonus", read as getClaimBonus. */
	public void setVideoBonus(WheelOfFortuneEntity.ClaimBonus videoBonus) {
		this.claimBonus = videoBonus;
	}

	public int getWin() {
		return win;
	}

	public WheelOfFortuneEntity.ClaimBonus getClaimBonus() {
		return claimBonus;
	}
}
