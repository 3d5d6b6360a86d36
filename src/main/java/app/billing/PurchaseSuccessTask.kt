/*
 * A Runnable whose fields come in the order kind, manager, purchase. For kind 0 it reports a
 * consumed purchase to the premium async service, then notifies the purchase listener registered
 * for one of its products. Unlike PurchaseCompleteTask it has no query listener to tell that
 * consumption finished. Any other kind passes its fields as a String and a LoginButton to
 * LoginButton.c.
 */
package app.billing

import com.android.billingclient.api.AccountIdentifiers
import com.android.billingclient.api.Purchase
import com.facebook.login.widget.LoginButton
import billing5.BillingService
import org.pelrirel.android.v6.billing.google.GooglePlayBillingPurchase
import org.pelrirel.android.v6.billing.google.GooglePlayBillingPurchaseOrder
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory

class PurchaseSuccessTask(
    val kind: Int,
    val first: Any?,
    val second: Any?
) :
    Runnable {

    override fun run() {
        if (kind == 0) {
            val manager = first as BillingManager
            val purchase = second as Purchase
            val service = AsyncServiceFactory.createAsyncService(PremiumMainAsyncService::class.java, null)
            val apiVersion = manager.apiVersion
            val accountIdentifiers =
                if (purchase.c.optString("obfuscatedAccountId") != null || purchase.c.optString("obfuscatedProfileId") != null)
                    AccountIdentifiers(purchase.c.optString("obfuscatedAccountId")) else null
            // The order pairs accountIdentifiers.a with the purchase's original JSON and
            // signature, sent under the manager's apiVersion.
            service.sendPurchaseWithIntention(
                apiVersion,
                GooglePlayBillingPurchaseOrder(
                    accountIdentifiers?.a,
                    GooglePlayBillingPurchase(purchase.originalJson, purchase.signature)
                )
            )

            var sub: String? = null
            var listener: BillingService.PurchaseListener? = null

            // Each sku is compared against every key of the shared listenerMap, and the last match
            // wins. With no match, listener stays null and neither call below happens.
            purchase.products.forEach { sku ->
                BillingManager.listenerMap.keys.forEach {
                    if (sku == it) {
                        listener = BillingManager.listenerMap[sku]
                        sub = sku
                    }
                }
            }

            // Details come from productDetailsCache, which ProductDetailsListener fills; without
            // them only onPurchaseDone runs.
            val details = BillingManager.productDetailsCache[sub]
            details?.let { listener?.onPurchaseSuccess(ProductDetailsAdapter(it)) }

            listener?.onPurchaseDone()
        } else LoginButton.c(first as String?, second as LoginButton?)
    }
}
