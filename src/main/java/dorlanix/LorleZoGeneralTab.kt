/*
 * Shows one tab of an alliance subscription screen. It fills cached views from the model, runs a
 * countdown to expiry, lists bonuses and drives a store purchase. onCreate builds the billing
 * service and onChildLayoutReady caches the views. Each onRefreshUi then rewrites visibility,
 * texts and spans from the model and either sets up billing or queries the store inventory for the
 * model's package. When the countdown ends, onCountdownFinished asks the service to reload the
 * tab's data; onDestroyView stops the timer and onDestroy disposes the billing service.
 */
package dorlanix

import org.pelrirel.android.v6.billing.BillingManagerFactory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.concurrent.futures.ConcatHelpers
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat


import org.pelrirel.android.v6.PelriRelV6App
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.config.ReleaseConfigurations
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoGeneralTabEntity
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Bonus
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.alliance.lorlezo.LorleZoAsyncService
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.PreferenceHelper

import app.mvc.view.TabChildFragment
import app.tracking.AppsFlyerTracker
import app.premium.DeferredDiamondsView.Companion.REQUEST_CODE_HANDLE_IN_VIEW
import app.barbarian.ActionClickListener
import app.conquest.MultiClickListener
import app.service.callbacks.ArmyServiceCallback
import app.service.callbacks.EmptyCommandCallback
import billing5.BillingService
import timer.CountdownTimer

/**
 * Alliance premium general tab: subscription state, countdown, member counts, level, bonuses and
 * the buy flow. Everything depends on PelriRelV6App.sessionActive.
 */
class LorleZoGeneralTab : TabChildFragment<LorleZoGeneralTabEntity, EmptyCommandCallback>(), BonusSelectListener, CountdownTimer.CountdownListener {

    /**
     * Created on the first refresh that has subscription info and reused afterwards; it is
     * cancelled on every refresh and when the view is destroyed.
     */
    var timer: CountdownTimer? = null
    /**
     * Built in onCreate; the first refresh with a package id calls setUp on it, and onDestroy
     * disposes it only while disposeOnDestroy is true.
     */
    var billingHelper: BillingService? = null
    /**
     * When false, onDestroy leaves billingHelper undisposed.
     */
    var disposeOnDestroy: Boolean = true
    /**
     * Sent with the purchase intention in startPurchase.
     */
    var realPrice: PremiumMainAsyncService.RealPrice? = null
    var buyButton: IOButton? = null
    var priceText: TextView? = null
    var oldUserMsg: TextView? = null
    var apStatus: TextView? = null
    var statusImage: ImageView? = null
    var expiresText: TextView? = null
    var membersSection: ConstraintLayout? = null
    var bonusesLayout: LinearLayout? = null
    var durationNote: TextView? = null

    /**
     * Caches the views that refreshData updates. The info text and the title follow
     * PelriRelV6App.sessionActive.
     */
    override fun onChildLayoutReady(view: View?) {
        // The same session-dependent label is inserted into both the personal state message here
        // and the level message in onRefreshUi.
        val allianceSubscription = if (PelriRelV6App.sessionActive) getStringRes(R.string.title_alliance_premium)
        else getStringRes(R.string.alliance_subscription)
        view?.run {
            findViewById<TextView?>(R.id.personal_state_msg)?.run {
                text = String.format(getStringRes(R.string.personal_state_alliance_premium), allianceSubscription)
            }
        }
        // A missing view id leaves the field null, and every later use goes through ?., so that
        // view is simply skipped.
        priceText = view?.findViewById(R.id.price_tv)
        buyButton = view?.findViewById(R.id.buy_ap_button)
        oldUserMsg = view?.findViewById(R.id.old_user_no_ap_msg)
        apStatus = view?.findViewById(R.id.ap_status)
        statusImage = view?.findViewById(R.id.status_img)
        expiresText = view?.findViewById(R.id.expires_tv)
        membersSection = view?.findViewById(R.id.members_state_section)
        bonusesLayout = view?.findViewById(R.id.bonuses_linear_layout)
        durationNote = view?.findViewById(R.id.alliance_premium_duration_note)

        BonusAdapter(this)
        // The info icon passes the session-dependent info text to MultiClickListener.
        view?.findViewById<ImageView?>(R.id.info)?.setOnClickListener(
            MultiClickListener(this, if (PelriRelV6App.sessionActive) getStringRes(R.string.alliance_premium_info) else getStringRes(R.string.alliance_subscription_info), 1)
        )
    }

