/*
 * Shows the bank's loans tab as one of two panels, chosen by whether the model has a status: a
 * form for taking a loan or a summary for paying one off. onChildLayoutReady binds views and
 * listeners once, and onRefreshUi switches panels and fills them from the model. On the form,
 * choosing a period in a dialog updates the bank info and loan details, and the amount field's
 * watcher caps typed values at maxAmount before recalculateLoan derives the total and hourly
 * payment. The take button opens a confirmation dialog, and takeLoan later sends the stored amount
 * and period. The pay-off button sends the status id to the loans service.
 */
package app.bank

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.mvc.view.TabChildFragment
import app.util.MathUtils
import bank.BankLoansTabCallback
import bank.LoanPayOffCallback
import bank.TabAdapterAlt
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity
import org.pelrirel.android.v6.mvc.entity.bank.LoanV2
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.NumberUtils
import kotlin.math.roundToLong

class BankLoansTabFragment : TabChildFragment<BankLoansTabEntity, TabAdapterAlt>(), View.OnClickListener {

    var periodField: EditText? = null
    var amountField: EditText? = null
    var takeLoanGroup: ViewGroup? = null

    var maxAmountView: TextView? = null
    var interestView: TextView? = null
    var amountToPayView: TextView? = null
    var loanPaymentView: TextView? = null

    var payOffGroup: ViewGroup? = null
    var payOffTitleView: TextView? = null
    var loansPeriodView: View? = null
    var loanSizeView: View? = null
    var paymentPerHourView: View? = null
    var payOffCostView: View? = null

    /**
     * Cap for the amount field, copied from the selected loan by showLoanDetails and 0 when no
     * loan is found; the watcher replaces any larger typed value with it.
     */
    var maxAmount = 0L
    /**
     * Set by recalculateLoan and read by the take click and by takeLoan, so it reflects the field
     * only after a recalculation.
     */
    var amount = 0L
    /**
     * Total to repay, derived in recalculateLoan as amount plus interest and shown in
     * amountToPayView.
     */
    var loanPayment = 0L
    /**
     * Rounded hourly payment, derived in recalculateLoan and passed to the confirmation dialog.
     */
    var paymentPerHour = 0
    
    override fun getViewId(): Int = R.layout.bank_loans_second_version

