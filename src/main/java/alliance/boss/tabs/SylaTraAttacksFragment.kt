/*
 * Shows an alliance boss's attack list when the model holds attack info, and otherwise shows a
 * message explaining why there is no list. onChildLayoutReady stores the two layouts and the
 * adapter, and registers the fragment as the BossServiceController's updateListener. onRefreshUi
 * uses the stored layouts and adapter, so if they are still null its null-safe calls leave the
 * screen unchanged. Tapping a row starts an async player-data load through the controller's
 * callback, and onResult turns the loaded RankingPlayersDialogEntity into a shown PlayerDialog.
 */
package alliance.boss.tabs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import alliance.boss.ItemSelectListener
import alliance.boss.RankingAdapter
import sylatra.BossServiceController
import sylatra.BossUserIdCallback
import app.map.holdings.HoldingsController
import app.mvc.model.Presenter.PresenterCallback
import app.mvc.view.TabChildFragment
import app.ranking.callbacks.RankingSubcontroller
import app.views.ViewActionClickListener
import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.nomads.HeaderView
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.alliance.boss.SylaTraEntity
import org.pelrirel.android.v6.mvc.entity.alliance.boss.AttackItem
import org.pelrirel.android.v6.mvc.entity.alliance.boss.RankingItem
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService
import org.pelrirel.android.v6.util.IconResources

/**
 * Attacks tab. It lists attack entries through RankingAdapter, registers itself as the controller's
 * update listener, and opens a player dialog from onResult.
 */
class SylaTraAttacksFragment :
    TabChildFragment<SylaTraEntity, BossServiceController>(),
    ItemSelectListener,
    HoldingsController.HoldingsResultListener {

    override fun getViewId() = R.layout.view_alliance_boss_attacks_tab

    /**
     * Runs once the tab layout is inflated: it finds views, adds header tap handlers that show
     * label popups, and builds the list.
     */
    override fun onChildLayoutReady(containerView: View?) {
        val infoMessage = containerView?.findViewById<TextView>(R.id.attacks_info_message)
        infoMessage?.text = getString(R.string.attacks_info_msg)
        activeBossLayout = containerView?.findViewById(R.id.active_boss_layout)
        nonActiveBossLayout = containerView?.findViewById(R.id.non_active_boss_layout)
        val position = containerView?.findViewById<TextView>(R.id.position)
        position?.setOnClickListener(
                ViewActionClickListener(
                        1,
                        this
                )
        )
        val name = containerView?.findViewById<ImageView>(R.id.name)
        name?.setOnClickListener { showToastPopup(it, getString(R.string.ui_label_name)) }
        val attackPoints = containerView?.findViewById<ImageView>(R.id.attack_points)
        attackPoints?.setOnClickListener { showToastPopup(it, getString(R.string.points)) }
        val recyclerViewAttacks = containerView?.findViewById<RecyclerView>(R.id.attacks_recycler_view)
        recyclerViewAttacks?.isNestedScrollingEnabled = false
        recyclerViewAttacks?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The fragment is passed in as the ItemSelectListener, so row taps call onItemSelected.
        adapter = RankingAdapter(this)
        recyclerViewAttacks?.adapter = adapter
        (controller as BossServiceController).updateListener = this
    }

    override fun onRefreshUi() {
        // When attacksTabInfo is non-null, the active-boss layout is shown; a null value selects
        // the message branch.
        if (model.attacksTabInfo != null) {
            nonActiveBossLayout?.visibility = View.GONE
            view?.findViewById<TextView?>(R.id.boss_name)?.text = model.activeBossName
            view?.findViewById<HeaderView?>(R.id.specific_boss_header)?.setHeader(IconResources.getBossHeader(model.activeBossType))
            val attacks: Array<AttackItem>? = model?.attacksTabInfo?.attacks
            // If the tab info exists but its attacks array is null, only the message layout is
            // hidden and the active layout keeps its previous visibility.
            if (attacks != null) {
                val attacksList = ArrayList<RankingItem>()
                // The AttackItem array is copied into a list typed RankingItem, which is the
                // element type the adapter's items use.
                attacksList.addAll(attacks)
                adapter?.let { attacksAdapter ->
                    attacksAdapter.items = attacksList
                    // The whole list is replaced, so the full data set is rebound rather than
                    // individual rows.
                    attacksAdapter.notifyDataSetChanged()
                }
                activeBossLayout?.visibility = View.VISIBLE
            }
        } else {
            activeBossLayout?.visibility = View.GONE
            // A non-zero activeBossType means a boss exists but has no attacks. Zero shows the
            // not-summoned message.
            view?.findViewById<TextView>(R.id.non_active_boss_message)?.text =
                if (model.activeBossType != 0) {
                    getString(R.string.active_ab_no_attacks)
                } else {
                    getString(R.string.alliance_boss_not_summoned_msg)
                }
            nonActiveBossLayout?.visibility = View.VISIBLE
        }
    }

    override fun shouldHandleBack() = false

    /**
     * The same playerId keys both the callback and the load, so the result can be matched to the
     * tapped row.
     */
    override fun onItemSelected(playerId: Int) {
        AsyncServiceFactory.createAsyncService(
                    EvlaViaAsyncService::class.java,
                    BossUserIdCallback(playerId, controller, (controller as BossServiceController).callback)
                )
                .loadPlayerData(playerId)
    }

    /**
     * notifyTabHost runs for every result; only a RankingPlayersDialogEntity goes on to open a
     * dialog.
     */
    override fun onResult(resultCode: Bundle, holdingResult: Any) {
        notifyTabHost()

        if (holdingResult is RankingPlayersDialogEntity) {
            val rankingPlayersDialogEntity = holdingResult as RankingPlayersDialogEntity
            // The dialog's presenter reports to the hosting activity, and the cast throws if the
            // activity is not a PresenterCallback.
            val rankingPlayerDialogController = (PresenterAndIsometricHelpers.newPresenter(PlayerDialog::class.java) as RankingSubcontroller).apply {
                callback = activity as PresenterCallback
            }
            val dialog = DialogFactory.createModelControllerDialog(PlayerDialog::class.java, rankingPlayersDialogEntity, rankingPlayerDialogController, resultCode, null)
            // With no fragmentManager, for example once the fragment is detached, the dialog is
            // built but never shown.
            fragmentManager?.let {
                dialog.show(it, "playerDialog")
            }
        }
    }

    /**
     * Set in onChildLayoutReady and read by onRefreshUi; stays null until the layout is ready.
     */
    var adapter: RankingAdapter? = null
    var activeBossLayout: LinearLayout? = null
    var nonActiveBossLayout: LinearLayout? = null
}
