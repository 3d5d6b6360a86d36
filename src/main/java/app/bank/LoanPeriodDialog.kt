/*
 * Lets the user pick a loan period from the loans array, which the caller must set along with
 * currentPeriod before the view is built. The picker lists periods in array order and preselects
 * the one equal to currentPeriod, or else the first. getExtras returns the loan at the picker's
 * index under selected_loan.
 */
package app.bank

import android.os.Bundle
import android.view.View
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.PickerView
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.mvc.entity.bank.LoanV2

class LoanPeriodDialog : MessageDialog() {

    var loans: Array<LoanV2>? = null
    var picker: PickerView? = null
    var currentPeriod: Int = 0

    override fun getExtras(): Bundle {
        return Bundle().apply {
            val selectedPeriod = loans?.get(picker?.selectedValueIndex ?: 0)
            putSerializable("selected_loan", selectedPeriod)
        }
    }

    override fun initViews(dialogView: View) {
        picker = dialogView.findViewById<View>(R.id.picker_view) as PickerView
        val items = arrayOfNulls<String>(loans?.size ?: 0)
        var selectedIndex = 0
        if (loans != null) {
            for (i in loans!!.indices) {
                val loan = loans!![i]
                items[i] = loan.getPeriod().toString()
                if (currentPeriod == loan.getPeriod()) {
                    selectedIndex = i
                }
            }
        }
        picker?.setItems(items)
        picker?.setSelectedValue(selectedIndex)
    }

}
