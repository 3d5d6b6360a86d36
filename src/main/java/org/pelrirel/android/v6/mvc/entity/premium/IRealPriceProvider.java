/*
 * Declares a serializable interface through which implementers accept a RealPrice value from
 * PremiumMainAsyncService.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;

public interface IRealPriceProvider extends Serializable {
	void setRealPrice(PremiumMainAsyncService.RealPrice realPrice);
}
