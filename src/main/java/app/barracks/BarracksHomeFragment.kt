/*
 * Shows the home menu of one barracks as a locked list of up to four entries and turns each tap
 * into an async service load. Every callback receives the controller's navigation listener. The
 * model's barrackType drives the title, the ids sent to every service and the view tag, and most
 * paths fall back to -1 when no model is present. loadItems builds the entries whose final
 * arguments 1 to 4 are the cases onItemClicked switches on, and onRefreshUi consults the shared
 * session once to scroll to an entry.
 */
package app.barracks

import android.os.Bundle
import android.view.View
import barracks.BarracksDisbandTypedCallback
import barracks.BarracksHomeCallback
import app.barracks.controller.BarracksHomeController
import barracks.BarracksRecruitCallback
import barracks.BarracksTrainingsCallback
import barracks.BarracksUpgradeCallback
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.barracks.BarracksDisbandAsyncService
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService
import org.pelrirel.android.v6.mvc.view.LockedListFragment
import org.pelrirel.android.v6.mvc.view.LockedListFragment.ListItem
import org.pelrirel.android.v6.util.Unit
import session.VillageSessionState

public class BarracksHomeFragment : LockedListFragment<BarracksHomeScreenEntity, BarracksHomeController>() {

    /**
     * Holds the array last built by loadItems; it is rebuilt on each call, so its length follows
     * the current canUpgrade value.
     */
    var tabs: Array<ListItem?>? = null

    /**
     * Prefers the model's barrackType and reads the "barrack_type" param only when the model is
     * missing or holds -1; Bundle.getInt gives 0 for an absent key, which maps to no label.
     */
    override fun getTitle(): String? {
        val entity = model as BarracksHomeScreenEntity?
        var barracksType = if (entity != null) entity.barrackType else -1

        // get barracks type from incoming params
        if (barracksType == -1) {
            val params = params
            if (params != null) {
                barracksType = params.getInt("barrack_type")
            }
        }

        var labelId = -1
        // Only 22 through 26 have titles; for example 24 yields the cavalry barracks string, while
        // any other value makes the method return null.
        when (barracksType) {
            22 -> labelId = R.string.infantry_barracks_title
            23 -> labelId = R.string.shooting_range_title
            24 -> labelId = R.string.cavalry_barracks_title
            25 -> labelId = R.string.spy_academy_title
            26 -> labelId = R.string.siege_workshop_title
        }

        return if (labelId != -1) getStringRes(labelId) else null
    }

    override fun onItemClicked(v: View, position: Int, item: ListItem) {
        super.onItemClicked(v, position, item)
        // Cases 1 to 4 match the final ListItem arguments set in loadItems; any other id does
        // nothing beyond the super call.
        val rewardId = item.rewardId
        val entity = model as BarracksHomeScreenEntity?
        val barracksType = if (entity != null) entity.barrackType else -1
        when (rewardId) {
            1 // recruit
            -> {
                // Each branch skips the request when no controller is attached, because the
                // callback needs the controller's navigation listener.
                val controller = controller as BarracksHomeController?
                if (controller != null) {
                    val bundle = Bundle()
                    // The barracks type travels under "barrack_id", while "barrack_type" carries
                    // the same constant as this branch's case: 1 here and 4 in the upgrade branch.
                    bundle.putInt("barrack_id", barracksType)
                    bundle.putInt("barrack_type", 1)
                    val listener = controller.navigationListener
                    val recruitService = AsyncServiceFactory.getRecruitService(
                            BarracksRecruitCallback(bundle, listener)
                    )
                    recruitService.load(barracksType)
                }
            }

            2 ->
                // soldiers in training
                {
                    // The filter comes from the session unit type: the two light types are only
                    // lowercased, any other code loses its last character before lowercasing (for
                    // example "Ab" becomes "a"), and a missing type means "all".
                    val type = VillageSessionState.getInstance().unitType
                    val filterValue: String = if (type != null) {
                        if (type == Unit.LIGHT_SPY.getCode() || type == Unit.LIGHT_CART.getCode()) {
                            type.toLowerCase()
                        } else {
                            type.substring(0, type.length - 1).toLowerCase()
                        }
                    } else {
                        "all"
                    }
                    val controller = controller as BarracksHomeController?
                    if (controller != null) {
                        val bundle = Bundle()
                        bundle.putInt("barrack_id", barracksType)
                        bundle.putString("filter_value", filterValue)
                        val listener = controller.navigationListener
                        val service = AsyncServiceFactory.createAsyncService(
                                BarracksTrainingsAsyncService::class.java,
                                BarracksTrainingsCallback(bundle, listener)
                        )
                        // The same filter string is both the load argument and the value placed in
                        // the callback's bundle.
                        service.load(filterValue)
                    }
                }

            3 ->
                // disband
                {
                    val controller = controller as BarracksHomeController?
                    if (controller != null) {
                        val listener = controller.navigationListener
                        // Disband hands the type straight to its callback instead of building a
                        // bundle.
                        val disbandService = AsyncServiceFactory.createAsyncService(
                                BarracksDisbandAsyncService::class.java,
                                BarracksDisbandTypedCallback(barracksType, listener)
                        )
                        disbandService.load(barracksType)
                    }
                }

            4 ->
                // upgrade
                {
                    val controller = controller as BarracksHomeController?
                    if (controller != null) {
                        val bundle = Bundle()
                        bundle.putInt("barrack_id", barracksType)
                        bundle.putInt("barrack_type", 4)
                        val listener = controller.navigationListener
                        val service = AsyncServiceFactory.getUpgradeService(
                                BarracksUpgradeCallback(bundle, listener)
                        )
                        service.load(barracksType)
                    }
                }
        }
    }

