/*
 * Runs the bank's deposits tab, where the player moves gold from a slider into a short or long
 * deposit and later draws deposits back out. onChildLayoutReady looks up the views once, then
 * onRefreshUi rebuilds everything from the model on each refresh: the availability gate, the
 * slider range, the deposit rows with their draw buttons and countdowns, and the tutorial arrow.
 * Each user action goes through AsyncServiceFactory with a callback that wraps the controller's
 * callback. A finished countdown reloads the list. The drawPending flag is shared by the row
 * listeners, the confirmation dialog, the error dialog and onRefreshUi, so only one draw request
 * is in flight at a time.
 */
package app.bank

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.mvc.view.TabChildFragment
import timer.CountdownTimer
import bank.BaseTabAdapter
import app.bank.tabs.SelectedTabServiceCallback
import app.bank.tabs.SelectedTabLoadCallback
import app.bank.tabs.SelectedTabUpdateCallback
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.CustomSlider
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.NumberUtils
import org.pelrirel.android.v6.util.ViewUtils2
import tutorial.QuestData
import tutorial.TutorialArrows

/**
 * Serves as the click listener for both deposit buttons, which onClick tells apart by their tags.
 * It is also the CountdownListener of depositTimers, so a deposit that finishes counting down
 * triggers a reload.
 */
class BankDepositsTabView : TabChildFragment<BankDepositsTabEntity, BaseTabAdapter>(), View.OnClickListener, CountdownTimer.CountdownListener {
    /** The bank's tab host that shows this tab (set by BankHostFragment when it builds its tabs). */
    var hostFragment: BankHostFragment? = null
    private var descriptionView: TextView? = null
    private var depositSlider: CustomSlider? = null
    private var inputInfoView: TextView? = null
    private var goldInfoView: TextView? = null
    private var shortDepositButton: Button? = null
    private var longDepositButton: Button? = null
    private var listTitleView: TextView? = null
    private var depositListLayout: LinearLayout? = null
    private var maxDepositView: TextView? = null
    private var featureFlags: CafeBazaarLanguageSelector? = null
    /**
     * Holds one tick for each deposit row that is not yet ready, keyed by the row's list index.
     * onRefreshUi and onDestroy both cancel it.
     */
    private var depositTimers: CountdownTimer? = null
    /**
     * Blocks repeat draw requests. It is set when a draw is sent, and only refreshData and
     * onErrorConfirmed clear it.
     */
    private var drawPending = false

