/*
 * Runs one of three click actions picked by type, casting target and extra to what that action
 * needs. Type 0 serves the barbarian offer's buy button. With enough diamonds it claims the chest
 * through BarbarianSpecialOfferAsyncService, reporting to the dialog's presenter; otherwise it
 * shows a NotEnoughDiamondsDialog whose listener dismisses the offer dialog. Type 1 shows the
 * alliance position hint on a DorviDexRankingFragment, and any other type shows extra as an icon
 * toast.
 */
package app.barbarian

import android.view.View
import android.widget.ImageView
import app.conquest.DorviDexRankingFragment
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.barbarians.BarbarianSpecialOfferAsyncService
import premium.NotEnoughDiamondsDialog
import app.holders.ItemViewHolder
import app.village.ServiceCallback
import app.ui.widget.Toasts

class MultiActionClickListener(val type: Int, val target: Any, val extra: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val entity = target as VillageEntity.BarbarianSpecialOfferEntity
                val dialog = extra as BarbarianOfferDialog
                // Equal amounts are enough, e.g. 50 diamonds available for a price of 50 sends the
                // claim.
                if (entity.getAvailableDiamonds() >= entity.getPrice()) {
                    // Without a presenter the click does nothing, since the claim would have no
                    // callback to report to.
                    val handler = dialog.presenter
                        ?: return
                    val async = AsyncServiceFactory.createAsyncService(
                        BarbarianSpecialOfferAsyncService::class.java,
                        ServiceCallback(handler, handler.callback)
                    )
                    async.claimBarbarianOffer(entity.getChestId())
                    return
                }
                val notEnoughDiamondsDlg = DialogFactory.createDialog(
                    NotEnoughDiamondsDialog::class.java,
                    NotEnoughDiamondsDialog.buildArguments(
                        entity.getPrice(), entity.getAvailableDiamonds()
                    )
                ) { _, _, _ -> dialog.dismiss() }
                val fm = dialog.fragmentManager
                // With no fragment manager the dialog is built but never shown.
                if (fm != null) {
                    notEnoughDiamondsDlg.show(fm, "not_enough_diamonds")
                }
            }
            1 -> {
                val fragment = target as DorviDexRankingFragment
                val view = extra as ImageView
                fragment.showToastPopup(view, fragment.getString(R.string.alliance_position))
            }
            else -> {
                val viewHolder = target as ItemViewHolder
                val message = extra as String
                Toasts.showToastWithIcon(
                    viewHolder.itemView.context,
                    R.drawable.img_system_messages_neutral, message, 1
                )
            }
        }
    }
}
