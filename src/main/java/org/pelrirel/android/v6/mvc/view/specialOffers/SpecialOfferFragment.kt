/*
 * Shows a special offer screen with a grid of offered items, a footer with the diamond amount,
 * prices and a buy button, and animated images. onCreate creates the SKU list and obtains the
 * billing service, and onChildLayoutReady binds the views and registers size callbacks.
 * onRefreshUi fills the texts from the model, queries billing inventory for the offer's package
 * IDs (setting billing up first when needed) and schedules the grid refresh 1.5 s later.
 * showFooter runs the entrance animations, onClick starts a purchase whose activity result goes to
 * the billing service, and onDestroy cancels coroutines and disposes billing.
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
import app.animation2.AnimatedBitmapDrawable
import app.animation2.FlashViewFactory
import app.shop.ItemDetailDialog
import app.tracking.AppsFlyerTracker
import app.specialoffers.SpecialOfferController
import billing5.BillingService
import org.pelrirel.android.v6.util.TimeUtils
import com.google.android.gms.internal.play_billing.n4_2
import java.util.ArrayList
import kotlinx.coroutines.cancelChildren
import app.premium.DeferredDiamondsView.Companion.REQUEST_CODE_HANDLE_IN_VIEW
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.animation.AnimationLayerImageView
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView
import org.pelrirel.android.v6.custom.view.IOSpecialOfferButton
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.entity.specialOffers.SpecialOfferEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.village.specialOffer.SpecialOfferAsyncService
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter
import org.pelrirel.android.v6.util.NumberUtils
import org.pelrirel.android.v6.util.ViewUtils2

/**
 * Acts as its own buy-button click listener and as the item listener for the card grid, whose
 * adapter receives this fragment.
 */
