package org.pelrirel.android.v6.mvc.entity.tavern;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tavern old tickets data.
 */
public class TavernOldTicketsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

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
		public String date;
		public boolean isWinning;
		public int type;
		public int price;
	}
}
