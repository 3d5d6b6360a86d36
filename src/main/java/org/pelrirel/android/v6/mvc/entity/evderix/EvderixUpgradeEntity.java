package org.pelrirel.android.v6.mvc.entity.evderix;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the evderix upgrade data.
 */
public class EvderixUpgradeEntity extends EvderixEntity {

	private static final long serialVersionUID = 1L;

	private float upgradeQuota;

	public float getUpgradeQuota() {
		return upgradeQuota;
	}

	public void setUpgradeQuota(float upgradeQuota) {
		this.upgradeQuota = upgradeQuota;
	}

	private ArrayList items;

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	/** Tokens needed for one upgrade. */
	private byte requiredTokenCount;
	/** The outcome of the last upgrade; null until an upgrade was made. */
	private java.io.Serializable upgradeResult;

	public byte getRequiredTokenCount() {
		return requiredTokenCount;
	}

	public void setRequiredTokenCount(byte requiredTokenCount) {
		this.requiredTokenCount = requiredTokenCount;
	}

	public java.io.Serializable getUpgradeResult() {
		return upgradeResult;
	}

	public void setUpgradeResult(java.io.Serializable upgradeResult) {
		this.upgradeResult = upgradeResult;
	}
}