class SpecialOfferFragment : AbstractView<SpecialOfferEntity, SpecialOfferController?>(), View.OnClickListener,
    ItemsAdapter.ItemActionListener {

    lateinit var recyclerView: RecyclerView
    var adapter: SpecialOfferCardsAdapter? = null
    lateinit var diamondsAmountView: TextView
    lateinit var diamondsAmountIconView: ImageView
    lateinit var oldPriceView: TextView
    lateinit var priceView: TextView
    lateinit var buyButton: IOSpecialOfferButton
    /**
     * Null until onCreate, so the null-safe calls in onRefreshUi do nothing before then; each
     * refresh rebuilds it from the model.
     */
    var skuList: ArrayList<String>? = null
    /**
     * Obtained in onCreate from n4_2.c with the Google Play provider ID; every use is null-safe,
     * so a null result skips setup, inventory queries and purchases.
     */
    var billingManager: BillingService? = null
    /**
     * Becomes the background of animation_girl in showFooter; while it is null nothing is started
     * or stopped there.
     */
    var girlAnimation: AnimatedBitmapDrawable? = null
    /**
     * Passed unchanged to FlashViewFactory.create three seconds after showFooter.
     */
    var animationState: FlashViewFactory.Options? = null
    /**
     * Defaults to true; onDestroy disposes the billing service only while it is true.
     */
    var billingActive: Boolean = true

    override fun getViewId() = R.layout.winter_offer_view
    override fun getTitle(): String {
        return ""
    }

    override fun isStateTransitionEnabled() = false

    override fun onChildLayoutReady(view: View) {
        val closeButton = view.findViewById<ImageView>(R.id.special_offer_close_button)
        closeButton.setOnClickListener {
            // Without an action bar the screen returns to the dispatcher; otherwise closing is the
            // same as a back press.
            if (!hasActionBar()) {
                returnToDispatcher()
            } else {
                requireActivity().onBackPressed()
            }
        }
        titleDiamondButton?.visibility = View.INVISIBLE

        // Set up the main content
        val layoutManager = GridLayoutManager(view.context, 6)
        // The grid has 6 columns, so full rows hold three cards of span 2 and only the leftover
        // cards widen. With 7 items the modulo is 1: positions 0–5 span 2 and position 6 spans all
        // 6. With 8 items the modulo is 2: positions 6 and 7 span 3 each. A null adapter counts as
        // 0 items, giving span 2.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemCount = adapter?.itemCount ?: 0
                val modulo = itemCount % 3
                return if (modulo == 0 || position <= itemCount - 1 - modulo) 2 else {
                    if (modulo == 1) 6 else 3
                }
            }
        }

        recyclerView = view.findViewById(R.id.recycler)
        recyclerView.layoutManager = layoutManager
        adapter = SpecialOfferCardsAdapter(this)
        recyclerView.adapter = adapter
        // Spacing is handed off until the recycler's size is known, since it depends on the
        // measured width.
        ViewUtils2.whenSizeKnown(recyclerView, SpacingListener(this@SpecialOfferFragment))

        // Decorate the footer
        diamondsAmountView = view.findViewById(R.id.diamonds_amount)
        diamondsAmountIconView = view.findViewById(R.id.diamonds_amount_icon)
        oldPriceView = view.findViewById(R.id.old_price)
        priceView = view.findViewById(R.id.price)
        buyButton = view.findViewById(R.id.buy_button)
        // The animated images are looked up through the fragment's own view rather than the
        // parameter; if either is absent its size callback is simply not registered.
        if (isAdded && this.view != null) {
            val girlImageView = this.view?.findViewById<ImageView>(R.id.animation_girl)
            if (girlImageView != null) {
                ViewUtils2.whenSizeKnown(
                    girlImageView,
                    SpecialOfferImageSizeListener(
                        this, girlImageView
                    )
                )
            }
            val diamondsImageView = this.view?.findViewById<AnimationLayerImageView>(R.id.animation_diamonds)
            if (diamondsImageView != null) {
                ViewUtils2.whenSizeKnown(
                    diamondsImageView,
                    SpecialOfferAnimationListener(
                        this
                    )
                )
            }
        }
        buyButton.setOnClickListener(this)
        // Kept off until showFooter turns it on, so the button's diamond animation waits for the
        // footer entrance.
        buyButton.disableDiamondAnimation = true

    }

    // Damped oscillation that settles at 1
    inner class DampedBounceInterpolator : Interpolator {
        /**
         * With e = 1 − (x² − 0.6·x·(1 − x)), the result is 1 − e·|cos(10x/π)|; e falls from 1 at x
         * = 0 to 0 at x = 1, so the output is 0 at the start and exactly 1 at the end.
         */
        override fun getInterpolation(x: Float): Float {
            val one = 1f
            return ((-((one - x) * 2 * x * -0.3 + x * x) + 1) *
                    -Math.abs(Math.cos(10.0 * x * one / Math.PI)) + 1.0).toFloat()
        }
    }

    override fun isSpecialRoute(): Boolean {
        return true
    }

    override fun onRefresh() {
    }

    override fun onRefreshUi() {
        if (model != null) {

            val specialBonusAmount = view?.findViewById<TextView>(R.id.special_bonus_percent)
            val specialOfferDescription =
                view?.findViewById<TextView>(R.id.special_bonus_label)
            val specialOfferTitle = view?.findViewById<TextView>(R.id.special_bonus_title)

            // A positive bonus shows the percent and its label and hides the title; zero or less
            // shows only the model's title.
            if (model.bonusPercent > 0) {
                specialBonusAmount?.text = String.format(
                    getString(R.string.bonus_percent),
                    model.bonusPercent
                )
                specialOfferDescription?.visibility = View.VISIBLE
                specialBonusAmount?.visibility = View.VISIBLE
                specialOfferTitle?.visibility = View.GONE
            } else {
                specialOfferTitle?.text = model.title
                specialOfferTitle?.visibility = View.VISIBLE
                specialOfferDescription?.visibility = View.GONE
                specialBonusAmount?.visibility = View.GONE
            }

            diamondsAmountView.text = NumberUtils.wholeFormat.format(model.diamondsAmount)
            // For example, a package ID plus a non-empty old-price ID yields two SKUs, so both
            // prices are queried together; if both are empty no query runs and loading is not set.
            skuList?.clear()
            if (model.packageId.isNotEmpty()) {
                skuList?.add(model.packageId)
            }
            val premiumOfferSku = model.oldPricePackageId
            if (!premiumOfferSku.isNullOrEmpty()) {
                skuList?.add(premiumOfferSku)
            }
            if (skuList?.isEmpty() == false) {
                setLoading(true)
                val inventoryListener = SpecialOfferInventoryListener(this)
                // The comparison is false when billingManager is null, so the else branch runs,
                // and its null-safe call then does nothing.
                if (billingManager?.isSetUp == false) {
                    billingManager?.setUp(activity, SpecialOfferBillingSetupListener(
                        this,
                        inventoryListener
                    ))
                } else {
                    billingManager?.queryInventory(skuList, true, inventoryListener)
                }
            }
            val diamondsTimeLeftView = view?.findViewById<DrawableSizeTextView>(R.id.diamonds_time)
            val timeLeft: Int = model.diamondsTimeLeft
            // The time left is in seconds; multiplying by 1000L converts it to milliseconds as a
            // Long, e.g. 3600 becomes 3,600,000, without Int overflow.
            if (timeLeft > 0) {
                val timeDiamondsFormatted = TimeUtils.formatTimeSpan(
                    timeLeft * 1000L,
                    true,
                    false
                )
                diamondsTimeLeftView?.text = timeDiamondsFormatted
                diamondsTimeLeftView?.visibility = View.VISIBLE
            } else {
                diamondsTimeLeftView?.visibility = View.GONE
            }
            // The grid fills 1.5 s after the texts; refreshItems skips the update if the fragment
            // is no longer added by then.
            recyclerView.postDelayed({ refreshItems(this) }, 1500)
            view?.apply {
                findViewById<TextView>(R.id.special_offer_description)?.apply {
                    text = model.description
                }
            }
        }
    }

    override fun shouldHandleBack(): Boolean {
        return false
    }

    override fun onItemClick(item: ImperialItem) {
        // Input is blocked only while the read-only dialog is created and shown, and is re-enabled
        // before this method returns.
        disableViewRoot()
        disableLayout()
        val itemsDialog = ItemDetailDialog.createForItem(item, 0)
        itemsDialog.readOnly = true
        itemsDialog.show(childFragmentManager, "items_dialog")
        enableLayout()
        enableViewRoot()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The superclass sees the result only when the billing service reports it handled it; a
        // null service or a false result ends handling here.
        if (billingManager?.handleActivityResult(requestCode, resultCode, data) == true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.buy_button) {
            // Input is disabled before any other work so repeated taps cannot start a second
            // purchase; this method does not re-enable it.
            disableLayout()
            disableViewRoot()

            if (model != null) {
                // The purchase uses packageId, while the intention sent to the service carries
                // offerId.
                val offerSku = model.packageId
                val premiumOfferSku = model.offerId
                val paymentSystem = model.paymentSystem
                val realPrice: PremiumMainAsyncService.RealPrice = model.realPrice

                // The tracking event and intention are sent before the billing flow starts, so
                // they are recorded even if the purchase is cancelled.
                AppsFlyerTracker.trackEvent("PurchaseIntention", null)
                AsyncServiceFactory.createAsyncService(SpecialOfferAsyncService::class.java, null).sendIntention(
                    premiumOfferSku, true, realPrice
                )

                billingManager?.purchase(
                    offerSku,
                    paymentSystem,
                    activity,
                    REQUEST_CODE_HANDLE_IN_VIEW,
                    true,
                    PurchaseResultListener(this)
                )
            } else {
                // A null model shows an error message instead of a purchase, and dismissing it is
                // handled by SpecialOfferCloseListener.
                DialogFactory.createMessageDialog(getString(R.string.premium_buy_diamonds_not_available))
                    .apply {
                        addDismissListener(SpecialOfferCloseListener(this@SpecialOfferFragment))
                        show(this@SpecialOfferFragment.safeFragmentManager, "error_dialog")
                    }
            }
        }
    }

    /**
     * The amount and its icon grow from 30 % to full size and fade in over 500 ms after a 400 ms
     * delay, using the damped bounce.
     */
    override fun showFooter() {
        super.showFooter()
        buyButton.disableDiamondAnimation = false
        diamondsAmountView.apply {
            alpha = 0f
            visibility = View.VISIBLE
            scaleX = 0.3f
            scaleY = 0.3f
            animate()
                .translationX(4f)
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500)
                .setInterpolator(DampedBounceInterpolator())
                .setStartDelay(400)
                .start()
        }


        diamondsAmountIconView.apply {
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
                .setInterpolator(DampedBounceInterpolator())
                .setStartDelay(400)
                .start()
        }

        view?.apply {
            findViewById<ConstraintLayout>(R.id.girl_balloon)?.apply {
                alpha = 0f
                visibility = View.VISIBLE
                scaleX = 0.3f
                scaleY = 0.3f
                pivotX = 0f
                // The pivot at the bottom-left corner makes the balloon grow out of that corner;
                // height is read now, so it is 0 if the balloon has not been laid out.
                pivotY = height.toFloat()
                animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setInterpolator(DampedBounceInterpolator())
                    .setStartDelay(400)
                    .start()
            }
        }
        // The !! throws if the layout has no animation_girl view; when the fragment is not added
        // the animation is stopped instead.
        if (isAdded) {
            val girlAnimationImageView = view?.findViewById<ImageView>(R.id.animation_girl)
            girlAnimationImageView!!.background = girlAnimation
            girlAnimation?.startDelayed(0)
        } else {
            girlAnimation?.stop()
        }
        view?.findViewById<AnimationLayerImageView>(R.id.animation_diamonds)?.apply {
            // The diamond flash starts 3 s after the footer appears, posted on the diamonds view
            // itself.
            postDelayed({
                FlashViewFactory.create(
                    animationState,
                    this, null
                )
            }, 3000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        skuList = ArrayList()
        billingManager = n4_2.c(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId)
    }

    /**
     * Only the children of lifecycleScope are cancelled, not the scope's own job.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycleScope.coroutineContext.cancelChildren()
        if (billingManager != null && billingActive) {
            billingManager?.dispose(null)
        }
    }

    companion object {
        /**
         * Setting the items and scheduling the layout animation happen only while the fragment is
         * added, so a delayed call after detaching does nothing.
         */
        fun refreshItems(fragment: SpecialOfferFragment) {
            if (fragment.isAdded) {
                fragment.adapter?.setItems(fragment.model.items)
                fragment.recyclerView.scheduleLayoutAnimation()
            }
        }
        /**
         * Returns the model as is, which can be null before one is assigned.
         */
        fun getSpecialOfferModel(fragment: SpecialOfferFragment): SpecialOfferEntity? =
            fragment.model

        fun playPriceAnimations(fragment: SpecialOfferFragment, layout: FrameLayout, width: Int, height: Int) {
            if (fragment.model.oldPricePackageId != null && fragment.model.oldPricePackageId != "") {
                // Old price
                val oldPriceAnimator = fragment.oldPriceView.run {
                    // The old price scales around its centre, computed from its current measured
                    // size.
                    pivotX = (this.width / 2).toFloat()
                    pivotY = (this.height / 2).toFloat()

                    animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setStartDelay(500)
                        .setDuration(450)
                }

                // A missing red line returns from the whole function, so no animator is started,
                // the already built old-price animator included, and the new price is not
                // animated.
                val redLine = fragment.view?.findViewById<ImageView>(R.id.old_price_red_line) ?: return
                val redLineAnimator = redLine.run {
                    pivotX = 0f
                    // Inside run, height resolves to the function's height parameter, not the red
                    // line's own height, because locals take precedence over receiver members.
                    pivotY = height.toFloat()

                    animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(450)
                        .setStartDelay(1450)
                }

                val layoutAnimator = layout.run {
                    // Here width and height are also the function parameters; with height 400 the
                    // layout halves in size around its top centre and moves up 100 px.
                    pivotX = width.toFloat() / 2
                    pivotY = 0f

                    animate()
                        .translationY(-height.toFloat() / 4)
                        .scaleX(0.5f)
                        .scaleY(0.5f)
                        .setDuration(450)
                        .setStartDelay(1900)
                        .setInterpolator(DecelerateInterpolator())
                }

                oldPriceAnimator.start()
                redLineAnimator.start()
                layoutAnimator.start()
            }

            // New price
            fragment.priceView.apply {
                // The new price starts at 30 % and grows to full size around its centre.
                pivotX = (this.width / 2).toFloat()
                pivotY = (this.height / 2).toFloat()
                scaleX = 0.3f
                scaleY = 0.3f

                animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(350)
                    .setStartDelay(2250)
                    .start()
            }
        }
    }

}
