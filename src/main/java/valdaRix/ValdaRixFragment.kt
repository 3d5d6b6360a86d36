/*
 * Shows a purchasable pass as a list driven by ValdaRixAdapter, with buying handled by a
 * BillingService that onCreate creates for the Google Play provider. setupViews creates the
 * adapter, so it must run before refreshViewContent. refreshViewContent pushes the model into the
 * adapter. When a product id exists, it also turns refreshing on and then either sets billing up
 * or queries inventory for that product. A click reports a purchase intention when a real price is
 * known, then starts the purchase, and billing results come back through onActivityResult.
 */
package valdaRix

import org.pelrirel.android.v6.billing.BillingManagerFactory

import billing5.BillingService

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tracking.AppsFlyerTracker
import app.ui.base.DefaultScreen
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.specialOffers.SpecialOfferAsyncService
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.mvcfork.entity.valdarix.ValdaRixEntity

class ValdaRixFragment : AbstractView<ValdaRixEntity, DefaultScreen>(), View.OnClickListener {

    private lateinit var valdaRixAdapter: ValdaRixAdapter
    private var billingHelper: BillingService? = null

    override fun getTitle(): String = getString(R.string.title_era_pass)

    override fun isFullScreen() = false

    override fun getViewId() = R.layout.view_era_pass

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class sees the result only when the billing helper reports that it handled it.
        // A null helper or a false answer stops it here.
        val handler = billingHelper?.handleActivityResult(requestCode, resultCode, data)
        if (handler == true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View) {
        val intention = model.purchaseInfo.intention
        val realPrice: PremiumMainAsyncService.RealPrice? = model.purchaseInfo.realPrice
        // The purchase intention is only reported when a real price is known
        if (realPrice != null) {
            AppsFlyerTracker.trackEvent("PurchaseIntention", null)
            AsyncServiceFactory.createAsyncService(SpecialOfferAsyncService::class.java, null)
                .sendIntention(intention, true, realPrice)
        }
        // The purchase starts whether or not an intention was sent. Nothing happens if billing was
        // never created.
        billingHelper?.purchase(
            model.purchaseInfo.productId,
            model.purchaseInfo.payload,
            activity, REQUEST_CODE_HANDLE_IN_VIEW, true, PurchaseCallback(this)
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billingHelper = BillingManagerFactory.create(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId)
    }

    override fun setupViews(view: View) {
        resetBackgroundPadding()
        val list = view.findViewById<RecyclerView>(R.id.era_pass_list)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // valdaRixAdapter is lateinit. refreshViewContent throws
        // UninitializedPropertyAccessException if it runs before setupViews.
        valdaRixAdapter = ValdaRixAdapter(this)
        list.adapter = valdaRixAdapter
        list.setHasFixedSize(true)


        // With no item animator, notifyDataSetChanged redraws rows without animating them.
        list.itemAnimator = null
    }

    override fun refreshViewContent() {
        valdaRixAdapter.entity = model
        valdaRixAdapter.notifyDataSetChanged()
        model?.purchaseInfo?.productId?.let { productId ->
            setRefreshing(true)
            val queryInventoryCallback = InventoryCallback(productId, this)
            billingHelper?.run {
                // The first refresh sets billing up and hands the inventory callback to
                // SetupCallback. Later refreshes query the inventory directly.
                if (!isSetUp) {
                    // Inside run, this is the billing helper, so the fragment must be named as
                    // this@ValdaRixFragment.
                    setUp(activity, SetupCallback(this@ValdaRixFragment, queryInventoryCallback))
                } else {
                    queryInventory(
                        listOf(model?.purchaseInfo?.productId),
                        true, queryInventoryCallback
                    )
                }
            }
        }
    }
}
