package org.pelrirel.android.v6.mvc.entity.evderix;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the evderix data.
 */
public class EvderixEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private boolean rewardReady;
	private int pendingReward;

	public boolean isRewardReady() {
		return rewardReady;
	}

	public void setPendingReward(int pendingReward) {
		this.pendingReward = pendingReward;
	}
}
