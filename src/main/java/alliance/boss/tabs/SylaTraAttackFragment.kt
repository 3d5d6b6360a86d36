/*
 * Shows the attack tab for the active alliance boss. When the model carries attack-tab info, it
 * fills the header countdown, the rules text, a points bar and one action button; otherwise it
 * shows a not-summoned message. onRefreshUi rewrites the button's view id to 18, 20 or 47 by boss
 * type, and onClick reads that id back to start an attack, a scouting request or a send request
 * through AsyncServiceFactory. The long rules text folds away one second after layout and is then
 * toggled by the arrow with height and rotation animations. When the header countdown finishes,
 * the boss is reloaded, and onDestroyView cancels both the countdown and the pending fold.
 */
package alliance.boss.tabs

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import sylatra.AttackResultCallback
import sylatra.BossResultCallback
import sylatra.BossServiceBase
import sylatra.ScoutingAttackCallback
import sylatra.SendMeldeNorCallback
import timer.CountdownTimer
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.custom.view.nomads.HeaderView
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.mvc.entity.alliance.boss.SylaTraEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.alliance.boss.SylaTraAsyncService
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService
import org.pelrirel.android.v6.util.IconResources
import org.pelrirel.android.v6.util.NumberUtils
import app.mvc.view.TabChildFragment

/**
 * listener is the host told once the countdown-triggered reload has been requested.
 */
