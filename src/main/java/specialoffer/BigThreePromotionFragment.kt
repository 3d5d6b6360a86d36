/*
 * Shows a promotion screen with three banners that each lead to another screen, plus a countdown
 * label and an info text. onChildLayoutReady binds the views and creates the CountdownTimer.
 * onRefreshUi then fills the views from the model and restarts the countdown, so it depends on the
 * binding having happened first. onClick starts an async service whose callback navigates through
 * the controller's navigationListener. The research banner navigates directly only when
 * currentVillageType is 1; otherwise a dialog offers to load the capital village.
 */
package specialoffer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import bigthree.BarracksTrainingCallback
import bigthree.BigThreeController
import build.UniversityScreen
import timer.CountdownTimer
import org.pelrirel.android.v6.PelriRelV6App
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.BannerWithTextView
import org.pelrirel.android.v6.dialog.BaseDialog
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.BigThreePromotionEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService
import org.pelrirel.android.v6.mvc.service.build.TownHallAsyncService
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment
import org.pelrirel.android.v6.util.UnitsType

class BigThreePromotionFragment : AbstractView<BigThreePromotionEntity, BigThreeController>(), CountdownTimer.CountdownListener, View.OnClickListener {

    var researchBanner: BannerWithTextView? = null
    var constructionsBanner: BannerWithTextView? = null
    var trainingsBanner: BannerWithTextView? = null

    var timerText: TextView? = null
    var infoText: TextView? = null

    /**
     * Countdown driver that takes this fragment as its listener and keys each tick by the id of
     * the view it updates.
     */
    var presenter: CountdownTimer? = null

    override fun getViewId(): Int = R.layout.big_three_diamond_promotion_view

    override fun onChildLayoutReady(view: View?) {
        researchBanner = view?.findViewById(R.id.research_banner)
        researchBanner?.setOnClickListener(this)

        constructionsBanner = view?.findViewById(R.id.constructions_banner)
        constructionsBanner?.setOnClickListener(this)

        trainingsBanner = view?.findViewById(R.id.trainings_banner)
        trainingsBanner?.setOnClickListener(this)

        // This is created before timerText is bound; the tick for timerText is only registered in
        // onRefreshUi. Until this runs, presenter is null and the timer calls in onRefreshUi are
        // skipped.
        presenter = CountdownTimer(this)

        timerText = view?.findViewById(R.id.timer)
        infoText = view?.findViewById(R.id.info_tv)
    }

    /**
     * Each branch pairs the controller's navigationListener with a target screen in a callback,
     * then loads an async service; clicks on other view ids do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.constructions_banner -> {
                val callbackView = AsyncServiceCallbackForView(controller.navigationListener, TownHallFragment::class.java)
                AsyncServiceFactory.createAsyncService(TownHallAsyncService::class.java, callbackView).load()
            }
            R.id.research_banner -> {
                // Only a currentVillageType of 1 goes straight to UniversityScreen through
                // load(1); any other value shows the dialog instead.
                if (PelriRelV6App.currentVillageType == 1) {
                    val callbackView = AsyncServiceCallbackForView(controller.navigationListener, UniversityScreen::class.java)
                    AsyncServiceFactory.getBuildScreenService(callbackView).load(1)
                } else {
                    val title = R.string.dialog_title_default
                    val message = R.string.nav_to_capital_research_day_info
                    val button = R.string.go_to_capital
                    val positiveListener = object : BaseDialog.DialogButtonListener {
                        override fun onDialogButtonClick(dialog: BaseDialog?, savedInstanceState: Bundle?, which: Int) {
                            val pController = controller

                            // Loads the capital village with arguments 1 and true, passing the
                            // navigationListener so that the result can navigate.
                            pController.loadVillageUpdate(PelriRelV6App.getCapitalId(), 1, true, pController.navigationListener)
                        }
                    }

                    val dialog = DialogFactory.createNeutralButtonDialog(title, message, button, 0, positiveListener)
                    // When fragmentManager is null, the dialog is never shown and the click has no
                    // visible effect.
                    fragmentManager?.let {
                        dialog.show(it, "dialog")
                    }
                }
            }
            R.id.trainings_banner -> {
                val pController = controller
                val bundle = Bundle()
                val type = UnitsType.ALL
                // The same filter value goes into the callback's bundle and into load, so both see
                // UnitsType.ALL.
                bundle.putString("filter_value", type.value)
                AsyncServiceFactory.createAsyncService(
                    BarracksTrainingsAsyncService::class.java,
                    BarracksTrainingCallback(bundle, pController.navigationListener)
                ).load(type.value)
            }
        }
    }

    override fun onRefreshUi() {
        val entity = model
        if (entity != null) {
            // Banners are read by position, so the list needs at least three entries, ordered
            // constructions, research and trainings; a null list leaves the banners as they were.
            entity.banners?.let {
                val item = it[0]
                constructionsBanner?.setContent(item.url, item.title, item.percent)
                val item1 = it[1]
                researchBanner?.setContent(item1.url, item1.title, item1.percent)
                val item2 = it[2]
                trainingsBanner?.setContent(item2.url, item2.title, item2.percent)
            }

            // timeLeft is in seconds. For example, 90 gives an endTime of 90000 ms, and the first
            // label shows 89000 ms formatted.
            val endTime = entity.timeLeft * 1000L
            val text = com.google.gson.internal.TimeSpanFormat.formatTimeSpan(endTime - 1000, true, true)
            timerText?.text = text

            // Cancelling and removing the tick under the same id before adding a new one keeps
            // repeated refreshes from stacking ticks on one label; a missing timerText falls back
            // to id 0.
            presenter?.cancel()
            presenter?.remove(timerText?.id ?: 0)
            presenter?.add(CountdownTimer.CountdownTick(timerText?.id ?: 0, endTime, timerText))

            infoText?.text = entity.infoText
        } else {
            // A null model shows the empty state, and the banners and timer are left untouched.
            showEmpty()
        }
    }

    override fun shouldHandleBack(): Boolean = false

    override fun getTitle(): String = getString(R.string.big_three_title)
}