    override fun onRefreshUi() {
        // The members section is shown only when the model reports an alliance.
        if(model.hasAlliance) membersSection?.visibility = View.VISIBLE
        else membersSection?.visibility = View.GONE

        // Three layouts are chosen here: session active and not subscribed (buy path), session
        // active and subscribed (countdown), and no session (old-user message only).
        if (PelriRelV6App.sessionActive) {
            oldUserMsg?.visibility = View.GONE
            apStatus?.visibility = View.VISIBLE
            statusImage?.visibility = View.VISIBLE
            // The timer view is made INVISIBLE rather than GONE, so it keeps its place in the
            // layout while the buy button and price show.
            if (!model.isUserSubscribed) {
                view?.findViewById<DrawableSizeTextView?>(R.id.ap_timer)?.visibility = View.INVISIBLE
                buyButton?.visibility = View.VISIBLE
                view?.findViewById<TextView?>(R.id.ap_status)?.run { text = getStringRes(R.string.inactive) }
                view?.findViewById<ImageView?>(R.id.status_img)?.run {
                    setImageResource(R.drawable.img_cancel_icon)
                }
                priceText?.visibility = View.VISIBLE
                expiresText?.visibility = View.GONE
                durationNote?.text = getStringRes(R.string.alliance_premium_duration_note)
                durationNote?.visibility = View.VISIBLE
                buyButton?.run {
                    text = getStringRes(R.string.premium_buy_diamonds_buy_button)
                }
                // With the "purchaseSend" flag absent or false, the button is enabled and starts
                // the purchase; when it is true, the button gets the inactive background and
                // ActionClickListener with code 3 instead.
                if (!PreferenceHelper.getBoolean("purchaseSend", false)) {
                    buyButton?.run {
                        isEnabled = true
                        setOnClickListener { startPurchase(this@LorleZoGeneralTab) }
                    }
                } else {
                    buyButton?.run {
                        isClickable = true
                        setBackgroundResource(R.drawable.img_button_inactive_small)
                        setOnClickListener(ActionClickListener(3, this@LorleZoGeneralTab))
                    }
                }
            } else {
                // Once subscribed, the buy controls and price are hidden, and the "purchaseSend"
                // key is removed from the default shared preferences with an asynchronous apply.
                buyButton?.visibility = View.INVISIBLE
                view?.findViewById<DrawableSizeTextView?>(R.id.ap_timer)?.visibility = View.VISIBLE
                view?.findViewById<TextView?>(R.id.ap_status)?.run { text = getStringRes(R.string.tournament_state_active) }
                view?.findViewById<ImageView?>(R.id.status_img)?.run { setImageResource(R.drawable.daily_quests_icon_checked) }
                expiresText?.text = getStringRes(R.string.alliance_premium_expires)
                expiresText?.visibility = View.VISIBLE
                durationNote?.visibility = View.GONE
                view?.findViewById<TextView?>(R.id.price_tv)?.visibility = View.GONE
                PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.instance).edit().also {
                    it.remove("purchaseSend")
                    it.apply()
                }
            }
            // The timer is cancelled on every refresh before a fresh tick is added, so each
            // refresh starts the countdown again from the model's value.
            timer?.cancel()
            model.userSubscriptionInfo?.run {
                // expiresIn is in seconds and null counts as 0; it is converted to milliseconds,
                // e.g. 3600 s becomes 3,600,000 ms. The tick is keyed by the ap_timer view id, or
                // 0 if that view is missing. A tick is added whenever subscription info exists,
                // even if the user is not subscribed.
                val timeLeftInSeconds = expiresIn ?: 0L
                if (timer == null) timer = CountdownTimer(this@LorleZoGeneralTab, true)
                timer?.add(CountdownTimer.CountdownTick((view?.findViewById<DrawableSizeTextView?>(R.id.ap_timer))?.id ?: 0, timeLeftInSeconds * 1000L, view?.findViewById<DrawableSizeTextView?>(R.id.ap_timer)))
            }
        } else {
            // Without a session, every purchase and status view is hidden, only the old-user
            // message is shown, and no countdown is started.
            buyButton?.visibility = View.GONE
            priceText?.visibility = View.GONE
            apStatus?.visibility = View.GONE
            statusImage?.visibility = View.GONE
            expiresText?.visibility = View.GONE
            durationNote?.visibility = View.GONE
            oldUserMsg?.run {
                visibility = View.VISIBLE
                text = getStringRes(R.string.old_users_inactive_alliance_premium)
            }
        }