class SylaTraAttackFragment(
    val listener: AttackFragmentListener,
) : TabChildFragment<SylaTraEntity, BossServiceBase>(), CountdownTimer.CountdownListener, View.OnClickListener {

    var header: HeaderView? = null
    var countdown: CountdownTimer? = null
    var activeBossLayout: LinearLayout? = null
    var nonActiveBossLayout: LinearLayout? = null
    var longDescription: TextView? = null
    var shortDescription: TextView? = null
    var expandArrow: ImageView? = null
    /**
     * Kept together with expandRunnable so that onDestroyView can remove the delayed fold.
     */
    var handler: Handler? = null
    var expandRunnable: Runnable? = null

    override fun getViewId() = R.layout.view_alliance_boss_attack_tab

    override fun onChildLayoutReady(containerView: View?) {
        activeBossLayout = containerView?.findViewById(R.id.active_boss_layout)
        nonActiveBossLayout = containerView?.findViewById(R.id.non_active_boss_layout)
        header = containerView?.findViewById(R.id.specific_boss_header)
        longDescription = containerView?.findViewById(R.id.long_description)
        shortDescription = containerView?.findViewById(R.id.short_description)
        expandArrow = containerView?.findViewById(R.id.expand_arrow)
        expandArrow?.setOnClickListener { arrow -> toggleDescription(arrow) }
        handler = Handler()
        // The runnable is stored in a field so it can be removed if the view is destroyed inside
        // the one-second delay.
        val runnable = Runnable { rotateArrow(expandArrow) }
        expandRunnable = runnable
        // After one second, the long description animates to height 0 and the arrow turns 180
        // degrees, so the tab first appears with the rules expanded and then folds them.
        handler?.postDelayed(runnable, 1000)
    }

    override fun onRefreshUi() {
        val evlaViaInfo = model.attackTabInfo
        if (evlaViaInfo != null) {
            nonActiveBossLayout?.visibility = View.GONE
            activeBossLayout?.visibility = View.VISIBLE
            view?.findViewById<TextView?>(R.id.boss_name)?.text = model.activeBossName
            val bossType = model.activeBossType
            val bossStrRes = IconResources.getBossHeader(bossType)
            // timeLeft is scaled by 1000 for the header, so 90 becomes 90000; missing info gives
            // 0.
            val millis = (model.attackTabInfo?.timeLeft ?: 0L) * 1000
            // The timer is created only on the first refresh and reused after that; this fragment
            // is its listener, so onCountdownFinished fires when it ends.
            if (countdown == null) countdown = CountdownTimer(this)
            countdown?.remove(1)
            header?.updateHeader(bossStrRes, null, getString(R.string.world_boss_active), null, millis, countdown)
            evlaViaInfo.rules?.let { rules ->
                shortDescription?.text = rules.shortDesc.replace("*", "• ").trim()
                longDescription?.text = rules.longDesc.replace("*", "• ").trim()
            }
            model?.attackTabInfo?.let { attackTabInfo ->
                val bossCurrentPoints = NumberUtils.formatAbbreviated(attackTabInfo.points)
                val bossMaxPoints = NumberUtils.formatAbbreviated(attackTabInfo.initialPoints)
                view?.findViewById<TextView>(R.id.boss_info_points)?.text =
                        "$bossCurrentPoints / $bossMaxPoints"
                val pointsProgress = view?.findViewById<ProgressBar>(R.id.boss_points_bar)
                pointsProgress?.progress = 0
                // For example, 300 of 1000 points gives 30. A tiny share such as 4 of 1000 gives
                // 0.4, which is raised to 1 below so a boss with points left never shows an empty
                // bar; exactly 0 points stays at 0.
                var progress = (attackTabInfo.points.toDouble() / attackTabInfo.initialPoints.toDouble()) * 100
                pointsProgress?.max = 100
                if (progress < 1 && attackTabInfo.points != 0L) {
                    progress = 1.0
                }
                pointsProgress?.progress = progress.toInt()
            }
            // The button id selects the action taken in onClick.
            val textButton = view?.findViewById<IOButton>(R.id.attack_button)
            textButton?.id = 18
            // Type 3 maps to scouting (20) and type 5 to the send-or-message action (47), both
            // labeled with the send-spies text; every other type keeps the attack id 18.
            when (model.activeBossType) {
                3 -> {
                    textButton?.id = 20
                    textButton?.setText(R.string.command_center_send_spies_footer_send_btn)
                }
                5 -> {
                    textButton?.id = 47
                    textButton?.setText(R.string.command_center_send_spies_footer_send_btn)
                }
                else -> textButton?.setText(R.string.attack)
            }
            textButton?.setOnClickListener(this)
        } else {
            activeBossLayout?.visibility = View.GONE
            nonActiveBossLayout?.visibility = View.VISIBLE
            val message: String = getString(R.string.alliance_boss_not_summoned_msg)
            view?.findViewById<TextView>(R.id.non_active_boss_message)?.text =
                    message
        }
    }

    /**
     * Folds the description to height 0 and turns the arrow from 0 to 180 degrees; fillAfter keeps
     * the arrow turned. It does nothing when longDescription is null.
     */
    fun rotateArrow(arrow: View?) {
        longDescription?.let {
            animateHeight(0, it)
            val rotate: Animation = RotateAnimation(0F, 180F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)
            rotate.duration = 300
            rotate.fillAfter = true
            arrow?.startAnimation(rotate)
        }
    }

    /**
     * The arrow opens the long rules again when they are folded away, and folds them otherwise.
     */
    fun toggleDescription(arrow: View) {
        // A height of 0 is the folded state left by rotateArrow.
        val description = longDescription ?: return
        if (description.height == 0) {
            animateHeight(ViewGroup.LayoutParams.WRAP_CONTENT, description)
            // Turning from 180 back to 0 undoes the rotation that rotateArrow applied.
            val rotate: Animation = RotateAnimation(180F, 0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)
            rotate.duration = 300
            rotate.fillAfter = true
            arrow.startAnimation(rotate)
        } else {
            rotateArrow(arrow)
        }
    }

    override fun shouldHandleBack() = false

    override fun onCountdownFinished(serviceId: Int) {
        // Reloads with loadSylaTra(1). The listener is called right after the request is
        // issued.
        AsyncServiceFactory.createAsyncService(
                    SylaTraAsyncService::class.java,
                    BossResultCallback((controller as BossServiceBase).callback)
                )
                .loadSylaTra(1)
        listener.onBossLoaded()
    }

    override fun onClick(view: View?) {
        val entity = model?.attackTabInfo
        // With no attack info, the holding id falls back to 0 for all three actions.
        val bossHoldingId = entity?.targetType ?: 0
        when (view?.id) {
            18 -> {
                val bundle = Bundle()
                // These extras travel with AttackResultCallback so that the screen opened from the
                // attack result knows it targets the boss holding.
                bundle.putBoolean("with_ATTACK_TYPE_ANNEX_NPC", true)
                bundle.putInt("attack_holding_type", bossHoldingId)
                // With no attack info, this becomes the text "null", because Kotlin's toString on
                // a null receiver returns that string.
                val targetId = model?.attackTabInfo?.userId.toString()
                bundle.putString("attack_target_id", targetId)
                bundle.putBoolean("attack_from_global_map", false)
                bundle.putBoolean("turn_into_dormelix_attack_annex", true)
                bundle.putInt("attack_type", 1)
                val sylaTraId = model.activeBossType
                bundle.putInt("attack_boss_type", sylaTraId)
                val bossType = model.activeBossType
                val attackController = controller as BossServiceBase
                AsyncServiceFactory.createAsyncService(
                            AttackAsyncService::class.java,
                            AttackResultCallback(bundle, attackController.callback)
                        )
                        .loadEvlaViaAttack(bossType, bossHoldingId)
            }
            20 -> {
                val bossController = controller as BossServiceBase
                AsyncServiceFactory.createAsyncService(
                            EvlaViaAsyncService::class.java,
                            ScoutingAttackCallback(bossHoldingId, bossController.callback)
                        )
                        .loadScoutingAttack(bossHoldingId)
            }
            47 -> {
                // When the server supplies a not-allowed message, it is shown in a dialog and no
                // request is sent.
                val donateModalMessage = model?.attackTabInfo?.attackNotAllowedMessage
                if (donateModalMessage != null) {
                    DialogFactory
                            .createMessageDialog(
                                    DialogScreen.DialogType.NONE,
                                    getString(R.string.dialog_title_default),
                                    donateModalMessage,
                                    null
                            )
                            .show(safeFragmentManager, "info")
                } else {
                    val bossType2 = this.controller as BossServiceBase
                    AsyncServiceFactory.createAsyncService(
                                EvlaViaAsyncService::class.java,
                                SendMeldeNorCallback(bossHoldingId, bossType2.callback)
                            )
                            .loadSendMeldeNorToEternalCastle(bossHoldingId)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Removing the runnable stops a pending fold from animating views after they are gone.
        countdown?.cancel()
        expandRunnable?.let {
            handler?.removeCallbacks(it)
        }
        super.onDestroyView()
    }

    /**
     * Implemented by the host, which hears from onCountdownFinished.
     */
    interface AttackFragmentListener {
        fun onBossLoaded()
    }

    companion object {
        /**
         * param is either a target height in pixels or WRAP_CONTENT. For WRAP_CONTENT, the view is
         * measured at its current width with unbounded height to find its full content height. For
         * example, a folded view with 240 px of text animates from 0 to 240 over 300 ms.
         * Afterwards the layout height holds the pixel value, not WRAP_CONTENT.
         */
        fun animateHeight(param: Int, view: View) {
            view.clearAnimation()
            val height = if (param != ViewGroup.LayoutParams.WRAP_CONTENT) param
            else {
                view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                view.measuredHeight
            }
            val animator = ValueAnimator.ofInt(view.height, height)
            animator.duration = 300
            // Kind 0 selects the height-setting branch of AnimationUpdateListener.
            animator.addUpdateListener(AnimationUpdateListener(0, view))
            animator.start()
        }
    }
}
