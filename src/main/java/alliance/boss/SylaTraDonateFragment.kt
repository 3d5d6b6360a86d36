package alliance.boss

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sylatra.SylaTraCallback
import app.sylatra.SylaTraPresenter
import app.sylatra.SylaTraUserCallback
import app.map.holdings.HoldingsController
import app.factory.ControllerFactory
import app.ui.fragment.BaseMvcFragment
import app.ranking.RankingPlayerDialog
import rankingcontroller.RankingPlayerController
import app.controller.ScreenNavigator
import textwatcher.PopulationTextWatcher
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

/**
 * Alliance boss donate fragment
 */
class SylaTraDonateFragment : BaseMvcFragment<SylaTraEntity, SylaTraPresenter>(), View.OnClickListener, ItemSelectListener, HoldingsController.HoldingsResultListener {

    /**
     * A view to display the available fragments
     * in possession for current user
     */
    var ownedFragments: TextView? = null
    /**
     * An EditText view to display the text
     * for the desired amount of fragments to be donated
     */
    var donationInput: EditText? = null
    /**
     * Message that displays when no donations exist
     */
    var noDonationsMessage: TextView? = null
    /**
     * Recycler view that displays all fragments' donations
     */
    var donationsRecycler: RecyclerView? = null
    /**
     * Donations adapter
     */
    var donationsAdapter: RankingAdapter? = null
    /**
     * Watcher currently attached to the donation input
     */
    private var donationWatcher: PopulationTextWatcher? = null

    override val layoutResId: Int
        get() = R.layout.view_alliance_boss_donate_tab

    override fun isTransparent(): Boolean {
        return false
    }

    override fun initViews(view: View?) {
        // Show donation info message
        val info = view?.findViewById<TextView>(R.id.donate_info_tv)
        info?.text = getString(R.string.alliance_boss_donation_info_msg)
        // Show history title
        val donationHistoryTitle = view?.findViewById<TextView>(R.id.all_donations_history_tv)
        donationHistoryTitle?.text = getString(R.string.fragments_donation_history)
        // Owned fragments label
        ownedFragments = view?.findViewById(R.id.owned_fragments)
        // Donation amount input, starting at 0
        donationInput = view?.findViewById(R.id.edit_text)
        // The input starts at "0", which the donate button treats the same as empty input.
        donationInput?.setText("0")
        // No donations message and 'Donate' button
        noDonationsMessage = view?.findViewById(R.id.no_donations_message)
        val donateBtn = view?.findViewById<IOButton>(R.id.donate_btn)
        // This fragment is the click listener only for the donate button, so onClick handles only
        // that id.
        donateBtn?.setOnClickListener(this)
        // Show all fragments donations
        donationsRecycler = view?.findViewById(R.id.donations_recycler_view)
        donationsRecycler?.isNestedScrollingEnabled = false
        donationsRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Rows report selections back through onItemSelected.
        donationsAdapter = RankingAdapter(this)
        donationsRecycler?.adapter = donationsAdapter
        // Set table click listeners
        // Position
        val positionLabel = view?.findViewById<TextView>(R.id.position)
        positionLabel?.setOnClickListener {
        }
        // Name
        val nameLabel = view?.findViewById<ImageView>(R.id.name)
        nameLabel?.setOnClickListener(NameSortClickListener(this))
        // Fragments
        val fragmentsLabel = view?.findViewById<ImageView>(R.id.fragments)
        fragmentsLabel?.setOnClickListener {
        }
        // Set presenter listener
        controller.listener = this
    }

    override fun refreshViewContent() {
        // Add current user info data
        val donateTabInfo = model.donateTabInfo
        // When donateTabInfo or its count is null, 0 fragments are shown and used as the watcher's
        // limit.
        val fragmentsAvailable = donateTabInfo?.ownedFragments ?: 0
        // Display owned fragments
        ownedFragments?.text = String.format(getString(R.string.fragments_in_possession), NumberUtils.wholeFormat.format(fragmentsAvailable))
        // Watch the donation input against the owned fragments
        donationWatcher?.let { donationInput?.removeTextChangedListener(it) }
        val watcher = PopulationTextWatcher(fragmentsAvailable)
        donationWatcher = watcher
        donationInput?.addTextChangedListener(watcher)
        // Add fragments donations data
        val donationsList = model?.donateTabInfo?.donations
        // An empty but non-null list still hides the message and shows an empty table. Only a null
        // list shows the no-data text.
        if (donationsList != null) {
            val list = mutableListOf<RankingItem>()
            list.addAll(donationsList)
            noDonationsMessage?.visibility = View.GONE
            donationsAdapter?.setList(list.toTypedArray())
        } else {
            // Display no donations message
            noDonationsMessage?.text = getString(R.string.no_data_to_display)
            noDonationsMessage?.visibility = View.VISIBLE
        }
    }

    override fun onClick(view: View?) {
        // Only the donate button is handled here.
        when (view?.id) {
            R.id.donate_btn -> {
                // Donate a certain number of fragments
                val donationText = donationInput?.text.toString()
                // VALIDATION
                if (donationText.isBlank() || donationText == "0") {
                    // Disallow donation when no input values are inserted
                    showStyledToast(R.drawable.img_system_messages_neutral, getString(R.string.no_fragments_selected))
                } else {
                    // Amount of fragments to donate
                    val donationAmount = donationText.toInt()
                    // Send the donation request
                    val callback = SylaTraCallback(controller.navigationListener)
                    callback.run {
                        // With the callback as receiver, the donation result is delivered to
                        // SylaTraCallback.
                        val asyncService = AsyncServiceFactory.createAsyncService(SylaTraAsyncService::class.java, this)
                        asyncService.donateFragments(donationAmount)
                    }
                    // Reset input view to 0
                    donationInput?.setText("0")
                }
            }
        }
    }

    override fun onItemSelected(playerId: Int) {
        // Inside run, this is the callback, so the loaded player data goes back to it.
        val callback = SylaTraUserCallback(playerId, controller, controller.navigationListener)
        callback.run {
            val asyncService = AsyncServiceFactory.createAsyncService(EvlaViaAsyncService::class.java, this)
            asyncService.loadPlayerData(playerId)
        }
    }

    override fun onResult(arguments: Bundle?, result: Any?) {
        // initState runs for every result, whatever its type.
        initState()
        when (result) {
            is RankingPlayersDialogEntity -> {
                //Show player data as dialog
                val entity = result
                val controller = ControllerFactory.createController(RankingPlayerDialog::class.java) as RankingPlayerController
                // The cast throws if a non-null activity does not implement AsyncCallListener. A
                // null activity gives a null listener.
                controller.navigationListener = activity as ScreenNavigator.AsyncCallListener?
                val dialog = DialogFactory.createEntityDialog(RankingPlayerDialog::class.java, entity, controller, arguments, null)
                val fragmentManager = fragmentManager
                // The dialog is skipped when the fragment has no fragment manager.
                if (fragmentManager != null) {
                    dialog.show(fragmentManager, "playerDialog")
                }
            }
        }
    }
}
