/*
 * A bare list row holder whose click listener lives in a companion static, exposed as a
 * UnitsActionListener through the nested holder.
 */
package app.elvetor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.custom.view.elvetor.UnitsInfo

internal class UnitsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        lateinit var clickListener: ElvetorView
    }

    class UnitsListenerHolder {
        companion object {
            fun getClickListener(): UnitsInfo.UnitsActionListener = clickListener
        }
    }
}
