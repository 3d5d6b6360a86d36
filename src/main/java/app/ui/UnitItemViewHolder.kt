/*
 * Holds the views of one unit row in a RecyclerView list: the image, two texts and two marker
 * images are looked up once when the holder is built, so binding code reuses them.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.image.URLImageView

class UnitItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val itemImage = itemView.findViewById<URLImageView>(R.id.item_img)
    val quantityText = itemView.findViewById<TextView>(R.id.quantity_visual)
    val countText = itemView.findViewById<TextView>(R.id.item_count)
    val tickImage = itemView.findViewById<ImageView>(R.id.tick)
    val plusImage = itemView.findViewById<ImageView>(R.id.plus_image)
}
