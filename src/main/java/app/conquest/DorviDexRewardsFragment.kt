/*
 * Shows the weekly and daily reward tables, each with a title and an info button, above a
 * special-reward description. onChildLayoutReady creates one DorviDexRewardsAdapter per table
 * inside expandable recyclers with nested scrolling turned off. onRefreshUi then copies the
 * model's texts and reward arrays into the views. The info buttons open message dialogs from the
 * model's title and description fields.
 */
package app.conquest

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.dorvidex.DorviDexTabController
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.custom.view.ExpandableHeightRecyclerView
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.DialogScreen
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRewardsEntity
import app.mvc.view.TabChildFragment

class DorviDexRewardsFragment :
    TabChildFragment<DorviDexRewardsEntity, DorviDexTabController>() {
    var rewardsInfoView: TextView? = null
    var weeklyTitleView: TextView? = null
    var dailyTitleView: TextView? = null

    var weeklyAdapter: DorviDexRewardsAdapter? = null
    var dailyAdapter: DorviDexRewardsAdapter? = null

    override fun getViewId() = R.layout.caves_of_conquest_rewards_view

    override fun onChildLayoutReady(view: View?) {
        rewardsInfoView = view?.findViewById(R.id.rewards_info)
        weeklyTitleView = view?.findViewById(R.id.weekly_rewards_title_tv)
        view?.findViewById<ImageButton>(R.id.weekly_rewards_info_btn)?.setOnClickListener {
            showWeeklyRewardsDialog()
        }
        dailyTitleView = view?.findViewById(R.id.daily_rewards_title_tv)
        view?.findViewById<ImageButton>(R.id.daily_rewards_info_btn)?.setOnClickListener {
            showDailyRewardsDialog()
        }
        val weeklyRecycler = view?.findViewById<ExpandableHeightRecyclerView>(R.id.weekly_rewards_recycler)
        val dailyRecycler = view?.findViewById<ExpandableHeightRecyclerView>(R.id.daily_rewards_recycler)
        weeklyAdapter = DorviDexRewardsAdapter()
        dailyAdapter = DorviDexRewardsAdapter()
        weeklyRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        weeklyRecycler?.isNestedScrollingEnabled = false
        weeklyRecycler?.adapter = weeklyAdapter
        dailyRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        dailyRecycler?.isNestedScrollingEnabled = false
        dailyRecycler?.adapter = dailyAdapter
    }

    override fun onRefreshUi() {
        rewardsInfoView?.text = model.specialRewardDescription
        weeklyTitleView?.text = model.weeklyTitle
        dailyTitleView?.text = model.dailyTitle
        // A table is updated only when both its adapter and the model's array are non-null. A null
        // array leaves the previous rewards on screen.
        weeklyAdapter?.let {
            model.weekly?.let { rewards ->
                it.rewards = rewards
                it.notifyDataSetChanged()
            }
        }
        dailyAdapter?.let {
            model.daily?.let { rewards ->
                it.rewards = rewards
                it.notifyDataSetChanged()
            }
        }
    }

    override fun shouldHandleBack(): Boolean {
        return false
    }

    /**
     * Reads the model when the button is clicked, so the dialog shows the current title and
     * description. The weekly and daily dialogs use different tags.
     */
    private fun showWeeklyRewardsDialog() {
        DialogFactory.createMessageDialog(
            DialogScreen.DialogType.NONE,
            model.weeklyTitle,
            model.weeklyDescription,
            null
        ).show(safeFragmentManager, "weeklyRewards")
    }

    private fun showDailyRewardsDialog() {
        DialogFactory.createMessageDialog(
            DialogScreen.DialogType.NONE,
            model.dailyTitle,
            model.dailyDescription,
            null
        ).show(safeFragmentManager, "dailyRewards")
    }
}
