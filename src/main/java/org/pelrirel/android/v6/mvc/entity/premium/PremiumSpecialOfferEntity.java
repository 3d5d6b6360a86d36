/*
 * Holds one special premium offer as plain data: an id, a countdown, two diamond counts, text
 * pieces, an intention and its id, a price string, a payment provider code, an action URL, and a
 * nested Resources bundle of item counts. A PremiumMainAsyncService.RealPrice is attached later
 * through setRealPrice, the IRealPriceProvider hook, so code that knows only that interface can
 * fill in the price. The class does no computation or validation; each accessor reads or writes
 * one field.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PremiumSpecialOfferEntity extends BaseEntity implements IRealPriceProvider {

	/**
	 * Fixed stream identifier: Java serialization compares it on read, so instances written by one
	 * build can be read by another as long as this value and the field layout stay compatible.
	 */
	private static final long serialVersionUID = -7173855880831455760L;

	/**
	 * Null until setResources is called; getResources hands back this same object, so changes made
	 * through it show up in this offer too.
	 */
	private Resources resources;
	private int timeLeft;
	private String id;
	/**
	 * The diamond count and the regular count are set independently; nothing here relates or
	 * compares them.
	 */
	private int diamonds;
	private int diamondsRegular;
	private String infoPrefix;
	private String infoSuffix;
	private String intention;
	private String intentionId;
	/**
	 * The price as text, kept apart from realPrice; setting one leaves the other untouched.
	 */
	private String price;
	private int paymentProvider;
	private PremiumMainAsyncService.RealPrice realPrice;
	private String actionUrl;
	
	public int getTimeLeft() {
		return timeLeft;
	}
	
	public int getDiamonds() {
		return diamonds;
	}
	
	public int getDiamondsRegular() {
		return diamondsRegular;
	}

	public String getId() {
		return id;
	}

	public String getInfoPrefix() {
		return infoPrefix;
	}

	public String getInfoSuffix() {
		return infoSuffix;
	}

	public String getIntention() {
		return intention;
	}

	public String getIntentionId() {
		return intentionId;
	}

	public String getPrice() {
		return price;
	}
	
	public PremiumMainAsyncService.RealPrice getRealPrice() {
		return realPrice;
	}

	public Resources getResources() {
		return resources;
	}
	
	/**
	 * The single method IRealPriceProvider requires; it overwrites any earlier value, and a null
	 * argument clears it.
	 */
	@Override
	public void setRealPrice(PremiumMainAsyncService.RealPrice realPrice) {
		this.realPrice = realPrice;
	}
	
	public void setActionUrl(String url) {
		actionUrl = url;
	}
	
	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}
	
	public void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}
	
	public void setDiamondsRegular(int diamondsRegular) {
		this.diamondsRegular = diamondsRegular;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfoPrefix(String infoPrefix) {
		this.infoPrefix = infoPrefix;
	}

	public void setInfoSuffix(String infoSuffix) {
		this.infoSuffix = infoSuffix;
	}

	public void setIntention(String intention) {
		this.intention = intention;
	}

	public void setIntentionId(String intentionId) {
		this.intentionId = intentionId;
	}

	public void setPaymentProvider(int paymentProvider) {
		this.paymentProvider = paymentProvider;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	/**
	 * Serializable on its own so it can be written out as part of an offer; every count reads as 0
	 * until set, since the fields are primitive ints.
	 */
	public static class Resources implements Serializable {
		private static final long serialVersionUID = 4147086475370923615L;
		private int wood;
		private int stone;
		private int iron;
		private int carts;
		private int archers;
		private int gold;
		private int premiumDays;
		private int spies;

		public int getGold() {
			return gold;
		}

		public int getArchers() {
			return archers;
		}

		public int getCarts() {
			return carts;
		}

		public int getIron() {
			return iron;
		}
		
		public int getPremiumDays() {
			return premiumDays;
		}
		
		public int getSpies() {
			return spies;
		}

		public int getStone() {
			return stone;
		}

		public int getWood() {
			return wood;
		}

		public void setArchers(int archers) {
			this.archers = archers;
		}

		public void setCarts(int carts) {
			this.carts = carts;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}
		
		public void setPremiumDays(int premiumDays) {
			this.premiumDays = premiumDays;
		}
		
		public void setSpies(int spies) {
			this.spies = spies;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public void setWood(int wood) {
			this.wood = wood;
		}

		private int lightArcher;

		public int getLightArcher() {
			return lightArcher;
		}

		public void setLightArcher(int lightArcher) {
			this.lightArcher = lightArcher;
		}

		private int lightSpy;

		public int getLightSpy() {
			return lightSpy;
		}

		public void setLightSpy(int lightSpy) {
			this.lightSpy = lightSpy;
		}

		private int lightCart;

		public int getLightCart() {
			return lightCart;
		}

		public void setLightCart(int lightCart) {
			this.lightCart = lightCart;
		}

		private int premium;

		public int getPremium() {
			return premium;
		}

		public void setPremium(int premium) {
			this.premium = premium;
		}
	}
}
