/*
 * Carries special-offer data as plain serializable objects: the outer entity holds two offer
 * arrays and promotion text, OffersItem describes one offer, and nested types describe its short
 * and full rewards. Values reach the objects through public fields or setters and are read back
 * through getters, with no checks or conversions except in getColorDark, which derives a hex color
 * from colorType. OffersRewardItem extends OffersItemFullRewards, so a full-rewards array can hold
 * both the plain type/value pair and the richer item form.
 */
package org.pelrirel.android.v6.mvc.entity.village.specialOffers;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SpecialOffersEntity extends BaseEntity {

    private static final long serialVersionUID = -8734632955745352449L;

    /**
     * Public and without a setter here, so it is filled by direct assignment; getOffers returns
     * this same array, and nothing copies it to or from specialOffers.
     */
    public OffersItem[] offers;

    public static class OffersItem implements Serializable {

        private static final long serialVersionUID = 9129391185513797603L;

        public String title;
        public String imageUrl;
        public int timeLeft;
        public OffersItemFullRewards[] fullRewards;
        public OffersItemShortRewards[] shortRewards;
        /**
         * No setter writes this; getColorDark assigns it, and the value it stores persists between
         * calls.
         */
        private String colorDark;
        public String colorLight;
        public int colorType;
        public int diamonds;
        public int diamondsBonus;
        public int totalDiamondsValue;
        public String displayPrice;
        public String displayFullPrice;
        public String id;
        public String idFullPrice;
        public int paymentProvider;
        public String intention;
        public String intentionId;

        /**
         * Acts as both getter and setter: colorType 1 to 4 stores one fixed hex string and returns
         * it, so colorType 2 stores and returns "#32a308". Any other colorType matches no case and
         * returns the stored value unchanged, so a call with colorType 1 followed by a change to 7
         * still returns "#0c5d9b" on the next call; with no earlier match it returns null unless a
         * value was stored some other way.
         */
        public String getColorDark() {
            switch (colorType) {
                case 1:
                    colorDark = "#0c5d9b";
                    break;
                case 2:
                    colorDark = "#32a308";
                    break;
                case 3:
                    colorDark = "#ecc931";
                    break;
                case 4:
                    colorDark = "#c20900";
                    break;
            }
            return colorDark;
        }

    	public void setId(String id) {
    		this.id = id;
    	}

    	public void setIntention(String intention) {
    		this.intention = intention;
    	}

    	public void setIntentionId(String intentionId) {
    		this.intentionId = intentionId;
    	}

    	public void setIdFullPrice(String idFullPrice) {
    		this.idFullPrice = idFullPrice;
    	}

    	public void setPaymentProvider(int paymentProvider) {
    		this.paymentProvider = paymentProvider;
    	}

    	public void setDiamonds(int diamonds) {
    		this.diamonds = diamonds;
    	}

    	public void setDiamondsBonus(int diamondsBonus) {
    		this.diamondsBonus = diamondsBonus;
    	}

    	public void setTotalDiamondsValue(int totalDiamondsValue) {
    		this.totalDiamondsValue = totalDiamondsValue;
    	}

    	public void setTimeLeft(int timeLeft) {
    		this.timeLeft = timeLeft;
    	}

    	/**
    	 * Separate from imageUrl; neither setter writes the other.
    	 */
    	private String image;

    	public String getImage() {
    		return image;
    	}

    	public void setImage(String image) {
    		this.image = image;
    	}

    	public void setTitle(String title) {
    		this.title = title;
    	}

    	public void setColorType(int colorType) {
    		this.colorType = colorType;
    	}

    	private int multiplier;

    	public int getMultiplier() {
    		return multiplier;
    	}

    	public void setMultiplier(int multiplier) {
    		this.multiplier = multiplier;
    	}

    	public void setFullRewards(OffersItemFullRewards[] fullRewards) {
    		this.fullRewards = fullRewards;
    	}

    	public int getDiamonds() {
    		return diamonds;
    	}

    	public int getDiamondsBonus() {
    		return diamondsBonus;
    	}

    	public String getImageUrl() {
    		return imageUrl;
    	}

    	public String getIntentionId() {
    		return intentionId;
    	}

    	public void setShortRewards(OffersItemShortRewards[] shortRewards) {
    		this.shortRewards = shortRewards;
    	}

    	/**
    	 * Separate from timeLeft: setTimeLeft and setRemainingTime write different fields and
    	 * nothing keeps them in step.
    	 */
    	private int remainingTime;

    	public void setRemainingTime(int remainingTime) {
    		this.remainingTime = remainingTime;
    	}

    	public int getRemainingTime() {
    		return remainingTime;
    	}

    	public String getId() {
    		return id;
    	}

    	public String getIdFullPrice() {
    		return idFullPrice;
    	}

    	public String getDisplayPrice() {
    		return displayPrice;
    	}

    	public String getDisplayFullPrice() {
    		return displayFullPrice;
    	}

    	public int getTotalDiamondsValue() {
    		return totalDiamondsValue;
    	}

    	public int getColorType() {
    		return colorType;
    	}

    	public OffersItemFullRewards[] getFullRewards() {
    		return fullRewards;
    	}
    }

    public static class OffersItemShortRewards implements Serializable {

        private static final long serialVersionUID = -7883208142368221909L;

        public String text;

        public String imageUrl;

    	/**
    	 * Separate from the public imageUrl; only setImage writes it.
    	 */
    	private String image;

    	public String getImage() {
    		return image;
    	}

    	public void setImage(String image) {
    		this.image = image;
    	}

    	public void setText(String text) {
    		this.text = text;
    	}
    }

    /**
     * Inherits type and value through final accessors it cannot override, and adds display fields;
     * being a subtype, its instances fit in OffersItem.fullRewards.
     */
    public static class OffersRewardItem extends OffersItemFullRewards {

        private static final long serialVersionUID = 7554181932054235415L;

        public int itemCount;

        /**
         * Public here, unlike the private image fields of OffersItem and OffersItemShortRewards.
         */
        public String image;

        public String description;

        public String name;

        public String quantityVisual;

    	public void setItemCount(int itemCount) {
    		this.itemCount = itemCount;
    	}

    	public void setName(String name) {
    		this.name = name;
    	}

    	public void setImage(String image) {
    		this.image = image;
    	}

    	public void setDescription(String description) {
    		this.description = description;
    	}

    	public void setQuantityVisual(String quantityVisual) {
    		this.quantityVisual = quantityVisual;
    	}
    }

    public static class OffersItemFullRewards implements Serializable {

        private static final long serialVersionUID = 2716218361850330691L;

        /**
         * Protected, so OffersRewardItem can read it directly as well as through the final
         * accessors.
         */
        protected String type;

        protected String value;

        public final String getType() {
            return type;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final String getValue() {
            return value;
        }

        public final void setValue(String value) {
            this.value = value;
        }
    }

	/**
	 * Independent of the public offers array; getSpecialOffers and getOffers can return different
	 * arrays, and either may be null if never assigned.
	 */
	private OffersItem[] specialOffers;

	public OffersItem[] getSpecialOffers() {
		return specialOffers;
	}

	public void setSpecialOffers(OffersItem[] specialOffers) {
		this.specialOffers = specialOffers;
	}

	private String promotionTitle;

	public String getPromotionTitle() {
		return promotionTitle;
	}

	public void setPromotionTitle(String promotionTitle) {
		this.promotionTitle = promotionTitle;
	}

	private String promotionDescription;

	public String getPromotionDescription() {
		return promotionDescription;
	}

	public void setPromotionDescription(String promotionDescription) {
		this.promotionDescription = promotionDescription;
	}

	public OffersItem[] getOffers() {
		return offers;
	}
}
