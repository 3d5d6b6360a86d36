package app.billing

import billing5.ProductInfo
import com.android.billingclient.api.ProductDetails

class ProductDetailsAdapter(val skuDetails: ProductDetails) : ProductInfo {
    override val price: String
        get() {
            val offer = skuDetails.oneTimePurchaseOfferDetails
            if (offer?.formattedPrice != null) {
                return offer.formattedPrice
            }
            return ""
        }

    override val sku: String
        get() = skuDetails.productId
}
