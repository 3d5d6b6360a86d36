/*
 * Caches the MeldeNorView and CheckBox of an item_great_person row, so the adapter and the click
 * listener reach them without repeated lookups.
 */
package evlavia

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.MeldeNorView

internal class GreatPersonViewHolder(
  item: View
) : RecyclerView.ViewHolder(item) {

  companion object {

    const val VIEW_TYPE = 0
  }

  val greatPersonView: MeldeNorView = item.findViewById(R.id.great_person_view)
  val checkBox: CheckBox = item.findViewById(R.id.check_box)
}
