package alliance.boss

import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import app.sylatra.SylaTraLoader
import app.ui.fragment.BaseMvcFragment
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.nomads.HeaderView
import org.pelrirel.android.v6.custom.view.nomads.MainRewardView
import org.pelrirel.android.v6.mvc.entity.alliance.boss.SylaTraEntity
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity
import org.pelrirel.android.v6.util.IconResources
import org.pelrirel.android.v6.util.StringFormatter

/**
 * Alliance boss rewards fragment
 */
class SylaTraRewardsFragment : BaseMvcFragment<SylaTraEntity, SylaTraLoader>() {
    /**
     * Boss name
     */
    var bossName: TextView? = null

    override val layoutResId: Int
        get() = R.layout.view_alliance_boss_rewards_tab

    override fun isTransparent(): Boolean {
        return false
    }

    override fun initViews(view: View?) {
        bossName = view?.findViewById(R.id.boss_name)
        val possibleRewardsLabel = view?.findViewById<TextView>( R.id.possible_rewards_title)
        possibleRewardsLabel?.text = getString(R.string.evderix_possible_rewards)
        val rewardsForKilledBossLabel = view?.findViewById<TextView>(R.id.completion_rewards_title)
        rewardsForKilledBossLabel?.text = getString(R.string.rewards_for_killed_boss)
    }

    override fun refreshViewContent() {
        // Show boss name and header unless the boss type is 0
        val header = view?.findViewById<HeaderView>(R.id.specific_boss_header)
        val currentSylaTra = model.bossType
        // A null boss type counts as an active boss. Only type 0 hides the name and the header.
        if (currentSylaTra == null || currentSylaTra != 0) {
            bossName?.visibility = View.VISIBLE
            // Show boss name
            bossName?.text = model.bossName
            // Show boss header
            header?.visibility = View.VISIBLE
            val bossType = model.bossType
            // This branch is also reached with a null type, which looks up header 0.
            header?.header = IconResources.getBossHeader(bossType ?: 0)
        } else {
            // Remove existing boss title
            bossName?.visibility = View.GONE
            // Remove boss header if any
            header?.visibility = View.GONE
        }

        // ---------- POSSIBLE REWARDS ----------
        // Fill the possible rewards layout
        val possibleRewardsList = model.rewardsTabInfo?.possibleRewards
        val possibleRewardsLayout = view?.findViewById<GridLayout>(R.id.possible_rewards_layout)
        // The layout is cleared first so repeated refreshes do not stack duplicate reward views.
        possibleRewardsLayout?.removeAllViews()
        // Check if the list of rewards (evderix) is not null
        if (possibleRewardsList != null) {
            // Check if language direction is right to left
            if (StringFormatter.isRtl) {
                // For right-to-left languages the list is placed in reverse order. With 3 items,
                // i=2 goes to position 0, i=1 to position 1, and i=0 to position 2.
                var i = possibleRewardsList.size
                // The pre-decrement starts the loop at the last index, and an empty list adds
                // nothing.
                while (--i >= 0) {
                    addRewardView(possibleRewardsList[i], possibleRewardsLayout, possibleRewardsList.size - i - 1)
                }
            } else {
                possibleRewardsList.forEachIndexed { index, item ->
                    addRewardView(item, possibleRewardsLayout, index)
                }
            }
        }
        // ---------- REWARDS FOR KILLED BOSS ----------
        // Fill the completion rewards layout
        val killedBossRewardsList = model?.rewardsTabInfo?.completionRewards
        val killedBossRewardsLayout = view?.findViewById<GridLayout>(R.id.completion_rewards_layout)
        // Cleared for the same reason as the possible rewards, so refreshes do not duplicate
        // entries.
        killedBossRewardsLayout?.removeAllViews()
        // Check if the list of rewards (evderix) on boss killed is not null
        if (killedBossRewardsList != null) {
            // Check if language direction is right to left
            if (StringFormatter.isRtl) {
                var i = killedBossRewardsList.size
                while (--i >= 0) {
                    addRewardView(killedBossRewardsList[i], killedBossRewardsLayout, killedBossRewardsList.size - i - 1)
                }
            } else {
                killedBossRewardsList.forEachIndexed { index, item ->
                    addRewardView(item, killedBossRewardsLayout, index)
                }
            }
        }
    }

    /**
     * Positions arrive in the order 0, 1, 2 after removeAllViews, so each view lands at the
     * current end of the grid.
     */
    fun addRewardView(reward: EvlaViaEntity.Item, rewardsLayout: GridLayout?, position: Int) {
        // Put a new default reward view
        val mainRewardView = MainRewardView(requireContext())
        // Fill the reward view with the item data
        mainRewardView.populate(view, reward)
        // Add mainRewardView to the given position of the given layout for rewards
        rewardsLayout?.addView(mainRewardView, position)
    }
}
