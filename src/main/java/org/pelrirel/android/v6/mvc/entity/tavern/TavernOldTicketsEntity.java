/*
 * Holds one page of past tavern tickets: a flag telling whether this is the last page, and an
 * array of OldTicketsItem rows. Each row serves the ITickets view by returning its own fields.
 * Some getters share a field: getCode and getTicketCode both read ticketCode, and getPriceType and
 * getType both read type. Fields are public and also have setters, so either path can fill them.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tavern old tickets data.
 */
public class TavernOldTicketsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Read by both getIsLastPage and isLastPage, so the two return the same value. It stays false
	 * until it is set.
	 */
	public boolean isLastPage;
	public TavernOldTicketsEntity.OldTicketsItem[] oldTickets;

	public TavernOldTicketsEntity.OldTicketsItem[] getOldTickets() {
		return oldTickets;
	}

	public boolean getIsLastPage() {
		return isLastPage;
	}

	/**
	 * One old tickets item of the server data.
	 */
	public static class OldTicketsItem implements Serializable, ITickets {

		private static final long serialVersionUID = 1L;

		public String ticketCode;
		public String date;
		public boolean isWinning;
		public int type;
		public int price;

		public void setTicketCode(String ticketCode) {
			this.ticketCode = ticketCode;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setWinning(boolean isWinning) {
			this.isWinning = isWinning;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setPrice(int price) {
			this.price = price;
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

		@Override
		public boolean isWinning() {
			return isWinning;
		}

		@Override
		public boolean getIsWinning() {
			return isWinning;
		}

		/** An old ticket's draw is over. */
		@Override
		public boolean isExpired() {
			// Fixed at true, so every OldTicketsItem reports itself expired whatever its date
			// field holds.
			return true;
		}
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public void setOldTickets(TavernOldTicketsEntity.OldTicketsItem[] oldTickets) {
		this.oldTickets = oldTickets;
	}

	public boolean isLastPage() {
		return isLastPage;
	}
}
