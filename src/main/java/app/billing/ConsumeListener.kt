/*
 * Reacts to the outcome of consuming one purchase: it either hands completion work to the main
 * thread or reports the failure to the caller's listener.
 */
package app.billing

import billing5.BillingService
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase

class ConsumeListener(
    val manager: BillingManager,
    val callback: BillingService.QueryListener?,
    val purchase: Purchase
) : ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        if (billingResult.a == 0) {
            // Kind 0 makes PurchaseCompleteTask read its arguments as listener, manager and
            // purchase, in that order.
            manager.runOnMainThread(PurchaseCompleteTask(callback, manager, 0, purchase))
        } else {
            // No failure is reported when callback is null.
            callback?.onConsumeFailed(billingResult.c)
        }
    }
}
