/*
 * Upgrade screen that flags resource shortages. highlightUnits turns each given type's count red
 * and, outside the tutorial, shows a shop-button popup centered above it for any type but 3. The
 * one tracked popup closes on pause, on destroy, on null or type-3 highlights, and when the slider
 * leaves maxToUpgrade or resources suffice. applyParams reads the from_barracks_training_view key
 * before super; without it and with a model, it disables the screen and loads the upgrade service
 * for barracksType.
 */
package barracks

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import app.barracks.BarracksUpgradeUnitView
import app.barracks2.BarracksUnitMatchCallback
import app.barracks2.BarracksUpgradeController
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.util.ViewUtils

open class BarracksUpgradePopupFragment : BarracksUpgradeUnitView() {

    /**
     * The single popup this fragment keeps; highlightUnits always calls dismissPopup before
     * building a replacement.
     */
    private var popup: PopupWindow? = null

    final override fun pauseView() {
        dismissPopup()
        super.pauseView()
    }

    /**
     * Each non-3 item replaces the previous popup, so the last one wins. For example, [2, 1]
     * leaves both counts red with the wood popup showing, and [2, 3] leaves none.
     */
    final override fun highlightUnits(itemsToBeHighlighted: Array<Int>?) {
        if (itemsToBeHighlighted != null) {
            itemsToBeHighlighted.forEach {
                val textView = getCountView(it)
                ViewUtils.setTextColorRes(resources, textView, R.color.TextColorRed)
                // Type 3 never gets a shop popup
                if (it != 3) {
                    // During the tutorial only the red color applies; an already open popup is not
                    // closed here.
                    if (!isInTutorial) {
                        dismissPopup()
                        textView.context?.let { context ->
                            val popupLayout =
                                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                                    R.layout.shop_button_popup_layout,
                                    viewRoot,
                                    false
                                )
                            // Type 1 inserts wood, type 2 inserts iron, and other types use
                            // ui_empty_string in the shop text.
                            popupLayout.findViewById<TextView>(R.id.get).text =
                                getString(
                                    R.string.shop_popup_text,
                                    getString(
                                        when (it) {
                                            1 -> R.string.shop_popup_wood
                                            2 -> R.string.shop_popup_iron
                                            else -> R.string.ui_empty_string
                                        }
                                    )
                                )
                            popupLayout.findViewById<Button>(R.id.shop_button)
                                .setOnClickListener(SecondOptionClickListener(this, it))
                            // Measuring first gives the width and height that the anchor offsets
                            // below depend on.
                            popupLayout.measure(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            val layoutWidth = popupLayout.measuredWidth
                            val layoutHeight = popupLayout.measuredHeight
                            val popupWindow = PopupWindow(
                                popupLayout,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            popupWindow.isOutsideTouchable = true

                            popup = popupWindow
                            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            // For a 160x50 anchor and a 100x40 popup, x = 80 - 50 = 30 and y = -50
                            // - 40 = -90, so the popup sits centered just above the count.
                            popupWindow.showAsDropDown(
                                textView,
                                textView.width / 2 - layoutWidth / 2,
                                -textView.height - layoutHeight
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

    final override fun applyParams(params: Bundle) {
        // Must be read before super.applyParams; if the key is present, the upgrade load is
        // skipped.
        val hasCanceledUpgrade = params.containsKey("from_barracks_training_view")
        super.applyParams(params)
        if (model != null && !hasCanceledUpgrade) {
            disableViewRoot()
            disableLayout()
            val unitModel = model as BarracksUpgradeUnitEntity
            // Without fragment params, a new bundle carries barrack_id from the model's
            // barracksType and barrack_type 4.
            val updatedParams = this@BarracksUpgradePopupFragment.params ?: Bundle().apply {
                putInt("barrack_id", unitModel.barracksType)
                putInt("barrack_type", 4)
            }
            AsyncServiceFactory.getUpgradeService(
                BarracksUnitMatchCallback(
                    updatedParams,
                    unitModel,
                    (controller as BarracksUpgradeController),
                    (controller as BarracksUpgradeController).callback
                )
            ).load(unitModel.barracksType)
        }
    }

    private fun dismissPopup() {
        popup?.dismiss()
        popup = null
    }

    /**
     * Example: with maxToUpgrade 3 and resources short, position 3 keeps the popup, while position
     * 2 or enough resources closes it; no popup is opened here.
     */
    final override fun onValueChanged(position: Int) {
        val unitsItem = (model as BarracksUpgradeUnitEntity).upgrade

        // The popup survives only while the slider sits at the max count and resources are
        // short.
        if (position != unitsItem.maxToUpgrade || unitsItem.isSufficientResources) {
            dismissPopup()
        }
        super.onValueChanged(position)
    }

    final override fun onDestroyView() {
        dismissPopup()
        super.onDestroyView()
    }
}
