/*
 * Shows a deferred diamonds offer: total diamonds, diamonds now and later, an info text, a
 * countdown of the offer's remaining time and the store price of its package. onCreate gets the
 * billing service before the base class runs, onChildLayoutReady caches the views, and onRefreshUi
 * fills them from the model, restarts the countdown and either sets billing up or queries the
 * package price. PurchaseQueryListener writes the price into realPrice and priceText, which
 * onClick sends with the purchase intention before starting the purchase. The countdown is
 * cancelled in onDestroyView and billing is disposed of in onDestroy.
 */
package app.premium

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.internal.play_billing.n4_2
import billing5.BillingService
import app.controller.DefaultScreenController
import java.util.Collections
import timer.CountdownTimer
import timer.CountdownTimer.CountdownListener
import timer.CountdownTimer.CountdownTick
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService
import org.pelrirel.android.v6.mvc.entity.deferredDiamondsOffer.DeferredDiamondsEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.village.specialOffer.SpecialOfferAsyncService
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.util.NumberUtils
import app.tracking.EventTracker

class DeferredDiamondsView :
    AbstractView<DeferredDiamondsEntity, DefaultScreenController?>(),
    CountdownListener, View.OnClickListener {

    var totalDiamondsText: TextView? = null
    var diamondsNowText: TextView? = null
    var diamondsLaterText: TextView? = null
    var priceText: TextView? = null

    var buyButton: IOButton? = null
    var offerTimer: CountdownTimer? = null

    var billingClient: BillingService? = null
    /**
     * onDestroy disposes of the billing client only while this is true.
     */
    var billingActive = true
    /**
     * Set by PurchaseQueryListener once the price query succeeds; it is null before that, and
     * onClick sends it with the intention either way.
     */
    var realPrice: PremiumMainAsyncService.RealPrice? = null

    /**
     * Called by PurchaseQueryListener when a consume finishes or fails, ending the loading state
     * in both cases.
     */
    fun finishLoading() {
        loading = false
    }

    /**
     * Caches the value views that onRefreshUi fills and sets the fixed labels once, after the
     * layout is inflated.
     */
    override fun onChildLayoutReady(view: View?) {
        totalDiamondsText = view?.findViewById(R.id.total_diamonds_value)
        (view?.findViewById(R.id.diamonds_string) as TextView?)?.text = getString(
            R.string.label_diamonds
        )

        diamondsNowText = view?.findViewById(R.id.diamonds_now_value)
        (view?.findViewById(R.id.take_now_string) as TextView?)?.text = getString(
            R.string.take_now
        )

        diamondsLaterText = view?.findViewById(R.id.diamonds_later_value)

        priceText = view?.findViewById(R.id.price_tv)

        buyButton = view?.findViewById(R.id.buy_button)
        this.buyButton?.text = getString(R.string.premium_buy_diamonds_buy_button)
        // The view itself handles the click, and onClick acts only for the buy button id.
        buyButton?.setOnClickListener(this)
    }

    override fun onRefreshUi() {
        this.view?.findViewById<LinearLayout?>(R.id.basic_linear_layout)?.visibility =
            View.VISIBLE
        totalDiamondsText?.text = NumberUtils.wholeFormat.format(model.getTotalDiamonds())
        diamondsNowText?.text = NumberUtils.wholeFormat.format(model.getDiamondsNow())
        diamondsLaterText?.text = NumberUtils.wholeFormat.format(model.getDiamondsLater())
        (view?.findViewById(R.id.diamonds_later_string) as TextView?)?.text = String.format(
            getString(R.string.take_later), model.getLaterPeriod()
        )
        view?.findViewById<TextView?>(R.id.info_tv)?.text = model.getInfo()

        // Any running countdown is cancelled before the tick for the new time left is added.
        offerTimer?.cancel()

        // start countdown
        val v = this.view
        // With no model or no time left the duration is 0; it is multiplied by 1000 for the tick,
        // e.g. 90 becomes 90000.
        val duration = model?.getTimeLeft() ?: 0L
        // The timer is created once, with this view as its listener, and reused on later
        // refreshes.
        if (offerTimer == null) {
            offerTimer = CountdownTimer(this, false)
        }
        offerTimer?.add(
            CountdownTick(
                v?.findViewById<DrawableSizeTextView>(R.id.timer)?.id ?: 0,
                duration * 1000L,
                v?.findViewById<DrawableSizeTextView>(R.id.timer)
            )
        )

        // set up billing and look up the package price
        val offer = model.getPremiumPackage()
        // Without a package or a package id no price is requested, priceText keeps its layout text
        // and realPrice stays null.
        if (offer != null) {
            val productId = offer.packageId
            if (productId != null) {
                val queryInventoryListener = PurchaseQueryListener(productId, this)
                // A billing client that is not set up is set up first, and the query listener is
                // handed to the setup listener; a client already set up is queried directly for
                // the single package id. With no client neither step runs.
                if (billingClient != null && !(billingClient!!.isSetUp())) {
                    val setupListener = BillingSetupListener(
                        this, queryInventoryListener
                    )
                    billingClient?.setUp(activity, setupListener)
                } else {
                    billingClient?.queryInventory(
                        Collections.singletonList(model.getPremiumPackage()?.packageId), true,
                        queryInventoryListener
                    )
                }
            }
        }
    }

    override fun getViewId(): Int {
        return R.layout.deferred_diamonds_offer_view
    }

    override fun getTitle(): String {
        return getString(R.string.daily_offer_title)
    }

    override fun shouldHandleBack(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.buy_button) {
            val diamondsOffer = model.getPremiumPackage()
            if (diamondsOffer != null) {
                val intention = diamondsOffer.intention
                // report the purchase intention before starting the purchase
                EventTracker.trackAction2("PurchaseIntention")

                // The intention is sent with realPrice, which is still null if the price query has
                // not returned.
                AsyncServiceFactory.createAsyncService(
                    SpecialOfferAsyncService::class.java, null
                ).sendIntention(intention, realPrice)

                // The purchase result goes to PurchaseListener, with REQUEST_CODE_HANDLE_IN_VIEW
                // as the request code of this flow.
                billingClient?.purchase(
                    diamondsOffer.packageId,
                    diamondsOffer.intentionId,
                    activity,
                    REQUEST_CODE_HANDLE_IN_VIEW,
                    true,
                    PurchaseListener(this)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the client is already set when the base class's
        // creation code runs.
        billingClient = n4_2.c(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes of the client only if one was obtained and billingActive is still true.
        if (billingClient != null && billingActive) {
            billingClient!!.dispose(null)
        }
    }

    override fun onDestroyView() {
        // The countdown is stopped before the view is torn down, because its tick refers to the
        // timer view of this layout.
        offerTimer?.cancel()
        super.onDestroyView()
    }

    companion object {
        /** Request code of the billing flow; the result is handled by this view's listeners. */
        const val REQUEST_CODE_HANDLE_IN_VIEW = 25857
    }
}
