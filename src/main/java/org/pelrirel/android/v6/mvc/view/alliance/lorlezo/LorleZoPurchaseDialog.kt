/*
 * Fills the dialog view built by the base class from the fragment arguments "message" and "price":
 * the message gets a colored span, the price is shown as given, and the buy button sends clicks
 * back to this dialog.
 */
package org.pelrirel.android.v6.mvc.view.alliance.lorlezo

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
import org.pelrirel.android.v6.dialog.BaseDialog

class LorleZoPurchaseDialog : BaseDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class inflates the layout, and the lookups below are null-safe because this
        // view may be null.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        val args = arguments
        val msgBoxMessage = args?.getString("message")
        val finalPrice = args?.getString("price")

        msgBoxMessage?.let {
            val spannable = SpannableString(it)
            val redColor = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.TextColorWhite))
            val index = it.indexOf(" ")
            // The span runs from the first space up to the last character, which it leaves out:
            // for "Buy pack now." it covers " pack now".
            spannable.setSpan(redColor, index, it.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val msgMessage = rootView?.findViewById<TextView>(R.id.message)
            msgMessage?.text = spannable
        }

        val msgPrice = rootView?.findViewById<TextView>(R.id.price)
        msgPrice?.text = finalPrice

        val buyButton = rootView?.findViewById<Button>(R.id.buy_btn)
        buyButton?.text = getString(R.string.buy)
        // Passing this dialog as the listener means it must be a View.OnClickListener, which only
        // the base class can provide.
        buyButton?.setOnClickListener(this)

        val durationNote = rootView?.findViewById<TextView>(R.id.alliance_premium_duration_note)
        durationNote?.text = getString(R.string.alliance_premium_duration_note)

        return rootView
    }
}
