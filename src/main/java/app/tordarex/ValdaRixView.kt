/*
 * Shows a special offer screen whose list is driven by ValdaRixAdapter and whose price and
 * purchase go through a BillingService. onCreate obtains the client and onChildLayoutReady builds
 * the adapter. Each refresh then either sets the client up or queries the inventory directly, and
 * the listener classes write the price and footer state back. A click reports the purchase
 * intention when a real price is known, then starts the purchase.
 */
package app.tordarex

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.premium.DeferredDiamondsView.Companion.REQUEST_CODE_HANDLE_IN_VIEW
import app.tracking.AppsFlyerTracker
import app.util.CollectionUtils
import billing5.BillingService
import com.google.android.gms.internal.play_billing.n4_2
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.village.specialOffer.SpecialOfferAsyncService
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.mvcfork.entity.valdarix.ValdaRixEntity
import ui.screens.EmptyScreen

class ValdaRixView : AbstractView<ValdaRixEntity, EmptyScreen>(), View.OnClickListener {

    /**
     * Assigned in onChildLayoutReady, while onRefreshUi and the billing listeners read it, so the
     * layout must be ready before either of them runs.
     */
    lateinit var valdaRixAdapter: ValdaRixAdapter
    var billingClient: BillingService? = null

    // Gives the billing listeners access to the model.
    val valdaRixEntity: ValdaRixEntity?
        get() = model

    override fun getTitle(): String {
        return getString(R.string.title_era_pass)
    }

    override fun onRefreshUi() {
        valdaRixAdapter.entity = model
        valdaRixAdapter.notifyDataSetChanged()
        model?.offer?.let {
            setLoading(true)
            val queryListener = InventoryListener(it.packageId, this)
            // With a null client the comparison is null == false, which is false, so the else
            // branch runs and its safe call does nothing.
            if (billingClient?.isSetUp == false) {
                billingClient?.setUp(activity, SetupListener(this, queryListener))
            } else {
                billingClient?.queryInventory(CollectionUtils.listOf(model?.offer?.packageId), true, queryListener)
            }
        }
    }

    override fun shouldHandleBack(): Boolean {
        return false
    }

    override fun getViewId(): Int {
        return R.layout.view_era_pass
    }

    override fun onChildLayoutReady(view: View) {
        resetBackgroundPadding()
        view.findViewById<RecyclerView>(R.id.era_pass_list).run {
            layoutManager = LinearLayoutManager(this@ValdaRixView.context, LinearLayoutManager.VERTICAL, false)
            valdaRixAdapter = ValdaRixAdapter(this@ValdaRixView)
            adapter = valdaRixAdapter
            setHasFixedSize(true)
            itemAnimator = null
        }
    }

    override fun onClick(v: View) {
        val intention: String = model.offer.intention
        // realPrice is only filled in by InventoryListener after a query finds the product, so
        // until then no intention is sent, though the purchase still starts.
        val realPrice = model.offer.realPrice
        // Report the purchase intention once the price is known
        if (realPrice != null) {
            AppsFlyerTracker.trackEvent("PurchaseIntention", null)
            AsyncServiceFactory.createAsyncService(SpecialOfferAsyncService::class.java, null)
                .sendIntention(intention, true, realPrice)
        }

        billingClient?.purchase(model.offer.packageId, model.offer.intentionId, activity, REQUEST_CODE_HANDLE_IN_VIEW, true, PurchaseListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base handler runs only when the client reports that it handled the result, and a
        // null client gives null == true, which is false.
        if (billingClient?.handleActivityResult(requestCode, resultCode, data) == true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billingClient = n4_2.c(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId)
    }

}
