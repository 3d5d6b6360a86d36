package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The entity class for the premium buy diamonds.
 * 
 * @see org.pelrirel.android.v6.mvc.entity.BaseEntity
 */
public class PremiumBuyDiamondsEntity extends BaseEntity {

	/**
	 * The class that has the id and name fields of an actel operator.
	 * 
	 */
	public static class ActelOperator implements Serializable {
		/**
		 * Defaults to 0, so an unset operator cannot be told apart here from one with id 0.
		 */
		private int id;
		private String name;

		/**
		 * @return the id
		 */
		public final int getId() {
			return id;
		}

		/**
		 * @return the name
		 */
		public final String getName() {
			return name;
		}

		/**
		 * @param id
		 *            the id to set
		 */
		public final void setId(int id) {
			this.id = id;
		}

		/**
		 * @param name
		 *            the name to set
		 */
		public final void setName(String name) {
			this.name = name;
		}

		private int operatorId;

		public int getOperatorId() {
			return operatorId;
		}

		public void setOperatorId(int operatorId) {
			this.operatorId = operatorId;
		}
	}

	/**
	 * The class that describes a diamonds package.
	 * 
	 */
	public static class PackagesItem implements Serializable {

		/**
		 * Nested inside PackagesItem, so code outside refers to it as PackagesItem.Resources.
		 */
		public static class Resources implements Serializable {
			/**
			 * wood, iron, gold and stone are long so amounts above the int limit of 2147483647
			 * fit. The unit counts and premiumDays stay int and cannot exceed that limit.
			 */
			private long wood;
			private long iron;
			private int archers;
			private int carts;
			private long gold;
			private int premiumDays;
			private int spies;
			private long stone;

			/**
			 * @return the archers
			 */
			public final int getArchers() {
				return archers;
			}

			/**
			 * @return the carts
			 */
			public final int getCarts() {
				return carts;
			}

			/**
			 * @return the gold
			 */
			public final long getGold() {
				return gold;
			}

			/**
			 * @return the iron
			 */
			public final long getIron() {
				return iron;
			}

			/**
			 * @return the premiumDays
			 */
			public final int getPremiumDays() {
				return premiumDays;
			}

			/**
			 * @return the spies
			 */
			public final int getSpies() {
				return spies;
			}

			/**
			 * @return the stone
			 */
			public final long getStone() {
				return stone;
			}

			/**
			 * @return the wood
			 */
			public final long getWood() {
				return wood;
			}

			/**
			 * @param archers
			 *            the archers to set
			 */
			public final void setArchers(int archers) {
				this.archers = archers;
			}

			/**
			 * @param carts
			 *            the carts to set
			 */
			public final void setCarts(int carts) {
				this.carts = carts;
			}

			/**
			 * @param gold
			 *            the gold to set
			 */
			public final void setGold(long gold) {
				this.gold = gold;
			}

			/**
			 * @param iron
			 *            the iron to set
			 */
			public final void setIron(long iron) {
				this.iron = iron;
			}

			/**
			 * @param premiumDays
			 *            the premiumDays to set
			 */
			public final void setPremiumDays(int premiumDays) {
				this.premiumDays = premiumDays;
			}

			/**
			 * @param spies
			 *            the spies to set
			 */
			public final void setSpies(int spies) {
				this.spies = spies;
			}

			/**
			 * @param stone
			 *            the stone to set
			 */
			public final void setStone(long stone) {
				this.stone = stone;
			}

