/*
 * Carries one page of the player's past tavern tickets, each with its code, date, win flag, type
 * and price, plus a flag telling whether this page is the last.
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
	 * getIsLastPage and isLastPage both return this same field, so they always agree; setLastPage
	 * is the only setter that writes it.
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
	public static class OldTicketsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String ticketCode;
		/**
		 * The date stays as the server's text; nothing in this class parses or checks it.
		 */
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
