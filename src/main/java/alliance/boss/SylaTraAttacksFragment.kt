package alliance.boss

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sylatra.SylaTraPresenter
import app.sylatra.SylaTraUserCallback
import app.map.holdings.HoldingsController
import app.factory.ControllerFactory
import app.ui.fragment.BaseMvcFragment
import app.ranking.RankingPlayerDialog
import rankingcontroller.RankingPlayerController
import app.controller.ScreenNavigator
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.nomads.HeaderView
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.alliance.boss.SylaTraEntity
import org.pelrirel.android.v6.mvc.entity.alliance.boss.RankingItem
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService
import org.pelrirel.android.v6.util.IconResources

/**
 * Alliance boss attacks fragment
 */
class SylaTraAttacksFragment : BaseMvcFragment<SylaTraEntity, SylaTraPresenter>(), ItemSelectListener, HoldingsController.HoldingsResultListener {
    /**
     * Layout that contains view displayed
     * when active alliance boss exists
     */
    var activeBossLayout: LinearLayout? = null
    /**
     * Layout that contains view displayed when no active alliance boss exists
     */
    var nonActiveBossLayout: LinearLayout? = null
    /**
     * Attacks adapter
     */
    var attacksAdapter: RankingAdapter? = null

    override val layoutResId: Int
        get() = R.layout.view_alliance_boss_attacks_tab

    override fun isTransparent(): Boolean {
        return false
    }

    override fun initViews(view: View?) {
        // Show attacks info message
        val attacksMsg = view?.findViewById<TextView>(R.id.attacks_info_message)
        attacksMsg?.text = getString(R.string.attacks_info_msg)
        // Attacks table layout
        activeBossLayout = view?.findViewById(R.id.active_boss_layout)
        // No attacks message layout
        nonActiveBossLayout = view?.findViewById(R.id.non_active_boss_layout)
        // Set table click listeners
        // Position
        val positionLabel = view?.findViewById<TextView>(R.id.position)
        positionLabel?.setOnClickListener {
        }
        // Name
        val nameLabel = view?.findViewById<ImageView>(R.id.name)
        nameLabel?.setOnClickListener {
        }
        // Attack points
        val attacksLabel = view?.findViewById<ImageView>(R.id.attack_points)
        attacksLabel?.setOnClickListener {
        }
        // Attacks recycler view
        val recycler = view?.findViewById<RecyclerView>(R.id.attacks_recycler_view)
        // Nested scrolling is off so the list does not scroll on its own and moves with the
        // surrounding layout instead.
        recycler?.isNestedScrollingEnabled = false
        recycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter gets this fragment as its ItemSelectListener, so a tapped row comes back
        // through onItemSelected with that player's id.
        attacksAdapter = RankingAdapter(this)
        recycler?.adapter = attacksAdapter
        // Set presenter listener
        controller.listener = this
    }

    override fun refreshViewContent() {
        // Check if there is attacks info for the alliance boss
        val attacksTabInfo = model.attacksTabInfo
        // If attacksTabInfo is present but its attacks list is null, the table's visibility is
        // left as it was.
        if (attacksTabInfo != null) {
            // Remove inactive boss message
            nonActiveBossLayout?.visibility = View.GONE
            // Add a title for active alliance boss
            val bossName = view?.findViewById<TextView>(R.id.boss_name)
            bossName?.text = model.bossName
            // Add corresponding header for active alliance boss
            val header = view?.findViewById<HeaderView>(R.id.specific_boss_header)
            val currentBoss = model.bossType
            // A null boss type falls back to 0 for the header lookup.
            header?.header = IconResources.getBossHeader(currentBoss ?: 0)
            // Update attacks adapter
            val attacksList = model?.attacksTabInfo?.attacks
            if (attacksList != null) {
                // The attacks are copied into a new list and handed to the adapter as an array.
                val list = mutableListOf<RankingItem>()
                list.addAll(attacksList)
                attacksAdapter?.setList(list.toTypedArray())
                // Display attacks table
                activeBossLayout?.visibility = View.VISIBLE
            }
        } else {
            // Remove attacks table
            activeBossLayout?.visibility = View.GONE
            // Set text message
            val noAttacksMessage = view?.findViewById<TextView>(R.id.non_active_boss_message)
            val currentSylaTra = model.bossType
            // Null or 0 means no boss was summoned. Any other type means a boss exists but nobody
            // has attacked it yet.
            val message = if (currentSylaTra != null) {
                if (currentSylaTra == 0) {
                    // No active alliance boss exists
                    getString(R.string.alliance_boss_not_summoned_msg)
                } else {
                    // Alliance boss exists but no attacks were done yet
                    getString(R.string.active_ab_no_attacks)
                }
            } else {
                // No active alliance boss exists
                getString(R.string.alliance_boss_not_summoned_msg)
            }
            noAttacksMessage?.text = message
            // Display text message
            nonActiveBossLayout?.visibility = View.VISIBLE
        }
    }

    override fun onItemSelected(playerId: Int) {
        // Inside run, this is the callback, so the service reports the loaded player data back to
        // it.
        val callback = SylaTraUserCallback(playerId, controller, controller.navigationListener)
        callback.run {
            val asyncService = AsyncServiceFactory.createAsyncService(EvlaViaAsyncService::class.java, this)
            asyncService.loadPlayerData(playerId)
        }
    }

    override fun onResult(arguments: Bundle?, result: Any?) {
        // initState runs for every result, including ones that are not RankingPlayersDialogEntity.
        initState()
        when (result) {
            is RankingPlayersDialogEntity -> {
                //Show player data as dialog
                val entity = result
                // The dialog gets its own new controller. The host activity becomes its navigation
                // listener, and the cast throws if a non-null activity does not implement
                // AsyncCallListener.
                val controller = ControllerFactory.createController(RankingPlayerDialog::class.java) as RankingPlayerController
                controller.navigationListener = activity as ScreenNavigator.AsyncCallListener?
                val dialog = DialogFactory.createEntityDialog(RankingPlayerDialog::class.java, entity, controller, arguments, null)
                val fragmentManager = fragmentManager
                // Without a fragment manager the dialog is not shown and the result is dropped.
                if (fragmentManager != null) {
                    dialog.show(fragmentManager, "playerDialog")
                }
            }
        }
    }
}
