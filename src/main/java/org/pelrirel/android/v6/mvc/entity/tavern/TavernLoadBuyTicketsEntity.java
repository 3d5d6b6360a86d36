/*
 * Holds what the ticket purchase screen loads: the current reward, the number of tickets sold, an
 * array of TicketPack offers, the player's gold and diamonds, and an ImperialItem. Each TicketPack
 * gives a ticket amount together with its gold, diamond and item counts. Values pass through
 * setters and getters unchanged, and nothing here compares a pack's cost with availableGold or
 * availableDiamonds.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Server answer with the tavern load buy tickets data.
 */
public class TavernLoadBuyTicketsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public int reward;
	public int soldTickets;
	public TavernLoadBuyTicketsEntity.TicketPack[] ticketPacks;
	/**
	 * Balances are long while pack costs are int; in a comparison Java widens the int to long, so
	 * comparing a cost with a balance cannot overflow.
	 */
	public long availableGold;
	public long availableDiamonds;
	/**
	 * ioItems is a public field separate from the private ioItem below; getIoItem and setIoItem
	 * use only ioItem, so ioItems is reached through the field alone.
	 */
	public ImperialItem ioItems;

	/**
	 * One ticket pack of the server data.
	 */
	public static class TicketPack implements Serializable {

		private static final long serialVersionUID = 1L;

		public int amount;
		public int gold;
		public int diamonds;
		/**
		 * itemCountCost is public with a getter but no setter, and it is separate from the private
		 * ioItemCount, which has both.
		 */
		public int itemCountCost;

		public void setDiamonds(int diamonds) {
			this.diamonds = diamonds;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		private int ioItemCount;

		public int getIoItemCount() {
			return ioItemCount;
		}

		public void setIoItemCount(int ioItemCount) {
			this.ioItemCount = ioItemCount;
		}

		public int getAmount() {
			return amount;
		}

		public int getItemCountCost() {
			return itemCountCost;
		}

		public int getDiamonds() {
			return diamonds;
		}

		public int getGold() {
			return gold;
		}
	}

	/**
	 * One ticket packs of the server data.
	 */
	public static class TicketPacks implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The arrays hold Diamond and Gold elements, types that declare no fields of their own.
		 */
		private Diamond[] diamonds;
		private Gold[] gold;

		public Diamond[] getDiamonds() {
			return diamonds;
		}

		public Gold[] getGold() {
			return gold;
		}

		/**
		 * One diamonds item of the server data.
		 */
		public static class DiamondsItem implements Serializable {

			/**
			 * DiamondsItem and GoldItem have identical id, quantity and price fields but are
			 * distinct types, so one cannot be passed where the other is expected.
			 */
			private static final long serialVersionUID = 1L;

			private int id;

			public void setId(int id) {
				this.id = id;
			}

			public int getId() {
				return id;
			}

			private int quantity;

			public void setQuantity(int quantity) {
				this.quantity = quantity;
			}

			public int getQuantity() {
				return quantity;
			}

			private int price;

			public void setPrice(int price) {
				this.price = price;
			}

			public int getPrice() {
				return price;
			}
		}

		/**
		 * One gold item of the server data.
		 */
		public static class GoldItem implements Serializable {

			private static final long serialVersionUID = 1L;

			private int id;

			public void setId(int id) {
				this.id = id;
			}

			public int getId() {
				return id;
			}

			private int quantity;

			public void setQuantity(int quantity) {
				this.quantity = quantity;
			}

			public int getQuantity() {
				return quantity;
			}

			private int price;

			public void setPrice(int price) {
				this.price = price;
			}

			public int getPrice() {
				return price;
			}
		}

		/**
		 * One diamond of the server data.
		 */
		public static class Diamond implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One gold of the server data.
		 */
		public static class Gold implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		public void setDiamonds(Diamond[] diamonds) {
			this.diamonds = diamonds;
		}

		public void setGold(Gold[] gold) {
			this.gold = gold;
		}
	}

	/**
	 * One io item of the server data.
	 */
	public static class IoItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	public void setReward(int reward) {
		this.reward = reward;
	}

	public void setSoldTickets(int soldTickets) {
		this.soldTickets = soldTickets;
	}

	public void setTicketPacks(TavernLoadBuyTicketsEntity.TicketPack[] ticketPacks) {
		this.ticketPacks = ticketPacks;
	}

	public void setAvailableGold(long availableGold) {
		this.availableGold = availableGold;
	}

	public void setAvailableDiamonds(long availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	private ImperialItem ioItem;

	public ImperialItem getIoItem() {
		return ioItem;
	}

	public void setIoItem(ImperialItem ioItem) {
		this.ioItem = ioItem;
	}

	/**
	 * The array is returned by reference; the order of the packs is the order they were set in.
	 */
	public TavernLoadBuyTicketsEntity.TicketPack[] getTicketPacks() {
		return ticketPacks;
	}

	public long getAvailableDiamonds() {
		return availableDiamonds;
	}

	public int getReward() {
		return reward;
	}

	public long getAvailableGold() {
		return availableGold;
	}

	public int getSoldTickets() {
		return soldTickets;
	}
}
