/*
 * Base class for barracks views; a subclass supplies the count label for each unit type through
 * getCountView, and highlightUnits recolors those labels red. formatDuration turns a fractional
 * per-group value into localized text: minutes below one hour, hours and minutes when there is a
 * remainder, otherwise whole hours.
 */
package app.barracks

import android.annotation.SuppressLint
import android.widget.TextView
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.mvc.view.AbstractView
import org.pelrirel.android.v6.util.LocaleManager
import org.pelrirel.android.v6.util.ViewUtils

@SuppressLint("ResourceAsColor")
abstract class BarracksBaseView<E : Serializable, C : Presenter> : AbstractView<E, C>() {

    abstract fun getCountView(unitType: Int): TextView

    /**
     * A null array leaves every label as it is; labels are only ever turned red here, never reset.
     */
    open fun highlightUnits(unitTypes: Array<Int>?) {
        if (unitTypes != null) {
            for (unitType in unitTypes) {
                val countView = getCountView(unitType)
                ViewUtils.setTextColorRes(resources, countView, R.color.TextColorRed)
            }
        }
    }

    /**
     * The value is converted to rounded minutes first, e.g. 0.5 gives 30 and the minutes string,
     * 1.5 gives 90 (1 h, 30 min), and 2.0 gives 120 (2 h, 0 min), which falls to the last branch.
     */
    fun formatDuration(value: Float): String {
        val duration = value * 60
        val durationInt = Math.round(duration)
        val hours = durationInt / 60
        val minutes = durationInt % 60
        return if (hours < 1) {
            LocaleManager.formatLocalized(getStringRes(R.string.barracks_minutes_per_group), durationInt)
        } else if (hours >= 1 && minutes != 0) {
            LocaleManager.formatLocalized(getStringRes(R.string.barracks_hours_and_minutes_per_group),
                    hours, minutes)
        } else {
            // The whole-hours branch formats the original float value rather than the rounded
            // hours.
            LocaleManager.formatLocalized(getStringRes(R.string.barracks_suffix_hours_per_group), value)
        }
    }
}
