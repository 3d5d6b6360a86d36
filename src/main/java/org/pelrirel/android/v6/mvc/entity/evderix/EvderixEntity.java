package org.pelrirel.android.v6.mvc.entity.evderix;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import android.util.SparseArray;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the evderix data.
 */
public class EvderixEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Whether the last opening gave a reward to reveal; null once the reveal has shown it.
	 */
	private Boolean hasReward;

	public Boolean getHasReward() {
		return hasReward;
	}

	public void setHasReward(Boolean hasReward) {
		this.hasReward = hasReward;
	}

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	private SparseArray<ImperialItem> tokens;

	public SparseArray<ImperialItem> getTokens() {
		return tokens;
	}

	public void setTokens(SparseArray<ImperialItem> tokens) {
		this.tokens = tokens;
	}
}
