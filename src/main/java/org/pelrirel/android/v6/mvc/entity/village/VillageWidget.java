/*
 * Base class for village screen widgets. Each widget stores its kind from the Type enum, an image
 * URL, a remaining time and whether a timer is shown.
 */
package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

public abstract class VillageWidget implements Serializable {

	protected Type widgetType;
	/**
	 * Both setImageUrl and setImage write this field, so whichever of the two is called last
	 * decides its value.
	 */
	protected String imageUrl;
	protected long timeLeft;
	protected boolean hasTimer;

	public enum Type {WORLD_BOSS, HOLIDAY_EVENT, PURCHASE_PROMOTION, SPECIAL_START_OFFER, DYNAMIC_OFFER, SPECIAL_START_OFFER_NEW,
		CHRISTMAS_GIFT, PROMO_BONUSES, TOURNAMENT, ALLIANCE_PREMIUM_REWARDS, DIAMOND_DISCOUNT_PROMO,
		BUILDINGS_DIAMOND_DISCOUNT_PROMO, TEMPLE_DIAMOND_DISCOUNT_PROMO, RESEARCHES_DIAMOND_DISCOUNT_PROMO,
		GACHA_DIAMOND_DISCOUNT_PROMO, TRAININGS_DIAMOND_DISCOUNT_PROMO}

	public final Type getWidgetType() {
		return widgetType;
	}

	public final void setWidgetType(Type widgetType) {
		this.widgetType = widgetType;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String image) {
		this.imageUrl = image;
	}

	/**
	 * The village parser's name for setImageUrl: the widget image sent as "image".
	 */
	public final void setImage(String image) {
		this.imageUrl = image;
	}

	public final long getTimeLeft() {
		return timeLeft;
	}

	public final void setTimeLeft(long timeLeft) {
		this.timeLeft = timeLeft;
	}

	/**
	 * Unlike the other accessors this one is not final, so subclasses may override it; the base
	 * version returns the stored flag.
	 */
	public boolean hasTimer() {
		return hasTimer;
	}

	public final void setHasTimer(boolean hasTimer) {
		this.hasTimer = hasTimer;
	}
}
