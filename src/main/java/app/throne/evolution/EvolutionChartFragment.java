/*
 * Drives a four-tab line chart of evolution data over a chosen date range; subclasses supply one
 * chart entity per tab. onChildLayoutReady binds the views and binds the single chartData object
 * to the chart. refreshViewContent resets to tab one and the full range. Tab clicks and range-bar
 * moves rebuild chartData in place through refreshChart and populateChart. currentEntity derives
 * the active entity from which tab button is selected, and startIndex/endIndex hold the inclusive
 * date window that populateChart reads.
 */
package app.throne.evolution;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoThumbSlider.RangeBar;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionEntity;

import app.chart.data.ChartData;
import app.chart.data.DataSet;
import com.github.mikephil.charting.data.LineData;
import app.chart.data.LineDataSet;
import app.chart.formatter.DefaultFillFormatter;
import app.chart.utils.Utils;
import app.controller.BaseScreenController;
import app.ui.fragment.BaseMvcFragment;
import app.util.BundleFactory;

/**
 * Represents the common part of Evolution chart subscreens.
 */
public abstract class EvolutionChartFragment extends BaseMvcFragment<PelveTorEvolutionEntity, BaseScreenController> implements View.OnClickListener, RangeBar.OnRangeBarChangeListener {

	public ImageView tabOneButton;
	public ImageView tabTwoButton;
	public ImageView tabThreeButton;
	public ImageView tabFourButton;
	public TextView chartName;
	public TextView dateText;
	public LineChart chart;
	/**
	 * The one LineData bound to the chart; populateChart refills it in place and never replaces
	 * it.
	 */
	public LineData chartData;
	/**
	 * Line colors indexed by key position in populateChart, so an entity may have at most nine
	 * keys. The same array is passed to the legend so its swatches match the lines.
	 */
	public int[] colors;
	/**
	 * The same nine colors with alpha 51 of 255, roughly 20% opacity, used as each line's fill.
	 */
	public int[] fillColors;
	public RangeBar dateSeekBar;

	@Override
	@SuppressWarnings("deprecation")
	public void onChildLayoutReady(View view) {
		tabOneButton = (ImageView) view.findViewById(R.id.chart_one);
		tabOneButton.setOnClickListener(this);

		tabTwoButton = (ImageView) view.findViewById(R.id.chart_two);
		tabTwoButton.setOnClickListener(this);

		tabThreeButton = (ImageView) view.findViewById(R.id.chart_three);
		tabThreeButton.setOnClickListener(this);

		tabFourButton = (ImageView) view.findViewById(R.id.chart_four);
		tabFourButton.setOnClickListener(this);

		chartName = (TextView) view.findViewById(R.id.chart_name);

		IOButton legendButton = (IOButton) view.findViewById(R.id.legend_button);
		legendButton.setOnClickListener(this);

		dateText = (TextView) view.findViewById(R.id.date);

		// Prepare chart data
		chartData = new LineData();

		// Sets j to false on each data set the new LineData already holds, before the chart is
		// bound to it.
		for (Object dataSet : chartData.m){
			((DataSet)dataSet).j = false;
		}

		chart = (LineChart) view.findViewById(R.id.chart);
		chart.setLogEnabled(true);
		XAxis xAxis = chart.getXAxis();
		xAxis.g = false;
		// Axis text reuses dateText's current color, so chart labels match the date caption.
		xAxis.e = dateText.getCurrentTextColor();
		xAxis.j = true;
		xAxis.s = XAxis.XAxisPosition.BOTTOM;
		xAxis.c = getResources().getDimension(R.dimen.dp5);
		xAxis.h = false;
		xAxis.q = true;
		chart.getLegend().a = false;
		chart.setDescription("");
		chart.setData(chartData);
		chart.setDrawGridBackground(false);
		chart.getAxisLeft().e = dateText.getCurrentTextColor();
		chart.getAxisRight().a = false;
		chart.setBorderColor(getResources().getColor(R.color.TextColorBlack));
		chart.setDrawBorders(true);
		chart.getAxisLeft().f_3 = getResources().getColor(R.color.TextColorBlack);
		// With touch off, the visible range changes only through dateSeekBar.
		chart.setTouchEnabled(false);
		// Onetime chart setup
		colors = new int[]{	Color.rgb(255, 218, 107),
							Color.rgb(104, 220, 123),
							Color.rgb(209, 215, 210),
							Color.rgb(109, 207, 246),
							Color.rgb(0, 114, 188),
							Color.rgb(240, 146, 45),
							Color.rgb(242, 108, 79),
							Color.rgb(126, 78, 185),
							Color.rgb(158, 11, 15)};
		fillColors = new int[]{	Color.argb(51, 255, 218, 107),
								Color.argb(51, 104, 220, 123),
								Color.argb(51, 209, 215, 210),
								Color.argb(51, 109, 207, 246),
								Color.argb(51, 0, 114, 188),
								Color.argb(51, 240, 146, 45),
								Color.argb(51, 242, 108, 79),
								Color.argb(51, 126, 78, 185),
								Color.argb(51, 158, 11, 15)};

		dateSeekBar = (RangeBar) view.findViewById(R.id.date_seek_bar);
		dateSeekBar.setOnRangeBarChangeListener(this);
		// 0xFF5A1414 is opaque ARGB for the selected span between the two thumbs.
		dateSeekBar.setConnectingLineColor(0xFF5A1414);
	}

