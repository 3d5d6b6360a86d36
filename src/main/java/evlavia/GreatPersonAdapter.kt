/*
 * Shows an array of items in a RecyclerView, inflating one item_great_person row per item and
 * binding its person view and checkbox. The caller sets items and selectionMode. checkedItems is
 * rebuilt on every read by filtering items, so it does not depend on checkedCount. Clicks are
 * handed to listener objects that receive the adapter.
 */
package evlavia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity

class GreatPersonAdapter(
  val listener: GeneralSelectionListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var items: Array<SelectGeneralInDefenseEntity.MeldeNorItem> = emptyArray()
  var selectionMode: Boolean = false
  var checkedCount = 0

  val checkedItems: Array<SelectGeneralInDefenseEntity.MeldeNorItem>
    get() = items.filter { it.isSelectedForMissionToEternalCastle() }.toTypedArray()

  override fun getItemCount() = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // This cast throws if the holder is another type, but onCreateViewHolder only creates
    // GreatPersonViewHolder.
    holder as GreatPersonViewHolder

    val item = items[position]
    val greatPersonView = holder.greatPersonView
    val checkBox = holder.checkBox

    greatPersonView.bindPerson(item, item.isInDefense(), item.getImg())

    if (selectionMode) {
      checkBox.visibility = View.VISIBLE
      checkBox.isChecked = item.isSelectedForMissionToEternalCastle()
      // The listener is replaced on each bind so a recycled row acts on its current item.
      checkBox.setOnClickListener(CheckBoxClickListener(adapter = this, holder = holder, item = item))
    } else {
      checkBox.visibility = View.GONE
    }

    holder.greatPersonView.setOnClickListener(MultiActionClickListener(0, this, item))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_great_person, parent, false)
    return GreatPersonViewHolder(view)
  }
}