			/**
			 * @param wood
			 *            the wood to set
			 */
			public final void setWood(long wood) {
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

		/**
		 * Prices are strings and never parsed here, so currency symbols or separators stay exactly
		 * as received.
		 */
		private String displayPrice;
		/**
		 * Null when never set. Only its getter and setter touch it, and nothing ties it to id.
		 */
		private String scratchedId;
		private String intentionId;
		private String intention;
		/**
		 * Separate from displayPrice and scratchedDisplayPrice, so setting one leaves the others
		 * unchanged.
		 */
		private String price;
		private String name;
		private String noBonusMessage;
		private String infoPrefix;
		private String infoSuffix;
		private String id;
		private String chestHourMod;
		private String scratchedDisplayPrice;
		/**
		 * Null until setResources is called, so readers must check it before calling its getters.
		 */
		private Resources resources;
		/**
		 * Null until setRealPrice is called. Default serialization of this package then needs the
		 * RealPrice value to be serializable too.
		 */
		private PremiumMainAsyncService.RealPrice realPrice;
		private int colonyBonus;
		private int timeLeft;
		/**
		 * diamonds and diamondsRegular are two stored values. Nothing here derives one from the
		 * other, so a bonus does not raise diamonds automatically.
		 */
		private int diamonds;
		private int diamondsRegular;
		/**
		 * Not checked against defaultBonusPercent, so either can be set independently.
		 */
		private int bonusPercent;
		private int chestAmountMod;
		private int categoryId;
		private int defaultBonusPercent;
		/**
		 * Every offer flag defaults to false, and more than one can be true at once because
		 * nothing excludes the others.
		 */
		private boolean isBestOffer;
		private boolean isLimitedOffer;
		private boolean isMostPopular;
		private boolean withBonusResources;
		private boolean isAdditionalPayment;

		/**
		 * @return the isAdditionalPayment
		 */
		public final boolean isAdditionalPayment() {
			return isAdditionalPayment;
		}

		/**
		 * @return the resources
		 */
		public final Resources getResources() {
			return resources;
		}

		/**
		 * @return the realPrice
		 */
		public final PremiumMainAsyncService.RealPrice getRealPrice() {
			// Returns null when the price has not been set yet.
			return realPrice;
		}

		/**
		 * @return the scratchedId
		 */
		public final String getScratchedId() {
			return scratchedId;
		}

		/**
		 * @return the isMostPopular
		 */
		public final boolean isMostPopular() {
			return isMostPopular;
		}

		/**
		 * @return the noBonusMessage
		 */
		public final String getNoBonusMessage() {
			return noBonusMessage;
		}

		/**
		 * @return the diamondsRegular
		 */
		public final int getDiamondsRegular() {
			return diamondsRegular;
		}

		/**
		 * @return the chestHourMod
		 */
		public final String getChestHourMod() {
			return chestHourMod;
		}

		/**
		 * @return the infoPrefix
		 */
		public final String getInfoPrefix() {
			return infoPrefix;
		}

		/**
		 * @return the infoSuffix
		 */
		public final String getInfoSuffix() {
			return infoSuffix;
		}

		/**
		 * @return the chestAmountMod
		 */
		public final int getChestAmountMod() {
			return chestAmountMod;
		}

		/**
		 * @return the isLimitedOffer
		 */
		public final boolean isLimitedOffer() {
			return isLimitedOffer;
		}

		/**
		 * @return the isBestOffer
		 */
		public final boolean isBestOffer() {
			return isBestOffer;
		}

		/**
		 * @return the displayPrice
		 */
		public final String getDisplayPrice() {
			return displayPrice;
		}

		/**
		 * @return the intention
		 */
		public final String getIntention() {
			return intention;
		}

		/**
		 * @return the intentionId
		 */
		public final String getIntentionId() {
			return intentionId;
		}

		/**
		 * @return the id
		 */
		public final String getId() {
			return id;
		}

		/**
		 * @return the bonusPercent
		 */
		public final int getBonusPercent() {
			return bonusPercent;
		}

		/**
		 * @return the defaultBonusPercent
		 */
		public final int getDefaultBonusPercent() {
			return defaultBonusPercent;
		}

		/**
		 * @return the categoryId
		 */
		public final int getCategoryId() {
			return categoryId;
		}

		/**
		 * @return the price
		 */
		public final String getPrice() {
			return price;
		}

		/**
		 * @return the diamonds
		 */
		public final int getDiamonds() {
			return diamonds;
		}

		/**
		 * @param bonusPercent
		 *            the bonusPercent to set
		 */
		public final void setBonusPercent(int bonusPercent) {
			this.bonusPercent = bonusPercent;
		}

		/**
		 * @param categoryId
		 *            the categoryId to set
		 */
		public final void setCategoryId(int categoryId) {
			this.categoryId = categoryId;
		}

		/**
		 * @param id
		 *            the id to set
		 */
		public final void setId(String id) {
			this.id = id;
		}

		/**
		 * @param intentionId
		 *            the intentionId to set
		 */
		public final void setIntentionId(String intentionId) {
			this.intentionId = intentionId;
		}

		/**
		 * @param intention
		 *            the intention to set
		 */
		public final void setIntention(String intention) {
			this.intention = intention;
		}

		/**
		 * @param scratchedId
		 *            the scratchedId to set
		 */
		public final void setScratchedId(String scratchedId) {
			this.scratchedId = scratchedId;
		}

		/**
		 * @param defaultBonusPercent
		 *            the defaultBonusPercent to set
		 */
		public final void setDefaultBonusPercent(int defaultBonusPercent) {
			this.defaultBonusPercent = defaultBonusPercent;
		}

		/**
		 * @param isLimitedOffer
		 *            the isLimitedOffer to set
		 */
		public final void setLimitedOffer(boolean isLimitedOffer) {
			this.isLimitedOffer = isLimitedOffer;
		}

		/**
		 * @param isBestOffer
		 *            the isBestOffer to set
		 */
		public final void setBestOffer(boolean isBestOffer) {
			this.isBestOffer = isBestOffer;
		}

		/**
		 * @param isMostPopular
		 *            the isMostPopular to set
		 */
		public final void setMostPopular(boolean isMostPopular) {
			this.isMostPopular = isMostPopular;
		}

		/**
		 * @param isAdditionalPayment
		 *            the isAdditionalPayment to set
		 */
		public final void setAdditionalPayment(boolean isAdditionalPayment) {
			this.isAdditionalPayment = isAdditionalPayment;
		}

		/**
		 * @param timeLeft
		 *            the timeLeft to set
		 */
		public final void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		/**
		 * @param withBonusResources
		 *            the withBonusResources to set
		 */
		public final void setWithBonusResources(boolean withBonusResources) {
			this.withBonusResources = withBonusResources;
		}

		/**
		 * @return the withBonusResources
		 */
		public final boolean withBonusResources() {
			// Getter named without the is prefix, unlike the other boolean accessors.
			return withBonusResources;
		}

		/**
		 * @param scratchedDisplayPrice
		 *            the scratchedDisplayPrice to set
		 */
		public final void setScratchedDisplayPrice(String scratchedDisplayPrice) {
			this.scratchedDisplayPrice = scratchedDisplayPrice;
		}

		/**
		 * @return the scratchedDisplayPrice
		 */
		public final String getScratchedDisplayPrice() {
			return scratchedDisplayPrice;
		}

		/**
		 * @param price
		 *            the price to set
		 */
		public final void setPrice(String price) {
			this.price = price;
		}

		/**
		 * @param name
		 *            the name to set
		 */
		public final void setName(String name) {
			this.name = name;
		}

		/**
		 * @param noBonusMessage
		 *            the noBonusMessage to set
		 */
		public final void setNoBonusMessage(String noBonusMessage) {
			this.noBonusMessage = noBonusMessage;
		}

		/**
		 * @param chestAmountMod
		 *            the chestAmountMod to set
		 */
		public final void setChestAmountMod(int chestAmountMod) {
			this.chestAmountMod = chestAmountMod;
		}

		/**
		 * @param chestHourMod
		 *            the chestHourMod to set
		 */
		public final void setChestHourMod(String chestHourMod) {
			this.chestHourMod = chestHourMod;
		}

		/**
		 * @param infoPrefix
		 *            the infoPrefix to set
		 */
		public final void setInfoPrefix(String infoPrefix) {
			this.infoPrefix = infoPrefix;
		}

		/**
		 * @param infoSuffix
		 *            the infoSuffix to set
		 */
		public final void setInfoSuffix(String infoSuffix) {
			this.infoSuffix = infoSuffix;
		}

		/**
		 * @param diamondsRegular
		 *            the diamondsRegular to set
		 */
		public final void setDiamondsRegular(int diamondsRegular) {
			this.diamondsRegular = diamondsRegular;
		}

		/**
		 * @param realPrice
		 *            the realPrice to set
		 */
		public final void setRealPrice(PremiumMainAsyncService.RealPrice realPrice) {
			this.realPrice = realPrice;
		}

		/**
		 * @param colonyBonus
		 *            the colonyBonus to set
		 */
		public final void setColonyBonus(int colonyBonus) {
			this.colonyBonus = colonyBonus;
		}

		/**
		 * @param resources
		 *            the resources to set
		 */
		public final void setResources(Resources resources) {
			this.resources = resources;
		}

		/**
		 * @param displayPrice
		 *            the displayPrice to set
		 */
		public final void setDisplayPrice(String displayPrice) {
			this.displayPrice = displayPrice;
		}

		/**
		 * @param diamonds
		 *            the diamonds to set
		 */
		public final void setDiamonds(int diamonds) {
			this.diamonds = diamonds;
		}

		/**
		 * @return the timeLeft
		 */
		public final int getTimeLeft() {
			// Returns 0 when never set.
			return timeLeft;
		}

		private String strikePrice;

		public String getStrikePrice() {
			return strikePrice;
		}

		public void setStrikePrice(String strikePrice) {
			this.strikePrice = strikePrice;
		}

		private String oldPrice;

		public String getOldPrice() {
			return oldPrice;
		}

		public void setOldPrice(String oldPrice) {
			this.oldPrice = oldPrice;
		}

		public String getName() {
			return name;
		}

		public int diamondsBonus;

		public void setDiamondsBonus(int diamondsBonus) {
			this.diamondsBonus = diamondsBonus;
		}

		public int getDiamondsBonus() {
			return diamondsBonus;
		}

		private String bonusImage;

		public void setBonusImage(String bonusImage) {
			this.bonusImage = bonusImage;
		}

		public String getBonusImage() {
			return bonusImage;
		}

		public String actionUrl;

		public void setActionUrl(String actionUrl) {
			this.actionUrl = actionUrl;
		}

		public String getActionUrl() {
			return actionUrl;
		}

		public int progressiveBonusPercent;
	}

