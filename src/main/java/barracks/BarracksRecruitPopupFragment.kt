/*
 * Recruit screen that flags resource shortages. highlightUnits turns each given type's count red
 * and, outside the tutorial, opens a shop-button popup above it for types other than 3. The one
 * open popup is closed on pause, on destroy, on null or type-3 highlights, and when the slider
 * leaves the max count or resources suffice. applyParams checks the from_barracks_training_view
 * key before calling super; if the key is absent and a model exists, it disables the screen and
 * loads the recruit service for barracksType.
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
import app.barracks.BarracksRecruitUnitFragment
import app.barracks2.BarracksRecruitController
import app.barracks2.BarracksRecruitUnitMatchCallback
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.barracks.BarracksRecruitAsyncService
import org.pelrirel.android.v6.util.ViewUtils

open class BarracksRecruitPopupFragment : BarracksRecruitUnitFragment() {
    /**
     * Holds the only popup this fragment tracks; a new one is built only after dismissPopup has
     * closed the previous one.
     */
    private var popup: PopupWindow? = null

    final override fun pauseView() {
        dismissPopup()
        super.pauseView()
    }

    /**
     * Items are handled in order and each non-3 item replaces the prior popup, so only the last
     * popup stays. For example, [1, 2] leaves both counts red with the iron popup open, while [1,
     * 3] ends with no popup.
     */
    final override fun highlightUnits(itemsToBeHighlighted: Array<Int>?) {
        if (itemsToBeHighlighted != null) {
            itemsToBeHighlighted.forEach {
                val textView = getCountView(it)
                ViewUtils.setTextColorRes(resources, textView, R.color.TextColorRed)
                // Type 3 never gets a shop popup
                if (it != 3) {
                    // In the tutorial the count still turns red, but no popup opens and any
                    // existing one is left as it is.
                    if (!isInTutorial) {
                        dismissPopup()
                        textView.context?.let { context ->
                            val popupLayout =
                                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                                    R.layout.shop_button_popup_layout,
                                    viewRoot,
                                    false
                                )
                            // Types 1 and 2 name wood or iron in the shop text; any other type
                            // falls back to ui_empty_string.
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
                                .setOnClickListener(OptionClickListener(this, it))
                            // The measured size feeds the placement offsets below, because the
                            // window itself is created only as WRAP_CONTENT.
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
                            // The offsets center the popup over the anchor and lift it above it.
                            // For a 200x40 view and a 120x60 popup, x is 100 - 60 = 40 and y is
                            // -40 - 60 = -100.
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
        // Read before super.applyParams runs; when the key is present, no service load starts.
        val hasCanceledUpgrade =
            params.containsKey("from_barracks_training_view")
        super.applyParams(params)
        if (model != null && !hasCanceledUpgrade) {
            disableViewRoot()
            disableLayout()
            val unitModel = model as BarracksRecruitUnitEntity
            // The callback gets the fragment's own params property, not the bundle argument,
            // together with the cast model and controller.
            AsyncServiceFactory.createAsyncService(
                BarracksRecruitAsyncService::class.java,
                BarracksRecruitUnitMatchCallback(
                    this@BarracksRecruitPopupFragment.params,
                    unitModel,
                    (controller as BarracksRecruitController),
                    (controller as BarracksRecruitController).callback
                )
            ).load(unitModel.barracksType)
        }
    }

    private fun dismissPopup() {
        popup?.dismiss()
        popup = null
    }

    /**
     * Example: with maxToTrain 5 and resources short, position 5 keeps the popup and position 4
     * closes it; this method never opens one.
     */
    final override fun onValueChanged(position: Int) {
        val unitsItem =
            (model as BarracksRecruitUnitEntity).unit

        // The popup survives only while the slider sits at the max count and resources are
        // short.
        if (position != unitsItem.maxToTrain || unitsItem.isSufficientResources) {
            dismissPopup()
        }
        super.onValueChanged(position)
    }

    final override fun onDestroyView() {
        dismissPopup()
        super.onDestroyView()
    }
}
