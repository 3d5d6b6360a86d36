/*
 * Gives the library billing manager a public constructor that passes its three arguments to the
 * superclass unchanged.
 */
package billing3;

import com.android.vending.billing.GoogleBillingManager;

public final class SimpleBillingManager extends GoogleBillingManager {
	public SimpleBillingManager(int billingType, String apiVersion,
			String billingUrl) {
		super(billingType, apiVersion, billingUrl);
	}

}
