/*
 * Labels each tab button by the runtime type of its child fragment and builds it through the host
 * fragment. A child of any other type gets a null label.
 */
package app.conquest

import android.view.View
import app.mvc.model.Presenter
import org.pelrirel.android.v6.R
import app.mvc.view.TabChild
import app.mvc.view.TabHostFragment
import java.io.Serializable
import java.util.ArrayList

class DorviDexTabAdapter(
    list: ArrayList<TabChild<*, *>>,
    private val fragment: DorviDexFragment
) : TabHostFragment.TabAdapter(list) {

    override fun createButtonFor(item: TabChild<out Serializable, out Presenter>): View {
        var text: String? = null
        // The checks are independent ifs, so if a child matched more than one type, the last match
        // would set the label.
        if (item is DorviDexAttackFragment) text = fragment.getString(R.string.attack)
        if (item is BattleHistoryFragment) text = fragment.getString(R.string.battle_history_tab_title)
        if (item is DorviDexRewardsFragment) text = fragment.getString(R.string.world_boss_rewards_tab)
        if (item is DorviDexRankingFragment) text = fragment.getString(R.string.ranking_title)
        return fragment.createTabButton(text)
    }
}
