/*
 * Holds the first offer shown in the tutorial: store package id, diamonds, four resource amounts,
 * items, texts, image and expiry time, plus the store price once it is known. Several getters
 * expose fields under other names: getSku returns packageId, getTimeLeft returns expirationTime,
 * getDeveloperPayload returns intention and getImageUrl returns image. realPrice is filled on its
 * own through setRealPrice, so getRealPrice returns null until that call.
 */
package org.pelrirel.android.v6.mvc.entity.specialOffers;

import java.util.List;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Server answer with the tutorial first offer data.
 */
public class TutorialFirstOfferEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String packageId;
	private int diamonds;
	private String intentionId;
	private String intention;
	/**
	 * The List is stored and returned by reference, so changes made through getItems change this
	 * entity.
	 */
	private List<ImperialItem> items;
	private String title;
	private String description;
	private String image;
	/**
	 * A fixed number from when the entity was filled, not a countdown; the reader must subtract
	 * elapsed time, since nothing here tracks it.
	 */
	private int expirationTime;
	/**
	 * wood, iron, stone and gold are separate ints with no check for negatives and no combined
	 * total.
	 */
	private int wood;
	private int iron;
	private int stone;
	private int gold;
	private PremiumMainAsyncService.RealPrice realPrice;

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}

	public void setIntentionId(String intentionId) {
		this.intentionId = intentionId;
	}

	public void setIntention(String intention) {
		this.intention = intention;
	}

	public void setItems(List<ImperialItem> items) {
		this.items = items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setExpirationTime(int expirationTime) {
		this.expirationTime = expirationTime;
	}

	public void setWood(int wood) {
		this.wood = wood;
	}

	public void setIron(int iron) {
		this.iron = iron;
	}

	public void setStone(int stone) {
		this.stone = stone;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setRealPrice(PremiumMainAsyncService.RealPrice realPrice) {
		this.realPrice = realPrice;
	}

	public String getImageUrl() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getGold() {
		return gold;
	}

	public int getWood() {
		return wood;
	}

	public int getIron() {
		return iron;
	}

	public int getStone() {
		return stone;
	}

	public List<ImperialItem> getItems() {
		return items;
	}

	public int getDiamonds() {
		return diamonds;
	}

	/** The store product of the offer (its package id). */
	public String getSku() {
		return packageId;
	}

	/** Seconds until the offer expires. */
	public int getTimeLeft() {
		return expirationTime;
	}

	/**
	 * The intention id is read under its own name here, while intention goes out through
	 * getDeveloperPayload.
	 */
	public String getIntentionId() {
		return intentionId;
	}

	/** The intention, handed to the store purchase as its developer payload. */
	public String getDeveloperPayload() {
		return intention;
	}

	/** The store price of the offer's product, set once the store answered. */
	public PremiumMainAsyncService.RealPrice getRealPrice() {
		return realPrice;
	}
}