    override fun onChildLayoutReady(view: View) {
        /* Take Loan */
        periodField = view.findViewById(R.id.period)
        periodField?.setOnClickListener(this)
        maxAmountView = view.findViewById(R.id.max_amount)
        maxAmountView?.apply {
            // ORs in the underline bit so existing paint flags are kept; tapping copies the cap
            // into the amount field.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                amountField?.setText(LocaleManager.formatLocalized("%d", maxAmount))
            }
        }
        amountField = view.findViewById(R.id.amount)
        amountField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Each setText here fires this watcher again, so clamping takes two passes. With
            // maxAmount 5000, typing 7000 sets "5000", and the second pass sees 5000, which is not
            // above the cap, and recalculates. Empty or unparsable text becomes "0", which passes
            // again and recalculates with zero.
            override fun afterTextChanged(s: Editable) {
                val value = s.toString()
                if ("" != value) {
                    try {
                        // Spaces are stripped before parsing, so grouped text such as "1 000"
                        // reads as 1000.
                        val amount = value.replace(" ", "").toLong()
                        if (amount > maxAmount) {
                                amountField?.setText(LocaleManager.formatLocalized("%d", maxAmount))
                            return
                        }
                    } catch (e: NumberFormatException) {
                        amountField?.setText("0")
                        return
                    }
                    recalculateLoan()
                } else {
                    amountField?.setText("0")
                }
            }
        })
        interestView = view.findViewById(R.id.interest)
        amountToPayView = view.findViewById(R.id.amount_to_pay)
        loanPaymentView = view.findViewById(R.id.loan_payment)
        val takeButton = view.findViewById<IOButton>(R.id.take)
        takeButton?.setOnClickListener(this)

        /** Pay Off **/
        payOffGroup = view.findViewById(R.id.loans_pay_off_group)
        takeLoanGroup = view.findViewById(R.id.loan_take_group)
        payOffTitleView = view.findViewById(R.id.loans_pay_off_title)
        loansPeriodView = view.findViewById(R.id.loans_period)
        loanSizeView = view.findViewById(R.id.loan_size)
        paymentPerHourView = view.findViewById(R.id.loans_pay_off_payment_per_hour)
        payOffCostView = view.findViewById(R.id.loans_pay_off_cost)
        val payOffButton = view.findViewById<IOButton>(R.id.loans_pay_off_btn)
        payOffButton?.setOnClickListener(this)
    }

    /**
     * A null status shows the take form; any status hides it and shows the pay-off panel.
     */
    override fun onRefreshUi() {
        if (model?.getStatus() == null) {
            takeLoanGroup?.visibility = View.VISIBLE
            payOffGroup?.visibility = View.GONE
            val loan = model?.getBankInfo()
            // Looks up the loan for the stored period, falling back to the first loan when none
            // matches.
            val selectedLoan = findLoanByPeriod(loan?.getPeriod() ?: 0)
            showLoanDetails(selectedLoan)
        } else {
            takeLoanGroup?.visibility = View.GONE
            // Setting "0" runs the amount watcher, which recalculates the hidden form with zero.
            amountField?.setText("0")
            payOffGroup?.visibility = View.VISIBLE
            val header = getString(R.string.bank_tab_loans_pay_off_header_text)
            val hours = model?.getStatus()?.getName()
            val payOff = LocaleManager.formatLocalized(header, hours)
            payOffTitleView?.text = payOff
            // Only the hours row passes true, which changes its amount's drawables and padding.
            setLoanRow(getString(R.string.hours_to_pay_off), model?.getStatus()?.getHoursToPayOff(), loansPeriodView, true)
            setLoanRow(getString(R.string.bank_tab_loans_size), model?.getStatus()?.getLoanSize(), loanSizeView, false)
            setLoanRow(getString(R.string.bank_tab_loans_pay_off_per_hour), model?.getStatus()?.getPaymentPerHour(), paymentPerHourView, false)
            setLoanRow(getString(R.string.bank_tab_loans_pay_off_cost), model?.getStatus()?.getPayOffCost(), payOffCostView, false)
        }
    }

    /**
     * Returns the first loan whose period matches, otherwise the first loan in the list. It
     * returns null when bank info or its list is null, or the list is empty.
     */
    fun findLoanByPeriod(period: Int): LoanV2? {
        val loans = model?.getBankInfo()?.getLoans()
        if (loans != null) {
            for (loan in loans) {
                if (period == loan.getPeriod()) {
                    return loan
                }
            }
        }
        return model?.getBankInfo()?.getLoans()?.firstOrNull()
    }

    /**
     * Refreshes the cap and labels from one loan without touching the amount text; the period
     * dialog's callback reapplies that text afterward so the new cap takes effect.
     */
    fun showLoanDetails(loanV2: LoanV2?) {
        maxAmount = loanV2?.getMaxAmount() ?: 0
        periodField?.setText(loanV2?.getPeriod().toString())
        maxAmountView?.text = NumberUtils.wholeFormat.format(loanV2?.getMaxAmount())
        // The doubled percent sign prints a literal percent after the interest rounded to a whole
        // number.
        interestView?.text = LocaleManager.formatLocalized("%s%%", MathUtils.roundToInt(loanV2?.getInterest() ?: 0f))
        amountToPayView?.text = NumberUtils.wholeFormat.format(loanV2?.getAmountToPay())
        loanPaymentView?.text = LocaleManager.formatLocalized("~%s", NumberUtils.wholeFormat.format(loanV2?.getPaymentPerHour()))
    }

    /**
     * The row view must contain TextViews with the loan_gold_description and loan_gold_amount ids;
     * a null row leaves everything unchanged.
     */
    fun setLoanRow(textValue: String, integer: Int?, row: View?, img: Boolean) {
        val description = row?.findViewById<TextView>(R.id.loan_gold_description)
        description?.text = textValue
        val value = NumberUtils.wholeFormat.format(integer)
        val amount = row?.findViewById<TextView>(R.id.loan_gold_amount)
        amount?.text = value
        if (img) {
            amount?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            val goldIcon = ContextCompat.getDrawable(requireContext(), R.drawable.img_res_gold)
            // Pads both sides equally by the icon's width plus the drawable padding, so an icon 40
            // wide with padding 8 gives 48 on each side.
            val width = ((goldIcon?.minimumWidth ?: 0) + (amount?.compoundDrawablePadding ?: 0))
            amount?.setPadding(width, 0, width, 0)
        }
    }

    /**
     * Every branch first disables the root and layout. The period branch re-enables them when its
     * dialog is dismissed, the take branch re-enables them at once, and the pay-off branch does
     * not re-enable them within this method.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.period -> {
                disableViewRoot()
                disableLayout()
                val bankInfo = model?.getBankInfo()
                val currentPeriod = bankInfo?.getPeriod() ?: 0
                val loans = bankInfo?.getLoans()
                val args = Bundle().apply {
                    putInt("positive_bnt_txt_id", R.string.done)
                    putBoolean("positive_bnt", true)
                }
                args.putInt("title_txt_id", R.string.time_to_pay_off)
                args.putInt("layout_r_id", R.layout.bank_loan_period_dialog)
                // The dialog receives the current period and, when present, the loan list before
                // the listener and dismiss hook are attached.
                val loanPeriodDialog = DialogFactory.createDialog(LoanPeriodDialog::class.java, args, null)
                loanPeriodDialog.currentPeriod = currentPeriod
                if (loans != null) {
                    loanPeriodDialog.loans = loans
                }
                loanPeriodDialog.setListener {
                    if (it.positiveClick) {
                        // On a positive click the chosen loan comes back in the extras under
                        // "selected_loan" and becomes the bank info's period.
                        val selectedLoan = it.extras?.getSerializable("selected_loan") as LoanV2
                        bankInfo?.setPeriod(selectedLoan.getPeriod())
                        showLoanDetails(findLoanByPeriod(selectedLoan.getPeriod()))
                        // Reapplies the current text so the watcher clamps it to the new cap.
                        amountField?.setText(amountField?.text.toString())
                    }
                }
                loanPeriodDialog.addDismissListener(object : MessageDialog.DismissListener {
                    override fun onDismissed(dialog: DialogInterface?) {
                        enableViewRoot()
                        enableLayout()
                    }
                })
                loanPeriodDialog.show(childFragmentManager, LoanPeriodDialog::class.java.name)
            }
            R.id.take -> {
                disableViewRoot()
                disableLayout()
                // Recalculates first so that amount matches the field text before the zero check.
                recalculateLoan()
                if (amount > 0) {
                    val extras = Bundle().also {
                        DialogFactory.applyTypeDefaults(DialogScreen.DialogType.CONFIRMATION, it)
                        it.putInt("layout_r_id", R.layout.dialog_bank_loan_confirm)
                        it.putString("loan_type", "")
                        it.putString("loan_type_str", "")
                        it.putLong("loan_size", amount)
                        it.putLong("loan_payment", loanPayment)
                        it.putInt("loan_payment_per_hour", paymentPerHour)
                        it.putInt("loan_payment_time", model?.getBankInfo()?.getPeriod() ?: 0)
                    }
                    // The dialog's result goes to a listener built around this fragment.
                    val dialog = DialogFactory.createDialog(LoanConfirmDialog::class.java, extras, LoanConfirmResultListener(this)) as LoanConfirmDialog
                    // With no fragment manager the dialog is not shown, but the controls are still
                    // re-enabled below.
                    fragmentManager?.let {
                        dialog.show(it, "dialog")
                    }
                    enableViewRoot()
                    enableLayout()
                } else {
                    showSnackbar(R.drawable.img_system_messages_negative, getString(R.string.loan_min_error))
                    enableViewRoot()
                    enableLayout()
                }
            }
            R.id.loans_pay_off_btn -> {
                disableViewRoot()
                disableLayout()
                // Acts only when both the status and the controller exist, and sends the status id
                // as the loan to pay off.
                model?.getStatus()?.let {
                    val controller = controller
                    if (controller != null) {
                        val loanId = it.getId()
                        val service = AsyncServiceFactory.createAsyncService(
                            BankLoansAsyncService::class.java,
                            LoanPayOffCallback(controller.callback)
                        ) as BankLoansAsyncService
                        service.loanPayOff(loanId)
                    }
                }
            }
        }
    }

    /**
     * Derives all three payment figures from the amount text and the loan matching the stored
     * period. With 10 interest and 1000 typed, the payment is (10 / 100 + 1) * 1000 = 1100. Over a
     * 24-hour period that gives about 45.83 per hour before MathUtils.roundToInt.
     */
    fun recalculateLoan() {
        val currentPeriod = model?.getBankInfo()?.getPeriod() ?: 0
        val loan = findLoanByPeriod(currentPeriod)
        // Amount resets to zero each run, so empty text leaves it at zero and skips the payment
        // update.
        amount = 0
        val amountText = amountField?.text
        if (amountText != null && amountText.toString() != "") {
            amount = amountText.toString().replace(" ", "").toLong()
            loanPayment = (((loan?.getInterest() ?: 0f) / 100 + 1) * amount.toFloat()).toDouble().roundToLong()
        }
        amountToPayView?.text = NumberUtils.wholeFormat.format(loanPayment)
        // With no loan found, the divisor is 0f, and float division by it does not throw.
        val interest = loanPayment / (loan?.getPeriod()?.toFloat() ?: 0f)
        paymentPerHour = MathUtils.roundToInt(interest)
        loanPaymentView?.text = LocaleManager.formatLocalized("~%s", NumberUtils.wholeFormat.format(paymentPerHour))
    }

    /**
     * Back presses are not consumed by this tab.
     */
    override fun shouldHandleBack(): Boolean = false

    companion object {
        /**
         * Acts only when readInt is 111 and a controller exists, reading amount and period as they
         * are at call time, so both come from the last recalculation and period choice.
         */
        fun takeLoan(fragment: BankLoansTabFragment, readInt: Int) {
            if (readInt == 111) {
                val controller = fragment.controller
                if (controller != null) {
                    val model = fragment.model
                    val amount = fragment.amount
                    val period = model?.getBankInfo()?.getPeriod() ?: 0
                    (AsyncServiceFactory.createAsyncService(
                        BankLoansAsyncService::class.java,
                        BankLoansTabCallback(model, controller.callback)
                    ) as BankLoansAsyncService).takeLoanV2(amount, period)
                }
            }
        }
    }
}
