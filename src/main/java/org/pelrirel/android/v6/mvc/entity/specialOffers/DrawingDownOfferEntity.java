package org.pelrirel.android.v6.mvc.entity.specialOffers;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;

/**
 * Server answer with the drawing-down offer: what the pack gives (diamonds, timed diamonds,
 * premium, the alliance subscription, chests and items), its diamond price and the player's
 * diamonds. A part the answer lacks is null.
 */
public class DrawingDownOfferEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private final Diamonds diamonds;
	private final TournamentProgressEntity.Diamond timedDiamond;
	private final Premium premium;
	private final Premium subscription;
	private final InventoryChestTabEntity.Chest[] chests;
	private final ImperialItem[] items;
	private final String itemsTitle;
	private final long diamondPrice;
	private final long availableDiamonds;
	private final String title;
	private final String description;

	public DrawingDownOfferEntity(Diamonds diamonds, TournamentProgressEntity.Diamond timedDiamond, Premium premium,
			Premium subscription, InventoryChestTabEntity.Chest[] chests, ImperialItem[] items, String itemsTitle,
			long diamondPrice, long availableDiamonds, String title, String description) {
		this.diamonds = diamonds;
		this.timedDiamond = timedDiamond;
		this.premium = premium;
		this.subscription = subscription;
		this.chests = chests;
		this.items = items;
		this.itemsTitle = itemsTitle;
		this.diamondPrice = diamondPrice;
		this.availableDiamonds = availableDiamonds;
		this.title = title;
		this.description = description;
	}

	public Diamonds getDiamonds() {
		return diamonds;
	}

	/**
	 * The diamonds that expire after a time.
	 */
	public TournamentProgressEntity.Diamond getExpiringDiamonds() {
		return timedDiamond;
	}

	public Premium getPremium() {
		return premium;
	}

	/**
	 * The alliance (lorle zo) subscription the pack gives.
	 */
	public Premium getLorleZo() {
		return subscription;
	}

	public InventoryChestTabEntity.Chest[] getChests() {
		return chests;
	}

	public ImperialItem[] getItems() {
		return items;
	}

	public String getItemsTitle() {
		return itemsTitle;
	}

	/**
	 * The pack's price in diamonds.
	 */
	public long getPrice() {
		return diamondPrice;
	}

	/**
	 * The player's diamonds.
	 */
	public long getUserDiamonds() {
		return availableDiamonds;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
