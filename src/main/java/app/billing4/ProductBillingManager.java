/*
 * Final subclass of GoogleBillingManager that forwards realm id, user name and login token
 * unchanged.
 */
package app.billing4;

import com.android.vending.billing.GoogleBillingManager;

public final class ProductBillingManager extends GoogleBillingManager {

    public ProductBillingManager(int realmId, String userName, String loginToken) {
        super(realmId, userName, loginToken);
    }
}
