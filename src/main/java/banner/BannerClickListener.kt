/*
 * Runs one of three click actions chosen by type. Type 0 forwards an item to an item action
 * listener. Type 1 claims a barbarian special offer or, when diamonds fall short, shows a dialog
 * about it. Any other type shows an alliance tip on a ranking fragment. The params are cast inside
 * each branch, so a type that does not match the values passed fails at click time.
 */
package banner

import android.view.View
import android.widget.ImageView
import app.barbarian.BarbarianOfferDialog
import app.conquest.DorviDexRankingFragment
import app.village.ServiceCallback
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.barbarians.BarbarianSpecialOfferAsyncService
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter
import premium.NotEnoughDiamondsDialog

// type selects which click handler runs; param and param2 hold its captured values.
class BannerClickListener(val type: Int, val param: Any?, val param2: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> (param as ItemsAdapter.ItemActionListener).onItemClick(param2 as ImperialItem)
            1 -> {
                val specialOffer = param as VillageEntity.BarbarianSpecialOfferEntity
                val barbarianView = param2 as BarbarianOfferDialog
                // Example: 50 diamonds against a price of 50 claims the offer, while 40 against 50
                // opens the dialog.
                if (specialOffer.getAvailableDiamonds() >= specialOffer.getPrice()) {
                    val presenter = barbarianView.presenter
                    // With no presenter on the offer view, the click does nothing.
                    if (presenter != null) {
                        val chestId = specialOffer.getChestId()
                        // The claim result goes back through a ServiceCallback built from the
                        // presenter and its own callback.
                        val callback = ServiceCallback(presenter, presenter.callback)
                        val service = AsyncServiceFactory.createAsyncService(BarbarianSpecialOfferAsyncService::class.java, callback)
                        service.claimBarbarianOffer(chestId)
                    }
                } else {
                    // The price and the available diamonds go to the dialog; closing it closes the
                    // offer.
                    val diamonds = specialOffer.getAvailableDiamonds()
                    // Both values are read again here so the dialog shows the amounts as they
                    // stand at the time of the click.
                    val price = specialOffer.getPrice()

                    val dialog = DialogFactory.createDialog(
                        NotEnoughDiamondsDialog::class.java,
                        NotEnoughDiamondsDialog.buildArguments(price, diamonds)
                    ) { _, _, _ -> barbarianView.dismiss() }
                    // Without a fragment manager the dialog is never shown and the offer view
                    // stays open.
                    barbarianView.fragmentManager?.let { dialog.show(it, "not_enough_diamonds") }
                }
            }
            else -> {
                // Other types: param must be the ranking fragment and param2 the ImageView the tip
                // is shown on.
                val tournamentFragment = param as DorviDexRankingFragment
                // The tip text is the alliance string resource, anchored on the given ImageView.
                tournamentFragment.showToastPopup(param2 as ImageView, tournamentFragment.getString(R.string.alliance))
            }
        }
    }

}
