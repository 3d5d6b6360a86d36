/*
 * Shared base for barracks unit screens: subclasses map a resource type to the text view that
 * turns red when resources fall short, and training times given as decimal hour strings become
 * localized per-group text.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.annotation.SuppressLint;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.ViewUtils;

@SuppressLint("ResourceAsColor")
public abstract class BarracksUnitView<E extends Serializable, C extends Controller> extends
		AbstractView<E, C> {

	/**
	 * Returns the view to recolour for a resource type; callers pass each entry of the array given
	 * to highlightInsufficientResources.
	 */
	protected abstract TextView getResourceTextView(Integer resource);

	protected final void highlightInsufficientResources(Integer[] resourceTypes) {
		if (resourceTypes != null) {
			for (Integer resource : resourceTypes) {
				TextView textView = getResourceTextView(resource);
				ViewUtils.setTextColorRes(getResources(), textView, R.color.TextColorRed);
			}
		}
	}

	/**
	 * Splits at the dot: "1.5" gives 60*5/10 = 30.0 minutes, shown as "30" because the fraction is
	 * under 0.1, with hours "1"; "0.25" gives 15 minutes alone; "2.33" gives 19.8, kept as "19.8";
	 * strings with no dot or one character long are shown as whole hours.
	 */
	protected final String formatTrainingTime(String timeString) {
		String formattedString;
		if (timeString.length() > 1 && timeString.contains(".")) {
			String[] splitTime = timeString.split("\\.");
			String hours = splitTime[0];
			String decimals = splitTime[1];
			double minutes = 60 * Integer.parseInt(decimals) / Math.pow(10, decimals.length());
			String minutesString = String.valueOf(minutes);
			int minutesAsInt = (int) minutes;
			if (minutes - minutesAsInt < 0.1) {
				minutesString = String.valueOf(minutesAsInt);
			}
			if (hours.equals("0")) {
				formattedString = LanguageUtils.formatText(
						getStringRes(R.string.barracks_minutes_per_group), minutesString);
			} else {
				formattedString = LanguageUtils.formatText(
						getStringRes(R.string.barracks_hours_and_minutes_per_group), hours,
						minutesString);
			}
		} else {
			formattedString = LanguageUtils.formatText(
					getStringRes(R.string.barracks_suffix_hours_per_group), timeString);
		}
		return formattedString;
	}
}
