/*
 * Shows a barbarian special offer and then its claimed rewards in one dialog. onCreateView fills
 * the offer state (price, optional countdown and a highlighted multiplier hint) using the view
 * fields that initViews binds. initViews also builds a ServiceHandlerOne presenter with this
 * dialog as its updateListener, and the presenter reports back through onResult. When onResult
 * receives a BarbarianSpecialOfferClaimedEntity, the dialog switches in place to a reward state.
 * The countdownTimer is the one piece of running state: cancelTimer stops it on claim, dismiss,
 * state-loss dismiss and view destruction.
 */
package app.barbarian

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.mvc.model.Presenter
import org.pelrirel.android.v6.countdown.TextCountdownTimer
import java.lang.ref.WeakReference
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianSpecialOfferClaimedEntity
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity.ProgressItem.RewardType
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity
import org.pelrirel.android.v6.util.IconResources
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.NumberUtils
import org.pelrirel.android.v6.util.ViewUtils2
import app.map.holdings.HoldingsController
import app.village.ServiceHandlerOne

/**
 * Implements HoldingsResultListener so the presenter created in initViews can deliver claim
 * results to onResult.
 */
class BarbarianOfferDialog : MessageDialog(), HoldingsController.HoldingsResultListener {

    /**
     * View fields stay null until initViews assigns them, so every later use goes through a safe
     * call.
     */
    var messageView: TextView? = null
    var chestImageView: ImageView? = null
    var bonusInfoView: TextView? = null
    var bonusesContainer: LinearLayout? = null
    var chestInfoView: TextView? = null
    var timerContainer: RelativeLayout? = null
    var timerView: TextView? = null
    var diamondsView: TextView? = null
    var buyButton: IOButton? = null
    var woodRewardView: TextView? = null
    var ironRewardView: TextView? = null
    var stoneRewardView: TextView? = null
    var goldRewardView: TextView? = null

