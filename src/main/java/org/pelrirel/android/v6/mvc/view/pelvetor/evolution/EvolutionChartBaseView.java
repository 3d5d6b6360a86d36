/*
 * Shows one of four subclass-provided evolution charts as a line chart, with one line per key,
 * limited to an inclusive index range of its dates. onChildLayoutReady must run first: it binds
 * the views, configures the chart and builds the color tables that populateChart indexes by key
 * position. onRefreshUi resets to the first chart and its full range. Chart buttons change the
 * active chart, which getActiveChart reads from the buttons' selected state. RangeBar moves update
 * fromIndex and toIndex and redraw, and the legend button opens EvolutionLegendDialog and writes
 * its checkbox results back onto the chart's data sets.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.evolution;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoThumbSlider.RangeBar;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionChartEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

/**
 * Base tab for the evolution charts. Each of up to four buttons picks one
 * PelveTorEvolutionChartEntity from the subclass. The chart draws one line per key over an
 * inclusive date range set with a two-thumb RangeBar.
 */
public abstract class EvolutionChartBaseView extends TabFragment<PelveTorEvolutionEntity, BaseController>
        implements View.OnClickListener, RangeBar.OnRangeBarChangeListener {


    /**
     * The selected state of these four buttons is the only record of which chart is active;
     * getActiveChart reads it on every call.
     */
    protected ImageView firstChartButton;
    protected ImageView secondChartButton;
    protected ImageView thirdChartButton;
    protected ImageView fourthChartButton;
    LineChart lineChart;

    private TextView chartNameView;
    LineData chartData;
    private IOButton legendButton;
    private RangeBar dateSeekBar;
    private TextView dateView;
    /**
     * Key i is drawn in lineColors[i], and the same array goes to the legend dialog so its
     * checkboxes match the lines; with nine entries, a chart can have at most nine keys.
     */
    private int[] lineColors;
    /**
     * Same RGB values as lineColors at alpha 51 of 255, about 20% opacity, assigned per key
     * alongside the line color.
     */
    private int[] fillColors;
    /**
     * Inclusive bounds into the active chart's values and dates; the point at fromIndex is drawn
     * at x position 0.
     */
    private int toIndex;
    private int fromIndex;

    @Override
    public void onChildLayoutReady(View rootView) {
        super.onChildLayoutReady(rootView);
        firstChartButton = (ImageView) rootView.findViewById(R.id.chart_one);
        firstChartButton.setOnClickListener(this);
        secondChartButton = (ImageView) rootView.findViewById(R.id.chart_two);
        secondChartButton.setOnClickListener(this);
        thirdChartButton = (ImageView) rootView.findViewById(R.id.chart_three);
        thirdChartButton.setOnClickListener(this);
        fourthChartButton = (ImageView) rootView.findViewById(R.id.chart_four);
        fourthChartButton.setOnClickListener(this);
        chartNameView = (TextView) rootView.findViewById(R.id.chart_name);
        legendButton = (IOButton) rootView.findViewById(R.id.legend_button);
        legendButton.setOnClickListener(this);
        dateView = (TextView) rootView.findViewById(R.id.date);


        // One LineData instance lives for the whole view and is set on the chart below;
        // populateChart clears and refills it rather than replacing it, so the chart keeps the
        // same reference.
        chartData = new LineData();
        chartData.a(false);



        lineChart = (LineChart) rootView.findViewById(R.id.chart);
        lineChart.setLogEnabled(true);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.a(false);
        xAxis.a(dateView.getCurrentTextColor());
        xAxis.c(true);
        xAxis.C = XAxis.XAxisPosition.BOTTOM;

        xAxis.a(getResources().getDimension(R.dimen.dp5));

        xAxis.b(false);

        xAxis.A = true;

        lineChart.getLegend().d(false);
        lineChart.setDescription("");
        lineChart.setData(chartData);

        lineChart.setDrawGridBackground(false);
        lineChart.getAxisLeft().a(dateView.getCurrentTextColor());
        lineChart.getAxisRight().d(false);

        lineChart.setBorderColor(getResources().getColor(R.color.TextColorBlack));
        lineChart.setDrawBorders(true);

        lineChart.getAxisLeft().c = getResources().getColor(R.color.TextColorBlack);

        // With touch off, the visible range changes only through the RangeBar.
        lineChart.setTouchEnabled(false);

        lineColors = new int[]{
                Color.rgb(255, 218, 107),
                Color.rgb(104, 220, 123),
                Color.rgb(209, 215, 210),
                Color.rgb(109, 207, 246),
                Color.rgb(0, 114, 188),
                Color.rgb(240, 146, 45),
                Color.rgb(242, 108, 79),
                Color.rgb(126, 78, 185),
                Color.rgb(158, 11, 15)};
        fillColors = new int[]{
                Color.argb(51, 255, 218, 107),
                Color.argb(51, 104, 220, 123),
                Color.argb(51, 209, 215, 210),
                Color.argb(51, 109, 207, 246),
                Color.argb(51, 0, 114, 188),
                Color.argb(51, 240, 146, 45),
                Color.argb(51, 242, 108, 79),
                Color.argb(51, 126, 78, 185),
                Color.argb(51, 158, 11, 15)};
        dateSeekBar = (RangeBar) rootView.findViewById(R.id.date_seek_bar);
        dateSeekBar.setOnRangeBarChangeListener(this);
        dateSeekBar.setConnectingLineColor(0xFF5A1414);
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.evolution_tab_layout;
    }

    @Override
    public final void onRefreshUi() {
        // Resets to the first chart and its full range: with 12 values, fromIndex is 0 and toIndex
        // is 11. The button states must be set before getActiveChart, which reads them.
        firstChartButton.setSelected(true);
        secondChartButton.setSelected(false);
        thirdChartButton.setSelected(false);
        fourthChartButton.setSelected(false);
        fromIndex = 0;
        PelveTorEvolutionChartEntity activeChart = getActiveChart();
        toIndex = activeChart.values.size() - 1;
        String[] allDates = activeChart.dates;

        // The axis gets the full date list here, while populateChart adds only the dates inside
        // the range to chartData.
        lineChart.getXAxis().a(Arrays.asList(allDates));
        prepareChart(activeChart);
        chartNameView.setText(activeChart.chartName);
        // The label shows the chart's first and last dates, matching the full range just set.
        dateView.setText(String.format(getStringRes(R.string.evolution_dates_format), allDates[0], allDates[allDates.length - 1]));
    }

    private void prepareChart(PelveTorEvolutionChartEntity chartEntity) {
        lineChart.q();
        int valuesCount = chartEntity.values.size();

        // One tick per value, so RangeBar thumb indexes map straight onto indexes into values and
        // dates.
        dateSeekBar.setTickCount(valuesCount);

        populateChart(chartEntity);
    }

    /**
     * Rebuilds chartData from the range fromIndex..toIndex, with one x label per date in range and
     * one data set per key, then redraws. Every values map must hold every key, because a missing
     * key gives a null Integer and unboxing it for the Entry throws.
     */
    private void populateChart(PelveTorEvolutionChartEntity chartEntity) {

        chartData.h().clear();
        chartData.k();

        for (int i = fromIndex; i <= toIndex; i++){
            chartData.a(getActiveChart().dates[i]);
        }

        String[] keys = chartEntity.keys;
        for (int i = 0; i < keys.length; i++){
            ArrayList<Entry> entries = new ArrayList<>();
            List<HashMap<String, Integer>> values = chartEntity.values;
            for (int j = fromIndex; j <= toIndex; j++) {
                HashMap<String, Integer> entryInfo = values.get(j);
                Integer yVal = entryInfo.get(keys[i]);
                // The x position is shifted by fromIndex, so a range of 5..9 yields positions 0 to
                // 4.
                entries.add(new Entry(yVal, j - fromIndex));
            }
            LineDataSet currentSet = new LineDataSet(entries, null);
            // Key i takes color i from both tables, the same order the legend dialog uses for its
            // rows.
            currentSet.c(lineColors[i]);
            currentSet.A = fillColors[i];

            currentSet.h = false;
            currentSet.D = true;
            currentSet.a(false);

            chartData.a(currentSet);
        }
        lineChart.h();
        lineChart.invalidate();

    }



    /**
     * A chart button clears all four selections, selects itself, then reloads the name and chart
     * for the new active chart. The range indexes are kept, so that chart needs at least toIndex +
     * 1 values. The legend button leaves selection and chart unchanged and only opens the dialog.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.legend_button) {
            firstChartButton.setSelected(false);
            secondChartButton.setSelected(false);
            thirdChartButton.setSelected(false);
            fourthChartButton.setSelected(false);
        }
        switch (view.getId()) {
            case R.id.chart_one:
                view.setSelected(true);
                break;
            case R.id.chart_two:
                view.setSelected(true);
                break;
            case R.id.chart_three:
                view.setSelected(true);
                break;
            case R.id.chart_four:
                view.setSelected(true);
                break;
            case R.id.legend_button:
                Bundle bundle = EvolutionLegendDialog.createLegendArgs();
                bundle.putStringArray("strings", getLegendStrings());
                bundle.putIntArray("colors", lineColors);
                // The array is sized by the legend strings, and the loop copies field r of each
                // data set in chartData into it by position.
                boolean[] checkBoxesChecked = new boolean[getLegendStrings().length];
                for (int i = 0; i < chartData.e(); i++) {
                    checkBoxesChecked[i] = chartData.a(i).r;
                }
                bundle.putBooleanArray("checkedCheckBoxes", checkBoxesChecked);
                ConfigurableDialog legendDialog =
                        DialogFactory.createDialog(EvolutionLegendDialog.class, bundle, new ConfigurableDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfigurableDialog dialog, Bundle resultArgs, int buttonTag) {
                                switch (buttonTag) {
                                    // Only tag 113 applies the result: checkbox i writes back to
                                    // data set i, then the chart redraws. Any other tag leaves the
                                    // data sets as they were.
                                    case 113:
                                        boolean[] boxesChecked = resultArgs.getBooleanArray("checkedCheckBoxes");
                                        for (int i = 0; i < boxesChecked.length; i++) {
                                            chartData.a(i).r = boxesChecked[i];
                                        }
                                        lineChart.h();
                                        lineChart.invalidate();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                legendDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        // Closing the dialog, whichever button is used, calls onTabStarted.
                        onTabStarted();
                    }
                });
                legendDialog.show(getFragmentManager(), "legend dialog");
                break;
        }
        if (view.getId() != R.id.legend_button) {
            chartNameView.setText(getActiveChart().chartName);
            prepareChart(getActiveChart());
        }
    }

    private String[] getLegendStrings() {
        return getActiveChart().strings;
    }

    /**
     * Ignores moves while the list from chartData.h() is empty, and when both thumbs sit on the
     * same tick, so a drawn range always covers at least two dates. Thumbs 3 and 22 span 19, under
     * 20, so the axis gets b(true); thumbs 0 and 20 span 20 and give b(false).
     */
    @Override
    public final void onIndexesChanged(int leftThumbIndex, int rightThumbIndex) {
        if (!(chartData.h().size() == 0)) {
                if (Math.abs(leftThumbIndex - rightThumbIndex) > 0) {
                    dateView.setText(String.format(getStringRes(R.string.evolution_dates_format),
                            getActiveChart().dates[leftThumbIndex], getActiveChart().dates[rightThumbIndex]));
                    fromIndex = leftThumbIndex;
                    toIndex = rightThumbIndex;
                    populateChart(getActiveChart());
                    if ((rightThumbIndex - leftThumbIndex) < 20) {
                        lineChart.getXAxis().b(true);
                    } else {
                        lineChart.getXAxis().b(false);
                    }

                }
        }
    }

    /**
     * Checks the buttons in order one to four, so the first selected one wins. The third button
     * maps to updateSettlementInfo, and when none is selected the fourth chart is used.
     */
    private PelveTorEvolutionChartEntity getActiveChart() {
        return firstChartButton.isSelected() ? getFirstChart():
                secondChartButton.isSelected() ? getSecondChart() :
                        thirdChartButton.isSelected() ? updateSettlementInfo() : getFourthChart();
    }

    /**
     * Each supplier is called again on every getActiveChart call, which can happen several times
     * during one redraw.
     */
    protected abstract PelveTorEvolutionChartEntity getFirstChart();

    protected abstract PelveTorEvolutionChartEntity getSecondChart();

    /**
     * Supplies the chart shown when the third button is selected.
     */
    protected abstract PelveTorEvolutionChartEntity updateSettlementInfo();

    protected abstract PelveTorEvolutionChartEntity getFourthChart();
}
