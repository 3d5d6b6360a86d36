/*
 * Holds the tutorial's first offer with the same package, intention, item and text fields as a
 * special offer, plus wood, iron, stone and gold amounts and a RealPrice object. All fields are
 * private and are set only through setters in this class.
 */
package org.pelrirel.android.v6.mvc.entity.specialOffers;

import java.io.Serializable;
import java.util.List;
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
	private List<ImperialItem> items;
	private String title;
	private String description;
	private String image;
	/**
	 * No unit is stated for expirationTime and nothing checks it. It is stored exactly as set.
	 */
	private int expirationTime;
	private int wood;
	private int iron;
	private int stone;
	private int gold;
	/**
	 * RealPrice declares only its serialVersionUID, so an instance carries no data beyond being
	 * present or null.
	 */
	private RealPrice realPrice;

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

	public void setRealPrice(RealPrice realPrice) {
		this.realPrice = realPrice;
	}

	/**
	 * One real price of the server data.
	 */
	public static class RealPrice implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
