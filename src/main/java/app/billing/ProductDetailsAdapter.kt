/*
 * Wraps a Play Billing ProductDetails as the app's ProductInfo, giving its product id as the sku
 * and its one-time offer's formatted price, or an empty string.
 */
package app.billing

import billing5.ProductInfo
import com.android.billingclient.api.ProductDetails

class ProductDetailsAdapter(@JvmField val productDetails: ProductDetails) : ProductInfo {
    override fun getPrice(): String {
        val offer = productDetails.oneTimePurchaseOfferDetails
        if (offer?.formattedPrice != null) {
            return offer.formattedPrice
        }
        return ""
    }

    override fun getSku(): String = productDetails.productId
}
