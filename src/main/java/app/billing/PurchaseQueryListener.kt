/*
 * Plays two roles depending on which callback fires, casting its untyped fields to suit each one.
 * As a purchases-query listener it treats manager as BillingManager and callback as a query
 * listener. It stores each owned purchase in BillingManager.purchaseCache under every product id
 * and asks the billing client to consume it, with results going to ConsumeListener. As a dialog
 * button listener it treats the same fields as a SendMeldeNorFragment and an ImperialItem and
 * forwards the press to confirmFastBuy. An instance used in the wrong role fails its casts.
 */
package app.billing

import android.os.Bundle
import billing5.BillingService
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import evlavia.SendMeldeNorFragment

class PurchaseQueryListener(
    val manager: Any,
    val callback: Any?
) : PurchasesResponseListener,
    MessageDialog.ButtonListener {
    override fun onDialogButton(
        dialog: MessageDialog?,
        bundle: Bundle?,
        which: Int
    ) {
        // The dialog must be non-null; the !! throws otherwise.
        SendMeldeNorFragment.confirmFastBuy(
            manager as SendMeldeNorFragment,
            callback as ImperialItem,
            dialog!!,
            which
        )
    }

    override fun onQueryPurchasesResponse(result: BillingResult, list: MutableList<Purchase>) {
        val billingManager = manager as BillingManager
        val listener = callback as BillingService.QueryListener?
        if (result.a == 0) {
            list.forEach {
                // A purchase that covers several products is consumed once per product id, because
                // consumeAsync runs inside this inner loop.
                it.products.forEach { sku ->
                    BillingManager.purchaseCache[sku] = it
                    val purchase = BillingManager.purchaseCache[sku]
                    if (purchase != null) {
                        // The token comes from the token key, with purchaseToken used as the
                        // fallback when token is absent.
                        val token = purchase.c.run {
                            optString("token", optString("purchaseToken"))
                        } ?: throw IllegalArgumentException("Purchase token must be set")
                        val consumeParams = ConsumeParams(0)
                        consumeParams.a = token
                        // The call is skipped when billingClient is null.
                        billingManager.billingClient?.consumeAsync(
                            consumeParams,
                            ConsumeListener(
                                billingManager,
                                listener,
                                purchase
                            )
                        )
                    }
                }

            }
        }
    }
}
