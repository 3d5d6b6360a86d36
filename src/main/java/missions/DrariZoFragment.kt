package missions

import android.os.Bundle
import android.view.View
import app.controller.ForkedViewController
import app.controller.ScreenNavigator
import app.ui.fragment.TabContent
import app.ui.fragment.TabHostFragment
import org.pelrirel.android.v6.R
import java.io.Serializable
import java.util.ArrayList

class DrariZoFragment : TabHostFragment() {

    class MissionTabAdapter(items: ArrayList<TabContent<*, *>>, private val fragment: DrariZoFragment) : TabHostFragment.TabAdapter(items) {

        override fun createTabView(tab: TabContent<out Serializable, out ScreenNavigator>): View {
            // Any tab that is not a DrariZoToTab gets the "from" label.
            val t = if (tab is DrariZoToTab) {
                fragment.getStringById(R.string.spy_missions_to)
            } else {
                fragment.getStringById(R.string.spy_missions_from)
            }
            return fragment.createTabButton(t)
        }
    }

    override fun getTitle(): String = getStringById(R.string.missions_view_title)

    /**
     * Rebuilds the controller extras on every refresh: zennoVoId first, then whatever saveState
     * adds. They are set before super.refreshViewContent() so the refresh reads them. The cast
     * throws if the controller is not a ForkedViewController.
     */
    override fun refreshViewContent() {
        val args = Bundle()
        args.putInt("zennoVoId", zennoVoId)
        saveState(args)
        (controller as ForkedViewController).extras = args
        super.refreshViewContent()
    }

    override fun createTabAdapter(): TabAdapter {
        val adapterItems = ArrayList<TabContent<*, *>>()
        adapterItems.add(DrariZoToTab())
        adapterItems.add(DrariZoFromTab())
        return MissionTabAdapter(adapterItems, this)
    }

    /**
     * Shared by every instance and exposed to Java as a plain static field; it stays 0 until
     * something assigns it.
     */
    companion object {
        @JvmField
        var zennoVoId = 0
    }
}
