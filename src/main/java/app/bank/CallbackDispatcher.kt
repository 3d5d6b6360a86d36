/*
 * One class serves three callback interfaces, and owner and payload are cast per method.
 * onDialogButton branches on kind, while c and execute ignore kind and rely on owner and payload
 * having been built with the types they cast to. A wrong pairing fails with a ClassCastException
 * at call time.
 */
package app.bank

import android.os.Bundle
import android.os.Trace
import app.barracks.BarracksTrainingsView
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.mvc.entity.bank.BankInfo
import org.pelrirel.android.v6.mvc.entity.bank.LoanV2
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity.TrainingsItem

class CallbackDispatcher(val kind: Int, val owner: Any?, val payload: Any?) :
    MessageDialog.ButtonListener, m1.a_2.a_3<Any?>, z5.d_2<Any?> {

    override fun onDialogButton(dialog: MessageDialog?, bundle: Bundle?, resultCode: Int) {
        when (kind) {
            0 -> {
                val loan = owner as BankInfo?
                val fragment = payload as BankLoansTabFragment
                // Only result code 111 with a non-null bundle updates the loan; any other result
                // leaves everything untouched.
                if (resultCode == 111 && bundle != null) {
                    val loan2 = bundle.getSerializable("selected_loan") as LoanV2?
                    loan?.setPeriod(if (loan2 != null) loan2.getPeriod() else 0)
                    fragment.showLoanDetails(loan2)
                    // An amount above maxAmount is clamped by rewriting the field, so 5000 with a
                    // max of 3000 writes "3000". Recalculation runs only for a positive amount
                    // whose field text still has characters after spaces are removed.
                    if (fragment.amount > fragment.maxAmount) {
                        fragment.amountField?.setText(fragment.maxAmount.toString())
                    } else if (fragment.amount > 0L) {
                        if (fragment.amountField?.text != null &&
                            fragment.amountField?.text.toString().replace(" ", "") != ""
                        ) {
                            fragment.recalculateLoan()
                        }
                    }
                }
            }
            else -> BarracksTrainingsView.onCancelTrainingResult(
                owner as BarracksTrainingsView,
                payload as TrainingsItem,
                resultCode
            )
        }
    }

    override fun c(container: z5.r_2?): Any? {
        val traceName = owner as String
        val component = payload as z5.a_2
        // The finally block ends the section even when c throws, so beginSection and endSection
        // stay paired on this thread.
        try {
            Trace.beginSection(traceName)
            return component.f_3.c(container)
        } finally {
            Trace.endSection()
        }
    }

    override fun execute(): Any? {
        val writer = owner as k1.j_2
        val counts = payload as HashMap<String, Int>
        // Each map entry is passed once, with its Int count widened to Long and its key alongside
        // the INVALID_PAYLOD reason.
        for (entry in counts.entries) {
            writer.i.d(entry.value.toLong(), LogEventDropped.Reason.INVALID_PAYLOD, entry.key)
        }
        return null
    }
}
