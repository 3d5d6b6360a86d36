/*
 * Connects the app's BillingService interface to Google Play Billing for one-time in-app products.
 * setUp must run first: it stores the context, then builds and connects the BillingClient; isSetUp
 * reports readiness and dispose ends the connection. purchase registers a per-product listener in
 * a shared map and starts a product-details query whose callback continues the flow, while
 * queryInventory sends a details query and a purchases query side by side. The library then
 * reports results through onPurchasesUpdated, which consumes completed purchases, notifies
 * matching listeners and logs failures to Firebase Analytics.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import billing5.BillingService
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

// Google Play Billing implementation of the BillingService.
class BillingManager : BillingService, PurchasesUpdatedListener {
    /**
     * Null until setUp and again after dispose; most calls go through ?. so requests made while it
     * is null do nothing.
     */
    var billingClient: BillingClient? = null
    var context: Context? = null

    /**
     * Held in the companion so every instance shares one set of maps; ConcurrentHashMap lets
     * callers and billing callbacks use them from different threads without extra locking.
     */
    companion object {
        val productDetailsCache = ConcurrentHashMap<String, ProductDetails>()
        val purchaseCache = ConcurrentHashMap<String, Purchase>()
        /**
         * Keyed by product id; onPurchasesUpdated looks listeners up here, and a later purchase of
         * the same id replaces the earlier listener.
         */
        val listenerMap = ConcurrentHashMap<String, BillingService.PurchaseListener?>()
    }

    class SetupStateListener(private val listener: BillingService.SetupListener?) :
        BillingClientStateListener {
        /**
         * Only an OK response reaches the listener; any other setup result produces no callback.
         */
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                listener?.onSetupDone()
            }
        }

        /**
         * Reported as a setup failure each time the connection drops, even after setup had
         * succeeded.
         */
        override fun onBillingServiceDisconnected() {
            listener?.onSetupFailed("Can not connect to Google Play Billing.")
        }
    }

    /**
     * True only when setUp has built a client and its connection is ready.
     */
    override fun isSetUp(): Boolean = billingClient != null && billingClient!!.isReady

    override fun dispose(listener: BillingService.DisposeListener?) {
        billingClient?.endConnection()
        billingClient = null
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    /**
     * Posts to the context's main looper; before setUp stores a context the runnable is dropped
     * without running.
     */
    fun runOnMainThread(runnable: Runnable) {
        context?.mainLooper?.let {
            Handler(it).post(runnable)
        }
    }

    val apiVersion: Int
        get() = 4

    override fun purchase(
        productId: String?, intentionId: String,  activity: Activity,
        requestCodeToIgnore: Int, tutorialDownloadWithPurchase: Boolean, listener: BillingService.PurchaseListener?
    ) {
        if (productId == null) {
            return
        }
        // Registered before the async query so the listener is already in place when the library's
        // purchase update arrives.
        listenerMap[productId] = listener
        // look up the product details; PurchaseFlowLauncher continues from there
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        // If the client is null the query is never sent, but the listener stays registered.
        billingClient?.queryProductDetailsAsync(
            queryProductDetailsParams, PurchaseFlowLauncher(
            productId, intentionId, this@BillingManager, activity
        ))
    }

    override fun queryInventory(
        productIds: List<String>?, activateAudioAutomatically75Percent: Boolean,
        listener: BillingService.QueryListener?
    ) {
        if (productIds == null) {
            return
        }
        // query the product details and the purchase status
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        for (productId in productIds) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        // The two queries run independently and report to the same QueryListener through separate
        // callbacks; the purchases query is not limited to productIds and covers all in-app
        // purchases.
        billingClient?.queryProductDetailsAsync(queryProductDetailsParams, ProductDetailsListener(this, listener))
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build(),
            PurchaseQueryListener(this, listener)
        )
    }

    override fun setUp(
        context: Context,
        listener: BillingService.SetupListener?
    ) {
        // Stored first so runOnMainThread and the analytics logging in onPurchasesUpdated have a
        // context to use.
        this.context = context
        val builder: BillingClient.Builder = BillingClient.newBuilder(context)
        // Routes every purchase update from the library to onPurchasesUpdated.
        builder.setListener(this)
        builder.enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        )
        // Lets the library re-establish a dropped connection on its own.
        builder.enableAutoServiceReconnection()
        billingClient = builder.build()
        billingClient!!.startConnection(SetupStateListener(listener))
    }

    // called by the billing library when purchases are updated; every completed purchase gets consumed
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                for (purchase in purchases) {
                    // Only completed purchases are consumed, which lets the same one-time product
                    // be bought again; ConsumeResultListener receives the outcome.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        val token = purchase.purchaseToken
                        val consumeParams =
                            ConsumeParams.newBuilder()
                                .setPurchaseToken(token)
                                .build()
                        billingClient?.consumeAsync(consumeParams, ConsumeResultListener(this, purchase))
                    }
                    // Finds the listener for any of the purchase's products; with products a and b
                    // both registered, the loops leave the listener for b, the last match.
                    var listener: BillingService.PurchaseListener? = null
                    for (productId in purchase.products) {
                        for (id in listenerMap.keys) {
                            if (productId == id) {
                                listener = listenerMap[productId]
                            }
                        }
                    }
                    // A pending purchase is reported as a failure; a PURCHASED one gets no
                    // listener call here.
                    if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                        listener?.onPurchaseFailed("The purchase is pending")
                    }
                }
            }
        } else {
            // Handle any other error codes:
            val reason = when (billingResult.responseCode) {
                // Maps the response code to a readable name for analytics; any code not listed
                // becomes UNKNOWN.
                BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
                BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
                BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
                BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
                BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
                BillingResponseCode.ERROR -> "ERROR"
                BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
                BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
                BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
                BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
                BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
                else -> "UNKNOWN"
            }
            val params = Bundle()
            params.putString("reason", reason)
            // Skipped when setUp has not stored a context.
            context?.let { FirebaseAnalytics.getInstance(it).logEvent("failed_purchase", params) }
            // Every registered listener is told, not only the one for the failed product, because
            // the error result carries no product id; USER_CANCELED becomes a cancel callback and
            // every other code a generic failure.
            listenerMap.values.forEach {
                if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
                    it?.onPurchaseCancelled()
                } else {
                    it?.onPurchaseFailed("The purchase couldn't be completed. Please try again.")
                }
            }
        }
    }
}