	/**
	 * The webshop data class.
	 */
	public static class WebshopData implements Serializable {

		/**
		 * Title and url are stored as text, with no validation or parsing here.
		 */
		private String title;
		private String url;
		/**
		 * A boxed Boolean, so it can be null. Using isActive() directly in a condition then throws
		 * NullPointerException on unboxing.
		 */
		private Boolean isActive;

		/**
		 * @return the isActive
		 */
		public final Boolean isActive() {
			// Returns null when the flag was never set. Boolean.TRUE.equals(isActive()) treats
			// that case as false.
			return isActive;
		}

		/**
		 * @return the title
		 */
		public final String getTitle() {
			return title;
		}

		/**
		 * @return the url
		 */
		public final String getUrl() {
			return url;
		}

		/**
		 * @param isActive
		 *            the isActive to set
		 */
		public final void setActive(Boolean isActive) {
			this.isActive = isActive;
		}

		/**
		 * @param title
		 *            the title to set
		 */
		public final void setTitle(String title) {
			this.title = title;
		}

		/**
		 * @param url
		 *            the url to set
		 */
		public final void setUrl(String url) {
			this.url = url;
		}

		public Boolean getIsActive() {
			return isActive;
		}
	}

	/**
	 * Null until set. getOperatorsList returns this array itself, not a copy.
	 */
	private ActelOperator[] operatorsList;
	/**
	 * Uses the type nested in PremiumHomeEntity, so both entities share one promotion structure.
	 */
	private PremiumHomeEntity.PromotionBonusData promotionBonusData;
	/**
	 * Null until set. The order of packages is the order of the array passed to setPackages.
	 */
	public PackagesItem[] packages;
	private WebshopData webshop;
	private int paymentProvider;
	/**
	 * Held as a String exactly as received, with no parsing.
	 */
	private String colonyBonus;

