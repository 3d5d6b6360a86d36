/*
 * Shows a special offer as a title, a vertical stack of banners, a description and a footer with
 * the diamond price and a buy button. inflateFooter and onChildLayoutReady run first to capture
 * view references. onRefreshUi then clears the stack and rebuilds it from whichever parts of the
 * model are non-null. When the model has no title, the view returns to the dispatcher instead of
 * drawing anything. Tapping the footer button either reports a diamond shortfall or starts the
 * purchase through an async service, and tapping an item opens an info dialog.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.AutoResizeTextView
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.custom.view.drawingDownOffer.DrawingDownBannerType
import org.pelrirel.android.v6.custom.view.drawingDownOffer.DrawingDownItemsBannerView
import org.pelrirel.android.v6.custom.view.drawingDownOffer.DrawingDownResourcesBannerView
import org.pelrirel.android.v6.custom.view.drawingDownOffer.SimpleDrawingDownBannerView
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.entity.specialOffers.DrawingDownOfferEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.specialOffers.DrawingDownOfferService
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter
import org.pelrirel.android.v6.util.IconResources
import org.pelrirel.android.v6.util.NumberUtils
import app.village2.DrawingDownOfferCallback
import app.specialoffers.DrawingDownOfferController

class DrawingDownOfferView : AbstractView<DrawingDownOfferEntity, DrawingDownOfferController>(), View.OnClickListener, ItemsAdapter.ItemActionListener {

    /**
     * These references stay null until inflateFooter or onChildLayoutReady assigns them, so every
     * use goes through a safe call.
     */
    @JvmField
    var bannersContainer: LinearLayout? = null
    @JvmField
    var footerPrice: TextView? = null
    @JvmField
    var footerButton: IOButton? = null
    @JvmField
    var descriptionView: TextView? = null

    override fun inflateFooter(inflater: LayoutInflater?, parent: ViewGroup) {
        // The footer layout is chosen before super.inflateFooter runs, so that call already sees
        // the diamond-price footer; the button and price are then looked up in parent.
        baseFooterLayout = R.layout.footer_buy_with_diamonds_button
        super.inflateFooter(inflater, parent)
        footerButton = parent.findViewById(R.id.footer_button)
        footerButton?.let {
            it.text = getString(R.string.premium_buy_diamonds_buy_button)
        }
        footerButton?.setOnClickListener(this)
        footerPrice = parent.findViewById(R.id.footer_price)
    }

    override fun onChildLayoutReady(view: View?) {
        (view?.findViewById<View>(R.id.view_title_container) as ViewGroup).getChildAt(0).run {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            requestLayout()
        }

        with(viewTitle as AutoResizeTextView) {
            setMinTextSize(10f)
        }

        bannersContainer = view?.findViewById(R.id.banners)
        descriptionView = view?.findViewById(R.id.description)
    }

    override fun onRefreshUi() {
        val offerName = model.title
        // With no title, pending messages are processed and control goes back to the dispatcher
        // before any banner is built.
        if (offerName == null) {
            processPendingMessages()
            returnToDispatcher()
            return
        }
        setTitle(offerName)
        // Removing the old banners first means each refresh rebuilds the stack instead of
        // appending duplicates.
        bannersContainer?.removeAllViews()
        // The lazy delegate calls requireContext only if at least one banner is actually built.
        val safeContext by lazy { requireContext() }

        // Banners are added in a fixed order: diamonds, expiring diamonds, premium, lorleZo, one
        // per chest, then items. Each is added only when its model field is non-null.
        model.diamonds?.let {
            SimpleDrawingDownBannerView(safeContext).apply {
                applyBanner(DrawingDownBannerType.DIAMONDS, getString(R.string.label_diamonds), NumberUtils.wholeFormat.format(it.amount), null, null)
            }.let { banner -> bannersContainer?.addView(banner) }
        }

        model.expiringDiamonds?.let {
            SimpleDrawingDownBannerView(safeContext).apply {
                // Integer division gives whole hours, rounded down: an expireTime of 9000 gives 2.
                val hours = "${it.expireTime / 3600} ${getString(R.string.common_hours)}"
                applyBanner(DrawingDownBannerType.DIAMONDS, getString(R.string.expire_diamonds), NumberUtils.wholeFormat.format(it.amount), null, hours)
            }.let { banner -> bannersContainer?.addView(banner) }
        }

        model.premium?.let {
            SimpleDrawingDownBannerView(safeContext).apply {
                applyBanner(DrawingDownBannerType.PREMIUM, getString(R.string.special), it.period, it.title, null)
            }.let { banner -> bannersContainer?.addView(banner) }
        }

        model.lorleZo?.let {
            SimpleDrawingDownBannerView(safeContext).apply {
                applyBanner(DrawingDownBannerType.ALLIANCE_PREMIUM, getString(R.string.special), it.period, it.title, null)
            }.let { banner -> bannersContainer?.addView(banner) }
        }

        model.chests?.forEach { chest ->
            DrawingDownResourcesBannerView(safeContext).apply {
                initViews(safeContext)
                val resource = chest.resources
                val categoryId = chest.categoryId
                val description: String = chest.description
                val wood = resource.wood
                val iron = resource.iron
                val stone = resource.stone
                val gold = resource.gold
                bannerRightTitle?.text = description
                // Tint the description's rounded background with the banner stroke colour
                val color = ContextCompat.getColor(context, R.color.resourcesStrokeBannerColor)
                (bannerRightTitle?.background as GradientDrawable).setColorFilter(
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP))
                chestImage?.setImageResource(IconResources.getChestIcon(categoryId))
                // Each resource amount goes through its string form to a Long before compact
                // formatting.
                woodAmount?.text = NumberUtils.formatCompact(wood.toString().toLong())
                ironAmount?.text = NumberUtils.formatCompact(iron.toString().toLong())
                stoneAmount?.text = NumberUtils.formatCompact(stone.toString().toLong())
                goldAmount?.text = NumberUtils.formatCompact(gold.toString().toLong())
            }.let { banner -> bannersContainer?.addView(banner) }
        }

        model?.items?.let {
            DrawingDownItemsBannerView(safeContext).apply {
                initViews(safeContext)
                // Two or fewer items are bound in a single call with the last flag true. Larger
                // lists are bound in slices of five with the flag false: 12 items become calls
                // with 5, 5 and 2.
                if (it.size <= 2) {
                    bindItems(model.itemsTitle, it, this@DrawingDownOfferView, true)
                } else {
                    // Larger item sets are added in rows of five
                    var reminder: List<ImperialItem?> = it.toMutableList()
                    while (reminder.size >= 5) {
                        val items = reminder.take(5).toTypedArray()
                        bindItems(model.itemsTitle, items, this@DrawingDownOfferView, false)
                        reminder = reminder.subList(5, reminder.size)
                    }
                    if (reminder.isNotEmpty()) {
                        val last = reminder.toTypedArray()
                        bindItems(model.itemsTitle, last, this@DrawingDownOfferView, false)
                    }
                }
            }.let { banner -> bannersContainer?.addView(banner) }
        }

        // The price shown here is the same value that onClick compares with the user's balance.
        footerPrice?.text = NumberUtils.wholeFormat.format(model.price)
        descriptionView?.text = model.description
    }

    /**
     * Nothing is needed here, because all drawing happens in onRefreshUi.
     */
    override fun onRefresh() = Unit

    override fun shouldHandleBack() = false

    override fun getViewId() = R.layout.view_drawing_down_offer

    /**
     * The dialog body is the item's name and description separated by a blank line.
     */
    override fun onItemClick(item: ImperialItem?) {
        DialogFactory.createTypedDialog(DialogScreen.DialogType.NONE, getString(R.string.dialog_title_default),
                "${item?.name}\n\n${item?.description}", null).show(safeFragmentManager, "info")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.footer_button -> {
                // Despite the names, currentDiamonds holds the offer price and amountNeeded holds
                // the user's balance, with null treated as 0. A price of 500 against 300 diamonds
                // shows the shortfall, while 300 against 500 buys.
                val currentDiamonds = model.price ?: 0L
                val amountNeeded = model.userDiamonds ?: 0L
                if (currentDiamonds > amountNeeded) {
                    showNotEnoughDiamonds(currentDiamonds, amountNeeded)
                } else {
                    // The callback wraps the controller's navigationListener, so the purchase
                    // result is handled there rather than in this view.
                    val service: DrawingDownOfferService = AsyncServiceFactory.createAsyncService(
                            DrawingDownOfferService::class.java, DrawingDownOfferCallback(controller.navigationListener)) as DrawingDownOfferService
                    service.buyOffer()
                }
            }
        }
    }

    /**
     * The title is pushed straight into viewTitle through setTitle, so nothing is read back here.
     */
    override fun getTitle(): String? = null

    override fun setTitle(value: String?) {
        viewTitle.text = value
    }
}
