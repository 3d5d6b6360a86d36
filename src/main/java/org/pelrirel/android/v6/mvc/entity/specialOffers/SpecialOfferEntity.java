package org.pelrirel.android.v6.mvc.entity.specialOffers;

import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Server answer with the special offer data.
 */
public class SpecialOfferEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String packageId;
	private int diamonds;
	private String intentionId;
	private String intention;
	private ArrayList<ImperialItem> items;
	private String title;
	private String description;
	private String image;
	private int expirationTime;
	private int bonusPercent;
	private String originalPackageId;
	private String promoTitle;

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

	public void setItems(ArrayList<ImperialItem> items) {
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

	public void setBonusPercent(int bonusPercent) {
		this.bonusPercent = bonusPercent;
	}

	public void setOriginalPackageId(String originalPackageId) {
		this.originalPackageId = originalPackageId;
	}

	public void setPromoTitle(String promoTitle) {
		this.promoTitle = promoTitle;
	}

	/** The store price of the offer's product, set once the store answered. */
	private PremiumMainAsyncService.RealPrice realPrice;

	/** The store product of the offer (its package id). */
	public String getProductId() {
		return packageId;
	}

	/** The product whose price is shown struck through (the original package id); may be null. */
	public String getOldProductId() {
		return originalPackageId;
	}

	public PremiumMainAsyncService.RealPrice getRealPrice() {
		return realPrice;
	}

	public void setRealPrice(PremiumMainAsyncService.RealPrice realPrice) {
		this.realPrice = realPrice;
	}

	/** The store product of the offer. */
	public String getPackageId() {
		return packageId;
	}

	/** The product whose price is shown struck through; may be null or empty. */
	public String getOldPricePackageId() {
		return originalPackageId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getBonusPercent() {
		return bonusPercent;
	}

	/** The title shown in place of the bonus percent. */
	public String getBonusTitle() {
		return promoTitle;
	}

	public ArrayList<ImperialItem> getItems() {
		return items;
	}

	/** The diamonds the offer gives. */
	public int getDiamondsAmount() {
		return diamonds;
	}

	/** Seconds until the offer expires. */
	public int getDiamondsTimeLeft() {
		return expirationTime;
	}

	/** Seconds until the offer expires. */
	public int getRemainingTime() {
		return expirationTime;
	}

	/** The id under which the purchase intention is reported. */
	public String getOfferId() {
		return intentionId;
	}

	/** The id under which the purchase intention is reported. */
	public String getSku() {
		return intentionId;
	}

	/** The intention, handed to the store purchase as its developer payload. */
	public String getPaymentSystem() {
		return intention;
	}

	/** The intention, handed to the store purchase as its developer payload. */
	public String getType() {
		return intention;
	}
}