    override fun closeView() {
        showEmpty()
    }

    override fun onRefreshUi() {
        super.onRefreshUi()
        val view = view
        val entity = model as BarracksHomeScreenEntity?
        val barrackType = if (entity != null) entity.barrackType else null
        // Tags the root view with the current type, or null without a model, so code holding only
        // the view can read it.
        view?.setTag(barrackType)

        // select an item once for the action stored in the session
        val session = VillageSessionState.getInstance()
        val sessionBarracksType = session.barracksType
        val entity1 = model as BarracksHomeScreenEntity?
        val currentBarrackType = if (entity1 != null) entity1.barrackType else -1
        // actionHandled lives in the companion object, so every instance shares it; once it is set
        // here, later refreshes skip the scroll until something sets it back to false.
        if (sessionBarracksType == currentBarrackType && !actionHandled) {
            val action = session.action
            when (action) {
                // Index 0 is the recruit entry and index 1 the soldiers-in-training entry, as laid
                // out by loadItems; any other action scrolls nowhere but still marks the action
                // handled.
                313 -> scrollToItem(0)
                316 -> scrollToItem(1)
            }
            actionHandled = true
        }
    }

    override fun onRestoreState(params: Bundle) {
        super.onRestoreState(params)

        // get barracks type from model
        val controller = controller as BarracksHomeController?
        if (controller != null) {
            val entity = model as BarracksHomeScreenEntity?
            val barracksType = if (entity != null) entity.barrackType else -1
            val listener = controller.navigationListener
            // Reloads the home screen data for the model's type, or for -1 without a model, and
            // routes the result to the navigation listener through BarracksHomeCallback.
            AsyncServiceFactory.getHomeScreenService(
                    BarracksHomeCallback(listener)).load(barracksType)
        }
    }

    override fun loadItems(): Array<ListItem?>? {

        // build tabs
        val entity = model as BarracksHomeScreenEntity?
        val canUpgrade = entity != null && entity.canUpgrade
        // The array has size 4 only when upgrading is allowed, so index 3 exists only then; a null
        // model counts as no upgrade.
        tabs = if (canUpgrade) arrayOfNulls<ListItem>(4) else arrayOfNulls<ListItem>(3)
        val items = tabs
        if (items != null) {
            items[0] = ListItem(R.string.recruit, R.drawable.img_home_recruit,
                    0, 1)
            // Only the training entry carries a count, taken from the model and 0 without one.
            val unitsInTraining = (model as BarracksHomeScreenEntity?)?.trainingCount ?: 0
            items[1] = ListItem(R.string.soldiers_in_train,
                    R.drawable.img_home_solders_in_training,
                    unitsInTraining, 2)
            items[2] = ListItem(R.string.barracks_disband, R.drawable.img_home_disband,
                    0, 3)
            if (canUpgrade) {
                items[3] = ListItem(R.string.barracks_upgrade,
                        R.drawable.img_home_upgrade,
                        0, 4)
            }
        }
        return tabs
    }

    companion object {
        @JvmField
        var actionHandled = false
    }
}
