package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the market buy data.
 */
public class MarketBuyEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One offers item of the server data.
	 */
	public static class OffersItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int amount;
		public int price;
	}

	/**
	 * One resource of the server data.
	 */
	public static class Resource implements Serializable {

		private static final long serialVersionUID = 1L;

		public int lowestPrice;
	}
}
