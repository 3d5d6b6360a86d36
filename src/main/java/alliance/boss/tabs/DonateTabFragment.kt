/*
 * Shows the alliance boss donation tab, where the player enters a fragment count to donate and
 * sees a ranking of past donations. onChildLayoutReady binds the views, attaches the adapter and
 * registers the fragment with the controller. onRefreshUi then redraws from model.donateTabInfo
 * whenever data arrives. The donate button and row taps each start an async service call whose
 * callback is built from the controller. onResult opens a player dialog when a player entity comes
 * back.
 */
package alliance.boss.tabs

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ranking.callbacks.RankingSubcontroller
import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog
import sylatra.BossCallback
import sylatra.BossServiceController
import sylatra.BossUserIdCallback
import app.map.holdings.HoldingsController
import app.text.RangeTextWatcher
import alliance.boss.ItemSelectListener
import alliance.boss.RankingAdapter
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.IOButton
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.alliance.boss.SylaTraEntity
import org.pelrirel.android.v6.mvc.entity.alliance.boss.RankingItem
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.alliance.boss.SylaTraAsyncService
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService
import org.pelrirel.android.v6.util.NumberUtils
import app.mvc.view.TabChildFragment
import app.mvc.model.Presenter

class DonateTabFragment : TabChildFragment<SylaTraEntity, BossServiceController>(), View.OnClickListener, ItemSelectListener, HoldingsController.HoldingsResultListener {
    var ownedFragmentsText: TextView? = null
    var amountInput: EditText? = null
    var noDonationsText: TextView? = null
    var donationsRecycler: RecyclerView? = null
    var adapter: RankingAdapter? = null
    /**
     * Holds the watcher added on the last refresh so the next refresh can remove it first; without
     * that, every refresh would stack another watcher built from an older owned count.
     */
    private var rangeWatcher: RangeTextWatcher? = null

    override fun onChildLayoutReady(view: View?) {
        view?.findViewById<TextView>(R.id.donate_info_tv)?.text =
            getString(R.string.alliance_boss_donation_info_msg)
        view?.findViewById<TextView>(R.id.all_donations_history_tv)?.text =
            getString(R.string.fragments_donation_history)
        ownedFragmentsText = view?.findViewById(R.id.owned_fragments)
        amountInput = view?.findViewById(R.id.edit_text)
        // The field starts at "0", which onClick treats as no fragments selected, so an untouched
        // button press only shows a toast.
        amountInput?.setText("0")

        noDonationsText = view?.findViewById(R.id.no_donations_message)
        view?.findViewById<IOButton>(R.id.donate_btn)?.setOnClickListener(this)
        donationsRecycler = view?.findViewById(R.id.donations_recycler_view)
        donationsRecycler?.isNestedScrollingEnabled = false
        donationsRecycler?.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter gets this fragment as its ItemSelectListener, which is how a tap on a donor
        // row reaches onItemSelected.
        adapter = RankingAdapter(this)
        donationsRecycler?.adapter = adapter

        val rank = view?.findViewById<View>(R.id.position)
        rank?.setOnClickListener {
            showImageToast(getString(R.string.rank_info), R.drawable.img_system_messages_neutral, 0)
        }

        val name = view?.findViewById<View>(R.id.name)
        name?.setOnClickListener {
            showImageToast(getString(R.string.name_info), R.drawable.img_system_messages_neutral, 0)
        }

        val fragments = view?.findViewById<View>(R.id.fragments)
        fragments?.setOnClickListener {
            showImageToast(getString(R.string.fragments_info), R.drawable.img_system_messages_neutral, 0)
        }

        // Registering happens last, after every view field and the adapter are set, so a
        // controller update arriving afterwards finds them ready.
        controller.updateListener = this
    }

    override fun onRefreshUi() {
        // When donateTabInfo is missing, the count falls back to 0, so the text shows zero
        // fragments and the watcher is built with 0.
        val fragments = model.donateTabInfo?.ownedFragments ?: 0
        ownedFragmentsText?.text = String.format(
            getString(R.string.fragments_in_possession),
            NumberUtils.wholeFormat.format(fragments)
        )

        // The old watcher is removed before the new one is added, so only one RangeTextWatcher,
        // built from the current owned count, stays on the field.
        rangeWatcher?.let { amountInput?.removeTextChangedListener(it) }
        val watcher = RangeTextWatcher(fragments)
        rangeWatcher = watcher
        amountInput?.addTextChangedListener(watcher)

        // Only a null list shows the no-data message; an empty but non-null list hides it and
        // leaves the adapter with no rows.
        val donationsList = model?.donateTabInfo?.donations
        if (donationsList != null) {
            val rankingList: MutableList<RankingItem> = ArrayList()
            rankingList.addAll(donationsList)
            noDonationsText?.visibility = View.GONE
            adapter?.let {
                // The adapter gets its own new ArrayList rather than the model's list, and
                // notifyDataSetChanged redraws every row.
                it.items = ArrayList(rankingList.toTypedArray<RankingItem>().asList())
                it.notifyDataSetChanged()
            }
        } else {
            noDonationsText?.text = getString(R.string.no_data_to_display)
            noDonationsText?.visibility = View.VISIBLE
        }
    }

    override fun onResult(extras: Bundle?, object_: Any?) {
        // The tab host is notified for every result, before the type check, even when no dialog
        // follows.
        notifyTabHost()
        // Only a RankingPlayersDialogEntity opens the player dialog; any other result object only
        // triggers the host notification.
        if (object_ is RankingPlayersDialogEntity) {
            val playerDialogEntity: RankingPlayersDialogEntity? = object_
            val rankingSubController = PresenterAndIsometricHelpers.newPresenter(
                PlayerDialog::class.java
            ) as RankingSubcontroller
            // The hosting activity must implement Presenter.PresenterCallback, or this cast
            // throws.
            rankingSubController.callback = activity as Presenter.PresenterCallback
            val dialogFragment = DialogFactory.createModelControllerDialog(
                PlayerDialog::class.java,
                playerDialogEntity,
                rankingSubController,
                extras,
                null
            )
            // With no fragment manager, the dialog is built but never shown.
            fragmentManager?.let {
                dialogFragment.show(it, "playerDialog")
            }
        }
    }

    override fun getViewId(): Int {
        return R.layout.view_alliance_boss_donate_tab
    }

    override fun shouldHandleBack(): Boolean {
        // Returning false leaves back presses to the host instead of consuming them here.
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.donate_btn -> {
                val text = amountInput?.text.toString()
                // A blank field or exactly "0" shows a toast and sends nothing; for example "25"
                // skips this branch and donates 25 fragments.
                if (text.isBlank() || text == "0") {
                    showImageToast(
                        getString(R.string.no_fragments_selected),
                        R.drawable.img_system_messages_neutral, 0
                    )
                } else {
                    val amount = text.toInt()
                    AsyncServiceFactory.createAsyncService(
                        SylaTraAsyncService::class.java,
                        BossCallback(controller.callback)
                    ).donateFragments(amount)
                    // The field is reset to "0" as soon as the request is sent, without waiting
                    // for the service's answer.
                    amountInput?.setText("0")
                }
            }
        }
    }

    /**
     * A donor's name was tapped (the adapter hands on the row's user id). The callback receives
     * userId along with the controller, so the result can be tied to the requested player.
     */
    override fun onItemSelected(userId: Int) {
        AsyncServiceFactory.createAsyncService(
            EvlaViaAsyncService::class.java,
            BossUserIdCallback(userId, controller, controller.callback)
        ).loadPlayerData(userId)
    }
}
