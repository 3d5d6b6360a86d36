package app.bank

import dorlanix.LorleZoDonateTabView
import android.view.View
import android.widget.TextView
import app.ui.widget.Toasts
import androidx.appcompat.widget.SearchView
import org.pelrirel.android.v6.R

/**
 * kind selects the action, and target must have the matching type or the cast fails: 0 is the
 * loans tab's amount field, 1 a SearchView, anything else a MemberViewHolder.
 */
class ViewActionListener(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // Spaces are removed so a grouped value such as "1 000" enters the field as "1000".
            0 -> (target as TextView).setText(
                (view as TextView).text.toString().replace(" ", "")
            )

            // The search view's clear action: the query is emptied without submitting it.
            1 -> (target as SearchView).setQuery("", false)
            else -> {
                val context = (target as LorleZoDonateTabView.MemberViewHolder).itemView.context
                Toasts.showToastWithIcon(
                    context,
                    R.drawable.img_system_messages_neutral,
                    context?.resources?.getString(
                        R.string.alliance_premium_purchase_processing
                    ), 1
                )
            }
        }
    }
}
