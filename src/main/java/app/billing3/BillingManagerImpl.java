/*
 * Final subclass of GoogleBillingManager that passes its three constructor arguments unchanged to
 * the superclass constructor.
 */
package app.billing3;

import com.android.vending.billing.GoogleBillingManager;

public final class BillingManagerImpl extends GoogleBillingManager
{
    public BillingManagerImpl(int billingBridge, String apiKey, String googleClientId)
    {
        super(billingBridge, apiKey, googleClientId);
    }
}
