package org.pelrirel.android.v6.mvc.entity.tavern;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the tavern load buy tickets data.
 */
public class TavernLoadBuyTicketsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One ticket pack of the server data.
	 */
	public static class TicketPack implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One ticket packs of the server data.
	 */
	public static class TicketPacks implements Serializable {

		private static final long serialVersionUID = 1L;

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
	}
}
