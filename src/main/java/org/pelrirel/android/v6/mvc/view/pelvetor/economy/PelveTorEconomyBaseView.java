/*
 * Supplies the shared layout and row builders for the economy statistics tabs, turning arrays of
 * labels and values into rows of one vertical LinearLayout. onChildLayoutReady must run before any
 * row is built, since it finds statisticsLayout, gets the inflater and fills the wood, iron, stone
 * and population labels; subclasses fill goldLabels and every value array. addResourceRows then
 * emits each group through addRows, which formats plain numbers, attaches a resource icon and ends
 * each non-empty group with a delimiter.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.economy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public abstract class PelveTorEconomyBaseView<E extends Serializable, T extends Controller> extends TabFragment<E, T> {

	protected LayoutInflater inflater;
	protected LinearLayout statisticsLayout;
	/**
	 * Labels and values are paired by index, and addRows walks the labels array, so each value
	 * array must be at least as long as its labels.
	 */
	protected String[] resourceLabels = new String[5];
	protected String[] goldLabels = new String[11];
	protected String[] populationLabels = new String[4];
	protected int happiness;
	protected int happinessMax;

	
	/**
	 * When true, no delimiter follows the population group, which always ends with the happiness
	 * row.
	 */
	protected boolean hideLastDelimiter;

	protected String[] woodValues = new String[5];
	protected String[] ironValues = new String[5];
	protected String[] stoneValues = new String[5];
	protected String[] goldValues = new String[12];
	protected String[] populationValues = new String[4];

	@Override
	public final int getViewId() {
		return R.layout.throne_hall_economy;
	}
	
	public boolean hasChildLayout() {
		return true;
	}

	/**
	 * The numbers 1 to 5 choose the icon in addRows; 5 also switches on the population rules,
	 * which keep zero values and append a happiness row.
	 */
	protected final void addResourceRows() {
		addRows(resourceLabels, woodValues, 1);
		addRows(resourceLabels, ironValues, 2);
		addRows(resourceLabels, stoneValues, 3);
		addRows(goldLabels, goldValues, 4);
		addRows(populationLabels, populationValues, 5);
	}

	protected final void addEfficiencyRow(int efficiency) {
		View efficiecyView = createAmountRow(getStringRes(R.string.relocation_efficiency),
				String.format("%d %%", efficiency));
		statisticsLayout.addView(efficiecyView);
		statisticsLayout.addView(createDelimiterLine());
	}

	/**
	 * Returns null for null text, so callers must check before adding it. 10 dp becomes pixels
	 * with rounding, for example 20 px at density 2.0. Plain rows are padded only on the start
	 * side, right for right-to-left languages and left otherwise, while bold rows also get top and
	 * bottom padding.
	 */
	protected final View createTextRow(String text, boolean isBold) {
		TextView textViev = null;
		if (text != null) {
			final float scale = getResources().getDisplayMetrics().density;
			int paddingInPixels = (int) (10.0f * scale + 0.5f);
			textViev = new TextView(getActivity()); 
			if (!isBold) {
				if (LanguageUtils.rightToLeft) {
					textViev.setPadding(0, 0, paddingInPixels, 0);
				} else {
					textViev.setPadding(paddingInPixels, 0, 0, 0);
				}
			} else {
				if (LanguageUtils.rightToLeft) {
					textViev.setTextAppearance(getActivity(), R.style.BoldText);
					textViev.setPadding(0, paddingInPixels, paddingInPixels, paddingInPixels);
				} else {
					textViev.setTextAppearance(getActivity(), R.style.BoldText);
					textViev.setPadding(paddingInPixels, paddingInPixels, 0, paddingInPixels);
				}
			}
			textViev.setText(text);
		}
		return textViev;
	}

	protected final View createDelimiterLine() {
		return inflater.inflate(R.layout.basic_line_delimiter, null);
	}

	/**
	 * The concatenation turns any label into a String, so a null label shows as the text null.
	 */
	protected final View createAmountRow(String label, String amount) {
		View rowForDetails = inflater.inflate(R.layout.basic_row_in_economy_statistic, null);
		TextView labelTextView = (TextView) rowForDetails.findViewById(R.id.text_in_basic_row);
		labelTextView.setText("" + label);
		TextView amountTextView = (TextView) rowForDetails.findViewById(R.id.amount_in_basic_row);
		amountTextView.setText(amount);
		return rowForDetails;
	}

	/**
	 * The icon goes at the end of the value text: on the left in right-to-left layouts and on the
	 * right otherwise. hasAdditionalValue records whether any row was added, so a group whose
	 * values are all skipped gets no delimiter.
	 */
	private void addRows(String[] labels, String[] values, int resource) {
		int drawable = -1;
		int breakStopValue = 0; // 0 when the value contains '%' and is shown unformatted
		boolean hasAdditionalValue = false;
		View rowForDetails = null;
		for (int i = 0; i < labels.length; i++) {
			String label = labels[i];
			String value = values[i];
			// empty and zero values are not shown, except for population
			if (resource != 5 && (value == null || (value.equals("0") || value.equals("0 %")))) {
				continue;
			}
			// A value containing '%', such as "15 %", is shown as written; any other value, such
			// as "1500", goes through NumberFormatter.
			breakStopValue = 1;
			for (char ch : value.toCharArray()) {
				if (ch == '%')
					breakStopValue = 0;
			}
			rowForDetails = inflater.inflate(R.layout.basic_row_in_economy_statistic, null);

			TextView labelTextView = (TextView) rowForDetails.findViewById(R.id.text_in_basic_row);
			labelTextView.setText(label);
			TextView valueTextView = (TextView) rowForDetails.findViewById(R.id.amount_in_basic_row);
			if (breakStopValue != 0) {
				valueTextView.setText(NumberFormatter.formatString(value));
			} else {
				valueTextView.setText(value);
			}
			switch (resource) {
			case 1:
				drawable = R.drawable.img_res_wood;
				break;
			case 2:
				drawable = R.drawable.img_res_iron;
				break;
			case 3:
				drawable = R.drawable.img_res_stone;
				break;
			case 4:
				drawable = R.drawable.img_res_gold;
				break;
			case 5:
				drawable = R.drawable.img_res_population;
				break;
			}
			if(LanguageUtils.rightToLeft) {
				valueTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
			} else {
				valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
			}
			valueTextView.setCompoundDrawablePadding(10);
			hasAdditionalValue = true;
			if (rowForDetails != null) {
				statisticsLayout.addView(rowForDetails);
			}
		}
		if (resource == 5) {

			String label = getStringRes(R.string.happyness);
			int happinessValue = happiness;
			int happinessMaxValue = happinessMax;

			rowForDetails = inflater.inflate(R.layout.basic_row_in_economy_statistic, null);

			TextView labelTextView = (TextView) rowForDetails.findViewById(R.id.text_in_basic_row);
			labelTextView.setText(label);
			TextView valueTextView = (TextView) rowForDetails.findViewById(R.id.amount_in_basic_row);
			int happinessIconRes;

			// If both values are zero, the row shows "-" with the first icon. Otherwise it shows
			// current/max, and the icon depends only on the current value: 75 and up gives icon 1,
			// 50 to 74 icon 2, 25 to 49 icon 3, and anything lower icon 4. Example: 60 and 100
			// show "60/100" with icon 2.
			if (happinessValue == 0 && happinessMaxValue == 0) {
				valueTextView.setText("-");
				happinessIconRes = R.drawable.img_res_happiness_1;
			} else {

				valueTextView.setText(String.format("%d/%d", happinessValue, happinessMaxValue));

				if (happinessValue >= 75) {
					happinessIconRes = R.drawable.img_res_happiness_1;
				} else if (happinessValue >= 50 && happinessValue < 75) {
					happinessIconRes = R.drawable.img_res_happiness_2;
				} else if (happinessValue >= 25 && happinessValue < 50) {
					happinessIconRes = R.drawable.img_res_happiness_3;
				} else {
					happinessIconRes = R.drawable.img_res_happiness_4;
				}
			}
			if (LanguageUtils.rightToLeft) {
				valueTextView.setCompoundDrawablesWithIntrinsicBounds(happinessIconRes, 0, 0, 0);
			} else {
				valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, happinessIconRes, 0);
			}
			valueTextView.setCompoundDrawablePadding(10);
			hasAdditionalValue = true;
			statisticsLayout.addView(rowForDetails);
			if (hideLastDelimiter)
				hasAdditionalValue = false;
		}
		if (hasAdditionalValue) {
			statisticsLayout.addView(createDelimiterLine());
		}
	}

	/**
	 * Rows need statisticsLayout and the inflater set here, so this must run before any refresh;
	 * the subclass calls it before filling goldLabels.
	 */
	@Override
	public void onChildLayoutReady(View childView) {
		super.onChildLayoutReady(childView);
		statisticsLayout = (LinearLayout) childView.findViewById(R.id.economy_statistics_layout);
		resourceLabels[0] = getStringRes(R.string.available);
		resourceLabels[1] = getStringRes(R.string.capacity);
		resourceLabels[2] = getStringRes(R.string.bonuses);
		resourceLabels[3] = getStringRes(R.string.aliance_tax);
		resourceLabels[4] = getStringRes(R.string.total_income);

		populationLabels[0] = getStringRes(R.string.population);
		populationLabels[1] = getStringRes(R.string.population_growth);
		populationLabels[2] = getStringRes(R.string.throne_hall_lost_from_farms);
		populationLabels[3] = getStringRes(R.string.population_limit);
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

}
