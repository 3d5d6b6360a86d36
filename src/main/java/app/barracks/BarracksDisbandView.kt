/*
 * Lists the units of a barracks disband model in a grid. Selecting a unit opens a footer with a
 * slider capped at that unit's count and labels for the population, wood and iron refunds. Each
 * slider move multiplies the per-unit values into the refund fields and labels. showDisbandDialog
 * packs the slider value, the refunds and the province population into a Bundle for a
 * DisbandDialog, and disbandUnits later calls the pager's disband service. onChildLayoutReady must
 * run before any selection, since the slider and labels it looks up are used by every later step.
 */
package app.barracks

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.barracks2.BarracksDisbandPager
import app.drawable.WeakCallbackBitmapDrawable
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.CustomSlider
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity.UnitsItem
import org.pelrirel.android.v6.mvc.view.BaseUnitGridFragment
import org.pelrirel.android.v6.util.BitmapLoader
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.NumberUtils

class BarracksDisbandView : BaseUnitGridFragment<UnitsItem, BarracksDisbandEntity, BarracksDisbandPager>(), CustomSlider.ValueChangedListener {

    var slider: CustomSlider? = null
    var populationPriceView: TextView? = null
    var woodPriceView: TextView? = null
    var ironPriceView: TextView? = null
    /**
     * Layout params for the wood label: sideParams when the population label is hidden,
     * centerParams when it is shown, so wood moves into the gap.
     */
    var sideParams: RelativeLayout.LayoutParams? = null
    var centerParams: RelativeLayout.LayoutParams? = null

    var selectedUnit: UnitsItem? = null

    /**
     * Written by onValueChanged and read back by showDisbandDialog, so these refunds always
     * reflect the last slider move.
     */
    var refundWood: Int = 0
    var refundIron: Int = 0
    var refundPopulation: Int = 0

    init {
        // Set in init so the footer layout id is in place before any lifecycle callback of the
        // base fragment runs.
        baseFooterLayout = R.layout.view_barracks_disband_footer
    }

    override fun onChildLayoutReady(view: View) {
        super.onChildLayoutReady(view)
        slider = view.findViewById(R.id.disband_slider)
        slider?.setOnSliderValueChangedListener(this)
        // Both param objects are built once here and reused on every selection rather than rebuilt
        // per item.
        sideParams = createPriceParams(false)
        centerParams = createPriceParams(true)
        populationPriceView = view.findViewById(R.id.disband_unit_price_population)
        woodPriceView = view.findViewById(R.id.disband_unit_price_wood)
        ironPriceView = view.findViewById(R.id.disband_unit_price_iron)
        // The cancel button clears the selection, while the confirm listener holds a reference to
        // this fragment.
        view.findViewById<Button>(R.id.disband_button)?.setOnClickListener(ConfirmClickListener(this))
        view.findViewById<Button>(R.id.cancel_button)?.setOnClickListener(ClearSelectionClickListener(this))
        // The footer stays hidden until onItemSelected calls showFooter.
        hideFooter()
    }

    override fun getEmptyMessage(): String {
        return getStringRes(R.string.barracks_disband_empty_view)
    }

    override fun shouldHandleBack(): Boolean {
        return true
    }

    override fun getItems(): Array<UnitsItem>? {
        return (model as BarracksDisbandEntity?)?.units
    }

    override fun onItemSelected(item: Any?) {
        selectedUnit = item as UnitsItem?
        val unitCount = (selectedUnit?.count ?: 0)
        slider?.setMaxValue(unitCount)
        // The slider restarts at 0 for each new unit, which matches the "0" written to all three
        // labels below.
        slider?.value = 0
        // For example, population 2 shows the population label and centers wood, while population
        // 0 hides it and pins wood to the side.
        if ((selectedUnit?.population ?: 0) > 0) {
            populationPriceView?.visibility = View.VISIBLE
            woodPriceView?.setLayoutParams(centerParams)
        } else {
            populationPriceView?.visibility = View.GONE
            woodPriceView?.setLayoutParams(sideParams)
        }
        // The population label is reset even when hidden, because showDisbandDialog reads its
        // text.
        populationPriceView?.text = "0"
        woodPriceView?.text = "0"
        ironPriceView?.text = "0"
        showFooter()
    }

    override fun onItemConfirmed(view: View, item: Any?) {
        hideFooter()
        hideKeyboard(view)
    }

