/*
 * Shows a titled screen with two mission tabs: DrariZoToTab first, then DrariZoFromTab. Each
 * refresh packs the shared companion value zennoVoId into a new Bundle under the key "zennoVoId".
 * That bundle goes to setParams and to the controller's viewArguments before super.refreshData
 * runs. The tab adapter then turns each child into a labelled button made by the host's
 * createTabButton.
 */
package drarizo

import android.os.Bundle
import android.view.View
import android.widget.Button
import app.mvc.model.ViewPresenter
import app.mvc.view.TabChild
import app.mvc.view.TabChildFragment
import app.mvc.view.TabHostFragment
import org.pelrirel.android.v6.R

class DrariZoFragment : TabHostFragment() {
    companion object {
        /**
         * This is a static field shared by every instance of this fragment. It stays 0 until
         * something assigns it, so it must be set before refreshData to carry a real id.
         */
        @JvmField
        var zennoVoId: Int = 0
    }

    /**
     * Arguments are rebuilt from zennoVoId on every refresh and handed to the presenter before
     * super loads data.
     */
    override fun refreshData() {
        val bundle = Bundle()
        bundle.putInt("zennoVoId", zennoVoId)
        setParams(bundle)
        (controller as ViewPresenter<*>).viewArguments = bundle
        super.refreshData()
    }

    override fun getTitleText(): String {
        val title: String = getStringRes(R.string.missions_view_title)
        return title
    }

    override fun createTabAdapter(): TabHostFragment.TabAdapter {
        val list: ArrayList<TabChildFragment<*, *>> = ArrayList<TabChildFragment<*, *>>()
        // The order of adding sets the tab order: the to tab comes first and the from tab second.
        list.add(DrariZoToTab())
        list.add(DrariZoFromTab())
        return DrariZoTabFactory(list, this)
    }

    /**
     * Keeps the host fragment so it can read string resources and build buttons through that
     * fragment's createTabButton.
     */
    class DrariZoTabFactory(
        list: ArrayList<TabChildFragment<*, *>>,
        private val fragment: DrariZoFragment
    ) : TabHostFragment.TabAdapter(list) {
        override fun createButtonFor(tab: TabChild<*, *>): View? {
            val label: String
            // Every tab other than DrariZoToTab gets the from label.
            if (tab is DrariZoToTab) {
                label = fragment.getStringRes(R.string.spy_missions_to)
            } else {
                label = fragment.getStringRes(R.string.spy_missions_from)
            }
            val button: Button = fragment.createTabButton(label)
            return button
        }
    }
}
