package org.pelrirel.android.v6.mvc.entity.lorrovio;

import java.io.Serializable;
import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Server answer with the lorro vio data.
 */
public class LorroVioEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String packageId;
	private int diamonds;
	private String intentionId;
	private String intention;
	private ArrayList<ImperialItem> items;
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

	public void setItems(ArrayList<ImperialItem> items) {
		this.items = items;
	}

	public ArrayList<ImperialItem> getItems() {
		return items;
	}

	public int getDiamonds() {
		return diamonds;
	}

	/** The store product of the promo (its package id). */
	public String getSku() {
		return packageId;
	}

	/** The id of the purchase intention, sent with the intention. */
	public String getProductId() {
		return intentionId;
	}

	/** The intention, handed to the store purchase as its developer payload. */
	public String getRequestId() {
		return intention;
	}

	/** The store price of the promo's product, set once the store answered. */
	public PremiumMainAsyncService.RealPrice getRealPrice() {
		return realPrice;
	}

	public void setRealPrice(PremiumMainAsyncService.RealPrice realPrice) {
		this.realPrice = realPrice;
	}

	/**
	 * One primitive of the server data.
	 */
	public static class primitive implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