	@Override
	public final int getViewId() {
		return R.layout.evolution_tab_layout;
	}

	@Override
	public final boolean isTransparent() {
		return false;
	}

	@Override
	public final void refreshViewContent() {
		// Always restarts on tab one, so currentEntity returns firstTabEntity for the steps below.
		tabOneButton.setSelected(true);
		tabTwoButton.setSelected(false);
		tabThreeButton.setSelected(false);
		tabFourButton.setSelected(false);
		startIndex = 0;
		PelveTorEvolutionChartEntity entity = currentEntity();
		// Full range is inclusive: five values give startIndex 0 and endIndex 4. The dates array
		// is indexed at 0 and length-1 below, so it must not be empty.
		endIndex = entity.getValues().size() - 1;
		String[] dates = entity.getDates();
		chart.getXAxis().k = Arrays.asList(dates);
		refreshChart(entity);
		chartName.setText(entity.getChartName());
		dateText.setText(String.format(getStringRes(R.string.evolution_dates_format), dates[0], dates[dates.length - 1]));
	}

	/**
	 * Empties the chart's data and redraws before repopulating. The tick count is only set when
	 * there are at least two values, since a single value cannot form a range.
	 */
	public final void refreshChart(PelveTorEvolutionChartEntity entity) {
		// Clear previous data
		ChartData shownData = chart.b;
		shownData.m.clear();
		shownData.h();
		chart.invalidate();
		int dataCount = entity.getValues().size();
		if (dataCount >= 2) {
			dateSeekBar.setTickCount(dataCount);
		}
		populateChart(entity);
	}

