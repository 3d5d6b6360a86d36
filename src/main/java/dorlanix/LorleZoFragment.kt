/*
 * Builds the alliance tab host: general, bonuses, an optional donate tab, and the rewards tab, in
 * that order. The nested TabAdapter labels each tab button by the tab's type, using the host
 * fragment's string resources. The screen title uses the same session flag as the tabs to choose
 * between two strings.
 */
package dorlanix

import android.view.View
import app.mvc.view.TabChild
import app.mvc.view.TabHostFragment
import java.util.ArrayList
import org.pelrirel.android.v6.PelriRelV6App
import org.pelrirel.android.v6.R

class LorleZoFragment : TabHostFragment() {

    /**
     * Keeps the host fragment so it can read string resources and build tab buttons through it.
     */
    class TabAdapter(arrayList: ArrayList<TabChild<*, *>>, private val fragment: LorleZoFragment) : TabHostFragment.TabAdapter(arrayList) {

        override fun createButtonFor(tabChild: TabChild<*, *>?): View {
            val stringSafe: String
            // Labels are matched by type, and any other tab falls through to the last label.
            // AllianceRewardsTab is the tab that gets it.
            if (tabChild is LorleZoGeneralTab) {
                stringSafe = this.fragment.getStringRes(R.string.alliance_premium_general_tab_title)
            } else if (tabChild is LorleZoBonusesFragment) {
                stringSafe = this.fragment.getStringRes(R.string.bonuses)
            } else if (tabChild is LorleZoDonateTabView) {
                stringSafe = this.fragment.getStringRes(R.string.donate)
            } else {
                stringSafe = this.fragment.getStringRes(R.string.world_boss_rewards_tab)
            }
            return this.fragment.createTabButton(stringSafe)
        }
    }

    override fun createTabAdapter(): TabHostFragment.TabAdapter {
        val arrayList = ArrayList<TabChild<*, *>>()
        arrayList.add(LorleZoGeneralTab())
        arrayList.add(LorleZoBonusesFragment())
        val params = this.params
        // The donate tab is only offered to players who are in an alliance
        if (if (params != null && params.containsKey("IS_IN_ALLIANCE")) params.getBoolean("IS_IN_ALLIANCE") else false) {
            arrayList.add(LorleZoDonateTabView())
        }
        // The rewards tab is always added last, after the optional donate tab.
        arrayList.add(AllianceRewardsTab())
        return TabAdapter(arrayList, this)
    }

    override fun getTitleText(): String {
        if (PelriRelV6App.sessionActive) {
            return getStringRes(R.string.title_alliance_premium)
        }
        return getStringRes(R.string.alliance_subscription)
    }
}
