/*
 * Declares the premium and billing server calls as annotated interface methods. Each
 * @ServiceMethod gives the call's code and each @Param the name its argument is sent under.
 * PurchaseIntentionController obtains an implementation through AsyncServiceFactory. Several
 * methods share a code and differ only in their parameter names, such as 1124 for both intention
 * forms and 1136 for phone number and pincode.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import billing5.Purchasable;

import org.pelrirel.android.v6.billing.google.GooglePlayBillingPurchaseOrder;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;
import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PremiumMainAsyncService extends AsyncService {

	/**
	 * Sends the intention under "intention", while sendIntentionId below uses the same code with
	 * "intentionId".
	 */
	@ServiceMethod("1124")
	BaseEntity sendIntention(@Param("intention") String gold,
			@Param("isLimitedOffer") boolean isLimitedOffer,
			@Param("realPrice") RealPrice realPrice);

	@ServiceMethod("1124")
	BaseEntity sendIntentionId(@Param("intentionId") String intentionId,
			@Param("isLimitedOffer") boolean isLimitedOffer,
			@Param("realPrice") RealPrice realPrice);

	/**
	 * Both purchase methods use code 1125; this one accepts any Purchasable, the next only a
	 * Google Play order.
	 */
	@ServiceMethod("1125")
	BillingStatusEntity sendPurchase(
			@Param("paymentProvider") int paymentProvider,
			@Param("purchaseOrder") Purchasable purchaseOrder);

	@ServiceMethod("1125")
	BillingStatusEntity sendPurchaseWithIntention(
			@Param("paymentProvider") int paymentProvider, @Param("purchaseOrder") GooglePlayBillingPurchaseOrder purchaseOrder);

	@ServiceMethod("1135")
	SendToActelStatusEntity sendOperator(
			@Param("country") String country, @Param("operatorId") int operatorId);

	/**
	 * The value goes out under the "msisdn" name even though the Java parameter is called country.
	 */
	@ServiceMethod("1136")
	SendToActelStatusEntity sendPhoneNumber(
			@Param("msisdn") String country, @Param("intentionId") String intentionId, @Param("intention") String intention);
	@ServiceMethod("1136")
	SendToActelStatusEntity sendPincode(
			@Param("pincode") String country, @Param("intentionId") String intentionId, @Param("intention") String intention);
	
	/**
	 * Serializable currency and amount pair, passed as the "realPrice" parameter of the 1124
	 * calls.
	 */
	class RealPrice implements Serializable {
		private String currency;
		private double value;

		public final String getCurrency() {
			return currency;
		}

		public final double getValue() {
			return value;
		}

		public final void setCurrency(String currency) {
			this.currency = currency;
		}

		public final void setValue(double value) {
			this.value = value;
		}
	}

	/**
	 * This overload differs from the three-argument sendIntention by arity and uses code 4709 with
	 * a "packId" name.
	 */
	@ServiceMethod("4709")
	BaseEntity sendIntention(@Param("packId") String packId, @Param("isLimitedOffer") boolean isLimitedOffer);
}
