/*
 * Shows the missions returning to the player's holding as a list, or a single empty-state message
 * when there are none. onChildLayoutReady looks up the header icons, the message and the list,
 * wires hint popups to the icons, and attaches a new MissionsAdapter with a vertical
 * LinearLayoutManager. onRefreshUi then reads returningMissions and holdingNumber from the model
 * and pushes them into that adapter. So the layout callback has to run before the first refresh,
 * or the refresh can only switch visibility.
 */
package drarizo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvc.view.TabChildFragment
import app.zennovo.ZennoVoMissionAction
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.missions.DrariZoTabEntity

/**
 * Model and action types are nullable, so model has to be cast in onRefreshUi before its fields
 * can be read.
 */
class DrariZoToTab : TabChildFragment<DrariZoTabEntity?, ZennoVoMissionAction?>() {
    var locationPicView: ImageView? = null
    var armyPicView: ImageView? = null
    var sandWatchPicView: ImageView? = null
    var emptyMissionMsgView: TextView? = null
    var recyclerView: RecyclerView? = null
    var missionsAdapter: MissionsAdapter? = null

    override fun onChildLayoutReady(view: View?) {
        locationPicView = view?.findViewById(R.id.location_pic)
        // The location icon hands this fragment to its listener, while the army and time icons
        // show their hint popup inline using the clicked view as the anchor.
        locationPicView?.setOnClickListener(MissionsDirectionHintListener(this))
        armyPicView = view?.findViewById(R.id.army_pic)
        armyPicView?.setOnClickListener { v -> showToastPopup(v as ImageView, getString(R.string.missions_army_amount_hint)) }
        sandWatchPicView = view?.findViewById(R.id.sand_watch_pic)
        sandWatchPicView?.setOnClickListener { v -> showToastPopup(v as ImageView, getString(R.string.missions_remaining_time_hint)) }
        emptyMissionMsgView = view?.findViewById(R.id.empty_mission_msg)
        recyclerView = view?.findViewById(R.id.recycler)
        missionsAdapter = MissionsAdapter()
        recyclerView?.adapter = missionsAdapter
        recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    override fun getViewId(): Int {
        return R.layout.view_missions_to_tab
    }

    override fun onRefreshUi() {
        // This unsafe cast throws if model is null or of another type, so a refresh must not run
        // before a model is set.
        val missions = (model as DrariZoTabEntity).returningMissions
        // A null array and an empty array both lead to the empty state, which hides the header
        // icons and all three dividers so that only the message is left.
        if (missions == null || missions.isEmpty()) {
            recyclerView?.visibility = View.GONE
            emptyMissionMsgView?.text = getStringRes(R.string.no_missions_to_display)
            emptyMissionMsgView?.visibility = View.VISIBLE
            locationPicView?.visibility = View.GONE
            armyPicView?.visibility = View.GONE
            sandWatchPicView?.visibility = View.GONE
            // The dividers are looked up again on every refresh rather than kept in fields; each
            // lookup is null-safe in case the view is gone.
            view?.findViewById<ImageView?>(R.id.vertical_div_1)?.setVisibility(View.GONE)
            view?.findViewById<ImageView?>(R.id.vertical_div_2)?.setVisibility(View.GONE)
            view?.findViewById<View?>(R.id.horizontal_divider)?.setVisibility(View.GONE)
        } else {
            emptyMissionMsgView?.visibility = View.GONE
            locationPicView?.visibility = View.VISIBLE
            armyPicView?.visibility = View.VISIBLE
            sandWatchPicView?.visibility = View.VISIBLE

            view?.findViewById<ImageView?>(R.id.vertical_div_1)?.setVisibility(View.VISIBLE)
            view?.findViewById<ImageView?>(R.id.vertical_div_2)?.setVisibility(View.VISIBLE)
            view?.findViewById<View?>(R.id.horizontal_divider)?.setVisibility(
                View.VISIBLE
            )
            recyclerView?.visibility = View.VISIBLE

            // Tab type 1 makes every row show its to-section, with holdingNumber as the province
            // number. All fields are set before notifyDataSetChanged so that rebinding reads the
            // new values.
            if (missionsAdapter != null) {
                val holdingNumber = (model as DrariZoTabEntity).holdingNumber
                missionsAdapter!!.missions = missions
                missionsAdapter!!.tabType = 1
                missionsAdapter!!.provinceNumber = holdingNumber
                missionsAdapter!!.notifyDataSetChanged()
            }
            missionsAdapter?.notifyDataSetChanged()
        }
    }

    override fun shouldHandleBack(): Boolean {
        return false
    }
}
