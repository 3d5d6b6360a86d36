/*
 * Runs a full-screen special offer as a fragment view: it binds the offer entity to price, diamond
 * and bonus views, fills a six-column grid of included items, and drives a purchase through the
 * billing helper. Views are wired in initViews. refreshViewContent then rebuilds the list of
 * package ids and either sets billing up or queries the inventory straight away. The item list is
 * filled after a delay. showFooter and animatePrices run staged entrance animations whose start
 * delays form one timeline. onClick sends a purchase intention, then starts the billing purchase,
 * and onDestroy disposes the billing helper unless shouldDispose was cleared.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.firebase_auth_api.p6_2
import com.google.gson.internal.TimeSpanFormat
import com.google.gson.internal.j_2
import java.util.ArrayList
import kotlin.math.PI
import kotlin.math.cos
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.animation.AnimationLayerImageView
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView
import org.pelrirel.android.v6.custom.view.IOSpecialOfferButton
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.entity.specialOffers.SpecialOfferEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.specialOffers.SpecialOfferAsyncService
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter
import org.pelrirel.android.v6.util.NumberUtils
import org.pelrirel.android.v6.util.ViewUtils
import animation.AnimationFactory
import animation.AnimationTextureView
import billing.BillingHelper
import app.specialoffers.SpecialOfferController
import app.shop.ui.ItemDetailDialog
import listeners.CloseClickListener
import tasks.DelayedAnimationTask
import app.tracking.AppsFlyerTracker

class SpecialOfferView : AbstractView<SpecialOfferEntity, SpecialOfferController>(), View.OnClickListener, ItemsAdapter.ItemSelectionListener {

    lateinit var recycler: RecyclerView
    var adapter: SpecialOffersAdapter? = null
    lateinit var diamondsAmount: TextView
    lateinit var diamondsAmountIcon: ImageView
    lateinit var oldPrice: TextView
    lateinit var price: TextView
    lateinit var buyButton: IOSpecialOfferButton
    /**
     * Package ids to query from the store; rebuilt on every refreshViewContent from the offer's
     * package id and, when present, its old-price package id.
     */
    var packageIds: ArrayList<String>? = null
    var billingService: BillingHelper? = null
    var girlAnimation: AnimationTextureView? = null
    var spareAnimation: AnimationFactory.AnimationParams? = null

    /**
     * Defaults to true; when false, onDestroy leaves the billing helper undisposed.
     */
    var shouldDispose = true

    override fun isSpecialFragment() = true
    override fun isCloseEnabled() = false

    override fun getViewId() = R.layout.winter_offer_view

    override fun onRefreshDone() {}

    override fun supportsBackNavigation(): Boolean = false

    override fun getTrackingName(): String {
        return ""
    }

    /**
     * The call to super runs only when the billing helper reports true; a null helper or a false
     * result skips it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (billingService?.handleActivityResult(requestCode, resultCode, data) == true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.buy_button) {
            // The UI is disabled before the purchase starts, so a second tap cannot start another
            // purchase while this one is pending.
            disableViewRoot()
            disableLayout()
            if (model != null) {
                val id = model.packageId
                val sku = model.sku
                val type = model.type
                val price = model.realPrice

                // Appsflyer
                AppsFlyerTracker.logEvent("PurchaseIntention", null)

                // The intention is sent before the purchase flow opens, so it is sent even if the
                // purchase is later cancelled.
                AsyncServiceFactory.createAsyncService(SpecialOfferAsyncService::class.java, null)
                        .sendIntention(sku, true, price)

                billingService?.purchase(id, type, activity, REQUEST_CODE_HANDLE_IN_VIEW, true, PurchaseCallback(this))
            } else {
                DialogFactory.fromResource(R.string.premium_buy_diamonds_not_available).apply {
                    addDismissListener(ErrorDialogListener(0, this@SpecialOfferView))
                    show(callbackFragmentManager, "error_dialog")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        packageIds = ArrayList()
        billingService = j_2.d(ReleaseConfigurations.Store.GOOGLE_PLAY.key)
    }

    override fun onDestroy() {
        super.onDestroy()
        p6_2.a(lifecycleScope.coroutineContext)

        // Disposal depends on shouldDispose.
        billingService?.apply {
            if (shouldDispose) dispose(null)
        }
    }

    override fun initViews(view: View) {
        view.findViewById<ImageView>(R.id.special_offer_close_button).setOnClickListener(CloseClickListener(this, 2))
        titleDiamondButton?.visibility = View.INVISIBLE
        // The grid has six spans, so a normal item takes 2 spans, which gives three items per row.
        val layoutManager = GridLayoutManager(view.context, 6)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items left over after the full rows stretch across the last row: for 7 items
                // restItems is 1 and position 6 (greater than 5) spans 6; for 8 items restItems is
                // 2 and positions 6 and 7 span 3 each.
                val itemCount = adapter?.itemCount ?: 0
                val restItems = itemCount % 3
                return if (restItems != 0 && position > itemCount - 1 - restItems) {
                    if (restItems == 1) 6 else 3
                } else 2
            }
        })
        recycler = view.findViewById(R.id.recycler)
        recycler.layoutManager = layoutManager
        adapter = SpecialOffersAdapter(this)
        recycler.adapter = adapter
        // Spacing is applied only after the recycler has been laid out, when its size is known.
        ViewUtils.doOnLayout(recycler, SpecialOfferSpacingCallback(this))
        diamondsAmount = view.findViewById(R.id.diamonds_amount)
        diamondsAmountIcon = view.findViewById(R.id.diamonds_amount_icon)
        oldPrice = view.findViewById(R.id.old_price)
        price = view.findViewById(R.id.price)
        buyButton = view.findViewById(R.id.buy_button)

        // The animation views are looked up through the fragment's own view, not the passed one,
        // so they are wired only while the fragment is added and has a view.
        if (isAdded && this.view != null) {
            this.view?.findViewById<ImageView>(R.id.animation_girl)?.let { girlAnimationView ->
                ViewUtils.doOnLayout(girlAnimationView, ScreenViewImpl(this, girlAnimationView))
            }
            this.view?.findViewById<AnimationLayerImageView>(R.id.animation_diamonds)?.let { screenView ->
                ViewUtils.doOnLayout(screenView, MeldeNorAdapter(this))
            }
        }
        buyButton.setOnClickListener(this)
        // The diamond animation on the button stays off until showFooter turns it back on.
        buyButton.setDisableDiamondAnimation(true)
    }

    override fun showFooter() {
        super.showFooter()
        buyButton.setDisableDiamondAnimation(false)
        // The amount and its icon start at 30% scale and transparent, then grow to full size with
        // the bounce interpolator after 400 ms, each moving 4 px right.
        diamondsAmount.apply {
            alpha = 0f
            visibility = View.VISIBLE
            scaleX = 0.3f
            scaleY = 0.3f
            animate().translationX(4f).alpha(1f).scaleX(1f).scaleY(1f)
                    .setDuration(500).setInterpolator(BounceInterpolator()).setStartDelay(400).start()
        }
        diamondsAmountIcon.apply {
            alpha = 0f
            visibility = View.VISIBLE
            scaleX = 0.3f
            scaleY = 0.3f
            animate()
                    .translationX(4f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(500)
                    .setInterpolator(BounceInterpolator())
                    .setStartDelay(400)
                    .start()
        }
        view?.findViewById<ConstraintLayout>(R.id.girl_balloon)?.let {
            it.apply {
                alpha = 0f
                visibility = View.VISIBLE
                scaleX = 0.3f
                scaleY = 0.3f
                // The pivot is the bottom-left corner, so the balloon grows out from that corner.
                pivotX = 0f
                pivotY = height.toFloat()
                animate().scaleX(1f).scaleY(1f).alpha(1f).setInterpolator(BounceInterpolator()).setStartDelay(400).start()
            }
        }

        // The girl animation is attached as background and restarted from frame 0 only while the
        // fragment is added; otherwise it is stopped.
        if (isAdded) {
            view!!.findViewById<ImageView>(R.id.animation_girl).background = girlAnimation
            girlAnimation?.startFrom(0)
        } else {
            girlAnimation?.stop()
        }
        view?.findViewById<AnimationLayerImageView>(R.id.animation_diamonds)?.let {
            // The diamonds layer animation is posted to start 3 seconds later.
            it.postDelayed(DelayedAnimationTask(2, this, it), 3000)
        }
    }

    override fun refreshViewContent() {
        model ?: return
        val specialBonusPercent = view?.findViewById<TextView>(R.id.special_bonus_percent)
        val specialBonusLabelView = view?.findViewById<TextView>(R.id.special_bonus_label)
        val specialBonusTitleView = view?.findViewById<TextView>(R.id.special_bonus_title)

        // A positive bonus percent shows the formatted percent with its label. Zero or less hides
        // both and shows the bonus title text in their place.
        if (model.bonusPercent > 0) {
            specialBonusPercent?.apply {
                text = String.format(getString(R.string.bonus_percent), model.bonusPercent)
            }
            specialBonusLabelView?.visibility = View.VISIBLE
            specialBonusPercent?.visibility = View.VISIBLE
            specialBonusTitleView?.visibility = View.GONE
        } else {
            specialBonusTitleView?.apply {
                text = model.bonusTitle
                visibility = View.VISIBLE
            }
            specialBonusLabelView?.visibility = View.GONE
            specialBonusPercent?.visibility = View.GONE
        }

        diamondsAmount.text = NumberUtils.formatter.format(model.diamondsAmount)

        // The list is cleared first, so ids from an earlier refresh are never queried again; an
        // empty package id is skipped.
        packageIds?.clear()
        if (model.packageId.isNotEmpty()) packageIds?.add(model.packageId)
        val oldPrice = model.oldPricePackageId
        if (!oldPrice.isNullOrEmpty())
            packageIds?.add(oldPrice)
        packageIds?.apply {
            // With no ids there is no billing call and the refreshing state stays unchanged.
            if (isNotEmpty()) {
                setRefreshing(true)
                val callback = MissingResourcesDialog(this@SpecialOfferView)
                // If billing is not set up yet, setup runs first with a callback that wraps the
                // inventory callback. Otherwise the inventory is queried directly. A null helper
                // compares unequal to false, so it takes the query branch, where the safe call
                // does nothing.
                if (billingService?.isSetUp() == false)
                    billingService?.setUp(activity, SetupCallback(this@SpecialOfferView, callback))
                else
                    billingService?.queryInventory(packageIds, true, callback)
            }
        }

        val time = view?.findViewById<DrawableSizeTextView>(R.id.diamonds_time)
        val remainingTime = model.remainingTime
        if (remainingTime > 0) {
            // remainingTime is in seconds and is converted to milliseconds, so 90 becomes 90000;
            // zero or less hides the timer.
            val text = TimeSpanFormat.formatTimeSpan(remainingTime * 1000, true, false)
            time?.text = text
            time?.visibility = View.VISIBLE
        } else time?.visibility = View.GONE

        // Items are filled 1.5 s later instead of at once.
        recycler.postDelayed({
          refreshItems()
        }, 1500)
        view?.findViewById<TextView>(R.id.special_offer_description)?.text = model.getDescription()
    }

    override fun onItemSelected(item: ImperialItem) {
        // Layout and root are disabled while the dialog is created, then re-enabled right after
        // show is called; show only queues the dialog and does not wait for it to close.
        disableLayout()
        disableViewRoot()
        ItemDetailDialog.newInstance(item, 0).run {
            // The detail dialog is opened with its actions hidden.
            hideActions = true
            show(childFragmentManager, "items_dialog")
            enableLayout()
            resetState()
        }
    }

    private fun refreshItems() {
        // The delayed runnable can fire after the fragment is detached; isAdded keeps it from
        // updating the adapter then.
        if (isAdded) {
            adapter?.updateItems(model.items)
            recycler.scheduleLayoutAnimation()
        }
    }

    // Shows the old price (if any), strikes it through and shrinks it, then pops in the new price
    fun animatePrices(oldPriceLayout: FrameLayout, layoutWidth: Int, layoutHeight: Int) {
        // Timeline: the old price appears from 500 to 950 ms, the red line grows from 1450 to 1900
        // ms, and the old-price block shrinks to half from 1900 to 2350 ms. The new price pops in
        // from 2250 to 2600 ms.
        if (model.oldPricePackageId != null && model.oldPricePackageId != "") {
            oldPrice.pivotX = (oldPrice.width / 2).toFloat()
            oldPrice.pivotY = (oldPrice.height / 2).toFloat()
            val oldPriceAnimator = oldPrice.animate().scaleX(1f).scaleY(1f).alpha(1f).setStartDelay(500).setDuration(450)
            // If the red line view is not found, the method returns here and the new price is not
            // animated either.
            val oldPriceLine = view?.findViewById<ImageView>(R.id.old_price_red_line) ?: return
            // The line's pivot is at its left edge, so it scales out from the left.
            oldPriceLine.pivotX = 0f
            val height = layoutHeight.toFloat()
            oldPriceLine.pivotY = height
            val lineAnimator = oldPriceLine.animate().scaleX(1f).scaleY(1f).setDuration(450).setStartDelay(1450)
            oldPriceLayout.pivotX = layoutWidth.toFloat() / 2
            oldPriceLayout.pivotY = 0f
            // The block pivots on its top centre and moves up by a quarter of the layout height;
            // for a height of 80 px that is 20 px.
            val layoutAnimator = oldPriceLayout.animate().translationY(-height / 4).scaleX(0.5f).scaleY(0.5f)
                    .setDuration(450).setStartDelay(1900).setInterpolator(DecelerateInterpolator())
            oldPriceAnimator.start()
            lineAnimator.start()
            layoutAnimator.start()
        }
        price.pivotX = (price.width / 2).toFloat()
        price.pivotY = (price.height / 2).toFloat()
        // The new price starts at 30% scale and grows to full size.
        price.scaleX = 0.3f
        price.scaleY = 0.3f
        val priceAnimator = price.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(350).setStartDelay(2250)
        priceAnimator.start()
    }

    /**
     * Gives 0 at input 0 and 1 at input 1. In between, an absolute cosine of 10·input/π makes
     * dips, and these are scaled by (1 − ei), which falls toward 0 as input nears 1. At input 0.5,
     * ei is 0.175 and the cosine term is about 0.021, so the result is about 0.983.
     */
    inner class BounceInterpolator: Interpolator {
            override fun getInterpolation(input: Float): Float {
                val ei = ((1.0 - input.toDouble()) * 2.0 * input.toDouble() * -0.3
                        + input.toDouble() * input.toDouble())
                val t = 10.0 * input.toDouble()
                return ((1 - ei) * -Math.abs(cos(t * 1 / PI)) + 1).toFloat()
            }
    }
}
