package org.pelrirel.android.v6.mvc.entity.crafting;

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

		private Relic relic;
		private boolean locked;
		private int unlockType;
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

		public boolean canUnlock() {
			return canUnlock;
		}

		/**
		 * One relic of the server data.
		 */
		public static class Relic implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One price of the server data.
		 */
		public static class Price implements Serializable {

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
		}
	}

	/**
	 * One available resource of the server data.
	 */
	public static class AvailableResource implements Serializable {

		private static final long serialVersionUID = 1L;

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
	}
}
