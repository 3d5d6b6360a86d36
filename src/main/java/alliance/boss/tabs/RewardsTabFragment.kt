/*
 * Fills the boss rewards tab from the model. The boss name and header appear only when
 * activeBossType is nonzero, and two grids are built from possibleRewards and completionRewards.
 * Each refresh clears both grids and adds one MainRewardView per item through addRewardView at an
 * explicit index, so right-to-left locales get the items in reverse order.
 */
package alliance.boss.tabs

import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.nomads.HeaderView
import org.pelrirel.android.v6.custom.view.nomads.MainRewardView
import org.pelrirel.android.v6.mvc.entity.alliance.boss.SylaTraEntity
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity
import org.pelrirel.android.v6.util.IconResources
import org.pelrirel.android.v6.util.LocaleManager
import app.mvc.view.TabChildFragment
import sylatra.BossController

class RewardsTabFragment : TabChildFragment<SylaTraEntity, BossController>() {
    var bossNameText: TextView? = null

    override fun onChildLayoutReady(view: View?) {
        bossNameText = view?.findViewById(R.id.boss_name)
        view?.findViewById<TextView>(R.id.possible_rewards_title)?.text =
            getString(R.string.evderix_possible_rewards)
        view?.findViewById<TextView>(R.id.completion_rewards_title)?.text =
            getString(R.string.rewards_for_killed_boss)
    }

    override fun onRefreshUi() {
        // The header is looked up from the fragment's root view on every refresh rather than kept
        // in a field.
        val specificBossHeaderView: HeaderView? =
            getView()?.findViewById(R.id.specific_boss_header)
        // An activeBossType of 0 means no specific boss, so the name and the boss header are hidden.
        if (model.activeBossType == 0) {
            bossNameText?.visibility = View.GONE
            specificBossHeaderView?.visibility = View.GONE
        } else {
            bossNameText?.visibility = View.VISIBLE
            bossNameText?.text = model.activeBossName
            specificBossHeaderView?.visibility = View.VISIBLE
            specificBossHeaderView?.setHeader(IconResources.getBossHeader(model.activeBossType))
        }

        val possibleItems = model.rewardsTabInfo?.possibleRewards
        val possibleRewardsLayout =
            getView()?.findViewById<GridLayout>(R.id.possible_rewards_layout)
        // Clearing first keeps repeated refreshes from stacking duplicate reward views; a null
        // list leaves the grid empty.
        possibleRewardsLayout?.removeAllViews()
        if (possibleItems != null) {
            // Right-to-left layouts add the rewards in reverse order
            if (LocaleManager.isRtl) {
                // With three items, i=2 goes in at index 0, i=1 at 1 and i=0 at 2, so the grid
                // reads item 2, item 1, item 0.
                for (i in possibleItems.indices.reversed()) {
                    addRewardView(possibleItems[i], possibleRewardsLayout, possibleItems.size - i - 1)
                }
            } else {
                for (i in possibleItems.indices) {
                    addRewardView(possibleItems[i], possibleRewardsLayout, i)
                }
            }
        }

        // Completion rewards follow the same clear-then-fill scheme as the possible rewards above.
        val killedItems = model?.rewardsTabInfo?.completionRewards
        val completionRewardsLayout =
            getView()?.findViewById<GridLayout>(R.id.completion_rewards_layout)
        completionRewardsLayout?.removeAllViews()
        if (killedItems != null) {
            if (LocaleManager.isRtl) {
                for (i in killedItems.indices.reversed()) {
                    addRewardView(killedItems[i], completionRewardsLayout, killedItems.size - 1 - i)
                }
            } else {
                for (i in killedItems.indices) {
                    addRewardView(killedItems[i], completionRewardsLayout, i)
                }
            }
        }
    }

    fun addRewardView(
        item: EvlaViaEntity.Item?,
        parent: GridLayout?,
        index: Int
    ) {
        // A new view is built for every item with requireContext(), so this must only run while
        // the fragment is attached. setItem also receives the fragment's root view.
        val rewardView = MainRewardView(requireContext())
        rewardView.setItem(view, item)
        // Both callers pass an index equal to the grid's current child count, so each view is
        // added at the end of the grid. The reversed loop changes only which item arrives first.
        parent?.addView(rewardView, index)
    }

    override fun shouldHandleBack(): Boolean {
        return false
    }

    override fun getViewId(): Int {
        return R.layout.view_alliance_boss_rewards_tab
    }
}
