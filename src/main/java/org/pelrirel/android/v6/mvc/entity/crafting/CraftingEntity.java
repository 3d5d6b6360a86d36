/*
 * Holds the crafting reply: the player's diamonds, scrap and resources, the relics available,
 * relic descriptions keyed by an int, craft chances by level, and a normal and a rare Totem. Relic
 * descriptions sit in an Android SparseArray and chances in a SparseIntArray that maps a level to
 * a chance, so this type depends on android.util. Nothing is derived here; each value is stored as
 * given and returned as stored.
 */
package org.pelrirel.android.v6.mvc.entity.crafting;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the crafting data.
 */
public class CraftingEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private boolean hasRelic;

	public boolean hasRelic() {
		return hasRelic;
	}

	/**
	 * One totem pack of the server data.
	 */
	public static class TotemPack implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * A pack pairs one price with one count; the two are stored independently and never
		 * checked against each other.
		 */
		private int price;
		private int count;

		public int getPrice() {
			return price;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setPrice(int price) {
			this.price = price;
		}
	}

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

	/**
	 * SparseArray.get returns null for a key it lacks, so a relic type with no entry yields null.
	 */
	private SparseArray<RelicInfo> relicsInfo;

	public SparseArray<RelicInfo> getRelicsInfo() {
		return relicsInfo;
	}

	public void setRelicsInfo(SparseArray<RelicInfo> relicsInfo) {
		this.relicsInfo = relicsInfo;
	}

	/**
	 * SparseIntArray.get returns 0 for a level that has no entry unless the caller passes a
	 * default.
	 */
	private SparseIntArray craftChanceByLevel;

	public SparseIntArray getCraftChanceByLevel() {
		return craftChanceByLevel;
	}

	public void setCraftChanceByLevel(SparseIntArray craftChanceByLevel) {
		this.craftChanceByLevel = craftChanceByLevel;
	}

	private Totem totem;

	public Totem getTotem() {
		return totem;
	}

	public void setTotem(Totem totem) {
		this.totem = totem;
	}

	/**
	 * Same Totem type as totem; the two fields are filled and read separately.
	 */
	private Totem rareTotem;

	public Totem getRareTotem() {
		return rareTotem;
	}

	public void setRareTotem(Totem rareTotem) {
		this.rareTotem = rareTotem;
	}

	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	private int scrap;

	public int getScrap() {
		return scrap;
	}

	public void setScrap(int scrap) {
		this.scrap = scrap;
	}

	/**
	 * Amounts in this AvailableResource are long, while RelicsEntity.AvailableResource uses int;
	 * the two classes share a simple name but are distinct types.
	 */
	private AvailableResource availableResources;

	public AvailableResource getAvailableResources() {
		return availableResources;
	}

	public void setAvailableResources(AvailableResource availableResources) {
		this.availableResources = availableResources;
	}

	/**
	 * The resources the player has for crafting.
	 */
	public static class AvailableResource implements Serializable {

		private static final long serialVersionUID = 1L;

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
}
