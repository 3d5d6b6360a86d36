/*
 * Runs the recruit screen for a barrack on top of a shared base fragment and opens a shop popup
 * above a price the player cannot pay. showPriceWarnings builds the popup and keeps it in
 * shopPopup. dismissPopup closes it and is called from onBack, onDestroyView, onAmountChanged and
 * each new warning, so no more than one popup is open. restoreState reloads the barrack through an
 * async service when a model came back with the state.
 */
package listeners

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import barracks.BarracksRecruitCallback2
import app.barracks.BarracksRecruitBaseFragment
import java.io.Serializable
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.barracks.BarracksRecruitAsyncService
import org.pelrirel.android.v6.util.LayoutUtils
import tutorial.TutorialManager

open class BarracksRecruitFragment : BarracksRecruitBaseFragment() {

    /**
     * The open shop popup, or null when none is shown.
     */
    var shopPopup: PopupWindow? = null

    /**
     * Tutorial mode comes from the entity; while it is set, showPriceWarnings opens no popup.
     */
    override fun checkTutorialFinished(model: Serializable) {
        isInTutorial = (model as BarracksRecruitUnitEntity).isTutorial
    }

    override fun onBack() {
        dismissPopup()
        super.onBack()
    }

    override fun onDestroyView() {
        dismissPopup()
        super.onDestroyView()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Read from the incoming bundle before the base class restores state; when this key is
        // present no reload is started.
        val hasFromBarracksTrainingViewFlag = savedInstanceState != null && savedInstanceState.containsKey("from_barracks_training_view")
        super.restoreState(savedInstanceState)

        if (model != null && !hasFromBarracksTrainingViewFlag) {
            // View and layout are disabled before the async load of the model's barrackId begins.
            disableViewRoot()
            disableLayout()
            val pController = controller
            val pModel = model
            val params = this.params

            AsyncServiceFactory.createAsyncService(
                BarracksRecruitAsyncService::class.java,
                BarracksRecruitCallback2(params, pController, pModel, pController.navigationListener)
            ).load(pModel.barrackId)
        }
    }

    override fun handleTutorialModel(model: Serializable) {
        val pModel = model as BarracksRecruitUnitEntity
        if (isInTutorial) {
            val tutorialData = pModel.tutorial.tutorialData
            TutorialManager.getInstance().show(tutorialData, this)
        }
    }

    /**
     * Each listed price turns red. Each resource other than 3 first closes the previous popup, so
     * only the last one can stay, and a 3 anywhere closes whatever is open. In the tutorial,
     * prices other than 3 only turn red.
     */
    override fun showPriceWarnings(resources: Array<Int>?) {
        if (resources != null) {
            for (resource in resources) {
                val textView = (getPriceTextView(resource))
                LayoutUtils.setTextColor(getResources(), textView, R.color.TextColorRed)
                if (resource != 3) {
                    if (!isInTutorial) {
                        dismissPopup()
                        val context: Context? = textView.context
                        if (context != null) {
                            val popupView: View = (context.getSystemService("layout_inflater") as LayoutInflater)
                                .inflate(R.layout.shop_button_popup_layout, viewRoot, false)
                            popupView.findViewById<TextView>(R.id.get).text = getString(
                                R.string.shop_popup_text,
                                getString(
                                    if (resource != 1) {
                                        // Resource 1 picks the wood text, 2 the iron text, and any
                                        // other value the empty string resource.
                                        if (resource != 2) R.string.ui_empty_string else R.string.shop_popup_iron
                                    } else {
                                        R.string.shop_popup_wood
                                    }
                                )
                            )
                            popupView.findViewById<Button>(R.id.shop_button)
                                .setOnClickListener(RecruitShopClickListener(this, resource))
                            popupView.measure(-2, -2)
                            val measuredWidth = popupView.measuredWidth
                            val measuredHeight = popupView.measuredHeight
                            val popup = PopupWindow(popupView, -2, -2)
                            shopPopup = popup
                            popup.isOutsideTouchable = true
                            popup.setBackgroundDrawable(ColorDrawable(0))
                            // Centres the popup over the price and lifts it above: a 200 px wide,
                            // 40 px tall text view and a 120 by 80 px popup give offsets 40 and
                            // -120.
                            popup.showAsDropDown(
                                textView,
                                textView.width / 2 - measuredWidth / 2,
                                -textView.height - measuredHeight
                            )
                        }
                    }
                } else {
                    dismissPopup()
                }
            }
        } else {
            // A null array means no warnings, so an open popup is closed.
            dismissPopup()
        }
    }

    companion object {
        const val NO_FLAG = 0
    }

    /**
     * The popup stays only when the amount equals the trainable maximum and resources are short:
     * with max 5, amount 5 and too few resources it stays, amount 4 closes it.
     */
    override fun onAmountChanged(newAmount: Int) {
        val item = model.selectedUnit
        val newUnitsTraining = item.getMaxToTrain()

        if (newUnitsTraining != newAmount || item.isSufficientResources()) {
            dismissPopup()
        }
        super.onAmountChanged(newAmount)
    }

    /**
     * Does nothing when no popup is open.
     */
    fun dismissPopup() {
        if (shopPopup != null) {
            shopPopup!!.dismiss()
            shopPopup = null
        }
    }
}
