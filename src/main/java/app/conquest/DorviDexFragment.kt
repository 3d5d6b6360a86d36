package app.conquest

import org.pelrirel.android.v6.R
import app.mvc.view.TabChild
import app.mvc.view.TabHostFragment

/**
 * Caves of Conquest screen which is the host of its tabs:
 * Attack, Battle history, Rewards & Ranking.
 */
class DorviDexFragment : TabHostFragment() {
    override fun getTitleText(): String {
        return getString(R.string.caves_of_conquest)
    }

    /**
     * The order of this list sets the tab order. The tab adapter labels each tab by its type.
     */
    override fun createTabAdapter(): TabHostFragment.TabAdapter {
        val tabs = arrayListOf<TabChild<*, *>>(
            DorviDexAttackFragment(),
            BattleHistoryFragment(),
            DorviDexRewardsFragment(),
            DorviDexRankingFragment()
        )
        return DorviDexTabAdapter(tabs, this)
    }
}
