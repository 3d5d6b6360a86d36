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
	public long availableGold;
	public long availableDiamonds;
	public ImperialItem ioItems;

	/**
	 * One ticket pack of the server data.
	 */
	public static class TicketPack implements Serializable {

		private static final long serialVersionUID = 1L;

		public int amount;
		public int gold;
		public int diamonds;
		public int itemCountCost;
	}

	/**
	 * One ticket packs of the server data.
	 */
	public static class TicketPacks implements Serializable {

		private static final long serialVersionUID = 1L;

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

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One gold item of the server data.
		 */
		public static class GoldItem implements Serializable {

			private static final long serialVersionUID = 1L;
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
	}

	/**
	 * One io item of the server data.
	 */
	public static class IoItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One imperial item of the server data.
	 */
	public static class ImperialItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String image;
		public int itemCount;
	}
}