	@Override
	public final void onClick(View v) {
		// Only tab clicks clear the selection; the legend button leaves the current tab active.
		if (v.getId() != R.id.legend_button) {
			tabOneButton.setSelected(false);
			tabTwoButton.setSelected(false);
			tabThreeButton.setSelected(false);
			tabFourButton.setSelected(false);
		}
		if (v.getId() == R.id.chart_one) {
			v.setSelected(true);

		} else if (v.getId() == R.id.chart_two) {
			v.setSelected(true);

		} else if (v.getId() == R.id.chart_three) {
			v.setSelected(true);
		} else if (v.getId() == R.id.chart_four) {
			v.setSelected(true);
		} else if (v.getId() == R.id.legend_button) {
			// Show legend for the chart. Provide current state
			Bundle dialogOptions = BundleFactory.createButtonBundle("neutral_btn_txt_id", R.string.ok, "neutral_btn", true);
			dialogOptions.putInt("title_txt_id", R.string.evolution_legend_dialog_title);
			dialogOptions.putInt("layout_r_id_scrollable", R.layout.evolution_legend_dialog_layout);

			String[] dataSetNames = currentEntity().getLegendNames();
			dialogOptions.putStringArray(LegendDialog.KEY_STRINGS, dataSetNames);
			dialogOptions.putIntArray(LegendDialog.KEY_COLORS, colors);

			// Get current state of checkboxes. <code>true</code> if the checkbox is checked.
			boolean[] dataSetStates = new boolean[currentEntity().getLegendNames().length];
			for (int i = 0; i < chartData.c(); i++) {
				dataSetStates[i] = ((LineDataSet)chartData.b(i)).i;
			}
			dialogOptions.putBooleanArray(LegendDialog.KEY_CHECKED_BOXES, dataSetStates);

			// Both listeners receive this fragment so the dialog's result and its dismissal can
			// reach back into the chart.
			BaseDialog dialog = DialogFactory.instantiateDialog(LegendDialog.class, dialogOptions, new LegendResultListener(this));
			dialog.addDismissListener(new LegendDismissListener(this));
			dialog.show(getFragmentManager(), "legend dialog");
		}
		// The range in startIndex/endIndex is kept across tab switches; only refreshViewContent
		// resets it.
		if (v.getId() != R.id.legend_button) {
			chartName.setText(currentEntity().getChartName());
			refreshChart(currentEntity());
		}
	}

	/**
	 * The fourth tab, or no selected tab, both fall through to defaultTabEntity.
	 */
	public final PelveTorEvolutionChartEntity currentEntity() {
		if (tabOneButton.isSelected()) {
			return firstTabEntity();
		} else if (tabTwoButton.isSelected()) {
			return secondTabEntity();
		} else if (tabThreeButton.isSelected()) {
			return thirdTabEntity();
		} else return defaultTabEntity();
	}

	public abstract PelveTorEvolutionChartEntity firstTabEntity();

	public abstract PelveTorEvolutionChartEntity defaultTabEntity();

	public abstract PelveTorEvolutionChartEntity secondTabEntity();

	public abstract PelveTorEvolutionChartEntity thirdTabEntity();

	// The indexes of the entries for which the values will be displayed
	public int startIndex;
	/**
	 * Inclusive bounds. populateChart reads them, and onIndexesChanged clamps them to the last
	 * date index.
	 */
	public int endIndex;

