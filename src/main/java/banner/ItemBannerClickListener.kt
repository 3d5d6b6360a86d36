/*
 * Sends a click to one of two listeners by type. Type 0 passes param as an item to the launcher's
 * item listener. Any other type passes param as a Bonus to the launcher as a bonus listener.
 */
package banner

import android.view.View
import dorlanix.BonusSelectListener
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.Bonus
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter

class ItemBannerClickListener(val type: Int, val param: Serializable?, val launcher: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> (launcher as ItemsAdapter.ItemActionListener).onItemClick(param as ImperialItem?)
            else -> {
                val fragment = launcher as BonusSelectListener
                // Unlike type 0, a null param throws here because the cast is non-null.
                fragment.onBonusSelected(param as Bonus)
            }
        }
    }
}