	/**
	 * @return the colonyBonus
	 */
	public final String getColonyBonus() {
		return colonyBonus;
	}

	/**
	 * @return the operatorsList
	 */
	public final ActelOperator[] getOperatorsList() {
		return operatorsList;
	}

	/**
	 * @return the packages
	 */
	public final PackagesItem[] getPackages() {
		// Returns the stored array, so callers that sort it or replace elements change this
		// entity's own packages.
		return packages;
	}

	/**
	 * @return the promotionBonusData
	 */
	public final PremiumHomeEntity.PromotionBonusData getPromotionBonusData() {
		return promotionBonusData;
	}

	/**
	 * @return the webshop
	 */
	public final WebshopData getWebshop() {
		return webshop;
	}

	/**
	 * @param colonyBonus
	 *            the colonyBonus to set
	 */
	public final void setColonyBonus(String colonyBonus) {
		this.colonyBonus = colonyBonus;
	}

	/**
	 * @param actels
	 *            the actels to set
	 */
	public final void setOperatorsList(ActelOperator[] actels) {
		// The parameter name differs from the field, and the array is stored as given.
		this.operatorsList = actels;
	}

	/**
	 * @param packages
	 *            the packages to set
	 */
	public final void setPackages(PackagesItem[] packages) {
		this.packages = packages;
	}

	/**
	 * @param paymentProvider
	 *            the paymentProvider to set
	 */
	public final void setPaymentProvider(int paymentProvider) {
		this.paymentProvider = paymentProvider;
	}

	/**
	 * @param promotionBonusData
	 *            the promotionBonusData to set
	 */
	public final void setPromotionBonusData(
			PremiumHomeEntity.PromotionBonusData promotionBonusData) {
		this.promotionBonusData = promotionBonusData;
	}

	/**
	 * @param webshop
	 *            the webshop to set
	 */
	public final void setWebshop(WebshopData webshop) {
		this.webshop = webshop;
	}

	private WebshopData webshopData;

	public WebshopData getWebshopData() {
		return webshopData;
	}

	public void setWebshopData(WebshopData webshopData) {
		this.webshopData = webshopData;
	}

	private ActelOperator[] operatorList;

	public ActelOperator[] getOperatorList() {
		return operatorList;
	}

	public void setOperatorList(ActelOperator[] operatorList) {
		this.operatorList = operatorList;
	}
}
