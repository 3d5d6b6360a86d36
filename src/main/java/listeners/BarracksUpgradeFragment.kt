/*
 * Runs the upgrade screen for a barrack and, like the recruit screen, opens a shop popup above a
 * price that cannot be paid. The popup is kept in shopPopup and closed by dismissPopup from
 * onBack, onDestroyView, onAmountChanged and every new warning. restoreState reloads the barrack
 * through the upgrade service and builds default params when none were passed.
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
import barracks.BarracksUpgradeCallback2
import app.barracks.BarracksUpgradeBaseFragment
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.util.LayoutUtils

open class BarracksUpgradeFragment : BarracksUpgradeBaseFragment() {

    var shopPopup: PopupWindow? = null

    override fun onBack() {
        dismissPopup()
        super.onBack()
    }

    override fun onDestroyView() {
        dismissPopup()
        super.onDestroyView()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Taken from the incoming bundle before super.restoreState runs; its presence skips the
        // reload.
        val hasFromBarracksTrainingViewFlag = savedInstanceState != null && savedInstanceState.containsKey("from_barracks_training_view")
        super.restoreState(savedInstanceState)

        if (model != null && !hasFromBarracksTrainingViewFlag) {
            disableViewRoot()
            disableLayout()
            val pController = controller
            val pModel = model
            var params = this.params
            // Without params the callback gets a new bundle holding the barrack id and
            // barrack_type 4.
            if (params == null) {
                params = Bundle()
                params.putInt("barrack_id", pModel.barrackId)
                params.putInt("barrack_type", 4)
            }

            // Loads by the model's barrackId; view and layout were disabled just before this call.
            AsyncServiceFactory.getUpgradeService(
                BarracksUpgradeCallback2(params, pController, pModel, pController.navigationListener)
            ).load(pModel.barrackId)
        }
    }

    /**
     * isInTutorial is not set in this class, so its value comes from the base fragment; in the
     * tutorial prices still turn red but no popup opens.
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
                                        // Resource 1 picks the wood text and 2 the iron text;
                                        // other values get the empty string resource.
                                        if (resource != 2) R.string.ui_empty_string else R.string.shop_popup_iron
                                    } else {
                                        R.string.shop_popup_wood
                                    }
                                )
                            )
                            popupView.findViewById<Button>(R.id.shop_button)
                                .setOnClickListener(UpgradeShopClickListener(this, resource))
                            popupView.measure(-2, -2)
                            val measuredWidth = popupView.measuredWidth
                            val measuredHeight = popupView.measuredHeight
                            // Width and height -2 are WRAP_CONTENT, so the popup takes its
                            // content's size.
                            val popup = PopupWindow(popupView, -2, -2)
                            shopPopup = popup
                            // With outside touches allowed and a transparent background set, a tap
                            // outside the popup closes it.
                            popup.isOutsideTouchable = true
                            popup.setBackgroundDrawable(ColorDrawable(0))
                            // The x offset centres it: anchor width 300 and popup width 100 give
                            // 150 - 50 = 100; the y offset of minus both heights puts it above the
                            // anchor.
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
            dismissPopup()
        }
    }

    companion object {
        const val NO_FLAG = 0
    }

    /**
     * Closes the popup unless the amount sits at the upgrade maximum while resources are short;
     * with max 3, amount 3 and too little stock it stays, amount 2 closes it.
     */
    override fun onAmountChanged(amount: Int) {
        val unitsItem = model.selectedUnit
        val maxCount = unitsItem.getMaxToUpgrade()
        val sufficientResources = unitsItem.isSufficientResources()

        if (amount != maxCount || sufficientResources) {
            dismissPopup()
        }
        super.onAmountChanged(amount)
    }

    /**
     * No-op when no popup is open; otherwise it closes it and clears the reference.
     */
    fun dismissPopup() {
        shopPopup?.let {
            it.dismiss()
            shopPopup = null
        }
    }
}
