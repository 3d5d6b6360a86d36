/*
 * Binds an array of missions into rows of one item layout, with row backgrounds alternating by
 * position. The owning tab assigns missions, tabType and provinceNumber, then calls
 * notifyDataSetChanged. onBindViewHolder reads all three fields on every bind, so rows always show
 * the values assigned last. A tabType of 2 shows each row's from-section and any other value shows
 * its to-section, and either way the same provinceNumber appears in every row.
 */
package drarizo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.concurrent.futures.ConcatAndColorHelpers
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.missions.Mission
import org.pelrirel.android.v6.util.NumberUtils

class MissionsAdapter : RecyclerView.Adapter<ViewHolder>() {
    var missions: Array<Mission>? = null
    var tabType: Int = 1
    var provinceNumber: Int? = null

    /**
     * Every position inflates the same layout into the same holder type, whatever the view-type
     * argument is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val viewType: Int = MissionViewHolder.viewType
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_spy_mission, parent, false)
        return MissionViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val missionViewHolder: MissionViewHolder = holder as MissionViewHolder
        // Even positions get the dark colour and odd ones the light colour, for example rows 0, 1,
        // 2 come out dark, light, dark.
        if (i % 2 == 0) {
            ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingDarkBackground, missionViewHolder.itemView)
        } else {
            ConcatAndColorHelpers.setBackgroundColorRes(R.color.RankingLigthBackground, missionViewHolder.itemView)
        }
        // When missions is null, getItemCount returns 0, so this lookup is only reached while the
        // array is set.
        val mission: Mission? = missions?.get(i)
        // DrariZoFromTab sets 2 and DrariZoToTab sets 1. A null provinceNumber is shown as
        // the text "null".
        if (tabType == 2) {
            (missionViewHolder.itemView.findViewById<View>(R.id.from_layout) as LinearLayout).visibility =
                View.VISIBLE
            (missionViewHolder.itemView.findViewById<View>(
                R.id.to_layout
            ) as LinearLayout).visibility = View.GONE
            (missionViewHolder.itemView.findViewById<View>(
                R.id.province_number_from
            ) as TextView).text =
                provinceNumber.toString()
        } else {
            (missionViewHolder.itemView.findViewById<View>(R.id.to_layout) as LinearLayout).visibility =
                View.VISIBLE
            (missionViewHolder.itemView.findViewById<View>(
                R.id.from_layout
            ) as LinearLayout).visibility = View.GONE
            (missionViewHolder.itemView.findViewById<View>(
                R.id.province_number_to
            ) as TextView).text =
                provinceNumber.toString()
        }
        (missionViewHolder.itemView.findViewById<View>(R.id.army_amount) as TextView).text =
            NumberUtils.wholeFormat.format(mission
                ?.totalArmyCount
            )
        missionViewHolder.itemView.findViewById<View>(R.id.remaining_time)
        // A null timeLeft is formatted as a zero duration instead of failing.
        val remainingTime: String = NumberUtils.formatDurationShort(
            missionViewHolder.itemView.context,
            mission?.timeLeft ?: 0L
        )
        missionViewHolder.itemView.findViewById<TextView?>(R.id.remaining_time)?.text = remainingTime
    }

    override fun getItemCount(): Int {
        // A null array counts as zero rows.
        return if (missions?.size != null) missions?.size!! else 0
    }

    /**
     * The holder stores no view references, so each bind looks up its views again with
     * findViewById.
     */
    class MissionViewHolder(view: View) : ViewHolder(view) {
        companion object {
            const val viewType = 0
        }
    }
}
