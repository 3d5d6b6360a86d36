/*
 * Shows a loan confirmation built from the arguments bundle that BankLoansTabFragment fills: an
 * optional loan type line, three labelled amount rows and the period in hours. It copies the
 * arguments into extras, so whatever receives the dialog's result sees the same values.
 */
package app.bank

import android.view.View
import android.widget.TextView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.NumberUtils

class LoanConfirmDialog : MessageDialog() {

    override fun initViews(dialogView: View) {
        val loanTypeStr = arguments?.getString("loan_type_str")
        // A null or empty type string hides the whole loan type group.
        if (loanTypeStr != null && loanTypeStr != "") {
            val loanType = dialogView.findViewById<TextView>(R.id.bank_tab_loans_confirm_msg_loan_type)
            loanType?.text = loanTypeStr
        } else {
            val msgLoanType = dialogView.findViewById<View>(R.id.loan_type_group)
            msgLoanType.visibility = View.GONE
        }

        setLoanRow(
            R.string.bank_tab_loans_confirm_msg_loan_size,
            R.id.dialog_loan_size,
            arguments?.getLong("loan_size") ?: 0,
            dialogView
        )
        setLoanRow(
            R.string.bank_tab_loans_confirm_msg_loan_payment,
            R.id.dialog_loan_payment,
            arguments?.getLong("loan_payment") ?: 0,
            dialogView
        )
        setLoanRow(
            R.string.bank_tab_loans_confirm_msg_loan_per_hour, R.id.dialog_loan_payment_per_hour,
            arguments?.getInt("loan_payment_per_hour")?.toLong() ?: 0, dialogView
        )

        // The period line is filled only when the key was supplied.
        if (arguments != null && arguments?.containsKey("loan_payment_time") == true) {
            val loanPaymentPeriod = dialogView.findViewById<TextView>(R.id.period)
            val period =
                LocaleManager.formatLocalized("%d %s", arguments?.getInt("loan_payment_time"), getString(R.string.hours))
            loanPaymentPeriod?.text = period
        }

        extras = arguments
    }

    /**
     * valueViewId names a row container, and the label and amount are found inside it by the ids
     * shared with the loans tab rows.
     */
    fun setLoanRow(titleRes: Int, valueViewId: Int, amount: Long, dialogView: View) {
        val label = getString(titleRes)
        val amountView = dialogView.findViewById<View>(valueViewId)
        val description = amountView.findViewById<TextView>(R.id.loan_gold_description)
        description?.text = label
        val amountStr = NumberUtils.wholeFormat.format(amount)
        val value = amountView.findViewById<TextView>(R.id.loan_gold_amount)
        value?.text = amountStr
    }
}
