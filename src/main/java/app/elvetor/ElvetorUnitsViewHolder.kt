/*
 * Reloads units when a countdown ends: the holder stops the timers of its free and paid unit
 * views, then calls the shared pending callback once.
 */
package app.elvetor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import timer.CountdownTimer
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.elvetor.UnitsInfo

class ElvetorUnitsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), CountdownTimer.CountdownListener {
    override fun onCountdownFinished(requestType: Int) {
        val freeUnitsInfo = itemView.findViewById<UnitsInfo>(R.id.free_units_info)
        val paidUnitsInfo = itemView.findViewById<UnitsInfo>(R.id.paid_units_info)

        freeUnitsInfo.timer?.cancel()
        paidUnitsInfo.timer?.cancel()
        // The callback is shared by every holder and cleared after use, so only the first finished
        // countdown reloads until it is set again.
        if (pendingCallback != null) {
            pendingCallback!!.loadUnits()
            pendingCallback = null
        }
    }

    companion object {
        var pendingCallback: ElvetorView? = null
        /**
         * Must be set before getClickListener is called, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var clickListener: ElvetorView
    }

    class ElvetorListenerHolder {
        companion object {
            fun getClickListener(): UnitsInfo.UnitsActionListener = clickListener
        }
    }

}
