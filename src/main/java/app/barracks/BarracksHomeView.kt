/*
 * Home menu of a barracks, listing recruit, trainings and disband, plus upgrade when the model
 * allows it. A click starts an async service load whose callback wraps the controller's callback,
 * keyed by the barrack type from the model. applyParams requests the home screen data, and
 * getTitle maps the barrack type to a title string. onRefreshUi tags the root view and performs a
 * tutorial redirection once per process, using the companion flag.
 */
package app.barracks

import android.os.Bundle
import android.view.View
import app.barracks2.BarracksHomeCallback
import app.barracks2.BarracksRecruitViewOpener
import app.barracks2.BarracksTrainingsCallback
import app.barracks2.BarracksTrainingsController
import app.barracks2.BarracksTypeCallback
import app.barracks2.BarracksUpgradeViewCallback
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.barracks.BarracksDisbandAsyncService
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService
import org.pelrirel.android.v6.mvc.view.BaseListFragment2
import org.pelrirel.android.v6.util.Unit
import tutorial.QuestData
import java.util.Locale

class BarracksHomeView : BaseListFragment2<BarracksHomeScreenEntity, BarracksTrainingsController>() {

    /**
     * Rebuilt on each loadItems call; its order fixes the indices that onRefreshUi passes to
     * selectItem.
     */
    var menuItems: Array<BaseListFragment2.ListItem?>? = null

    override fun closeView() {
        returnToDispatcher()
    }

    override fun onItemClicked(view: View?, position: Int, item: BaseListFragment2.ListItem) {
        super.onItemClicked(view, position, item)
        // rewardIndex carries the menu id 1–4, which is the last constructor argument used in
        // loadItems.
        val itemId = item.rewardIndex
        // A null model gives -1, which is then passed to every service load below.
        val barrackId = (model as BarracksHomeScreenEntity?)?.barrackType ?: -1
        when (itemId) {
            1 -> {
                // Navigate to recruit screen.
                (controller as BarracksTrainingsController?)?.let {
                    val params = Bundle().apply {
                        putInt("barrack_id", barrackId)
                        putInt("barrack_type", itemId)
                    }
                    AsyncServiceFactory.getRecruitService(BarracksRecruitViewOpener(params, it.callback)).load(barrackId)
                }
            }
            2 -> {
                // Navigate to active trainings list.

                val questData = QuestData.getInstance()
                // The filter is "all" unless the tutorial quest has a type; the spy and cart codes
                // are lowercased as they are, and any other code drops its last character first,
                // e.g. "ABCs" becomes "abcs" only for those two codes and "abc" otherwise.
                var filter = "all"
                if (questData.type != null) {
                    filter =
                        if (questData.type.equals(Unit.LIGHT_SPY.code) ||
                            questData.type.equals(Unit.LIGHT_CART.code)) {
                            questData.type.lowercase(Locale.ROOT)
                        } else {
                            questData.type.substring(0, questData.type.length - 1).lowercase(Locale.ROOT)
                        }
                }

                (controller as BarracksTrainingsController?)?.let {
                    val params = Bundle()
                    params.putInt("barrack_id", barrackId)
                    params.putString("filter_value", filter)
                    val callback = BarracksTrainingsCallback(params, it.callback)
                    (AsyncServiceFactory.createAsyncService(BarracksTrainingsAsyncService::class.java, callback) as BarracksTrainingsAsyncService).load(filter)
                }
            }
            3 -> {
                // Navigate to disband screen.
                (controller as BarracksTrainingsController?)?.let {
                    // The disband callback gets the barrack type directly instead of a Bundle.
                    val callback = BarracksTypeCallback(barrackId, it.callback)
                    val service = AsyncServiceFactory.createAsyncService(BarracksDisbandAsyncService::class.java, callback) as BarracksDisbandAsyncService
                    service.load(barrackId)
                }
            }
            4 -> {
                // Navigate to upgrade screen.
                (controller as BarracksTrainingsController?)?.let {
                    val params = Bundle().apply {
                        putInt("barrack_id", barrackId)
                        putInt("barrack_type", itemId)
                    }
                    val callback = BarracksUpgradeViewCallback(params, it.callback)
                    AsyncServiceFactory.getUpgradeService(callback).load(barrackId)
                }
            }
        }
    }

