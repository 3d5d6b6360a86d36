/*
 * A Runnable whose three untyped fields mean different things depending on kind, so each branch
 * casts them and a wrong type fails at run time. For kind 0 it finishes a consumed purchase. It
 * tells the query listener that consumption is done and sends the purchase JSON and signature to
 * the premium async service. It then finds the purchase listener registered in
 * BillingManager.listenerMap for one of the purchase's products and notifies it. Any other kind
 * passes the fields as a Context and two strings to FetchedAppSettingsManager.a.
 */
package app.billing

import android.content.Context
import billing5.BillingService
import com.android.billingclient.api.AccountIdentifiers
import com.android.billingclient.api.Purchase
import com.facebook.internal.FetchedAppSettingsManager
import org.pelrirel.android.v6.billing.google.GooglePlayBillingPurchase
import org.pelrirel.android.v6.billing.google.GooglePlayBillingPurchaseOrder
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory

class PurchaseCompleteTask(
    val first: Any?,
    val second: Any?,
    val kind: Int,
    val third: Any?
) : Runnable {
    override fun run() {
        if (kind == 0) {
            val listener = first as BillingService.QueryListener?
            val manager = second as BillingManager
            val purchase = third as Purchase
            // apply makes the shared listenerMap the receiver, so keys and get below read that
            // map.
            BillingManager.listenerMap.apply {
                listener?.onConsumeDone()
                val service = AsyncServiceFactory.createAsyncService(PremiumMainAsyncService::class.java, null)
                val apiVersion = manager.apiVersion
                val accountIdentifiers =
                    if (purchase.c.optString("obfuscatedAccountId") != null || purchase.c.optString(
                            "obfuscatedProfileId"
                        ) != null
                    )
                        AccountIdentifiers(purchase.c.optString("obfuscatedAccountId")) else null
                // The order pairs accountIdentifiers.a with the purchase's original JSON and
                // signature, and it is sent under the manager's apiVersion.
                service.sendPurchaseWithIntention(
                    apiVersion,
                    GooglePlayBillingPurchaseOrder(
                        accountIdentifiers?.a,
                        GooglePlayBillingPurchase(purchase.originalJson, purchase.signature)
                    )
                )

                var sub: String? = null
                var purchaseListener: BillingService.PurchaseListener? = null

                // Every product id is compared against every key, and the last match in iteration
                // order wins. When nothing matches, purchaseListener stays null and neither
                // listener call happens.
                purchase.products.forEach { sku ->
                    keys.forEach {
                        if (sku == it) {
                            purchaseListener = get(sku)
                            sub = sku
                        }
                    }
                }
                val details = BillingManager.productDetailsCache[sub]
                // onPurchaseSuccess needs details that ProductDetailsListener cached for the
                // matched id; without them only onPurchaseDone runs.
                details?.let { purchaseListener?.onPurchaseSuccess(ProductDetailsAdapter(it)) }

                purchaseListener?.onPurchaseDone()

            }
        } else {
            FetchedAppSettingsManager.a(first as Context?, second as String?, third as String?)
        }
    }
}
