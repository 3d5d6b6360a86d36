/*
 * Turns a product-details query result into a map for the caller. It also stores each returned
 * product in BillingManager's shared productDetailsCache, so the purchase tasks can later look the
 * product up by id.
 */
package app.billing

import billing5.BillingService
import billing5.ProductInfo
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult

class ProductDetailsListener(val manager: BillingManager, val callback: BillingService.QueryListener?) :
    ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, queryProductDetailsResult: QueryProductDetailsResult) {
        // When a is not 0, nothing is cached and the callback is never called.
        if (billingResult.a == 0) {
            val productDetailsInfoMap = HashMap<String, ProductInfo>()
            queryProductDetailsResult.productDetailsList.forEach {
                // Both the shared cache and the returned map are keyed by each product's c field,
                // so a repeated key keeps the last entry.
                BillingManager.productDetailsCache.put(it.c, it)
                productDetailsInfoMap[it.c] = ProductDetailsAdapter(it)
            }
            manager.runOnMainThread(Runnable { callback?.onQueryInventoryDone(productDetailsInfoMap) })
        }
    }
}
