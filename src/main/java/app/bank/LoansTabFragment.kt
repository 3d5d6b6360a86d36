/*
 * Shows the bank loans tab in one of two modes: a list of loans the user can take, or the details
 * of the one active loan with a button to pay it off. onChildLayoutReady looks up the views once
 * and attaches the click listeners, and each onRefreshUi then reads the model's status and loans
 * to pick the mode and fill those views. setLoanDetail fills every label and amount pair, both in
 * the pay-off panel and in each list row built by LoanListItemFactory. Button clicks pass through
 * LoansClickListener to onLoansButtonClick, which either sends a pay-off request or opens a
 * confirmation dialog. onLoanDialogResult turns that dialog's result into a take-loan request, and
 * both requests go through BankLoansAsyncService only when the fragment has a controller.
 */
package app.bank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.mvc.view.TabChildFragment
import app.ui.adapter.GenericArrayAdapter
import app.ui.adapter.ViewFactory
import bank.TabAdapterAlt
import bank.TabSelectionNoBundleCallback
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity.LoansItem
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity.Status
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.util.NumberUtils

class LoansTabFragment : TabChildFragment<BankLoansTabEntity, TabAdapterAlt>() {
    // 1 = list of loans to take, 2 = an active loan to pay off
    var mode = 0
    var loansList: ListView? = null
    var headerText: TextView? = null
    var payOffLayout: ViewGroup? = null
    var payOffDateText: TextView? = null
    var payOffTitle: TextView? = null
    var payOffButton: Button? = null
    var infoButton: ImageButton? = null
    var divider: View? = null
    /**
     * The active loan read from the model on each refresh; null means there is no active loan and
     * selects mode 1.
     */
    var status: Status? = null
    /**
     * One shared instance serves the pay-off button and every row's take button, so
     * onLoansButtonClick must tell them apart by view id.
     */
    val clickListener: LoansClickListener = LoansClickListener()
    override fun getViewId(): Int {
        return R.layout.view_bank_loans_tab
    }

    override fun shouldHandleBack(): Boolean {
        return false
    }

    /**
     * Must run before onRefreshUi, because the refresh reaches every view through safe calls and
     * does nothing for any view still null.
     */
    override fun onChildLayoutReady(view: View) {
        headerText = view.findViewById(R.id.loans_header_txt_v)
        loansList = view.findViewById(R.id.loans_list)
        payOffLayout = view.findViewById(R.id.loans_pay_off_layout)
        payOffTitle = payOffLayout?.findViewById(R.id.loans_pay_off_title)
        payOffDateText = payOffLayout?.findViewById(R.id.loans_pay_off_date_txt_v)
        payOffButton = payOffLayout?.findViewById(R.id.loans_pay_off_btn)
        payOffButton?.setOnClickListener(clickListener)
        divider = view.findViewById(R.id.loans_divider)
        infoButton = view.findViewById(R.id.loans_info_btn)
        infoButton?.setOnClickListener(FragmentClickListener(this, 0))
    }

    override fun onRefreshUi() {
        status = model?.status
        // A null status gives mode 1, and any non-null status gives mode 2, whose header is
        // formatted with that loan's endDate.
        mode = (if (status == null) 1 else 2)
        if (mode == 1) {
            headerText?.setText(getString(R.string.bank_tab_loans_header_text))
        } else {
            headerText?.setText(getString(R.string.bank_tab_loans_pay_off_header_text).format(status?.endDate))
        }

        if (mode == 1) {
            loansList?.setVisibility(View.VISIBLE)
            payOffLayout?.setVisibility(View.GONE)
            // The adapter is rebuilt on every refresh from model?.loans, so rows always reflect
            // the latest model.
            val adapter = GenericArrayAdapter(
                activity, LoanListItemFactory(),
                model?.loans
            )
            loansList?.setAdapter(adapter)
            // A missing list counts as 0. With 3 loans, the header and divider are hidden, the
            // info button is shown and rows get a 1dp gradient divider, while 0 to 2 loans keep
            // the header and divider.
            if ((model?.loans?.size ?: 0) > 2) {
                headerText?.setVisibility(View.GONE)
                divider?.setVisibility(View.GONE)
                infoButton?.setVisibility(View.VISIBLE)
                loansList?.setDivider(ContextCompat.getDrawable(requireContext(), R.drawable.gradient_divider))
                loansList?.setDividerHeight(resources.getDimensionPixelSize(R.dimen.dp1))
            } else {
                headerText?.setVisibility(View.VISIBLE)
                divider?.setVisibility(View.VISIBLE)
                infoButton?.setVisibility(View.GONE)
            }
        } else {
            // Visibility is set explicitly here as well, so switching from a long loan list to
            // mode 2 brings back the header and divider and hides the info button.
            payOffLayout?.setVisibility(View.VISIBLE)
            loansList?.setVisibility(View.GONE)
            headerText?.setVisibility(View.VISIBLE)
            divider?.setVisibility(View.VISIBLE)
            infoButton?.setVisibility(View.GONE)
            payOffTitle?.setText(getString(R.string.bank_tab_loans_pay_off_title).format(status?.typeString))
            // Missing amounts fall back to 0, so the number formatter in setLoanDetail always
            // receives an Int.
            setLoanDetail(
                payOffLayout,
                R.string.bank_tab_loans_pay_off_size,
                status?.amount ?: 0,
                R.id.loans_pay_off_size
            )
            setLoanDetail(
                payOffLayout,
                R.string.bank_tab_loans_pay_off_per_hour,
                status?.paymentPerHour ?: 0,
                R.id.loans_pay_off_payment_per_hour
            )
            setLoanDetail(
                payOffLayout, R.string.bank_tab_loans_pay_off_cost, status?.paymentWillCostYou ?: 0, R.id.loans_pay_off_cost
            )
            payOffDateText?.setText(status?.startDate)
            // onLoansButtonClick reads this tag back with a cast to Int, so it has to hold the
            // active loan's id.
            payOffButton?.setTag(status?.id)
        }
    }

