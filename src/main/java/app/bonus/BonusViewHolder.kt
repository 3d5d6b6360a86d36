/*
 * Holds the views of one bonus row for a RecyclerView. Each lookup happens once, when the holder
 * is created.
 */
package app.bonus

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.image.URLImageView

class BonusViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    /**
     * The fields are nullable because findViewById returns null when the row layout lacks that id.
     */
    val bonusImage: URLImageView? = itemView.findViewById(R.id.bonus_espionage_pack_image)
    val value: TextView? = itemView.findViewById(R.id.value)
    val valueVisual: TextView? = itemView.findViewById(R.id.value_visual)

    companion object {
        const val ZERO = 0
    }
}
