/*
 * Confirmation dialog that fills its layout from arguments: a "count name" start message, an
 * estimated happiness change, wood, iron and population refunds, and a closing question. It reads
 * the same argument keys that BarracksDisbandView.showDisbandDialog writes, and shows the
 * population figure and happiness line only when they apply.
 */
package app.barracks

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.NumberUtils
import org.pelrirel.android.v6.util.UnitsType

open class CancelTrainingDialog : MessageDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Count and name are joined, e.g. 5 and a name give "5 name".
        val countName = LocaleManager.formatLocalized("%d %s",
                getArguments()?.getInt("unit_count"),
                getArguments()?.getString("unit_name"))
        val startMessage = LocaleManager.formatLocalized(getString(R.string.cancel_training_start_msg), countName)
        val refundPopulation = getArguments()?.getInt("refund_population") ?: 0
        val provincePopulation = getArguments()?.getInt("province_population") ?: 0
        val unitType = getArguments()?.getString("unit_type")

        // The happiness line is skipped when province population is 0, which prevents division by
        // zero, and for spies or supply wagons (matched case-insensitively), so the view keeps its
        // layout default.
        if (provincePopulation != 0 && !UnitsType.SPIES.value.equals(unitType, true) && !UnitsType.SUPPLY_WAGONS.value.equals(unitType, true)) {
            // Integer division: 30 refunded of 1000 gives 6000 / 1000 = 6, while 200 of 1000 gives
            // 40, shown capped as 20.
            val refundHappyness = (refundPopulation * 200) / provincePopulation

            val happinessTextView: TextView? = view.findViewById(R.id.unit_refund_happyness)
            if (refundHappyness <= 0) {
                happinessTextView?.visibility = View.GONE
            } else {
                if (1 <= refundHappyness && refundHappyness < 21) {
                    happinessTextView?.text = LocaleManager.formatLocalized("%d",
                            refundHappyness)
                } else {
                    happinessTextView?.text = LocaleManager.formatLocalized("%d",
                            20)
                }
                happinessTextView?.visibility = View.VISIBLE
            }
        }

        val startMsgTextView: TextView? = view.findViewById(R.id.cancel_training_start_msg)
        startMsgTextView?.text = startMessage

        // With arguments present, a missing key reads as 0; only null arguments give null here.
        val woodPrice: Int? = getArguments()?.getInt("refund_wood")
        val priceTextView: TextView? = view.findViewById(R.id.unit_price_wood)
        priceTextView?.text = NumberUtils.wholeFormat.format(woodPrice)

        val ironPrice: Int? = (getArguments()?.getInt("refund_iron"))
        val ironTextView: TextView? = view.findViewById(R.id.unit_price_iron)
        ironTextView?.text = NumberUtils.wholeFormat.format(ironPrice)

        val populationRefund = getArguments()?.getInt("refund_population") ?: 0
        val populationTextView = view.findViewById<TextView>(R.id.unit_price_population)
        if (populationRefund > 0) {
            populationTextView?.visibility = View.VISIBLE
            populationTextView?.text = populationRefund.toString()
        } else {
            populationTextView?.visibility = View.GONE
            // With no population label, the wood label is anchored to the start edge (right in
            // RTL) so no gap is left.
            val params = priceTextView?.getLayoutParams() as RelativeLayout.LayoutParams
            if (LocaleManager.isRtl) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
        }

        val endMsgTextView = view.findViewById<TextView>(R.id.cancel_training_end_msg)
        // The closing text is always the same cancel confirmation string, whatever the start
        // message says.
        endMsgTextView?.text = getString(R.string.barracks_training_cancel_confirm)
    }
}