        view?.findViewById<TextView?>(R.id.members_state_msg)?.text = if (PelriRelV6App.sessionActive) getStringRes(R.string.alliance_premium_members_status) else getStringRes(R.string.alliance_subscription_members_status)

        // The text is label + ":  " + forStr. The image span covers the character right after the
        // colon, which is the first of the two spaces. For example, with "Active:  for" the colon
        // is at 6, so index 7 becomes the icon. context!! throws if the fragment is detached.
        val active = SpannableString(ConcatHelpers.concat(getStringRes(R.string.tournament_state_active), ":  ", getStringRes(R.string.forStr)))
        active.setSpan(CenteredImageSpan(context!!, R.drawable.daily_quests_icon_checked), active.indexOf(":") + 1, active.indexOf(":") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view?.findViewById<TextView?>(R.id.active)?.text = active
        view?.findViewById<TextView>(R.id.active_count)?.text = model.amountOfSubscribedInAlliance.toString()

        // Uses the same layout as the active line, with the cancel icon in place of the first
        // space after the colon.
        val inactive = SpannableString(ConcatHelpers.concat(getStringRes(R.string.inactive), ":  ", getStringRes(R.string.forStr)))
        inactive.setSpan(CenteredImageSpan(context!!, R.drawable.img_cancel_icon), inactive.indexOf(":") + 1, inactive.indexOf(":") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view?.findViewById<TextView?>(R.id.inactive)?.text = inactive
        view?.findViewById<TextView>(R.id.inactive_count)?.text = model.amountOfNonSubscribedInAlliance.toString()

        // At level 11 the members-required line is hidden; at any other level it shows the number
        // of subscribers needed.
        val level = model.level
        val allianceSubscription = if (PelriRelV6App.sessionActive) getStringRes(R.string.title_alliance_premium)
        else getStringRes(R.string.alliance_subscription)
        view?.findViewById<TextView?>(R.id.premium_level_msg)?.text = String.format(getStringRes(R.string.alliance_premium_level), allianceSubscription)
        view?.findViewById<TextView?>(R.id.premium_level)?.run {
            text = level.toString()
        }
        if (level == 11) {
            view?.findViewById<TextView>(R.id.members_required)?.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.members_required)?.run {
                visibility = View.VISIBLE
                val levelTextMembers = getStringRes(R.string.alliance_premium_members_next_level)
                val text = "$levelTextMembers: ${model.neededSubsForNextLevel}"

                // The count has no spaces, so the last space is the one just before it. For
                // example, "Members needed: 5" colours " 5" white.
                val secondWordMembersIndex = text.lastIndexOf(" ")
                val spannableText = SpannableString(text)
                spannableText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.TextColorWhite)), secondWordMembersIndex, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                this.text = spannableText
            }
        }
        // At level 0 the header says there are no active bonuses and a formatted message gives the
        // count still needed. Any other level switches the header and hides that message.
        if (level == 0) {
            view?.findViewById<TextView>(R.id.bonuses_msg)?.run {
                text = getStringRes(R.string.alliance_premium_no_active_bonuses)
            }
            val allianceSubscription = if (PelriRelV6App.sessionActive) getStringRes(R.string.title_alliance_premium)
            else getStringRes(R.string.alliance_subscription)
            // Formatted with the needed count first and the session-dependent label second.
            val noBonuses = getStringRes(R.string.alliance_premium_no_bonuses_message)
                .format(model.neededSubsForNextLevel, allianceSubscription)
            // The white span starts where the count first appears in the formatted message and
            // covers all of its digits.
            val index = noBonuses.indexOf(model.neededSubsForNextLevel.toString())
            val spannableText = SpannableString(noBonuses)
            spannableText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.TextColorWhite)), index, index + model.neededSubsForNextLevel.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view?.findViewById<TextView>(R.id.no_bonuses_msg)?.run {
                // The SPANNABLE buffer type keeps the colour span attached to the text.
                setText(spannableText, TextView.BufferType.SPANNABLE)
                visibility = View.VISIBLE
            }
        } else {
            view?.findViewById<TextView>(R.id.bonuses_msg)?.run {
                text = getStringRes(R.string.alliance_premium_active_bonuses)
            }
            view?.findViewById<TextView>(R.id.no_bonuses_msg)?.run {
                visibility = View.GONE
            }
        }

        // Billing runs only when the package has an id. A helper that is not yet set up is set up
        // with a listener that wraps the inventory listener. Otherwise the inventory is queried
        // directly. A null helper skips both, because the setUp branch needs it non-null and the
        // else branch uses ?.
        model.packageInfo?.run {
            if (packageId != null) {
                val inventoryListener =
                    BillingInventoryListener(packageId!!, this@LorleZoGeneralTab)
                if (billingHelper != null && !billingHelper!!.isSetUp)
                    billingHelper!!.setUp(
                        activity,
                        BillingSetupListener(
                            this@LorleZoGeneralTab,
                            inventoryListener
                        )
                    )
                else billingHelper?.queryInventory(listOf(model.packageInfo?.packageId), true, inventoryListener)
            }
        }

        // Old rows are removed first, so repeated refreshes do not add the bonus rows again.
        bonusesLayout?.removeAllViews()
        model.bonusesVisualText?.run {
            forEach { bonus ->
                val layout = View.inflate(context!!, R.layout.item_alliance_premium_bonuses, null)
                // A bonus without a title throws here.
                val title = bonus.title!!
                val titleText = SpannableString(title)
                val bonusText = layout.findViewById<TextView>(R.id.bonus)
                // Type 1 bonuses get the plain text colour and no click handler. Every other type
                // is coloured, underlined and opens RewardClickListener with 0.
                if (bonus.type == 1) {
                    titleText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.TextColorInDefaultBackground)), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                } else {
                    titleText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.ClickablePlayerColor)), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    titleText.setSpan(UnderlineSpan(), 0, title.length, 0)
                    bonusText?.setOnClickListener(RewardClickListener(this@LorleZoGeneralTab, bonus, 0))
                }
                bonusText?.text = titleText
                // Right-to-left locales get the mirrored icon.
                if (LocaleManager.isRtl) layout.findViewById<ImageView>(R.id.sword_icon).setImageResource(R.drawable.wb_header_total_hits_reversed)
                else layout.findViewById<ImageView>(R.id.sword_icon).setImageResource(R.drawable.wb_header_total_hits)
                bonusesLayout?.addView(layout)
            }
        }
    }

    /**
     * Back presses are never handled by this tab.
     */
    override fun shouldHandleBack(): Boolean {
        return false
    }

    override fun getViewId(): Int {
        return R.layout.view_alliance_premium_general_tab
    }

    /**
     * The dialog title is the help text. The body is the bonus description, whose part before the
     * first "-" is taken as a title, e.g. "Gold - more loot" gives "Gold ".
     */
    override fun onBonusSelected(bonus: Bonus) {
        val dialogTitle = getStringRes(R.string.help_info)
        // Every step here, including the two enable calls, runs only when the bonus has a
        // description. The dialog is shown only while a fragment manager is available.
        bonus.desc?.run {
            val title = split("-").first()
            val htmlTitle = SpannableString(title)
            htmlTitle.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            val dialogText = replace(title, htmlTitle.toString())
            val titleDialog = DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, dialogTitle, dialogText, null)
            fragmentManager?.let { titleDialog.show(it, "Info") }
            enableViewRoot()
            enableLayout()
        }
    }

    /**
     * Only RESULT_OK results reach the superclass; cancelled or failed results are dropped here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The billing service must exist before the first refresh, which calls setUp or
        // queryInventory on it.
        billingHelper = BillingManagerFactory.create(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposal happens after super.onDestroy and only while disposeOnDestroy is true.
        billingHelper?.let {
            if (disposeOnDestroy) it.dispose(null)
        }
    }
    override fun onDestroyView() {
        // Stops ticks that would update the ap_timer view once the layout is destroyed.
        timer?.run { if (timer != null) cancel() }
        super.onDestroyView()
    }
    companion object {
        /**
         * Ends the tab's loading state once the store has answered a consume.
         */
        @JvmStatic
        fun resetLoading(self: LorleZoGeneralTab) {
            self.setLoading(false)
        }

        /**
         * The order is: track the intention event, send the intention with realPrice through a
         * service that has no callback, then start the store purchase with PurchaseCallback. A
         * null billingHelper still sends the intention but starts no purchase, and a null
         * packageInfo passes nulls.
         */
        @JvmStatic
        fun startPurchase(self: LorleZoGeneralTab) {
            val packageInfo = self.model.packageInfo
            AppsFlyerTracker.trackEvent("PurchaseIntention", null)
            (AsyncServiceFactory.createAsyncService(LorleZoAsyncService::class.java, null) as LorleZoAsyncService)
                .sendIntention(packageInfo?.intention, self.realPrice)
            self.billingHelper?.purchase(packageInfo?.packageId, packageInfo?.intentionId, self.activity, REQUEST_CODE_HANDLE_IN_VIEW, true, PurchaseCallback(self))
        }
    }

    /**
     * Any finished countdown reloads the tab's data with the Google Play provider id; callerId is
     * not used. Results go back through ArmyServiceCallback wrapping the controller's callback.
     */
    override fun onCountdownFinished(callerId: Int) {
        val service = AsyncServiceFactory.createAsyncService(
            LorleZoAsyncService::class.java,
            ArmyServiceCallback(controller.callback)
        ) as LorleZoAsyncService
        service.loadGeneralLorleZo(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId)
    }

    // Image span that is vertically centred on the surrounding text line.
    class CenteredImageSpan(context: Context, imageResId: Int) : ImageSpan(context, imageResId) {

        /**
         * Font metrics are adjusted only when fm is given, so the image is centred on the text's
         * middle. For example, with ascent -20 and descent 5, fontHeight is 25 and centerY is -8.
         * A 16-pixel-high drawable then gets ascent and top -16, and bottom and descent 0. The
         * returned width is the drawable bounds' right edge.
         */
        public override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            val drawable = drawable
            val rect = drawable.bounds
            if (fm != null) {
                val fmPaint = paint.fontMetricsInt
                val fontHeight = fmPaint.descent - fmPaint.ascent
                val centerY = fmPaint.ascent + fontHeight / 2

                fm.ascent = centerY - rect.height() / 2
                fm.top = fm.ascent
                fm.bottom = centerY + rect.height() / 2
                fm.descent = fm.bottom
            }
            return rect.right
        }
    }
}