    /**
     * Finds the detail block detailResId inside view, then writes the title string into its
     * heading and value, formatted by NumberUtils.wholeFormat, into its amount. If any lookup
     * returns null, the remaining steps are skipped.
     */
    fun setLoanDetail(view: View?, titleResId: Int, value: Int, detailResId: Int) {
        val title = getString(titleResId)
        val detailView: View? = view?.findViewById<View>(detailResId)
        val goldDetailHeading: TextView? = detailView?.findViewById(R.id.loan_gold_description)
        goldDetailHeading?.setText(title)
        val goldDetailValue: TextView? = detailView?.findViewById(R.id.loan_gold_amount)
        goldDetailValue?.setText(NumberUtils.wholeFormat.format(value))
    }

    /**
     * Builds one list row per loan for GenericArrayAdapter, reusing convertView when the list
     * passes a recycled row.
     */
    inner class LoanListItemFactory : ViewFactory<LoansItem?> {
        override fun inflate2(
            inflater: LayoutInflater?, index: Int,
            loansItem: LoansItem?, convertView: View?, parent: ViewGroup?
        ): View? {
            var convertView = convertView
            if (convertView == null) {
                convertView = inflater?.inflate(R.layout.component_bank_loans_list_item, null)
            }
            // A null item still produces a row, with every amount shown as 0.
            if (convertView != null) {
                setLoanDetail(
                    convertView,
                    R.string.bank_tab_loans_size,
                    (if (loansItem != null) loansItem.amount else 0),
                    R.id.loans_size
                )
                setLoanDetail(
                    convertView,
                    R.string.bank_tab_loans_amount_to_pay_off,
                    (if (loansItem != null) loansItem.amountToPayOff else 0),
                    R.id.loans_amount_to_opay_off
                )
                setLoanDetail(
                    convertView,
                    R.string.bank_tab_loans_payment_per_hour,
                    (if (loansItem != null) loansItem.paymentPerHour else 0),
                    R.id.loans_payment_per_hour
                )
                val type: String? = if (loansItem != null) loansItem.typeString else null
                val payMoreBtn: Button = convertView.findViewById<View>(R.id.loan_take_btn) as Button
                payMoreBtn.setText(getString(R.string.bank_tab_loans_pay_off_title).format(type))
                // The whole item is stored as the tag, so a click can copy its fields into the
                // dialog arguments without looking the loan up again.
                payMoreBtn.setTag(loansItem)
                payMoreBtn.setOnClickListener(clickListener)
            }
            return convertView
        }
    }

    inner class LoansClickListener : AbstractView<BankLoansTabEntity?, TabAdapterAlt?>.SafeClickListener() {
        override fun onSafeClick(v: View) {
            onLoansButtonClick(this@LoansTabFragment, v)
        }
    }

    companion object {
        /**
         * Dispatches on the clicked view's id, and ids other than the two loan buttons are
         * ignored.
         */
        fun onLoansButtonClick(loansTabFragment: LoansTabFragment, view: View) {
            if (R.id.loans_pay_off_btn == view.id) {
                // The pay-off request needs the controller's callback, so without a controller the
                // click has no effect.
                val loanId = view.tag as Int
                val controller = loansTabFragment.controller
                if (controller != null) {
                    (AsyncServiceFactory.createAsyncService(
                        BankLoansAsyncService::class.java,
                        TabSelectionNoBundleCallback(controller.callback)
                    ) as BankLoansAsyncService).loanPayOff(loanId)
                }
            } else if (R.id.loan_take_btn == view.id) {
                // The item's fields are copied into the dialog arguments, with both amounts
                // widened to Long and paymentPerHour kept as Int.
                val item = view.tag as LoansItem
                val args = Bundle()
                DialogFactory.applyTypeDefaults(DialogScreen.DialogType.CONFIRMATION, args)
                // The confirmation type defaults are applied first, and this layout id is then
                // added on top of them.
                args.putInt("layout_r_id", R.layout.dialog_bank_loan_confirm)
                args.putString("loan_type", item.type)
                args.putString("loan_type_str", item.typeString)
                args.putLong("loan_size", item.amount.toLong())
                args.putLong("loan_payment", item.amountToPayOff.toLong())
                args.putInt("loan_payment_per_hour", item.paymentPerHour)
                val dialog = DialogFactory.createDialog(
                    LoanConfirmDialog::class.java,
                    args,
                    LoanConfirmListener(loansTabFragment)
                ) as LoanConfirmDialog
                // If the fragment has no fragment manager, the dialog is created but never shown.
                val fm = loansTabFragment.fragmentManager
                fm?.let { dialog.show(it, "dialog") }
            }
        }

        /**
         * Handles the confirmation dialog's result by starting the take-loan request for the
         * confirmed loan type.
         */
        fun onLoanDialogResult(loansTabFragment: LoansTabFragment, bundle: Bundle, resultCode: Int) {
            // Only result code 111 starts a loan, and every other code is ignored.
            if (resultCode == 111) {
                // Reads the same "loan_type" key that onLoansButtonClick put into the dialog
                // arguments.
                val loanType = bundle.getString("loan_type")
                val controller = loansTabFragment.controller
                if (controller != null) {
                    (AsyncServiceFactory.createAsyncService(
                        BankLoansAsyncService::class.java,
                        TabSelectionNoBundleCallback(controller.callback)
                    ) as BankLoansAsyncService).takeLoan(loanType)
                }
            }
        }
    }
}
