/*
 * Extends the MessageDialog layout with a package name, a price, a buy button and a duration note.
 * These come from the "message" and "price" fragment arguments. The last word of the message is
 * coloured white. The dialog itself is the buy button's click listener.
 */
package dorlanix

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.MessageDialog

class BuyPremiumDialog : MessageDialog() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        val packageName = arguments?.getString("message")
        val priceText = arguments?.getString("price")

        if (packageName != null) {
            // The span runs from the last space to the end, so it includes the space. For "Gold
            // Pack 30" the span starts at index 9 and colours " 30".
            val spaceIndex = packageName.lastIndexOf(" ")
            val spannableMsg = SpannableString(packageName)
            val textColor = ContextCompat.getColor(requireContext(), R.color.TextColorWhite)

            spannableMsg.setSpan(
                ForegroundColorSpan(textColor),
                spaceIndex,
                packageName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            view?.findViewById<TextView>(R.id.message)?.text = spannableMsg
        }

        // When the "price" argument is missing, priceText is null and the TextView shows an empty
        // field.
        view?.findViewById<TextView>(R.id.price)?.text = priceText

        val confirmButton = view?.findViewById<Button>(R.id.buy_btn)
        confirmButton?.text = getString(R.string.buy)
        // Clicks go to this dialog's own OnClickListener implementation, inherited from
        // MessageDialog.
        confirmButton?.setOnClickListener(this)

        view?.findViewById<TextView>(R.id.alliance_premium_duration_note)?.text = getString(R.string.alliance_premium_duration_note)

        return view
    }
}
