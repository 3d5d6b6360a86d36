/*
 * Lists the units a barrack can disband and adds a footer where a slider picks how many of the
 * selected unit to disband. Selecting an item sets the slider's range to that unit's count, resets
 * the price texts to zero and shows the footer. Each slider change recomputes the population, wood
 * and iron totals into fields and views. showDisbandDialog reads those fields and the slider value
 * into a confirmation dialog, and onDisbandResult sends the request. onChildLayoutReady must run
 * before any selection, because it looks up the views and builds the layout params the other
 * methods use.
 */
package app.barracks

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import fb.RoundedBitmapDrawable
import barracks.BarracksDisbandPager
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.CustomSlider
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity.UnitsItem
import org.pelrirel.android.v6.mvc.view.UnitGridFragment
import org.pelrirel.android.v6.mvc.view.specialOffers.SpecialOffersDialogListener
import org.pelrirel.android.v6.util.BitmapLoader
import org.pelrirel.android.v6.util.NumberUtils
import org.pelrirel.android.v6.util.StringFormatter

class DisbandFragment : UnitGridFragment<UnitsItem, BarracksDisbandEntity, BarracksDisbandPager>(), CustomSlider.ValueChangedListener {

    var populationPriceView: TextView? = null
    var woodPriceView: TextView? = null
    var ironPriceView: TextView? = null
    var slider: CustomSlider? = null
    var selectedUnit: UnitsItem? = null
    /**
     * Running totals for the current slider value, written by onValueChanged and read by
     * showDisbandDialog.
     */
    var woodCost: Int = 0
    var ironCost: Int = 0
    var populationCost: Int = 0
    /**
     * Built once per layout and swapped onto the wood view, so no new params are made on each
     * selection.
     */
    var leftPriceParams: RelativeLayout.LayoutParams? = null
    var centerPriceParams: RelativeLayout.LayoutParams? = null

    init {
        // Set in init, so the footer layout is in place as soon as the fragment is constructed.
        baseFooterLayout = R.layout.view_barracks_disband_footer
    }

    override fun getTitle(): String {
        return getString(R.string.barracks_disband)
    }

    override fun hasFooter(): Boolean {
        return true
    }

    override fun onChildLayoutReady(view: View) {
        super.onChildLayoutReady(view)
        slider = view.findViewById<CustomSlider>(R.id.disband_slider)
        // The fragment is its own listener, so every slider move lands in onValueChanged.
        slider?.setOnSliderValueChangedListener(this)

        leftPriceParams = buildPriceLayoutParams(false)
        centerPriceParams = buildPriceLayoutParams(true)

        populationPriceView = view.findViewById<TextView>(R.id.disband_unit_price_population)
        woodPriceView = view.findViewById<TextView>(R.id.disband_unit_price_wood)
        ironPriceView = view.findViewById<TextView>(R.id.disband_unit_price_iron)

        val disbandButton = view.findViewById<Button>(R.id.disband_button)
        disbandButton?.setOnClickListener(DisbandClickListener(this))

        val cancelButton = view.findViewById<Button>(R.id.cancel_button)
        cancelButton?.setOnClickListener(CancelClickListener(this))

        // The footer stays hidden until an item is selected.
        hideFooter()
    }

    override fun getEmptyText(): String {
        return getStringRes(R.string.barracks_disband_empty_view)
    }

    override fun loadItems(): Array<UnitsItem>? {
        val model = model as BarracksDisbandEntity?
        return model?.units
    }

    override fun onItemDeselected(view: View, item: Any?) {
        val unitsItem = item as UnitsItem?
        hideFooter()
        hideKeyboard(view)
    }

    override fun onItemSelected(item: Any?) {
        val unitsItem = item as UnitsItem?
        selectedUnit = unitsItem
        // A null item gives a maximum of 0, so nothing can be picked.
        val maxValue = unitsItem?.count ?: 0
        slider?.setMaxValue(maxValue)
        // reset slider
        slider?.setValue(0)

        // the wood price is centered only while a population price is shown
        val popCost = unitsItem?.population ?: 0
        if (popCost > 0) {
            populationPriceView?.visibility = View.VISIBLE
            woodPriceView?.layoutParams = centerPriceParams
            populationPriceView?.setText("0")
        } else {
            populationPriceView?.visibility = View.GONE
            populationPriceView?.setText("0")
            // Cleared here because onValueChanged only writes populationCost when population is
            // above 0, so the previous unit's total would otherwise stay in place.
            populationCost = 0
            woodPriceView?.layoutParams = leftPriceParams
        }
        // Only the texts are reset here; woodCost and ironCost keep their old values until
        // onValueChanged runs again.
        woodPriceView?.setText("0")
        ironPriceView?.setText("0")
        showFooter()
    }

    override fun bindItemView(view: View, position: Int, item: UnitsItem?) {
        val unitsItem = item as UnitsItem?
        super.bindItemView(view, position, unitsItem)

        // hide count of disband orders view because
        // it's not needed on disband item
        val ordersCountView = view.findViewById<TextView>(R.id.textViewSelectedCount)
        ordersCountView?.setVisibility(View.GONE)

        val imageView = view.findViewById<ImageView>(R.id.imageViewIcon)
        // A null item falls back to an empty type for the bitmap lookup.
        val unitType = unitsItem?.type ?: ""
        val unitBitmap = BitmapLoader.getUnitBitmap(unitType, false)
        imageView?.setImageDrawable(RoundedBitmapDrawable(resources, unitBitmap))

        val unitCount = unitsItem?.count ?: 0
        val unitCountTextView = view.findViewById<TextView>(R.id.textViewCount)
        unitCountTextView?.setText("" + unitCount)
    }

