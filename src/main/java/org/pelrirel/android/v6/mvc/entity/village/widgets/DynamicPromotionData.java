/*
 * Holds the data for a promotion widget in the village: a screen image, an intention id, a product
 * SKU and a payment package, set through public fields or setters with no validation.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class DynamicPromotionData extends VillageWidget {
    private static final long serialVersionUID = 6662253173394073279L;
    public String imageScreen;
    public String intentionId;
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
}
