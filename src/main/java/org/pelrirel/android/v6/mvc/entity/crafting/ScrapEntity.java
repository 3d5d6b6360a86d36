/*
 * Holds the scrap reply: the relics available to scrap, relic descriptions in an Android
 * SparseArray keyed by an int, the player's diamonds, a scrap total and a success flag.
 */
package org.pelrirel.android.v6.mvc.entity.crafting;

import android.util.SparseArray;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the scrap data.
 */
public class ScrapEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int availableDiamonds;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	private Relic[] available;

	public Relic[] getAvailable() {
		return available;
	}

	public void setAvailable(Relic[] available) {
		this.available = available;
	}

	private SparseArray<RelicInfo> relicsInfo;

	public SparseArray<RelicInfo> getRelicsInfo() {
		return relicsInfo;
	}

	public void setRelicsInfo(SparseArray<RelicInfo> relicsInfo) {
		this.relicsInfo = relicsInfo;
	}

	/**
	 * A long here but an int in CraftingEntity, so copying it there needs a narrowing cast, and
	 * any value above 2,147,483,647 would wrap.
	 */
	private long scrap;

	public long getScrap() {
		return scrap;
	}

	public void setScrap(long scrap) {
		this.scrap = scrap;
	}

	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