    override fun onValueChanged(value: Int) {
        // Slider changes made while nothing is selected are ignored.
        val item = selectedItem ?: return
        val unitsItem = item as UnitsItem

        val population = unitsItem.population
        if (population > 0) {
            // For example, population 2 with slider value 5 gives 10.
            populationCost = population * value
            populationPriceView?.setText(NumberUtils.wholeFormat.format(populationCost))
        }

        // toInt truncates toward zero, so a fractional per-unit wood of 2.5 with value 3 gives
        // 7.5, which is stored as 7.
        woodCost = (unitsItem.wood * value).toInt()
        woodPriceView?.setText(NumberUtils.wholeFormat.format(woodCost))

        ironCost = (unitsItem.iron * value).toInt()
        ironPriceView?.setText(NumberUtils.wholeFormat.format(ironCost))
    }

    companion object {
        @JvmStatic
        fun buildPriceLayoutParams(centered: Boolean): RelativeLayout.LayoutParams {
            val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // Every price is aligned to the iron view's baseline, so all prices sit on one line
            // whether the wood view is centered or placed at the side.
            params.addRule(RelativeLayout.ALIGN_BASELINE, R.id.disband_unit_price_iron)
            if (centered) {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            } else {
                // The non-centered price goes to the left edge in left-to-right layouts and to the
                // right edge in right-to-left layouts.
                val rtl = StringFormatter.isRtl
                if (rtl) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                }
            }
            return params
        }

        @JvmStatic
        fun onDisbandResult(fragment: DisbandFragment, barrackType: Int, unitType: String,
                            unitsCount: Int, dialogAction: Int) {
            // A disband request is sent only when the dialog returns action 111; any other action
            // does nothing.
            if (dialogAction == 111) {
                val controller = fragment.controller as BarracksDisbandPager?
                if (controller != null) {
                    // A new service is built from the fragment's params on each confirmation, and
                    // nothing is sent when the controller is null.
                    val disbandService = controller.createDisbandService(fragment.params)
                    disbandService.disband(barrackType, unitType, unitsCount)
                }
            }
        }

        @JvmStatic
        fun showDisbandDialog(fragment: DisbandFragment) {
            // A missing slider counts as 0, which leads to the error branch below.
            val unitsCount = fragment.slider?.value ?: 0
            val unitsItem = fragment.selectedItem as UnitsItem?
            val unitType = unitsItem?.type ?: ""
            // Without params, the barrack type falls back to -1.
            val barrackType = fragment.params?.getInt("barrack_type") ?: -1
            if (unitsCount > 0) {
                // build confirmation dialog's bundle
                val unitName = fragment.selectedUnit?.name
                val woodCost = fragment.woodCost
                val ironCost = fragment.ironCost
                var populationCost = fragment.populationCost

                // the population price shown in the footer takes precedence
                val populationString = fragment.populationPriceView?.text.toString()
                // Spaces are stripped before parsing, so a text of "1 200" becomes 1200; an empty
                // text keeps the stored field value.
                val adjustedPopPrice = populationString
                        .replace(" ".toRegex(), "")
                if ("" != adjustedPopPrice) {
                    populationCost = adjustedPopPrice.toInt()
                }

                val provincePopulation =
                    (fragment.model as BarracksDisbandEntity?)?.provincePopulation ?: 0
                // The dialog reads its layout, its buttons and the refund figures from these keys.
                val dialogArgs = Bundle()
                dialogArgs.putInt("layout_r_id_scrollable", R.layout.cancel_training_dialog)
                dialogArgs.putInt("positive_bnt_txt_id", R.string.ui_yes)
                dialogArgs.putBoolean("positive_bnt", true)
                dialogArgs.putInt("negative_btn_txt_id", R.string.ui_no)
                dialogArgs.putBoolean("negative_bnt", true)
                dialogArgs.putString("unit_name", unitName)
                dialogArgs.putInt("unit_count", unitsCount)
                dialogArgs.putInt("refund_population", populationCost)
                dialogArgs.putInt("refund_wood", woodCost)
                dialogArgs.putInt("refund_iron", ironCost)
                dialogArgs.putInt("province_population", provincePopulation)
                dialogArgs.putString("unit_type", unitType)

                // Instantiate DISBAND dialog
                val disbandDialog = DialogFactory.instantiateDialog(
                        DisbandConfirmDialog::class.java, dialogArgs
                ) { dialogAction ->
                    onDisbandResult(fragment, barrackType, unitType, unitsCount, dialogAction)
                }
                // The same listener is attached however the dialog is closed.
                disbandDialog.setDismissListener(SpecialOffersDialogListener(1, fragment))
                // show the dialog
                val fragmentManager = fragment.fragmentManager
                // The dialog is shown only when the fragment has a fragment manager.
                if (fragmentManager != null) {
                    disbandDialog.show(fragmentManager, "DISBAND")
                }
            } else {
                // A count of zero shows an error instead of opening the dialog.
                fragment.showErrorMessage(R.string.disband_zero_units_error_msg)
            }
        }
    }
}