    /**
     * Without an upgrade the array has 3 slots; with one it has 4 and the upgrade takes index 3,
     * while indices 0–2 are always filled.
     */
    override fun loadItems(): Array<out Any?>? {
        val hasUpgrade = (model as BarracksHomeScreenEntity?)?.canUpgrade ?: false
        if (hasUpgrade) {
            // Include upgrade item in list.
            menuItems = arrayOfNulls(4)
            menuItems!![3] = BaseListFragment2.ListItem(R.string.barracks_upgrade,
                    R.drawable.img_home_upgrade, 0, 4)
        } else {
            menuItems = arrayOfNulls(3)
        }
        menuItems?.let {
            it[0] = BaseListFragment2.ListItem(R.string.recruit, R.drawable.img_home_recruit, 0, 1)
            // Only the trainings entry shows a counter; the other entries pass 0.
            val trainingCount = (model as BarracksHomeScreenEntity?)?.trainingCount ?: 0
            it[1] = BaseListFragment2.ListItem(R.string.soldiers_in_train, R.drawable.img_home_solders_in_training,
                    trainingCount, 2)
            it[2] = BaseListFragment2.ListItem(R.string.barracks_disband, R.drawable.img_home_disband, 0, 3)
        }
        return menuItems
    }

    override fun applyParams(params: Bundle) {
        super.applyParams(params)
        (controller as BarracksTrainingsController?)?.let {
            // This reads the model from before the reload, so a fresh fragment without a model
            // requests barrack -1.
            val barrackId = (model as BarracksHomeScreenEntity?)?.barrackType ?: -1
            val callback = BarracksHomeCallback(it.callback)
            AsyncServiceFactory.getHomeScreenService(callback).load(barrackId)
        }
    }

    override fun getTitle(): String? {
        // The model's type comes first, and params are used only when the model gives -1.
        var barrackType = (model as BarracksHomeScreenEntity?)?.barrackType ?: -1
        if (barrackType == -1) {
            // A params Bundle without the key yields 0, which maps to no title.
            barrackType = params?.getInt("barrack_type") ?: barrackType
        }

        var titleRes = -1
        when (barrackType) {
            22 -> titleRes = R.string.infantry_barracks_title
            23 -> titleRes = R.string.shooting_range_title
            24 -> titleRes = R.string.cavalry_barracks_title
            25 -> titleRes = R.string.spy_academy_title
            26 -> titleRes = R.string.siege_workshop_title
            else -> {
            }
        }
        // Types other than 22–26 produce a null title.
        return if (titleRes != -1) getStringRes(titleRes) else null
    }

    override fun onRefreshUi() {
        super.onRefreshUi()
        val barrackId = (model as BarracksHomeScreenEntity?)?.barrackType
        // The tag is the barrack type, or null when there is no model.
        view?.tag = barrackId

        //tutorial redirection
        val questData = QuestData.getInstance()
        // Method 313 selects the recruit entry (index 0) and 316 the trainings entry (index 1);
        // any other method only sets the flag. Either way the redirection runs at most once while
        // the flag stays true.
        if (questData.location == (model as BarracksHomeScreenEntity?)?.barrackType ?: -1 && !redirectHandled) {
            when (questData.method) {
                313 -> selectItem(0)
                316 -> selectItem(1)
            }
            redirectHandled = true
        }
        //tutorial redirection
    }

    companion object {
        /**
         * Companion state shared by every instance of this view; nothing shown here resets it.
         */
        var redirectHandled = false
    }
}