    override fun bindItemView(view: View, position: Int, item: UnitsItem?) {
        val unitsItem = item as UnitsItem?
        super.bindItemView(view, position, unitsItem)
        view.findViewById<TextView>(R.id.textViewSelectedCount)?.visibility = View.GONE
        val imageId = view.findViewById<ImageView>(R.id.imageViewIcon)
        // A null item falls back to an empty type string for the bitmap lookup.
        val bitmap = BitmapLoader.getUnitBitmap(unitsItem?.type ?: "", false)
        imageId?.setImageDrawable(WeakCallbackBitmapDrawable(resources, bitmap))
        view.findViewById<TextView>(R.id.textViewCount)?.text = ((unitsItem?.count ?: 0)).toString()
    }

    override fun getTitle(): String {
        return getString(R.string.barracks_disband)
    }

    /**
     * For example, value 3 with population 2 gives refundPopulation 6. When population is not
     * positive, refundPopulation and its label keep their previous values. Wood and iron products
     * are converted with toInt before display.
     */
    override fun onValueChanged(value: Int) {
        val unitsItem = selectedItem as UnitsItem?
        if (unitsItem != null) {
            val unitPop = unitsItem.population
            if (unitPop > 0) {
                refundPopulation = value * unitPop
                populationPriceView?.text = NumberUtils.wholeFormat.format(refundPopulation)
            }
            refundWood = (value * unitsItem.wood).toInt()
            woodPriceView?.text = NumberUtils.wholeFormat.format(refundWood)
            refundIron = (value * unitsItem.iron).toInt()
            ironPriceView?.text = NumberUtils.wholeFormat.format(refundIron)
        }
    }

    companion object {

        fun showDisbandDialog(view: BarracksDisbandView) {
            // A missing slider counts as 0 and leads to the zero-units error below.
            val count = view.slider?.value ?: 0
            val unitType = (view.selectedItem as UnitsItem?)?.type ?: ""
            // -1 stands in when the fragment has no params bundle.
            val barrackType = view.params?.getInt("barrack_type") ?: -1
            if (count > 0) {
                val unitName = view.selectedUnit?.name
                val refundWood = view.refundWood
                val refundIron = view.refundIron
                var refundPopulation = view.refundPopulation
                // The population label, without grouping spaces, takes precedence over the computed refund.
                val priceAsString = view.populationPriceView?.text.toString()
                // Strips grouping spaces so that, for example, "1 200" parses as 1200.
                val priceWithoutSpaces = priceAsString.replace(" ".toRegex(), "")
                if (priceWithoutSpaces != "") {
                    refundPopulation = priceWithoutSpaces.toInt()
                }
                // 0 is used when no model is loaded.
                val provinceTotalPopulation = (view.model as BarracksDisbandEntity?)?.provincePopulation ?: 0

                val parameters = Bundle()
                parameters.putInt("layout_r_id_scrollable", R.layout.cancel_training_dialog)
                parameters.putInt("positive_bnt_txt_id", R.string.ui_yes)
                parameters.putBoolean("positive_bnt", true)
                parameters.putInt("negative_btn_txt_id", R.string.ui_no)
                parameters.putBoolean("negative_bnt", true)
                parameters.putString("unit_name", unitName)
                parameters.putInt("unit_count", count)
                parameters.putInt("refund_population", refundPopulation)
                parameters.putInt("refund_wood", refundWood)
                parameters.putInt("refund_iron", refundIron)
                parameters.putInt("province_population", provinceTotalPopulation)
                parameters.putString("unit_type", unitType)

                // The handler carries barrack type, unit type and count so the disband request can
                // be made after the user answers.
                val disbandListener = DialogResultHandler(view, barrackType, unitType, count)
                val dialog = DialogFactory.createDialog(DisbandDialog::class.java, parameters, disbandListener)
                // The dismiss handler gets the fragment and a 0 argument.
                dialog.addDismissListener(DialogDismissHandler(0, view))
                // The dialog is shown only when the fragment is attached to a fragment manager.
                view.fragmentManager?.let { dialog.show(it, "DISBAND") }

            } else {
                view.showErrorCodeDialog(R.string.disband_zero_units_error_msg)
            }
        }

        fun disbandUnits(view: BarracksDisbandView, barrackType: Int, unitType: String, unitCount: Int, requestId: Int) {
            // Only request id 111 leads to a disband call; any other id does nothing.
            if (111 == requestId) {
                (view.controller as BarracksDisbandPager?)?.run { view.params.getDisbandService() }?.let {
                    it.disband(barrackType, unitType, unitCount)
                }
            }
        }

        /**
         * Every label is baseline-aligned with the iron price. A centered one is placed
         * mid-parent; otherwise it is pinned to the right edge in RTL locales and to the left edge
         * in all others.
         */
        fun createPriceParams(isCenter: Boolean): RelativeLayout.LayoutParams {
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, R.id.disband_unit_price_iron)
            if (isCenter) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            } else {
                if (LocaleManager.isRtl) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                }
            }
            return layoutParams
        }
    }
}
