/*
 * Holds the relic-slot reply: the slots, the relics owned and those not yet discovered, relic
 * descriptions keyed by an int, and the player's diamonds and resources. Each Slot links to an
 * optional Relic, lock and unlock details, an unequip cost and a SlotPrice giving amounts of wood,
 * stone, iron, gold and diamonds. The nested AvailableResource stores int amounts, unlike the long
 * amounts in CraftingEntity.AvailableResource. The relic descriptions live in an Android
 * SparseArray.
 */
package org.pelrirel.android.v6.mvc.entity.crafting;

import android.util.SparseArray;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the relics data.
 */
public class RelicsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One slot of the server data.
	 */
	public static class Slot implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Null until setRelic is called; check it before reading the relic's fields.
		 */
		private Relic relic;
		private boolean locked;
		private int unlockType;
		/**
		 * Typed as the outer SlotPrice, not the nested Slot.Price; both hold the same five
		 * amounts, but only SlotPrice has setters.
		 */
		private RelicsEntity.SlotPrice price;
		private int unequipCost;
		private boolean canUnlock;

		public Relic getRelic() {
			return relic;
		}

		public boolean isLocked() {
			return locked;
		}

		public int getUnlockType() {
			return unlockType;
		}

		public RelicsEntity.SlotPrice getPrice() {
			return price;
		}

		public int getUnequipCost() {
			return unequipCost;
		}

		/**
		 * Returns the stored flag as is; it is not derived from locked or from the available
		 * resources.
		 */
		public boolean canUnlock() {
			return canUnlock;
		}

		/**
		 * One price of the server data.
		 */
		public static class Price implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * Same five amounts as SlotPrice, with getters only.
			 */
			private int wood;
			private int stone;
			private int iron;
			private int gold;
			private int diamonds;

			public int getWood() {
				return wood;
			}

			public int getStone() {
				return stone;
			}

			public int getIron() {
				return iron;
			}

			public int getGold() {
				return gold;
			}

			public int getDiamonds() {
				return diamonds;
			}
		}

		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		private int priceType;

		public int getPriceType() {
			return priceType;
		}

		public void setPriceType(int priceType) {
			this.priceType = priceType;
		}

		public void setLocked(boolean locked) {
			this.locked = locked;
		}

		public void setCanUnlock(boolean canUnlock) {
			this.canUnlock = canUnlock;
		}

		/**
		 * Stored independently of unequipCost; nothing here checks the two against each other.
		 */
		private boolean canUnequip;

		public boolean isCanUnequip() {
			return canUnequip;
		}

		public void setCanUnequip(boolean canUnequip) {
			this.canUnequip = canUnequip;
		}

		public void setUnequipCost(int unequipCost) {
			this.unequipCost = unequipCost;
		}

		public void setRelic(Relic relic) {
			this.relic = relic;
		}

		public void setPrice(RelicsEntity.SlotPrice price) {
			this.price = price;
		}
	}

	/**
	 * One available resource of the server data.
	 */
	public static class AvailableResource implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * int amounts here; CraftingEntity.AvailableResource keeps the same four resources as
		 * long.
		 */
		private int wood;
		private int stone;
		private int iron;
		private int gold;

		public int getWood() {
			return wood;
		}

		public int getStone() {
			return stone;
		}

		public int getIron() {
			return iron;
		}

		public int getGold() {
			return gold;
		}

		public void setWood(int wood) {
			this.wood = wood;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}
	}

	/**
	 * One slot price of the server data.
	 */
	public static class SlotPrice implements Serializable {

		private static final long serialVersionUID = 1L;

		private int wood;
		private int stone;
		private int iron;
		private int gold;
		private int diamonds;

		public int getWood() {
			return wood;
		}

		public int getStone() {
			return stone;
		}

		public int getIron() {
			return iron;
		}

		public int getGold() {
			return gold;
		}

		public int getDiamonds() {
			return diamonds;
		}

		public void setWood(int wood) {
			this.wood = wood;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public void setDiamonds(int diamonds) {
			this.diamonds = diamonds;
		}
	}

	private int availableDiamonds;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	private AvailableResource availableResources;

	public AvailableResource getAvailableResources() {
		return availableResources;
	}

	public void setAvailableResources(AvailableResource availableResources) {
		this.availableResources = availableResources;
	}

	/**
	 * Kept in the order received; nothing here sorts the slots or indexes them by id.
	 */
	private Slot[] slots;

	public Slot[] getSlots() {
		return slots;
	}

	public void setSlots(Slot[] slots) {
		this.slots = slots;
	}

	private Relic[] available;

	public Relic[] getAvailable() {
		return available;
	}

	public void setAvailable(Relic[] available) {
		this.available = available;
	}

	/**
	 * Kept apart from available; nothing here checks that the two arrays share no relic.
	 */
	private Relic[] undiscovered;

	public Relic[] getUndiscovered() {
		return undiscovered;
	}

	public void setUndiscovered(Relic[] undiscovered) {
		this.undiscovered = undiscovered;
	}

	/**
	 * SparseArray.get returns null for a relic type with no entry.
	 */
	private SparseArray<RelicInfo> relicsInfo;

	public SparseArray<RelicInfo> getRelicsInfo() {
		return relicsInfo;
	}

	public void setRelicsInfo(SparseArray<RelicInfo> relicsInfo) {
		this.relicsInfo = relicsInfo;
	}
}
