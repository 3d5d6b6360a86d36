/*
 * Maps a numeric payment-provider id to a new billing service instance, returning a fresh object
 * on every call so the caller owns its setup and disposal.
 */
package org.pelrirel.android.v6.billing;

import com.android.vending.billing.GoogleBillingManager;

import billing5.BillingService;

import org.pelrirel.android.v6.billing.amazon.AmazonBillingManager;
import org.pelrirel.android.v6.billing.cafebazaar.CafeBazaarBillingManager;
import org.pelrirel.android.v6.billing.joygame.JoyGameBillingManager;
import org.pelrirel.android.v6.billing.kingdoms.KingdomsBillingManager;
import org.pelrirel.android.v6.billing.mobisystems.MobiSystemsBillingManager;
import org.pelrirel.android.v6.billing.viber.ViberBillingManager;
import org.pelrirel.android.v6.billing.xiaomi.XiaomiBillingManager;

public final class BillingManagerFactory {

	public static BillingService create(int paymentProviderId) {
		// Ids 4, 5, 7, 9, 10, 11, 13 and 99 each select their own manager; any other id, such as 6
		// or 0, falls through to the Google manager, so no id yields null.
		switch (paymentProviderId) {
			case 4:
				return new GoogleBillingManager();
			case 5:
				return new AmazonBillingManager();
			case 7:
				return new ViberBillingManager();
			case 9:
				return new CafeBazaarBillingManager();
			case 10:
				return new JoyGameBillingManager();
			case 11:
				return new MobiSystemsBillingManager();
			case 13:
				return new KingdomsBillingManager();
			case 99:
				return new XiaomiBillingManager();
			default:
				return new GoogleBillingManager();
		}
	}
}
