/*
 * Tracks invitation progress: the current step, the count of accepted invitations, and an array of
 * reward steps, each with a reward amount, a chest type and claim flags.
 */
package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InviteProgressEntity extends BaseEntity {

	private static final long serialVersionUID = -8380575016444582893L;

	public int currentStep;
	public int acceptedInvitationCount;
	public Step[] steps;

	public static class Step implements Serializable {
		private static final long serialVersionUID = -8985095978845741237L;

		public int step;
		/**
		 * Only setRewardClaimed writes this field; isClaimed does not read it and reads the
		 * separate claimed field instead.
		 */
		public boolean isRewardClaimed;
		public int reward;
		public int chestTypeId;

		public void setStep(int step) {
			this.step = step;
		}

		public void setChestTypeId(int chestTypeId) {
			this.chestTypeId = chestTypeId;
		}

		public void setReward(int reward) {
			this.reward = reward;
		}

		public void setRewardClaimed(boolean isRewardClaimed) {
			this.isRewardClaimed = isRewardClaimed;
		}

		/**
		 * Only setClaimed writes this field and only isClaimed reads it, so it stays false until
		 * setClaimed is called, whatever isRewardClaimed holds.
		 */
		private boolean claimed;

		public void setClaimed(boolean claimed) {
			this.claimed = claimed;
		}

		public boolean isClaimed() {
			return claimed;
		}

		public int getReward() {
			return reward;
		}

		public int getChestTypeId() {
			return chestTypeId;
		}

		public int getStep() {
			return step;
		}
	}

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}

	public void setAcceptedInvitationCount(int acceptedInvitationCount) {
		this.acceptedInvitationCount = acceptedInvitationCount;
	}

	/**
	 * Returns the stored array itself, so changes to its elements show up in this entity.
	 */
	public Step[] getSteps() {
		return steps;
	}

	public void setSteps(Step[] steps) {
		this.steps = steps;
	}

	public int getAcceptedInvitationCount() {
		return acceptedInvitationCount;
	}
}
