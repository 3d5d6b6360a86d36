/*
 * Holds the views of one list row, looked up once by id when the holder is created, so that
 * binding code can directly set the item image, quantity, count, tick and plus icon.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.image.URLImageView

class ItemViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val itemImage: URLImageView = view.findViewById(R.id.item_img)
    @JvmField val quantityView: TextView = view.findViewById(R.id.quantity_visual)
    @JvmField val countView: TextView = view.findViewById(R.id.item_count)
    @JvmField val tickImage: ImageView = view.findViewById(R.id.tick)
    @JvmField val plusImage: ImageView = view.findViewById(R.id.plus_image)
}
