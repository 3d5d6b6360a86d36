/*
 * Reacts to a consume result for one purchase. When the result's a field is 0 it schedules a
 * PurchaseSuccessTask on the main thread; otherwise it does nothing and tells no listener of the
 * failure.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase

class ConsumeResultListener(
    val manager: BillingManager,
    val purchase: Purchase
) :
    ConsumeResponseListener {

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        if (billingResult.a == 0) {
            manager.runOnMainThread(PurchaseSuccessTask(0, manager, purchase))
        }
    }

}
