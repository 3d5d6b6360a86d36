/*
 * Starts the billing purchase screen once product details arrive. It picks the returned product
 * whose c field equals productId, then builds the billing flow parameters around that product and
 * profileId. It fills the builders' fields directly and checks them inline, and each failed check
 * throws. Finally it launches the flow on the given activity through the manager's billingClient.
 * Nothing happens when no returned product matches.
 */
package app.billing

import android.app.Activity
import android.text.TextUtils
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import com.google.android.gms.internal.play_billing.zzbw

class PurchaseFlowLauncher(
    val productId: String,
    val profileId: String,
    val manager: BillingManager,
    val activity: Activity
) :
    ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, queryProductDetailsResult: QueryProductDetailsResult) {
        val productDetails =
            queryProductDetailsResult.productDetailsList.find { productDetails -> productDetails.c == productId }
        if (productDetails != null) {
            val productDetailsParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
            val detailsBuilder = BillingFlowParams.ProductDetailsParams.Builder(0)
            detailsBuilder.a = productDetails
            // The d value of productDetails.a() is copied into builder field b only when it is
            // non-null; otherwise b keeps its default.
            val offerToken = productDetails.a()?.d
            if (offerToken != null) {
                detailsBuilder.b = offerToken
            }
            if (detailsBuilder.a == null) {
                throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
            }
            productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams(detailsBuilder))

            val updateParams = BillingFlowParams.Builder(0)
            val subscriptionUpdateBuilder = BillingFlowParams.SubscriptionUpdateParams.Builder(0)
            // hasOldPurchase starts true and is cleared below. Setting subscriptionUpdateBuilder.a
            // to true is what later lets the flow pass without any old purchase data.
            var hasOldPurchase = true
            subscriptionUpdateBuilder.a = true
            updateParams.c = subscriptionUpdateBuilder
            updateParams.b = ArrayList(productDetailsParamsList)
            val params = updateParams.b
            updateParams.a = profileId
            // isEmpty is reused for flowParams.a. With exactly one product added it is false, so
            // this throw only fires if the list is built differently.
            val isEmpty = params.isEmpty()
            if (isEmpty) {
                throw IllegalArgumentException("Details of the products must be provided.")
            }

            val checkedParams = updateParams.b
            if (checkedParams != null) {
                for (productDetailsParams in checkedParams) {
                    if (productDetailsParams == null) {
                        throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                    }
                }
            }

            val flowParams = BillingFlowParams(0)
            // flowParams.a is true only when the list is non-empty and the first entry's a.b has a
            // non-empty packageName.
            flowParams.a = !isEmpty && !(updateParams.b[0] as BillingFlowParams.ProductDetailsParams).a.b
                .optString("packageName").isEmpty()
            flowParams.b = updateParams.a
            val subscriptionParams = updateParams.c
            // No old purchase token/id or external transaction id is set for this flow.
            if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) {
                hasOldPurchase = false
            }
            val noExternalTransactionId = TextUtils.isEmpty(null)
            // hasOldPurchase is false at this point, so this check cannot throw.
            if (hasOldPurchase && !noExternalTransactionId) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            // Here hasOldPurchase is false and noExternalTransactionId is true, so only
            // subscriptionParams.a decides. It was set true above, so no exception is thrown.
            if (!subscriptionParams.a && !hasOldPurchase && noExternalTransactionId) {
                throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
            }
            flowParams.c = BillingFlowParams.SubscriptionUpdateParams(0)
            flowParams.e = ArrayList()
            val paramsCopy = updateParams.b
            // d is built from updateParams.b through zzbw.t, with zzbw.u() used when b is null.
            flowParams.d = if (paramsCopy != null) zzbw.t(paramsCopy) else zzbw.u()

            // When billingClient is null, the launch is skipped without any error.
            manager.billingClient?.launchBillingFlow(activity, flowParams)
        }

    }
}
