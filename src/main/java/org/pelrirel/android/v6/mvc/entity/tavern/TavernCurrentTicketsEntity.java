package org.pelrirel.android.v6.mvc.entity.tavern;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tavern current tickets data.
 */
public class TavernCurrentTicketsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public boolean isLastPage;
	public TavernCurrentTicketsEntity.CurrentTicketsItem[] currentTickets;

	public TavernCurrentTicketsEntity.CurrentTicketsItem[] getCurrentTickets() {
		return currentTickets;
	}

	public boolean getIsLastPage() {
		return isLastPage;
	}

	/**
	 * One current tickets item of the server data.
	 */
	public static class CurrentTicketsItem implements Serializable, ITickets {

		private static final long serialVersionUID = 1L;

		public String ticketCode;
		public String date;
		public int price;
		public int type;

		public void setTicketCode(String ticketCode) {
			this.ticketCode = ticketCode;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public String getCode() {
			return ticketCode;
		}

		@Override
		public String getTicketCode() {
			return ticketCode;
		}

		@Override
		public String getDate() {
			return date;
		}

		@Override
		public int getPrice() {
			return price;
		}

		/** The currency the ticket was paid with (1 gold, 2 diamonds). */
		@Override
		public int getPriceType() {
			return type;
		}

		@Override
		public int getType() {
			return type;
		}

		/** A current ticket is not drawn yet, so it has not won. */
		@Override
		public boolean isWinning() {
			return false;
		}

		@Override
		public boolean getIsWinning() {
			return false;
		}

		/** A current ticket is still in the running. */
		@Override
		public boolean isExpired() {
			return false;
		}
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public void setCurrentTickets(TavernCurrentTicketsEntity.CurrentTicketsItem[] currentTickets) {
		this.currentTickets = currentTickets;
	}
}
