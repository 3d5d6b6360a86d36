/*
 * Carries the data for one promotion widget: the screen image, intention id, store product SKU and
 * payment package. It also holds the store price, which arrives later through the
 * IRealPriceProvider setter.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.premium.IRealPriceProvider;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class DynamicPromotionData extends VillageWidget implements IRealPriceProvider {
    private static final long serialVersionUID = 6662253173394073279L;
    public String imageScreen;
    public String intentionId;
    /**
     * There is no setter for this field, so it is filled through the public field and read back
     * through getProductId.
     */
    public String productSku;

	public void setImageScreen(String imageScreen) {
		this.imageScreen = imageScreen;
	}

	private String paymentPackage;

	public String getPaymentPackage() {
		return paymentPackage;
	}

	public void setPaymentPackage(String paymentPackage) {
		this.paymentPackage = paymentPackage;
	}

	public void setIntentionId(String intentionId) {
		this.intentionId = intentionId;
	}

	/** The store price of the product, set once the store answered. */
	private PremiumMainAsyncService.RealPrice realPrice;

	/**
	 * Replaces any earlier price, and getRealPrice returns null until this has been called.
	 */
	@Override
	public void setRealPrice(PremiumMainAsyncService.RealPrice realPrice) {
		this.realPrice = realPrice;
	}

	public PremiumMainAsyncService.RealPrice getRealPrice() {
		return realPrice;
	}

	/** The store product (the server's "productSku"). */
	public String getProductId() {
		return productSku;
	}

	public String getIntentionId() {
		return intentionId;
	}
}