    /**
     * Must be set before the view is created; if it is null, onCreateView dismisses at once.
     */
    @JvmField
    var offer: VillageEntity.BarbarianSpecialOfferEntity? = null
    /**
     * Non-null only between a start in onCreateView and the next cancelTimer call.
     */
    var countdownTimer: TextCountdownTimer? = null
    var presenter: ServiceHandlerOne? = null
    @JvmField
    var offerListener: OfferListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The view is still returned so the fragment gets a valid view while the dismiss proceeds.
        if (offer == null) {
            dismiss()
            return view
        }
        bonusesContainer?.visibility = View.INVISIBLE
        bonusInfoView?.visibility = View.INVISIBLE
        messageView?.setText(R.string.barbarian_offer_message)
        buyButton?.setText(R.string.claim)
        diamondsView?.text = NumberUtils.wholeFormat.format(offer?.getPrice())
        if (LocaleManager.isRtl) {
            chestInfoView?.gravity = Gravity.END
        } else {
            chestInfoView?.gravity = Gravity.START
        }
        chestImageView?.setImageResource(R.drawable.img_barbarian_chest_closed)
        // The time left is scaled by 1000 before it reaches the timer, e.g. 90 becomes 90000. A
        // zero, negative or missing value creates no timer, and timerView keeps its layout text.
        var timeLeft = offer?.getTimeLeft() ?: 0L
        if (timeLeft > 0) {
            timeLeft *= 1000L
            countdownTimer = TextCountdownTimer(timeLeft, DialogCallbackAdapter(this))
            countdownTimer!!.bindView(timerView)
            countdownTimer!!.start()
        }
        // Builds the phrase that gets highlighted, the "up to" label and the multiplier joined by
        // one space.
        val maxMultiplier = LocaleManager.formatLocalized("%s %s", getString(R.string.temple_up_to), offer?.getMaxMultiplier())
        var chestInfoText = getString(R.string.barbarian_offer_info)
        // the info text is filled with a single argument here
        chestInfoText = chestInfoText.replace("%2\$s", "%1\$s")
        chestInfoText = LocaleManager.formatLocalized(chestInfoText, maxMultiplier)
        // If the phrase is not found, indexOf gives -1 and the end becomes length - 1.
        // highlightRange's setSpan then throws, the catch swallows it, and the text still appears
        // without styling.
        val multiplierStartIndex = chestInfoText.indexOf(maxMultiplier)
        val multiplierEndIndex = multiplierStartIndex + maxMultiplier.length
        // This is false only when maxMultiplier is empty.
        if (multiplierEndIndex > multiplierStartIndex) {
            highlightRange(chestInfoText, multiplierStartIndex, multiplierEndIndex, chestInfoView)
        } else {
            chestInfoView?.text = chestInfoText
        }
        return view
    }

    /**
     * The timer is cancelled before the superclass handles the dismiss, so no tick reaches a
     * dismissed dialog.
     */
    public override fun onDismiss(dialog: DialogInterface) {
        cancelTimer()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        cancelTimer()
        super.onDestroyView()
    }

    override fun initViews(dialogView: View) {
        adjustPadding()
        // A new presenter is created on every initViews call. The host activity must implement
        // PresenterCallback or be null, otherwise the cast throws.
        presenter = ServiceHandlerOne()
        presenter!!.updateListener = this
        presenter!!.callback = this.activity as Presenter.PresenterCallback?
        messageView = dialogView.findViewById<View?>(R.id.message_text_view) as TextView?
        chestImageView = dialogView.findViewById<View?>(R.id.chest_image_view) as ImageView?
        bonusInfoView = dialogView.findViewById<View?>(R.id.bonus_info_text_view) as TextView?
        bonusesContainer = dialogView.findViewById<View?>(R.id.bonuses_container) as LinearLayout?
        chestInfoView = dialogView.findViewById<View?>(R.id.chest_info_text_view) as TextView?
        timerContainer = dialogView.findViewById<View?>(R.id.timer_container) as RelativeLayout?
        timerView = dialogView.findViewById<View?>(R.id.timer_text_view) as TextView?
        diamondsView = dialogView.findViewById<View?>(R.id.diamonds_text_view) as TextView?
        buyButton = dialogView.findViewById<View?>(R.id.barbarian_offer_buy_button) as IOButton?
        if (offer != null && buyButton != null) {
            // The purchase listener is attached only if the offer was already set when the views
            // were bound.
            buyButton!!.setOnClickListener(MultiActionClickListener(0, offer!!, this))
        }
        woodRewardView = this.setupRewardView(dialogView, R.id.wood_reward, RewardType.WOOD)
        ironRewardView = this.setupRewardView(dialogView, R.id.iron_reward, RewardType.IRON)
        stoneRewardView = this.setupRewardView(dialogView, R.id.stone_reward, RewardType.STONE)
        goldRewardView = this.setupRewardView(dialogView, R.id.gold_reward, RewardType.GOLD)
    }

    /**
     * Sets the resource icon for type inside the given container and returns the container's text
     * view for the amount. Both children must exist, because the non-null casts throw otherwise.
     */
    private fun setupRewardView(view: View, rewardContainerId: Int, type: RewardType): TextView {
        val icon =
            ViewUtils2.findChildCached(R.id.resource_flag_iv, view.findViewById(rewardContainerId)) as ImageView
        icon.scaleType = ImageView.ScaleType.FIT_START
        icon.setImageResource(IconResources.getDailyQuestIcon(type))
        return ViewUtils2.findChildCached(
            R.id.resource_flag_tv, view.findViewById(rewardContainerId)
        ) as TextView
    }

    /**
     * Safe to call repeatedly; the second and later calls do nothing once the field is null.
     */
    private fun cancelTimer() {
        if (countdownTimer != null) {
            if (countdownTimer != null) {
                countdownTimer!!.cancel()
            }
            countdownTimer = null
        }
    }

    /**
     * This path skips onDismiss handling in some cases, so it stops the timer itself.
     */
    override fun dismissAllowingStateLoss() {
        cancelTimer()
        super.dismissAllowingStateLoss()
    }

    /**
     * Updates of any other type are ignored, so the offer state stays as it is.
     */
    override fun onResult(originalRequest: Bundle?, update: Any) {
        if (update is BarbarianSpecialOfferClaimedEntity) {
            val claimedEntity = update
            // The timer is stopped before its container is hidden, so it no longer updates a gone
            // view.
            cancelTimer()

            timerContainer?.visibility = View.GONE
            diamondsView?.visibility = View.GONE
            chestInfoView?.visibility = View.GONE

            bonusesContainer?.visibility = View.VISIBLE
            bonusInfoView?.visibility = View.VISIBLE
            // The message is blanked, and the reward explanation moves to bonusInfoView.
            messageView?.text = ""
            buyButton?.setText(R.string.ok)
            buyButton?.setBackgroundResource(R.drawable.button_default_selector_small)
            // OK now goes through ActionClickListener type 0: it dismisses the dialog and then
            // calls offerListener.onDismissed().
            buyButton?.setOnClickListener(ActionClickListener(0, this))
            chestImageView?.setImageResource(R.drawable.img_barbarian_chest_open)

            woodRewardView?.text = NumberUtils.wholeFormat.format(claimedEntity.woodReward.toLong())
            ironRewardView?.text = NumberUtils.wholeFormat.format(claimedEntity.ironReward.toLong())
            stoneRewardView?.text = NumberUtils.wholeFormat.format(claimedEntity.stoneReward.toLong())
            goldRewardView?.text = NumberUtils.wholeFormat.format(claimedEntity.goldReward.toLong())

            // The claimed multiplier is the single argument of the reward message.
            val itemName = claimedEntity.multiplier
            var bonusInfoText = getString(R.string.barbarian_offer_reward_message)
            bonusInfoText = LocaleManager.formatLocalized(bonusInfoText, itemName)
            // Only the last two characters are styled; for a 30-character message that is the
            // range 28 to 30.
            highlightRange(
                bonusInfoText, bonusInfoText.length - 2, bonusInfoText.length, bonusInfoView
            )

            // The close button is hidden so OK is the only way out of the reward state.
            rootLayout.findViewById<ImageButton>(R.id.close_ib)?.visibility = View.GONE
        }
    }

    /**
     * Notified after the reward state's OK button dismisses the dialog.
     */
    interface OfferListener {
        fun onDismissed()
    }

    companion object {
        // Shows the given range of the text in white and bold.
        private fun highlightRange(text: String, startIndex: Int, endIndex: Int, view: TextView?) {
            // An empty string leaves the view's current text untouched.
            if ("" != text) {
                val spanText = SpannableStringBuilder(text)
                try {
                    val colorSpan = ForegroundColorSpan(-0x1)
                    val styleSpan = StyleSpan(Typeface.BOLD)
                    // Inclusive flags make the style also cover text inserted at either edge of
                    // the range.
                    spanText.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    spanText.setSpan(styleSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
                view?.setText(spanText)
            }
        }
    }
}
