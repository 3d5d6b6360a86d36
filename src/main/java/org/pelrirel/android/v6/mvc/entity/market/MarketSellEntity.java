package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the market sell data.
 */
public class MarketSellEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public ImperialItem[] imperialItems;
	public int availableDiamonds;

	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	/**
	 * One resource of the server data.
	 */
	public static class Resource implements Serializable {

		private static final long serialVersionUID = 1L;

		public int maxAmount;
		public int lowestPrice;
		public int imperialMerchantPrice;

		public int getMaxAmount() {
			return maxAmount;
		}

		public int getLowestPrice() {
			return lowestPrice;
		}

		public int getImperialMerchantPrice() {
			return imperialMerchantPrice;
		}
	}

	/**
	 * One imperial item of the server data.
	 */
	public static class ImperialItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String image;
	}
}