    /**
     * isDrawable is captured when the row is built, and i is the deposit's id, not its row index.
     * A ready deposit is drawn at once. Any other deposit first opens a confirmation dialog that
     * carries the id under "deposit_id", and onNoticeConfirmed reads it back from there.
     */
    private inner class DrawClickListener internal constructor(private val isDrawable: Boolean, val i: Int) : View.OnClickListener {

        override fun onClick(v: View?) {
            // The click sound plays even when the click is then ignored.
            playSoundFx()

            // While a draw is pending, clicks on every row's button do nothing.
            if (!drawPending) {
                if (isDrawable) {
                    drawPending = true
                    // With no controller nothing is sent, but the flag stays set until onRefreshUi
                    // or onErrorConfirmed clears it.
                    controller?.let { controller ->
                        AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService::class.java, SelectedTabServiceCallback(controller.callback)).drawDeposit(i)
                    }
                } else {
                    // An early draw sets no flag here; the flag is only set once the dialog is
                    // confirmed.
                    val extras = Bundle()
                    extras.putInt("deposit_id", i)
                    val message = getString(R.string.bank_deposits_draw_confirmation)
                    showConfirmDialog(extras, message)
                }
            }
        }
    }

    /**
     * Dismissing an error dialog lets draws be sent again after a failed request.
     */
    override fun onErrorConfirmed(dialogFactory: MessageDialog) {
        drawPending = false
    }

    /**
     * Only dialogs whose extras carry "deposit_id" lead to a draw; other notice confirmations are
     * ignored. The flag is set without checking it first.
     */
    override fun onNoticeConfirmed(dialogFactory: MessageDialog) {
        val extras = dialogFactory.extras
        if (extras.containsKey("deposit_id")) {
            val i = extras.getInt("deposit_id")
            drawPending = true
            controller?.let { controller ->
                AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService::class.java, SelectedTabServiceCallback(controller.callback)).drawDeposit(i)
            }
        }
    }

    override fun onChildLayoutReady(view: View) {
        // Created with this fragment as listener, so onCountdownFinished receives each finished
        // tick.
        depositTimers = CountdownTimer(this)

        descriptionView = view.findViewById(R.id.bank_deposit_description)
        // Without format arguments getString returns the raw text, so the old description has "%%"
        // turned into "%" by hand; for example "5%%" is shown as "5%".
        if (CafeBazaarLanguageSelector.newDepositMode) {
            descriptionView?.text = getString(R.string.bank_deposit_description_new)
        } else {
            descriptionView?.text =
                    getString(R.string.bank_deposit_description).replace("%%", "%")
        }

        maxDepositView = view.findViewById(R.id.max_deposit)

        // The same limit of 10 is the deposit count that onClick checks before showing the
        // maximum-number message.
        view.findViewById<TextView>(R.id.up_to).text =
                getString(R.string.up_to_deposits, 10)

        depositSlider = view.findViewById(R.id.bank_deposit_slider)
        inputInfoView = depositSlider?.findViewById<TextView>(R.id.input_info)?.also {
            it.visibility = View.VISIBLE
        }
        inputInfoView?.text = getStringRes(R.string.bank_deposit_deposit)

        val additionalInfo = depositSlider?.findViewById<LinearLayout>(R.id.additionalInfo)
        // Built in code and placed in the slider's additionalInfo row. onRefreshUi fills this
        // label with the formatted available gold.
        goldInfoView = TextView(activity)

        val goldInfoParams: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)

        goldInfoView?.layoutParams = goldInfoParams

        additionalInfo?.addView(goldInfoView)
        additionalInfo?.visibility = View.VISIBLE
        additionalInfo?.gravity = Gravity.CENTER

        // Without the RTL fix the gold icon sits to the right of right-aligned text. With the fix,
        // the icon and the alignment both move to the left.
        if (!LocaleManager.shouldApplyRTLFix) {
            goldInfoView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0)
            goldInfoView?.gravity = Gravity.RIGHT
        } else {
            goldInfoView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0)
            goldInfoView?.gravity = Gravity.LEFT
        }

        val activity = activity
        val resources = activity?.resources
        // Falls back to 0 padding when the fragment has no activity.
        val compoundPaddingPx =
                (resources?.getDimension(R.dimen.dp8)?.toInt() ?: 0)
        goldInfoView?.run {
            compoundDrawablePadding = compoundPaddingPx
            // Underlined to show the label can be tapped. A tap runs refreshSlider, which sets the
            // slider to all available gold.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setTextColor(ContextCompat.getColor(context, R.color.TextColorWhite));
            setOnClickListener(InfoClickListener())
        }

        val upperContainer = depositSlider?.findViewById<View>(R.id.upperContainer)
        upperContainer?.setBackgroundResource(R.drawable.tittle_dark_bgr)
        // With paddingSize p, the header gets p horizontal and p/2 vertical padding. Margins of -p
        // on each side pull it p past its parent's padding so the dark background spans the full
        // width, and its bottom margin grows by p.
        val paddingSize = this.resources.getDimensionPixelSize(R.dimen.dp15)
        upperContainer?.run { setPadding(paddingSize, paddingSize / 2, paddingSize, paddingSize / 2) }

        val paramsForUpper =  upperContainer?.layoutParams
        // Requires upperContainer to exist with LinearLayout params; otherwise this cast throws.
        val upperContainerParams = paramsForUpper as LinearLayout.LayoutParams
        upperContainerParams.setMargins(
                -paddingSize,
                upperContainerParams.topMargin,
                -paddingSize,
                upperContainerParams.bottomMargin + paddingSize)

        upperContainer?.layoutParams = upperContainerParams
        (upperContainer?.parent as ViewGroup).run {
            clipToPadding = false
            clipChildren = false
        }

        depositSlider?.clipChildren = false
        depositSlider?.clipToPadding = false

        // The tags 1 and 2 are read in onClick and mapped to "short" and "long".
        shortDepositButton = view.findViewById<Button>(R.id.bank_deposit_short_deposit)?.also {
            it.tag = 1
        }

        shortDepositButton?.setOnClickListener(this)

        longDepositButton = view.findViewById<Button>(R.id.bank_deposit_long_deposit)?.also {
            it.tag = 2
        }

        longDepositButton?.setOnClickListener(this)

        listTitleView = view.findViewById(R.id.bank_deposit_list_view_title)

        depositListLayout = view.findViewById(R.id.bank_deposit_linear_layout)

        navHelper = TutorialArrows()
    }

    /**
     * New data has arrived, so any pending draw is finished and clicks are accepted again.
     */
    override fun onRefreshUi() {
        drawPending = false
        // When deposits are unavailable, the whole container is hidden and a notice is shown. The
        // return leaves the slider, the list and the timers as they were.
        if (model != null && !model!!.isDepositAvailable()) {
            viewContainer.visibility = View.GONE
            val dialog = DialogFactory.createDialog(DialogScreen.DialogType.NOTICE, R.string.dialog_title_notice, R.string.bank_deposit_level_5_message)
            dialog.addDismissListener(DepositDialogListener(true, this))
            fragmentManager?.let { fragmentManager -> dialog.show(fragmentManager, "BankDepositsTabView") }
            return
        }

        val totalGold = model?.getAvailableGold()?:0

        val format = NumberUtils.wholeFormat

        val totalGoldText = format.format(totalGold)

        goldInfoView?.text = totalGoldText

        // The slider restarts at 0 on each refresh. Its range is the available gold only when
        // deposits are available and gold is not negative; for example, 1200 gold gives a range of
        // 0..1200. In every other case both maxima are 0.
        depositSlider?.setValue(0)
        if (model != null && model!!.isDepositAvailable() && model?.hasNegativeGold() == false) {
            depositSlider?.setMaxValue(totalGold)
            depositSlider?.setActualMaxValue(totalGold)
        } else {
            depositSlider?.setMaxValue(0)
            depositSlider?.setActualMaxValue(0)
        }

        // In new deposit mode the maximum label repeats the available gold; otherwise it shows the
        // fixed amount formatted.
        if (CafeBazaarLanguageSelector.newDepositMode) {
            maxDepositView?.text =
                    format.format(
                            model?.getAvailableGold())
        } else {
            maxDepositView?.text =
                    format.format(
                            50000000
                    )
        }

        // Ticks are stopped before the rows are removed, because each tick writes into a timer
        // view that is about to be discarded.
        depositTimers?.cancel()

        depositListLayout?.removeAllViews()
        val currentModel = model
        if (currentModel != null) {
            val deposits = currentModel.getDeposits()

            if (deposits == null || deposits.isEmpty()) {
                listTitleView?.visibility = View.GONE
            } else {
                listTitleView?.visibility = View.VISIBLE

                // Requires an attached activity; otherwise this cast throws.
                val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                // i is the row index and serves only as the tick key; drawing uses depositItem.id.
                deposits.forEachIndexed { i, depositItem ->
                    val depositView = inflater.inflate(R.layout.list_item_bank_deposits, null)

                    depositView.findViewById<TextView>(R.id.bank_deposit_list_deposit_type)?.run {
                        text = LocaleManager.formatLocalized(
                                getStringRes(R.string.bank_deposit_type), depositItem.type)
                    }

                    depositView.findViewById<TextView>(R.id.bank_deposit_list_deposit_date)?.run {
                        text = depositItem.getDate()
                    }

                    depositView.findViewById<TextView>(R.id.bank_deposit_list_amount)?.run {
                        text = format.format(depositItem.getAmount())
                    }

                    depositView.findViewById<TextView>(R.id.bank_deposit_list_gold_to_collect)?.run {
                        text = format.format(depositItem.getGoldToCollect())
                    }

                    // Readiness is fixed when the row is built. A row stays "not ready" until a
                    // reload follows its countdown.
                    val isDrawable = depositItem.isReady()

                    val drawButton = depositView.findViewById<Button>(R.id.bank_deposit_list_draw)
                    drawButton?.setOnClickListener(DrawClickListener(isDrawable, depositItem.id))

                    val infoView = depositView.findViewById<TextView>(R.id.bank_deposit_list_info_or_timer_tv)
                    val timerView = depositView.findViewById<TextView>(R.id.bank_deposit_list_timer)

                    val drawText: String?
                    val infoText: String?
                    if (isDrawable) {
                        timerView?.visibility = View.GONE
                        infoText = getStringRes(R.string.bank_deposit_deposit_is_ready)
                        drawText = getStringRes(R.string.bank_deposit_draw_with_interest)
                    } else {
                        timerView?.visibility = View.VISIBLE
                        val timeLeftText = getStringRes(R.string.bank_deposit_list_time_left)
                        drawText = getStringRes(R.string.bank_deposit_draw)
                        // The info line reads like "Time left: ", with the countdown shown next to
                        // it in timerView.
                        infoText = LocaleManager.formatLocalized("%s%s", timeLeftText, ": ")
                        // the time left comes in seconds, the countdown runs in milliseconds
                        depositTimers?.remove(i)
                        depositTimers?.add(CountdownTimer.CountdownTick(i, depositItem.getTimeLeft().toLong() * 1000, timerView))
                    }
                    infoView?.text = infoText
                    drawButton?.text = drawText

                    depositListLayout?.addView(depositView)
                }
            }
        }

        // Any old arrow is cleared on every refresh before a new one may be shown.
        navHelper.dismissArrows()

        // Point the tutorial arrow at the deposit type the current quest asks for, once per process
        if (!BankDepositsTabView.longOrShortListenerSet) {
            // Any quest type other than "long" or "short" leaves the flag unset, so the next
            // refresh checks again. whenSizeKnown delays the arrow until the button has been
            // measured.
            val type = QuestData.getInstance().type
            longDepositButton?.let {
                when (type) {
                    "long" -> {
                        ViewUtils2.whenSizeKnown(it) { openLongDeposit() }
                        BankDepositsTabView.longOrShortListenerSet = true
                    }
                    "short" -> {
                        ViewUtils2.whenSizeKnown(it) { openShortDeposit() }
                        BankDepositsTabView.longOrShortListenerSet = true
                    }
                }
            }
        }
    }

    /**
     * Back presses are not consumed by this tab.
     */
    override fun shouldHandleBack(): Boolean {
        return false
    }

    override fun getViewId(): Int {
        return R.layout.view_bank_deposits
    }

    /**
     * Handles both deposit buttons. When the slider is at 0 or below and a model exists, exactly
     * one notice is shown, checked in this order: gold above 0 (none chosen), 10 deposits already
     * held, negative gold, otherwise the general maximum message. For example, slider 0 with 500
     * gold shows the neutral message, and slider 0 with 0 gold and 10 deposits shows the
     * maximum-number message.
     */
    override fun onClick(v: View) {
        playSoundFx()
        val depositValue = depositSlider?.value?:0

        if (depositValue <= 0) {
            val currentModel = model
            if (currentModel != null) {
                val totalGold = currentModel.getAvailableGold()
                if (totalGold > 0) {
                    val dialog = DialogFactory.createDialog(DialogScreen.DialogType.NOTICE, R.string.dialog_title_notice, R.string.bank_deposit_neutral_message)
                    dialog.addDismissListener(DepositDialogListener(
                            false,
                            this))
                    fragmentManager?.let { fragmentManager -> dialog.show(fragmentManager, "BankDepositsTabView") }
                    return
                }

                var maxDeposits = false
                currentModel.getDeposits()?.run {
                    if (size == 10) {
                        maxDeposits = true
                    }
                }

                if (maxDeposits) {
                    val dialog = DialogFactory.createDialog(DialogScreen.DialogType.NOTICE, R.string.dialog_title_notice, R.string.bank_deposit_max_deposits_number_msg)
                    dialog.addDismissListener(DepositDialogListener(
                            false,
                            this))
                    fragmentManager?.let { fragmentManager -> dialog.show(fragmentManager, "BankDepositsTabView") }
                    return
                }

                if (currentModel.hasNegativeGold()) {
                    val dialog = DialogFactory.createDialog(DialogScreen.DialogType.NOTICE, R.string.dialog_title_notice, R.string.bank_deposit_negative_gold_msg)
                    dialog.addDismissListener(DepositDialogListener(
                            false,
                            this))
                    fragmentManager?.let { fragmentManager -> dialog.show(fragmentManager, "BankDepositsTabView") }
                    return
                }

                val dialog = DialogFactory.createDialog(DialogScreen.DialogType.NOTICE, R.string.dialog_title_notice, R.string.bank_deposit_max_deposits)
                dialog.addDismissListener(DepositDialogListener(
                        false,
                        this))
                fragmentManager?.let { fragmentManager -> dialog.show(fragmentManager, "BankDepositsTabView") }
                return
            }
        }

        // Any tag other than 1 or 2 sends an empty type.
        val tag = when (v.tag as Int) {
            1 -> "short"
            2 -> "long"
            else -> ""
        }

        // Deposits use SelectedTabUpdateCallback, while draws use SelectedTabServiceCallback and
        // reloads use SelectedTabLoadCallback. All three wrap the same controller callback.
        controller?.let { controller ->
            AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService::class.java, SelectedTabUpdateCallback(controller.callback)).makeDeposit(tag, depositValue)
        }
    }

    /**
     * Running ticks are stopped before the fragment is torn down.
     */
    override fun onDestroy() {
        depositTimers?.cancel()
        super.onDestroy()
    }

    /**
     * Sets the slider to all available gold, or to 0 when there is no model.
     */
    private fun refreshSlider() {
        depositSlider?.setValue(model?.getAvailableGold() ?: 0)
    }

    private inner class InfoClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            refreshSlider()
        }
    }

    /**
     * A reload is sent only while the fragment is added and visible. Otherwise the finished tick
     * is dropped and the list updates at the next refresh.
     */
    override fun onCountdownFinished(resultCode: Int) {
        if (isAdded && isVisible) {
            controller?.let { controller ->
                AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService::class.java, SelectedTabLoadCallback(controller.callback)).loadDeposits()
            }
        }
    }

    /**
     * Points the tutorial arrow at the long-deposit button inside the arrow container.
     */
    private fun openLongDeposit() {
        navHelper.showArrow(longDepositButton, 0, 1, getArrowContainer(), true, false)
    }

    /**
     * Points the tutorial arrow at the short-deposit button, with the same settings as
     * openLongDeposit.
     */
    private fun openShortDeposit() {
        navHelper.showArrow(shortDepositButton, 0, 1, getArrowContainer(), true, false)
    }

    /**
     * The flag is shared by every instance of this tab. Only onRefreshUi sets it, and nothing in
     * this class clears it.
     */
    companion object {
        var longOrShortListenerSet = false
    }
}