	public final void populateChart(PelveTorEvolutionChartEntity entity) {
		// Labels and data sets are cleared together so label count and entry count always come
		// from the same window.
		chartData.l.clear();
		chartData.m.clear();
		chartData.h();
		for (int dateInd = startIndex; dateInd <= endIndex; dateInd++) {
			ChartData cdata = chartData;
			String currStr = currentEntity().getDates()[dateInd];
			// Each label folds into k as (k + length) / 2. Starting from 0 with two 10-character
			// labels, k becomes 5 and then 7.5.
			cdata.k = (cdata.k + currStr.length()) / 2.0F;
			cdata.l.add(currStr);
		}

		String[] keys = entity.getKeys();
		for (int i = 0; i < keys.length; i++) {
			ArrayList<Entry> vals = new ArrayList<>();
			List<HashMap<String, Integer>> data = entity.getValues();
			for (int j = startIndex; j <= endIndex; j++) {
				// Every value map in the window must contain every key. A missing key gives null
				// and intValue throws.
				float currVal = data.get(j).get(keys[i]).intValue();
				// X positions are relative to the window: start 3, end 5 give x values 0, 1 and 2.
				int xIndex = j - startIndex;
				Entry entry = new Entry();
				entry.d = null;
				entry.a = currVal;
				entry.b = xIndex;
				vals.add(entry);
			}

			// Default state of a new line data set
			LineDataSet set = new LineDataSet(0);
			set.a = null;
			set.c = 0.0F;
			set.d = 0.0F;
			set.e = 0.0F;
			set.f = 0;
			set.g = 0;
			set.i = true;
			set.j = true;
			set.h = null;
			set.b = vals;
			set.a = new ArrayList<>();
			set.a.add(Integer.valueOf(Color.rgb(140, 234, 255)));
			set.a(set.f, set.g);
			set.e = 0.0F;
			List<Entry> setEntries = set.b;
			// Sums the absolute value each non-null entry returns from b() into e, which is then
			// added to the chart data's g.
			for (int n = 0; n < setEntries.size(); n++) {
				Entry setEntry = setEntries.get(n);
				if (setEntry != null) {
					set.e = Math.abs(setEntry.b()) + set.e;
				}
			}
			set.l = Color.rgb(255, 187, 115);
			set.m = true;
			set.n = true;
			set.o = 0.5F;
			set.o = Utils.c(0.5F);
			set.p = Color.rgb(140, 234, 255);
			set.q = 85;
			set.r = 2.5F;
			set.s = false;
			set.t = null;
			set.u = -1;
			set.v = 8.0F;
			set.w = new DefaultFillFormatter();
			set.x = true;
			set.y = true;
			set.t = new ArrayList<>();
			set.t.add(Integer.valueOf(Color.rgb(140, 234, 255)));

			// Replaces the default color list with this key's color, so line i and legend swatch i
			// share colors[i].
			set.a = new ArrayList<>();
			set.a.add(Integer.valueOf(colors[i]));
			set.p = fillColors[i];
			set.x = false;
			set.s = true;
			set.j = false;

			// Add the data set to the chart data and update the bounds
			ChartData target = chartData;
			target.h = set.b.size() + target.h;
			target.g += set.e;
			ArrayList dataSets = target.m;
			// The first set copies its bounds directly. Later sets only widen the maximum (c) or
			// lower the minimum (d) when they exceed the current bounds.
			if (dataSets.size() <= 0) {
				float max = target.a = set.c;
				float min = target.b = set.d;
				target.c = max;
				target.d = min;
			} else {
				float setMax = set.c;
				if (target.a < setMax) {
					target.a = setMax;
				}
				float setMin = set.d;
				if (target.b > setMin) {
					target.b = setMin;
				}
				if (target.c < setMax) {
					target.c = setMax;
				}
				if (target.d > setMin) {
					target.d = setMin;
				}
			}
			dataSets.add(set);
			DataSet firstDataSet = null;
			Iterator iterator = target.m.iterator();
			if (iterator.hasNext()) {
				firstDataSet = (DataSet) iterator.next();
			}
			// After the add the list holds at least this set, so c and d are copied into e and f.
			if (firstDataSet == null) {
				target.c = target.e;
				target.d = target.f;
			} else {
				target.e = target.c;
				target.f = target.d;
			}
		}

		// Called once after every key's set is added, then invalidate redraws the chart.
		chart.m();
		chart.invalidate();
	}

	@Override
	public final void onIndexesChanged(int start, int end) {
		// No labels means populateChart has not run yet, so there is nothing to re-slice.
		if (chartData.l.size() == 0) {
			return;
		}
		// Ignore an empty selection
		if (Math.abs(start - end) <= 0) {
			return;
		}
		// Thumb indexes can exceed the dates; with 10 dates, end 12 clamps to 9.
		int maxAllowed = currentEntity().getDates().length - 1;
		startIndex = Math.min(start, maxAllowed);
		endIndex = Math.min(end, maxAllowed);

		dateText.setText(String.format(getStringRes(R.string.evolution_dates_format), currentEntity().getDates()[startIndex], currentEntity().getDates()[endIndex]));
		populateChart(currentEntity());
		// The span decides axis h: a span of 19 sets it true, and 20 or more sets it false.
		if (end-start < 20) {
			chart.getXAxis().h = true;
		} else {
			chart.getXAxis().h = false;
		}
	}
}
