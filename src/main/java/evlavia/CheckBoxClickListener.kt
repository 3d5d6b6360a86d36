/*
 * Handles taps on a great person's checkbox. It keeps the number of selected items within the
 * adapter's checkedCount and stores the choice on the item itself, where the adapter's
 * checkedItems reads it back.
 */
package evlavia

import android.view.View
import android.widget.Toast
import app.ui.widget.Toasts
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity

internal class CheckBoxClickListener(
  private val adapter: GreatPersonAdapter,
  private val holder: GreatPersonViewHolder,
  private val item: SelectGeneralInDefenseEntity.MeldeNorItem,
) : View.OnClickListener {

  override fun onClick(v: View?) {
    // These are counted from the item flags, so the clicked item is not yet included. For example,
    // with checkedCount 3 and three items flagged, ticking a fourth item hits the branch below.
    val checkedItems = adapter.checkedItems
    val checkedCount = adapter.checkedCount

    // The limit is already reached, so the new selection is undone
    if (checkedItems.size == checkedCount && holder.checkBox.isChecked) {
      holder.checkBox.isChecked = false
      val message = holder.itemView.context.resources.getString(R.string.great_people_exceed_amount_message)

      Toasts.showToastWithIcon(
        holder.itemView.context,
        R.drawable.img_system_messages_neutral,
        message,
        Toast.LENGTH_SHORT,
      )
    } else {
      val isChecked = holder.checkBox.isChecked
      item.setSelectedForMissionToEternalCastle(isChecked)
    }

    // This runs in both branches, so after every tap the listener learns whether any item is still
    // selected.
    adapter.listener?.onSelectionToggled(adapter.checkedItems.isNotEmpty())
  }
}
