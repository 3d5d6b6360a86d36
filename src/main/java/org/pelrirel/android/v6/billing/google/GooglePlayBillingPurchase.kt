/*
 * Holds a purchase's raw JSON text and its signature string.
 */
package org.pelrirel.android.v6.billing.google

import androidx.annotation.Keep

@Keep
data class GooglePlayBillingPurchase(
    val mOriginalJson: String, val mSignature: String
)
