package banner

import android.view.View
import android.widget.ImageView
import barbarianui.BarbarianOfferView
import app.crashlytics.EventRegistration
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.barbarians.BarbarianSpecialOfferAsyncService
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter
import app.premium2.NotEnoughDiamondsDialog
import caves.ranking.RankingFragment
import app.serviceCallbacks.DelegatingServiceCallback

// type selects which click handler runs; param and param2 hold its captured values.
class BannerClickListener(val type: Int, val param: Any?, val param2: Any?) : View.OnClickListener {

    /**
     * Any type other than 0 or 1 takes the ranking tip branch.
     */
    override fun onClick(view: View?) {
        when (type) {
            // Type 0: param is the selection listener and param2 is the clicked item.
            0 -> (param as ItemsAdapter.ItemSelectionListener).onItemClicked(param2 as ImperialItem)
            1 -> {
                val specialOffer = param as VillageEntity.BarbarianSpecialOfferEntity
                val barbarianView = param2 as BarbarianOfferView
                // Diamonds equal to the price are enough to claim the offer.
                if (specialOffer.getAvailableDiamonds() >= specialOffer.getPrice()) {
                    val presenter = barbarianView.offerController
                    // With no controller the click is ignored and no dialog is shown.
                    if (presenter != null) {
                        val chestId = specialOffer.getChestId()
                        val callback = DelegatingServiceCallback(presenter, presenter.listener)
                        val service = AsyncServiceFactory.createAsyncService(BarbarianSpecialOfferAsyncService::class.java, callback) as BarbarianSpecialOfferAsyncService
                        service.claimBarbarianOffer(chestId)
                    }
                } else {
                    // Diamonds are converted to Int for the dialog, while the price is passed
                    // unchanged.
                    val diamonds = specialOffer.getAvailableDiamonds().toInt()
                    val price = specialOffer.getPrice()

                    val dialog: DialogScreen = DialogFactory.createDialog(
                        NotEnoughDiamondsDialog::class.java,
                        NotEnoughDiamondsDialog.createArgs(price, diamonds),
                        EventRegistration(barbarianView)
                    )
                    // Without a fragment manager the dialog is created but never shown.
                    barbarianView.fragmentManager?.let { dialog.show(it, "not_enough_diamonds") }
                }
            }
            else -> {
                // Other types: param must be the RankingFragment and param2 the ImageView the tip
                // is shown on.
                val tournamentFragment = param as RankingFragment
                tournamentFragment.showToastPopup(param2 as ImageView, tournamentFragment.getString(R.string.alliance))
            }
        }
    }

}
