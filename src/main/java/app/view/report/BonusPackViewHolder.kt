/*
 * Holds the image and the two text views of one bonus pack row in a RecyclerView, each looked up
 * by id once when the holder is created.
 */
package app.view.report

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.image.URLImageView

class BonusPackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: URLImageView = itemView.findViewById(R.id.bonus_espionage_pack_image)
    val value: TextView = itemView.findViewById(R.id.value)
    val valueVisual: TextView = itemView.findViewById(R.id.value_visual)

    companion object {
        // Value 0 marks this holder's row type.
        const val VIEW_TYPE = 0
    }
}
