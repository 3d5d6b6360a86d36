/*
 * Describes the current online reward: time left, whether it can be claimed, its id and a list of
 * OnlineReward type and amount pairs. Accessors cover timeLeft, onlineRewardId, canClaim and
 * rewards, while the public canCalim and obviRia fields stand apart from them.
 */
package org.pelrirel.android.v6.mvc.entity.onlineReward;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class OnlineRewardEntity extends BaseEntity {

	private static final long serialVersionUID = 1346665826801647916L;
	public long timeLeft;
	public boolean canCalim;
	public int onlineRewardId;
	public OnlineReward[] obviRia;

	public static class OnlineReward implements Serializable {

		private static final long serialVersionUID = 9176030932796330723L;
		public String type;
		public long amount;

		/**
		 * Joins type and amount with one space, so type iron with amount 500 gives iron 500; a
		 * null type prints as null.
		 */
		public String toString() {
			return type + " " + amount;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setAmount(long amount) {
			this.amount = amount;
		}

		public long getAmount() {
			return amount;
		}

		public String getType() {
			return type;
		}
	}

	public long getTimeLeft() {
		return timeLeft;
	}

	/**
	 * Has a setter but no getter, so readers use the public field.
	 */
	public void setOnlineRewardId(int onlineRewardId) {
		this.onlineRewardId = onlineRewardId;
	}

	public void setTimeLeft(long timeLeft) {
		this.timeLeft = timeLeft;
	}

	private boolean canClaim;

	public boolean isCanClaim() {
		return canClaim;
	}

	public void setCanClaim(boolean canClaim) {
		this.canClaim = canClaim;
	}

	private OnlineReward[] rewards;

	public OnlineReward[] getRewards() {
		return rewards;
	}

	public void setRewards(OnlineReward[] rewards) {
		this.rewards = rewards;
	}
}
