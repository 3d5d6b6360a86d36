/*
 * Applies a loan picked in a dialog to the bank info and the holding presenter, and also runs as a
 * TaskRunner task over the same two values. As a button listener it treats dialogInfo as BankInfo
 * and presenter as AllianceHoldingPresenter. As a task it treats dialogInfo as a DataTask and
 * passes presenter, cast to a data item, to that task's handler.
 */
package bank

import android.os.Bundle
import bankui.AllianceHoldingPresenter
import data.DataItem
import data.DataRecord
import execution.TaskRunner
import org.pelrirel.android.v6.dialog.BaseDialog
import org.pelrirel.android.v6.mvc.entity.bank.BankInfo
import org.pelrirel.android.v6.mvc.entity.bank.LoanV2

// The two values are interpreted differently by the dialog callback and by execute().
class LoanDialogHandler(val dialogInfo: Any?, val presenter: Any?) : TaskRunner.Executable, BaseDialog.DialogButtonListener {

    override fun onDialogButtonClick(gioButtonDialog: BaseDialog?, bundle: Bundle?, which: Int) {
        // The cast runs before the button check, so any click throws if presenter is not an
        // AllianceHoldingPresenter.
        val holdingPresenter = presenter as AllianceHoldingPresenter
        // Only button code 111 is handled. Any other code, or a null bundle, leaves everything
        // unchanged.
        if (which == 111) {
            if (bundle != null) {
                // If the key is absent, the loan is null, the stored loan id becomes 0 and null is
                // passed to selectLoan.
                val selectedLoan: LoanV2? = bundle.getSerializable("selected_loan") as LoanV2?

                val bankInfo = dialogInfo as BankInfo?
                if (bankInfo != null) bankInfo.setSelectedLoanId(selectedLoan?.getLoanId() ?: 0)
                holdingPresenter.selectLoan(selectedLoan)
                val availableCash = holdingPresenter.availableCash
                val loanMax = holdingPresenter.loanMax
                // Example: cash 5000 and a maximum of 3000 puts "3000" in the input. Cash 2000
                // refreshes the loan details only when the input is non-blank. Cash of 0 or less
                // does nothing.
                if (availableCash > loanMax) {
                    holdingPresenter.amountInput?.setText(loanMax.toString())
                } else if (availableCash > 0) {
                    // Spaces are stripped first, so an input of only spaces counts as empty.
                    if (holdingPresenter.amountInput?.text != null && holdingPresenter.amountInput?.text.toString().replace(" ", "") != "") {
                        holdingPresenter.updateLoanDetails()
                    }
                }
            }
        }
    }

    override fun execute(): Any? {
        // Throws ClassCastException if dialogInfo is not a DataTask or presenter is not a
        // DataRecord that is also a DataItem.
        return (dialogInfo as DataTask).handler.process((presenter as DataRecord) as DataItem)
    }
}
