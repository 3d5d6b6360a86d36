package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The entity class for premium activate extend.
 * 
 * @see org.pelrirel.android.v6.mvc.entity.BaseEntity
 */
public class PremiumActivateExtendEntity extends BaseEntity {

	/**
	 * For different versions of this serializable class.
	 */
	private static final long serialVersionUID = -3487230644551153755L;

	/**
	 * The class that contains the period, price and type fields of the
	 * premium items.
	 * 
	 */
	public static class PremiumItem implements Serializable {

		/**
		 * Default Java serialization rejects streams whose value differs, so keep it unchanged for
		 * compatible edits.
		 */
		private static final long serialVersionUID = -8555137362068311744L;
		/**
		 * Kept as text and never parsed here, so any format passes through.
		 */
		private String period;
		/**
		 * Whole units only, since an int cannot hold a fractional price.
		 */
		private int price;
		private String type;

		/**
		 * @return the period
		 */
		public final String getPeriod() {
			return period;
		}

		/**
		 * @param period
		 *            the period to set
		 */
		public final void setPeriod(String period) {
			this.period = period;
		}

		/**
		 * @return the price
		 */
		public final int getPrice() {
			return price;
		}

		/**
		 * @param price
		 *            the price to set
		 */
		public final void setPrice(int price) {
			this.price = price;
		}

		/**
		 * @return the type
		 */
		public final String getType() {
			return type;
		}

		/**
		 * @param type
		 *            the type to set
		 */
		public final void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * The getter and setter methods of the bonus item.
	 * 
	 */
	public static class BonusItem implements Serializable {

		private static final long serialVersionUID = 1213639447048427328L;
		private String description;

		/**
		 * @return the description
		 */
		public final String getDescription() {
			return description;
		}

		/**
		 * @param description
		 *            the description to set
		 */
		public final void setDescription(String description) {
			this.description = description;
		}

	}

	/**
	 * Defaults to 0 when never set, and nothing relates it to expireDate.
	 */
	private int timeLeft;
	private int availableDiamonds;
	private boolean hasPremium;
	private String expireDate;
	/**
	 * Null until set. getPremium returns this same array, so edits made by callers change the
	 * entity.
	 */
	private PremiumItem[] premium;
	/**
	 * Same rule as premium: it may be null or empty, and it is shared, not copied.
	 */
	private BonusItem[] bonus;

	/**
	 * @return the timeLeft
	 */
	public final int getTimeLeft() {
		return timeLeft;
	}

	/**
	 * @return the availableDiamonds
	 */
	public final int getAvailableDiamonds() {
		return availableDiamonds;
	}

	/**
	 * @return the bonus
	 */
	public final BonusItem[] getBonus() {
		return bonus;
	}

	/**
	 * @return the expireDate
	 */
	public final String getExpireDate() {
		return expireDate;
	}

	/**
	 * @return the hasPremium
	 */
	public final boolean hasPremium() {
		// Named without the get prefix and pairs with setHasPremium.
		return hasPremium;
	}

	/**
	 * @return the premium
	 */
	public final PremiumItem[] getPremium() {
		return premium;
	}

	/**
	 * @param availableDiamonds
	 *            the availableDiamonds to set
	 */
	public final void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	/**
	 * @param bonus
	 *            the bonus to set
	 */
	public final void setBonus(BonusItem[] bonus) {
		this.bonus = bonus;
	}

	/**
	 * @param expireDate
	 *            the expireDate to set
	 */
	public final void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	/**
	 * @param hasPremium
	 *            the hasPremium to set
	 */
	public final void setHasPremium(boolean hasPremium) {
		this.hasPremium = hasPremium;
	}

	/**
	 * @param premium
	 *            the premium to set
	 */
	public final void setPremium(PremiumItem[] premium) {
		this.premium = premium;
	}

	/**
	 * @param timeLeft
	 *            the timeLeft to set
	 */
	public final void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	private Serializable[] premiumItems;

	public Serializable[] getPremiumItems() {
		return premiumItems;
	}

	public void setPremiumItems(Serializable[] premiumItems) {
		this.premiumItems = premiumItems;
	}

	private Serializable[] bonusItems;

	public Serializable[] getBonusItems() {
		return bonusItems;
	}

	public void setBonusItems(Serializable[] bonusItems) {
		this.bonusItems = bonusItems;
	}
}
