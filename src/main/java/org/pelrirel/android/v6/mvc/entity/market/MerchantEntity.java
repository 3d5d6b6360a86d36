package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicsEntity;

/**
 * Server answer with the merchant data.
 */
public class MerchantEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public ImperialItem imperialItem;
	public int availableDiamonds;
	private ImperialItem[] imperialItems;

	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	/**
	 * One resource of the server data.
	 */
	public static class Resource implements Serializable {

		private static final long serialVersionUID = 1L;

		public int maxAmount;
		private RelicsEntity.SlotPrice price;

		public int getMaxAmount() {
			return maxAmount;
		}

		public RelicsEntity.SlotPrice getPrice() {
			return price;
		}

		/**
		 * One price of the server data.
		 */
		public static class Price implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}

	/**
	 * One imperial item of the server data.
	 */
	public static class ImperialItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int length;
	}
}
